/*
 * Reacts to NAS transfer start and end events. Downloads register local copies with
 * LocalMediaRepository, using both paths when the current user owns the file and only the download
 * path otherwise. Finished uploads are queued for file management, finished downloads are queued
 * for media addition, and neighbor-device transfers only post a refresh event.
 */
package unnamed;

import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;

public class TaskListener implements TransferItemListener {
    public static final String TAG = "TaskListener";

    /**
     * Only downloads are handled; when no NasFile is known for the fid, the event is logged and
     * dropped.
     */
    @Override
    public void onTransferStart(TransItem transItem) {
        if (transItem.isUploadFile()) {
            return;
        }
        NasFile nasFile = NasFileService.getInstance().getByFid(transItem.getFid());
        if (nasFile == null) {
            LogUtils.logVerbose(TAG, "nasFile is null:" + transItem.getFid());
            return;
        }
        int currUserId = AccountManager.getCurrentUser().getUserId();
        // Ownership is compared against the current user's id each time, so the choice follows
        // whoever is signed in now.
        if (transItem.getOwnerId() == currUserId) {
            // 下载自己
            LocalMediaRepository.getInstance().addBothPath(nasFile.getOriginPath(),
                transItem.getLocalPath());
        } else {
            // 下载别人
            LocalMediaRepository.getInstance().addDownloadPath(nasFile.getOriginPath(),
                transItem.getLocalPath());
        }
    }

    /**
     * Synchronized, so end events from concurrent transfers are handled one at a time. File names
     * are masked before they are logged.
     */
    @Override
    public synchronized void onTransferEnd(TransItem transItem) {
        NasFile nasFile = new NasFile(transItem);
        LogUtils.logVerbose(TAG, "nasFile.realName is "
            + BaseStringUtils.maskFileName(nasFile.getFileName())
            + ", smbPath is " + BaseStringUtils.maskFileName(nasFile.getSmbPath()));
        // Neighbor transfers skip every queue and path update below. The posted payload is
        // "ssdSn,dir", where dir is the URL up to its last slash, e.g. "a/b/c.jpg" gives "a/b" and
        // a URL without a slash gives "".
        if (nasFile.isNeighbor) {
            String smbPath = transItem.url;
            int index = smbPath.lastIndexOf("/");
            smbPath = index != -1 ? smbPath.substring(0, index) : "";
            EventBus.getInstance().post(EventId.REFRESH_NEIGHBOR_INFO, nasFile.getUsableSsdSn() + "," + smbPath);
            return;
        }
        if (transItem.isUploadFile()) {
            // 文件上传成功
            FileManageModel.getInstance().enqueueFile(new FileInfo(transItem));
        } else {
            // 由下载队列插入到上传队列
            nasFile.setUploadState(1);
            MediaOpModel.getInstance().enqueueForAdd(nasFile);
            if (transItem.getOwnerId() == AccountManager.getCurrentUser().getUserId()) {
                LocalMediaRepository.getInstance().addBothPath(nasFile.getOriginPath(), transItem.getLocalPath());
            } else {
                LocalMediaRepository.getInstance().addDownloadPath(nasFile.getOriginPath(), transItem.getLocalPath());
            }
        }
    }
}
