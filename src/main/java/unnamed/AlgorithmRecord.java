/*
 * Models an ASN.1 value made of four parts: an AlgorithmIdentifier, two octet strings and an
 * integer. It encodes them as a DER SEQUENCE in that order. getInstance accepts an existing
 * record, or anything ASN1Sequence.getInstance can turn into a sequence, which is then parsed by
 * position. equals compares each part and treats absent algorithm parameters and an ASN.1 NULL as
 * the same; hashCode follows the same rule.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class AlgorithmRecord extends ASN1Object
{
    /**
     * The field order here does not matter; encoding and parsing use the order algorithm, first,
     * second, version.
     */
    ASN1OctetString first;
    ASN1OctetString second;
    org.bouncycastle.asn1.ASN1Integer version;
    AlgorithmIdentifier algorithm;

    public AlgorithmRecord(AlgorithmIdentifier algorithm, ASN1OctetString first, ASN1OctetString second, org.bouncycastle.asn1.ASN1Integer version) {
        this.algorithm = algorithm;
        this.first = first;
        this.second = second;
        this.version = version;
    }

    /**
     * Assumes at least four elements in that order; a wrong element type makes a cast throw
     * ClassCastException.
     */
    private AlgorithmRecord(org.bouncycastle.asn1.ASN1Sequence sequence) {
        algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
        first = (ASN1OctetString) sequence.getObjectAt(1);
        second = (ASN1OctetString) sequence.getObjectAt(2);
        version = (org.bouncycastle.asn1.ASN1Integer) sequence.getObjectAt(3);
    }

    // Treats a missing value and an ASN.1 NULL as equal
    private boolean nullSafeEquals(ASN1Encodable left, ASN1Encodable right) {
        // For example, null parameters on one side and DERNull on the other count as equal.
        if (left == right) {
            return true;
        } else if (left == null) {
            return (right instanceof org.bouncycastle.asn1.ASN1Null);
        } else if ((left instanceof org.bouncycastle.asn1.ASN1Null) && right == null) {
            return true;
        } else {
            return left.equals(right);
        }
    }

    public static AlgorithmRecord getInstance(Object obj)
    {
        if (obj instanceof AlgorithmRecord) {
            return (AlgorithmRecord) obj;
        } else {
            // A null input gives null rather than an exception.
            return obj != null ? new AlgorithmRecord(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj)) : null;
        }
    }

    public static AlgorithmRecord getInstance(org.bouncycastle.asn1.ASN1TaggedObject taggedObject, boolean explicit) {
        // Unwraps the tagged object to a sequence, explicitly or implicitly, then parses it like
        // any other input.
        return getInstance(org.bouncycastle.asn1.ASN1Sequence.getInstance(taggedObject, explicit));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ASN1Encodable)) {
            return false;
        } else {
            try {
                // obj can be a raw sequence; a parse or cast failure is caught below, and the
                // method then returns false.
                AlgorithmRecord other = AlgorithmRecord.getInstance(obj);

                if (!this.algorithm.getAlgorithm().equals(other.algorithm.getAlgorithm())) {
                    return false;
                }

                // Compares parameters with the absent-equals-NULL rule, so the same algorithm
                // encoded either way is equal.
                if (!nullSafeEquals(algorithm.getParameters(), other.algorithm.getParameters()))
                {
                    return false;
                }

                if (!this.first.equals(other.first)) {
                    return false;
                }

                if (!this.second.equals(other.second)) {
                    return false;
                }

                if (!this.version.equals(other.version)) {
                    return false;
                }

                return true;


            } catch (Exception e) {
            }

            // Reached only when parsing the other object threw.
            return false;
        }
    }

    @Override
    public int hashCode() {

        ASN1Encodable parameters = algorithm.getParameters();

        // This expands to p + 7a + 49f + 343s + 2401v, where p is 0 for absent or NULL parameters,
        // which matches equals.
        return (parameters != null && !(parameters instanceof org.bouncycastle.asn1.ASN1Null) ? parameters.hashCode() : 0)
                + (algorithm.getAlgorithm().hashCode()
                + (this.first.hashCode() + (this.second.hashCode() + this.version.hashCode() * 7) * 7) * 7) * 7;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The order of the adds sets the encoding order and must match the positions read by the
        // private constructor.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(4);

        v.add(this.algorithm);
        v.add(this.first);
        v.add(this.second);
        v.add(this.version);

        return new DERSequence(v);
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

    public ASN1OctetString getSecond() {
        return second;
    }

    public ASN1OctetString getFirst() {
        return first;
    }

    public org.bouncycastle.asn1.ASN1Integer getVersion() {
        return version;
    }
}
