/*
 * Generates a key pair from random seeds. init must be called first, since it supplies the
 * SecureRandom and the parameter set. It draws two noise seeds and a matrix seed, prepares the
 * codec's matrix from the matrix seed, and derives a public vector. The public key holds only the
 * matrix seed and the vector, while the private key also keeps both noise seeds.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class RandomKeyGenerator2
        implements AsymmetricKeyPairGenerator
{
    
    private SecureRandom random;
    private CodecParameterSet params;
    
    private byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }
    
    @Override
    public AsymmetricKeyPair generateKeyPair() {
        // Get the codec parameters from the parameter set
        CodecParams codecParameters = params.getCodecParams();
        
        // Generate the secret seeds at random from the configured SecureRandom.
        
        NoiseSeeds noiseVector;
        byte[] matrixSeed;
        
        // With a shared seed the three seeds are cut from one draw of three times seedSize bytes.
        // For seedSize 16, bytes 0 to 15 form the first noise seed, 16 to 31 the second, and 32 to
        // 47 the matrix seed.
        if (codecParameters instanceof CodecParams.SharedSeed) {
            // All three seeds are cut from a single random draw.
            byte[] seeds = new byte[codecParameters.seedSize * 3];
            seeds = this.randomBytes(seeds.length);
            byte[] noiseSeed = new byte[codecParameters.seedSize];
            byte[] noiseSeed1 = new byte[codecParameters.seedSize];
            matrixSeed = new byte[codecParameters.seedSize];
            System.arraycopy(seeds, 0, noiseSeed, 0, codecParameters.seedSize);
            System.arraycopy(seeds, codecParameters.seedSize, noiseSeed1, 0, codecParameters.seedSize);
            System.arraycopy(seeds, codecParameters.seedSize << 1, matrixSeed, 0, codecParameters.seedSize);
            noiseVector = new NoiseSeeds(noiseSeed, noiseSeed1);
        } else {
            noiseVector = new NoiseSeeds(this.randomBytes(codecParameters.seedSize), this.randomBytes(codecParameters.seedSize));
            matrixSeed = this.randomBytes(codecParameters.seedSize);
        }
        
        // Changes the shared codec parameters in place before the vector generator reads those
        // same parameters.
        codecParameters.initMatrix(matrixSeed);
        
        // Derive the public data from the matrix seed and the noise seed
        PublicParameters publicParameters = new PublicParameters(matrixSeed,
                new PublicVectorGenerator(codecParameters, noiseVector.seed, matrixSeed).vector);
        
        return new AsymmetricKeyPair(new CodecPublicKeyParams(params, publicParameters),
                new CodecPrivateKeyParams(params, noiseVector, publicParameters));
    }
    
    @Override
    public void init(KeyGenerationParameters params) {
        this.random = params.getRandom();
        // Throws ClassCastException unless the parameters are CodecKeyGenParams.
        this.params = ((CodecKeyGenParams) params).getParameterSet();
    }
}
