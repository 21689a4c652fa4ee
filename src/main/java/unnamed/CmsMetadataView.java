/*
 * Wraps a CmsMetadata that may be null and exposes its digest and encryption OIDs as strings,
 * along with its parameters. Each getter returns null when there is no metadata. initCalculator
 * writes the DER encoding into the digest calculator's stream only when the metadata is present
 * and protected; otherwise it writes nothing.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import java.io.IOException;

import org.bouncycastle.cms.CMSException;

class CmsMetadataView {
    private final CmsMetadata metaData;

    CmsMetadataView(CmsMetadata metaData) {
        this.metaData = metaData;
    }

    private String oidToString(ASN1Encodable oid) {
        // A missing OID becomes null rather than a string.
        return oid != null ? oid.toString() : null;
    }

    String getDigestOid() {
        return metaData != null ? this.oidToString(metaData.getDigestOid()) : null;
    }

    String getEncryptionOid() {
        return metaData != null ? this.oidToString(metaData.getEncryptionOid()) : null;
    }

    MetadataParameters getParameters() {
        return metaData != null ? metaData.getParameters() : null;
    }

    void initCalculator(DigestCalculator2 digCalc) throws CMSException {
        // Feeds the DER encoding of the metadata into the calculator when it is protected.
        if (metaData != null && metaData.isProtected()) {
            try {
                digCalc.getOutputStream().write(metaData.getEncoded("DER"));
            } catch (IOException e) {
                // The I/O failure is rethrown as a CMSException that keeps the original as its
                // cause.
                throw new CMSException("unable to initialise calculator from metaData: " + e.getMessage(), e);
            }
        }
    }
}
