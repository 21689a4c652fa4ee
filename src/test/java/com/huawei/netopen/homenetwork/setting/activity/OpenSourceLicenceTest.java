package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.module.mysetting.activity.OpenCodeLicenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The open-source licences: the Me tab's privacy page opens the licence screen, which shows the
 * notice kept in the app's assets, listing the software used and its licences.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OpenSourceLicenceTest {
    private static final String ASSET_URL = "file:///android_asset/";

    @Test
    public void privacyPageOpensTheLicenceNotice() throws Exception {
        PrivacyDetailV2Activity privacy = Robolectric.buildActivity(PrivacyDetailV2Activity.class).setup().get();
        privacy.findViewById(R.id.rl_open_source_v2).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(OpenCodeLicenseActivity.class.getName(), next.getComponent().getClassName());

        OpenCodeLicenseActivity page = Robolectric.buildActivity(OpenCodeLicenseActivity.class, next).setup().get();
        String url = shadowOf((WebView) page.findViewById(com.huawei.netopen.module.mysetting.R.id.hwv_show_license))
            .getLastLoadedUrl();
        assertTrue(url, url.startsWith(ASSET_URL));
        String notice;
        try (InputStream in = page.getAssets().open(url.substring(ASSET_URL.length()))) {
            notice = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(notice.contains("OkHttp") && notice.contains("Apache License"));
    }
}
