package unnamed;

import org.bouncycastle.util.Pack;

import java.util.HashMap;
import java.util.Map;

/**
 * Arithmetic on binary polynomials modulo <code>x^m + 1</code>, with the coefficients packed into 64-bit words.
 */
class GF2mField {

    /**
     * The number of repeated squarings from which the precomputed table is used.
     */
    private static final int THRESHOLD = 64;

    /**
     * The degree <code>m</code> of the modulus.
     */
    private final int degree;

    /**
     * The number of words needed to represent an element of the field.
     */
    private final int wordCount;

    /**
     * The number of words needed to represent the product of two elements of the field.
     */
    private final int doubleWordCount;

    /**
     * Precomputed entries for repeated squaring, keyed by the number of squarings.
     */
    private final Map<Integer, Integer> reductionTable = new HashMap<>();

    /**
     * Fills the table for the squaring counts used by inversion.
     *
     * @param table  the table to fill.
     * @param degree the degree <code>m</code> of the modulus.
     */
    private static void fillTable(final Map<Integer, Integer> table, final int degree) {
        final int exceptionBit = 1;
        final int leastSignificantLesser = degree - 2;
        final int degreeLength = 32 - IntBits.bitLength(leastSignificantLesser);
        final int inv = ModularMath.inverse(-degree);
        // Walks the same rounds and squaring counts as invert. That way every count of THRESHOLD
        // or more that invert passes to squareRepeated has an entry.
        for (int i = 1; i < degreeLength; ++i) {
            final int maskedI = 1 << (i - 1);
            // Counts below THRESHOLD are done by plain squaring and need no entry.
            if (maskedI >= THRESHOLD) {
                if (!table.containsKey(IntBits.box(maskedI))) {
                    table.put(IntBits.box(maskedI), IntBits.box(computeTableEntry(degree, inv, maskedI)));
                }
            }

            if ((leastSignificantLesser & 1 << i) != 0) {
                // These are the low i bits of m - 2, the same count invert uses. With m = 67, m -
                // 2 = 65, and i = 6 gives 65 & 63 = 1.
                final int foo = leastSignificantLesser & ((1 << i) - exceptionBit);
                if (foo >= THRESHOLD && !table.containsKey(IntBits.box(foo))) {
                    table.put(IntBits.box(foo), IntBits.box(computeTableEntry(degree, inv, foo)));
                }
            }
        }
    }

    /**
     * Computes the table entry for a number of squarings, used by {@link #fillTable(Map, int)}.
     *
     * @param degree the degree <code>m</code> of the modulus.
     * @param inv    the inverse value of <code>-degree</code>.
     * @param s      the number of squarings.
     * @return the table entry.
     */
    private static int computeTableEntry(final int degree, final int inv, int s) {
        int tableEntry = 1;

        // s is consumed 32 at a time, then the remainder in one last step. With s = 100 that is
        // three rounds of 32, then one of 4.
        for (; s >= 32; s -= 32) {
            // The int product inv * tableEntry wraps to its low 32 bits, and the mask reads it as
            // unsigned in a long. Addition binds tighter than >>>, so the whole sum is shifted.
            // The sum stays below 2^63 because degree is below 65536.
            tableEntry = (int) ((0xFFFFFFFFL & (inv * tableEntry)) * degree + tableEntry >>> 32);
        }

        if (s > 0) {
            // -1 >>> -s keeps the low s bits, because int shifts use only the low five bits of the
            // count. For example, s = 4 gives -1 >>> 28 = 0xF.
            return (int) ((0xFFFFFFFFL & (inv * tableEntry & -1 >>> -s)) * degree + tableEntry >>> s);
        }

        return tableEntry;
    }

    /**
     * Adds two values below the degree, modulo the degree.
     *
     * @param degree      the degree <code>m</code> of the modulus.
     * @param chunkOffset the first summand.
     * @param bitShift    the second summand.
     * @return the sum modulo the degree.
     */
    private static int reduceIndex(final int degree, final int chunkOffset, final int bitShift) {
        // Both inputs must lie in [0, degree). A negative difference sets the sign mask, which
        // adds degree back. With degree 67, 50 + 30 gives 13, and 20 + 10 gives -37 + 67 = 30.
        final int reducedChunkOffset = chunkOffset + bitShift - degree;
        return reducedChunkOffset + (degree & (reducedChunkOffset >> 31));
    }

