/*
 * Parses the body of an SMB read response from an SmbBuffer, keeping the data length and bytes.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

public class SmbReadResponseBody extends SmbRequest {
    public int length;
    public byte[] data;

    @Override
    public void readFrom(SmbBuffer smbBuffer)
        throws BufferException {
        smbBuffer.skip(2); // StructureSize字段
        byte dataOffset = smbBuffer.readByte(); // 数据偏移
        smbBuffer.skip(1); // 预留字段
        length = smbBuffer.readInt(); // 答应数据总大小（不包括头部），单位Byte
        smbBuffer.readInt(); // DataRemaining字段
        smbBuffer.skip(4); // Reserved字段
        // The fixed fields span 16 bytes. Reading then jumps to dataOffset, since the data starts
        // where that field says rather than right after them.
        smbBuffer.setReadPosition(dataOffset);

        data = smbBuffer.readRawBytes(length);
    }

    public byte[] getData (){
        return data;
    }

    public int getLength (){
        return length;
    }
}
