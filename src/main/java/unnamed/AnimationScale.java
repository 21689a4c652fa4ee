package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import android.content.ContentResolver;
import android.provider.Settings;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimationScale {
    private static float durationScale = 1;
    @VisibleForTesting
    public static void setDurationScale(float durationScale) {
        AnimationScale.durationScale = durationScale;
    }

    public float readDurationScale(@NonNull ContentResolver contentResolver) {
        // Returns durationScale, the default passed here, when the global animator duration
        // scale has no stored value.
        return Settings.Global.getFloat(contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE, durationScale);
    }
}
