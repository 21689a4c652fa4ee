package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

public class CertificateBundle extends Asn1Object {
    private final CertificateBundleHeader header;
    private final CertificateStructure[] entries;

    /**
     * Copies the array, so later changes to the caller's array do not reach this bundle.
     */
    public CertificateBundle(CertificateBundleHeader bundleHeader, CertificateStructure[] bundleEntries) {
        this.header = bundleHeader;
        this.entries = new CertificateStructure[bundleEntries.length];
        System.arraycopy(bundleEntries, 0, this.entries, 0, bundleEntries.length);
    }

    /**
     * Element 0 is the header and element 1 the certificate sequence. Further elements are
     * ignored. An empty sequence gives zero entries.
     */
    private CertificateBundle(x bundleEncodable) {
        this.header = CertificateBundleHeader.getInstance(bundleEncodable.H(0));
        x certificates = x.F(bundleEncodable.H(1));
        this.entries = new CertificateStructure[certificates.size()];

        for (int i = 0; i != this.entries.length; ++i) {
            this.entries[i] = CertificateStructure.getInstance(certificates.H(i));
        }

    }

    public static CertificateBundle getInstance(Object certBundle) {
        if (certBundle instanceof CertificateBundle) {
            return (CertificateBundle) certBundle;
        } else {
            return certBundle != null ? new CertificateBundle(x.F(certBundle)) : null;
        }
    }

    @Override
    public u i() {
        // Header then certificate sequence, the same order the parsing constructor reads.
        e asn1BundleEncodable = new e(2);
        asn1BundleEncodable.a(this.header);
        asn1BundleEncodable.a(new r1(this.entries));
        return new r1(asn1BundleEncodable);
    }

    /**
     * Returns a copy, so callers cannot change the stored entries.
     */
    public CertificateStructure[] getEntries() {
        CertificateStructure[] certificateEntries = new CertificateStructure[this.entries.length];
        System.arraycopy(this.entries, 0, certificateEntries, 0, this.entries.length);
        return certificateEntries;
    }

    public CertificateBundleHeader getHeader() {
        return this.header;
    }
}
