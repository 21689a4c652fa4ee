/*
 * Reads a raw public key of fixed length from a stream, 32 bytes for X25519 or 56 for X448 as
 * chosen by the constructor flag, and wraps it in the matching Bouncy Castle parameter class.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import java.io.IOException;
import java.io.InputStream;

public class XdhKeyReader implements org.bouncycastle.crypto.KeyParser
{
    private final boolean x25519;

    public XdhKeyReader(boolean x25519)
    {
        this.x25519 = x25519;
    }

    @Override
    public AsymmetricKeyParameter readKey(InputStream input)
        throws IOException
    {
        final int length = x25519 ? 32 : 56;
        final byte[] data = new byte[length];
        org.bouncycastle.util.io.Streams.readFully(input, data, 0, length);

        if (x25519)
        {
            return new org.bouncycastle.crypto.params.X25519PublicKeyParameters(data, 0);
        }
        else
        {
            return new org.bouncycastle.crypto.params.X448PublicKeyParameters(data, 0);
        }
    }
}
