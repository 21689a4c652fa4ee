/*
 * Wraps a key with GOST 28147: the engine encrypts four 8-byte blocks, and a MAC over the
 * plaintext is appended after them. Unwrap decrypts the same four blocks, recomputes the MAC over
 * the result and compares it with the stored one. init must run first, since it keys both the
 * engine and the MAC.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.InvalidCipherTextException;

public class Gost28147WrapCipher implements CipherWrapper {
    private org.bouncycastle.crypto.engines.GOST28147Engine engine = new org.bouncycastle.crypto.engines.GOST28147Engine();
    private Gost28147Mac mac = new Gost28147Mac();

    @Override
    public void init(boolean forWrapping, CipherParameters params) {
        // A RandomParametersHolder is unwrapped first. Whatever remains must be a KeyWithSBox, or
        // the cast throws ClassCastException.
        if(params instanceof RandomParametersHolder) {
            params = ((RandomParametersHolder)params).getParameters();
        }

        KeyWithSBox withSBox = (KeyWithSBox)params;
        this.engine.init(forWrapping, withSBox.getKey());
        this.mac.init(new CopiedBytesSource(withSBox.getKey(), withSBox.getSBox()));
    }

    @Override
    public String getAlgorithmName() {
        return "GOST28147Wrap";
    }

    @Override
    public byte[] wrap(byte[] in, int inOff, int inLen) {
        // The MAC is fed plaintext before encryption, so unwrap reaches the same value by feeding
        // it the decrypted bytes. The four blocks cover 32 bytes from inOff, and the MAC is
        // written at offset inLen.
        this.mac.update(in, inOff, inLen);
        byte[] out = new byte[inLen + this.mac.getMacSize()];
        this.engine.processBlock(in, inOff, out, 0);
        this.engine.processBlock(in, inOff + 8, out, 8);
        this.engine.processBlock(in, inOff + 16, out, 16);
        this.engine.processBlock(in, inOff + 24, out, 24);
        this.mac.doFinal(out, inLen);
        return out;
    }

    @Override
    public byte[] unwrap(byte[] in, int inOff, int inLen) throws InvalidCipherTextException {
        // out is inLen minus the MAC size, and the four blocks decrypted into it need it to hold
        // at least 32 bytes.
        byte[] out = new byte[inLen - this.mac.getMacSize()];
        this.engine.processBlock(in, inOff, out, 0);
        this.engine.processBlock(in, inOff + 8, out, 8);
        this.engine.processBlock(in, inOff + 16, out, 16);
        this.engine.processBlock(in, inOff + 24, out, 24);
        byte[] calc = new byte[this.mac.getMacSize()];
        byte[] check = new byte[this.mac.getMacSize()];
        this.mac.update(out, 0, out.length);
        this.mac.doFinal(calc, 0);
        // The expected MAC is copied starting 4 bytes before the end of in. A mismatch throws
        // the declared InvalidCipherTextException.
        System.arraycopy(in, inOff + inLen - 4, check, 0, check.length);
        if(!ByteArrayUtil.areEqual(calc, check)) {
            throw new InvalidCipherTextException("mac mismatch");
        } else {
            return out;
        }
    }
}
