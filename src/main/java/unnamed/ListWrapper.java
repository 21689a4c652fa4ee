/*
 * Wraps an ASN.1 sequence of VersionNumber elements as a Bouncy Castle ASN1Object. getInstance
 * turns an existing wrapper or any sequence-convertible object into a ListWrapper, and
 * toASN1Primitive encodes the items back into a sequence. The Builder collects items and hands its
 * own list to the public constructor.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.asn1.ASN1Primitive;

public class ListWrapper extends ASN1Object {

    private final List<VersionNumber> items;

    /**
     * Each sequence element is converted with VersionNumber.getInstance, and the finished list is
     * exposed read-only.
     */
    private ListWrapper(org.bouncycastle.asn1.ASN1Sequence sequence) {
        List<VersionNumber> list = new ArrayList<>();
        Iterator it = sequence.iterator();

        while (it.hasNext()) {
            list.add(VersionNumber.getInstance(it.next()));
        }

        this.items = Collections.unmodifiableList(list);
    }

    public ListWrapper(List<VersionNumber> items) {
        // Collections.unmodifiableList is a view, so changes to the passed list, including the
        // Builder's own list after build(), show through getItems().
        this.items = Collections.unmodifiableList(items);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * An existing ListWrapper is returned as is and null gives null; anything else goes through
     * ASN1Sequence.getInstance before its elements are converted.
     */
    public static ListWrapper getInstance(Object obj) {
        if (obj instanceof ListWrapper) {
            return (ListWrapper) obj;
        } else {
            return obj != null ? new ListWrapper(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj)) : null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return Asn1Utils.toAsn1Sequence(items);
    }

    public List<VersionNumber> getItems() {
        return items;
    }

    public static class Builder {
        private List<VersionNumber> items = new ArrayList<VersionNumber>();

        public ListWrapper build() {
            return new ListWrapper(items);
        }

        public Builder addItems(VersionNumber... items) {

            for (int index = 0; index != items.length; index++) {
                VersionNumber item = items[index];
                this.items.add(item);
            }
            return this;
        }

        /**
         * Replaces the builder's list with the given one, which is then used directly rather than
         * copied.
         */
        public Builder setItems(List<VersionNumber> items) {
            this.items = items;
            return this;
        }
    }
}
