package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

public class EncryptedKeyInfo2
    extends Asn1Object
{
    private Asn1Value        payload;
    private Attributes2 attributes;

    /**
     * No attributes are set here, so encoding yields a one-element sequence.
     */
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

    /**
     * Only one or two elements are accepted, and the optional second one is read as attributes.
     * Size 0 or 3 and above throws IllegalArgumentException.
     */
    private EncryptedKeyInfo2(
        org.bouncycastle.asn1.x  seq)
    {
        if (seq.size() < 1 || seq.size() > 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
        // The first element is either a bare octet string or an algorithm/key pair.
        final boolean isRaw = seq.H(0).i() instanceof s;
        final Asn1Value object = seq.H(0);
        payload = isRaw ? s.E(object) : KeyWithAlgorithm.getInstance(object);

        if (seq.size() > 1)
        {
           attributes = Attributes2.getInstance(seq.H(1));
        }
    }

    /**
     * An existing instance is returned as is, other non-null input is parsed, and null gives null.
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
            return new EncryptedKeyInfo2(org.bouncycastle.asn1.x.F(obj));
        }
        return null;
    }

    @Override
    public u i()
    {
        org.bouncycastle.asn1.e  v = new org.bouncycastle.asn1.e(2);
        v.a(payload);
        // Attributes are written only when present, so a parsed one-element sequence encodes back
        // to one element.
        if (attributes != null)
        {
            v.a(attributes);
        }
        return new r1(v);
    }
    
    public AlgorithmIdentifier getKey()
    {
        // The raw form carries no algorithm, so a NullParams identifier is returned in its place.
        return payload.i() instanceof s ? new AlgorithmIdentifier(NullParams.INSTANCE) : KeyWithAlgorithm.getInstance(payload).getAlgorithm();
    }
        
    public byte[] getKeyBytes()
    {
        return payload.i() instanceof s ? ((s)payload.i()).G() : KeyWithAlgorithm.getInstance(payload).getKeyBytes();
    }
    
    public Attributes2 getAttributes() 
    {
        return attributes;
    }
}
