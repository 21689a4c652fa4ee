package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * Holds an optional algorithm plus public and private key bytes. Elements are always ordered
 * algorithm (if set), public key, private key.
 */
public class KeyPairEncoding
    extends t0 {

    private final s publicKey;
    private final s privateKey;
    private final ij algorithm;

    public KeyPairEncoding(ij algorithm, byte[] publicKey, byte[] privateKey)
    {
        this.algorithm = algorithm;
        this.publicKey = new n1(publicKey);
        this.privateKey = new n1(privateKey);
    }

    /**
     * Leaves the algorithm null, so the encoding has only two elements.
     */
    public KeyPairEncoding(byte[] publicKey, byte[] privateKey)
    {
        this(null, publicKey, privateKey);
    }


    private KeyPairEncoding(x seq)
    {
        // The offset moves past the algorithm only when one is present. With 3 elements the keys
        // are read at 1 and 2, otherwise at 0 and 1.
        int offset = 0;

        // The algorithm is optional and only present in a three-element sequence.
        if (seq.size() == 3)
        {
            this.algorithm = ij.v(seq.H(offset++));
        }
        else
        {
            this.algorithm = null;
        }

        this.publicKey = s.E(seq.H(offset++));
        this.privateKey = s.E(seq.H(offset++));
    }

    @Override
    public u i()
    {
        // A capacity of 3 covers the largest form. Only two elements are added when there is no
        // algorithm.
        e v = new e(3);

        // This order must match the parsing constructor, which reads the keys by position.
        addOptional(v, algorithm);
        v.a(publicKey);
        v.a(privateKey);

        return new r1(v);
    }

    private void addOptional(e v, l0 obj)
    {
        if (obj != null)
        {
            v.a(obj);
        }
    }

    public byte[] getPrivateKey()
    {
        return privateKey.G();
    }

    public byte[] getPublicKey()
    {
        return publicKey.G();
    }

    public ij getAlgorithm()
    {
        return algorithm;
    }

    /**
     * Returns the same instance unchanged, parses any other non-null object, and returns null for
     * null.
     */
    public static KeyPairEncoding getInstance(Object obj)
    {
        if (obj instanceof KeyPairEncoding)
        {
            return (KeyPairEncoding)obj;
        }
        else if (obj != null)
        {
            return new KeyPairEncoding(x.F(obj));
        }

        return null;
    }

    public static class VersionedAlgorithm
        extends t0
    {
        private final n version;
        private final zu4 algorithmId;

        public VersionedAlgorithm(n version, zu4 algorithmId)
        {
            this.version = version;
            this.algorithmId = algorithmId;
        }

        public VersionedAlgorithm(x seq)
        {
            // Exactly two elements are required, version then algorithm id. Any other size throws.
            if (seq.size() != 2)
            {
                throw new IllegalArgumentException("expected sequence size of 2");
            }

            this.version = n.E(seq.H(0));
            this.algorithmId = zu4.v(seq.H(1));
        }

        public static VersionedAlgorithm getInstance(Object o)
        {
            if (o instanceof VersionedAlgorithm)
            {
                return (VersionedAlgorithm)o;
            }
            else if (o != null)
            {
                return new VersionedAlgorithm(x.F(o));
            }

            return null;
        }

        @Override
        public u i()
        {
            // The version and algorithm id order must match the parsing constructor.
            l0[] v = new l0[]{
                version, algorithmId};

            return new r1(v);
        }

        public n getVersion()
        {
            return version;
        }

        public zu4 getAlgorithmId()
        {
            return algorithmId;
        }

    }

}
