/*
 * Represents a five-element ASN.1 SEQUENCE as typed fields: tbsInfo, issuer, validity, subject and
 * an IA5String extensions value. getInstance either returns an existing instance or parses
 * anything ASN1Sequence.getInstance accepts, reading the elements by position 0 to 4.
 * toASN1Primitive writes them back in the same order, so parsing and encoding must stay aligned.
 * Builder gathers the fields one at a time and hands them to the public constructor.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.ASN1IA5String;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * 由五个元素组成的 ASN.1 序列
 */
public class ContainerSequence extends ASN1Object {

    /**
     * All five fields are final and fixed at construction; their declaration order matches the
     * element positions used when parsing and encoding.
     */
    private final KeyEncodingInfo tbsInfo;
    private final KeyParameterSpec issuer;
    private final Validity validity;
    private final ClientFactory subject;
    private final org.bouncycastle.asn1.ASN1IA5String extensions;

    /**
     * 读值，构成对象
     *
     * @param seq 含五个元素的序列
     */
    private ContainerSequence(org.bouncycastle.asn1.ASN1Sequence seq) {
        // Any sequence that does not have exactly five elements is rejected, and position 4 is
        // read unconditionally, so that slot must always be present in the encoding.
        if (seq.size() != 5)
            throw new IllegalArgumentException("expected sequence size of 5");
        tbsInfo = KeyEncodingInfo.getInstance(seq.getObjectAt(0));
        issuer = KeyParameterSpec.getInstance(seq.getObjectAt(1));
        validity = Validity.getInstance(seq.getObjectAt(2));
        subject = ClientFactory.getInstance(seq.getObjectAt(3));
        // Element 4 is first wrapped through OptionalValue and then cast to ASN1IA5String, the
        // mirror of how toASN1Primitive writes it.
        extensions = OptionalValue.getInstance(seq.getObjectAt(4)).castValue(ASN1IA5String.class);

    }

    /**
     * 放值，构造对象
     */
    public ContainerSequence(KeyEncodingInfo tbs, KeyParameterSpec issuer, Validity validity, ClientFactory subject, ASN1IA5String extensions) {
        // Stores the values as given without checking them; this is also the path Builder.build
        // takes.
        this.tbsInfo = tbs;
        this.issuer = issuer;
        this.validity = validity;
        this.subject = subject;
        this.extensions = extensions;
    }

    public static Builder builder() {
        return new Builder();
    }

    ///////////////////////////////// 工厂方法区  //////////////////////////

    /**
     * 对象是否是本类型，转型或者读值
     *
     * @param o 待转换对象
     * @return 本类型对象，o 为 null 时返回 null
     */
    public static ContainerSequence getInstance(Object o) {
        // An object that is already a ContainerSequence is returned as is, without being parsed
        // again; any other non-null object goes through ASN1Sequence parsing.
        if (o instanceof ContainerSequence)
            return (ContainerSequence) o;
        else if (o != null)
            return new ContainerSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));

        return null;
    }

    public static class Builder {
        private KeyEncodingInfo tbsInfo;
        private KeyParameterSpec issuer;
        private Validity validity;
        private ClientFactory subject;
        private DERIA5String extensions;

        public ContainerSequence build() {
            // Any field whose setter was never called is passed through as null.
            return new ContainerSequence(this.tbsInfo, this.issuer, this.validity, this.subject, this.extensions);
        }

        public Builder setExtensionsName(String extensionsName) {
            // Wraps a plain string as a DERIA5String; this setter and setExtensions write the same
            // field, so whichever is called last wins.
            this.extensions = new DERIA5String(extensionsName);
            return this;
        }

        public Builder setExtensions(DERIA5String extensions) {
            this.extensions = extensions;
            return this;
        }

        public Builder setIssuer(KeyParameterSpec issuer) {
            this.issuer = issuer;
            return this;
        }

        public Builder setSubject(ClientFactory subject) {
            this.subject = subject;
            return this;
        }

        public Builder setValidity(Validity validity) {
            this.validity = validity;
            return this;
        }

        public Builder setTbsInfo(KeyEncodingInfo tbsInfo) {
            this.tbsInfo = tbsInfo;
            return this;
        }
    }

    //////////////////////// 本对象 -> 标准对象 /////////////////////////////

    /**
     * 将五个元素依次编码为 ASN.1 序列
     *
     * @return 编码后的 ASN.1 对象
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        // Encodes the elements in order 0 to 4, with extensions wrapped in OptionalValue to match
        // how the private constructor reads position 4.
        return Asn1Utils.toAsn1Sequence(
                tbsInfo,
                issuer,
                validity,
                subject,
                OptionalValue.getInstance(extensions));
    }

    public ASN1IA5String getExtensions() {
        return extensions;
    }

    public KeyParameterSpec getIssuer() {
        return issuer;
    }

    public ClientFactory getSubject() {
        return subject;
    }

    public Validity getValidity() {
        return validity;
    }

    public KeyEncodingInfo getTbsInfo() {
        return tbsInfo;
    }
}
