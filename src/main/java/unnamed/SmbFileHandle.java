/*
 * Pairs an open file's id and name with the share connection that owns it, so closing the handle
 * asks that share to close the file by id.
 */
package unnamed;

import java.io.Closeable;

public class SmbFileHandle<S extends ShareConnection> implements Closeable {
    public FileId fileId;
    public FileName fileName;
    public S share;

    public SmbFileHandle(FileId fileId, FileName fileName, S s) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.share = s;
    }

    @Override
    public void close() {
        this.share.closeFile(this.fileId);
    }

    /**
     * Logs any exception from close under "smb" instead of throwing it.
     */
    public void closeQuietly() {
        try {
            close();
        } catch (Exception e) {
            ModuleFacade.logException("smb", "close failed !", e);
        }
    }

    public FileId getFileId() {
        return this.fileId;
    }
}
