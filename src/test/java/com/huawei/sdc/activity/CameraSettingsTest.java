package com.huawei.sdc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.sdc.R;
import com.huawei.sdc.ShadowToastWithoutText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import standin.server.HomeGatewayStandIn;

/**
 * The camera's pages behind its live view, reached from the device list (see CameraSession): its
 * status, the fall alarm, the storage settings and the switch to another storage of the gateway.
 * Each setting reaches the camera through the gateway (SDC_TRANSMISSION, ADD_SDC_NAS_STORAGE),
 * relayed by the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowToastWithoutText.class)
public class CameraSettingsTest {
    private CameraSession session;

    private HomeGatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        session = CameraSession.start();
        gateway = session.standIns.gateway;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void statusPageShowsWhatTheGatewayReportsOfTheCamera() {
        SDCStatusManagemenActivity status = openStatusPage();

        assertEquals("SDC-STANDIN", text(status, R.id.tv_device_type));
        assertEquals("127.0.0.4", text(status, R.id.tv_device_ip));
        assertEquals("0.00 GB", text(status, R.id.tv_device_storage));
        assertEquals("关闭", text(status, R.id.days));
        assertEquals(View.VISIBLE, status.findViewById(R.id.fall_alarm_config).getVisibility());
        assertEquals("关闭", text(status, R.id.fall_alarm_set1));
        assertTrue(status.findViewById(R.id.stroage_set).isEnabled());
    }

    @Test
    public void fallAlarmSwitchedOnReachesTheCamera() {
        SDCStatusManagemenActivity status = openStatusPage();
        SDCFallAlarmSetActivity alarm = session.next(status, R.id.fall_alarm_set, SDCFallAlarmSetActivity.class);

        ((CompoundButton) alarm.findViewById(R.id.alarm_enable)).setChecked(true);
        alarm.findViewById(R.id.save_btn).performClick();

        session.await(() -> Integer.valueOf(1).equals(gateway.getCameraFallAlarm().get("enable")));
        assertEquals(3, gateway.getCameraFallAlarm().get("sensitivity"));
    }

    @Test
    public void storageSettingsTurnRecordingToTheGatewayOn() {
        SDCStroageSetActivity storage = session.next(openStatusPage(), R.id.stroage_set, SDCStroageSetActivity.class);

        ((CompoundButton) storage.findViewById(R.id.nas_enable)).setChecked(true);
        ((RadioButton) storage.findViewById(R.id.fifteen_days)).setChecked(true);
        storage.findViewById(R.id.save_btn).performClick();

        session.await(() -> Integer.valueOf(1).equals(gateway.getCamera().get("EnableNas")));
        Map<String, Object> camera = gateway.getCamera();
        assertEquals(15, camera.get("LimitPeriod"));
        assertEquals(210, camera.get("LimitSize"));
        assertEquals("STANDIN-SSD-0001", camera.get("BindSsdSn"));
    }

    @Test
    public void smallerLimitCancelledIsNotSentLater() {
        SDCStroageSetActivity first = session.next(openStatusPage(), R.id.stroage_set, SDCStroageSetActivity.class);
        ((CompoundButton) first.findViewById(R.id.nas_enable)).setChecked(true);
        ((RadioButton) first.findViewById(R.id.thirty_days)).setChecked(true);
        first.findViewById(R.id.save_btn).performClick();
        session.await(() -> Integer.valueOf(420).equals(gateway.getCamera().get("LimitSize")));
        SDCStroageSetActivity storage = session.next(openStatusPage(), R.id.stroage_set, SDCStroageSetActivity.class);

        ((RadioButton) storage.findViewById(R.id.seven_days)).setChecked(true);
        storage.findViewById(R.id.save_btn).performClick();
        shadowOf(storage).receiveResult(shadowOf(storage).getNextStartedActivityForResult().intent,
            Activity.RESULT_CANCELED, null);
        ((CompoundButton) storage.findViewById(R.id.nas_enable)).setChecked(false);
        session.await(() -> Integer.valueOf(0).equals(gateway.getCamera().get("EnableNas")));
        ((CompoundButton) storage.findViewById(R.id.nas_enable)).setChecked(true);
        storage.findViewById(R.id.save_btn).performClick();

        session.await(() -> Integer.valueOf(1).equals(gateway.getCamera().get("EnableNas")));
        assertEquals(420, gateway.getCamera().get("LimitSize"));
        assertEquals(30, gateway.getCamera().get("LimitPeriod"));
    }

    @Test
    public void cameraSwitchedToAnotherStorageOfTheGateway() {
        SDCStroageSetActivity storage = session.next(openStatusPage(), R.id.stroage_set, SDCStroageSetActivity.class);
        ((CompoundButton) storage.findViewById(R.id.nas_enable)).setChecked(true);
        ((RadioButton) storage.findViewById(R.id.seven_days)).setChecked(true);
        SDCNasStorageSwitchActivity chooser = session.next(storage, R.id.ib_select_nas_path, SDCNasStorageSwitchActivity.class);
        RadioGroup storages = chooser.findViewById(R.id.rg_nas_storage_list);
        session.await(() -> storages.getChildCount() == 2);

        ((RadioButton) storages.getChildAt(1)).setChecked(true);
        chooser.findViewById(R.id.tv_submit_button).performClick();
        assertTrue(chooser.isFinishing());
        Intent chosen = shadowOf(chooser).getResultIntent();
        shadowOf(storage).receiveResult(shadowOf(storage).getNextStartedActivityForResult().intent,
            shadowOf(chooser).getResultCode(), chosen);
        storage.findViewById(R.id.save_btn).performClick();

        session.await(() -> "STANDIN-SSD-0002".equals(gateway.getCamera().get("BindSsdSn")));
        assertEquals("//127.0.0.1/backup", gateway.getCamera().get("StoragePath"));
        assertEquals(7, gateway.getCamera().get("LimitPeriod"));
    }

    /** The camera's status page, opened from its live view. */
    private SDCStatusManagemenActivity openStatusPage() {
        SDCStatusManagemenActivity status = session.next(session.openLivePage(), R.id.rl_title_right,
            SDCStatusManagemenActivity.class);
        session.await(() -> "SDCSTANDIN0001".contentEquals(text(status, R.id.tv_device_sn))
            && "在线".contentEquals(text(status, R.id.tv_device_OnlineFlag))
            && ("开启".equals(text(status, R.id.fall_alarm_set1)) || "关闭".equals(text(status, R.id.fall_alarm_set1))));
        return status;
    }

    private static String text(Activity page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }
}
