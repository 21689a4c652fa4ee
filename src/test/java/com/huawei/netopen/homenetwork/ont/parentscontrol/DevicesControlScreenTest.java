package com.huawei.netopen.homenetwork.ont.parentscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.R;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.module.ont.devicelist.DeviceListActivity;
import com.huawei.netopen.module.ont.entry.ControlTemplate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ParentControlService;

/**
 * The parental control page lists the control templates the gateway holds; a control created from
 * a device's page (name, devices, times, websites, save) is kept by the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DevicesControlScreenTest {
    /** The laptop's MAC as the app holds it (the device list gives it without separators). */
    private static final String LAPTOP = "AABBCC000001";

    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void templateOnTheGatewayIsListed() {
        AttachParentControlTemplate homework = new AttachParentControlTemplate();
        homework.setTemplateName("homework");
        homework.setAliasName("Homework time");
        Outcome<SetAttachParentControlTemplateResult> saved = new Outcome<>();
        session.service(ParentControlService.class)
            .setAttachParentControlTemplate(session.gateway().getMac(), homework, saved);
        BoundGatewaySession.idleUntil(() -> saved.done);
        assertNull(String.valueOf(saved.error), saved.error);

        DevicesControlActivity page = Robolectric.buildActivity(DevicesControlActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), DevicesControlActivity.class)).setup().get();
        ListView list = page.findViewById(R.id.lv_control_list);

        BoundGatewaySession.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Homework time", ((ControlTemplate) list.getAdapter().getItem(0)).getTemplate().getAliasName());
    }

    @Test
    public void controlCreatedFromTheDevicePageIsKeptByTheGateway() throws Exception {
        // the home has chosen the gateway and read its system info (its model) before the device pages open
        FeatureCapability.getInstance().setSupportNewParentControl(FeatureCapability.NewParentControlState.INIT);
        Outcome<SystemInfo> info = new Outcome<>();
        SystemInfoManager.getInstance().forceUpdate(new SdkCacheCaller.CallbackAdapter<SystemInfo>("home") {
            @Override
            public void handle(SystemInfo systemInfo, boolean fromCache, boolean isFinal) {
                if (!fromCache) {
                    info.handle(systemInfo);
                }
            }

            @Override
            public void exception(ActionException e) {
                info.exception(e);
            }
        });
        GatewayScreenWait.await(session, () -> info.done);
        assertNull(String.valueOf(info.error), info.error);
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(),
            ModuleFactory.getOntModule().getDeviceListClass());
        Activity list = Robolectric.buildActivity(DeviceListActivity.class, listIntent).setup().get();
        ModuleFactory.getOntModule().gotoStaManageActivity(list, LAPTOP);
        Activity device = next(list);
        TextView title = device.findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        GatewayScreenWait.await(session, () -> "laptop".contentEquals(title.getText()));

        device.findViewById(com.huawei.netopen.module.ont.R.id.ll_sta_control).performClick();
        Activity controls = next(device);
        controls.findViewById(R.id.iv_top_right).performClick();
        Activity name = next(controls);
        ((EditText) name.findViewById(R.id.ed_group_name)).setText("School nights");
        name.findViewById(R.id.button_next).performClick();
        Activity devices = next(name);
        ListView deviceList = devices.findViewById(R.id.devices_list);
        GatewayScreenWait.await(session, () -> deviceList.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // each device's icon, name and selection mark share one line, the mark at the end
        View row = deviceList.getChildAt(0);
        View icon = row.findViewById(R.id.iv_icon);
        View label = row.findViewById(R.id.tv_name);
        View mark = row.findViewById(R.id.iv_right);
        assertTrue("icon, name and mark on one line", icon.getRight() <= label.getLeft() && label.getRight() <= mark.getLeft()
            && row.getHeight() < icon.getHeight() + label.getHeight());
        for (int i = 0; i < deviceList.getAdapter().getCount(); i++) {
            if (LAPTOP.equals(((LanDevice) deviceList.getAdapter().getItem(i)).getMac())) {
                deviceList.performItemClick(null, i, i);
            }
        }
        devices.findViewById(R.id.btn_next).performClick();
        Activity times = next(devices);
        times.findViewById(R.id.iv_top_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment pick = (DialogFragment) ((FragmentActivity) times).getSupportFragmentManager()
            .findFragmentByTag("show");
        pick.getDialog().findViewById(R.id.tv_popup_ip_setting_positive).performClick();
        times.findViewById(R.id.btn_next).performClick();
        Activity websites = next(times);
        websites.findViewById(R.id.btn_next).performClick();
        Activity detail = next(websites);
        detail.findViewById(R.id.btn_save).performClick();
        GatewayScreenWait.await(session, detail::isFinishing);

        Outcome<List<AttachParentControlTemplate>> kept = new Outcome<>();
        session.service(ParentControlService.class)
            .getParentControlTemplateDetailList(session.gateway().getMac(), new ArrayList<>(), kept);
        BoundGatewaySession.idleUntil(() -> kept.done);
        assertEquals(1, kept.value.size());
        AttachParentControlTemplate template = kept.value.get(0);
        assertEquals("School nights", template.getAliasName());
        assertEquals(Collections.singletonList(LAPTOP), template.getMacList());
        assertEquals(1, template.getControlList().size());
        assertEquals("07:00", template.getControlList().get(0).getStartTime());
        assertEquals("23:00", template.getControlList().get(0).getEndTime());
    }

    /** The next screen the app started (from the given one), built and shown. */
    private Activity next(Activity from) throws ClassNotFoundException {
        GatewayScreenWait.await(session, () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static final class Outcome<T> implements Callback<T> {
        volatile ActionException error;

        volatile boolean done;

        volatile T value;

        @Override
        public void handle(T value) {
            this.value = value;
            done = true;
        }

        @Override
        public void exception(ActionException exception) {
            error = exception;
            done = true;
        }
    }
}
