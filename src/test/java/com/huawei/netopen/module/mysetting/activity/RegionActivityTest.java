package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.module.mysetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The region screen shows the region and server the app was set up with; before setup it says the
 * region is unknown.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegionActivityTest {
    @Test
    public void showsTheChosenServer() {
        AppSharedPreferences.setString("area_id", "+49");
        AppSharedPreferences.setString("SERVERIP", "127.0.0.1");
        AppSharedPreferences.setString("SERVER_NAME", "Home server");
        RegionActivity screen = Robolectric.buildActivity(RegionActivity.class).setup().get();
        assertEquals("Home server", ((TextView) screen.findViewById(R.id.tv_region)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void regionIsUnknownBeforeSetup() {
        AppSharedPreferences.setString("area_id", "");
        RegionActivity screen = Robolectric.buildActivity(RegionActivity.class).setup().get();
        assertEquals(screen.getString(com.huawei.netopen.common.R.string.str_unknown),
            ((TextView) screen.findViewById(R.id.tv_region)).getText().toString());
    }
}
