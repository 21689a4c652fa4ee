package com.huawei.netopen.module.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.netopen.module.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;

/**
 * The install's failure page (nothing in the build opens the install guide before it, so the test
 * opens it with what the device-online page hands it): the APs found show as a tile per type,
 * with its count, under the gateway, on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FailedBusinessBeginTest {
    @Test
    public void apsFoundShowAsATilePerType() {
        HashMap<String, Integer> aps = new HashMap<>();
        aps.put("K662D", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FailedBusinessBeginActivity.class)
            .putExtra("ontType", "HN8145X6").putExtra("apMap", aps).putExtra("statusErrorCode", 1);

        FailedBusinessBeginActivity page = Robolectric.buildActivity(FailedBusinessBeginActivity.class, intent)
            .setup().get();

        ViewGroup tiles = page.findViewById(R.id.ap_child_layout);
        assertEquals(1, tiles.getChildCount());
        assertEquals("K662D", ((TextView) tiles.getChildAt(0).findViewById(R.id.dev_name)).getText().toString());
        assertEquals("2", ((TextView) tiles.getChildAt(0).findViewById(R.id.dev_count)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        View tile = tiles.getChildAt(0);
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        assertTrue("tile at " + at[1], tile.getWidth() > 0 && tile.getHeight() > 0
            && at[1] + tile.getHeight() <= page.getWindow().getDecorView().getHeight());
    }
}
