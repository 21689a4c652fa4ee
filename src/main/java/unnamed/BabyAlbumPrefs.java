/*
 * Static accessors for two boolean flags kept in the shared PreferenceStore under fixed keys.
 */
package unnamed;

public class BabyAlbumPrefs {
    /**
     * Only true is ever written; false leaves the stored value untouched, so this method cannot
     * clear the guide flag.
     */
    public static void setBabyAlbumGuideShown(boolean showBabyAlbumGuide) {
        if (showBabyAlbumGuide) {
            PreferenceStore.getInstance().putBoolean("BABY_ALBUM_GUIDE", true);
        }

    }

    public static boolean isBabyAlbumGuideShown() {
        return PreferenceStore.getInstance().getBoolean("BABY_ALBUM_GUIDE");
    }

    public static void setBabyEmptyStateHidden(boolean hide) {
        PreferenceStore.getInstance().putBoolean("hideBabyEmptyState", hide);
    }

    public static boolean isBabyEmptyStateHidden() {
        return PreferenceStore.getInstance().getBoolean("hideBabyEmptyState");
    }
}
