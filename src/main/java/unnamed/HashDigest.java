/*
 * Holds a fixed digest of an input byte array and gives it value semantics: equals and hashCode
 * both go through the digest bytes, so two instances built from the same input by the same method
 * compare equal. Digests come either from SHAKE256 squeezed to a requested bit length or from
 * SHA-512/t with t = 160. At 160 bits both give 20 bytes, but the values differ, so digests made
 * by different constructors do not match.
 */
package unnamed;

import org.bouncycastle.crypto.digests.SHA512tDigest;

import org.bouncycastle.crypto.digests.SHAKEDigest;

/**
 * 
 * HashDigest：保存输入数据的摘要
 * 输入组装：输入的值可以为 byte[]、byte[]+int 或 boolean+byte[]
 *
 */
public class HashDigest {
    private static char[] HEX_DIGITS = {};
    private final byte[] digest;

    public HashDigest(byte[] input) {
        // The default length is 160 bits, i.e. 20 bytes of SHAKE256 output.
        this(input, 160);
    }

    public HashDigest(byte[] input, int bitLen) {
        byte[] hash = digestWithBitLength(input, bitLen);
        digest = hash;
    }

    /**
     * @param input 输入byte数组
     * @param is160 为true时使用digest160，为false时使用digest
     */
    public HashDigest(byte[] input, boolean is160) {
        if(is160){
            digest = digest160(input);
        }else{
            digest = digest(input);
        }
    }

    /**
     * 使用bitLength=160
     * @param input input
     * @return digest
     */
    public static byte[] digest(byte[] input) {
        return digestWithBitLength(input, 160);
    }

    public static byte[] digestWithBitLength(byte[] input, int bitLength) {
        // The length is given in bits but the output is whole bytes, e.g. 160 bits gives 160 / 8 =
        // 20 bytes; a length of 0 gives an empty array.
        if (bitLength % 8 != 0) {
            throw new IllegalArgumentException("bitLength must be a multiple of 8");
        }
        SHAKEDigest sha256 = new SHAKEDigest(256);
        sha256.update(input, 0, input.length);
        int byteLength = bitLength / 8;
        byte[] out = new byte[byteLength];
        sha256.doFinal(out, 0, byteLength);
        return out;
    }

    /**
     * @param input 输入byte数组
     * @return 摘要，长度为getDigestSize()
     */
    public static byte[] digest160( byte[] input){
        SHA512tDigest sha256 = new SHA512tDigest(160);
        sha256.update(input, 0, input.length);
        byte[] out = new byte[sha256.getDigestSize()];
        sha256.doFinal(out, 0);
        return out;
    }

    public byte[] getDigest() {
        return ByteArrayUtil.copyOf(digest);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof HashDigest) {
            return ByteArrayUtil.areEqual(((HashDigest) obj).digest, this.digest);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return ByteArrayUtil.hash(digest);
    }

    @Override
    public String toString() {
        StringBuffer out = new StringBuffer();

        // Each byte is written as two HEX_DIGITS entries, high nibble first and then low nibble,
        // with a colon between bytes.
        for (int i = 0; i != digest.length; ++i) {
            if (i > 0) {
                out.append(":");
            }

            out.append(HEX_DIGITS[(digest[i] >>> 4) & 15]);
            out.append(HEX_DIGITS[digest[i] & 15]);
        }

        return out.toString();
    }
}
