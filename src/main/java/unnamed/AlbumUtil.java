package unnamed;

/**
 * Rules on albums by gallery type.
 */
public final class AlbumUtil {
    /**
     * Gallery type of the personal albums.
     */
    public static final int GALLERY_PERSONAL = 0;

    /**
     * Gallery type of the albums the user owns in the shared space.
     */
    public static final int GALLERY_OWNER = 10;

    private AlbumUtil() {
    }

    /**
     * Only albums the user made can be changed (files added, moved out or removed); the albums
     * the device sorts by itself (people, places, things) are read-only.
     */
    public static boolean canModifyAlbum(int galleryType) {
        return galleryType == GALLERY_PERSONAL || galleryType == GALLERY_OWNER;
    }
}
