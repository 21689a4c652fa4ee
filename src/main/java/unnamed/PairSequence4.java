/*
 * Pairs an X.500 name with an ASN.1 integer and encodes them as a two-element DER SEQUENCE, name
 * first. The constructors take the pair from several sources, converting names with
 * X500Name.getInstance and wrapping BigIntegers in ASN1Integer. The ASN1Sequence constructor and
 * getInstance decode the same positional layout that toASN1Primitive writes.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class PairSequence4
        extends ASN1Object {
  private org.bouncycastle.asn1.x500.X500Name component;
  private org.bouncycastle.asn1.ASN1Integer serial;

  public PairSequence4(CertificateStructure paramCertificateStructure) {
    this.component = paramCertificateStructure.getSubject();
    this.serial = paramCertificateStructure.getVersion();
  }

  public PairSequence4(org.bouncycastle.asn1.x500.X500Name paramComponentSpec, BigInteger paramBigInteger) {
    this.component = paramComponentSpec;
    // The BigInteger is wrapped in an ASN1Integer, the type that toASN1Primitive adds to the
    // sequence.
    this.serial = new org.bouncycastle.asn1.ASN1Integer(paramBigInteger);
  }

  public PairSequence4(ComponentSerialPair paramComponentSerialPair) {
    this.component = paramComponentSerialPair.getComponent();
    this.serial = paramComponentSerialPair.getSerial();
  }

  public PairSequence4(ComponentSpec paramComponentSpec, BigInteger paramBigInteger) {
    this.component = org.bouncycastle.asn1.x500.X500Name.getInstance(paramComponentSpec);
    this.serial = new org.bouncycastle.asn1.ASN1Integer(paramBigInteger);
  }

  public PairSequence4(ComponentSpec paramComponentSpec, org.bouncycastle.asn1.ASN1Integer paramDERInteger) {
    this.component = org.bouncycastle.asn1.x500.X500Name.getInstance(paramComponentSpec);
    this.serial = paramDERInteger;
  }

  /**
   * The sequence needs at least two elements. Element 1 must already be an
   * org.bouncycastle.asn1.ASN1Integer, or the cast throws ClassCastException.
   */
  public PairSequence4(org.bouncycastle.asn1.ASN1Sequence paramASN1Sequence) {
    this.component = org.bouncycastle.asn1.x500.X500Name.getInstance(paramASN1Sequence.getObjectAt(0));
    this.serial = (org.bouncycastle.asn1.ASN1Integer) paramASN1Sequence.getObjectAt(1);
  }

  /**
   * An existing PairSequence4 is returned as is and null yields null; anything else is first read
   * as an ASN1Sequence and then split by position.
   */
  public static PairSequence4 getInstance(Object paramObject) {
    if ((paramObject instanceof PairSequence4)) {
      return (PairSequence4) paramObject;
    }
    if (paramObject != null) {
      return new PairSequence4(org.bouncycastle.asn1.ASN1Sequence.getInstance(paramObject));
    }
    return null;
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    org.bouncycastle.asn1.ASN1EncodableVector localASN1EncodableVector = new org.bouncycastle.asn1.ASN1EncodableVector(2);
    // The add order must match the reading order in the sequence constructor, element 0 the name
    // and element 1 the integer; swapping it breaks round trips through getInstance.
    localASN1EncodableVector.add(this.component);
    localASN1EncodableVector.add(this.serial);
    return new DERSequence(localASN1EncodableVector);
  }

  public org.bouncycastle.asn1.x500.X500Name getComponent() {
    return this.component;
  }

  public org.bouncycastle.asn1.ASN1Integer getSerial() {
    return this.serial;
  }
}
