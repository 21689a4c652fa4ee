package unnamed;

import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

/**
 * The transfer engine the dispatcher drives: whole items, single chunks of chunked items, and
 * stopping the transfer of a running item.
 */
public interface TaskPauseController {
    void upload(TransItemRunnable transItemRunnable);

    void download(TransItemRunnable transItemRunnable);

    void uploadChunk(ChunkTask chunkTask);

    void downloadChunk(ChunkTask chunkTask);

    void cancelTransfer(TransItem transItem);
}
