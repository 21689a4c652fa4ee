/*
 * Adapts a Blake3Digest to the Mac interface. init turns a plain KeyParameter into a
 * CipherKeyHolder with the same key bytes, rejects any other parameter type or a holder without a
 * key, and hands the holder to the digest. update, doFinal, reset and the size query all forward
 * to that one wrapped digest, so the MAC's running state is the digest's state.
 */
package unnamed;

import org.bouncycastle.crypto.Mac;

import org.bouncycastle.crypto.digests.Blake3Digest;

import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;

public class Blake3Mac implements Mac {
    @Override
    public void update(byte b) {
        this.digest.update(b);
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
                this.digest.update(in, inOff, len);
    }

    private final Blake3Digest digest;

    public Blake3Mac(Blake3Digest digest) {
        this.digest = digest;
    }

    @Override
    public void init(CipherParameters params) {
        if (params instanceof KeyParameter) {
            params = CipherKeyHolder.withKey(((KeyParameter) params).getKey());
        }

        if (!(params instanceof CipherKeyHolder)) {
            throw new IllegalArgumentException("Invalid parameter passed to Blake3Mac init - " + params.getClass().getName());
        }

        CipherKeyHolder CipherKeyHolder = (CipherKeyHolder) params;

        // Rejecting a null key here keeps init from passing an unkeyed holder to the digest.
        if (CipherKeyHolder.getKey() == null) {
            throw new IllegalArgumentException("Blake3Mac requires a key parameter.");
        }

        this.digest.init(CipherKeyHolder);
    }

    @Override
    public String getAlgorithmName() {
        return this.digest.getAlgorithmName() + "Mac";
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        return this.digest.doFinal(out, outOff);
    }

    @Override
    public int getMacSize() {
        return this.digest.getDigestSize();
    }

    @Override
    public void reset() {
        this.digest.reset();
    }
}