    /**
     * Computes the product of two 64-bit polynomials and adds it to two words of a result buffer.
     *
     * @param extra a table of 16 words used as scratch space.
     * @param v0    the first factor.
     * @param v1    the second factor.
     * @param r     the result buffer.
     * @param off   the start index of the result buffer.
     */
    private static void multiplyAccumulate(final long[] extra, long v0, final long v1, long[] r, int off) {
        // extra[0] is never written and must stay zero, since it is the zero multiple.
        extra[1] = v1;
        // Multiples of v1 by every polynomial of degree below 4.
        for (int j = 2; j < 16; j += 2) {
            // Entry j is v1 times the polynomial j, built by shifting entry j/2. Bits shifted out
            // of the word are restored by the last loop.
            extra[j] = extra[j >>> 1] << 1;
            extra[j + 1] = extra[j] ^ v1;
        }

        // Multiply eight bits of v0 at a time using the table.
        final int low = (int) v0;
        long c = extra[low & 0xF] ^ extra[low >>> 4 & 0xF] << 4;
        long s = 0L;
        for (int pos = 56; pos > 0; pos -= 8) {
            final int bits = (int) (v0 >>> pos);
            final long temp = extra[bits & 0xF] ^ extra[bits >>> 4 & 0xF] << 4;
            // As a long shift count, -pos means 64 - pos. So the part of temp that crosses the
            // word boundary lands in the high word s.
            c ^= temp << pos;
            s ^= temp >>> (-pos);
        }

        // Add back the contributions of the high bits of v1 lost in the table's shifts.
        for (int pos = 0; pos < 7; ++pos) {
            v0 = (v0 & 0xFEFEFEFEFEFEFEFEL) >>> 1;
            s ^= v1 << pos >> 63 & v0;
        }

        // Results are XORed in, so both target words must hold zero or a partial sum meant to be
        // added to.
        r[off] ^= c;
        r[off + 1] ^= s;
    }

    /**
     * Creates the arithmetic for polynomials modulo <code>x^m + 1</code>.
     *
     * @param degree the degree <code>m</code>; it must be odd and below 65536.
     */
    GF2mField(final int degree) {
        // ~0xFFFE keeps bit 0 and bits 16 to 31, so only odd degrees from 1 to 65535 pass: 67
        // passes, while 66 and 65537 fail. An odd degree also keeps degree & 0x3f nonzero, which
        // reduce and the byte encodings rely on.
        if ((~0xFFFE & degree) != 1) {
            throw new IllegalArgumentException();
        }
        this.degree = degree;
        // Rounds up to whole words; for example, degree 67 needs 2 words.
        this.wordCount = degree + 63 >>> 6;
        this.doubleWordCount = wordCount * 2;
        fillTable(reductionTable, degree);
    }

    /**
     * Adds two elements of the field.
     *
     * @param element0 the first addend.
     * @param element1 the second addend.
     * @param result   the sum.
     */
    void add(final long[] element0, final long[] element1, final long[] result) {
        for (int i = 0; i < wordCount; ++i) {
            result[i] = element0[i] ^ element1[i];
        }
    }

    /**
     * Adds an element to a field element that is stored in a buffer.
     *
     * @param element      the first addend.
     * @param fieldElement the second addend and sum.
     */
    void addInPlace(final long[] element, final long[] fieldElement) {
        for (int i = 0; i < wordCount; ++i) {
            fieldElement[i] ^= element[i];
        }
    }

    /**
     * Copies the value of a field element to a new address.
     *
     * @param source      the source.
     * @param destination the destination.
     */
    void copy(final long[] source, final long[] destination) {
        for (int i = 0; i < wordCount; ++i) {
            destination[i] = source[i];
        }
    }

