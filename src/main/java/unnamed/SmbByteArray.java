/*
 * Decodes a raw byte array from an SMB buffer.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

public class SmbByteArray extends SmbRequest {

    public byte[] data;
    @Override
    public void decode(SmbBuffer buf) throws BufferException {
        buf.skip(2);
        int count = buf.readUInt16();
        int offset = buf.readUInt32();
        // With a zero count, data stays null; otherwise count is used as the position and offset
        // as the number of bytes read.
        if(count >0){
            buf.moveTo(count);
            data = buf.readRawBytes(offset);
        }
    }

    public byte[] getData() {
        return data;
    }
}
