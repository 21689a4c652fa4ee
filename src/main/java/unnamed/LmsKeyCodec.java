/*
 * Declares parsing a byte array into key parameters and checking such parameters.
 */
package unnamed;

public interface LmsKeyCodec
{
    org.bouncycastle.pqc.crypto.lms.m parseKey(byte[] mKeyString);

    boolean validateKey(org.bouncycastle.pqc.crypto.lms.m mKeyParameters);
}
