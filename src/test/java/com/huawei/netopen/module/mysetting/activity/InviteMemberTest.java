package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.module.setting.R;
import com.huawei.netopen.module.setting.activity.InviteByPhoneActivity;
import com.huawei.netopen.module.setting.activity.InviteFamilyMemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Inviting a member into the family by phone: the admin names the phone of another account and
 * that account joins the family on the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InviteMemberTest {
    private SignedInSession session;

    private final AtomicReference<String> familyId = new AtomicReference<>();

    @Before
    public void signIn() throws Exception {
        session = new SignedInSession("hank", "Hank-pass1", host -> {
            // Phones are kept with their area, as the app binds them.
            host.cloud.addAccount("ivy", "Ivy-pass1", "+86 13900002222");
            familyId.set(host.cloud.addFamily("hank", host.gateway.getMac(), "Home"));
        });
        // The home keeps the gateway it shows and the area of the phones the user types.
        AppSharedPreferences.setString("mac", session.gateway.getMac());
        AppSharedPreferences.setString("area_id", "+86");
    }

    @After
    public void stop() {
        session.close();
    }

    /** From the family's members, invites the phone by its number; gives the phone invite screen. */
    private InviteByPhoneActivity invite(String phone) throws Exception {
        Activity members = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleFactory.getSysSettingModule().goToFamilyMember(members, null);
        InviteFamilyMemberActivity invite = SignedInSession.next(members, InviteFamilyMemberActivity.class);
        invite.findViewById(R.id.layout_invite_by_phone).performClick();
        InviteByPhoneActivity byPhone = SignedInSession.next(invite, InviteByPhoneActivity.class);
        ((EditText) byPhone.findViewById(R.id.phone_number)).setText(phone);
        byPhone.findViewById(R.id.btn_next).performClick();
        return byPhone;
    }

    @Test
    public void invitedPhoneJoinsTheFamily() throws Exception {
        InviteByPhoneActivity byPhone = invite("13900002222");
        SignedInSession.await(byPhone::isFinishing);

        assertTrue(byPhone.isFinishing());
        assertEquals(Collections.singletonList("ivy"), session.cloud.getFamilyMembers(familyId.get()));
    }

    @Test
    public void phoneWithoutAccountIsRefusedWithTheAppsText() throws Exception {
        InviteByPhoneActivity byPhone = invite("13900009999");
        String refused = byPhone.getString(com.huawei.netopen.common.R.string.error_166);
        SignedInSession.await(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertFalse(byPhone.isFinishing());
        assertTrue(session.cloud.getFamilyMembers(familyId.get()).isEmpty());
    }
}
