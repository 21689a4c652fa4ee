/*
 * Maps a fixed set of algorithm object identifiers to key lengths in bits; the map is filled once
 * in a static initializer and read through a single lookup.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class KeyLengthRegistry
{
    private static Map  KEY_LENGTHS = new HashMap();

    static
    {
        KEY_LENGTHS.put(AlgorithmOids2.oid192, IntegerUtil.valueOf(192));

        KEY_LENGTHS.put(HashOids.oid128, IntegerUtil.valueOf(128));
        KEY_LENGTHS.put(HashOids.oid192, IntegerUtil.valueOf(192));
        KEY_LENGTHS.put(HashOids.oid256, IntegerUtil.valueOf(256));

        KEY_LENGTHS.put(CipherOids.oid128, IntegerUtil.valueOf(128));
        KEY_LENGTHS.put(CipherOids.oid192, IntegerUtil.valueOf(192));
        KEY_LENGTHS.put(CipherOids.oid256, IntegerUtil.valueOf(256));
    }

    /**
     * Returns the registered length, or -1 when the identifier has no entry; a null argument also
     * gives -1.
     */
    public static int getKeyLength(ASN1ObjectIdentifier algorithm)
    {
        Integer length = (Integer)KEY_LENGTHS.get(algorithm);

        return (length != null) ? length.intValue() : -1;
    }
}
