/*
 * Signs and verifies digests with layered multivariate equations over 8-bit values. init() selects
 * a MultivariatePrivateKey for signing or a ShortMatrixParams key for verifying, and takes length
 * from the key. sign() maps the digest through matrices A and B, fills the free part of state with
 * random bytes, solves one linear system per level in order and writes each solution into state,
 * then maps state through matrices C and D. An attempt whose system cannot be solved is retried
 * with fresh random values, up to MAX_ATTEMPTS times. verify() evaluates the key's quadratic
 * polynomials on the signature and compares the result with the digest, entry by entry.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

import java.security.SecureRandom;

public class MultivariateSigner
    implements AsymmetricCipher {
    private static final int MAX_ATTEMPTS = 65536;

    /**
     * Count from the key; toShorts pads or cuts the digest to exactly this many values.
     */
    int length;
    ScopedCounter key;

    private LinearSolver solver = new LinearSolver();
    private SecureRandom random;
    /**
     * Reallocated by each sign() call to matrix D's length and shared by every attempt. Random
     * free values fill its front, and each level writes its solution at its offset.
     */
    private short[] state;

    /**
     * Returns the digest mapped through solver.multiply with matrix A and solver.transform with
     * matrix B. As a side effect it refills state from 0 up to level 0's offset with fresh random
     * values.
     */
    private short[] expandState(
        final MatrixLevel[] solvingRules,
        final short[] target) {
        short[] todo = new short[target.length];

        final short[] mDim1 = solver.multiply(((MultivariatePrivateKey) key).getMatrixA(), target);

        todo = solver.transform(((MultivariatePrivateKey) key).getMatrixB(), mDim1);

        // random values for the first level's free variables
        for (int i = 0; i < solvingRules[0].getOffset(); ++i) {
            // The cast keeps 16 bits and the mask keeps 8, so each value lies in 0..255; for
            // example nextInt() = 0x12345 becomes 0x2345 and then 0x45.
            state[i] = (short) random.nextInt();
            state[i] &= 0xff;
        }
        return todo;
    }

    /**
     * Copies bytes as unsigned values, so -1 becomes 255, into exactly length entries. A shorter
     * digest leaves zeros at the end; with length 3, a five-byte digest has only bytes 0 to 2
     * copied before the break.
     */
    private short[] toShorts(byte[] signature) {
        short[] ss = new short[length];
        int j = 0;
        for (int i = 0; i < signature.length; ++i) {
            ss[i] = (short) signature[j++];
            ss[i] &= 0xff;
            if (i + 1 >= ss.length) {
                break;
            }
        }
        return ss;
    }

    /**
     * For polynomial i, adds p1 coefficients times target[k]·target[l] for all k ≤ l, then
     * p2[i][k]·target[k], then p3[i], all with GfMath. posMulti walks p1[i] in the pair order
     * (0,0),(0,1)…(1,1)…, so for n = p2[0].length it needs n(n+1)/2 entries; n = 3 needs 6.
     */
    private short[] evaluateMap(short[] target) {
        final short[][] p1 = ((ShortMatrixParams) key).getMatrixA();
        final short[][] p2 = ((ShortMatrixParams) key).getMatrixB();
        final short[] p3 = ((ShortMatrixParams) key).getVector();

        final short[] rMessage = new short[p1.length];

        int mSize = p2[0].length;

        // quadratic, linear and constant terms of each polynomial
        for (int i = 0; i < p1.length; ++i) {
            int posMulti = 0;
            for (int k = 0; k < mSize; ++k) {
                for (int l = k; l < mSize; ++l) {
                    final short add = GfMath.multiply(p1[i][posMulti++], GfMath.multiply(target[k], target[l]));
                    rMessage[i] = GfMath.add(rMessage[i], add);
                }
                final short add = GfMath.multiply(p2[i][k], target[k]);
                rMessage[i] = GfMath.add(rMessage[i], add);
            }
            rMessage[i] = GfMath.add(rMessage[i], p3[i]);
        }
        return rMessage;
    }

    @Override
    public void init(
        boolean paramBoolean,
        CipherParameters params) {
        // true expects a MultivariatePrivateKey, optionally wrapped with a random source, and sets
        // random; false expects ShortMatrixParams and leaves random as it was. Any other type
        // fails with ClassCastException.
        if (paramBoolean) {
            if (params instanceof RandomParametersHolder) {
                RandomParametersHolder randomParameters = (RandomParametersHolder) params;
                random = randomParameters.getRandom();
                key = (MultivariatePrivateKey) randomParameters.getParameters();
            } else {
                random = SecureRandomProvider2.getSecureRandom();
                key = (MultivariatePrivateKey) params;
            }
        } else {
            key = (ShortMatrixParams) params;
        }

        length = key.getCount();
    }

    @Override
    public byte[] sign(byte[] digest) {
        final MatrixLevel[] levels = ((MultivariatePrivateKey) key).getLevels();
        final int solverCount = levels.length;

        state = new short[((MultivariatePrivateKey) key).getMatrixD().length];
        // The signature size is the last level's output length.
        final byte[] signature = new byte[levels[solverCount - 1].getOutputLength()];

        short[] dDigest = toShorts(digest);

        int counter;
        // Each attempt draws new random free values, so a retry can succeed where the previous
        // system had no solution. Any exception inside an attempt is swallowed and counts as a
        // failed attempt.
        for (counter = 0; counter < MAX_ATTEMPTS; ++counter) {
            try {
                final short[] mDim1 = expandState(
                    levels,
                    dDigest);

                int hIdx = 0;
                // hIdx keeps counting across levels, so each level reads the next getSize()
                // entries of mDim1; for example, sizes 2 and 3 read entries 0–1 and then 2–4.
                for (int i = 0; i < solverCount; i++) {
                    final short[] solvingVector = new short[levels[i].getSize()];
                    final short[] mVecY = new short[levels[i].getSize()];

                    // copy this level's slice of the target vector
                    for (int k = 0; k < levels[i].getSize(); k++) {
                        solvingVector[k] = mDim1[hIdx++];
                    }
                    // solve this level's linear system
                    final short[] x = solver.solve(
                        levels[i].getCoefficients(state),
                        solvingVector);
                    // A null solution throws, which ends this attempt and moves the loop on to the
                    // next one.
                    if (x == null) {
                        throw new Exception("LES is not solveable!");
                    }
                    for (int k = 0; k < x.length; k++) {
                        // Writing the solution into state lets the next level's
                        // getCoefficients(state) call see it.
                        state[levels[i].getOffset() + k] = x[k];
                    }
                }

                final short[] mDim1Derived = solver.multiply(((MultivariatePrivateKey) key).getMatrixC(), state);

                final short[] signatureTemp = solver.transform(((MultivariatePrivateKey) key).getMatrixD(), mDim1Derived);
                for (int i = 0; i < signature.length; i++) {
                    // The byte cast keeps the low 8 bits, and only the first signature.length
                    // values are used.
                    signature[i] = (byte) signatureTemp[i];
                }
                break;
            } catch (Exception ignored) {
            }
        }
        // counter reaches MAX_ATTEMPTS only if no attempt got as far as break.
        if (counter == MAX_ATTEMPTS) {
            throw new IllegalStateException("unable to generate signature - LES not solvable");
        }
        return signature;
    }

    @Override
    public boolean verify(
        byte[] digest,
        byte[] signature) {
        // Signature bytes are read as unsigned values 0..255, the same treatment toShorts gives
        // the digest.
        final short[] target = new short[signature.length];
        for (int i = 0; i < signature.length; ++i) {
            target[i] = (short) signature[i];
            target[i] &= 0xff;
        }

        /**
         * Get the same hash like the sender calculated
         */
        final short[] dDigest = toShorts(digest);

        /**
         * Evaluate the public map on the signature
         */
        final short[] calculated = evaluateMap(target);

        // The lengths differ when the key's count differs from the number of polynomials in p1,
        // and the check then fails at once.
        if (dDigest.length != calculated.length) {
            return false;
        }
        boolean equal = true;
        // Every entry is compared; once a mismatch is found, && keeps equal false without leaving
        // the loop.
        for (int i = 0; i < dDigest.length; i++) {
            equal = equal && dDigest[i] == calculated[i];
        }
        return equal;
    }
}
