package unnamed;

abstract class BitPacker
{
    /**
     * Recodes the little-endian words of {@code bitArray} into signed odd digits of the given width,
     * writing each digit into {@code byteArray} at the position of its lowest bit.
     */
    static void packBits(int[] bitArray, int width, byte[] byteArray)
    {
        int[] expanded = new int[bitArray.length * 2];
        // The top word's sign fills the bits above the most significant half.
        int sign = bitArray[bitArray.length - 1] >> 31;
        for (int i = bitArray.length, j = expanded.length; --i >= 0; )
        {
            int temp = bitArray[i];
            // Each high half carries the next word's low 16 bits above its own, so a digit
            // starting below bit 16 can read up to width bits past the boundary.
            expanded[--j] = (sign << 16) | (temp >>> 16);
            expanded[--j] = temp;
            sign = temp;
        }
        int shift = 32 - width;
        int bitPos = 0;
        int penultimateBit = 0;
        for (int i = 0; i < expanded.length; i++)
        {
            int value = expanded[i];
            while (bitPos < 16)
            {
                int bit = value >>> bitPos;
                // A bit equal to the carry produces no digit; zeros emitted stay at their default.
                if ((bit & 1) == penultimateBit)
                {
                    bitPos++;
                    continue;
                }
                int mask = (bit | 1) << shift;
                // Indexes stay below bitArray.length * 32, which byteArray must hold.
                byteArray[(i << 4) + bitPos] = (byte)(mask >> shift); // sign-extends the low width bits
                bitPos += width;
                penultimateBit = mask >>> 31; // carry when the digit is negative
            }
            // a digit may reach into the next 16-bit word
            bitPos -= 16;
        }
    }
}
