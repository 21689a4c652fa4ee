/*
 * Holds two static helpers: sealRecord hashes 40 bytes, 32 key bytes then an 8-byte packed header,
 * into out, and keystreamXor runs a RoundStreamCipher keyed from 32 key bytes over output in
 * place.
 */
package unnamed;

import org.bouncycastle.crypto.params.KeyParameter;

class StreamCipherHelper {

    static void sealRecord(WotsHashFunction hash, byte[] out, int outOff, byte[] key, TweakLayout.Header header) {
        byte[] extra = new byte[40];
        for (int i = 0; i < 32; i++) {
            extra[i] = key[i];
        }
        // Shift binds before or: first 1 and second 2 give low 1 | 32 = 33, and third is shifted
        // above them.
        long low = header.first | header.second << 4;
        BytePacking.putLong(header.third << 59 | low, extra, 32);

        hash.compute(out, outOff, extra, 40);
    }

    static void keystreamXor(byte[] output, int outOff, long recordNo, byte[] key, int keyOff) {
        byte[] nonce = new byte[8];
        KeystreamCipher cipher = new RoundStreamCipher(12);
        cipher.init(true, new CopiedBytesSource(new KeyParameter(key, keyOff, 32), nonce));
        // XOR the buffer in place with the keystream
        cipher.processBytes(output, outOff, (int) recordNo, output, outOff);
    }
}
