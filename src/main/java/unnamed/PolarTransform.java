/*
 * Evaluates polynomials over a binary field, with XOR as addition and GfArithmetic supplying
 * multiply and inverse, at every point spanned by a basis. encodeRecursive splits the coefficients
 * with radix into f0 and f1, has fftRecursive evaluate each at the basis 128, 64, ..., 2 after
 * mapping each beta b to b*b ^ b, and recombines them into 256 values, the second 128 taken at
 * each point XOR 1. fftRecursive repeats the split, scaling and recombination one level down until
 * a linear polynomial remains. applyBitMask reads such evaluations back and toggles error bits
 * where a value is zero.
 */
package unnamed;

class PolarTransform {
   /**
    * Fills betas[0..m-2] with 1 << (m-1-i); for m = 8 that is 128, 64, 32, 16, 8, 4, 2, leaving
    * out the element 1, which encodeRecursive covers by writing a lower and an upper half.
    */
   static void computeBetas(int[] betas, int m) {
      for(int i = 0; i < m - 1; ++i) {
         betas[i] = 1 << m - 1 - i;
      }

   }

   // Recursive step: evaluates poly at every subset sum of the given betas.
   static void fftRecursive(int[] evals, int[] poly, int coeffCount, int betaCount, int level, int[] betas, int maxLevel, int fieldDegree) {
      int step = 1;
      int halfSize = 1 << maxLevel - 2;
      int gammaCount = fieldDegree - 2;
      int sumCount = 1 << gammaCount;
      int[] f0 = new int[halfSize];
      int[] f1 = new int[halfSize];
      int[] gammas = new int[gammaCount];
      int[] deltas = new int[gammaCount];
      int[] gammaSums = new int[sumCount];
      int[] u = new int[sumCount];
      int[] v = new int[sumCount];
      int[] products = new int[fieldDegree - maxLevel + 1];
      // At level 1 poly is linear, p0 + p1*x, so each beta adds beta*p1 to every sum so far and
      // the table doubles: for betas b0, b1 it holds p0, p0^b0p1, p0^b1p1, p0^b0p1^b1p1.
      if (level == 1) {
         for(int i = 0; i < betaCount; ++i) {
            products[i] = GfArithmetic.multiply(betas[i], poly[1]);
         }

         evals[0] = poly[0];

         for(int i = 0; i < betaCount; ++i) {
            for(int j = 0; j < step; ++j) {
               evals[step + j] = evals[j] ^ products[i];
            }

            step <<= 1;
         }
      } else {
         int last = betaCount - 1;
         if (betas[last] != 1) {
            int size = 1 << level;
            int power = 1;

            // scale the coefficients so that the last beta becomes 1
            for(int i = 1; i < size; ++i) {
               // power runs through b, b^2, b^3, ..., so poly[i] becomes b^i * poly[i], the
               // polynomial g(x) = f(b*x), whose value at x equals f at b*x.
               power = GfArithmetic.multiply(power, betas[last]);
               poly[i] = GfArithmetic.multiply(power, poly[i]);
            }
         }

         // radix runs on the already scaled poly, so f0 and f1 describe g rather than the original
         // polynomial.
         radix(f0, f1, poly, level, maxLevel);

         // Each other beta is divided by the last, and delta = gamma^2 + gamma is the point that
         // both gamma and gamma + 1 map to under x^2 + x, which is where f0 and f1 are evaluated.
         for(int i = 0; i < last; ++i) {
            int gamma = GfArithmetic.multiply(betas[i], GfArithmetic.inverse(betas[last]));
            gammas[i] = gamma;
            deltas[i] = GfArithmetic.multiply(gamma, gamma) ^ gammas[i];
         }

         computeSubsetSums(gammaSums, gammas, last);
         // f0 receives the ceiling and f1 the floor of the coefficient count; for 5 coefficients
         // that is 3 and 2.
         int halfCoeffs = (coeffCount + 1) / 2;
         int nextLevel = level - 1;
         fftRecursive(u, f0, halfCoeffs, last, nextLevel, deltas, maxLevel, fieldDegree);
         // half = 2^last, the number of points spanned by the gammas; the mask keeps the shift
         // below 16.
         int half = 1 << (last & 15);
         // With at most 3 coefficients f1 is a constant, so all its evaluations equal f1[0] and
         // the second recursive call is skipped.
         if (coeffCount <= 3) {
            evals[0] = u[0];
            evals[half] = u[0] ^ f1[0];

            for(int i = 1; i < half; ++i) {
               evals[i] = u[i] ^ GfArithmetic.multiply(gammaSums[i], f1[0]);
               evals[half + i] = evals[i] ^ f1[0];
            }
         } else {
            fftRecursive(v, f1, coeffCount / 2, last, nextLevel, deltas, maxLevel, fieldDegree);
            // The upper half first holds v, then each entry is XORed with the lower value, because
            // g(x + 1) = g(x) + f1(x^2 + x) and x and x + 1 share the same delta point.
            System.arraycopy(v, 0, evals, half, half);
            evals[0] = u[0];
            evals[half] ^= u[0];

            for(int i = 1; i < half; ++i) {
               int value = u[i] ^ GfArithmetic.multiply(gammaSums[i], v[i]);
               evals[i] = value;
               evals[half + i] ^= value;
            }
         }

      }
   }

