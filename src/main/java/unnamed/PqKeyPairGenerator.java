/*
 * Generates a key pair from a layered system of quadratic maps placed between two random
 * invertible affine maps. initParams fixes the random source and the level sizes, either through
 * init or by default on first use. buildKeyPair then draws the output-side map (matrixA, vectorL),
 * the input-side map (matrixB, vectorO) and one MatrixLevel per level, in that order, and
 * computeTables composes them into the public tables. The private key carries the inverses,
 * vectors, sizes and levels, and the public key carries the composed tables. All key material
 * lives in fields that every call shares and replaces.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.security.SecureRandom;

/**
 * 生成密钥对
 */
public class PqKeyPairGenerator implements AsymmetricCipherKeyPairGenerator {
    private SecureRandom random;

    private PqParameters parameters;

    /**
     * One entry per level, each built from a consecutive pair of levelSizes.
     */
    private MatrixLevel[] levels;

    /**
     * matrixA mixes whole equations and has one row and one column per equation; only its inverse
     * goes into the private key.
     */
    private short[][] matrixA, matrixAInverse;

    /**
     * Row k of matrixB is the linear form that replaces variable k; the matrix has one row per
     * variable.
     */
    private short[][] matrixB, matrixBInverse;

    private short[] vectorL, vectorO;

    /**
     * Public quadratic part: for each equation, the upper triangle of its square matrix, packed
     * row by row.
     */
    private short[][] tableS;

    /**
     * tableT and vectorU first hold the per-level linear and constant terms during computeTables,
     * which then replaces them with the final composed values.
     */
    private short[][] tableT;

    private short[] vectorU;

    private int[] levelSizes;

    private int levelCount;

    /**
     * Set by initParams; while it is false, buildKeyPair falls back to default parameters.
     */
    private boolean initialized = false;

    /**
     * Packs each square matrix into its upper triangle row by row, since the products x_r·x_c and
     * x_c·x_r give the same term. Diagonal entries are kept and each off-diagonal pair is added
     * together. For width 3 this gives 3·4/2 = 6 entries, in the order
     * (0,0),(0,1),(0,2),(1,1),(1,2),(2,2).
     */
    private void packSymmetric(short[][][] symmetric) {
        int height = symmetric.length;
        int width = symmetric[0].length;
        int destSize = width * (width + 1) / 2;
        tableS = new short[height][destSize];
        for (int i = 0; i < height; ++i) {
            int count = 0;
            for (int row = 0; row < width; ++row) {
                for (int col = row; col < width; ++col) {
                    if (col == row) {
                        tableS[i][count++] = symmetric[i][row][col];
                    } else {
                        tableS[i][count++] = GaloisField.add(symmetric[i][row][col], symmetric[i][col][row]);
                    }
                }
            }
        }
    }

