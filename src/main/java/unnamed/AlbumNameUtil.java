package unnamed;

import com.huawei.fttr.module.nas.R;

/**
 * Names reserved for the fixed albums (all photos, videos, favourites) in the current locale.
 */
public final class AlbumNameUtil {
    private AlbumNameUtil() {
    }

    public static boolean isSystemAlbumName(String name) {
        return BaseStringUtils.safeEquals(name, AppContextHolder.getContext().getString(R.string.all_photo))
            || BaseStringUtils.safeEquals(name, AppContextHolder.getContext().getString(R.string.nas_video))
            || BaseStringUtils.safeEquals(name, AppContextHolder.getContext().getString(R.string.my_favor));
    }
}
