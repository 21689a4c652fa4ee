package unnamed;

/**
 * Remembers whether the storage's camera guide has been shown on this phone; it is shown once.
 */
public final class CameraGuideHelper {
    public static final String KEY_CAMERA_GUIDE_SHOWN = "nas_camera_guide_shown";

    private CameraGuideHelper() {
    }

    public static boolean isCameraGuideShown() {
        return PreferenceStore.getBoolean(KEY_CAMERA_GUIDE_SHOWN, false);
    }

    public static void markCameraGuideShown() {
        PreferenceStore.putBoolean(KEY_CAMERA_GUIDE_SHOWN, true);
    }
}
