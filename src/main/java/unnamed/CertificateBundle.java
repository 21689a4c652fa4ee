/*
 * Holds a header and an ordered array of certificate structures, and converts them to and from an
 * ASN.1 SEQUENCE of two elements: the header, then a nested SEQUENCE of the entries. getInstance
 * parses any input that ASN1Sequence.getInstance accepts, and toASN1Primitive writes the same
 * layout back in DER, so the two must keep the same element order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class CertificateBundle extends ASN1Object {
    private final CertificateBundleHeader header;
    private final CertificateStructure[] entries;

    public CertificateBundle(CertificateBundleHeader bundleHeader, CertificateStructure[] bundleEntries) {
        this.header = bundleHeader;
        // The array is copied so later changes to the caller's array do not reach the bundle; a
        // null array fails at length.
        this.entries = new CertificateStructure[bundleEntries.length];
        System.arraycopy(bundleEntries, 0, this.entries, 0, bundleEntries.length);
    }

    private CertificateBundle(ASN1Sequence bundleEncodable) {
        // Element 0 is the header and element 1 the sequence of entries; elements after the second
        // are not read.
        this.header = CertificateBundleHeader.getInstance(bundleEncodable.getObjectAt(0));
        ASN1Sequence certificates = ASN1Sequence.getInstance(bundleEncodable.getObjectAt(1));
        this.entries = new CertificateStructure[certificates.size()];

        for (int i = 0; i != this.entries.length; ++i) {
            this.entries[i] = CertificateStructure.getInstance(certificates.getObjectAt(i));
        }

    }

    public static CertificateBundle getInstance(Object certBundle) {
        // An existing bundle is returned as it is, and null yields null.
        if (certBundle instanceof CertificateBundle) {
            return (CertificateBundle) certBundle;
        } else {
            return certBundle != null ? new CertificateBundle(ASN1Sequence.getInstance(certBundle)) : null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector asn1BundleEncodable = new ASN1EncodableVector(2);
        asn1BundleEncodable.add(this.header);
        asn1BundleEncodable.add(new DERSequence(this.entries));
        return new DERSequence(asn1BundleEncodable);
    }

    public CertificateStructure[] getEntries() {
        // Returns a copy so callers cannot replace the bundle's entries.
        CertificateStructure[] certificateEntries = new CertificateStructure[this.entries.length];
        System.arraycopy(this.entries, 0, certificateEntries, 0, this.entries.length);
        return certificateEntries;
    }

    public CertificateBundleHeader getHeader() {
        return this.header;
    }
}
