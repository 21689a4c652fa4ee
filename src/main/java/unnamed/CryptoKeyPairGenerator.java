/*
 * Builds asymmetric key pairs from a Goppa code. A field and a random polynomial define the code,
 * and its canonical check matrix is put into systematic form. That matrix is then hidden behind a
 * random regular matrix and a random permutation to give the public matrix. init stores the
 * parameters and random source that generateKeyPair reads. The private key keeps the field, the
 * polynomial, both permutations and the second matrix from the regular-matrix factory.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.security.SecureRandom;

public class CryptoKeyPairGenerator
    implements AsymmetricCipherKeyPairGenerator
{
    private static final String OID_PARAM_SET = "1.3.6.1.4.1.8301.3.1.3.4.1";

    private McElieceKeyGenerationParameters params;

    private SecureRandom random;
    private boolean initialised = false;

    private int coefficientBits;

    private int dimension;
    private int secondDimension;

    private int weight;

    private AsymmetricCipherKeyPair createKeyPair()
    {
        // Without init, defaults from a fresh McElieceParameters are used with a new SecureRandom
        // source.
        if (!initialised)
        {
            initDefaultParams();
        }

        //
        // generate the code
        //
        GF2mField field = new GF2mField(dimension, secondDimension);
        PolynomialGF2mSmallM gp = new PolynomialGF2mSmallM(field, weight, 'I', random);
        PolynomialRingGF2m codeGen = new PolynomialRingGF2m(field, gp);
        codeGen.c();

        // The systematic form comes back with a permutation; that permutation goes into the
        // private key as scr.
        GoppaCode.MaMaPe scGen = GoppaCode.computeSystematicForm(GoppaCode.createCanonicalCheckMatrix(field, gp), random);
        GF2Matrix sc = scGen.c();

        Permutation scr = scGen.getPermutation();
        GF2Matrix sci = (GF2Matrix)sc.p();

        GF2Matrix hq = sci.r();
        int n = sci.d();
        // n comes from sci.d(), so both generated matrices are n by n; index 0 scrambles the
        // public matrix and index 1 is stored in the private key.
        GF2Matrix[] matrixA = GF2Matrix.createRandomRegularMatrixAndItsInverse(n, random);

        // Random permutation of coefficientBits elements; it is applied on the right of the public
        // matrix and also kept in the private key.
        Permutation privRan = new Permutation(coefficientBits, random);
        GF2Matrix hqrr = (GF2Matrix)((GF2Matrix)matrixA[0].rightMultiply(hq)).rightMultiply(privRan);
        GF2Matrix y = matrixA[1];


        return new AsymmetricCipherKeyPair(
                new McEliecePublicKeyParameters(coefficientBits, weight, hqrr),
                new McEliecePrivateKeyParameters(coefficientBits, n, field, gp, scr, privRan, y));
    }


    /**
     * The cast comes first, so any other KeyGenerationParameters type fails with
     * ClassCastException before a field changes.
     */
    private void applyParams(KeyGenerationParameters t)
    {
        this.params = (McElieceKeyGenerationParameters)t;
        this.random = t.getRandom();
        this.dimension = params.getParameters().b();
        this.coefficientBits = params.getParameters().c();
        this.weight = params.getParameters().d();
        this.secondDimension = params.getParameters().a();
        this.initialised = true;
    }

    private void initDefaultParams()
    {
        // Uses a fresh SecureRandom and a default McElieceParameters; later calls keep reusing
        // this random source.
        applyParams(new McElieceKeyGenerationParameters(new SecureRandom(), new McElieceParameters()));
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        return createKeyPair();
    }

    /**
     * Can be called again to replace the parameters; key pairs generated afterwards use the new
     * values.
     */
    @Override
    public void init(KeyGenerationParameters t) {
        applyParams(t);
    }
}
