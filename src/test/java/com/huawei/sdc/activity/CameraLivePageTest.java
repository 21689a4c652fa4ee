package com.huawei.sdc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.SdcNasLinkageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.sta.StaDetailActivity;
import com.huawei.netopen.support.ModuleManager;
import com.huawei.sdc.ShadowToastWithoutText;
import com.huawei.sensing.holosens.videoplayer.HoloVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import standin.server.HomeGatewayStandIn;

/**
 * A camera's live view, reached from the device list and the camera's page: the page asks the
 * gateway (SDC_TRANSMISSION, relayed by the cloud) for the camera's RTSP token and the player gets
 * the camera's address with that token.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowToastWithoutText.class)
public class CameraLivePageTest {
    private CameraSession session;

    @Before
    public void setUp() throws Exception {
        session = CameraSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void liveViewPlaysTheAddressTheGatewayGives() {
        NVR8VideoPreviewChannelActivity page = session.openLivePage();
        page.findViewById(com.huawei.sdc.R.id.tv_vp_channel_again).performClick();
        session.await(() -> NVR8VideoPreviewChannelActivity.getVideoPlayer(page) != null
            && NVR8VideoPreviewChannelActivity.getVideoPlayer(page).getUrl() != null);

        HoloVideoPlayer player = NVR8VideoPreviewChannelActivity.getVideoPlayer(page);
        HomeGatewayStandIn gateway = session.standIns.gateway;
        Map<String, Object> camera = gateway.getCamera();
        assertEquals(1, gateway.getRtspTokens().size());
        assertEquals("rtsp://" + camera.get("IP") + ":554/LiveMedia/ch1/Media1?token=" + gateway.getRtspTokens().get(0),
            player.getUrl());
    }

    @Test
    public void cameraTheGatewayDoesNotKnowClosesThePage() {
        LanDevice device = new LanDevice();
        device.setMac("AABBCC0000FF");
        device.setIp("127.0.0.5");
        device.setName("door camera");
        device.setOnline(true);
        // the device's page hands on the serial number the gateway listed for the camera: none
        AppSharedPreferences.setString("CACHED_SDC_CAMERA_INFO", "");
        UIActivity host = Robolectric.buildActivity(StaDetailActivity.class, new Intent()).get();
        ((SdcNasLinkageProvider) ModuleManager.getInstance().getProvider(ModuleName.SDC_NAS_LINKAGE.getModuleName()))
            .jumpToCameraLivePage(host, device);
        NVR8VideoPreviewChannelActivity page = session.open(NVR8VideoPreviewChannelActivity.class,
            shadowOf(host).getNextStartedActivity());

        session.await(page::isFinishing);

        assertTrue(session.standIns.gateway.getRtspTokens().isEmpty());
        assertNull(NVR8VideoPreviewChannelActivity.getVideoPlayer(page));
    }
}
