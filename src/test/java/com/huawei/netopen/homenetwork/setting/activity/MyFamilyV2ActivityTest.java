package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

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
 * The Me tab's family page lists the families the platform holds for the signed-in user, with
 * their members.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyFamilyV2ActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        CloudStandIns.signIn("alice", "s3cret!");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void familyOfTheAccountIsListed() throws Exception {
        MyFamilyV2Activity activity = Robolectric.buildActivity(MyFamilyV2Activity.class).setup().get();
        AdapterView<?> list = activity.findViewById(R.id.lv_family_v2);

        assertTrue(CloudStandIns.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertTrue(standIns.cloud.getRequestedPaths().contains("GET rest/app/family/v1/familylstNew"));
    }
}