    /**
     * Creates a new field element.
     *
     * @return an array of as many {@code long}s as needed to hold a field element.
     */
    long[] newElement() {
        return new long[wordCount];
    }

    /**
     * Creates a new buffer for a double-precision field element.
     *
     * @return an array of as many {@code long}s as needed to hold a non-reduced field element.
     */
    long[] newDoubleElement() {
        return new long[doubleWordCount];
    }

    /**
     * Reduces a double-precision element modulo <code>x^m + 1</code>.
     *
     * @param dense  the number.
     * @param sparse the reduction of the number as buffer array.
     */
    void reduce(final long[] dense, final long[] sparse) {
        // Since x^m = 1, the coefficient at m + i folds onto i. One fold is enough because a
        // product of reduced elements has degree at most 2m - 2. comp lies in 1..63; with m = 67
        // it is 61, and the final mask keeps the low 3 bits of the top word.
        final int comp = 64 - (degree & 0x3f);
        IntUtil.shiftLeftInto(wordCount, dense, wordCount, comp, dense[wordCount - 1], sparse, 0);
        addInPlace(dense, sparse);
        sparse[wordCount - 1] = sparse[wordCount - 1] & (-1L >>> comp);
    }

    /**
     * Multiplies two field elements and reduces the result.
     *
     * @param dense0 the first factor.
     * @param dense1 the second factor.
     * @param sparse the reduced result as buffer array.
     */
    void multiplyAndReduce(final long[] dense0, final long[] dense1, final long[] sparse) {
        // The product goes to a fresh buffer, so sparse may be the same array as either factor.
        long[] dense = newDoubleElement();
        multiply(dense0, dense1, dense);
        reduce(dense, sparse);
    }

    /**
     * Squares a field element.
     *
     * @param dense the dense number.
     * @param dest  the square of the number in dense form.
     */
    private void square(final long[] dense, final long[] dest) {
        BitInterleaving.splitAllBits(dense, 0, wordCount, dest, 0);
    }

    /**
     * Squares a field element and reduces the result.
     *
     * @param dense  the number.
     * @param sparse the reduced result as buffer array.
     */
    void squareAndReduce(final long[] dense, final long[] sparse) {
        long[] temp = newDoubleElement();
        square(dense, temp);
        reduce(temp, sparse);
    }

    /**
     * Decodes a field element from a sequence of bytes.
     *
     * @param data        the encoded element.
     * @param fieldElement the element stored in a buffer array.
     */
    void decode(final byte[] data, final long[] fieldElement) {
        final int upperElements = degree & 0x3f;
        Pack.bytesToLongs(data, 0, fieldElement, 0, wordCount - 1);
        final byte[] temp = new byte[8];
        // data must hold (wordCount - 1) * 8 bytes, plus enough bytes for the top word's degree &
        // 0x3f bits. With m = 67 that is 8 + 1 = 9 bytes. temp starts zeroed, so the bytes not
        // copied stay zero.
        System.arraycopy(data, wordCount - 1 << 3, temp, 0, (upperElements + 7) >>> 3);
        fieldElement[wordCount - 1] = Pack.bytesToLong(temp, 0);
    }

    /**
     * Writes each coefficient of a field element as one byte.
     *
     * @param fieldElement the element to encode.
     * @return one byte per coefficient, coefficient 0 first and the rest in reverse order.
     */
    byte[] encode(final long[] fieldElement) {
        final byte[] bytes = new byte[degree];
        bytes[0] = (byte) (fieldElement[0] & 1);
        // Every output byte is 0 or 1. With m = 67, coefficient 1 goes to index 66 and coefficient
        // 66 to index 1.
        for (int j = 1; j < degree; ++j) {
            // Coefficients 1 to m-1 are stored in reverse order.
            bytes[degree - j] = (byte) ((fieldElement[j >>> 6] >>> (j & 63)) & 1);
        }
        return bytes;
    }

