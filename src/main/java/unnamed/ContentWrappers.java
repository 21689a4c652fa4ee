/*
 * Static factories that wrap a z0 in one of two private subclasses: DlWrapper overrides i to
 * return l.s("DL"), while ParamsWrapper passes its superclass a rebuilt SignerInfoData holding the
 * given AlgorithmIdentifier.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;

import org.bouncycastle.cms.z0;

public class ContentWrappers
{
    public static z0 wrap(final z0 contentGenerator)
    {
        return new DlWrapper(contentGenerator);
    }

    public static z0 wrapWith(final z0 contentGenerator, final AlgorithmIdentifier signatureAlgorithm)
    {
        return new ParamsWrapper(contentGenerator, signatureAlgorithm);
    }

    private static class DlWrapper
        extends z0
    {
        protected DlWrapper(z0 contentGenerator)
        {
            super(contentGenerator);
        }

        @Override
        public byte[] i() throws IOException
        {
            return l.s("DL");
        }
    }

    private static class ParamsWrapper
        extends z0
    {
        protected ParamsWrapper(z0 contentGenerator, AlgorithmIdentifier algorithmIdentifier)
        {
            // The new SignerInfoData is built in a static helper because no instance method can
            // run before the super call.
            super(contentGenerator, replaceParams(contentGenerator.i, algorithmIdentifier));
        }

        /**
         * Returns a fresh object rather than changing header; only the slot between digest
         * algorithm and signature takes the new identifier.
         */
        private static SignerInfoData replaceParams(SignerInfoData header, AlgorithmIdentifier algorithmIdentifier) {
            return new SignerInfoData(header.getSignerId(), header.getSignedAttributes(), header.getDigestAlgorithm(),
                algorithmIdentifier, header.getSignature(), header.getUnsignedAttributes());
        }
    }
}
