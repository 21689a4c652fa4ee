package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * Holds name/value pairs, each as its own two-element e wrapped in r1.
 */
public class NameValueSequence extends Asn1Object {
  org.bouncycastle.asn1.x sequence = null;

  public NameValueSequence(Utf8StringContainer key, Utf8StringContainer val) {
    org.bouncycastle.asn1.e temp = new org.bouncycastle.asn1.e(2);
    temp.a(key);
    temp.a(val);

    this.sequence = new r1( new r1(temp));
  }
  public NameValueSequence(Hashtable pairs) {
    org.bouncycastle.asn1.e values = new org.bouncycastle.asn1.e(pairs.size());
    // Hashtable order is unspecified, so pair order can vary between runs. Non-String values fail
    // the cast with ClassCastException.
    for (Enumeration<String> e = pairs.keys(); e.hasMoreElements();) {
      org.bouncycastle.asn1.e temp = new org.bouncycastle.asn1.e(2);
      String key = e.nextElement();
      String val = (String) pairs.get(key);
      temp.a(new r(key));
      temp.a(new r(val));
      values.a(new r1(temp));
    }
    this.sequence = new r1(values);
  }

  /**
   * Returns the same instance if one is given, and null for null. Anything else goes through x.F.
   */
  public static NameValueSequence getInstance(Object obj) {
    if (obj instanceof NameValueSequence) {
      return (NameValueSequence) obj;
    }
    if (obj != null) {
      return new NameValueSequence(org.bouncycastle.asn1.x.F(obj));
    }
    return null;
  }

  private NameValueSequence(org.bouncycastle.asn1.x sequence) {
    this.sequence = sequence;
  }
  public NameValueSequence(Utf8StringContainer[] keys, Utf8StringContainer[] vals) {
    org.bouncycastle.asn1.e nameValues = new org.bouncycastle.asn1.e(keys.length);
    // vals must be at least as long as keys, or indexing throws. Extra vals are ignored.
    for (int i = 0; i != keys.length; i++) {
      org.bouncycastle.asn1.e nameValue = new org.bouncycastle.asn1.e(2);
      nameValue.a(keys[i]);
      nameValue.a(vals[i]);
      nameValues.a(new r1(nameValue));

    }

    this.sequence = new r1(nameValues);

  }

  @Override
  public u toASN1Primitive() {

    return this.sequence;
  }


}