    private void computeTables() {
        LinearSolver solver = new LinearSolver();
        short[][] phaseMatT;
        short[][][] combinedS;
        short[] phaseVecU;
        int oldLength, width;
        short tempA, many;
        // rowCount is the number of equations (the last level size minus the first) and colCount
        // is the number of variables. With sizes {2, 4, 7}, for example, that gives 5 equations in
        // 7 variables.
        int rowCount = levelSizes[levelSizes.length - 1] - levelSizes[0];
        int colCount = levelSizes[levelSizes.length - 1];
        short[][][] phaseMatS = new short[rowCount][colCount][colCount];
        tableT = new short[rowCount][colCount];
        vectorU = new short[rowCount];

        short[] tempVec = new short[colCount];
        short[] scaled;
        int index = 0;

        // Replaces each variable k with matrixB[k]·x + vectorO[k] in every level's equations. The
        // product of two such terms splits into a quadratic outer product, two linear terms each
        // scaled by the other constant, and a constant product, which go into phaseMatS, tableT
        // and vectorU.
        for (int i = 0; i < levels.length; ++i) {
            short[][][] tensorA = levels[i].getTensorA();
            short[][][] tensorB = levels[i].getTensorB();
            short[][] matrix = levels[i].getMatrix();
            short[] vector = levels[i].getVector();

            oldLength = tensorA[0].length;
            width = tensorB[0].length;

            // Rows of this level fill consecutive equation slots starting at index.
            for (int row = 0; row < oldLength; ++row) {
                for (int column = 0; column < oldLength; ++column) {
                    for (int n = 0; n < width; ++n) {
                        tempA = tensorA[row][column][n];

                        // Terms from tensorA pair variable column + width with variable n.
                        scaled = solver.scaleVector(tempA, matrixB[column + width]);
                        phaseMatS[index + row] = solver.addMatrices(phaseMatS[index + row], solver.outerProduct(scaled, matrixB[n]));

                        tempVec = solver.scaleVector(vectorO[n], scaled);
                        tableT[index + row] = solver.addVectors(tempVec, tableT[index + row]);

                        tempVec = solver.scaleVector(vectorO[column + width], solver.scaleVector(tensorA[row][column][n], matrixB[n]));
                        tableT[index + row] = solver.addVectors(tempVec, tableT[index + row]);

                        tempA = GaloisField.multiply(tensorA[row][column][n], vectorO[column + width]);
                        many = GaloisField.multiply(tempA, vectorO[n]);
                        vectorU[index + row] = GaloisField.add(vectorU[index + row], many);
                    }

                }
                for (int column = 0; column < width; ++column) {
                    for (int n = 0; n < width; ++n) {
                        tempA = tensorB[row][column][n];

                        // Terms from tensorB pair two variables that are both below width.
                        scaled = solver.scaleVector(tempA, matrixB[column]);
                        phaseMatS[index + row] = solver.addMatrices(phaseMatS[index + row], solver.outerProduct(scaled, matrixB[n]));

                        tempVec = solver.scaleVector(vectorO[n], scaled);
                        tableT[index + row] = solver.addVectors(tempVec, tableT[index + row]);

                        tempVec = solver.scaleVector(vectorO[column], solver.scaleVector(tensorB[row][column][n], matrixB[n]));
                        tableT[index + row] = solver.addVectors(tempVec, tableT[index + row]);

                        tempA = GaloisField.multiply(tensorB[row][column][n], vectorO[column]);
                        many = GaloisField.multiply(tempA, vectorO[n]);
                        vectorU[index + row] = GaloisField.add(vectorU[index + row], many);
                    }
                }
                // Linear terms of the level over its oldLength + width variables, each replaced by
                // its affine form.
                for (int n = 0; n < oldLength + width; n++) {
                    tempA = matrix[row][n];
                    tempVec = solver.scaleVector(tempA, matrixB[n]);
                    tableT[index + row] = solver.addVectors(tempVec, tableT[index + row]);

                    tempA = GaloisField.multiply(matrix[row][n], vectorO[n]);
                    vectorU[index + row] = GaloisField.add(vectorU[index + row], tempA);
                }
                // The level's constant is added once per row.
                vectorU[index + row] = GaloisField.add(vectorU[index + row], vector[row]);
            }
            // Moves on to the equation slots of the next level.
            index += oldLength;
        }

        phaseMatT = new short[rowCount][colCount];
        combinedS = new short[rowCount][colCount][colCount];
        phaseVecU = new short[rowCount];

        // Applies the output-side map: equation i becomes the sum of all equations weighted by row
        // i of matrixA, plus vectorL[i] on the constant.
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < matrixA.length; j++) {
                combinedS[i] = solver.addMatrices(combinedS[i], solver.scaleMatrix(matrixA[i][j], phaseMatS[j]));
                phaseMatT[i] = solver.addVectors(phaseMatT[i], solver.scaleVector(matrixA[i][j], tableT[j]));
                phaseVecU[i] = GaloisField.add(phaseVecU[i], GaloisField.multiply(matrixA[i][j], vectorU[j]));
            }
            phaseVecU[i] = GaloisField.add(phaseVecU[i], vectorL[i]);
        }

        tableT = phaseMatT;
        vectorU = phaseVecU;

        // Only the packed form of the quadratic part is kept.
        packSymmetric(combinedS);

    }

    private void createLevels() {
        levels = new MatrixLevel[levelCount];
        for (int i = 0; i < levelCount; ++i) {
            levels[i] = new MatrixLevel(levelSizes[i], levelSizes[i + 1], random);
        }
    }

    private void generateFirstMatrix() {
        int matrixSize = levelSizes[levelSizes.length - 1] - levelSizes[0];
        matrixA = new short[matrixSize][matrixSize];
        // Reset to null so the loop below still runs when an earlier call left an inverse here.
        matrixAInverse = null;
        LinearSolver solver = new LinearSolver();
        // Redraws the whole matrix, with entries masked to 0..255, until invertMatrix returns a
        // non-null inverse.
        while (matrixAInverse == null) {
            for (int row = 0; row < matrixSize; row++) {
                for (int column = 0; column < matrixSize; column++) {
                    matrixA[row][column] = (short) (random.nextInt() & 0xFF);
                }
            }
            matrixAInverse = solver.invertMatrix(matrixA);
        }
        vectorL = new short[matrixSize];
        for (int i = 0; i < matrixSize; i++) {
            vectorL[i] = (short) (random.nextInt() & 0xFF);
        }
    }

    private void generateSecondMatrix() {
        int matrixSize = levelSizes[levelSizes.length - 1];
        matrixB = new short[matrixSize][matrixSize];
        matrixBInverse = null;
        LinearSolver solver = new LinearSolver();
        while (matrixBInverse == null) {
            for (int row = 0; row < matrixB.length; row++) {
                for (int column = 0; column < matrixB.length; column++) {
                    matrixB[row][column] = (short) (random.nextInt() & 0xFF);
                }
            }
            matrixBInverse = solver.invertMatrix(matrixB);
        }
        vectorO = new short[matrixSize];
        for (int i = 0; i < matrixSize; i++) {
            vectorO[i] = (short) (random.nextInt() & 0xFF);
        }
    }

    private void initDefaults() {
        parameters =
                new PqParameters(
                        SecureRandomProvider.getSecureRandom(), new RainbowLayers());
        // The defaults go through initParams, so they set the same fields and the initialized flag
        // that init does.
        initParams(parameters);
    }

    private void generateKeys() {
        generateFirstMatrix();
        generateSecondMatrix();
        createLevels();
        // computeTables reads matrixA, vectorL, matrixB, vectorO and levels, so it must run after
        // the three steps before it.
        computeTables();
    }


    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        return buildKeyPair();
    }


    @Override
    public void init(KeyGenerationParameters t) {
        initParams(t);
    }

    public AsymmetricCipherKeyPair buildKeyPair() {
        // Defaults are used only when neither init nor initParams was called; once set, the
        // parameters are reused by every later call.
        if (!initialized) {
            initDefaults();
        }
        generateKeys();
        MultivariatePrivateKey priv =
                new MultivariatePrivateKey(
                        matrixAInverse, vectorL, matrixBInverse, vectorO, levelSizes, levels);
        ShortMatrixParams pub =
                new ShortMatrixParams(
                        levelSizes[levelSizes.length - 1] - levelSizes[0], tableS, tableT, vectorU);
        return new AsymmetricCipherKeyPair(pub, priv);
    }

    public void initParams(KeyGenerationParameters t) {
        // The cast throws ClassCastException for parameters of any other type. levelSizes needs
        // levelCount + 1 entries, because createLevels reads levelSizes[i + 1].
        this.parameters = (PqParameters) t;
        this.random = parameters.getRandom();
        this.levelSizes = parameters.getLevelParams().getLevelSizes();
        this.levelCount = parameters.getLevelParams().getLevelCount();
        initialized = true;
    }


}
