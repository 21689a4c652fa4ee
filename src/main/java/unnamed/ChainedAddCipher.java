package unnamed;

public class ChainedAddCipher {
    private MessageHasher digest;

    public ChainedAddCipher(MessageHasher digest) {
        this.digest = digest;
    }

    /**
     * Little-endian add of b into a, in place; bytes of b beyond its length count as zero and the
     * last carry is dropped.
     */
    private void addWithCarry(byte[] a, byte[] b) {
        byte carry = 0;
        for (int i = 0; i < a.length; i++) {
            int sum = (a[i] & 0xff) + (i < b.length ? b[i] & 0xff : 0) + carry;
            a[i] = (byte) sum;
            carry = (byte) (sum >> 8);
        }
    }

    private void increment(byte[] data) {
        byte carry = 1;
        for (int i = 0; i < data.length; i++) {
            int val = (data[i] & 0xff) + carry;
            data[i] = (byte) val;
            carry = (byte) (val >> 8);
        }
    }

    public byte[] transform(byte[] input) {
        byte[] output = new byte[input.length];

        digest.update(input, 0, input.length);
        byte[] digestOutput = new byte[digest.getDigestSize()];
        digest.doFinal(digestOutput, 0);

        // Mutates the caller's array: input becomes input + digest + 1, and the digest of the
        // original input is returned.
        addWithCarry(input, digestOutput);
        increment(input);

        return digestOutput;
    }
}
