package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.CloudPlatformStandIn;
import standin.server.HomeGatewayStandIn;

/**
 * Test host: the cloud and gateway stand-ins, an account on the cloud, and the app signed in to it
 * through the SDK login the login screen uses (as a user is before reaching the Me tab).
 */
final class SignedInSession implements AutoCloseable {
    final HomeGatewayStandIn gateway;

    final CloudPlatformStandIn cloud;

    SignedInSession(String account, String password) throws Exception {
        this(account, password, session -> { });
    }

    /** As above, with the stand-ins prepared by the given step (other accounts, families) before the login. */
    SignedInSession(String account, String password, java.util.function.Consumer<SignedInSession> before)
        throws Exception {
        gateway = new HomeGatewayStandIn().start(0);
        cloud = startCloud(gateway);
        cloud.addAccount(account, password);
        before.accept(this);
        // A user who has set up the server and accepted its certificate in the app's trust dialog
        // (startCloud).
        AppSharedPreferences.setBoolean("isSelectedArea", true);
        AppSharedPreferences.setBoolean("isGuided", true);
        try {
            AtomicReference<Object> answer = new AtomicReference<>();
            LoginParam param = new LoginParam();
            param.setAccount(account);
            param.setPassword(password);
            ModuleFactory.getSDKService().login(param, new Callback<LoginInfo>() {
                @Override
                public void handle(LoginInfo info) {
                    answer.set(info);
                }

                @Override
                public void exception(ActionException e) {
                    answer.set(e);
                }
            });
            await(() -> answer.get() != null);
            assertTrue("signed in: " + answer.get(), answer.get() instanceof LoginInfo);
            AppSharedPreferences.setString("userAccount", account);
        } catch (Exception | AssertionError e) {
            close();
            throw e;
        }
    }

    /**
     * The app reaches the cloud at its fixed port; other runs on this machine may hold it for a
     * while, so the start is retried.
     */
    private static CloudPlatformStandIn startCloud(HomeGatewayStandIn gateway) throws Exception {
        CloudPlatformStandIn cloud = new CloudPlatformStandIn(gateway);
        // trusted before it listens, so that no request of the app (even one of its start) meets
        // a certificate it does not know, which would open the trust dialog
        ModuleFactory.getSDKService().trustServerCertificate(
            new HwCertificate(new X509Certificate[] {cloud.getCertificate()}, "127.0.0.1"));
        for (int attempt = 0; ; attempt++) {
            try {
                return cloud.start(CloudPlatformStandIn.DEFAULT_PORT);
            } catch (java.net.BindException e) {
                if (attempt >= 300) {
                    gateway.stop();
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** Runs the main looper (and lets the app's threads work) until the condition holds, 10 s at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the given one starts next (awaited), built and shown; it must be of the given type. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper for about the given time, letting the app's threads work. */
    static void idle(int millis) throws InterruptedException {
        for (int waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        cloud.stop();
        gateway.stop();
    }
}
