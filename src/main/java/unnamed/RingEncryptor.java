/*
 * Converts bytes to polynomials over params and back, using PolynomialCodec to split decrypt's
 * input into two polynomials. encrypt and decrypt each fill a fixed-size byte array by writing
 * polynomial serializations at fixed offsets. encrypt writes at 0 and getSplitOffset(); decrypt
 * also writes at 2*getSplitOffset(); later writes overwrite earlier ones. encrypt also returns a
 * flag that ORs three branch-free checks, so it is nonzero if any check fires.
 */
package unnamed;

class RingEncryptor
{
    private final FieldParams params;
    private final PolynomialCodec polyHelper;

    public RingEncryptor(FieldParams params)
    {
        this.params = params;
        polyHelper = new PolynomialCodec(params);
    }

    // Constant-time flag taken from the masked high bits of the last input byte
    private int extractBit(byte[] input)
    {
        // shift is 8 minus the low three bits of getBitWidth()*getShift(), so it lies in 1..8.
        // Because << binds tighter than &, the byte is masked with 0xff << shift. -extra >>> 15 &
        // 1 is then 1 for a masked value from 1 to 32767 and 0 for zero; e.g. shift 3 and byte
        // 0x40 give extra 64 and flag 1.
        int offset = params.getByteCount() - 1, shift = 8 - (params.getBitWidth() * params.getShift() & 7);
        short extra = (short)(input[offset] & 0xff << shift);
        return ~extra + 1 >>> 15 & 1;
    }

    // Constant-time flag derived from the low two bits of the coefficients
    private int parityBit(SparsePoly h)
    {
        short h_ff = 0;
        short h_f2 = 0;
        // The last coefficient is skipped. h_ff counts odd coefficients, and h_f2 adds 2 for each
        // coefficient with bit 1 set.
        for (int k = 0; k < params.getLength() - 1; ++k)
        {
            short h_k = h.coefficients[k];
            h_ff += h_k & 1;
            h_f2 += h_k & 2;
        }
        // Shifts bind tighter than ^, and ^ tighter than |, so the flag is 1 when ((h_f2 >>> 1) ^
        // h_ff) | (getParityFlag() ^ h_f2) is a positive nonzero int. E.g. leading coefficients 1,
        // 3, 0 give h_ff 2 and h_f2 2, and 1 ^ 2 = 3 sets the flag.
        return ~(h_f2 >>> 1 ^ h_ff | ((HashBasedParameters)params).getParityFlag() ^ h_f2) + 1 >>> 31 & 1;
    }

    // Constant-time flag: 1 if any coefficient fails the range mask
    private int nonZeroBit(DensePoly t)
    {
        int uu = 0;
        for (int i = 0; i < params.getLength() - 1; ++i)
        {
            short u = t.coefficients[i];
            // E.g. with getModulus() 2048 the mask is 2044. Then u of -1, 0 or 1 adds no bits, u =
            // 2 adds 4 through the second line, and u = -2 adds 2044 through the first.
            uu |= (u + 1) & (params.getModulus() - 4);
            uu |= (u + 2) & 4;
        }
        // XOR with all ones plus one negates, so the result is 1 when the accumulated bits or the
        // last coefficient form a positive nonzero int, and 0 when all are zero.
        return (((uu | t.coefficients[params.getLength() - 1]) ^ 0xffffffff) + 1) >>> 31;
    }

    public ByteBlock encrypt(byte[] hashBytes, byte[] message)
    {
        int byteLength = params.getBlockBytes();
        // Output buffer of getBlockBytes() bytes, filled at the end and returned together with the
        // flags.
        byte[] paddingBytes = new byte[byteLength];

        DensePoly r = params.newPoly();
        DensePoly h = params.newPoly();
        DensePoly m = params.newPoly();
        DensePoly R = params.newPoly();

        r.loadBytes(hashBytes);
        h.loadBytesPadded(message);
        h.normalize();
        m.mulMod(r, h);
        h.subtract(m);
        m.loadBytesPadded(ByteArrayUtil.copyRange(message, params.getSplitOffset(), message.length));
        R.combine(h, m);
        // R is serialized here because the calls below reuse it; these bytes land at
        // getSplitOffset() in the result.
        byte[] R_form = R.toBytes(byteLength - params.getSplitOffset());

        int extraBits = extractBit(hashBytes);
        if (params instanceof HashBasedParameters)
        {
            // The cast relies on newPoly returning a SparsePoly for these parameters; any other
            // type throws ClassCastException.
            extraBits |= parityBit((SparsePoly)R);
        }

        h.addTo(R);

        // Subtracts h from r coefficient by coefficient across all getLength() entries; the short
        // compound assignment wraps on overflow.
        for (int i = 0; i < params.getLength(); ++i)
        {
            r.coefficients[i] -= h.coefficients[i];
        }
        m.setTail(ByteArrayUtil.copyRange(message, 2 * params.getSplitOffset(), message.length));
        R.mulSub(r, m);

        extraBits |= nonZeroBit(R);
        R.clear();

        byte[] outputBytes = R.toBytes(params.getBlockBytes());
        // Bytes from the final R fill the start of the buffer. R_form is then copied over it from
        // getSplitOffset(), so where the two overlap, R_form wins.
        System.arraycopy(outputBytes, 0, paddingBytes, 0, outputBytes.length);
        System.arraycopy(R_form, 0, paddingBytes, params.getSplitOffset(), R_form.length);
        return new ByteBlock(paddingBytes, extraBits);
    }

