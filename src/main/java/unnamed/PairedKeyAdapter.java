/*
 * Combines two runs of a delegate BlockTransformer: init stores the local key pair, and each
 * processBytes call writes the result for the two ephemeral keys followed by the result for the
 * two static keys.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public class PairedKeyAdapter implements BlockTransformer {

    private final BlockTransformer delegate;
    private LocalKeyPair params;

    public PairedKeyAdapter(BlockTransformer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void init(CipherParameters params) {
        this.params = (LocalKeyPair) params;
        delegate.init(this.params.getStaticKey());
    }

    @Override
    public void processBytes(CipherParameters keyPair, byte[] buf, int off) {
        PeerKeyPair kp = (PeerKeyPair) keyPair;
        delegate.init(params.getEphemeralKey());
        delegate.processBytes(kp.getEphemeralKey(), buf, off);
        delegate.init(params.getStaticKey());
        // With a delegate output of 32 bytes, the second result lands at off + 32, and the two
        // results fill 64 bytes in all, which matches getOutputSize.
        delegate.processBytes(kp.getStaticKey(), buf, off + delegate.getOutputSize());
    }

    @Override
    public int getOutputSize() {
        return delegate.getOutputSize() * 2;
    }
}
