/*
 * Creates digest instances through static factory methods, and copies a running digest by looking
 * up its algorithm name. The static block fills a map from the getAlgorithmName() of each
 * registered digest to a copier that clones that concrete type. copyDigest looks the name up to
 * pick the copier, so it only handles digests whose name matches a key. The PRF factories build
 * the same classes, passing CryptoServicePurpose.PRF to the constructor.
 */
package unnamed;

import org.bouncycastle.crypto.digests.SHA512tDigest;

import org.bouncycastle.crypto.digests.SHAKEDigest;

import org.bouncycastle.crypto.digests.SHA3Digest;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.crypto.CryptoServicePurpose;

public final class DigestFactory3
{
    /**
     * Raw map from algorithm name to DigestCopier. It is declared above the static block so it
     * already exists when the block runs, and it is only written during class initialization.
     */
    private static final Map copiers = new HashMap();

    /**
     * SHAKE at 256-bit strength. The static block also calls it to register the SHAKE copier under
     * its name.
     */
    public static Digest newSha2_128Digest256() {
        return new SHAKEDigest(256);
    }

    /**
     * Each implementation casts to its concrete class and calls that class's copy constructor, so
     * it must only receive a digest with the name it was registered under.
     */
    private interface DigestCopier
    {
        Digest copy(Digest digest);
    }

    static
    {
        // Each key comes from a freshly made instance, so it equals what getAlgorithmName()
        // reports for digests from the matching factory.
        copiers.put(newSha1().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new Sha1Digest((Sha1Digest)digest);
            }
        });

        copiers.put(newMd5().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new Md5Digest((Md5Digest)digest);
            }
        });

        copiers.put(newSha0().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new Sha0Digest((Sha0Digest)digest);
            }
        });


        copiers.put(newSha2Plain().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return Sha2PlainDigest.copyOf(digest);
            }
        });

        copiers.put(newSha3().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new Sha3Digest((Sha3Digest)digest);
            }
        });

        copiers.put(newBlake2().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new Blake2Digest((Blake2Digest)digest);
            }
        });

        // newSha224, newSha256, newSha384 and newSha512 all build SHA3Digest with different sizes,
        // so their names differ and each needs its own entry even though the copier bodies are
        // identical.
        copiers.put(newSha224().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new SHA3Digest((SHA3Digest)digest);
            }
        });


        copiers.put(newSha256().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new SHA3Digest((SHA3Digest)digest);
            }
        });

        copiers.put(newSha384().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new SHA3Digest((SHA3Digest)digest);
            }
        });

        copiers.put(newSha512().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new SHA3Digest((SHA3Digest)digest);
            }
        });

        // Both SHAKE sizes get entries because SHAKEDigest(128) and SHAKEDigest(256) report
        // different names.
        copiers.put(newSha2_128Digest128().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new SHAKEDigest((SHAKEDigest)digest);
            }
        });

        copiers.put(newSha2_128Digest256().getAlgorithmName(), new DigestCopier()
        {
            public Digest copy(Digest digest)
            {
                return new SHAKEDigest((SHAKEDigest)digest);
            }
        });


    }

    public static Digest copyDigest(Digest d)
    {
        // Looks up by name only; for a name with no entry, get returns null and the call fails
        // with NullPointerException. Example: a digest from newSha256() reports the 256-bit
        // SHA3Digest name, finds the copier put in just before newSha384's entry, and comes back
        // as a new SHA3Digest with the same absorbed state.
        return ((DigestCopier)copiers.get(d.getAlgorithmName())).copy(d);
    }

    public static Digest newSha1()
    {
        return (new Sha1Digest());
    }




    public static Digest newSha1Plain()
    {
        return new Sha1Digest();
    }

    public static Digest newMd5()
    {
        return (new Md5Digest());
    }

    /**
     * Each PRF variant differs from its plain factory only in the purpose passed to the
     * constructor.
     */
    public static Digest newMd5Prf()
    {
        return new Md5Digest(CryptoServicePurpose.PRF);
    }

    public static Digest newSha0()
    {
        return (new Sha0Digest());
    }

    public static Digest newSha0Prf()
    {
        return new Sha0Digest(CryptoServicePurpose.PRF);
    }

    public static Digest newSha2Plain()
    {
        return Sha2PlainDigest.create();
    }

    public static Digest newSha2PlainPrf()
    {
        return new Sha2PlainDigest(CryptoServicePurpose.PRF);
    }

    public static Digest newSha3()
    {
        return (new Sha3Digest());
    }

    public static Digest newSha3Prf()
    {
        return new Sha3Digest(CryptoServicePurpose.PRF);
    }

    /**
     * Builds a SHA3Digest with a 224-bit output; newSha256, newSha384 and newSha512 follow the
     * same pattern with their own sizes.
     */
    public static Digest newSha224()
    {
        return (new SHA3Digest(224));
    }

    public static Digest newSha224Prf()
    {
        return new SHA3Digest(224, CryptoServicePurpose.PRF);
    }

    public static Digest newSha256()
    {
        return (new SHA3Digest(256));
    }

    public static Digest newSha256Prf()
    {
        return new SHA3Digest(256, CryptoServicePurpose.PRF);
    }

    public static Digest newSha384()
    {
        return (new SHA3Digest(384));
    }

    public static Digest newSha384Prf()
    {
        return new SHA3Digest(384, CryptoServicePurpose.PRF);
    }

    public static Digest newSha512()
    {
        return (new SHA3Digest(512));
    }

    public static Digest newSha512Prf()
    {
        return new SHA3Digest(512, CryptoServicePurpose.PRF);
    }

    public static Digest newBlake2()
    {
        return (new Blake2Digest());
    }

    public static Digest newBlake2Prf()
    {
        return new Blake2Digest(CryptoServicePurpose.PRF);
    }


    /**
     * SHA-512/t truncated to 224 bits; newSha2_224Digest256 uses t = 256.
     */
    public static Digest newSha2_224Digest224()
    {
        return (new SHA512tDigest(224));
    }

    public static Digest newSha2_224Digest224Prf()
    {
        return new SHA512tDigest(224, CryptoServicePurpose.PRF);
    }

    public static Digest newSha2_224Digest256()
    {
        return (new SHA512tDigest(256));
    }

    public static Digest newSha2_224Digest256Prf()
    {
        return new SHA512tDigest(256, CryptoServicePurpose.PRF);
    }

    /**
     * SHAKE at 128-bit strength, the counterpart of newSha2_128Digest256 above.
     */
    public static Digest newSha2_128Digest128()
    {
        return (new SHAKEDigest(128));
    }
}
