package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

public class AlgorithmRecord extends Asn1Object
{
    s first;
    s second;
    org.bouncycastle.asn1.n version;
    AlgorithmIdentifier algorithm;

    public AlgorithmRecord(AlgorithmIdentifier algorithm, s first, s second, org.bouncycastle.asn1.n version) {
        this.algorithm = algorithm;
        this.first = first;
        this.second = second;
        this.version = version;
    }

    /**
     * The sequence needs at least four elements, read as algorithm, first, second and version; a
     * wrong element type throws ClassCastException.
     */
    private AlgorithmRecord(org.bouncycastle.asn1.x sequence) {
        algorithm = AlgorithmIdentifier.getInstance(sequence.H(0));
        first = (s) sequence.H(1);
        second = (s) sequence.H(2);
        version = (org.bouncycastle.asn1.n) sequence.H(3);
    }

    // Treats a missing value and an ASN.1 NULL as equal
    private boolean nullSafeEquals(Asn1Value left, Asn1Value right) {
        if (left == right) {
            return true;
        } else if (left == null) {
            return org.bouncycastle.asn1.l1.b.y(right);
        } else if (org.bouncycastle.asn1.l1.b.y(left) && right == null) {
            return true;
        } else {
            return left.equals(right);
        }
    }

    /**
     * The same instance is returned unchanged, and null gives null.
     */
    public static AlgorithmRecord getInstance(Object obj)
    {
        if (obj instanceof AlgorithmRecord) {
            return (AlgorithmRecord) obj;
        } else {
            return obj != null ? new AlgorithmRecord(org.bouncycastle.asn1.x.F(obj)) : null;
        }
    }

    public static AlgorithmRecord getInstance(org.bouncycastle.asn1.c0 taggedObject, boolean explicit) {
        return getInstance(org.bouncycastle.asn1.x.G(taggedObject, explicit));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Asn1Value)) {
            return false;
        } else {
            try {
                AlgorithmRecord other = AlgorithmRecord.getInstance(obj);

                if (!this.algorithm.getAlgorithm().z(other.algorithm.getAlgorithm())) {
                    return false;
                }

                // Parameters go through nullSafeEquals, so absent parameters and an ASN.1 NULL
                // compare equal.
                if (!nullSafeEquals(algorithm.getParameters(), other.algorithm.getParameters()))
                {
                    return false;
                }

                if (!this.first.z(other.first)) {
                    return false;
                }

                if (!this.second.z(other.second)) {
                    return false;
                }

                if (!this.version.z(other.version)) {
                    return false;
                }

                return true;


            } catch (Exception e) {
            }

            return false;
        }
    }

    @Override
    public int hashCode() {

        Asn1Value parameters = algorithm.getParameters();

        // Both of those parameter forms add 0, keeping hash equal for records that equals matches.
        // With every other hash 1 the result is 2800.
        return (parameters != null && !org.bouncycastle.asn1.l1.b.y(parameters) ? parameters.hashCode() : 0)
                + (algorithm.getAlgorithm().hashCode()
                + (this.first.hashCode() + (this.second.hashCode() + this.version.hashCode() * 7) * 7) * 7) * 7;
    }

    @Override
    public u i()
    {
        // Write in the same order the parsing constructor reads, or encoded records will not parse
        // back.
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(4);

        v.a(this.algorithm);
        v.a(this.first);
        v.a(this.second);
        v.a(this.version);

        return new r1(v);
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

    public s getSecond() {
        return second;
    }

    public s getFirst() {
        return first;
    }

    public org.bouncycastle.asn1.n getVersion() {
        return version;
    }
}
