package com.huawei.netopen.homenetwork.ont.parentscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.netopen.R;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.module.ont.entry.ControlTemplate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import unnamed.ParentControlService;

/**
 * The parental control page lists the control templates the gateway holds.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DevicesControlScreenTest {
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

    private static final class Outcome<T> implements Callback<T> {
        volatile ActionException error;

        volatile boolean done;

        @Override
        public void handle(T value) {
            done = true;
        }

        @Override
        public void exception(ActionException exception) {
            error = exception;
            done = true;
        }
    }
}
