/*
 * Hybrid public-key cipher in which init stores either a public key, with an optional random
 * source, for encrypt or a private key for verify. Both paths copy the key's codec parameters,
 * derive a shared secret, nonce and MAC length, and pass them through KeyWrapper and KeyDecryptor.
 * encrypt builds one byte array from the key encoding, one block per recipient and the payload,
 * and verify splits such an encoding with KeyMaterial and checks its tags. encrypt needs a prior
 * init(true, ...) and verify a prior init(false, ...), since each reads only the key set by that
 * mode.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

import java.security.SecureRandom;

public class IesCipher
    implements AsymmetricCipher
{
    private PublicKeyParams    encryptionKey;
    private PrivateKeyParams decryptionKey;
    private SecureRandom            random;

    public IesCipher()
    {
    }

    @Override
    public void init(boolean forEncryption, CipherParameters param)
    {
        if (forEncryption)
        {
            // A wrapped random source is kept for encrypt; without one the field keeps its earlier
            // value, and encrypt creates a SecureRandom if it is still null. A parameter of any
            // other type fails the cast.
            if (param instanceof RandomParametersHolder)
            {
                RandomParametersHolder rParam = (RandomParametersHolder)param;
                this.encryptionKey = (PublicKeyParams)rParam.getParameters();
                this.random = rParam.getRandom();
            }
            else
            {
                this.encryptionKey = (PublicKeyParams)param;
            }
        }
        else
        {
            this.decryptionKey = (PrivateKeyParams)param;
        }
    }

    @Override
    public byte[] encrypt(
        byte[]  in)
    {
        // setKey is applied to the object returned by copy(), not to the key's getParams() result.
        CodecParams params = encryptionKey.getParams().copy();

        params.setKey(encryptionKey.keyComponents.key);
        // The random block is params.blockSize bytes long and goes to encryptKey together with the
        // encoding key and the plaintext.
        byte[] r = new byte[params.blockSize];

        if (random == null)
        {
            random = new SecureRandom();
        }
        random.nextBytes(r);

        KeyWrapper keyWrapper = new KeyWrapper(params);

        byte[] encoding = params.encryptKey(encryptionKey.secretKeys.encodingKey, r, in);

        EncryptionResult result = params.deriveKeys(encoding, encryptionKey.keyComponents.key, encryptionKey.keyComponents.salt, in);

        byte[] shared = result.sharedSecret;
        long   nonce = result.nonce;
        int    macLength = result.macLength;

        CryptoContext cryptoContext = new CryptoContext();
        cryptoContext.setMode(3);
        cryptoContext.setNonce(nonce);
        cryptoContext.setLength(macLength);
        Recipient[] rs = keyWrapper.wrapKeys(shared, encryptionKey.secretKeys.wrappingKey, encryptionKey.keyComponents.key, cryptoContext);

        CryptoContext cryptoContext1 = new CryptoContext();
        cryptoContext1.setMode(3);
        cryptoContext1.setNonce(nonce);
        cryptoContext1.setLength(macLength);
        byte[] raw = keyWrapper.unwrapKeys(rs, shared, encryptionKey.keyComponents.key, cryptoContext1);

        CryptoContext cryptoContext2 = new CryptoContext();
        cryptoContext2.setMode(2);
        KeyDecryptor keyDecryptor = new KeyDecryptor(params, encryptionKey.getPointX(), encryptionKey.getPointY());
        byte[] payload = keyDecryptor.encryptPayload(raw, nonce, macLength);

        // Two slots beyond the recipients hold the leading key encoding and the trailing payload;
        // with 2 recipients the packet has 4 parts: encoding, recipient 0, recipient 1, payload.
        byte[][] packet = new byte[rs.length + 2][];
        int      pIndex = 0;

        packet[pIndex++] = encoding;

        for (int i = 0; i != rs.length; i++)
        {
            Recipient recipient = rs[i];
            // Each recipient block is its tag part followed by all of its key parts, joined in
            // order.
            packet[pIndex] = ByteArrayUtil.concat(recipient.tagPart, ByteArrayUtil.concatAll(recipient.keyPart));
            pIndex++;
        }

        packet[pIndex] = payload;

        return ByteArrayUtil.concatAll(packet);
    }

    @Override
    public boolean verify(
        byte[] sig,
        byte[] encoding)
    {
        CodecParams params = decryptionKey.getParams().copy();

        params.setKey(decryptionKey.getSeed());

        CryptoContext cryptoContext = new CryptoContext();
        // The incoming encoding is split, using the sizes from the copied params, into the key
        // encoding, recipients and tags read below.
        KeyMaterial keyMaterial = new KeyMaterial(params.blockSize, params.keySize, params.macSize, params.hashSize, params.nonceSize, params.encoding, encoding);
        byte[] lEncoding = keyMaterial.getEncodedKey();
        Recipient[] recipients = keyMaterial.getRecipients();
        Tag[] tags = keyMaterial.getTags();

        EncryptionResult result = params.deriveKeys(lEncoding, decryptionKey.getSeed(), decryptionKey.getPublicKey(), sig);

        byte[] shared = result.sharedSecret;
        long   nonce = result.nonce;
        int    macLength = result.macLength;

        cryptoContext.setMode(3);
        cryptoContext.setFlag(0);
        cryptoContext.setNonce(nonce);
        cryptoContext.setLength(macLength);

        KeyWrapper keyWrapper = new KeyWrapper(params);
        byte[] raw = keyWrapper.unwrapKeys(recipients, shared, decryptionKey.getSeed(), cryptoContext);

        // Mode changes from 3 to 2, while flag, nonce and MAC length are set again to the values
        // used for unwrapping.
        cryptoContext.setMode(2);
        cryptoContext.setFlag(0);
        cryptoContext.setNonce(nonce);
        cryptoContext.setLength(macLength);

        KeyDecryptor keyDecryptor = new KeyDecryptor(params, null, decryptionKey.getSeed());
        return keyDecryptor.verifyTags(raw, tags, decryptionKey.getSeed(), nonce, macLength, decryptionKey.getPublicKey());
    }
}
