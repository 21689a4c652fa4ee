/*
 * Fills a DfsRef from an SMB buffer: it sets ttl to zero, reads and discards one number, reads
 * flags, then reads all three offset values before reading any string.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;
import com.huawei.fttr.module.nas.trans.dfs.msg.DfsRef;

public class DfsRefReader extends DfsRef {
    @Override
    public void readFrom(SmbBuffer smbBuffer, int offset) throws BufferException {
        this.ttl = 0L;
        smbBuffer.readNumber();

        this.flags = smbBuffer.readNumber();
        int fileNameLen = smbBuffer.readOffset();
        int shareNameLen = smbBuffer.readOffset();
        int subPathNameLen = smbBuffer.readOffset();

        // Each offset value goes to readString with the base offset, in the order file name, share
        // name, sub-path name.
        this.fileName = readString(smbBuffer, offset, fileNameLen);
        this.shareName = readString(smbBuffer, offset, shareNameLen);
        this.subPathName = readString(smbBuffer, offset, subPathNameLen);
    }
}
