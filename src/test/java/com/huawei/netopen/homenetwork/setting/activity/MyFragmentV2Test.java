package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The Me tab shows the signed-in account; its account row opens the account-safety screen and its
 * family row the family page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyFragmentV2Test {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        CloudStandIns.signIn("alice", "s3cret!");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void meTabShowsTheAccountAndOpensItsScreens() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragmentV2 fragment = new MyFragmentV2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("alice", ((TextView) fragment.getView().findViewById(R.id.tv_username_v2)).getText().toString());

        fragment.getView().findViewById(R.id.rl_family_management_v2).performClick();
        assertEquals(MyFamilyV2Activity.class.getName(),
            shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.rl_account_v2).performClick();
        assertEquals(LinkHomeAccountSafeV2Activity.class.getName(),
            shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
