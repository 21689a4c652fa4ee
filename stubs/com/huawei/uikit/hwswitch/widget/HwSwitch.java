// Stand-in for the vendor UI kit's switch widget (not served): an AndroidX SwitchCompat, the base of its phone-styled switch.
package com.huawei.uikit.hwswitch.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.SwitchCompat;

public class HwSwitch extends SwitchCompat {
    /** The colour of the ring drawn around the switch while it has focus. */
    private static final int FOCUSED_PATH_COLOR = 0xFF1E6FD9;

    /** The drawable of the switch's track: subclasses draw around its bounds. */
    protected Drawable switchDrawable;

    public HwSwitch(Context context) {
        super(context);
        switchDrawable = getTrackDrawable();
    }

    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchDrawable = getTrackDrawable();
    }

    public HwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, styleOf(context, defStyleAttr));
        switchDrawable = getTrackDrawable();
    }

    /**
     * The kit's own switch style when the theme names one, else the AndroidX switch style (without
     * any style the switch would try to draw on/off labels it does not have).
     */
    private static int styleOf(Context context, int defStyleAttr) {
        TypedValue value = new TypedValue();
        if (defStyleAttr != 0 && context.getTheme().resolveAttribute(defStyleAttr, value, true)) {
            return defStyleAttr;
        }
        return androidx.appcompat.R.attr.switchStyle;
    }

    @Override
    public void setTrackDrawable(Drawable track) {
        super.setTrackDrawable(track);
        switchDrawable = track;
    }

    protected int getFocusedPathColor() {
        return FOCUSED_PATH_COLOR;
    }
}
