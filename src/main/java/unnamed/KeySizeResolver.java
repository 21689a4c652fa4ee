/*
 * Maps algorithm object identifiers to key sizes through a fixed table built once in the static
 * initializer and then made unmodifiable. getKeySize looks an OID up directly and getKeySizeOf
 * looks up the OID held by an AlgorithmIdentifier; both return -1 for an OID not in the table.
 * INSTANCE offers a shared resolver.
 */
package unnamed;

import org.bouncycastle.util.Integers;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class KeySizeResolver
    implements KeySizeProvider
{

    public static final KeySizeProvider INSTANCE = new KeySizeResolver();
    private static final Map keySizes;

    public KeySizeResolver()
    {
    }

    @Override
    public int getKeySize(ASN1ObjectIdentifier oid)
    {
        // A null or unknown OID makes HashMap.get return null, giving -1.
        Integer integer = (Integer)keySizes.get(oid);
        if (integer != null)
        {
            return integer.intValue();
        } else
        {
            return -1;
        }
    }

    @Override
    public int getKeySizeOf(AlgorithmIdentifier algorithmidentifier)
    {
        int i = getKeySize(algorithmidentifier.u());
        // Any result of 0 or below is reported as -1, so a miss and a non-positive table entry
        // look the same; a table entry of 192 passes through unchanged, while 0 would come back as
        // -1.
        if (i > 0)
        {
            return i;
        } else
        {
            return -1;
        }
    }

    static 
    {
        // If two constants name the same OID, the later put replaces the earlier size.
        Map map = new HashMap();
        map.put(new ASN1ObjectIdentifier("1.2.840.113533.7.66.10"), Integers.j(128));
        map.put(AlgorithmOids2.Y2, Integers.j(192));
        map.put(AlgorithmOids2.f4, Integers.j(192));
        map.put(AlgorithmOids2.S2, Integers.j(64));
        map.put(AlgorithmOids2.Q2, Integers.j(64));
        map.put(HashOids.y, Integers.j(128));
        map.put(HashOids.H, Integers.j(192));
        map.put(HashOids.Q, Integers.j(256));
        map.put(HashOids.C, Integers.j(128));
        map.put(HashOids.L, Integers.j(192));
        map.put(HashOids.U, Integers.j(256));
        map.put(HashOids.D, Integers.j(128));
        map.put(HashOids.M, Integers.j(192));
        map.put(HashOids.V, Integers.j(256));
        map.put(HashOids.B, Integers.j(128));
        map.put(HashOids.K, Integers.j(192));
        map.put(HashOids.T, Integers.j(256));
        map.put(HashOids.E, Integers.j(128));
        map.put(HashOids.N, Integers.j(192));
        map.put(HashOids.W, Integers.j(256));
        map.put(BlockCipherOids.a, Integers.j(128));
        map.put(BlockCipherOids.b, Integers.j(192));
        map.put(BlockCipherOids.c, Integers.j(256));
        map.put(BlockCipherOids.d, Integers.j(128));
        map.put(BlockCipherOids.e, Integers.j(192));
        map.put(BlockCipherOids.f, Integers.j(256));
        map.put(Cipher128Oids.a, Integers.j(128));
        map.put(NullParams.e, Integers.j(64));
        map.put(Cipher256Oids.f, Integers.j(256));
        // After this wrap any attempt to change the table throws UnsupportedOperationException.
        keySizes = Collections.unmodifiableMap(map);
    }
}
