/*
 * Wraps an ASN.1 SEQUENCE holding an EC private key: version 1, the key as an OCTET STRING, and
 * optional explicitly tagged [0] parameters and [1] public key. The key-based constructors build
 * that sequence. The sequence constructor adopts an existing one without checks. The getters read
 * the sequence back by position or by tag number.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Sequence;

public class EcPrivateKeyStructure2
    extends ASN1Object
{
    private ASN1Sequence  sequence;

    public EcPrivateKeyStructure2(
        BigInteger key)
    {
        // The key's byte form comes from ap0.c; getKeyValue reads these bytes back as an unsigned
        // number.
        byte[] bytes = ap0.c(key);

        // A capacity of 2 matches the version and key, the only elements this constructor adds.
        e v = new e(2);

        v.a(new ASN1Integer(1L));
        v.a(new DEROctetString(bytes));

        sequence = new DERSequence(v);
    }

    public EcPrivateKeyStructure2(
        BigInteger key, 
        l0 parameters)
    {
        this(key, null, parameters);
    }

    public EcPrivateKeyStructure2(
        BigInteger key, 
        ASN1BitString pubKey, 
        l0 parameters)
    {
        byte[] bytes = ap0.c(key);

        // A capacity of 4 leaves room for the version, the key and both optional tagged fields.
        e v = new e(4);

        v.a(new ASN1Integer(1L));
        v.a(new DEROctetString(bytes));

        if (parameters != null)
        {
            // Explicit tag 0 for parameters is added before tag 1, so the encoded order is fixed
            // whichever optional fields are present.
            v.a(new DERTaggedObject(true, 0, parameters));
        }

        if (pubKey != null)
        {
            v.a(new DERTaggedObject(true, 1, pubKey));
        }

        sequence = new DERSequence(v);
    }

    public EcPrivateKeyStructure2(
        ASN1Sequence  sequence)
    {
        // The sequence is not checked here; getKeyValue assumes element 1 is an OCTET STRING.
        this.sequence = sequence;
    }

    private ASN1Primitive getTaggedObject(int tagNo)
    {
        // Scans every element and returns the inner primitive of the first tagged object whose
        // number matches, or null if none does.
        for (Enumeration e = sequence.getObjects(); e.hasMoreElements();)
        {
            l0 obj = (l0)e.nextElement();

            if (obj instanceof ASN1TaggedObject)
            {
                ASN1TaggedObject tag = (ASN1TaggedObject)obj;

                if (tag.getTagNo() == tagNo)
                {
                    return tag.getExplicitBaseObject().toASN1Primitive();
                }
            }
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return sequence;
    }
    
    public BigInteger getKeyValue()
    {
        ASN1OctetString octs = (ASN1OctetString)sequence.getObjectAt(1);

        // Signum 1 makes the octets unsigned, so a leading 0xFF byte still gives a positive key
        // rather than a negative one.
        return new BigInteger(1, octs.getOctets());
    }

    public ASN1Primitive getParameters()
    {
        return getTaggedObject(0);
    }
    
    public ASN1BitString getPublicKey()
    {
        // Returns null when the sequence has no [1] element.
        return (ASN1BitString)getTaggedObject(1);
    }
}
