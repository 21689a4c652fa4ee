/*
 * Handles the result of a request that adds files to an album. Per-slice responses are ignored and
 * slice failures are only logged. When the whole request ends, the album id is passed to the
 * manager client's removeIds, whether it completed or failed. Only a successful completion also
 * starts a re-sync of that album's associations into the database.
 */
package unnamed;

import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.ResponseObserver;

import java.util.Collections;
import java.util.List;

class AlbumAddObserver extends ResponseObserver<Long> {
    private final long albumId;
    private final AssociationSyncManager owner;

    public AlbumAddObserver(AssociationSyncManager owner, List<Long> ids, RequestType type, long albumId) {
        super(ids, type);
        this.owner = owner;
        this.albumId = albumId;
    }

    /**
     * Slice responses are not read; the database refresh waits for onComplete, so there is one
     * album sync per request, not one per slice.
     */
    @Override
    public void onSliceResponse(List<Long> sliceInputs, BaseResponse response) {
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The same removeIds call appears in onError, so the album id is handed to the client on
        // both completion and failure.
        AssociationSyncManager.getHttpClient(owner).removeIds(Collections.singletonList(albumId));
        // 刷新DB
        owner.syncAlbumAssociations(albumId);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AssociationSyncManager.getHttpClient(owner).removeIds(Collections.singletonList(albumId));
    }

    @Override
    public void onSliceFailure(Throwable throwable) {
        LogUtils.logErrorThrowable("NasHttp", "addNasFileToAlbum error, exception: ", throwable);
    }
}
