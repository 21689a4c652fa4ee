/*
 * Integer rounding helpers over 8380417. power2Round splits a value into high and low parts,
 * decompose splits it by 2 * gamma2, and useHint moves decompose's high part one step when the
 * hint is nonzero.
 */
package unnamed;

class RoundingUtil {

    // gamma2 is either 261888 = (q - 1) / 32 or 95232 = (q - 1) / 88, with q = 8380417
    public static int[] decompose(int remainder, int gamma2) {
        int r1 = (remainder + 127) >> 7;
        if (gamma2 == 261888) {
            r1 = ((r1 * 1025 + (1 << 21)) >> 22) & 15;
        } else if (gamma2 == 95232) {
            r1 = (r1 * 11275 + (1 << 23)) >> 24;
            // This branch-free wrap turns a high part above 43 into 0, keeping it in 0..43.
            r1 ^= ((43 - r1) >> 31) & r1;
        } else {
            throw new RuntimeException("Wrong Gamma2!");
        }
        int r0 = remainder - r1 * 2 * gamma2;
        // center r0 around zero modulo q, using (q - 1) / 2 = 4190208
        return new int[]{r0 - (((4190208 - r0) >> 31) & 8380417), r1};
    }


    public static int makeHint(int z, int r, RoundingParams roundingParams) {
        int modulus = roundingParams.getModulus();
        // Returns 1 only when z lies strictly between modulus and 8380417 - modulus, or when it
        // equals that upper bound and r is nonzero.
        return z <= modulus || z > 8380417 - modulus ||
                (z == 8380417 - modulus && r == 0) ? 0 : 1;
    }

    public static int[] power2Round(int rem) {
        int[] result = new int[2];
        // For rem = 5000, (5000 + 4095) >> 13 = 1 and 5000 - 8192 = -3192, so the low part always
        // lies in -4095..4096.
        result[0] = (rem + (1 << (13 - 1)) - 1) >> 13;
        result[1] = rem - (result[0] << 13);
        return result;
    }


    public static int useHint(int r, int hint, int gamma2) {
        int[] decomposedValues = RoundingUtil.decompose(r, gamma2);
        int r0 = decomposedValues[0];
        int result = decomposedValues[1];
        if (hint != 0) {
            if (gamma2 == 261888) {
                // The high part wraps within 0..15 here, and within 0..43 in the branch below.
                return (r0 > 0) ? ((result + 1) & 15) : ((result - 1) & 15);
            } else if (gamma2 == 95232) {
                if (r0 > 0) {
                    return (result == 43) ? 0 : result + 1;
                }
                return (result == 0) ? 43 : result - 1;
            } else {
                throw new RuntimeException("Wrong Gamma2!");
            }
        }
        return result;
    }

}