    public byte[] recoverPlaintext(DensePoly r, DensePoly R, byte[] packedHash)
    {
        DensePoly h = params.newPoly();
        DensePoly m = params.newPoly();
        h.loadBytes(packedHash);
        // m is computed from r and h before h.addTo(R). The loop then adds h's coefficients into
        // m, so this order decides which h values reach the result.
        m.mulMod(r, h);
        h.addTo(R);
        for (int i = 0; i < params.getLength(); ++i)
        {
            m.coefficients[i] += h.coefficients[i];
        }

        // Returns getByteCount() bytes.
        return m.toBytesLength(params.getByteCount());
    }

    public RingDecryptResult decrypt(byte[] inputBytes)
    {
        int padded_len = params.getInputBytes();
        // Buffer of getInputBytes() bytes, built from three writes at offsets 0, getSplitOffset()
        // and 2*getSplitOffset().
        byte[] output = new byte[padded_len];
        int q_n = params.getLength();
        params.getModulus();

        DensePoly R = params.newPoly();
        DensePoly r = params.newPoly();
        DensePoly m = params.newPoly();

        PolyPair decoded_poly = polyHelper.decodePair(inputBytes);
        DensePoly h = decoded_poly.getFirst();
        DensePoly fromField_R = decoded_poly.getSecond();

        // Both serializations below run before h is normalized, so they use the values exactly as
        // decoded.
        R.copyFrom(h);
        byte[] toField_byte = h.toBytes(params.getBlockBytes());
        System.arraycopy(toField_byte, 0, output, 0, toField_byte.length);

        byte[] h_bytes = R.toBytes(padded_len - params.getSplitOffset());
        System.arraycopy(h_bytes, 0, output, params.getSplitOffset(), h_bytes.length);
        h.normalize();
        fromField_R.normalize();

        // Scale the second polynomial by 3; split-field parameters also multiply it by (x - 1)
        if (params instanceof SplitFieldParams)
        {
            // Runs from the top index down so coefficients[i - 1] is still unmodified when read:
            // [a, b, c] becomes [-3a, 3(a - b), 3(b - c)].
            for (int i = q_n - 1; i > 0; --i)
            {
                fromField_R.coefficients[i] = (short)(3 * (fromField_R.coefficients[i - 1] - fromField_R.coefficients[i]));
            }
            fromField_R.coefficients[0] = (short)-(3 * fromField_R.coefficients[0]);
        }
        else
        {
            for (int i = 0; i < q_n; ++i)
            {
                // Each coefficient is tripled in place; the short cast wraps products that do not
                // fit.
                fromField_R.coefficients[i] = (short)(3 * fromField_R.coefficients[i]);
            }

        }
        R.mulMod(fromField_R, h);
        r.invertFrom(R);
        m.mulMod(r, h);
        R.mulSub(m, h);

        // Written last, so it overwrites the buffer from 2*getSplitOffset() onward.
        byte[] tail_bytes = R.toBytesOffset(padded_len - params.getSplitOffset() * 2);
        System.arraycopy(tail_bytes, 0, output, params.getSplitOffset() * 2, tail_bytes.length);

        m.mulMod(r, fromField_R);
        R.mulMod(m, fromField_R);

        // The result pairs getOutputBytes() bytes taken from the final R with the assembled
        // buffer.
        byte[] msg = R.toBytesLength(params.getOutputBytes());
        return new RingDecryptResult(msg, output);
    }
}
