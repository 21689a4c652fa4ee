/*
 * Reduces coefficients modulo the prime 12289, using a Barrett step and a Montgomery step.
 */
package unnamed;

class ModularReducer {
    static final int MONT_SHIFT = 18, MONT_MASK = (1 << MONT_SHIFT) - 1, Q_INVERSE = 12287;

    // Barrett reduction modulo 12289
    static short barrettReduce(short a) {
        int _a = a & 0xffff;
        return (short) (_a - ((_a * 5 >>> 16) * 12289));
    }

    // Montgomery reduction modulo 12289 with R = 2^18
    static short montgomeryReduce(int a) {
        // 12289 * 12287 is -1 mod 2^18, so adding a clears the low 18 bits and the shift divides
        // exactly.
        int _a = a * Q_INVERSE & MONT_MASK;
        return (short) ((_a * 12289 + a) >>> MONT_SHIFT);
    }
}
