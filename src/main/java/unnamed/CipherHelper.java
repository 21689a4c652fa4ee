/*
 * Derives cipher and MAC material from a password, salt and iteration count, driven by which
 * algorithm identifier is in use. Three static tables, filled once at class load, give the key
 * size per identifier, mark the identifiers that take no IV, and mark those whose derived key
 * bytes need adjusting. createParameters and createCipherOutput each build their own generator and
 * initialise it before deriving anything. createEngine picks a block engine for the identifier.
 */
package unnamed;

import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

class CipherHelper {

    /**
     * Raw collections keyed by identifier. Only the six identifiers put into keySizes have a size,
     * and only those are safe to pass to getKeySize.
     */
    private static Map keySizes = new HashMap();
    private static Set ivLessAlgorithms = new HashSet();
    private static Set keyWrapAlgorithms = new HashSet();

    static {
        keySizes.put(AlgorithmOids2.pbeKey128NoIv, IntegerUtil.valueOf(128));
        keySizes.put(AlgorithmOids2.pbeKey40NoIv, IntegerUtil.valueOf(40));

        keySizes.put(AlgorithmOids2.pbeParityKey192, IntegerUtil.valueOf(192));
        keySizes.put(AlgorithmOids2.pbeParityKey128, IntegerUtil.valueOf(128));

        keySizes.put(AlgorithmOids2.pbeKey128, IntegerUtil.valueOf(128));
        keySizes.put(AlgorithmOids2.pbeKey40, IntegerUtil.valueOf(40));

        ivLessAlgorithms.add(AlgorithmOids2.pbeKey128NoIv);
        ivLessAlgorithms.add(AlgorithmOids2.pbeKey40NoIv);

        keyWrapAlgorithms.add(AlgorithmOids2.pbeParityKey128);
        keyWrapAlgorithms.add(AlgorithmOids2.pbeParityKey192);
    }

    static CipherParameters createParameters(ASN1ObjectIdentifier algorithm, ItemCounter workerConfig, int blockSize, final PbeParams pbeP, final char[] password)
    {
        Pkcs12ParametersGenerator pbeGen = new Pkcs12ParametersGenerator(workerConfig);

        pbeGen.init(PasswordUtil.toBytes(password), pbeP.getSalt(), pbeP.getIterations().intValue());

        CipherParameters params;

        // IV-less identifiers get a key alone. All others get a key plus an IV.
        if (isIvLessAlgorithm(algorithm))
        {
            params = pbeGen.generateKeyParameters(getKeySize(algorithm));
        }
        else
        {
            // The IV length is given in bits, so an 8-byte block asks for a 64-bit IV.
            params = pbeGen.generateKeyAndIvParameters(getKeySize(algorithm), blockSize * 8);
            // The cast assumes the key-and-IV result wraps a KeyParameter. The key array is
            // changed in place, so the params returned below already carry the adjusted bytes.
            if (isKeyWrapAlgorithm(algorithm))
            {
                // these algorithms need their key bytes adjusted in place
                KeyBytesUtil.adjust(((KeyParameter)((CopiedBytesSource)params).getSource()).getKey());
            }
        }

        return params;
    }

    static CipherOutput createCipherOutput(final ASN1ObjectIdentifier algorithm, ItemCounter workerConfig, final PbeParams pbeP, final char[] password)
    {
        Pkcs12ParametersGenerator pbeGen = new Pkcs12ParametersGenerator(workerConfig);

        pbeGen.init(PasswordUtil.toBytes(password), pbeP.getSalt(), pbeP.getIterations().intValue());

        // The MAC key length is the config size in bytes times eight. For example, a size of 20
        // asks for a 160-bit key.
        final KeyParameter keyParams = (KeyParameter)pbeGen.generateMacParameters(workerConfig.getSize() * 8);
        // The one cipher instance is shared by every stream and result call of the returned
        // object.
        final OutputCipher cipher = new OutputCipher(workerConfig);
        cipher.init(keyParams);

        return new CipherOutput() {
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return new AlgorithmIdentifier(algorithm, pbeP);
            }

            @Override
            public OutputStream getOutputStream() {
                // Each call wraps the same cipher, so bytes written to any returned stream feed
                // one shared state.
                return new CipherOutputStream(cipher);
            }

            @Override
            public byte[] getResult() {
                // The buffer is sized from the cipher, and doFinal fills it with the final value.
                byte[] dig = new byte[cipher.getOutputSize()];
                cipher.doFinal(dig, 0);

                return dig;
            }

            @Override
            public ContentHolder getKey() {
                // Returns the password bytes, not the derived key, under the same identifier.
                return new ContentHolder(getAlgorithmIdentifier(), PasswordUtil.toBytes(password));
            }
        };
    }

    static BlockCipherEngine createEngine(ASN1ObjectIdentifier algorithm)
    {
        BlockCipher engine;
        // The engine is chosen by checking the identifier against two pairs of constants. An
        // identifier matching neither pair throws. The chosen engine is wrapped in chaining and
        // padding.
        if (algorithm.z(AlgorithmOids2.pbeParityKey192)
                || algorithm.z(AlgorithmOids2.pbeParityKey128))
        {
            engine = new org.bouncycastle.crypto.engines.j();
        }
        else if (algorithm.z(AlgorithmOids2.pbeKey128)
                || algorithm.z(AlgorithmOids2.pbeKey40))
        {
            engine = new org.bouncycastle.crypto.engines.x();
        }
        else
        {
            throw new IllegalStateException("unknown algorithm");
        }

        return new BlockCipherEngine(new ChainedBlockCipher(engine), new BlockPadding());
    }

    static int getKeySize(ASN1ObjectIdentifier algorithm)
    {
        // Unboxing the map lookup throws NullPointerException for an identifier without a size.
        return (Integer)keySizes.get(algorithm);
    }

    static boolean isIvLessAlgorithm(ASN1ObjectIdentifier algorithm)
    {
        return ivLessAlgorithms.contains(algorithm);
    }

    static boolean isKeyWrapAlgorithm(ASN1ObjectIdentifier algorithm)
    {
        return keyWrapAlgorithms.contains(algorithm);
    }
}
