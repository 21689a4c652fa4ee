package com.huawei.hms.petalspeed.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import com.huawei.hms.network.httpclient.TrafficMeter;
import com.huawei.hms.petalspeed.mobileinfo.api.ConnectivityManagerCompat;
import com.huawei.hms.petalspeed.speedtest.common.SpeedPreferencesManager;
import com.huawei.hms.petalspeed.speedtest.common.grs.GrsManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetUtil;
import com.huawei.hms.petalspeed.speedtest.exception.SpeedTestException;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestCallbackListener;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;
import com.huawei.hms.petalspeed.standin.SpeedNodeStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * A speed test run from the kit's entry against the speed-node stand-in, which moves bytes at a set
 * rate: the test finds the node, pings it, downloads and uploads, and the speeds it reports follow
 * from the bytes the app's sockets moved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SpeedTestRunTest.ShadowUidTraffic.class)
public class SpeedTestRunTest {
    private static final long DOWNLOAD_RATE = 4L * 1024 * 1024;

    private static final long UPLOAD_RATE = 2L * 1024 * 1024;

    private static SpeedNodeStandIn node;

    /**
     * The system's per-app traffic counters, fed (as on a phone) by the app's own sockets.
     */
    @Implements(TrafficStats.class)
    public static class ShadowUidTraffic {
        @Implementation
        protected static long getUidRxBytes(int uid) {
            return TrafficMeter.getRxBytes();
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return TrafficMeter.getTxBytes();
        }
    }

    @BeforeClass
    public static void startNode() throws Exception {
        node = new SpeedNodeStandIn(DOWNLOAD_RATE, UPLOAD_RATE);
    }

    @AfterClass
    public static void stopNode() throws Exception {
        node.close();
    }

    @Before
    public void pointTheKitAtTheNode() {
        // The kit's preferences singleton keeps the context it was first built with (none, if an earlier
        // test of the run built it before any context was set): build it again for this test.
        SpeedPreferencesManager.instance = null;
        // A token fetch an earlier application of the run started (against its own settings) is not this test's.
        com.huawei.hms.petalspeed.speedtest.inner.AuthenticManager.getInstance(RuntimeEnvironment.getApplication()).accessTokenFuture = null;
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("speedSdk", Context.MODE_PRIVATE).edit()
                .putString(GrsManager.KEY_SPEED_TEST_URL, node.getBaseUrl()).commit();
        // The kit holds the settings of the first application of the process (set up by an
        // earlier test of the same run, if any).
        if (ContextHolder.getContext() != null) {
            SpeedPreferencesManager.getInstance().preferences.edit()
                    .putString(GrsManager.KEY_SPEED_TEST_URL, node.getBaseUrl()).commit();
        }
    }

