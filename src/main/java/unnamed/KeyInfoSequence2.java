package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.f0;
import org.bouncycastle.asn1.i;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.w1;
import org.bouncycastle.asn1.x;

/**
 * A sequence of header, serial and info, followed by optional counter, extra and payload in that
 * fixed order.
 */
public class KeyInfoSequence2
        extends Asn1Object {
    private final DomainParameters2 header;
    private final n serial;
    private final InfoElement info;
    private i counter;
    private s extra;
    private f0 payload;

    public KeyInfoSequence2(DomainParameters2 header, n serial, InfoElement info, i counter, s extra, f0 payload) {
        this.header = header;
        this.serial = serial;
        this.info = info;
        this.counter = counter;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Needs 3 to 6 elements. Each optional field is taken only if the next element has its type,
     * and idx moves past each one taken. An element of another type is left unread rather than
     * rejected.
     */
    private KeyInfoSequence2(x sequence) {
        int idx = 3;
        if (sequence.size() < 3 || sequence.size() > 6) {
            throw new IllegalArgumentException("incorrect sequence size");
        }
        this.header = DomainParameters2.getInstance(sequence.H(0));
        this.serial = n.E(sequence.H(1));
        this.info = InfoElement.getInstance(sequence.H(2));
        if (sequence.size() > 3 && sequence.H(3)
                .i() instanceof i) {
            this.counter = i.I(sequence.H(3));
            ++idx;
        }
        if (sequence.size() > idx && sequence.H(idx)
                .i() instanceof s) {
            this.extra = s.E(sequence.H(idx));
            ++idx;
        }
        if (sequence.size() > idx && sequence.H(idx)
                .i() instanceof f0) {
            this.payload = f0.E(sequence.H(idx));
        }
    }

    /**
     * Returns null for null, and returns an existing instance unchanged.
     */
    public static KeyInfoSequence2 getInstance(Object obj) {
        if (obj instanceof KeyInfoSequence2) {
            return (KeyInfoSequence2) obj;
        }
        if (obj != null) {
            return new KeyInfoSequence2(x.F(obj));
        }
        return null;
    }

    public s getExtra() {
        return this.extra;
    }

    public InfoElement getInfo() {
        return this.info;
    }

    public void setPayload(f0 payload) {
        this.payload = payload;
    }

    public void setCounter(i counter) {
        this.counter = counter;
    }

    public void setExtra(s extra) {
        this.extra = extra;
    }

    public BigInteger getSerialNumber() {
        return this.serial.H();
    }

    /**
     * Absent optional fields are omitted, keeping the order the parsing constructor expects.
     */
    @Override
    public u i() {
        e v = new e(6);
        v.a(this.header);
        v.a(this.serial);
        v.a(this.info);
        if (this.counter != null) {
            v.a(this.counter);
        }
        if (this.extra != null) {
            v.a(this.extra);
        }
        if (this.payload != null) {
            v.a(this.payload);
        }
        return new r1(v);
    }

    /**
     * Returns null when there is no payload. A payload of another type is wrapped in a new w1.
     */
    public w1 getPayloadText() {
        if (this.payload != null && !(this.payload instanceof w1)) {
            return new w1(this.payload.j());
        }
        return (w1) this.payload;
    }

    public f0 getPayload() {
        return this.payload;
    }

    public i getCounter() {
        return this.counter;
    }

    public DomainParameters2 getHeader() {
        return this.header;
    }

    public byte[] getExtraBytes() {
        if (extra != null) {
            return ByteArrayUtil.copy(extra.G());
        }
        return null;
    }
}
