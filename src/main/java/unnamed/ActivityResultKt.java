/*
 * Static helpers that read the result code and the returned Intent out of an androidx
 * ActivityResult without extra logic.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class ActivityResultKt {

    public static final int getResultCode(ActivityResult activityResult) {
        return activityResult.getResultCode();
    }

    public static final Intent getResultData(ActivityResult activityResult) {
        return activityResult.getData();
    }
}
