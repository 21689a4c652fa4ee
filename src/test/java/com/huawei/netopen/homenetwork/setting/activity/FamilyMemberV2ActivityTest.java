package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

import unnamed.FamilyDeviceItem;

/**
 * The member page of a family (opened from the family list's "member info" entry) lists the
 * members the platform holds, the admin first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FamilyMemberV2ActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        standIns.cloud.addAccount("bob", "b0bpass", "13800000000");
        String familyId = standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        standIns.cloud.addFamilyMember(familyId, "bob");
        CloudStandIns.signIn("alice", "s3cret!");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    /** The family as the Me tab's family page lists it. */
    static FamilyDeviceItem listedFamily() throws InterruptedException {
        MyFamilyV2Activity families = Robolectric.buildActivity(MyFamilyV2Activity.class).setup().get();
        ListView list = families.findViewById(R.id.lv_family_v2);
        assertTrue(CloudStandIns.idleUntil(() -> list.getAdapter().getCount() == 1));
        return (FamilyDeviceItem) list.getAdapter().getItem(0);
    }

    /** The member page as the family's "member info" entry opens it. */
    static FamilyMemberV2Activity openMembers() throws InterruptedException {
        FamilyDeviceItem family = listedFamily();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyMemberV2Activity.class);
        intent.putExtra("AdminAccountInfo", family.getAdminAccountInfo());
        intent.putExtra("deviceId", family.getDeviceId());
        intent.putExtra("skipType", "family");
        return Robolectric.buildActivity(FamilyMemberV2Activity.class, intent).setup().get();
    }

    @Test
    public void membersOfTheFamilyAreListed() throws Exception {
        FamilyMemberV2Activity activity = openMembers();
        ListView members = activity.findViewById(R.id.family_member_v2);

        assertTrue(CloudStandIns.idleUntil(() -> members.getAdapter().getCount() >= 2));
        assertEquals("alice", ((MemberInfo) members.getAdapter().getItem(0)).getUserAccount());
        assertEquals("bob", ((MemberInfo) members.getAdapter().getItem(1)).getUserAccount());
        assertTrue(standIns.cloud.getRequestedPaths().contains("GET rest/app/family/member/v1/member"));
    }

    @Test
    public void aMemberWhoIsNotTheAdminGetsNoAddButton() throws Exception {
        CloudStandIns.signIn("bob", "b0bpass");
        FamilyMemberV2Activity activity = openMembers();

        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_new_member_v2).getVisibility());
    }

    @Test
    public void aMembersPhoneShowsItsOwnAreaCode() throws Exception {
        standIns.cloud.addAccount("carol", "c4rolpass", "+44 7700900123");
        standIns.cloud.addFamilyMember(listedFamily().getFamilyId(), "carol");
        FamilyMemberV2Activity activity = openMembers();
        ListView members = activity.findViewById(R.id.family_member_v2);
        assertTrue(CloudStandIns.idleUntil(() -> members.getAdapter().getCount() >= 3));

        int carol = 0;
        while (!"carol".equals(((MemberInfo) members.getAdapter().getItem(carol)).getUserAccount())) {
            carol++;
        }
        TextView phone = members.getAdapter().getView(carol, null, members).findViewById(R.id.tv_cellphone_number_v2);
        assertTrue(phone.getText().toString(), phone.getText().toString().contains("+44 "));
    }
}
