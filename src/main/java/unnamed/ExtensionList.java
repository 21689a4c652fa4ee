package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * ExtensionList ::= SEQUENCE OF Uint16
 */
public class ExtensionList extends Asn1Object {
    private final List<Uint16Integer> entries;

    public ExtensionList(List<Uint16Integer> entries) {
        // The list is wrapped, not copied, so later changes to the passed list show through
        // getEntries.
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * Each element is converted by Uint16Integer.fromObject in sequence order. An element it
     * cannot convert fails the whole decode.
     */
    private ExtensionList(x seq) {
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
     * An existing instance is returned as is. A null gives null, and anything else is decoded as a
     * sequence.
     */
    public static ExtensionList getInstance(Object o) {
        if (o instanceof ExtensionList) {
            return (ExtensionList) o;
        } else if (o != null) {
            return new ExtensionList(x.F(o));
        }
        return null;
    }

    @Override
    public u toASN1Primitive() {
        // The entries are encoded in list order, matching the decode order.
        return new r1(entries.toArray(new Asn1Value[0]));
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

        public ExtensionList build() {
            return new ExtensionList(entries);
        }
    }
}
