/*
 * Wraps a list of Asn1Attribute values as an ASN.1 object that encodes as a DER SEQUENCE. It can
 * be built from a Java list, through the Builder, or by parsing an existing sequence with
 * getInstance. The list is kept as an unmodifiable view, so getAttributes cannot change it. The
 * public constructor does not copy, so later changes to the given list still show through,
 * including addAttribute calls made on a Builder after build.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class AttributeList extends ASN1Object {

    private final List<Asn1Attribute> attributes;

    public AttributeList(List<Asn1Attribute> attributes) {
        this.attributes = Collections.unmodifiableList(attributes);
    }

    private AttributeList(ASN1Sequence sequence) {
        List<Asn1Attribute> list = new ArrayList<>();

        for (Object object : sequence) {
            list.add(Asn1Attribute.getInstance(object));
        }

        this.attributes = Collections.unmodifiableList(list);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the argument itself if it is already an AttributeList and null for null. Otherwise
     * it parses the argument as a sequence and converts each element with
     * Asn1Attribute.getInstance; ASN1Sequence.getInstance throws for input that is not a sequence.
     */
    public static AttributeList getInstance(Object object) {
        if (object instanceof AttributeList) {
            return (AttributeList) object;
        } else {
            return object != null ? new AttributeList(ASN1Sequence.getInstance(object)) : null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(this.attributes.toArray(new Asn1Attribute[0]));
    }

    public int size() {
        return this.attributes.size();
    }

    public List<Asn1Attribute> getAttributes() {
        return this.attributes;
    }

    public static class Builder {

        private final List<Asn1Attribute> attributes = new ArrayList<>();

        public Builder addAttribute(Asn1Attribute... asn1Attribute) {
            this.attributes.addAll(Arrays.asList(asn1Attribute));
            return this;
        }

        public AttributeList build() {
            return new AttributeList(this.attributes);
        }
    }
}