    /**
     * Encodes a field element as a sequence of bytes.
     *
     * @param fieldElement the element to encode.
     * @param buf          the bytes in which to write the encoding.
     */
    void writeBytes(final long[] fieldElement, final byte[] buf) {
        final int comp = degree & 0x3f;
        Pack.longsToBytes(fieldElement, 0, wordCount - 1, buf, 0);
        final byte[] buffer = new byte[8];
        Pack.longToBytes(fieldElement[wordCount - 1], buffer, 0);
        System.arraycopy(buffer, 0, buf, wordCount - 1 << 3, (comp + 7) >>> 3);

    }

    /**
     * Gets the number of {@code long}s needed to store a field element.
     *
     * @return the number of {@code long}s.
     */
    int getWordCount() {
        return wordCount;
    }

    /**
     * Gets the number of {@code long}s needed to store the result of a multiplication.
     *
     * @return the number of {@code long}s.
     */
    int getDoubleWordCount() {
        return doubleWordCount;
    }

    /**
     * Squares a field element repeatedly and reduces the result.
     *
     * @param dense        the element to square.
     * @param squareAmount the number of squarings.
     * @param dest         the result.
     */
    void squareRepeated(final long[] dense, int squareAmount, final long[] dest) {
        // This literal must stay equal to THRESHOLD. Counts of 64 or more go to the table, which
        // holds only the counts invert uses.
        if (squareAmount >= 64) {
            // Many squarings: use the precomputed table.
            squareRepeatedTable(dense, squareAmount, dest);
            return;
        }

        // Otherwise, use square operations repeatedly.
        long[] temp = newDoubleElement();
        square(dense, temp);
        // The loop squares at least once, so a count of 0 or less still gives one squaring.
        while (true) {
            reduce(temp, dest);
            --squareAmount;
            if (squareAmount <= 0) {
                break;
            }
            square(dest, temp);
        }
    }

    /**
     * Variant of {@link #squareRepeated(long[], int, long[])} for at least {@link #THRESHOLD} squarings, which moves
     * each coefficient directly to its place using the precomputed table entry.
     *
     * @param dense        the element to square.
     * @param squareAmount the number of squarings.
     * @param dest         the result.
     */
    private void squareRepeatedTable(final long[] dense, int squareAmount, final long[] dest) {
        final int degree = this.degree;
        // Unboxing throws NullPointerException if this count has no entry.
        final int entry = reductionTable.get(IntBits.box(squareAmount));
        final int p2 = reduceIndex(degree, entry, entry);
        final int p3 = reduceIndex(degree, p2, p2);
        final int p4 = reduceIndex(degree, p3, p3);

        // Source positions for the eight bits of each output byte.
        int sPower0 = degree - p4;
        int sPower1 = reduceIndex(degree, sPower0, entry);
        int sPower2 = reduceIndex(degree, sPower0, p2);
        int sPower3 = reduceIndex(degree, sPower1, p2);
        int sPower4 = reduceIndex(degree, sPower0, p3);
        int sPower5 = reduceIndex(degree, sPower1, p3);
        int sPower6 = reduceIndex(degree, sPower2, p3);
        int sPower7 = reduceIndex(degree, sPower3, p3);

        for (int i = 0; i < wordCount; ++i) {
            long result = 0L;
            for (int position = 0; position < 64; position += 8) {
                // Move each source position by p4 for the next byte.
                sPower0 = reduceIndex(degree, sPower0, p4);
                sPower1 = reduceIndex(degree, sPower1, p4);
                sPower2 = reduceIndex(degree, sPower2, p4);
                sPower3 = reduceIndex(degree, sPower3, p4);
                sPower4 = reduceIndex(degree, sPower4, p4);
                sPower5 = reduceIndex(degree, sPower5, p4);
                sPower6 = reduceIndex(degree, sPower6, p4);
                sPower7 = reduceIndex(degree, sPower7, p4);

                // dense is read while dest is filled word by word, so dest must not be the same
                // array as dense. The shift by sPower uses only its low six bits, which select the
                // bit within the word.
                result |= ((dense[sPower0 >>> 6] >>> (sPower0)) & 1L) << position
                        | ((dense[sPower1 >>> 6] >>> (sPower1)) & 1L) << (position + 1)
                        | ((dense[sPower2 >>> 6] >>> (sPower2)) & 1L) << (position + 2)
                        | ((dense[sPower3 >>> 6] >>> (sPower3)) & 1L) << (position + 3)
                        | ((dense[sPower4 >>> 6] >>> (sPower4)) & 1L) << (position + 4)
                        | ((dense[sPower5 >>> 6] >>> (sPower5)) & 1L) << (position + 5)
                        | ((dense[sPower6 >>> 6] >>> (sPower6)) & 1L) << (position + 6)
                        | ((dense[sPower7 >>> 6] >>> (sPower7)) & 1L) << (position + 7);
            }
            dest[i] = result;
        }
        // Clear superfluous high bits.
        dest[wordCount - 1] &= -1L >>> -degree;
    }

