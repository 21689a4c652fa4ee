/*
 * Holds an ASN.1 SEQUENCE OF Uint16Integer values as an unmodifiable list and converts it to and
 * from DER. Entries come from the public constructor, from the Builder, which collects values and
 * then calls that constructor, or from getInstance, which parses a sequence element by element
 * through Uint16Integer.fromObject. toASN1Primitive writes the entries back out in list order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * ExtensionList ::= SEQUENCE OF Uint16
 */
public class ExtensionList extends ASN1Object {
    private final List<Uint16Integer> entries;

    public ExtensionList(List<Uint16Integer> entries) {
        // The unmodifiable view is backed by the given list rather than a copy, so later changes
        // to that list still show through getEntries.
        this.entries = Collections.unmodifiableList(entries);
    }

    private ExtensionList(ASN1Sequence seq) {
        List<Uint16Integer> entries = new ArrayList<>();
        for (Object o : seq) {
            entries.add(Uint16Integer.fromObject(o));
        }
        this.entries = Collections.unmodifiableList(entries);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the argument itself when it is already an ExtensionList, parses any other non-null
     * value as a sequence, and maps null to null.
     */
    public static ExtensionList getInstance(Object o) {
        if (o instanceof ExtensionList) {
            return (ExtensionList) o;
        } else if (o != null) {
            return new ExtensionList(ASN1Sequence.getInstance(o));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(entries.toArray(new ASN1Encodable[0]));
    }

    public List<Uint16Integer> getEntries() {
        return entries;
    }

    public static class Builder {
        private final List<Uint16Integer> entries = new ArrayList<>();

        public Builder addEntry(Uint16Integer... entries) {
            this.entries.addAll(Arrays.asList(entries));
            return this;
        }

        /**
         * Passes the builder's own list to the constructor, so further addEntry calls on this
         * builder also appear in lists already built from it.
         */
        public ExtensionList build() {
            return new ExtensionList(entries);
        }
    }
}
