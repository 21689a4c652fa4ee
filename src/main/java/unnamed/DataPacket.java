/*
 * Reads a packet body from a WriteBuffer: after skipping two bytes, a 16-bit length and a 32-bit
 * data length frame the bytes stored in data.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

import lombok.Getter;

@Getter
public class DataPacket extends SmbRequest{
    public byte[] data;

    @Override
    public void parse(WriteBuffer buffer) throws BufferException {
        buffer.skipBytes(2);
        // 获取包的长度
        int length = buffer.readUnsignedShort();
        // 获取数据的长度
        int dataLength = buffer.readInt();
        // Example: a length of 64 with a data length of 80 is rejected here, before the limit is
        // set or any data is read.
        if (dataLength < 0 || dataLength > length) {
            throw new IllegalArgumentException("Invalid data length: " + dataLength);
        }
        // 设置包的长度
        buffer.setLimit(length);
        // 读取数据
        data = buffer.readBytes(dataLength);
    }
}
