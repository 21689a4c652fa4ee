// Stand-in for the vendor UI kit's switch widget (not served): an AndroidX SwitchCompat, the base of its phone-styled switch.
package com.huawei.uikit.hwswitch.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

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
        super(context, attrs, defStyleAttr);
        switchDrawable = getTrackDrawable();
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
