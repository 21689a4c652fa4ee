/*
 * Writes and reads a single-host AV pair: a 4-byte id/length header, a size, 4 reserved bytes, an
 * 8-byte value and a 32-byte machine id.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;
import com.huawei.fttr.module.nas.trans.ntlm.msvAv.AvId;

/**
 * 单主机av值 (MsvAvSingleHost)
 */
public class SingleHostAvValue extends AvPair<byte[]> {
    public byte[] machineId;

    public SingleHostAvValue() {
        super(AvId.MsvAvSingleHost);
    }

    @Override
    public void writeTo(NasBuffer<?> byteBuffer) {
        byteBuffer.putUInt16((int) avId.getVal());
        // 48 = 4-byte size + 4 zero bytes + 8-byte value + 32-byte machineId, and both length
        // fields carry it. It only holds when value and machineId are 8 and 32 bytes long.
        byteBuffer.putUInt16(8 * 6);
        byteBuffer.putUInt32(8 * 6);
        byteBuffer.putUInt32(0);
        byteBuffer.putRawBytes(value);
        byteBuffer.putRawBytes(machineId);
    }

    @Override
    public SingleHostAvValue readFrom(NasBuffer<?> buffer) throws BufferException {
        // No id field is read: a 16-bit length and a 32-bit size are consumed and discarded, then
        // 4 bytes are skipped.
        buffer.readUInt16();
        buffer.readUInt32();
        buffer.skip(4);
        this.value = buffer.readRawBytes(8);
        this.machineId = buffer.readRawBytes(32);
        return this;
    }

}
