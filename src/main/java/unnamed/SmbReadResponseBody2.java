/*
 * Parses a response body from an SmbBuffer: fixed header fields are read or skipped, then the
 * output region at its stated offset is copied into data, which getData returns.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

public class SmbReadResponseBody2 extends SmbRequest {
    public byte[] data;

    @Override
    public void readBody(SmbBuffer buf) throws BufferException {
        buf.skip(2);
        buf.skip(2);
        buf.readInt();
        FileId.read(buf);
        int inputOffset = buf.readInt();
        int inputCount = buf.readInt();
        int outputOffset = buf.readInt();
        int outputCount = buf.readInt();
        buf.skip(4);
        buf.skip(4);
        // The input part is read and dropped; only the output part is kept.
        if (inputCount > 0) {
            buf.setPosition(inputOffset);
            buf.readBytes(inputCount);
        }
        // When the output count is zero or negative, data keeps its prior value, which is null on
        // a fresh object.
        if (outputCount > 0) {
            buf.setPosition(outputOffset);
            data = buf.readBytes(outputCount);
        }
    }

    public byte[] getData() {
        return data;
    }
}
