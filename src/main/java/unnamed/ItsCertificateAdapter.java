/*
 * Exposes a KeyBundleSequence as a CertificateHolderSource, reading its subject, encryption key
 * and validity period from it and verifying its signature.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.its.ITSPublicEncryptionKey;
import org.bouncycastle.its.ITSValidityPeriod;

public class ItsCertificateAdapter
        implements CertificateHolderSource
{
    private final KeyBundleSequence holder;

    public ItsCertificateAdapter(KeyBundleSequence holder)
    {
        this.holder = holder;

    }

    public SubjectInfo getSubjectInfo()
    {
        return holder.getSignature();
    }

    public ITSPublicEncryptionKey getEncryptionKey()
    {
        EncryptionKeyData cek = holder.getExtra().getEncryptionKey();

        // Null when the extra part carries no encryption key.
        return cek != null ? new ITSPublicEncryptionKey(cek) : null;
    }

    public ITSValidityPeriod getValidityPeriod()
    {
        return new ITSValidityPeriod(holder.getExtra().getValidityPeriod());
    }

    public boolean verifyWith(VerifierSource verifierSource)
            throws java.lang.Exception
    {
        // The algorithm in the attributes selects the verifier. The extra part, encoded with
        // EXTRA_SCHEMA, is the signed content, and the stream is closed before verify checks it
        // against the encoded attributes key.
        SignedStreamVerifier verifier = verifierSource.get(holder.getAttributes().getAlgorithm());

        OutputStream output = verifier.getOutputStream();

        output.write(EncodingUtil.toByteArray(holder.getExtra(), SchemaDefinitions.EXTRA_SCHEMA.getDefinition()));

        output.close();

        return verifier.verify(CurveKeyCodec.encodeKey(holder.getAttributes()));
    }

    public KeyBundleSequence getSource()
    {
        return holder;
    }

    @Override
    public byte[] getEncoded()
            throws IOException
    {
        // Encodes the whole holder with HOLDER_SCHEMA.
        return EncodingUtil.toByteArray(holder, SchemaDefinitions.HOLDER_SCHEMA.getDefinition());
    }
}
