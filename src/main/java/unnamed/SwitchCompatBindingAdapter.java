package unnamed;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Maps the android:thumb and android:track attributes straight to the SwitchCompat setters.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY})
@up0({@tp0(attribute = "android:thumb", method = "setThumbDrawable", type = SwitchCompat.class), @tp0(attribute = "android:track", method = "setTrackDrawable", type = SwitchCompat.class)})
public class SwitchCompatBindingAdapter {
    @qp0("android:switchTextAppearance")
    public static void setSwitchTextAppearance(SwitchCompat switchCompat, int i) {
        // i is a text-appearance resource id; the context argument is the switch's own context.
        switchCompat.setSwitchTextAppearance(switchCompat.getContext(), i);
    }
}
