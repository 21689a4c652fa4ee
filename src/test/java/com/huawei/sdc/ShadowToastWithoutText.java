package com.huawei.sdc;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Android makes a toast without text (Toast.makeText(context, null, duration)) and lets the caller
 * set the text later, as the camera pages' toast helpers do; Robolectric's own shadow reads the
 * text at once and fails on null. This one takes a null text as Android does.
 */
@Implements(Toast.class)
public class ShadowToastWithoutText extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        if (text != null) {
            toast.setText(text);
        }
        return toast;
    }
}
