package unnamed;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;

/**
 * Singleton view model of the family's shared albums: the album list holds only shared albums.
 */
public class ShareAlbumViewModel extends BaseAlbumViewModel {
    public static final String TAG = "ShareAlbumViewModel";

    public static ShareAlbumViewModel instance;

    public static synchronized ShareAlbumViewModel getInstance() {
        if (instance == null) {
            instance = new ShareAlbumViewModel();
        }
        return instance;
    }

    public void release() {
        instance = null;
    }

    @Override
    public boolean isShareAlbum() {
        return true;
    }

    @Override
    public LiveData<TransferSummary> convertAlbum(AlbumEntity albumEntity) {
        return convertToShareAlbum(albumEntity);
    }
}
