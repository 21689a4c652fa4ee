package unnamed;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * Three-element ASN.1 sequence.
 */
public class KeyInfoSequence extends Asn1Object
{

	private final FirstChoice algorithm;
	private final r serialNumber;
	private final Asn1Value data;

	public KeyInfoSequence(FirstChoice algorithm, r serialNumber, Asn1Value data)
	{
		this.algorithm = algorithm;
		this.serialNumber = serialNumber;
		this.data = data;
	}

	/**
	 * Expects exactly three elements, in the order algorithm, serial number, data. Any other size
	 * throws IllegalArgumentException.
	 */
	private KeyInfoSequence(org.bouncycastle.asn1.x seq)
	{
		if (seq.size() != 3)
		{
			throw new IllegalArgumentException("incorrect sequence size");
		}
		this.algorithm = FirstChoice.getInstance(seq.H(0));
		this.serialNumber = r.J(seq.H(1));
		this.data = seq.H(2);
	}

	/**
	 * Returns the same instance when given a KeyInfoSequence, null when given null, and otherwise
	 * parses o as a sequence.
	 */
	public static KeyInfoSequence fromObject(Object o)
	{
		if (o instanceof KeyInfoSequence)
		{
			return (KeyInfoSequence) o;
		}
		else if (o != null)
		{
			return new KeyInfoSequence(org.bouncycastle.asn1.x.F(o));
		}
		return null;
	}

	public static KeyInfoSequence getInstance(org.bouncycastle.asn1.c0 obj, boolean explicit)
	{
		return KeyInfoSequence.fromObject(org.bouncycastle.asn1.x.G(obj, explicit));
	}

	@Override
	public u toAsn1Primitive()
	{
		// Encodes the fields in the order the parsing constructor reads them, so a round trip
		// keeps the positions.
		org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(3);
		v.a(algorithm);
		v.a(serialNumber);
		v.a(data);
		return new r1(v);
	}

	public FirstChoice getAlgorithm()
	{
		return algorithm;
	}

	public r getSerialNumber()
	{
		return serialNumber;
	}

	public Asn1Value getData()
	{
		return data;
	}
}
