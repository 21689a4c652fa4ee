/*
 * Does arithmetic on 12-bit values read as polynomials over GF(2). d and e multiply two values by
 * XORing shifted copies, and e leaves the product of up to 23 bits unreduced. g folds a wider
 * value back down to 12 bits. f multiplies two polynomials whose coefficients are such values and
 * reduces each coefficient only at the end. j does the same for the i() images of one polynomial.
 */
package unnamed;

final class Gf4096Field extends qo4 {
    /**
     * Returns s*s2 XOR s3*s4 unreduced, which is one cross-term pair for f.
     */
    private int mulPairSum(short s, short s2, short s3, short s4) {
        int i = (s2 & 1) * s;
        int i2 = (s4 & 1) * s3;
        for (int i3 = 1; i3 < 12; i3++) {
            int i4 = 1 << i3;
            i ^= (s2 & i4) * s;
            i2 ^= (i4 & s4) * s3;
        }
        return i ^ i2;
    }

    @Override // unnamed.qo4
    protected short a(short s, short s2) {
        return d(b(s), s2);
    }

    @Override // unnamed.qo4
    protected short b(short s) {
        short cube = d(h(s), s);
        short pow15 = d(h(h(cube)), cube);
        return h(d(h(d(h(h(d(h(h(h(h(pow15)))), pow15))), cube)), s));
    }

    @Override // unnamed.qo4
    protected short d(short s, short s2) {
        int i = (s2 & 1) * s;
        for (int i2 = 1; i2 < 12; i2++) {
            i ^= (s2 & (1 << i2)) * s;
        }
        // Example: d(2, 0x800) forms 0x1000, which g turns into 0x9.
        return g(i);
    }

    @Override // unnamed.qo4
    protected int e(short s, short s2) {
        int i = (s2 & 1) * s;
        for (int i2 = 1; i2 < 12; i2++) {
            i ^= (s2 & (1 << i2)) * s;
        }
        return i;
    }

    @Override // unnamed.qo4
    protected void f(int i, int[] iArr, short[] sArr, short[] sArr2, short[] sArr3, int[] iArr2) {
        iArr2[0] = e(sArr2[0], sArr3[0]);
        for (int i2 = 1; i2 < i; i2++) {
            int i3 = i2 + i2;
            // This odd slot is only XORed into below, so it is cleared first; slot 2*i2 is
            // assigned outright.
            iArr2[i3 - 1] = 0;
            short s = sArr2[i2];
            short s2 = sArr3[i2];
            for (int i4 = 0; i4 < i2; i4++) {
                iArr2[i4 + i2] ^= mulPairSum(s, sArr3[i4], sArr2[i4], s2);
            }
            iArr2[i3] = e(s, s2);
        }
        // Folds degrees 2(i-1) down to i. Each coefficient is added to degree i5-i plus every iArr
        // entry except the last, and, multiplied by x, to degree i5-i.
        for (int i5 = (i - 1) * 2; i5 >= i; i5--) {
            int i6 = iArr2[i5];
            for (int i7 = 0; i7 < iArr.length - 1; i7++) {
                int i8 = (i5 - i) + iArr[i7];
                iArr2[i8] = i6 ^ iArr2[i8];
            }
            int i9 = i5 - i;
            iArr2[i9] = (i6 << 1) ^ iArr2[i9];
        }
        for (int i10 = 0; i10 < i; i10++) {
            sArr[i10] = g(iArr2[i10]);
        }
    }

    @Override // unnamed.qo4
    protected short g(int i) {
        // Bits at position 12 and up fold back as x^3 + 1. The terms for bits 21 to 23 refold
        // whatever lands past bit 11, so inputs of up to 24 bits end within 12 bits.
        return (short) ((i >>> 21) ^ ((i & 0xfff) ^ (i >>> 12) ^ ((i & 0x1ff000) >>> 9) ^ ((i & 0xe00000) >>> 18)));
    }

    @Override // unnamed.qo4
    protected short h(short s) {
        return g(it5.a(s));
    }

    @Override // unnamed.qo4
    protected int i(short s) {
        return it5.a(s);
    }

    @Override // unnamed.qo4
    protected void j(int i, int[] iArr, short[] sArr, short[] sArr2, int[] iArr2) {
        iArr2[0] = i(sArr2[0]);
        for (int i2 = 1; i2 < i; i2++) {
            int i3 = i2 + i2;
            iArr2[i3 - 1] = 0;
            iArr2[i3] = i(sArr2[i2]);
        }
        for (int i4 = (i - 1) * 2; i4 >= i; i4--) {
            int i5 = iArr2[i4];
            for (int i6 = 0; i6 < iArr.length - 1; i6++) {
                int i7 = (i4 - i) + iArr[i6];
                iArr2[i7] = iArr2[i7] ^ i5;
            }
            int i8 = i4 - i;
            iArr2[i8] = (i5 << 1) ^ iArr2[i8];
        }
        for (int i9 = 0; i9 < i; i9++) {
            sArr[i9] = g(iArr2[i9]);
        }
    }
}
