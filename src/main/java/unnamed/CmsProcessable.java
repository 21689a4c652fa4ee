/*
 * Wraps an ASN.1 object and its content-type OID as typed CMS content and writes that content to a
 * stream as DER. A sequence is written as the concatenated DER encodings of its elements, with no
 * outer sequence header; any other object is written as its DER contents octets, without the tag
 * and length octets.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cms.CMSException;

public class CmsProcessable implements TypedContent {
    private final ASN1ObjectIdentifier contentType;
    private final ASN1Encodable content;

    public CmsProcessable(ASN1ObjectIdentifier contentType, ASN1Encodable content) {
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public Object getContent() {
        return this.content;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, CMSException {
        if (this.content instanceof org.bouncycastle.asn1.ASN1Sequence) {
            // Each element is encoded on its own, so the output is the elements back to back.
            for (ASN1Encodable encObj : org.bouncycastle.asn1.ASN1Sequence.getInstance(this.content)) {
                out.write(encObj.toASN1Primitive().getEncoded("DER"));
            }
        } else {
            byte[] enc = this.content.toASN1Primitive().getEncoded("DER");
            // Index 1 is the first octet after the tag.
            int index = 1;

            // skip the tag and the length octets, write only the contents
            while((enc[index] & 255) > 127) {
                ++index;
            }

            // Output starts one octet past where the loop stopped; e.g. a short-form encoding 04
            // 03 xx xx xx leaves index at 1 and writes the three bytes from offset 2.
            out.write(enc, index + 1, enc.length - (index + 1));
        }

    }

    @Override
    public ASN1ObjectIdentifier getContentType() {
        return this.contentType;
    }
}