    /**
     * Calculates the multiplicative inverse of a field element through chains of squarings and multiplications.
     *
     * @param element the element to invert.
     * @param result  the inverse.
     */
    void invert(final long[] element, final long[] result) {
        final long[] temp0 = newElement();
        final long[] temp1 = newElement();
        final long[] temp2 = newElement();

        // Zero inverts to zero, since every product stays zero. result is written only at the end,
        // so it may be the same array as element.
        copy(element, temp0);
        copy(element, temp2);
        final int leastSignificantLesser = degree - 2;
        final int degreeLength = 32 - IntBits.bitLength(leastSignificantLesser);
        for (int i = 1; i < degreeLength; ++i) {
            // The squaring count doubles each round: 1, 2, 4 and so on.
            squareRepeated(temp0, 1 << (i - 1), temp1);
            multiplyAndReduce(temp0, temp1, temp0);

            // When bit i of m - 2 is set, temp2 takes in temp0 squared (m - 2) mod 2^i times.
            // fillTable precomputes these same counts.
            if ((leastSignificantLesser & (1 << i)) != 0) {
                final int shift = (1 << i) - 1;
                squareRepeated(temp0, leastSignificantLesser & shift, temp1);
                multiplyAndReduce(temp2, temp1, temp2);
            }
        }
        squareAndReduce(temp2, result);
    }

    /**
     * Multiplies two elements of the field without reduction.
     *
     * @param element0 the first factor.
     * @param element1 the second factor.
     * @param result   the product, {@link #getDoubleWordCount()} words long.
     */
    protected void multiply(final long[] element0, final long[] element1, final long[] result) {
        // Scratch table shared by all word products.
        final long[] temp = new long[16];
        // result must be all zero on entry, because every word is filled by XOR. This loop covers
        // all 2 * wordCount words with the diagonal products.
        for (int k = 0; k < wordCount; k++) {
            multiplyAccumulate(temp, element0[k], element1[k], result, k << 1);
        }

        // Karatsuba: combine the word products into the partial sums.
        long v1 = result[0];
        long v0 = result[1];

        // Slot n is overwritten only after it was read at step n/2 and before slot 2n is read. The
        // loop must therefore run upward.
        for (int n = 1; n < wordCount; ++n) {
            int nprime = n << 1;
            v1 ^= result[nprime];
            result[n] = v1 ^ v0;
            v0 ^= result[nprime + 1];
        }
        long sum = v1 ^ v0;
        for (int p = 0; p < wordCount; ++p) {
            result[wordCount + p] = result[p] ^ sum;
        }
        final int q = wordCount - 1;

        // Add the products of the word sums.
        for (int k = 1; k < 2 * q; ++k) {
            // Adds (a_r + a_p)(b_r + b_p) at word k for each pair r < p with r + p = k and p <=
            // wordCount - 1. With three words the pairs are (0,1) at k = 1, (0,2) at k = 2 and
            // (1,2) at k = 3.
            int p = Math.min(q, k);
            int r = k - p;
            while (r < p) {
                multiplyAccumulate(temp, (element0[r] ^ element0[p]), (element1[r] ^ element1[p]), result, k);
                ++r;
                --p;
            }
        }
    }
}
