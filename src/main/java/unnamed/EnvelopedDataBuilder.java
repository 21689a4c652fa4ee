/*
 * Envelopes an encoded KeyCardRequest for the recipients added through addRecipient and wraps the
 * resulting structure in an ArchiveControlResult. The content is encoded once in the constructor,
 * and the same generator that collects recipients is used by generate.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.io.IOException;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.s;

public class EnvelopedDataBuilder
{

    private CMSProcessableByteArray certStore;
    private s generator;

    public EnvelopedDataBuilder(RainbowPrivateKeyInfo rainbowprivatekeyinfo, DirectoryName directoryname)
    {
        ASN1Object keyInfo = new KeyCardRequest(rainbowprivatekeyinfo, directoryname);
        try
        {
            // An encoding failure becomes IllegalStateException, so construction fails at once
            // rather than leaving certStore null.
            certStore = new CMSProcessableByteArray(ContentTypeOids.KEY_AND_NAME_INFO, keyInfo.getEncoded());
        }
        catch (IOException e)
        {
            throw new IllegalStateException("unable to encode key and general name info");
        }
        generator = new s();
    }

    public EnvelopedDataBuilder addRecipient(RecipientGenerator recipientgenerator)
    {
        // Returns this so recipient calls can be chained before generate.
        generator.a(recipientgenerator);
        return this;
    }

    public ArchiveControlResult generate(ContentEncryptor contentencryptor)
        throws CMSException
    {
        return new ArchiveControlResult(new ArchiveOptionsHolder(new EncryptedKeyHolder(EnvelopedStructure.getInstance(generator.e(certStore, contentencryptor).g().u()))));
    }
}