   // Splits poly into f0 and f1 with poly(x) = f0(x^2 - x) + x * f1(x^2 - x).
   static void radix(int[] f0, int[] f1, int[] poly, int level, int maxLevel) {
      if (level == 1) {
         f0[0] = poly[0];
         f1[0] = poly[1];
      } else if (level == 2) {
         f0[0] = poly[0];
         f0[1] = poly[2] ^ poly[3];
         f1[0] = poly[1] ^ f0[1];
         f1[1] = poly[3];
      } else if (level == 3) {
         f0[0] = poly[0];
         f0[2] = poly[4] ^ poly[6];
         f0[3] = poly[6] ^ poly[7];
         f1[1] = poly[3] ^ poly[5] ^ poly[7];
         f1[2] = poly[5] ^ poly[6];
         f1[3] = poly[7];
         // In the unrolled levels f0[1] and f1[0] are computed last from entries already set
         // above, so moving them earlier would read entries not yet written.
         f0[1] = poly[2] ^ f0[2] ^ f1[1];
         f1[0] = f0[1] ^ poly[1];
      } else if (level == 4) {
         f0[0] = poly[0];
         f0[4] = poly[8] ^ poly[12];
         f0[6] = poly[12] ^ poly[14];
         f0[7] = poly[14] ^ poly[15];
         f1[5] = poly[11] ^ poly[13];
         f1[6] = poly[13] ^ poly[14];
         f1[7] = poly[15];
         f0[5] = poly[10] ^ poly[12] ^ f1[5];
         f1[4] = f0[5] ^ poly[9] ^ poly[13];
         f1[3] = poly[7] ^ poly[11] ^ poly[15];
         f0[3] = poly[14] ^ poly[6] ^ poly[10] ^ f1[3];
         f0[2] = poly[4] ^ f0[4] ^ f0[3] ^ f1[3];
         f1[1] = poly[5] ^ poly[3] ^ poly[9] ^ poly[13] ^ f1[3];
         f1[2] = f0[3] ^ poly[3] ^ f1[1];
         f0[1] = poly[2] ^ f0[2] ^ f1[1];
         f1[0] = f0[1] ^ poly[1];
      } else {
         radixBig(f0, f1, poly, level, maxLevel);
      }

   }

   // General case of radix for levels above 4, splitting into two halves recursively.
   static void radixBig(int[] f0, int[] f1, int[] poly, int level, int maxLevel) {
      // n = 2^(level-2), a quarter of the 2^level coefficients; the temporary arrays are sized
      // from maxLevel, not level, so they fit every recursion depth.
      int n = 1 << level - 2;
      int size = 1 << maxLevel - 2;
      int doubleSize = size * 2;
      int[] q = new int[doubleSize];
      int[] r = new int[doubleSize];
      int[] q0 = new int[size];
      int[] q1 = new int[size];
      int[] r0 = new int[size];
      int[] r1 = new int[size];
      int threeN = n * 3;
      int twoN = n * 2;
      IntUtils.copy(poly, threeN, q, 0, twoN);
      IntUtils.copy(poly, threeN, q, n, twoN);
      IntUtils.copy(poly, 0, r, 0, n * 4);

      // Each q[i] is XORed with poly[2n+i] and that sum is also folded into r[n+i], before both
      // are split one level down with radix.
      for(int i = 0; i < n; ++i) {
         int value = q[i] ^= poly[twoN + i];
         r[n + i] ^= value;
      }

      int nextLevel = level - 1;
      radix(q0, q1, q, nextLevel, maxLevel);
      radix(r0, r1, r, nextLevel, maxLevel);
      // r's results are copied into f0 and f1 first, then q's at offset n.
      IntUtils.copy(r0, 0, f0, 0, twoN);
      IntUtils.copy(q0, 0, f0, n, twoN);
      IntUtils.copy(r1, 0, f1, 0, twoN);
      IntUtils.copy(q1, 0, f1, n, twoN);
   }

