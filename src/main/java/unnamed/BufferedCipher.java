/*
 * Collects input bytes in a fixed-size buffer and passes them to the wrapped asymmetric engine in
 * one processBlock call when doFinal runs. init must come before any processByte or processBytes
 * call, because it creates the buffer and sizes it from the engine's input block size. When
 * encrypting, the buffer gets one extra byte. Both the process methods and doFinal use
 * bufferOffset as the count of bytes held. doFinal and reset zero the buffer and set bufferOffset
 * back to zero, so the instance can take another message.
 */
package unnamed;

import org.bouncycastle.crypto.AsymmetricBlockCipher;

import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;

public class BufferedCipher
{
    protected byte[] buffer;
    protected int bufferOffset;
    private final AsymmetricBlockCipher engine;

    public BufferedCipher(AsymmetricBlockCipher engine)
    {
        this.engine = engine;
    }

    public void processByte(byte in)
    {
        // Once the buffer is full, each further byte throws. With a 129-byte buffer, byte 130 is
        // rejected.
        if (bufferOffset >= buffer.length)
        {
            throw new DataLengthException("attempt to process message too long for cipher");
        }
        buffer[bufferOffset++] = in;
    }

    public void processBytes(byte[] in, int inOff, int len)
    {
        if (len == 0)
        {
           return; 
        }
        if (len < 0)
        {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        // The whole call is checked before anything is copied, so an oversized call leaves the
        // buffer unchanged. For example, 100 bytes held plus 40 more in a 129-byte buffer throws.
        int tLen = bufferOffset + len;
        if (tLen > buffer.length)
        {
            throw new DataLengthException("attempt to process message too long for cipher");
        }
        System.arraycopy(in, inOff, buffer, bufferOffset, len);
        bufferOffset = tLen;
    }

    public byte[] doFinal() throws InvalidCipherTextException
    {
        byte[] out = engine.processBlock(buffer, 0, bufferOffset);
        // The buffer is cleared right after the engine has read it, so the input does not linger
        // and the next message starts at offset zero.
        reset();
        return out;
    }

    public int getBufferedLength()
    {
        return bufferOffset;
    }

    public int getBlockSize()
    {
        return engine.getInputBlockSize();
    }

    public int getOutputBlockSize()
    {
        return engine.getOutputBlockSize();
    }

    public AsymmetricBlockCipher getEngine()
    {
        return engine;
    }

    public void init(boolean forEncryption, CipherParameters params)
    {
        reset();
        engine.init(forEncryption, params);
        // For an engine whose input block size is 127, this holds 128 bytes when encrypting and
        // 127 when decrypting.
        buffer = new byte[engine.getInputBlockSize() + (forEncryption ? 1 : 0)];
        bufferOffset = 0;
    }

    public void reset()
    {
        // The null check is needed because init calls reset before any buffer exists.
        if (buffer != null)
        {
            for (int i = 0; i < buffer.length; i++)
            {
                buffer[i] = 0;
            }
        }
        bufferOffset = 0;
    }
}
