/*
 * Models a three-element ASN.1 sequence of a FirstChoice, an object identifier and an arbitrary
 * encodable. It is parsed through fromObject or getInstance and written back in the same order as
 * a DER sequence.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Three-element ASN.1 sequence.
 */
public class KeyInfoSequence extends ASN1Object
{

	private final FirstChoice algorithm;
	private final ASN1ObjectIdentifier serialNumber;
	private final ASN1Encodable data;

	public KeyInfoSequence(FirstChoice algorithm, ASN1ObjectIdentifier serialNumber, ASN1Encodable data)
	{
		this.algorithm = algorithm;
		this.serialNumber = serialNumber;
		this.data = data;
	}

	private KeyInfoSequence(org.bouncycastle.asn1.ASN1Sequence seq)
	{
		// The size is checked before the indexed reads, so a wrong-sized sequence fails with a
		// clear message and does not go out of bounds.
		if (seq.size() != 3)
		{
			throw new IllegalArgumentException("incorrect sequence size");
		}
		this.algorithm = FirstChoice.getInstance(seq.getObjectAt(0));
		this.serialNumber = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(1));
		this.data = seq.getObjectAt(2);
	}

	/**
	 * Returns an existing instance as is and returns null for null. Anything else is converted
	 * with ASN1Sequence.getInstance, which rejects non-sequence input.
	 */
	public static KeyInfoSequence fromObject(Object o)
	{
		if (o instanceof KeyInfoSequence)
		{
			return (KeyInfoSequence) o;
		}
		else if (o != null)
		{
			return new KeyInfoSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
		}
		return null;
	}

	/**
	 * The explicit flag controls how the tagged object is unwrapped into a sequence before it is
	 * parsed.
	 */
	public static KeyInfoSequence getInstance(org.bouncycastle.asn1.ASN1TaggedObject obj, boolean explicit)
	{
		return KeyInfoSequence.fromObject(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj, explicit));
	}

	@Override
	public ASN1Primitive toASN1Primitive()
	{
		// The order must match the indices read by the private constructor so that encoding and
		// parsing round-trip.
		org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(3);
		v.add(algorithm);
		v.add(serialNumber);
		v.add(data);
		return new DERSequence(v);
	}

	public FirstChoice getAlgorithm()
	{
		return algorithm;
	}

	public ASN1ObjectIdentifier getSerialNumber()
	{
		return serialNumber;
	}

	public ASN1Encodable getData()
	{
		return data;
	}
}
