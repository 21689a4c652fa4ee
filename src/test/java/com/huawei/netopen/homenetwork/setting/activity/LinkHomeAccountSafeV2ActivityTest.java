package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The account-safety screen the Me tab's account row opens shows the signed-in account and the
 * phone it is bound to, as the platform answered at login.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkHomeAccountSafeV2ActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!", "13700001234");
        CloudStandIns.signIn("alice", "s3cret!");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void showsTheSignedInAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkHomeAccountSafeV2Activity.class);
        LinkHomeAccountSafeV2Activity activity =
            Robolectric.buildActivity(LinkHomeAccountSafeV2Activity.class, intent).setup().get();

        assertEquals("alice", ((TextView) activity.findViewById(
            com.huawei.linkhome.R.id.tv_account_safe_password_v2)).getText().toString());
        String phone = ((TextView) activity.findViewById(
            com.huawei.linkhome.R.id.tv_bind_phone_message_v2)).getText().toString();
        assertEquals(true, phone.endsWith("1234"));
    }
}
