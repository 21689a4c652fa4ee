package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.CommonTransmissionService;
import com.huawei.netopen.common.utils.tools.SslSocketClient;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;
import com.huawei.netopen.module.mysetting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocket;

/**
 * The privacy statement: signed with the cloud as the login does (the version the app ships), its
 * signed version shown and the statement the app holds read from the Me tab's list, its link to the privacy summary
 * followed, and the signature withdrawn from the safety centre; a care agreement a plug-in signs
 * shown in the safety centre and revoked there.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrivacyStatementTest {
    private SignedInSession session;

    @Before
    public void signIn() throws Exception {
        session = new SignedInSession("erin", "Erin-pass1");
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void signReadAndWithdraw() throws Exception {
        AtomicReference<Object> signed = new AtomicReference<>();
        PrivacyManager.getInstance().signPrivacyStatement(true, new Callback<SignedStatementResult>() {
            @Override
            public void handle(SignedStatementResult result) {
                signed.set(result);
            }

            @Override
            public void exception(ActionException e) {
                signed.set(e);
            }
        });
        SignedInSession.await(() -> signed.get() != null);
        assertEquals(SignedStatementResult.class, signed.get().getClass());
        // the version of the statement the app ships (privacy/local_privacy_version.js)
        String version = session.cloud.getSignedPrivacyVersion("erin");
        assertEquals("1.0", version);

        // The list the Me tab opens when a signed record is kept.
        AppSharedPreferences.setString("sign_privacy_time", "2026-12-15 02:30");
        AppSharedPreferences.setString("sign_privacy_version", version);
        SignPrivacyStatementListActivity list = Robolectric.buildActivity(SignPrivacyStatementListActivity.class)
            .setup().get();
        String shown = ((TextView) list.findViewById(R.id.tv_sign_privacy_statement_version)).getText().toString();
        assertEquals(list.getString(R.string.signed_version) + " " + version, shown);
        list.findViewById(R.id.ll_sign_privacy_statement).performClick();
        PrivateStatementV3Activity statement = SignedInSession.next(list, PrivateStatementV3Activity.class);
        WebView content = statement.findViewById(R.id.wv_privacy_statement_content);
        // the page shown is a statement the app holds, in the language the screen's title is in
        String url = shadowOf(content).getLastLoadedUrl();
        String asset = url.substring("file:///android_asset/".length(), url.indexOf('?'));
        String title = ((TextView) statement.findViewById(com.huawei.netopen.common.R.id.iv_top_title)).getText().toString();
        String html;
        try (InputStream page = statement.getAssets().open(asset)) {
            html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(asset, html.contains("<h2>" + title + "</h2>"));

        // the statement's link to the privacy summary, tapped, opens the summary the app holds
        Matcher link = Pattern.compile("href=\"([^\"]*notify)\"").matcher(html);
        assertTrue(asset, link.find());
        Uri target = Uri.parse(URI.create(url.substring(0, url.indexOf('?'))).resolve(link.group(1)).toString());
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> target);
        assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, tap));
        PrivacyNotifyActivity notice = SignedInSession.next(statement, PrivacyNotifyActivity.class);
        String shownNotice = shadowOf((WebView) notice.findViewById(R.id.wv_show_thirdsdk)).getLastLoadedUrl();
        assertTrue(shownNotice, shownNotice.startsWith("file:///android_asset/privacy/html/notify_"));
        notice.getAssets().open(shownNotice.substring("file:///android_asset/".length())).close();

        SafeCenterV2Activity safeCentre = Robolectric.buildActivity(SafeCenterV2Activity.class).setup().get();
        safeCentre.findViewById(R.id.ll_account_unagree_privacy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();
        SignedInSession.await(() -> session.cloud.getSignedPrivacyVersion("erin") == null
            && shadowOf(safeCentre).peekNextStartedActivity() != null);
        assertNull(session.cloud.getSignedPrivacyVersion("erin"));
    }

    /** The statement's download takes its sockets from SslSocketClient, with the SDK's configured suites. */
    @Test
    public void statementDownloadSocketsEnableTheConfiguredSuites() throws Exception {
        SSLSocket socket = (SSLSocket) SslSocketClient.getClient().getSslSocketFactory().createSocket();
        String configured = ModuleFactory.getSDKService().getRestUtil().getSdkConfigProperty("cipherSuites");
        assertEquals(new HashSet<>(Arrays.asList(configured.split(","))), new HashSet<>(Arrays.asList(socket.getEnabledCipherSuites())));
    }

    @Test
    public void careAgreementSignedByAPlugInIsShownAndRevokedInTheSafetyCentre() throws Exception {
        AtomicReference<Object> saved = new AtomicReference<>();
        // the bridge call a plug-in page makes when its user signs the care agreement
        CommonTransmissionService.getInstance().savePrivacySignedStatus("WifisenseCareAgree", "1.0",
            new Callback<Boolean>() {
                @Override
                public void handle(Boolean result) {
                    saved.set(result);
                }

                @Override
                public void exception(ActionException e) {
                    saved.set(e);
                }
            });
        SignedInSession.await(() -> saved.get() != null);
        assertEquals(Boolean.TRUE, saved.get());
        assertEquals("1.0", session.cloud.getSignedProtocols("erin").get("WifisenseCareAgree"));

        AccountSafeV2Activity safety = Robolectric.buildActivity(AccountSafeV2Activity.class).setup().get();
        safety.findViewById(R.id.rl_safe_center_v2).performClick();
        SafeCenterV2Activity safeCentre = SignedInSession.next(safety, SafeCenterV2Activity.class);
        View care = safeCentre.findViewById(R.id.ll_parent_care_agreement);
        SignedInSession.await(care::isShown);
        assertTrue(care.isShown());
        care.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();
        SignedInSession.await(() -> !care.isShown());
        assertFalse(care.isShown());
        assertTrue(session.cloud.getSignedProtocols("erin").isEmpty());
    }
}
