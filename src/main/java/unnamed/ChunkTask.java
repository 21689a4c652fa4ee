/*
 * Wraps one chunk of a transfer item as a task. The constructor picks the chunk from the item's
 * chunk list by index. execute hands the task to the dispatcher singleton's controller, choosing
 * upload or download from the item's direction.
 */
package unnamed;

import com.huawei.fttr.module.nas.model.transfer.repo.ChunkItem;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;
import com.hierynomus.smbj.share.File;

public class ChunkTask extends TransferTask {
    // 分片在transItem中的索引值
    public final int index;
    public ChunkItem chunk;
    public final File smbFile;

    public ChunkTask(TransItem transItem, int index, File smbFile) {
        super(transItem);
        this.index = index;
        // Captured at construction, so index must address an existing entry in transItem.chunks.
        this.chunk = transItem.chunks.get(index);
        this.smbFile = smbFile;
    }

    @Override
    public void onFinish() {
        //对应chunk已完成
        LogUtils.logVerbose("TransferModule" + Thread.currentThread().getId(), transItem.getId() + " finish " + getIndex());
    }

    @Override
    public void execute() {
        LogUtils.logDebug("TransferModule", "chunkTask taskType:" + transItem.getTaskType());
        if (transItem.isUploadTask()) {
            TransferTaskDispatcher.getInstance().getTaskController().uploadChunk(this);
        } else {
            TransferTaskDispatcher.getInstance().getTaskController().downloadChunk(this);
        }
    }

    @Override
    public String getTag() {
        // For index 2 of an upload of a.txt, the tag is upload_chunck2:a.txt.
        return (transItem.isUploadTask() ? "upload" : "download") + "_chunck" + index + ":" + transItem.fileName;
    }

    public ChunkItem getChunk() {
        return chunk;
    }

    public int getIndex() {
        return index;
    }

    public File getSmbFile() {
        return smbFile;
    }
}
