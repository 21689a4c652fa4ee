/*
 * Builds an SMB2 IOCTL request with structure size 57. It writes the control code, the file id,
 * the input and output buffer fields and a file-system-control flag, then the input data chunk by
 * chunk.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.enums.SMBDialect;
import com.huawei.fttr.module.nas.trans.smb.smbV2.MsgCommandCodeV2;

public class SmbIoctlRequest extends SmbRequestPacket {
    public final long controlCode;

    public final FileId fileId;

    public final ChunkedStreamReader inputData;

    public final boolean fsctl;

    public final long maxOutputResponse;

    public SmbIoctlRequest(SMBDialect dialect, long sessionId, long treeId, long controlCode, FileId fileId,
                           ChunkedStreamReader inputData, boolean fsctl, int maxOutputResponse) {
        // The base receives the larger of the input chunk size and the maximum output response.
        // For example, a 100-byte chunk and 65536 give 65536.
        super(57, dialect, MsgCommandCodeV2.SMB2_IOCTL, sessionId, treeId, Math.max(inputData.getMaxChunkSize(), maxOutputResponse));
        this.controlCode = controlCode;
        this.fileId = fileId;
        this.inputData = inputData;
        this.fsctl = fsctl;
        this.maxOutputResponse = maxOutputResponse;
    }

    @Override
    public void writeTo(SmbBuffer buffer) {
        buffer.putUInt16(structureSize);
        buffer.putReserved2();
        buffer.putUInt32(controlCode);

        fileId.write(buffer);

        int maxChunkSize = inputData.getMaxChunkSize();
        if (maxChunkSize > 0) {
            // input buffer offset
            buffer.putUInt32(120);
            buffer.putUInt32(maxChunkSize);
        } else {
            // Without input, both the input offset and the input count are zero.
            buffer.putUInt32(0L);
            buffer.putUInt32(0L);
        }

        // Following the SMB2 IOCTL layout, these are the maximum input response, the output offset
        // and the output count, all zero.
        buffer.putUInt32(0L);
        buffer.putUInt32(0L);
        buffer.putUInt32(0L);

        buffer.putUInt32(maxOutputResponse);

        // The flags field is 1 when the request is a file-system control and 0 otherwise.
        buffer.putUInt32(fsctl ? 1L : 0L);

        buffer.putReserved4();

        // write data
        while (inputData.getMaxChunkSize() > 0) {
            // Chunks are written until the reader reports a chunk size of zero, so the loop ends
            // only when writeChunk advances the reader.
            inputData.writeChunk(buffer);
        }
    }

    public long getControlCode() {
        return controlCode;
    }
}
