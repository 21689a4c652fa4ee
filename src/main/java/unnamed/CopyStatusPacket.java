/*
 * Parses a reply holding one 4-byte status code, skipping 2 + 2 bytes before it and 4 + 2 + 2
 * bytes after it; getStatusCode returns the parsed value.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;

public class CopyStatusPacket extends SmbRequest {
    public int statusCode;

    @Override
    public void readFrom(SmbBuffer smbBuffer) throws BufferException {
        smbBuffer.skip(2);
        smbBuffer.skip(2);
        statusCode = smbBuffer.readInt();
        smbBuffer.skip(4);
        smbBuffer.skip(2);
        smbBuffer.skip(2);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
