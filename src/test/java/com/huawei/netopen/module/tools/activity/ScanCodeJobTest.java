package com.huawei.netopen.module.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.module.tools.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Scanning a device's code: from the code list page the installer opens the scanner, the scan kit
 * hands over the decoded code, and a MAC opens the device form with it; the form records the
 * device on the platform, which refuses a device it already manages.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanCodeJobTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!", "13700001234");
        CloudStandIns.signIn("alice", "s3cret!");
        // the platform offers native code input (a feature read with the others after login)
        AppSharedPreferences.setBoolean("supportScanInput", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        standIns.stop();
    }

    private static RemoteView scanner(View view) {
        if (view instanceof RemoteView) {
            return (RemoteView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RemoteView found = scanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the scanner from the code list page and hands it the codes in turn; gives the form it opens. */
    private ConfirmCodeInfoActivity scan(String... codes) {
        ScanCodeMainActivity list = Robolectric.buildActivity(ScanCodeMainActivity.class).setup().get();
        list.findViewById(R.id.ont_scan_code).performClick();
        Intent scannerIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ScanCodeInputActivity.class.getName(), scannerIntent.getComponent().getClassName());
        ScanCodeInputActivity scanPage = Robolectric.buildActivity(ScanCodeInputActivity.class, scannerIntent).setup().get();
        RemoteView remoteView = scanner(scanPage.getWindow().getDecorView());
        assertNotNull(remoteView);
        for (String code : codes) {
            assertTrue(remoteView.onCodeDecoded(code, HmsScanBase.QRCODE_SCAN_TYPE));
        }
        Intent form = shadowOf(scanPage).getNextStartedActivity();
        assertTrue(scanPage.isFinishing());
        assertEquals(ConfirmCodeInfoActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(ConfirmCodeInfoActivity.class, form).setup().get();
    }

    private static void fillAndSubmit(Activity form, String type, String name) {
        ((EditText) form.findViewById(R.id.et_gateway_type)).setText(type);
        ((EditText) form.findViewById(R.id.et_gateway_name)).setText(name);
        form.findViewById(R.id.btn_finish).performClick();
    }

    @Test
    public void theCodeListIsShownAgainAfterTheScreenIsRecreated() {
        ActivityController<ScanCodeMainActivity> list = Robolectric.buildActivity(ScanCodeMainActivity.class).setup();
        // e.g. on rotation: the tab pages are restored by the fragment manager
        list.recreate();
        assertNotNull(list.get().findViewById(R.id.rl_gateway_not_coded));
    }

    @Test
    public void scannedMacIsRecordedOnThePlatformWithTheFormsDetails() throws Exception {
        ConfirmCodeInfoActivity form = scan("00E0FC123456");
        assertEquals("00:E0:FC:12:34:56", ((EditText) form.findViewById(R.id.et_gateway_mac)).getText().toString());

        fillAndSubmit(form, "HG8245", "Shop floor");

        assertTrue(CloudStandIns.idleUntil(() -> standIns.cloud.getPrerecordedDevice("00E0FC123456") != null));
        JSONObject recorded = standIns.cloud.getPrerecordedDevice("00E0FC123456");
        assertEquals("Shop floor", recorded.getString("name"));
        assertEquals("HG8245", recorded.getString("deviceModel"));
    }

    @Test
    public void aCodeThatIsNoMacIsPassedOverAndADeviceAlreadyManagedIsRefused() throws Exception {
        ConfirmCodeInfoActivity first = scan("00E0FC123456");
        fillAndSubmit(first, "HG8245", "Shop floor");
        assertTrue(CloudStandIns.idleUntil(() -> standIns.cloud.getPrerecordedDevice("00E0FC123456") != null));

        ConfirmCodeInfoActivity again = scan("https://example.invalid/not-a-mac", "00:e0:fc:12:34:56");
        assertEquals("00:e0:fc:12:34:56", ((EditText) again.findViewById(R.id.et_gateway_mac)).getText().toString());
        fillAndSubmit(again, "HG8245", "Back office");

        String managed = again.getString(R.string.device_managed);
        assertTrue(CloudStandIns.idleUntil(() -> managed.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Shop floor", standIns.cloud.getPrerecordedDevice("00E0FC123456").getString("name"));
        assertFalse(again.isFinishing());
    }
}
