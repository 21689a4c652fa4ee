package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.module.upgrade.AppUpgradeProvider;
import com.huawei.netopen.module.upgrade.service.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Upgrading from the update notice: the user accepts it, the package is downloaded from where the
 * platform says, and the phone's installer is asked to install it. The package's signer is checked
 * against the app's first: one not signed like the app is deleted, never handed on intact.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpgradeDownloadTest {
    private SignedInSession session;

    @Before
    public void signIn() throws Exception {
        ((AppUpgradeProvider) ModuleFactory.getUpgradeModule()).reset();
        session = new SignedInSession("frank", "Frank-pass1");
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[2048]);
            zip.closeEntry();
        }
        session.cloud.publishAppVersion("android", "9.1.0", "91",
            session.cloud.hostPackage("app-9.1.0.apk", apk.toByteArray()), "Faster lists");
    }

    @After
    public void stop() {
        session.close();
        ((AppUpgradeProvider) ModuleFactory.getUpgradeModule()).reset();
    }

    @Test
    public void acceptedNoticeDownloadsThePackageAndAsksForItsInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On the home Wi-Fi (over mobile data the app asks first).
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Installed apps are signed; here the app's signer is a certificate at hand (the cloud's).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
            new Signature[] {new Signature(session.cloud.getCertificate().getEncoded())};
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleFactory.getUpgradeModule().checkAppUpdate(me);
        SignedInSession.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();

        Intent download = shadowOf(me).getNextStartedService();
        assertNotNull("no download started", download);
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        SignedInSession.await(() -> {
            for (Intent started = shadowOf(app).getNextStartedActivity(); started != null && install[0] == null;
                started = shadowOf(app).getNextStartedActivity()) {
                install[0] = Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
            }
            return install[0] != null;
        });
        assertNotNull("no install asked for", install[0]);
        assertTrue(session.cloud.getRequestedPaths().contains("GET download/app-9.1.0.apk"));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(new File(app.getFilesDir(), "Apk"), install[0].getData().getLastPathSegment());
        assertTrue(apk.getName().endsWith(".apk"));
        // An unsigned package is not the app's: the signer check removed it before the install.
        assertFalse(apk.exists());
    }
}
