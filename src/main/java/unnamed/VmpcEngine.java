/*
 * Subclass of a Bouncy Castle engine that reports the name "VMPC-KSA3" and overrides key setup. It
 * fills a 256-byte array with 0 to 255, then permutes it in three passes of 768 swaps each, mixing
 * in the key, then the IV, then the key again.
 */
package unnamed;

public class VmpcEngine extends org.bouncycastle.crypto.engines.l0 {
    @Override
    public String b() {
        return "VMPC-KSA3";
    }

    @Override
    protected void c(byte[] key, byte[] iv) {
        this.c = 0;
        this.b = new byte[256];

        for (int i = 0; i < 256; i++) {
            b[i] = (byte) i;
        }

        for (int m = 0; m < 768; m++) {
            // Each new index combines the running index, the current array byte and a key byte
            // that cycles with m % key.length; & 0xff keeps it in 0..255 because Java bytes are
            // signed. With a 16-byte key, step 20 uses key[4] and slot 20.
            c = b[(c + b[m & 0xff] + key[m % key.length]) & 0xff];
            byte tmp = b[m & 0xff];
            b[m & 0xff] = b[c & 0xff];
            b[c & 0xff] = tmp;
        }

        for (int m = 0; m < 768; m++) {
            // This pass uses the IV the same way, so an empty key or IV makes m % length throw
            // ArithmeticException.
            c = b[(c + b[m & 0xff] + iv[m % iv.length]) & 0xff];
            byte tmp = b[m & 0xff];
            b[m & 0xff] = b[c & 0xff];
            b[c & 0xff] = tmp;
        }
        // Repeats the key pass, starting from the state the IV pass left.
        for (int m = 0; m < 768; m++) {
            c = b[(c + b[m & 0xff] + key[m % key.length]) & 0xff];
            byte tmp = b[m & 0xff];
            b[m & 0xff] = b[c & 0xff];
            b[c & 0xff] = tmp;
        }

        a = 0;
    }
}
