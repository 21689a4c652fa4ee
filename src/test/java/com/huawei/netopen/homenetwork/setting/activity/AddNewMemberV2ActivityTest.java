package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The family admin invites a user by phone number into the family of the gateway; the platform
 * adds that user to the family, or refuses a number it holds no account for.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddNewMemberV2ActivityTest {
    private CloudStandIns standIns;

    private String familyId;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        standIns.cloud.addAccount("bob", "b0bpass", "+86 13800000000");
        familyId = standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        CloudStandIns.signIn("alice", "s3cret!");
        // The region the user chose: numbers are sent with its area code.
        AppSharedPreferences.setString("area_id", "+86");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    private AddNewMemberV2Activity invite(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewMemberV2Activity.class);
        intent.putExtra("skipType", "myFamilyClass");
        intent.putExtra("deviceId", standIns.gateway.getMac());
        AddNewMemberV2Activity activity = Robolectric.buildActivity(AddNewMemberV2Activity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone_number_v2)).setText(phone);
        activity.findViewById(R.id.btn_confirm_v2).performClick();
        return activity;
    }

    @Test
    public void invitedPhoneJoinsTheFamilyAndIsListed() throws Exception {
        invite("13800000000");

        boolean joined = CloudStandIns.idleUntil(() -> !standIns.cloud.getFamilyMembers(familyId).isEmpty());
        assertTrue(standIns.cloud.getRequestedPaths() + " " + ShadowToast.getTextOfLatestToast(), joined);
        assertEquals(Collections.singletonList("bob"), standIns.cloud.getFamilyMembers(familyId));
        assertTrue(CloudStandIns.idleUntil(() -> RuntimeEnvironment.getApplication()
            .getString(com.huawei.netopen.common.R.string.invite_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void phoneWithoutAccountIsRefusedWithTheCloudsReason() throws Exception {
        invite("13900000000");

        assertTrue(CloudStandIns.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertNotEquals(RuntimeEnvironment.getApplication().getString(com.huawei.netopen.common.R.string.invite_success),
            ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(standIns.cloud.getRequestedPaths().contains("PUT rest/app/family/member/v1/member"));
        assertTrue(standIns.cloud.getFamilyMembers(familyId).isEmpty());
    }
}
