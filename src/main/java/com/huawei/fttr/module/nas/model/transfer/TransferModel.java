/*
 * Runs batch file jobs for the NAS module (moving, local and remote deletion, renaming, download
 * and upload-queue cleanup), mostly on a background thread through NasThreadUtil. The batch
 * methods report progress through one TransferSummary per call. The worker mutates that summary
 * and posts the same object after every file, so observers see a running tally rather than
 * separate snapshots. Both local-delete variants loop over deleteLocalFile, while
 * checkFilesAvailable deletes each file on the SMB share instead. Renames show a toast on the main
 * thread and post SMB_RENAME only when the remote call succeeds.
 */
package com.huawei.fttr.module.nas.model.transfer;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.ui.albummanage.CustomLiveData;
import com.huawei.fttr.module.nas.ui.albummanage.bean.ImageGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventNotifier;
import unnamed.FileNameUtil;
import unnamed.LiveValue;
import unnamed.LocalMediaRepository;
import unnamed.LogUtils;
import unnamed.MediaFileUtil;
import unnamed.NasSmbFileManager;
import unnamed.BaseStringUtils;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferManager;
import unnamed.TransferClient;
import unnamed.TransferService;

public class TransferModel{

    public static final String TAG = TransferModel.class.getSimpleName();

    /**
     * Eagerly created shared instance; getInstance returns it, and the class holds no other state.
     */
    public static final TransferModel INSTANCE = new TransferModel();

    public static TransferModel getInstance() {

        return INSTANCE;
    }


    /**
     * Forwards all three arguments unchanged to doMoveFiles and returns the LiveData it creates.
     */
    public LiveData<TransferSummary> moveFilesToDir(List<NasFile> nasFileList, String folderPath, boolean deleteSourceFile){
        return doMoveFiles(nasFileList,folderPath,deleteSourceFile);
    }


    /**
     * 将所有吧选中的图片取出来
     * @param imageGroups all ImageGroup
     * @return
     */
    public List<NasFile> getSelectedFiles(List<ImageGroup> imageGroups){
        // Groups whose index is 0 or below are skipped even if they hold selected files; results
        // keep group order, and an empty group list gives an empty list.
        List<NasFile> selectedList = new ArrayList<>();
        for (ImageGroup group : imageGroups){
            if(group.index > 0){
                for (NasFile nasFile : group.files){
                    if(nasFile.isSelected()){
                        selectedList.add(nasFile);
                    }
                }
            }
        }
        return selectedList;
    }


    /**
     * callback method
     * @param nasFileList
     * @param callback
     */
    public void deleteLocalFiles(List<NasFile> nasFileList,ICommonLinkHomeService.Callback<TransferSummary> callback){
        // For a null or empty list the callback fires once, synchronously on the caller's thread,
        // with an all-zero summary. Otherwise every callback comes from the background worker,
        // once per file.
        if(nasFileList == null || nasFileList.isEmpty()){
            callback.handle(new TransferSummary(0,0,0));
            return;
        }

        // totalCount is fixed at the list size, so finishCount plus failCount reaches it only
        // after the last file. For example, 3 files with one failure end at finish 2 and fail 1,
        // which makes isSuccess true and isFinished false.
        TransferSummary summary = new TransferSummary(nasFileList.size(),0,0);
        summary.setFinishFileList(new ArrayList<>());

        NasThreadUtil.execute(()->{
            LogUtils.logVerbose("NAS_Model","nasFileList length is :" + nasFileList.size());
            for(NasFile nasFile : nasFileList){
                boolean success = deleteLocalFile(nasFile);
                if(!success){
                    summary.failCount++;
                }else {
                    summary.finishCount++;
                    summary.getFinishFileList().add(nasFile);
                    // totalSize adds up only the sizes of files that were actually deleted.
                    summary.totalSize += nasFile.getFileSize();
                }
                //report progress
                callback.handle(summary);
            }
        });
    }


