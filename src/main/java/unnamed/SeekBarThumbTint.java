/*
 * Annotation-only holder that maps the android:thumbTint attribute to AbsSeekBar.setThumbTintList.
 */
package unnamed;

import android.widget.AbsSeekBar;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@TintTargets({
        @TintTarget(attribute = "android:thumbTint", method = "setThumbTintList", type = AbsSeekBar.class),
})
public class SeekBarThumbTint {

}
