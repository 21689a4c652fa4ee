package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.asn1.r;
import org.bouncycastle.cms.CMSException;

public class CmsProcessable implements TypedContent {
    private final r contentType;
    private final Asn1Value content;

    public CmsProcessable(r contentType, Asn1Value content) {
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public Object getContent() {
        return this.content;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, CMSException {
        // Each element from x.F is written as its own complete DER encoding.
        if (this.content instanceof org.bouncycastle.asn1.x) {
            for (Asn1Value encObj : org.bouncycastle.asn1.x.F(this.content)) {
                out.write(encObj.toPrimitive().getEncoded("DER"));
            }
        } else {
            byte[] enc = this.content.toPrimitive().getEncoded("DER");
            int index = 1;

            // skip the tag and the length octets, write only the contents
            while((enc[index] & 255) > 127) {
                ++index;
            }

            // For the short-form encoding 04 03 AA BB CC, index stays 1, so only the three bytes
            // AA BB CC are written.
            out.write(enc, index + 1, enc.length - (index + 1));
        }

    }

    @Override
    public r getContentType() {
        return this.contentType;
    }
}