    /**
     * delete one file
     * @param nasFile
     * @return
     */
    public boolean deleteLocalFile(NasFile nasFile){

        // The path is resolved in order: the repository's local path for originPath, then
        // originPath itself, and only if that is empty a download path built from the file name
        // and fid.
        final String originPath = nasFile.originPath;
        String path = LocalMediaRepository.getInstance().getLocalPath(originPath);

        if (path == null) {
            path = originPath;
        }

        if (path.isEmpty()) {
            String localName = FileNameUtil.generateLocalName(nasFile.fileName, nasFile.getFid());
            path = MediaFileUtil.getDownloadPath(localName);
        }

        File file = new File(path);
        boolean isFile = file.isFile();
        boolean isExitFile = file.exists();

        // Only an existing regular file is deleted. A directory or a missing path returns false
        // and leaves the repository record in place.
        if (isFile && isExitFile) {
            if (file.delete()){
                // On success the removal is announced, and the repository mapping is dropped by
                // originPath, not by the resolved path.
                FileNameUtil.notifyFileDeleted(file.getPath());
                LocalMediaRepository.getInstance().removeLocalPath(originPath);
                return true;
            }else {
                LogUtils.logInfo(TAG,"deleteLocalFiles fail:" + BaseStringUtils.maskFilePath(path));
                return false;
            }

        }else {
            LogUtils.logInfo(TAG,"file path : " + BaseStringUtils.maskFilePath(path) + ", isFile:" + isFile + ", file is exist: " + isExitFile);
            return false;
        }
    }

    /**
     * Move or copy files under dir
     * @param fileList to get files
     * @param toDir moveto
     * @return
     */
    public final LiveData<TransferSummary> doMoveFiles(List<NasFile> fileList, String toDir,boolean isMove){

        // The LiveValue starts out holding the zero-progress summary, so an observer gets it
        // before any result arrives.
        TransferSummary summary = new TransferSummary(fileList.size(),0,0);
        summary.setFinishFileList(new ArrayList<>());
        LiveValue<TransferSummary> liveData = new LiveValue<>(summary);

        NasThreadUtil.execute(()->{
            NasSmbFileManager.getInstance().moveFiles(fileList, toDir, new NasSmbFileManager.FileOperationCallback<Object, Object>() {
                @Override
                public void onSuccess(Object t, Object r) {
                    // A success with a null file still raises finishCount, so finishFileList can
                    // be shorter than finishCount.
                    if(t != null){
                        NasFile nasFile = (NasFile) t;
                        summary.getFinishFileList().add(nasFile);
                    }
                    summary.finishCount++;
                    liveData.postValue(summary);
                }

                @Override
                public void onComplete() {
                    // The error description is set only at completion. For example, 4 of 4
                    // failures give ERROR_NEIGHBOR_MOVE_FAILED, 1 of 4 gives
                    // ERROR_NEIGHBOR_MOVE_PART_FAILED, and with zero failures nothing extra is
                    // posted.
                    if(summary.failCount != 0){
                        if(summary.failCount == summary.totalCount){
                            summary.setErrorDes(TransferSummary.TRANSFER_ERROR_DES.ERROR_NEIGHBOR_MOVE_FAILED);
                            liveData.postValue(summary);
                        }else {
                            summary.setErrorDes(TransferSummary.TRANSFER_ERROR_DES.ERROR_NEIGHBOR_MOVE_PART_FAILED);
                            liveData.postValue(summary);
                        }
                    }
                }

                @Override
                public void onFailure(String err) {
                    summary.failCount++;
                    liveData.postValue(summary);
                }
            });
        });

        return liveData;
    }


    /**
     * delete files in background
     * @param nasFileList delete files
     * @return
     */
    public CustomLiveData<TransferSummary> deleteLocalFilesLive(List<NasFile> nasFileList){

        // Same loop as deleteLocalFiles, but progress goes to a CustomLiveData. An empty or null
        // list posts one zero summary instead of starting a worker.
        CustomLiveData<TransferSummary> liveData = new CustomLiveData<>();

        if(nasFileList == null || nasFileList.isEmpty()){
            liveData.postValue(new TransferSummary(0,0,0));
            return liveData;
        }

        TransferSummary summary = new TransferSummary(nasFileList.size(),0,0);
        summary.setFinishFileList(new ArrayList<>());

        NasThreadUtil.execute(()->{
            LogUtils.logVerbose("NAS_Model","nasFileList length is :" + nasFileList.size());
            for(NasFile nasFile : nasFileList){
                boolean success = deleteLocalFile(nasFile);
                if(!success){
                    summary.failCount++;
                }else {
                    summary.finishCount++;
                    summary.getFinishFileList().add(nasFile);
                    summary.totalSize += nasFile.getFileSize();
                }
                //post live data
                liveData.postValue(summary);
            }
        });

        return liveData;

    }


