/*
 * Base for a typed attribute/value entry keyed by an AvId, whose value type T is chosen by each
 * subclass. Subclasses define how the entry is written to and read from a NasBuffer, and Lombok
 * generates getters for both public fields.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;
import com.huawei.fttr.module.nas.trans.ntlm.msvAv.AvId;

import lombok.Getter;

@Getter
public abstract class AvPair<T> {
    public AvId avId;
    public T value;

    public AvPair(AvId avId) {
        this.avId = avId;
    }

    public AvPair(AvId avId, T value) {
        this.avId = avId;
        this.value = value;
    }

    public abstract void writeTo(NasBuffer<?> buf);

    public abstract AvPair<T> readFrom(NasBuffer<?> buf) throws BufferException;

    @Override
    public String toString() {
        return "AvPair{" +
                "avId=" + avId.name() +
                ", value=" + value +
                '}';
    }
}
