/*
 * Models an ASN.1 value encoded as a DER sequence of a key payload followed by optional
 * attributes. The payload is either a bare octet string or a KeyWithAlgorithm pair; the public
 * constructors always build the pair, while fromObject can parse either form. getKey and
 * getKeyBytes test the payload's form on every call and read from whichever form is present.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class EncryptedKeyInfo2
    extends ASN1Object
{
    private ASN1Encodable        payload;
    private Attributes2 attributes;

    public EncryptedKeyInfo2(
        AlgorithmIdentifier keyEncryptionAlgorithm,
        byte[]              encryptedKey)
    {
        payload = new KeyWithAlgorithm(keyEncryptionAlgorithm, encryptedKey);
    }
    
    public EncryptedKeyInfo2(
        AlgorithmIdentifier keyEncryptionAlgorithm,
        byte[] encryptedKey,
        Attributes2 attributes)
    {
        payload = new KeyWithAlgorithm(keyEncryptionAlgorithm, encryptedKey);
        this.attributes = attributes;
    }

    private EncryptedKeyInfo2(
        org.bouncycastle.asn1.ASN1Sequence  seq)
    {
        // Only one- or two-element sequences are accepted; element 0 is the payload and element 1,
        // if present, the attributes, the same order toASN1Primitive writes.
        if (seq.size() < 1 || seq.size() > 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        // The first element is either a bare octet string or an algorithm/key pair.
        final boolean isRaw = seq.getObjectAt(0).toASN1Primitive() instanceof ASN1OctetString;
        final ASN1Encodable object = seq.getObjectAt(0);
        payload = isRaw ? ASN1OctetString.getInstance(object) : KeyWithAlgorithm.getInstance(object);

        if (seq.size() > 1)
        {
           attributes = Attributes2.getInstance(seq.getObjectAt(1));
        }
    }

    /**
     * Null gives null and an existing instance is returned as is; anything else goes through
     * ASN1Sequence.getInstance, which throws for objects it cannot read as a sequence.
     */
    public static EncryptedKeyInfo2 fromObject(
        Object  obj)
    {
        if (obj instanceof EncryptedKeyInfo2)
        {
            return (EncryptedKeyInfo2)obj;
        }
        else if (obj != null)
        {
            return new EncryptedKeyInfo2(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        org.bouncycastle.asn1.ASN1EncodableVector  v = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        v.add(payload);
        if (attributes != null)
        {
            v.add(attributes);
        }
        return new DERSequence(v);
    }
    
    public AlgorithmIdentifier getKey()
    {
        // A bare octet string carries no algorithm, so a fixed identifier built from
        // NullParams.INSTANCE is returned in its place.
        return payload.toASN1Primitive() instanceof ASN1OctetString ? new AlgorithmIdentifier(NullParams.INSTANCE) : KeyWithAlgorithm.getInstance(payload).getAlgorithm();
    }
        
    public byte[] getKeyBytes()
    {
        return payload.toASN1Primitive() instanceof ASN1OctetString ? ((ASN1OctetString)payload.toASN1Primitive()).getOctets() : KeyWithAlgorithm.getInstance(payload).getKeyBytes();
    }
    
    public Attributes2 getAttributes() 
    {
        // Null when the two-argument constructor was used or the parsed sequence had one element.
        return attributes;
    }
}
