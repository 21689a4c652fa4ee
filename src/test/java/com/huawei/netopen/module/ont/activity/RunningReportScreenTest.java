package com.huawei.netopen.module.ont.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * The gateway's running report, as its page opens it, keeps its day and week pages when the
 * system recreates it; the home network copy of the screen, left before the gateway's data
 * arrives, does not crash.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RunningReportScreenTest {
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
    public void runningReportKeepsItsDayAndWeekPagesWhenRecreated() {
        Intent report = new Intent().putExtra(RunningReportActivity.SHOW_TIP, false);
        ActivityController<RunningReportActivity> screen =
            Robolectric.buildActivity(RunningReportActivity.class, report).setup();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.get().isFinishing());
        List<Fragment> pages = screen.get().getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        for (Fragment page : pages) {
            RecyclerView list = page.requireView().findViewById(com.huawei.netopen.module.ont.R.id.rv_running_report);
            assertNotNull(list.getAdapter());
        }
    }

    @Test
    public void runningReportLeftBeforeItsDataArrivesDoesNotCrash() {
        ActivityController<com.huawei.netopen.homenetwork.ontmanage.RunningReportActivity> screen = Robolectric
            .buildActivity(com.huawei.netopen.homenetwork.ontmanage.RunningReportActivity.class, new Intent()).setup();
        RecyclerView dayList = screen.get().getSupportFragmentManager().getFragments().get(0).requireView()
            .findViewById(com.huawei.netopen.module.ont.R.id.rv_running_report);
        boolean[] answered = new boolean[1];
        dayList.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        screen.pause().stop().destroy();
        // the gateway's answer reaches the day page after the screen is gone
        GatewayScreenWait.await(session, () -> answered[0]);
    }
}
