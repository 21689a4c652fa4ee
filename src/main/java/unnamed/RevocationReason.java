/*
 * An ASN.1 ENUMERATED limited to the values 0 through 13, with a shared constant for each. Every
 * public constructor builds the value through the Bouncy Castle superclass and then calls
 * validateValue. An out-of-range value therefore throws before the object can be used.
 */
package unnamed;

import java.math.BigInteger;

public class RevocationReason extends org.bouncycastle.asn1.ASN1Enumerated {
  public static final RevocationReason VALUE_0 = new RevocationReason(0);
  public static final RevocationReason VALUE_1 = new RevocationReason(1);
  public static final RevocationReason VALUE_2 = new RevocationReason(2);
  public static final RevocationReason VALUE_3 = new RevocationReason(3);
  public static final RevocationReason VALUE_4 = new RevocationReason(4);
  public static final RevocationReason VALUE_5 = new RevocationReason(5);
  public static final RevocationReason VALUE_6 = new RevocationReason(6);
  public static final RevocationReason VALUE_7 = new RevocationReason(7);
  public static final RevocationReason VALUE_8 = new RevocationReason(8);
  public static final RevocationReason VALUE_9 = new RevocationReason(9);
  public static final RevocationReason VALUE_10 = new RevocationReason(10);
  public static final RevocationReason VALUE_11 = new RevocationReason(11);
  public static final RevocationReason VALUE_12 = new RevocationReason(12);
  public static final RevocationReason VALUE_13 = new RevocationReason(13);

  public RevocationReason(int value) {
    super(value);
    validateValue();
  }

  public RevocationReason(BigInteger value) {
    super(value);
    validateValue();
  }

  /**
   * Used by fromObject: passing through the BigInteger constructor reruns the range check on
   * converted input.
   */
  private RevocationReason(org.bouncycastle.asn1.ASN1Enumerated arg) {this(arg.getValue());}

  public RevocationReason(byte[] value) {
    super(value);
    validateValue();
  }

  /**
   * Checks intValue against both ends, so -1 and 14 throw while 0 and 13 pass.
   */
  protected void validateValue() {
    if (getValue().intValue() < 0) {
      throw new IllegalArgumentException("invalid enumeration value " + getValue());
    } else if (getValue().intValue() > 13) {
      throw new IllegalArgumentException("invalid enumeration value " + getValue());
    }
  }

  /**
   * Returns an instance of this class unchanged and maps null to null. Anything else is converted
   * through ASN1Enumerated.getInstance and range-checked.
   */
  public static RevocationReason fromObject(Object obj) {
    if (obj instanceof RevocationReason) {
      return (RevocationReason) obj;
    } else if (obj != null) {
      return new RevocationReason(org.bouncycastle.asn1.ASN1Enumerated.getInstance(obj));
    }
    return null;
  }
}
