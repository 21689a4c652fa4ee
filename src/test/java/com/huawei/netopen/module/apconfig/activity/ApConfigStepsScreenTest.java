package com.huawei.netopen.module.apconfig.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.homenetwork.login.activity.ManualBindGatewayActivity;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Configuring an AP step by step: the first step finds the gateway on the Wi-Fi; one that waits
 * for its first configuration leads to the Wi-Fi step, filled with the Wi-Fi it has now; one that
 * is configured already, with no admin password held, only gets an explanation. The guide for an
 * extra AP binds only once its configuration is ticked as finished.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowGifMovie.class)
public class ApConfigStepsScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private ApConfigStep1Activity startFirstStep() {
        ApConfigStep1Activity step1 = Robolectric.buildActivity(ApConfigStep1Activity.class,
            new Intent(RuntimeEnvironment.getApplication(), ApConfigStep1Activity.class)).setup().get();
        step1.findViewById(com.huawei.netopen.module.apconfig.R.id.btn_start_config).performClick();
        return step1;
    }

    @Test
    public void gatewayWaitingForConfigurationLeadsToTheWifiStep() {
        session.gateway().setWaitingForConfiguration(true);
        ApConfigStep1Activity step1 = startFirstStep();

        GatewayScreenWait.await(session, () -> shadowOf(step1).peekNextStartedActivity() != null);
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(ApConfigStep2Activity.class.getName(), next.getComponent().getClassName());
        ApConfigStep2Activity step2 = Robolectric.buildActivity(ApConfigStep2Activity.class, next).setup().get();
        TextView wifiName = step2.findViewById(com.huawei.netopen.module.apconfig.R.id.ap_wifi_name);
        GatewayScreenWait.await(session, () -> "Home-2.4G".contentEquals(wifiName.getText()));
    }

    @Test
    public void configuredGatewayWithoutAdminPasswordIsOnlyExplained() {
        ApConfigStep1Activity step1 = startFirstStep();

        String explanation = step1.getString(com.huawei.netopen.module.apconfig.R.string.telmex_no_pending_not_local_alert);
        GatewayScreenWait.await(session, () -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().isShowing()
            && ShadowDialog.getLatestDialog().findViewById(com.huawei.netopen.common.R.id.tv_message) != null
            && explanation.contentEquals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.huawei.netopen.common.R.id.tv_message)).getText()));
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void apGuideBindsOnlyAfterTheConfigurationIsTickedFinished() {
        IntelligenceRecommendInstallActivity install = Robolectric.buildActivity(
            IntelligenceRecommendInstallActivity.class, new Intent()).setup().get();
        install.findViewById(com.huawei.netopen.module.apconfig.R.id.btn_install_now).performClick();
        Intent guideIntent = shadowOf(install).getNextStartedActivity();
        assertEquals(NetworkCableConfigGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        NetworkCableConfigGuideActivity guide = Robolectric.buildActivity(NetworkCableConfigGuideActivity.class,
            guideIntent).setup().get();
        View bind = guide.findViewById(com.huawei.netopen.module.apconfig.R.id.btn_bind_now);
        assertFalse(bind.isEnabled());

        ((CheckBox) guide.findViewById(com.huawei.netopen.module.apconfig.R.id.cb_finish_config)).setChecked(true);

        assertTrue(bind.isEnabled());
        bind.performClick();

        // the gateway found on the Wi-Fi and registered with the platform is bound by its password
        GatewayScreenWait.await(session, () -> shadowOf(guide).peekNextStartedActivity() != null);
        assertEquals(ManualBindGatewayActivity.class.getName(),
            shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
