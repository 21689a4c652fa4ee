package com.huawei.netopen.homenetwork.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.mysetting.activity.AgreePrivacyStatementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Setting the server address on the screen the login screen opens (long press on its home
 * link): after the privacy statement is accepted, the SDK talks to the address typed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkHomeSettingServerIpActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        // the app was set to another server, where nothing answers
        boolean[] done = new boolean[1];
        LoginUtil.initWithHwAuth("127.0.0.2", new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                done[0] = true;
            }

            @Override
            public void exception(ActionException e) {
                done[0] = true;
            }
        });
        assertTrue(CloudStandIns.idleUntil(() -> done[0]));
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void typedAddressIsTheServerTheSdkTalksTo() throws Exception {
        LoginActivityV6 login = Robolectric.buildActivity(LoginActivityV6.class, new Intent()).setup().get();
        login.findViewById(R.id.ll_connect_home).performLongClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LinkHomeSettingServerIpActivity.class.getName(), next.getComponent().getClassName());
        LinkHomeSettingServerIpActivity screen = Robolectric.buildActivity(LinkHomeSettingServerIpActivity.class, next)
            .setup().get();
        ((EditText) screen.findViewById(R.id.et_region_edit_ip_address)).setText("127.0.0.1");
        int before = standIns.cloud.getRequestedPaths().size();
        screen.findViewById(R.id.btn_region_next_step).performClick();

        // the statement shows once its page has loaded; the user ticks the box and agrees
        Field page = AgreePrivacyStatementDialog.class.getDeclaredField("mWbPrivacy");
        page.setAccessible(true);
        WebView web = (WebView) page.get(null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(CloudStandIns.runUntil(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().isShowing()));
        Dialog statement = ShadowDialog.getLatestDialog();
        statement.findViewById(com.huawei.linkhome.R.id.agree_checked).performClick();
        statement.findViewById(com.huawei.linkhome.R.id.positive_btn).performClick();

        assertTrue(CloudStandIns.runUntil(screen::isFinishing));
        List<String> paths = standIns.cloud.getRequestedPaths();
        assertTrue(paths.toString(), paths.subList(before, paths.size()).contains("GET rest/app/consumer/v1/feature"));
        assertEquals("127.0.0.1", AppSharedPreferences.getString("SERVERIP"));
    }
}
