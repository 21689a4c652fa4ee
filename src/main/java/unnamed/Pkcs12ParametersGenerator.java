package unnamed;

import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;

/**
 * generator for Pbe derived keys and ivs as used by Pkcs 12. this generator assumes the password
 * has already been converted to a byte array.
 */
public class Pkcs12ParametersGenerator extends PbeParametersGenerator {
    public static final int KEY_MATERIAL = 1;
    public static final int IV_MATERIAL = 2;
    public static final int MAC_MATERIAL = 3;
    private Digest digest;
    private int digestSize;
    private int byteLength;

    /**
     * Construct a Pkcs 12 Parameters generator. This constructor will accept any digest which also
     * implements ItemCounter.
     *
     * @param digest a digest implementation
     */
    public Pkcs12ParametersGenerator(Digest digest) {
        // byteLength comes from ItemCounter.getCount(), so any digest without it is rejected here.
        this.digest = digest;

        if (digest instanceof ItemCounter) {
            this.digestSize = digest.getDigestSize();
            this.byteLength = ((ItemCounter) digest).getCount();
        } else {
            throw new IllegalArgumentException(
                "Digest " + digest.getAlgorithmName() + " unsupported");
        }
    }

    /**
     * add a + b + 1, returning the result in a. The a value is treated as a BigInteger of length
     * (b.length * 8) bits. The result is modulo 2^b.length in case of overflow.
     */
    private void adjust(byte[] a, int aOff, byte[] b) {
        // The result is written big-endian into a, and the carry out of the first byte is dropped,
        // so ff ff plus 00 00 plus one gives 00 00.
        int x = (b[b.length - 1] & 0xff) + (a[aOff + b.length - 1] & 0xff) + 1;

        a[aOff + b.length - 1] = (byte) x;
        x >>>= 8;

        for (int i = b.length - 2; i >= 0; i--) {
            x += (b[i] & 0xff) + (a[aOff + i] & 0xff);
            a[aOff + i] = (byte) x;
            x >>>= 8;
        }
    }

    /**
     * Derives n bytes for the purpose tagged by idByte; D is byteLength copies of that tag, so
     * outputs for different tags differ for the same password and salt.
     */
    private byte[] generateDerivedKey(int idByte, int n) {
        byte[] D = new byte[this.byteLength];
        byte[] dKey = new byte[n];

        for (int i = 0; i != D.length; i++) {
            D[i] = (byte) idByte;
        }

        //
        // generate the salt
        //

        byte[] S;

        if ((this.salt != null) && (this.salt.length != 0)) {
            // Salt is repeated up to the next multiple of byteLength, e.g. byteLength 64 and a
            // 10-byte salt give a 64-byte S; a null or empty salt contributes nothing.
            S = new byte[this.byteLength * ((this.salt.length + this.byteLength - 1)
                / this.byteLength)];

            for (int i = 0; i != S.length; i++) {
                S[i] = this.salt[i % this.salt.length];
            }
        } else {
            S = new byte[0];
        }

        //
        // generate the password
        //
        byte[] P;

        if ((this.password != null) && (this.password.length != 0)) {
            P = new byte[this.byteLength * ((this.password.length + this.byteLength - 1)
                / this.byteLength)];

            for (int i = 0; i != P.length; i++) {
                P[i] = this.password[i % this.password.length];
            }
        } else {
            P = new byte[0];
        }

        //
        // now construct the internal block B
        //
        byte[] I = new byte[S.length + P.length];

        System.arraycopy(S, 0, I, 0, S.length);
        System.arraycopy(P, 0, I, S.length, P.length);

        //
        // now we do the first n bytes of the hash
        //
        byte[] B = new byte[this.byteLength];
        byte[] A = new byte[this.digestSize];
        // Number of digest blocks, rounded up: n 24 with digestSize 20 gives c 2.
        int c = ((n + this.digestSize) - 1) / this.digestSize;

        for (int i = 1; i <= c; i++) {
            //
            // H(D || I);
            //
            digest.update(D, 0, D.length);
            digest.update(I, 0, I.length);
            digest.doFinal(A, 0);

            // Starts at 1, so an iteration count of 1 or less hashes only once.
            for (int j = 1; j < this.iterationCount; j++) {
                digest.update(A, 0, A.length);
                digest.doFinal(A, 0);
            }

            for (int j = 0; j != B.length; j++) {
                B[j] = A[j % A.length];
            }

            //
            // main loop
            //
            for (int k = 0; k != I.length / this.byteLength; k++) {
                adjust(I, this.byteLength * k, B);
            }

            // The last block is cut to fit: in the example above it copies 4 of 20 bytes.
            if (i == c) {
                System.arraycopy(A, 0, dKey, ((i - 1) * this.digestSize),
                    dKey.length - ((i - 1) * this.digestSize));
            } else {
                System.arraycopy(A, 0, dKey, ((i - 1) * this.digestSize), A.length);
            }
        }

        return dKey;
    }

    /**
     * Generate a MAC key parameter derived from the password, salt, and iteration count we are
     * currently initialised with.
     *
     * @param keySize the size of the key we want (in bits)
     * @return a KeyParameter object.
     */
    @Override
    public CipherParameters generateKeyParameters(int keySize) {
        // Sizes arrive in bits and are truncated to whole bytes, so 100 becomes 12.
        keySize = keySize / 8;

        byte[] key = generateDerivedKey(MAC_MATERIAL, keySize);

        return new KeyParameter(key, 0, keySize);
    }

    /**
     * Generate a key parameter derived from the password, salt, and iteration count we are
     * currently initialised with.
     *
     * @param ivSize the size of the key we want (in bits)
     * @return a KeyParameter object.
     */
    @Override
    public CipherParameters generateIvParameters(int ivSize) {
        ivSize = ivSize / 8;

        byte[] iv = generateDerivedKey(KEY_MATERIAL, ivSize);

        return new KeyParameter(iv, 0, ivSize);
    }

    /**
     * Generate a key with initialisation vector parameter derived from the password, salt, and
     * iteration count we are currently initialised with.
     *
     * @param keySize the size of the key we want (in bits)
     * @param ivSize  the size of the iv we want (in bits)
     * @return a CopiedBytesSource object.
     */
    @Override
    public CipherParameters generateKeyAndIvParameters(int keySize, int ivSize) {
        keySize = keySize / 8;
        ivSize = ivSize / 8;

        byte[] key = generateDerivedKey(KEY_MATERIAL, keySize);

        byte[] iv = generateDerivedKey(IV_MATERIAL, ivSize);

        return new CopiedBytesSource(new KeyParameter(key, 0, keySize), iv, 0, ivSize);
    }
}
