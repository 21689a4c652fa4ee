/*
 * Backs cover selection for an album: getAlbumFiles pages the album's files out of the local
 * database as LiveData, and setAlbumCover sends the new cover to AlbumApi, records it locally and
 * broadcasts it. Each request's Disposable goes to DisposableManager rather than being kept here.
 */
package unnamed;

import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;

import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import io.reactivex.rxjava3.disposables.Disposable;

public class CoverSetViewModel extends ViewModel {
    public static final String TAG;

    static {
        TAG = "CoverSetModel";
    }

    public LiveData<PagingData<NasFile>> getAlbumFiles(long aid) {
        NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();
        var pageConfig = new PagingConfig(100);
        // Pager calls this factory whenever it needs a new PagingSource, so the DAO query runs
        // again with the captured aid after invalidation.
        Pager<Integer, NasFile> pager = new Pager<>(pageConfig,
                () -> nasFileDao.pageAlbumFilesUnique(aid));
        CoroutineScope vmScope = ViewModelKt.getViewModelScope(this);
        // cachedIn on viewModelScope keeps loaded pages across observers; each call to this method
        // still builds a new Pager and LiveData.
        return PagingLiveData.cachedIn(PagingLiveData.getLiveData(pager), vmScope);
    }

    public void setAlbumCover(long fid, long aid) {
        // Only success updates the stored cover fid and posts SET_ALBUM_COVER with fid; failure
        // shows a toast and logs the error code.
        Disposable setCoverDisposable = AlbumApi.getInstance().setCoverPhoto(aid, fid).subscribe(response -> {
            if (!response.isSuccess()) {
                NasToastUtil.showErrorToast(response);
                LogUtils.logInfo("NasHttp",
                        "setAlbumCover error, baseResponse.error is " + response.errorCode);
                return;
            }
            NasModule.getInstance().getAppDatabase().getAlbumEntityDao().updateCoverFid(fid, aid);
            EventBus.getInstance().post(EventId.SET_ALBUM_COVER, fid);
        }, throwable -> {
            LogUtils.logInfoThrowable("NasHttp", "setAlbumCover error:", throwable);
        });

        // Sent at once alongside the cover request, whatever that request's outcome; its failures
        // are only logged.
        final Disposable addLogDisposable = LogQueryService.getInstance().addAlbumOperationLog(
                7, 0).subscribe(
                response -> {
                    if (!response.isSuccess()) {
                        LogUtils.logInfoFormat(TAG, "addAlbumOperationLog failed, errorCode is ",
                                response.errorCode);
                    }
                },
                throwable -> LogUtils.logInfoThrowable(TAG, "addAlbumOperationLog failed,", throwable));

        DisposableManager.getInstance().add(setCoverDisposable);
        DisposableManager.getInstance().add(addLogDisposable);
    }
}
