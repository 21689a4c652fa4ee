/*
 * Drives automatic backup of local photos, videos and files from one shared instance. A 30-second
 * poll timer counts media rows. When the count grows, it either schedules a photo backup itself
 * (background mode) or posts on backupTriggerLiveData for observers. File auto backup posts that
 * same trigger on every tick. Both scheduled backups run once after a 2-second delay, and each new
 * request cancels the pending one. Albums left out of backup have their queued transfer tasks read
 * from TransDao in pages and paused in chunks. Settings are booleans in PreferenceStore keyed with
 * a getMac() prefix, and the static canBackup flags gate the actual start.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.ViewModel;

import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.repo.TransDao;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;
import com.huawei.fttr.module.nas.ui.albummanage.CustomLiveData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoBackupViewModel extends ViewModel {
    /**
     * Page length for TransDao reads; queryBackupTasks uses the same value written as the literal
     * 2000.
     */
    public static final int PAGE_SIZE = 2000;

    /**
     * Largest list handed to a single TransferClient.pauseItems call by deleteItemsInChunks.
     */
    public static final int CHUNK_SIZE = 1000;

    public static final String TAG = "BackupModel";

    /**
     * MediaStore Files table on the external volume, which holds images and videos together so one
     * query can count both.
     */
    public static final Uri EXTERNAL_FILES_URI = MediaStore.Files.getContentUri("external");

    /**
     * Wait before a scheduled file or photo backup runs; another request inside this window
     * cancels the pending one, so a burst of requests collapses into one run.
     */
    public static final long DELAY_MS = 2000L;

    /**
     * Poll period in milliseconds; startMediaPolling uses the same value written as the literal
     * 30000L.
     */
    public static final int POLL_INTERVAL_MS = 30000;

    /**
     * Static gate checked just before photo items are sent for backup; it starts false and reset
     * clears it, so setCanBackupMedia(true) must be called before photos go out.
     */
    public static boolean canBackupMedia = false;

    /**
     * Same gate for file backup, checked inside scheduleFileBackup's task.
     */
    public static boolean canBackupFile = false;

    /**
     * Created eagerly; with the private constructor this is the only instance, so all callers
     * share its timers and LiveData.
     */
    public static final PhotoBackupViewModel INSTANCE = new PhotoBackupViewModel();

    /**
     * Album list with its items, filled by loadAlbums and edited in place by
     * enableCameraAutoBackup.
     */
    public final CustomLiveData<List<LocalAlbumEntity>> albumsLiveData = new CustomLiveData<>();

    /**
     * Receives TRUE when polling finds new media outside background mode, and on every tick while
     * file auto backup is on.
     */
    public final CustomLiveData<Boolean> backupTriggerLiveData = new CustomLiveData<>();

    /**
     * Replaced on each scheduleFileBackup call because a cancelled Timer cannot schedule again.
     */
    public Timer fileBackupTimer = new Timer();

    /**
     * Replaced on each schedulePhotoBackup call for the same reason.
     */
    public Timer photoBackupTimer = new Timer();

    /**
     * Null while polling is stopped; startMediaPolling uses it as a run-once guard and reset sets
     * it back to null.
     */
    public Timer pollTimer;

    /**
     * Media row count from the previous poll; starting at 0 means the first poll that finds any
     * media counts as growth.
     */
    public int lastCount;

    public static PhotoBackupViewModel getInstance() {
        return INSTANCE;
    }

    private PhotoBackupViewModel() {
    }

    /**
     * Queries albums through NasThreadUtil and delivers them with postValue, which, unlike
     * setValue, may be called from any thread.
     */
    public void loadAlbums() {
        NasThreadUtil.execute(() -> this.albumsLiveData.postValue(
                LocalMediaRepository.getInstance().getLocalGroupByAlbum()));
    }

    /**
     * media_type 1 and 3 are MediaStore's image and video types, and _size>=0 drops rows whose
     * size is NULL. Only _id is projected because callers use just the row count. Any exception is
     * logged and turned into null, and the caller must close a returned cursor.
     */
    public final Cursor queryMediaCursor() {
        try {
            String[] selectionArgs = { String.valueOf(0) };
            String[] projection = { "_id" };
            String selection = "(media_type=3 OR media_type=1) and _size>=?";
            return androidx.core.content.ContentResolverCompat.query(AppContextHolder.getContext().getContentResolver(),
                    EXTERNAL_FILES_URI, projection, selection, selectionArgs, null, null);
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "doLoad error:", e);
            return null;
        }
    }

    /**
     * Does nothing if a poll timer already exists. With bool true the first tick waits 30 s,
     * otherwise it runs at once, and ticks then repeat every 30 s. Example: with lastCount 0, a
     * tick counting 120 rows triggers a backup and stores 120. A later tick at 120 triggers
     * nothing. After deletions down to 100 the baseline drops to 100, so 101 on the next tick
     * triggers again.
     */
    public void startMediaPolling(boolean bool) {
        if (this.pollTimer != null) {
            return;
        }
        this.pollTimer = new Timer();
        TimerTask pollTask = new TimerTask() {
            @Override
            public void run() {
                if (PhotoBackupViewModel.isPhotoAutoBackupEnabled()) {
                    Cursor cursor = PhotoBackupViewModel.this.queryMediaCursor();
                    // A failed query counts as 0 rows, which lowers lastCount so the next
                    // successful query reads as growth.
                    int count = (cursor != null) ? cursor.getCount() : 0;
                    LogUtils.logVerbose(PhotoBackupViewModel.getTag(),
                            "get_count: old =" + PhotoBackupViewModel.this.lastCount + "new =" + count);
                    if (count > PhotoBackupViewModel.this.lastCount) {
                        // In background mode the backup is scheduled directly; otherwise it is
                        // left to whoever observes backupTriggerLiveData.
                        if (PhotoBackupViewModel.isBackupInBackground()) {
                            PhotoBackupViewModel.this.schedulePhotoBackup();
                        } else {
                            PhotoBackupViewModel.this.backupTriggerLiveData.postValue(Boolean.TRUE);
                        }
                    }
                    // Stored on every tick, not only on growth, so the baseline also follows
                    // decreases.
                    PhotoBackupViewModel.this.lastCount = count;
                    if (cursor != null)
                        cursor.close();
                }
                // Checked independently of the media count, so while file auto backup is on the
                // trigger fires every tick.
                if (PhotoBackupViewModel.isFileAutoBackup())
                    PhotoBackupViewModel.this.backupTriggerLiveData.postValue(Boolean.TRUE);
            }
        };
        // This schedule overload uses fixed delay, so a slow tick pushes later ones back rather
        // than bunching them.
        this.pollTimer.schedule(pollTask, bool ? 30000L : 0L, 30000L);
    }

    /**
     * Runs once after DELAY_MS. If file auto backup is on, it starts only when canBackupFile is
     * set and otherwise does nothing. If file auto backup is off, it pauses kind-4 tasks through
     * notifyBackupChanged. Cancelling first discards a task still waiting from an earlier call.
     */
    public void scheduleFileBackup() {
        this.fileBackupTimer.cancel();
        this.fileBackupTimer = new Timer();
        TimerTask fileBackupTask = new TimerTask() {
            @Override
            public void run() {
                boolean fileAutoBackup = PhotoBackupViewModel.isFileAutoBackup();
                LogUtils.logVerbose(PhotoBackupViewModel.getTag(), "fileBackup: " + fileAutoBackup);
                if (fileAutoBackup) {
                    if (!PhotoBackupViewModel.isCanBackupFile())
                        return;
                    AutoBackupManager.getInstance().startFileBackup();
                } else {
                    PhotoBackupViewModel.this.notifyBackupChanged();
                }
            }
        };
        this.fileBackupTimer.schedule(fileBackupTask, DELAY_MS);
    }

    /**
     * Runs once after DELAY_MS on a fresh timer. While photo auto backup is enabled, each album
     * whose own flag is on contributes its items. Every other album's name goes into
     * noBackupAlbumSet, so with photo auto backup off all albums are cancelled. A null album list
     * ends the run with nothing sent or cancelled.
     */
    public void schedulePhotoBackup() {
        this.photoBackupTimer.cancel();
        this.photoBackupTimer = new Timer();
        TimerTask photoBackupTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils.logVerbose(PhotoBackupViewModel.getTag(), "start photo backup");
                Set<String> noBackupAlbumSet = new HashSet<>();
                List<LocalAlbumEntity> entities = LocalMediaRepository.getInstance().getLocalGroupByAlbum();
                if (entities == null) {
                    LogUtils.logVerbose(PhotoBackupViewModel.getTag(), "triggerPhotoBackup entities is null");
                    return;
                }
                // Read once, so all albums in this run are judged against the same setting.
                boolean isAutoBackup = PhotoBackupViewModel.isPhotoAutoBackupEnabled();
                List backupList = new ArrayList<>();
                for (LocalAlbumEntity entity : entities) {
                    if (isAutoBackup && PhotoBackupViewModel.isAlbumAutoBackup(entity.getAlbumName())) {
                        backupList.addAll(entity.getItems());
                    } else {
                        noBackupAlbumSet.add(entity.getAlbumName());
                    }
                }
                LogUtils.logVerbose(PhotoBackupViewModel.getTag(), "back up list size = " + backupList.size());
                if (!backupList.isEmpty()) {
                    // Returning here also skips cancelling excluded albums; zeroing lastCount
                    // makes the next poll see growth and try again.
                    if (!PhotoBackupViewModel.isCanBackupMedia()) {
                        LogUtils.logVerbose(PhotoBackupViewModel.getTag(), "db is updating");
                        PhotoBackupViewModel.this.lastCount = 0;
                        return;
                    }
                    // Items from all selected albums go out in one backupFiles call with kind 3.
                    TransferClient.getInstance().backupFiles(backupList, 3);
                }
                // Runs after the upload request, so tasks of excluded albums are paused even when
                // nothing was uploaded.
                if (!noBackupAlbumSet.isEmpty())
                    PhotoBackupViewModel.this.cancelPhotoSyncTasks(noBackupAlbumSet);
            }
        };
        this.photoBackupTimer.schedule(photoBackupTask, DELAY_MS);
    }

    /**
     * On a NasThreadUtil task, counts the user's backup tasks, reads them in pages of 2000 and
     * pauses them in chunks of 1000; with zero tasks nothing is paused.
     */
    public void cancelAllPhotoBackupTasks() {
        NasThreadUtil.execute(() -> {
            TransDao dao = NasModule.getInstance().getAppDatabase().getTransDao();
            int taskCount = dao.getAllBackupTaskCount(AccountManager.getInstance().getUserId());
            List<TransItem> deleteList = getAllBackupTasks(dao, taskCount);
            LogUtils.logVerbose(TAG, "cancelAllPhotoBackupTask deleteCount:" + deleteList.size());
            if (!deleteList.isEmpty())
                deleteItemsInChunks(deleteList);
        });
    }

    /**
     * Permission 10 is the check isPhotoAutoBackupEnabled also requires; without it the album list
     * stays unchanged.
     */
    public void refreshPhotosIfPermitted() {
        if (PermissionUtils.hasPermission(10))
            loadAlbums();
    }

    /**
     * Same flow as cancelAllPhotoBackupTasks, but limited to tasks whose album is in
     * noBackupAlbumSet, both for the count and for each page read.
     */
    public final void cancelPhotoSyncTasks(Set<String> noBackupAlbumSet) {
        NasThreadUtil.execute(() -> {
            TransDao dao = NasModule.getInstance().getAppDatabase().getTransDao();
            int taskCount = dao.getBackupTaskCountByAlbum(AccountManager.getInstance().getUserId(), noBackupAlbumSet);
            List<TransItem> deleteList = queryBackupTasks(dao, taskCount, noBackupAlbumSet);
            LogUtils.logVerbose(TAG, "cancelPhotoSyncTask deleteCount:" + deleteList.size());
            if (!deleteList.isEmpty())
                deleteItemsInChunks(deleteList);
        });
    }

    /**
     * Pauses TransferClient tasks of kind 4; scheduleFileBackup calls it when file auto backup is
     * off.
     */
    public void notifyBackupChanged() {
        TransferClient.getInstance().pauseTasks(4);
    }

    /**
     * Stops polling so the next startMediaPolling builds a new timer, and closes both backup
     * gates. Stored settings and any pending file or photo backup timers are left as they are.
     */
    public void reset() {
        this.lastCount = 0;
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
        canBackupMedia = false;
        canBackupFile = false;
    }

    /**
     * Each setting below is a boolean in PreferenceStore under a key prefixed with getMac(), so
     * values are kept apart per returned value; setters write the raw value and some getters
     * override it.
     */
    public static void setFileAutoBackup(boolean fileAutoBackup) {
        String key = NasPathProvider.getInstance().getMac() + "FILE_AUTO_BACKUP";
        PreferenceStore.getInstance().putBoolean(key, fileAutoBackup);
    }

    /**
     * Reports false without permission 20 or while double backup is active, whatever value is
     * stored.
     */
    public static boolean isFileAutoBackup() {
        if (!PermissionUtils.hasPermission(20)) {
            LogUtils.logVerbose(TAG, "no read File permission");
            return false;
        }
        if (isDoubleBackupActive())
            return false;
        String key = NasPathProvider.getInstance().getMac() + "FILE_AUTO_BACKUP";
        return PreferenceStore.getInstance().getBoolean(key);
    }

    public static boolean isHomeStorageAutoBackup() {
        String key = NasPathProvider.getInstance().getMac() + "HOME_STORAGE_AUTOMATIC_BACKUP";
        return PreferenceStore.getInstance().getBoolean(key);
    }

    public static void setHomeStorageAutoBackup(boolean homeStorageAutoBackup) {
        String key = NasPathProvider.getInstance().getMac() + "HOME_STORAGE_AUTOMATIC_BACKUP";
        PreferenceStore.getInstance().putBoolean(key, homeStorageAutoBackup);
    }

    public static void setFileAutoBackupMobileNetwork(boolean fileAutoBackupMobileNetwork) {
        String key = NasPathProvider.getInstance().getMac() + "FILE_AUTO_BACKUP_MOBILE_NETWORK";
        PreferenceStore.getInstance().putBoolean(key, fileAutoBackupMobileNetwork);
    }

    public static boolean isFileAutoBackupMobileNetwork() {
        String key = NasPathProvider.getInstance().getMac() + "FILE_AUTO_BACKUP_MOBILE_NETWORK";
        return PreferenceStore.getInstance().getBoolean(key);
    }

    public static void setPhotoAutoBackup(boolean photoAutoBackup) {
        String key = NasPathProvider.getInstance().getMac() + "PHOTO_AUTO_BACKUP";
        PreferenceStore.getInstance().putBoolean(key, photoAutoBackup);
    }

    /**
     * Same overrides as isFileAutoBackup, but gated on permission 10.
     */
    public static boolean isPhotoAutoBackupEnabled() {
        if (!PermissionUtils.hasPermission(10)) {
            LogUtils.logVerbose(TAG, "no read media permission");
            return false;
        }
        if (isDoubleBackupActive())
            return false;
        String key = NasPathProvider.getInstance().getMac() + "PHOTO_AUTO_BACKUP";
        return PreferenceStore.getInstance().getBoolean(key);
    }

    public static void setPhotoAutoBackupMobileNetwork(boolean photoAutoBackupMobileNetwork) {
        String key = NasPathProvider.getInstance().getMac() + "PHOTO_AUTO_BACKUP_MOBILE_NETWORK";
        PreferenceStore.getInstance().putBoolean(key, photoAutoBackupMobileNetwork);
    }

    public static boolean isPhotoAutoBackupMobileNetwork() {
        String key = NasPathProvider.getInstance().getMac() + "PHOTO_AUTO_BACKUP_MOBILE_NETWORK";
        return PreferenceStore.getInstance().getBoolean(key);
    }

    public static void setAgreeChecked(boolean agreeChecked) {
        String key = NasPathProvider.getInstance().getMac() + "AGREE_CHECKED";
        PreferenceStore.getInstance().putBoolean(key, agreeChecked);
    }

    public static boolean isAgreeChecked() {
        String key = NasPathProvider.getInstance().getMac() + "AGREE_CHECKED";
        return PreferenceStore.getInstance().getBoolean(key);
    }

    public static void setBackupInBackground(boolean backupInBackground) {
        String key = NasPathProvider.getInstance().getMac() + "BACKUP_IN_BACKGROUND";
        PreferenceStore.getInstance().putBoolean(key, backupInBackground);
    }

    /**
     * Also forced to false while double backup is active, which routes poll growth to the LiveData
     * trigger instead of scheduling directly.
     */
    public static boolean isBackupInBackground() {
        if (isDoubleBackupActive())
            return false;
        String key = NasPathProvider.getInstance().getMac() + "BACKUP_IN_BACKGROUND";
        return PreferenceStore.getInstance().getBoolean(key);
    }

    public static void setWhetherDoubleBackup(boolean whetherDoubleBackup) {
        String key = NasPathProvider.getInstance().getMac() + "WHETHER_DOUBLE_BACKUP";
        PreferenceStore.getInstance().putBoolean(key, whetherDoubleBackup);
    }

    /**
     * The stored flag counts only when ApModeChecker reports AP mode.
     */
    public static boolean isWhetherDoubleBackup() {
        if (!ApModeChecker.isApMode())
            return false;
        String key = NasPathProvider.getInstance().getMac() + "WHETHER_DOUBLE_BACKUP";
        return PreferenceStore.getInstance().getBoolean(key);
    }

    public static void setWhetherReturnToLogin(boolean doubleBackupLogin) {
        String key = NasPathProvider.getInstance().getMac() + "WHETHER_TO_RETURN_TO_LOGIN";
        PreferenceStore.getInstance().putBoolean(key, doubleBackupLogin);
    }

    public static boolean isWhetherReturnToLogin() {
        String key = NasPathProvider.getInstance().getMac() + "WHETHER_TO_RETURN_TO_LOGIN";
        return PreferenceStore.getInstance().getBoolean(key);
    }

    /**
     * True only when the double backup flag holds (so only in AP mode) and home storage auto
     * backup is off; when true it overrides the file, photo and background getters.
     */
    public static boolean isDoubleBackupActive() {
        return (isWhetherDoubleBackup() && !isHomeStorageAutoBackup());
    }

    /**
     * The key joins the getMac() prefix, a fixed segment and the album name, so each album name
     * has its own flag, and albums sharing a name share it.
     */
    public static void setAlbumAutoBackup(boolean isAutoBackup, String albumName) {
        String key = NasPathProvider.getInstance().getMac() + "YWxidW1OYW1l" + albumName;
        PreferenceStore.getInstance().putBoolean(key, isAutoBackup);
    }

    public static boolean isAlbumAutoBackup(String albumName) {
        String key = NasPathProvider.getInstance().getMac() + "YWxidW1OYW1l" + albumName;
        return PreferenceStore.getInstance().getBoolean(key);
    }

    /**
     * Acts once, and only when checked is true and the unprefixed marker key hasEnterAutoBackup is
     * absent. It marks the first album named Camera as selected in the current list and reposts
     * that same list. It then writes the marker so later calls do nothing, and stores the Camera
     * album flag. A false argument changes nothing and leaves the marker unwritten, so a later
     * true still applies.
     */
    public void enableCameraAutoBackup(boolean checked) {
        boolean hasEnter = PreferenceStore.getInstance().contains("hasEnterAutoBackup");
        if (!hasEnter && checked) {
            List<LocalAlbumEntity> list = this.albumsLiveData.getValue();
            if (list != null) {
                for (LocalAlbumEntity item : list) {
                    if ("Camera".equals(item.getAlbumName())) {
                        item.setSelected(checked);
                        break;
                    }
                }
                this.albumsLiveData.postValue(list);
            }
            PreferenceStore.getInstance().putFlag("hasEnterAutoBackup", true);
            setAlbumAutoBackup(checked, "Camera");
        }
    }

    public static void setRecommendAutoBackupAgreed(boolean recommendAutoBackupAgreedChecked) {
        String key = NasPathProvider.getInstance().getMac() + "RECOMMEND_AUTOBACKUP_AGREE_CHECKED_AGREE_CHECKED";
        PreferenceStore.getInstance().putBoolean(key, recommendAutoBackupAgreedChecked);
    }

    public static boolean isRecommendAutoBackupAgreed() {
        String key = NasPathProvider.getInstance().getMac() + "RECOMMEND_AUTOBACKUP_AGREE_CHECKED_AGREE_CHECKED";
        return PreferenceStore.getInstance().getBoolean(key);
    }

    /**
     * Parses the stored cloudCapability JSON text; malformed text or a missing autoUploadEnable
     * key gives 0 after logging.
     */
    public static int getAutoUploadEnable() {
        String backupCapability = PreferenceStore.getInstance().getString("cloudCapability");
        try {
            return (new JSONObject(backupCapability)).getInt("autoUploadEnable");
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(TAG, "getSupportAutomaticBackup error !", e);
            return 0;
        }
    }

    /**
     * Same parsing for the operators key, also giving 0 on JSONException.
     */
    public static int getCloudOperators() {
        String backupCapability = PreferenceStore.getInstance().getString("cloudCapability");
        try {
            return (new JSONObject(backupCapability)).getInt("operators");
        } catch (JSONException e) {
            LogUtils.logInfoThrowable(TAG, "getQueryCloudDisk error !", e);
            return 0;
        }
    }

    public static boolean isCanBackupMedia() {
        return canBackupMedia;
    }

    public static void setCanBackupMedia(boolean bool) {
        canBackupMedia = bool;
    }

    public static boolean isCanBackupFile() {
        return canBackupFile;
    }

    public static void setCanBackupFile(boolean canBackupFile) {
        PhotoBackupViewModel.canBackupFile = canBackupFile;
    }

    public static String getTag() {
        return TAG;
    }

    public CustomLiveData<List<LocalAlbumEntity>> getAlbumsLiveData() {
        return this.albumsLiveData;
    }

    public CustomLiveData<Boolean> getBackupTriggerLiveData() {
        return this.backupTriggerLiveData;
    }

    /**
     * Lists of up to 1000 items go in one call; longer ones are cut into subList views of 1000,
     * with a shorter last slice. Example: 2500 items give x=500 and pageCount 3, sliced as
     * [0,1000), [1000,2000), [2000,2500). 3000 items give x=0 and three full slices. The views
     * share the source list, which must not change structurally during the loop.
     */
    public final void deleteItemsInChunks(List<TransItem> deleteList) {
        int deleteCount = deleteList.size();
        if (deleteList.size() <= CHUNK_SIZE) {
            TransferClient.getInstance().pauseItems(deleteList);
            return;
        }
        int x = deleteCount % CHUNK_SIZE;
        int pageCount = (x == 0) ? (deleteCount / CHUNK_SIZE) : (deleteCount / CHUNK_SIZE + 1);
        for (int i = 0; i < pageCount; i++) {
            List<TransItem> subList;
            if (i + 1 == pageCount) {
                if (x == 0) {
                    subList = deleteList.subList(i * CHUNK_SIZE, CHUNK_SIZE * (i + 1));
                } else {
                    subList = deleteList.subList(i * CHUNK_SIZE, i * CHUNK_SIZE + x);
                }
            } else {
                subList = deleteList.subList(i * CHUNK_SIZE, CHUNK_SIZE * (i + 1));
            }
            TransferClient.getInstance().pauseItems(subList);
        }
    }

    /**
     * The second argument carries a task count, passed on as queryBackupTasks' totalCount; the
     * null album set means no album filter.
     */
    public List<TransItem> getAllBackupTasks(TransDao dao, int totalPage) {
        return queryBackupTasks(dao, totalPage, null);
    }

    /**
     * Rounds totalCount up to pages of 2000 and reads each page by offset. Example: 4500 gives 3
     * pages at offsets 0, 2000 and 4000, while 0 gives no reads and an empty list. A null set
     * reads all backup tasks, otherwise only those in the listed albums.
     */
    public List<TransItem> queryBackupTasks(TransDao dao, int totalCount, Set<String> noBackupAlbumSet) {
        int userId = AccountManager.getInstance().getUserId();
        List<TransItem> deleteList = new ArrayList<>();
        int totalPage = totalCount % 2000 == 0 ? (totalCount / 2000) : (totalCount / 2000 + 1);
        for (int i = 0; i < totalPage; i++) {
            if (noBackupAlbumSet == null) {
                deleteList.addAll(dao.getAllBackup(userId, i * 2000, 2000));
            } else {
                deleteList.addAll(dao.getBackupByAlbum(userId, noBackupAlbumSet, i * 2000, 2000));
            }
        }
        return deleteList;
    }
}
