/*
 * Wraps name/value pairs in an ASN.1 structure: an outer DERSequence holding one two-element
 * DERSequence per pair. Pairs come from a single key/value, parallel arrays, a Hashtable of OID
 * strings, or an existing sequence via getInstance.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;
import java.util.Hashtable;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Holds name/value pairs, each as its own two-element DERSequence wrapped in a DERSequence.
 */
public class NameValueSequence extends ASN1Object {
  /**
   * Built once by each constructor and returned as-is by toASN1Primitive.
   */
  org.bouncycastle.asn1.ASN1Sequence sequence = null;

  public NameValueSequence(Utf8StringContainer key, Utf8StringContainer val) {
    org.bouncycastle.asn1.ASN1EncodableVector temp = new org.bouncycastle.asn1.ASN1EncodableVector(2);
    temp.add(key);
    temp.add(val);

    // Yields an outer sequence with exactly one pair inside.
    this.sequence = new DERSequence( new DERSequence(temp));
  }
  /**
   * Keys and values must both be String OIDs in dotted form such as "1.2.3". Anything else fails
   * in the ASN1ObjectIdentifier constructor or the String cast. Pair order follows the Hashtable's
   * enumeration order.
   */
  public NameValueSequence(Hashtable pairs) {
    org.bouncycastle.asn1.ASN1EncodableVector values = new org.bouncycastle.asn1.ASN1EncodableVector(pairs.size());
    for (Enumeration<String> e = pairs.keys(); e.hasMoreElements();) {
      org.bouncycastle.asn1.ASN1EncodableVector temp = new org.bouncycastle.asn1.ASN1EncodableVector(2);
      String key = e.nextElement();
      String val = (String) pairs.get(key);
      temp.add(new ASN1ObjectIdentifier(key));
      temp.add(new ASN1ObjectIdentifier(val));
      values.add(new DERSequence(temp));
    }
    this.sequence = new DERSequence(values);
  }

  /**
   * Returns the same instance if one is given, and null for null. Anything else goes through ASN1Sequence.getInstance.
   */
  public static NameValueSequence getInstance(Object obj) {
    if (obj instanceof NameValueSequence) {
      return (NameValueSequence) obj;
    }
    if (obj != null) {
      // ASN1Sequence.getInstance rejects objects it cannot read as a sequence with an
      // IllegalArgumentException.
      return new NameValueSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
    }
    return null;
  }

  private NameValueSequence(org.bouncycastle.asn1.ASN1Sequence sequence) {
    this.sequence = sequence;
  }
  public NameValueSequence(Utf8StringContainer[] keys, Utf8StringContainer[] vals) {
    org.bouncycastle.asn1.ASN1EncodableVector nameValues = new org.bouncycastle.asn1.ASN1EncodableVector(keys.length);
    // The number of pairs comes from keys.length, so vals must be at least that long or indexing
    // throws.
    for (int i = 0; i != keys.length; i++) {
      org.bouncycastle.asn1.ASN1EncodableVector nameValue = new org.bouncycastle.asn1.ASN1EncodableVector(2);
      nameValue.add(keys[i]);
      nameValue.add(vals[i]);
      nameValues.add(new DERSequence(nameValue));

    }

    this.sequence = new DERSequence(nameValues);

  }

  @Override
  public ASN1Primitive toASN1Primitive() {

    return this.sequence;
  }


}
