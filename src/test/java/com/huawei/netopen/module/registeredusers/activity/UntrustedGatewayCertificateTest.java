package com.huawei.netopen.module.registeredusers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.fttr.module.nas.NasUtil.http.ncecertificate.CertificateStatus;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.dialog.TrustServerCertificationDialogActivity;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * A gateway whose certificate the phone does not trust yet: the first command to it asks the user
 * (the trust dialog with that certificate); once trusted, the gateway answers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UntrustedGatewayCertificateTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.startOnGatewayWifi(false);
        AppSharedPreferences.setString("LOCAL_ONT_MAC", standIns.gateway.getMac());
        BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.PENDING.getValue());
    }

    @After
    public void stop() {
        BaseApplication.getInstance().setGateWayConfigStatus(null);
        standIns.stop();
    }

    @Test
    public void userIsAskedToTrustTheGatewayAndTheWifiStepThenReadsIt() throws Exception {
        Robolectric.buildActivity(OnlySettingWifiVtActivity.class).setup();
        Intent[] asked = new Intent[1];
        assertTrue(CloudStandIns.runUntil(
            () -> (asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && asked[0].getComponent() != null
                && TrustServerCertificationDialogActivity.class.getName().equals(asked[0].getComponent().getClassName())));
        HwCertificate certificate = (HwCertificate) asked[0].getSerializableExtra("trust_cert");
        assertEquals(CertificateStatus.UNTRUSTED, certificate.getCertificateStatus());
        assertFalse(standIns.gateway.getReceivedCommands().contains("GET_WIFI_INFO_ALL"));

        TrustServerCertificationDialogActivity dialog =
            Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, asked[0]).setup().get();
        dialog.findViewById(com.huawei.netopen.common.R.id.btn_positive).performClick();
        assertTrue(dialog.isFinishing());

        Robolectric.buildActivity(OnlySettingWifiVtActivity.class).setup();
        assertTrue(CloudStandIns.runUntil(() -> standIns.gateway.getReceivedCommands().contains("GET_WIFI_INFO_ALL")));
    }
}
