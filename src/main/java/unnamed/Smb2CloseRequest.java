/*
 * Encodes a close command for one file id, and reads a close reply by stepping over its fields.
 * writeMessage emits the structure size, the value 1, four reserved bytes and the file id.
 * readMessage consumes two 16-bit values, four bytes, four timestamps, two 64-bit values and four
 * more bytes, and keeps none of them.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.enums.SMBDialect;
import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;
import com.huawei.fttr.module.nas.trans.smb.smbV2.MsgCommandCodeV2;

public class Smb2CloseRequest extends SmbRequest {

    public FileId fileId;

    public Smb2CloseRequest() {
    }

    public Smb2CloseRequest(SMBDialect dialect, long sessionId, long treeId, FileId fileId) {
        // Passes 24 and the close command code to the base constructor.
        super(24, dialect, MsgCommandCodeV2.SMB2_CLOSE, sessionId, treeId);
        this.fileId = fileId;
    }

    @Override
    public void readMessage(WriteBuffer buffer) throws BufferException {
        buffer.readUInt16();
        buffer.readUInt16();
        buffer.skip(4);
        FileTimestamp.read(buffer);
        FileTimestamp.read(buffer);
        FileTimestamp.read(buffer);
        FileTimestamp.read(buffer);
        buffer.readUInt64();
        buffer.readUInt64();
        buffer.skipBytes(4);
    }

    @Override
    public void writeMessage(WriteBuffer buffer) {
        buffer.putUInt16(structureSize);
        buffer.putUInt16(1);
        buffer.putReserved4();
        // fileId must be set, as the four-argument constructor does; the no-argument constructor
        // leaves it null.
        fileId.writeTo(buffer);
    }
}
