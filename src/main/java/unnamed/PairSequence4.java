package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * A two-element sequence holding a component followed by a serial.
 */
public class PairSequence4
        extends Asn1Object {
  private DomainParameters2 component;
  private org.bouncycastle.asn1.n serial;

  public PairSequence4(CertificateStructure paramCertificateStructure) {
    this.component = paramCertificateStructure.getSubject();
    this.serial = paramCertificateStructure.getVersion();
  }

  public PairSequence4(DomainParameters2 paramComponentSpec, BigInteger paramBigInteger) {
    this.component = paramComponentSpec;
    this.serial = new org.bouncycastle.asn1.n(paramBigInteger);
  }

  public PairSequence4(ComponentSerialPair paramComponentSerialPair) {
    this.component = paramComponentSerialPair.getComponent();
    this.serial = paramComponentSerialPair.getSerial();
  }

  public PairSequence4(ComponentSpec paramComponentSpec, BigInteger paramBigInteger) {
    this.component = DomainParameters2.getInstance(paramComponentSpec);
    this.serial = new org.bouncycastle.asn1.n(paramBigInteger);
  }

  public PairSequence4(ComponentSpec paramComponentSpec, org.bouncycastle.asn1.n paramDERInteger) {
    this.component = DomainParameters2.getInstance(paramComponentSpec);
    this.serial = paramDERInteger;
  }

  /**
   * The sequence needs at least two elements. Element 1 must already be an
   * org.bouncycastle.asn1.n, or the cast throws ClassCastException.
   */
  public PairSequence4(org.bouncycastle.asn1.x paramASN1Sequence) {
    this.component = DomainParameters2.getInstance(paramASN1Sequence.H(0));
    this.serial = (org.bouncycastle.asn1.n) paramASN1Sequence.H(1);
  }

  /**
   * An existing instance is returned as is, and null gives null. Anything else is parsed as a
   * sequence.
   */
  public static PairSequence4 getInstance(Object paramObject) {
    if ((paramObject instanceof PairSequence4)) {
      return (PairSequence4) paramObject;
    }
    if (paramObject != null) {
      return new PairSequence4(org.bouncycastle.asn1.x.F(paramObject));
    }
    return null;
  }

  @Override
  public u toAsn1Object() {
    // The component is encoded first and the serial second. The sequence constructor reads them
    // back at positions 0 and 1, so both orders must match.
    org.bouncycastle.asn1.e localASN1EncodableVector = new org.bouncycastle.asn1.e(2);
    localASN1EncodableVector.a(this.component);
    localASN1EncodableVector.a(this.serial);
    return new r1(localASN1EncodableVector);
  }

  public DomainParameters2 getComponent() {
    return this.component;
  }

  public org.bouncycastle.asn1.n getSerial() {
    return this.serial;
  }
}