   // sums[k] is the xor of all set[i] whose bit i is set in k.
   static void computeSubsetSums(int[] sums, int[] set, int setSize) {
      sums[0] = 0;

      // Each pass doubles the filled prefix, so sums needs 2^setSize entries: with set {a, b} it
      // goes from 0, a to 0, a, b, b^a.
      for(int i = 0; i < setSize; ++i) {
         for(int j = 0; j < 1 << i; ++j) {
            sums[(1 << i) + j] = set[i] ^ sums[j];
         }
      }

   }

   /**
    * Evaluates the polynomial held in transformed, with length coefficients at level n, at all 256
    * points and writes them to source: index i holds the value at the i-th subset sum of 128, 64,
    * ..., 2, and index 128 + i the value at that point XOR 1. No scaling is needed because the
    * basis element left out is already 1.
    */
   static void encodeRecursive(int[] source, int[] transformed, int length, int n) {
      int[] f0 = new int[1 << n];
      int[] f1 = new int[1 << n];
      int[] deltas = new int[7];
      int[] u = new int[128];
      int[] v = new int[128];
      int[] betas = new int[7];
      int[] betaSums = new int[128];
      computeBetas(betas, 1 << 3);
      computeSubsetSums(betaSums, betas, 7);
      radix(f0, f1, transformed, n, n);

      for(int i = 0; i < 7; ++i) {
         deltas[i] = GfArithmetic.multiply(betas[i], betas[i]) ^ betas[i];
      }

      // f0 and f1 share the deltas and are evaluated at level n - 1 over 7 betas, giving 128
      // values each in u and v.
      fftRecursive(u, f0, (length + 1) / 2, 7, n - 1, deltas, n, 1 << 3);
      fftRecursive(v, f1, length / 2, 7, n - 1, deltas, n, 1 << 3);
      // 1 << 8 - 1 is 1 << 7, that is 128, because subtraction binds tighter than the shift.
      System.arraycopy(v, 0, source, 1 << 8 - 1, 1 << 8 - 1);
      source[0] = u[0];
      source[1 << 8 - 1] ^= u[0];

      // Same recombination as in fftRecursive: source[i] = u[i] ^ s*v[i] and source[128 + i] =
      // source[i] ^ v[i], with s = betaSums[i].
      for(int i = 1; i < 1 << 8 - 1; ++i) {
         int value = u[i] ^ GfArithmetic.multiply(betaSums[i], v[i]);
         source[i] = value;
         source[(1 << 8 - 1) + i] ^= value;
      }

   }

   /**
    * Walks the same point pairs as encodeRecursive and, for each point whose evaluation is zero,
    * toggles the error byte at 255 minus the indexTable entry for that point. evals[0] and
    * evals[count] hold the values at points 0 and 1, and both go to error[0].
    */
   static void applyBitMask(byte[] error, int[] evals, int count, int[] indexTable) {
      int[] betas = new int[7];
      int[] betaSums = new int[count];
      computeBetas(betas, 1 << 3);
      computeSubsetSums(betaSums, betas, 7);
      int first = IntUtils.abs(-evals[0] >> 16 - 1);
      error[0] = (byte)(error[0] ^ first ^ 1);
      error[0] = (byte)(error[0] ^ IntUtils.abs(-evals[count] >> 16 - 1) ^ 1);

      for(int i = 1; i < count; ++i) {
         int position = (1 << 8) - 1 - indexTable[betaSums[i]];
         // For 8-bit values -x >> 15 is 0 when x is 0 and -1 otherwise, so after abs and ^ 1 the
         // toggle is 1 only for a zero evaluation: x = 0 gives 0 ^ 1 = 1, x = 5 gives 1 ^ 1 = 0.
         error[position] ^= Math.abs(-evals[i] >> 16 - 1) ^ 1;
         // XOR 1 gives the partner point, whose value sits at evals[count + i], matching the upper
         // half written by encodeRecursive.
         int partner = betaSums[i] ^ 1;
         error[(1 << 8) - 1 - indexTable[partner]] ^= Math.abs(-evals[count + i] >> 16 - 1) ^ 1;
      }

   }
}
