package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import com.huawei.fttr.module.nas.trans.commons.exception.SpnegoException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for SPNEGO tokens wrapped in a context-tagged CHOICE. Subclasses supply the tag number, the
 * handling of each tagged item, and the contents writer.
 */
public abstract class SpnegoTokenCodec {

    public final int tokenTagNo;

    public SpnegoTokenCodec(int ber) {
        this.tokenTagNo = ber;
    }

    /**
     * Accepts only a tagged value with tokenTagNo that wraps a SEQUENCE. Every element must be
     * tagged and is passed to parseTaggedItem in order. Anything else throws.
     */
    public void parseChoice(ASN1Encodable<?> ut) throws SpnegoException {
        if (ut instanceof TaggedValue) {
            TaggedValue lt = (TaggedValue) ut;

            if (lt.getTagNo() == this.tokenTagNo) {
                // Expecting a sequence
                ASN1Encodable<?> seq = lt.getObject();

                if (!(seq instanceof SequenceValue)) {
                    throw new SpnegoException("Expected a SEQUENCE");
                }

                SequenceValue seqT = (SequenceValue) seq;

                for (ASN1Encodable<?> next : seqT) {
                    if (!(next instanceof TaggedValue)) {
                        throw new SpnegoException("Expected an ASN.1 TaggedObject as contents");
                    }

                    this.parseTaggedItem((TaggedValue) next);
                }

                return;
            }
        }

        throw new SpnegoException("Expected to find the CHOICE header");
    }

    public abstract void writeContents(PacketBuffer<?> out) throws SpnegoException;

    public abstract void parseTaggedItem(TaggedValue tto) throws SpnegoException;

    public void writeToken(PacketBuffer<?> out, ASN1Encodable<?> choice) throws IOException {
        // The payload goes inside a constructed context tag numbered tokenTagNo.
        TaggedValue tTag = new TaggedValue(TagSpec.contextTag(tokenTagNo).constructed(), choice);

        List<ASN1Encodable<?>> fields = new ArrayList<ASN1Encodable<?>>();
        fields.add(new ObjectIdentifierValue("1.3.6.1.5.5.2"));
        fields.add(tTag); // The actual payload

        // The outer application tag 0 wraps the mechanism OID followed by the payload, in that
        // order.
        TaggedValue t1 = new TaggedValue(TagSpec.applicationTag(0), new SequenceValue(fields), false);

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // DER bytes are built in memory and handed to out in one call. The writer is closed even
        // when encoding fails.
        try (Asn1Writer dos = new Asn1Writer(new DerEncoding(), bao)) {
            dos.writeObject(t1);
        }

        out.putBytes(bao.toByteArray());
    }
}
