package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.common.view.EditTextWithClear;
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

import java.util.Collections;

import unnamed.FamilyDeviceItem;

/**
 * Managing the family's members as its admin: removing a member from the member's page, and
 * handing the admin role to a member with a code the platform sends to the admin's phone, which
 * signs the former admin out; a member leaving the family from its row's menu; the family pages'
 * clearable field takes the background colour its layout gives.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FamilyManageTest {
    private CloudStandIns standIns;

    private String familyId;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!", "13700001234");
        standIns.cloud.addAccount("bob", "b0bpass", "13800000000");
        familyId = standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        standIns.cloud.addFamilyMember(familyId, "bob");
        CloudStandIns.signIn("alice", "s3cret!");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    private static Intent familyPage(Class<?> screen, FamilyDeviceItem family, String skipType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("AdminAccountInfo", family.getAdminAccountInfo());
        intent.putExtra("deviceId", family.getDeviceId());
        intent.putExtra("skipType", skipType);
        return intent;
    }

    @Test
    public void adminRemovesAMember() throws Exception {
        FamilyDeviceItem family = FamilyMemberV2ActivityTest.listedFamily();
        Intent intent = familyPage(MemberDetailV2Activity.class, family, "family");
        for (MemberInfo member : family.getMembers()) {
            if ("bob".equals(member.getUserAccount())) {
                intent.putExtra("membersInfo", member);
            }
        }
        MemberDetailV2Activity bob = Robolectric.buildActivity(MemberDetailV2Activity.class, intent).setup().get();
        bob.findViewById(R.id.btn_remove_member_v2).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.huawei.linkhome.R.id.positive_btn).performClick();

        assertTrue(CloudStandIns.idleUntil(() -> standIns.cloud.getFamilyMembers(familyId).isEmpty()));
        assertTrue(CloudStandIns.idleUntil(() -> bob.isFinishing()));
        assertEquals(MyFamilyV2Activity.class.getName(), shadowOf(bob).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberLeavesTheFamilyFromItsRowsMenu() throws Exception {
        CloudStandIns.signIn("bob", "b0bpass");
        View quit = MyFamilyV2ActivityTest.openRowMenu().findViewById(R.id.tv_quit_family_v2);
        quit.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.huawei.linkhome.R.id.negative_btn).performClick();
        quit.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.huawei.linkhome.R.id.positive_btn).performClick();

        assertTrue(CloudStandIns.idleUntil(() -> standIns.cloud.getFamilyMembers(familyId).isEmpty()));
        // the Cancel sent nothing: one quit, the OK's
        assertEquals(1, Collections.frequency(standIns.cloud.getRequestedPaths(),
            "POST rest/app/family/member/v1/action/quit"));
    }

    @Test
    public void adminHandsTheFamilyToAMemberWithTheCodeSentToTheAdmin() throws Exception {
        FamilyDeviceItem family = FamilyMemberV2ActivityTest.listedFamily();
        FamilyMemberV2Activity list = Robolectric.buildActivity(FamilyMemberV2Activity.class,
            familyPage(FamilyMemberV2Activity.class, family, "transferPermission")).setup().get();
        ListView members = list.findViewById(R.id.family_member_v2);
        assertTrue(CloudStandIns.idleUntil(() -> members.getAdapter().getCount() >= 2));
        assertEquals("bob", ((MemberInfo) members.getAdapter().getItem(1)).getUserAccount());
        members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(com.huawei.linkhome.R.id.positive_btn).performClick();

        TransferAdminV2Activity transfer = Robolectric.buildActivity(TransferAdminV2Activity.class,
            shadowOf(list).getNextStartedActivity()).setup().get();
        TextView notice = transfer.findViewById(R.id.transfer_notice_v2);
        String before = notice.getText().toString();
        transfer.findViewById(R.id.get_code_btn).performClick();
        // the notice tells where the code went once the app has the platform's answer, with the
        // code's session that the transfer names (the platform knows the code a little before)
        assertTrue(CloudStandIns.idleUntil(() -> !before.equals(notice.getText().toString())));
        ((EditText) transfer.findViewById(R.id.verify_code_text)).setText(standIns.cloud.getLastVerifyCode());
        transfer.findViewById(R.id.btn_transfer_admin_v2).performClick();

        // The request may queue behind the home's gateway requests still running: waited for longer.
        assertTrue(CloudStandIns.idleUntil(() -> "bob".equals(standIns.cloud.getFamilyAdmin(familyId)))
            || CloudStandIns.idleUntil(() -> "bob".equals(standIns.cloud.getFamilyAdmin(familyId)))
            || CloudStandIns.idleUntil(() -> "bob".equals(standIns.cloud.getFamilyAdmin(familyId))));
        assertEquals(Collections.singletonList("alice"), standIns.cloud.getFamilyMembers(familyId));
        assertTrue(CloudStandIns.idleUntil(() -> CloudStandIns.signedOut(standIns.cloud)));
    }

    @Test
    public void clearableFieldTakesTheBackgroundColourOfItsLayout() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.huawei.linkhome.R.attr.backgroundColor, "#ff336699").build();
        EditTextWithClear field = new EditTextWithClear(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(0xff336699, ((ColorDrawable) field.getBackground()).getColor());
    }
}
