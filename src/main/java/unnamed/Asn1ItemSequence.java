package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

public class Asn1ItemSequence extends t0 {
    private x sequence;

    public static Asn1ItemSequence getInstance(
            Object obj) {
        // Returns an existing instance unchanged and null for null; anything else goes through
        // x.F.
        if (obj instanceof Asn1ItemSequence) {
            return (Asn1ItemSequence) obj;
        } else if (obj != null) {
            return new Asn1ItemSequence(x.F(obj));
        }

        return null;
    }

    private Asn1ItemSequence(
            x seq) {
        Enumeration en = seq.I();

        // Every element must convert to an item.
        while (en.hasMoreElements()) {
            i02.v(en.nextElement());
        }

        this.sequence = seq;
    }

    public Asn1ItemSequence(
            i02[] items) {
        this.sequence = new r1(items);
    }

    @Override
    public u i() {
        return sequence;
    }

    public i02[] getItems() {
        // Each call converts the items again and returns a new array.
        i02[] infos = new i02[sequence.size()];

        for (int i = 0; i != infos.length; i++) {
            infos[i] = i02.v(sequence.H(i));
        }

        return infos;
    }
}
