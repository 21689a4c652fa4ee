package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.module.upgrade.AppUpgradeProvider;
import com.huawei.netopen.module.upgrade.activity.UpdateVerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Checking for an upgrade from the Me tab: the cloud names a newer version, the app shows the
 * update notice with its name and changes, and the upgrade page offers it; with the platform's
 * forced upgrade on, the home shows the forced update.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckUpgradeTest {
    private SignedInSession session;

    @Before
    public void signIn() throws Exception {
        ((AppUpgradeProvider) ModuleFactory.getUpgradeModule()).reset();
        session = new SignedInSession("frank", "Frank-pass1");
        session.cloud.publishAppVersion("android", "9.1.0", "91", "https://127.0.0.1:1/app.apk", "Faster lists");
    }

    @After
    public void stop() {
        session.close();
        ((AppUpgradeProvider) ModuleFactory.getUpgradeModule()).reset();
    }

    @Test
    public void newerVersionIsNoticedAndOffered() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleFactory.getUpgradeModule().checkAppUpdate(me);
        SignedInSession.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        String message = ((TextView) notice.findViewById(com.huawei.netopen.common.R.id.tv_message)).getText().toString();
        assertTrue(message, message.contains("9.1.0") && message.contains("Faster lists"));

        UpdateVerActivity page = Robolectric.buildActivity(UpdateVerActivity.class).setup().get();
        assertEquals("9.1.0", ((TextView) page.findViewById(com.huawei.netopen.module.upgrade.R.id.tv_update_ver_name))
            .getText().toString());
        assertTrue(page.findViewById(com.huawei.netopen.module.upgrade.R.id.btn_update_ver_to_update).isEnabled());
        shadowOf(me).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheForcedUpdate() throws Exception {
        session.cloud.setCloudFeature("supportAppForcibleUpgrade", "1");
        LinkHomeMainActivity home = Robolectric.buildActivity(LinkHomeMainActivity.class).setup().get();
        String forced = home.getString(com.huawei.netopen.module.upgrade.R.string.app_force_update_with_url);
        java.util.function.Supplier<String> shown = () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(com.huawei.netopen.common.R.id.tv_message);
            return message == null || !dialog.isShowing() ? null : message.getText().toString();
        };
        SignedInSession.await(() -> forced.equals(shown.get()));
        assertEquals(forced, shown.get());
    }
}
