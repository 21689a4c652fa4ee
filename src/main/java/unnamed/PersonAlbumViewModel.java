/*
 * A lazily created singleton holding the album list shown for the current user. The list starts
 * with three fixed entries (all photos, video, favorites), followed by the user's non-shared
 * albums. observeAlbums connects database LiveData to albumsLiveData: the album query refreshes
 * cachedAlbums and rewrites everything after the fixed entries, and three summary queries each
 * replace one fixed slot. convertAlbum asks the remote service to make an album shared and reports
 * the outcome as a TransferSummary. Subscriptions go into a static CompositeDisposable, and
 * release clears only the singleton reference.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.SubAlbumEntity;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PersonAlbumViewModel extends BaseAlbumViewModel {
    public static final String TAG = "PersonAlbumViewModel";
    public static final CompositeDisposable disposables = new CompositeDisposable();
    public static PersonAlbumViewModel instance;

    /**
     * Slots of the fixed entries at the head of albumsLiveData. FIXED_COUNT is how many entries
     * come before the user's albums.
     */
    public static final Integer ALL_PHOTO_INDEX = 0;
    public static final Integer VIDEO_INDEX = 1;
    public static final Integer FAVORITE_INDEX = 2;
    public static final Integer FIXED_COUNT = 3;

    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Synchronized so concurrent first calls create a single instance. After release, the next
     * call builds a fresh one.
     */
    public static synchronized PersonAlbumViewModel getInstance() {
        if (instance == null) {
            instance = new PersonAlbumViewModel();
        }
        return instance;
    }

    private PersonAlbumViewModel() {
        // postValue lets construction run off the main thread, but the three defaults reach
        // albumsLiveData asynchronously. replaceAlbumAt and updateAlbumList2 index into those
        // three slots, so both need the defaults to have arrived.
        albumsLiveData.postValue(createDefaultAlbums());
    }

    /**
     * The user's own albums as last read from the database, without the fixed entries.
     */
    public static List<AlbumEntity> getCachedData() {
        return getInstance().cachedAlbums;
    }

    public void release() {
        instance = null;
    }

    @Override
    public boolean isShareAlbum() {
        return false;
    }

    public final AlbumEntity createAlbumFromSub(SubAlbumEntity sub, String name) {
        return new AlbumEntity(name, false, sub.getLastCreateTimeFid(), sub.getLastCreateTimeOriginPath(), sub.getMediaCount(), true);
    }

    public final void replaceAlbumAt(int index, AlbumEntity album) {
        // The current list is changed in place and set again so observers are notified. setValue
        // ties this to the main thread, and an index outside the list makes set throw.
        List<AlbumEntity> current = albumsLiveData.getValue();
        current.set(index, album);
        albumsLiveData.setValue(current);
    }

    @Override
    public LiveData<TransferSummary> convertAlbum(AlbumEntity albumEntity) {
        TransferSummary originSummary = new TransferSummary(1L, 0L, 0L);
        LiveValue<TransferSummary> liveData = new LiveValue<>(originSummary);

        // On a success result the album is marked shared, saved, and a dynamic listing its file
        // ids is added. On an error result or a thrown error, failCount becomes 1. Either way the
        // same summary object is posted.
        Disposable disposable = albumRemoteService.convertToShareAlbum(albumEntity.getAlbumId()).subscribe(r -> {
            if (r.isSuccess()) {
                originSummary.finishCount = 1L;
                originSummary.timestamp = r.timestamp;
                albumEntity.setShared(true);
                albumDao.update(albumEntity);
                NasDynamicManager.getInstance().addDynamics(albumEntity.getAlbumId(), System.currentTimeMillis(), "", associationDao.findFidsByAlbumId(albumEntity.getAlbumId()));
            } else {
                LogUtils.logVerbose("NasHttp", "convert to share album failed, errorCode is: " + r.errorCode);
                originSummary.handleErrorCode(r.errorCode);
                originSummary.failCount = 1L;
            }
            liveData.postValue(originSummary);
        }, e -> {
            originSummary.failCount = 1L;
            liveData.postValue(originSummary);
            LogUtils.logInfoThrowable("NasHttp", "updateAlbumProperty error:", e);
        });
        disposables.add(disposable);
        return liveData;
    }

    public final void updateAlbumList2(List<AlbumEntity> data) {
        // Keeps the first FIXED_COUNT entries and replaces everything after them, so the list must
        // already hold at least three entries. Example: [all, video, fav, A, B] with data [C]
        // becomes [all, video, fav, C], and null or empty data leaves just the three fixed
        // entries.
        List<AlbumEntity> first = new ArrayList<>(albumsLiveData.getValue().subList(0, FIXED_COUNT));
        if (data != null && !data.isEmpty()) {
            first.addAll(data);
            albumsLiveData.setValue(first);
        } else {
            albumsLiveData.setValue(first);
        }
    }

    public final List<AlbumEntity> createDefaultAlbums() {
        List<AlbumEntity> defaults = new ArrayList<>();
        defaults.add(new AlbumEntity(AppContextHolder.getContext().getString(R.string.all_photo)));
        defaults.add(new AlbumEntity(AppContextHolder.getContext().getString(R.string.nas_video)));
        defaults.add(new AlbumEntity(AppContextHolder.getContext().getString(R.string.my_favor)));
        return defaults;
    }

    @Override
    public void observeAlbums(LifecycleOwner owner, Observer<List<AlbumEntity>> observer) {
        int id = AccountManager.getInstance().getCurrentUserId();
        // Each emission of the user's non-shared albums replaces cachedAlbums and the tail of the
        // displayed list.
        albumDao.getNonSharedAlbumsByOwner(id).observe(owner, albums -> {
            cachedAlbums.clear();
            cachedAlbums.addAll(albums);
            updateAlbumList2(albums);
        });
        // Each summary observer rebuilds one fixed slot from the summary's latest file id, origin
        // path and media count, keeping that slot's display name.
        nasFileDao.observeMediaSummary(id).observe(owner, sub -> replaceAlbumAt(ALL_PHOTO_INDEX, createAlbumFromSub(sub, AppContextHolder.getContext().getString(R.string.all_photo))));
        nasFileDao.observePhotoSummary(id).observe(owner, sub -> replaceAlbumAt(VIDEO_INDEX, createAlbumFromSub(sub, AppContextHolder.getContext().getString(R.string.nas_video))));
        nasFileDao.observeFavoriteSummary(id).observe(owner, sub -> replaceAlbumAt(FAVORITE_INDEX, createAlbumFromSub(sub, AppContextHolder.getContext().getString(R.string.my_favor))));
        // The observer receives the current combined list and each later change made by the
        // sources above.
        albumsLiveData.observe(owner, observer);
    }
}
