/*
 * ASN.1 object for a sequence of up to three optional, explicitly tagged fields. Tag 1 is an
 * IA5String name, tag 2 an issuer DisplayText, and tag 3 either a DirectoryName or Attributes2.
 * The public constructors each fill one of the two tag-3 forms. getInstance parses a sequence, and
 * toASN1Primitive writes the fields back in tag order, leaving out nulls.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.v;

public class TaggedIdentity
    extends ASN1Object {

    private String name;
    private DisplayText issuer;
    private DirectoryName directoryName;
    private Attributes2 otherName;

    public TaggedIdentity(String sid, DisplayText issuer, DirectoryName dn) {
        this.name = sid;
        this.issuer = issuer;
        this.directoryName = dn;
        this.otherName = null;
    }

    public TaggedIdentity(String sid, DisplayText issuer, Attributes2 attr) {
        this.name = sid;
        this.issuer = issuer;
        this.directoryName = null;
        this.otherName = attr;

    }

    private TaggedIdentity(ASN1Sequence seq) {
        // The sequence must hold one to three elements. Tags may come in any order, and a repeated
        // tag overwrites the earlier value.
        if (seq.size() < 1 || seq.size() > 3) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.getObjects();
        while (e.hasMoreElements()) {
            // Every element must be a context-specific tagged object, otherwise getInstance
            // throws.
            ASN1TaggedObject tagObj = ASN1TaggedObject.getInstance(e.nextElement(), BERTags.CONTEXT_SPECIFIC);

            switch (tagObj.getTagNo()) {
                case 1:
                    this.name = v.F(tagObj, true).j();
                    break;
                case 2:
                    this.issuer = DisplayText.getTagged(tagObj, true);
                    break;
                case 3:
                    // Tag 3's content is read as a DirectoryName when it is itself tagged and as
                    // Attributes2 otherwise. If both end up set, encoding writes only
                    // directoryName.
                    ASN1Object obj = tagObj.getExplicitBaseObject();
                    if (obj instanceof ASN1TaggedObject) {
                        directoryName = DirectoryName.getInstance(obj);
                    } else {
                        otherName = Attributes2.getInstance(obj);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Bad tag number: " + tagObj.getTagNo());
            }
        }
    }

    public static TaggedIdentity getInstance(
        Object obj) {
        // Null passes through as null, and an existing instance is returned unchanged.
        if (obj == null || obj instanceof TaggedIdentity) {
            return (TaggedIdentity) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new TaggedIdentity((ASN1Sequence) obj);
        }

        throw new IllegalArgumentException(
            "illegal object in getInstance: "
                + obj.getClass().getName());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Name and issuer are written only when set. Tag 3 is written when set, from otherName
        // whenever directoryName is null.
        ASN1EncodableVector v = new ASN1EncodableVector(3);
        if (name != null) {
            // The validating IA5String constructor throws IllegalArgumentException if the name has
            // characters outside IA5.
            v.add(new DERTaggedObject(true, 1, new DERIA5String(name, true)));
        }
        if (issuer != null) {
            v.add(new DERTaggedObject(true, 2, issuer));
        }
        if (directoryName != null) {
            v.add(new DERTaggedObject(true, 3, directoryName));
        } else if (otherName != null) {
            v.add(new DERTaggedObject(true, 3, otherName));
        }
        return new DERSequence(v);
    }

    public Attributes2 getOtherName() {
        return otherName;
    }

    /**
     * The tag-1 name, or null if it was absent.
     */
    public String getName2() {
        return name;
    }

    public DirectoryName getDirectoryName() {
        return directoryName;
    }

    public DisplayText getIssuer() {
        return issuer;
    }
}