    @Test
    public void runAgainstAnUnknownServerEndsWithAnError() throws Exception {
        SpeedTestService service = SpeedTestInitializer.initialize(RuntimeEnvironment.getApplication(), "test-key");
        EditableSpeedTestServer unknown = new EditableSpeedTestServer();
        unknown.setId("not-a-known-node");
        Future<SpeedResult> run = service.startSpeedTest(unknown);
        try {
            run.get(30, TimeUnit.SECONDS);
            fail("a run against an unknown server must not give a result");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof SpeedTestException);
            assertEquals("no speed test server", e.getCause().getMessage());
        }
    }

    @Test
    public void speedTestReportsTheRateTheNodeMoves() throws Exception {
        SpeedTestService service = SpeedTestInitializer.initialize(RuntimeEnvironment.getApplication(), "test-key");
        service.setSpeedTestUnit(SpeedTestUnit.MBPS);
        AtomicInteger downloadSamples = new AtomicInteger();
        service.setDownloadCallbackListener(new SpeedTestCallbackListener() {
            @Override
            public void onProcess(int index, double speedValue) {
                downloadSamples.incrementAndGet();
            }

            @Override
            public void onStart(SpeedTestServer speedTestServer) {
            }

            @Override
            public void onComplete(SpeedResult.LoadSpeedResult loadSpeedResult) {
            }

            @Override
            public void onError(Exception e) {
            }
        });

        SpeedTestServer best = service.getServerManager().getBestServer();
        assertEquals(SpeedNodeStandIn.NODE_ID, best.getId());

        Future<SpeedResult> run = service.startSpeedTest(best);
        long deadline = System.currentTimeMillis() + 90_000;
        while (!run.isDone() && System.currentTimeMillis() < deadline) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        SpeedResult result = run.get();

        assertTrue(result.getStatus());
        assertEquals(0f, result.getPingResult().getPckLossPercent(), 0f);
        assertTrue(node.getPingCount() >= 4);
        SpeedResult.LoadSpeedResult download = result.getDownloadSpeedResult();
        SpeedResult.LoadSpeedResult upload = result.getUploadSpeedResult();
        assertNotNull(download);
        assertNotNull(upload);
        // What the kit counted is what the node moved (less what was still on its way).
        assertEquals("download bytes", node.getBytesSent(), download.getAllByte(), node.getBytesSent() * 0.1);
        assertEquals("upload bytes", node.getBytesReceived(), upload.getAllByte(), node.getBytesReceived() * 0.1);
        // 4 MiB/s is 33.6 Mbit/s and 2 MiB/s 16.8 Mbit/s; the kit's trimmed mean of 50 ms samples
        // drifts upwards when samples scatter, so a wide band is allowed.
        assertTrue("download " + download.getAvgSpeed(), download.getAvgSpeed() > 33.6 * 0.7 && download.getAvgSpeed() < 33.6 * 1.5);
        assertTrue("upload " + upload.getAvgSpeed(), upload.getAvgSpeed() > 16.8 * 0.7 && upload.getAvgSpeed() < 16.8 * 1.5);
        assertTrue(downloadSamples.get() > 100);
    }

    @Test
    public void aRunStartedAfterASuspendStaysTheRunningOneWhenTheSuspendedRunEnds() throws Exception {
        SpeedTestService service = SpeedTestInitializer.initialize(RuntimeEnvironment.getApplication(), "test-key");
        AtomicInteger downloadsStarted = new AtomicInteger();
        service.setDownloadCallbackListener(new SpeedTestCallbackListener() {
            @Override
            public void onProcess(int index, double speedValue) {
            }

            @Override
            public void onStart(SpeedTestServer speedTestServer) {
                downloadsStarted.incrementAndGet();
            }

            @Override
            public void onComplete(SpeedResult.LoadSpeedResult loadSpeedResult) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
        SpeedTestServer best = service.getServerManager().getBestServer();
        Future<SpeedResult> first = service.startSpeedTest(best);
        advanceUntil(() -> downloadsStarted.get() == 1);
        // The user stops the test and starts it again before the stopped run has returned.
        service.suspendSpeedTest();
        Future<SpeedResult> second = service.startSpeedTest(best);
        advanceUntil(() -> first.isDone() && downloadsStarted.get() == 2);
        // The second run is still the one running: starting again hands it back, and a stop stops it.
        assertSame(second, service.startSpeedTest(best));
        service.suspendSpeedTest();
        advanceUntil(second::isDone);
    }

    /**
     * The network mode a run reports for a phone on 3G: HSUPA and HSPA each give their own code,
     * from the network's subtype and from the data subscription's network type alike.
     */
    @Test
    public void hsupaAndHspaNetworksGiveTheirOwnCodes() {
        NetworkInfo hsupa = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSUPA, true, NetworkInfo.State.CONNECTED);
        NetworkInfo hspa = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true, NetworkInfo.State.CONNECTED);
        assertEquals(NetUtil.NetworkTypeCodes.HSUPA_TYPE, NetUtil.getMobileType(hsupa));
        assertEquals(NetUtil.NetworkTypeCodes.HSPA_TYPE, NetUtil.getMobileType(hspa));

        ConnectivityManagerCompat compat = new ConnectivityManagerCompat(RuntimeEnvironment.getApplication());
        assertEquals(ConnectivityManagerCompat.MODE_3G_HSUPA, compat.getModeFromTeleType(TelephonyManager.NETWORK_TYPE_HSUPA));
        assertEquals(ConnectivityManagerCompat.MODE_3G_HSPA, compat.getModeFromTeleType(TelephonyManager.NETWORK_TYPE_HSPA));
        assertEquals(TelephonyManager.NETWORK_TYPE_HSUPA,
            compat.networkModeConvertToTeleNetType(ConnectivityManagerCompat.MODE_3G_HSUPA));
    }

    private static void advanceUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 90_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
