package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.ListView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab's family page lists the families the platform holds for the signed-in user, with
 * their members; a member's rename of the family is refused with the app's text. The family row's
 * menu offers its admin the rename, which the platform keeps, and a member no admin entries.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyFamilyV2ActivityTest {
    private CloudStandIns standIns;

    private String familyId;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        familyId = standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        standIns.cloud.addAccount("bob", "b0b-pass!");
        standIns.cloud.addFamilyMember(familyId, "bob");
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

    /** Opens the menu of the page's family row; gives the menu once it is laid out. */
    static View openRowMenu() throws Exception {
        MyFamilyV2Activity activity = Robolectric.buildActivity(MyFamilyV2Activity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_family_v2);
        assertTrue(CloudStandIns.idleUntil(() -> list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.img_more_v2).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(CloudStandIns.idleUntil(() -> menu.getHeight() > 0));
        return menu;
    }

    @Test
    public void adminRenamesTheFamilyFromItsRowsMenu() throws Exception {
        View edit = openRowMenu().findViewById(R.id.tv_edit_family_name_v2);
        assertTrue(edit.isShown() && edit.getHeight() > 0);
        edit.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(com.huawei.netopen.common.R.id.et_name)).setText("Maple Street");
        rename.findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();

        assertTrue(CloudStandIns.idleUntil(() -> "Maple Street".equals(standIns.cloud.getFamilyName(familyId))));
    }

    /** A long name pasted over the old one is cut to the 16 characters a family name may have. */
    @Test
    public void longNamePastedOverTheOldOneIsCutToTheLimit() throws Exception {
        openRowMenu().findViewById(R.id.tv_edit_family_name_v2).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(com.huawei.netopen.common.R.id.et_name)).setText("Maple Street family home");
        rename.findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();

        assertTrue(CloudStandIns.idleUntil(() -> "Maple Street fam".equals(standIns.cloud.getFamilyName(familyId))));
    }

    @Test
    public void memberMenuOffersNoAdminEntries() throws Exception {
        CloudStandIns.signIn("bob", "b0b-pass!");
        View menu = openRowMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_edit_family_name_v2).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_unbind_fttr_v2).getVisibility());
        assertTrue(menu.findViewById(R.id.tv_quit_family_v2).getHeight() > 0);
    }

    /** Opens the page as the home's rename entry does; gives it once its rename dialog shows. */
    private ActivityController<MyFamilyV2Activity> openFromTheHomesRenameEntry() throws Exception {
        AppSharedPreferences.setString("familyID", familyId);
        ActivityController<MyFamilyV2Activity> page = Robolectric.buildActivity(MyFamilyV2Activity.class,
            new Intent().putExtra(MyFamilyV2Activity.IS_OPEN_MODIFY_NAME, true)).setup();
        assertTrue(CloudStandIns.idleUntil(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().isShowing()));
        return page;
    }

    @Test
    public void memberRenamingTheFamilyIsRefusedWithTheAppsText() throws Exception {
        CloudStandIns.signIn("bob", "b0b-pass!");
        MyFamilyV2Activity activity = openFromTheHomesRenameEntry().get();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(com.huawei.netopen.common.R.id.et_name)).setText("Bob's home");
        rename.findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();

        String refused = activity.getString(com.huawei.netopen.common.R.string.error_010);
        assertTrue(CloudStandIns.idleUntil(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }

    @Test
    public void theRenameDialogOpenedFromTheHomeIsNotOpenedAgainOnReturn() throws Exception {
        ActivityController<MyFamilyV2Activity> page = openFromTheHomesRenameEntry();
        ShadowDialog.getLatestDialog().findViewById(com.huawei.netopen.common.R.id.negative_btn).performClick();
        AdapterView<?> list = page.get().findViewById(R.id.lv_family_v2);
        Object listed = list.getAdapter().getItem(0);

        page.pause().stop().restart().start().resume();

        assertTrue(CloudStandIns.idleUntil(() -> list.getAdapter().getItem(0) != listed));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
