package unnamed;

import androidx.core.util.Consumer;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites of media files: marks a file on the device and in the local table, and reloads the
 * shared media list when the local copy is out of step.
 */
public class FavorHelper {
    public static final String TAG = "FavorHelper";

    public static final int PAGE_SIZE = 100;

    /**
     * Result code given to the callback when the request failed without an answer.
     */
    public static final int CODE_REQUEST_FAILED = -1;

    public static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    /**
     * Sets or clears the favourite mark of file. The callback gets 0 on success, otherwise the
     * device's error code (10 when it is busy) or -1 when there was no answer.
     */
    public static void setFavor(NasFile file, boolean isFavor, Consumer<Integer> callback) {
        Disposable disposable = NasMediaApi.updateMediaFlags(isFavor ? 0 : 1, file.fid)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        file.isFavor = isFavor;
                        NasModule.getInstance().getAppDatabase().getNasFileDao().updateFavorite(file.fid, isFavor);
                        callback.accept(0);
                    } else {
                        LogUtils.logInfo(TAG, "setFavor failed, code " + response.errorCode);
                        callback.accept(response.errorCode == 0 ? CODE_REQUEST_FAILED : response.errorCode);
                    }
                }, throwable -> {
                    LogUtils.logInfo(TAG, "setFavor error " + throwable.getMessage());
                    callback.accept(CODE_REQUEST_FAILED);
                });
        DISPOSABLES.add(disposable);
    }

    /**
     * Reads the whole shared media list from the device, page by page, and stores it.
     */
    public void refreshMedia() {
        Disposable disposable = NasMediaApi.queryMediaCount(0)
                .flatMap(this::loadAllPages)
                .subscribeOn(Schedulers.io())
                .subscribe(files -> {
                    if (!files.isEmpty()) {
                        NasModule.getInstance().getAppDatabase().getNasFileDao().insertAll(files);
                    }
                    LogUtils.logVerbose(TAG, "refreshMedia stored " + files.size());
                    // 0 is the media part of the database sync (as the album, file and association parts mark theirs);
                    // the media records are complete, so media backup may start, as after the file part's full load.
                    PhotoBackupViewModel.setCanBackupMedia(true);
                    DbSyncController.getInstance().markUpdateFinished(0, true);
                    DbSyncController.getInstance().setUpdateFinishFlag(0, true);
                }, throwable -> {
                    LogUtils.logInfo(TAG, "refreshMedia error " + throwable.getMessage());
                    DbSyncController.getInstance().setUpdateFinishFlag(0, true);
                });
        DISPOSABLES.add(disposable);
    }

    public final Single<List<NasFile>> loadAllPages(Integer count) {
        Single<List<NasFile>> result = Single.just(new ArrayList<>());
        for (int offset = 0; count != null && offset < count; offset += PAGE_SIZE) {
            final int pageOffset = offset;
            result = result.flatMap(list -> NasMediaApi.queryMedia(pageOffset, PAGE_SIZE, 0).map(page -> {
                list.addAll(page);
                return list;
            }));
        }
        return result;
    }
}
