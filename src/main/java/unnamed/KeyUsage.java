/*
 * Holds a set of flags in one int and encodes them as an ASN.1 DER bit string through Bouncy
 * Castle's int constructor. Each constant is a single bit, so combinations are formed with |; for
 * example BIT_128 | BIT_4 gives 132.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Primitive;

public class KeyUsage
  extends ASN1Object
{
  public static final int BIT_1 = 1;
  public static final int BIT_128 = 128;
  public static final int BIT_16 = 16;
  public static final int BIT_2 = 2;
  public static final int BIT_32 = 32;
  public static final int BIT_32768 = 32768;
  public static final int BIT_4 = 4;
  public static final int BIT_64 = 64;
  public static final int BIT_8 = 8;
  private int usageBits;
  
  public KeyUsage(int usageBits)
  {
    this.usageBits = usageBits;
  }
  
  @Override
  public ASN1Primitive toASN1Primitive()
  {
    return new org.bouncycastle.asn1.DERBitString(usageBits).toASN1Primitive();
  }
}
