package com.huawei.netopen.common.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.netopen.common.view.HwLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The gesture pad's rules for setting a password: a drawing shorter than the minimum is refused,
 * the first drawing must be confirmed by the same drawing, and a different one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureLockLayoutTest {
    private static final int SIZE = 300;

    private GestureLockLayout pad;

    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        pad = new GestureLockLayout(app);
        pad.setMinCount(4);
        pad.setLockView(() -> new HwLockView(app));
        pad.setMode(0);
        pad.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {
            @Override
            public void onFirstPatternDrawn(List<Integer> pointList) {
                heard.add("first " + pointList);
            }

            @Override
            public void onPatternConfirmed(boolean isSuccess, List<Integer> pointList) {
                heard.add("confirmed " + isSuccess + " " + pointList);
            }

            @Override
            public void onPatternTooShort(int currentLength, int minLength) {
                heard.add("short " + currentLength + "/" + minLength);
            }
        });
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

    @Test
    public void tooShortDrawingIsRefused() {
        draw(0, 1, 2);
        assertEquals(Arrays.asList("short 3/4"), heard);
        assertEquals(Arrays.asList(0, 1, 2), pad.getDrawnPoints());
    }

    @Test
    public void sameDrawingConfirmsAndOtherDrawingIsRefused() {
        draw(0, 1, 2, 5);
        draw(0, 1, 2, 4);
        pad.resetPattern();
        draw(0, 1, 2, 5);
        assertEquals(Arrays.asList("first [0, 1, 2, 5]", "confirmed false [0, 1, 2, 4]",
                "confirmed true [0, 1, 2, 5]"), heard);
    }
}
