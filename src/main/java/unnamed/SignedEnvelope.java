/*
 * ASN.1 object made of an algorithm value, a name and optional extensions, held in that order. It
 * is built from its parts or through Builder, or parsed by getInstance from a three-element
 * sequence, and toASN1Primitive writes the same three slots back as a DER sequence, so parsing and
 * encoding match by position.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class SignedEnvelope
    extends ASN1Object
{
    private final UnsignedShortAsn1 algorithm;
    private final EnvelopeName name;
    private final EnvelopeExtensions extensions;

    public static Builder builder()
    {
        return new Builder();
    }

    public SignedEnvelope(UnsignedShortAsn1 applicationpolicyidentifier, EnvelopeName envelopename, EnvelopeExtensions envelopeextensions)
    {
        algorithm = applicationpolicyidentifier;
        name = envelopename;
        extensions = envelopeextensions;
    }

    private SignedEnvelope(ASN1Sequence sequence)
    {
        // Exactly three elements are required even when extensions are absent, matching the three
        // slots toASN1Primitive always writes.
        if (sequence.size() != 3)
        {
            throw new IllegalArgumentException("expected sequence size of 3");
        } else
        {
            algorithm = UnsignedShortAsn1.fromObject(sequence.getObjectAt(0));
            name = EnvelopeName.getInstance(sequence.getObjectAt(1));
            // The third slot is read through OptionalValue, and toASN1Primitive writes it through
            // the same helper.
            extensions = OptionalValue.getOptionalValue(EnvelopeExtensions.class, sequence.getObjectAt(2));
            return;
        }
    }

    public static SignedEnvelope getInstance(Object obj)
    {
        // An existing instance is returned as is and null maps to null; anything else is read as
        // an ASN1Sequence, which throws IllegalArgumentException for input that cannot be one.
        if (obj instanceof SignedEnvelope)
        {
            return (SignedEnvelope)obj;
        }
        if (obj != null)
        {
            return new SignedEnvelope(ASN1Sequence.getInstance(obj));
        } else
        {
            return null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1Encodable aasn1encodable[] = new ASN1Encodable[3];
        aasn1encodable[0] = algorithm;
        aasn1encodable[1] = name;
        aasn1encodable[2] = OptionalValue.getInstance(extensions);
        return new DERSequence(aasn1encodable);
    }

    public EnvelopeExtensions getExtensions()
    {
        return extensions;
    }

    public UnsignedShortAsn1 getAlgorithm()
    {
        return algorithm;
    }

    public EnvelopeName getName()
    {
        return name;
    }

    public static class Builder
    {

        private UnsignedShortAsn1 algorithm;
        private EnvelopeName name;
        private EnvelopeExtensions extensions;

        /**
         * No field is checked, so any part left unset reaches the constructor as null.
         */
        public SignedEnvelope build()
        {
            return new SignedEnvelope(algorithm, name, extensions);
        }

        public Builder setExtensions(EnvelopeExtensions envelopeextensions)
        {
            extensions = envelopeextensions;
            return this;
        }

        public Builder setAlgorithm(UnsignedShortAsn1 applicationpolicyidentifier)
        {
            algorithm = applicationpolicyidentifier;
            return this;
        }

        public Builder setName(EnvelopeName envelopename)
        {
            name = envelopename;
            return this;
        }
    }

}