    /**
     * apply the remote operation to each file in background, files without smb path count as failed
     * @param fileList
     * @return
     */
    public CustomLiveData<TransferSummary> checkFilesAvailable(List<? extends NasFile> fileList){
        // Despite the name, each file with an SMB path is deleted on the share. Unlike the local
        // deletes, totalSize stays 0 here.
        TransferSummary summary = new TransferSummary(fileList.size(),0,0);
        summary.setFinishFileList(new ArrayList<>());
        CustomLiveData<TransferSummary> liveData = new CustomLiveData<>();

        NasThreadUtil.execute(()->{
            for (NasFile nasFile : fileList){
                String smbPath = nasFile.getSmbPath();

                // These files add to failCount and post the summary like any other result.
                if(TextUtils.isEmpty(smbPath)){
                    LogUtils.logInfo(TAG,"nasFile path is empty");
                    summary.failCount++;
                    liveData.postValue(summary);
                    continue;
                }

                // The usable SSD serial picks the device the path is resolved against.
                boolean isDeleted = NasSmbFileManager.getInstance().deleteFile(nasFile.getUsableSsdSn(), smbPath);
                if (!isDeleted) {
                    ++summary.failCount;
                } else {
                    ++summary.finishCount;
                    summary.getFinishFileList().add(nasFile);
                }
                liveData.postValue(summary);
            }
        });
        return liveData;
    }


    public void renameFile(NasFile nasFile, String newName) {
        NasThreadUtil.execute(() -> {
            // A failed rename returns before the event, so listeners refresh only after success.
            // Unlike renameFolder, the NasFile fields are not updated here.
            if (!NasSmbFileManager.getInstance().renameFile(nasFile, newName).success) {
                NasThreadUtil.runOnMain(() -> {
                    NasToastUtil.show(R.string.rename_failed);
                });
                return;
            }
            EventNotifier.getDefault().post(EventId.SMB_RENAME);
            NasThreadUtil.runOnMain(() -> {
                NasToastUtil.show(R.string.rename_success);
            });
        });

    }

    public void renameFolder(NasFile nasFile, String newName) {
        NasThreadUtil.execute(() -> {
            String originalPath = nasFile.getSmbPath();

            if (!NasSmbFileManager.getInstance().renameAlbum(nasFile.getUsableSsdSn(), originalPath, newName).success) {
                NasThreadUtil.runOnMain(() -> {
                    NasToastUtil.show(R.string.rename_failed);
                });
                return;
            }
            //refresh
            nasFile.setSmbPath(originalPath.substring(0, originalPath.lastIndexOf("/")) + "/" + newName);
            // The local fields change only after the remote rename succeeds. The SMB path keeps
            // everything up to its last slash and swaps the last segment, so "/share/Album/Old"
            // renamed to "New" becomes "/share/Album/New".
            nasFile.setFileName(newName);
            EventNotifier.getDefault().post(EventId.SMB_RENAME);

            NasThreadUtil.runOnMain(() -> {
                NasToastUtil.show(R.string.rename_success);
            });
        });

    }

    public void saveFileList(List<NasFile> fileList){
        // Hands the whole list to TransferClient on the calling thread, with no progress
        // reporting.
        TransferClient.getInstance().downloadFiles(fileList);
    }

    /**
     * Drops the local records of files still waiting for upload; their transfer items are removed
     * separately by fid.
     */
    public void removeUploadTasks(List<NasFile> files) {
        // The fids are collected on the caller's thread, and only the repository deletion runs in
        // the background.
        List<Long> fids = new ArrayList<>();
        for (NasFile file : files) {
            fids.add(file.getFid());
        }
        NasThreadUtil.runInBackground(() -> TransferService.getInstance().deleteNasFiles(fids));
    }

}
