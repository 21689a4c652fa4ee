package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.ui.adapter.GestureLockLayout;
import com.huawei.netopen.module.mysetting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Setting a gesture password on its screen: the screen tells the user to draw the pattern again,
 * refuses a pattern that jumps over a point, one that is too short, and a second drawing that
 * differs from the first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GestureSettingActivityTest {
    private static final int SIZE = 300;

    private GestureSettingActivity screen;

    private GestureLockLayout pad;

    private TextView hint;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        pad = screen.findViewById(R.id.l_gesture_view);
        hint = screen.findViewById(R.id.tv_setting_hint);
        pad.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, SIZE, SIZE);
    }

    private void draw(int... points) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = (points[i] % 3) * 100 + 50;
            float y = (points[i] / 3) * 100 + 50;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.onTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
        }
        int last = points[points.length - 1];
        pad.onTouchEvent(MotionEvent.obtain(time, time + points.length, MotionEvent.ACTION_UP,
            (last % 3) * 100 + 50, (last / 3) * 100 + 50, 0));
    }

    private String text(int id) {
        return screen.getString(id);
    }

    @Test
    public void firstPatternAsksForTheSameAgainAndAnotherIsRefused() {
        draw(0, 1, 2, 5);
        assertEquals(text(R.string.gesture_set_again_tip), hint.getText().toString());
        pad.resetPattern();
        draw(0, 1, 2, 4);
        assertEquals(text(R.string.gesture_set_no_match_tip), hint.getText().toString());
    }

    @Test
    public void patternThatJumpsOverAPointIsRefused() {
        draw(0, 2, 5, 8);
        assertEquals(text(R.string.gesture_login_set_failed_point_jump), hint.getText().toString());
    }

    @Test
    public void patternThatJumpsOverTheCentreFromTopLeftIsRefused() {
        draw(0, 8, 7, 6);
        assertEquals(text(R.string.gesture_login_set_failed_point_jump), hint.getText().toString());
    }

    @Test
    public void tooShortPatternIsRefused() {
        draw(0, 1, 2);
        assertEquals(String.format(text(R.string.gesture_pwd_length_tip), "4"), hint.getText().toString());
    }
}
