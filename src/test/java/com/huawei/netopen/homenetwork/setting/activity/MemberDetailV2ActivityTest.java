package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FamilyDeviceItem;

/**
 * A member's detail page, opened from the family list, shows the member and lets the admin give
 * it a name the platform keeps.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MemberDetailV2ActivityTest {
    private CloudStandIns standIns;

    private String familyId;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        standIns.cloud.addAccount("bob", "b0bpass", "13800000000");
        familyId = standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        standIns.cloud.addFamilyMember(familyId, "bob");
        CloudStandIns.signIn("alice", "s3cret!");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void adminRenamesAMember() throws Exception {
        FamilyDeviceItem family = FamilyMemberV2ActivityTest.listedFamily();
        MemberInfo bob = null;
        for (MemberInfo member : family.getMembers()) {
            if ("bob".equals(member.getUserAccount())) {
                bob = member;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailV2Activity.class);
        intent.putExtra("isCurAccount", false);
        intent.putExtra("AdminAccountInfo", family.getAdminAccountInfo());
        intent.putExtra("membersInfo", bob);
        intent.putExtra("skipType", "family");
        intent.putExtra("deviceId", family.getDeviceId());
        MemberDetailV2Activity activity = Robolectric.buildActivity(MemberDetailV2Activity.class, intent).setup().get();
        assertEquals("bob", ((TextView) activity.findViewById(R.id.tv_username_v2)).getText().toString());

        activity.findViewById(R.id.rl_remark_name_v2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.huawei.linkhome.R.id.et_name)).setText("Bobby");
        dialog.findViewById(com.huawei.linkhome.R.id.positive_btn).performClick();

        TextView remark = activity.findViewById(R.id.tv_remark_name_v2);
        assertTrue(CloudStandIns.idleUntil(() -> "Bobby".equals(remark.getText().toString())));
        assertEquals("Bobby", standIns.cloud.getMemberName(familyId, "bob"));
    }
}
