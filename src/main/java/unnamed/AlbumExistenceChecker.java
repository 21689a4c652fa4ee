package unnamed;

import android.text.TextUtils;

import com.huawei.fttr.module.nas.model.paging.NasModule;

/**
 * 检查相册是否存在
 *
 */
public class AlbumExistenceChecker {
    public static void checkAlbumExists(String albumName, boolean isShare, ThumbnailLoadUtil.ResultHandler callback) {
        // The query runs inside the task given to NasThreadUtil.execute, and callback is called from
        // that task.
        NasThreadUtil.execute(() -> {
            String albumKey = NasModule.getInstance()
                .getAppDatabase()
                .getAlbumEntityDao()
                .queryAlbumName(albumName, isShare);
            // A null or empty album key counts as the album not existing.
            boolean isExists = !TextUtils.isEmpty(albumKey);
            callback.handle(isExists);
        });
    }
}
