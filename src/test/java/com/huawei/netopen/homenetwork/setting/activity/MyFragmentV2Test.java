package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.module.mysetting.activity.LanguageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import unnamed.SdkConfig;

/**
 * The Me tab shows the signed-in account; its account row opens the account-safety screen and its
 * family row the family page; its language row offers the languages, and one chosen is kept, the
 * home opened again and the app read in it.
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
        // the login button is for a local login only
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.button_login).getVisibility());

        fragment.getView().findViewById(R.id.rl_family_management_v2).performClick();
        assertEquals(MyFamilyV2Activity.class.getName(),
            shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.rl_account_v2).performClick();
        assertEquals(LinkHomeAccountSafeV2Activity.class.getName(),
            shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabShowsAnEmailAccountMasked() {
        AppSharedPreferences.setString("userAccount", "john.smith@mail.com");
        AppSharedPreferences.setString("email", "john.smith@mail.com");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragmentV2 fragment = new MyFragmentV2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("joh****.com", ((TextView) fragment.getView().findViewById(R.id.tv_username_v2)).getText().toString());
    }

    @Test
    public void languageRowOffersTheLanguagesAndShowsTheAppInTheOneChosen() {
        String chinese = RuntimeEnvironment.getApplication().getString(com.huawei.netopen.common.R.string.chinese_simplified);
        // the language chosen outlives the test in the SDK's stores; later tests expect it back
        SdkConfig sdk = ModuleFactory.getSDKService().getMobileSDKInitialCache();
        Locale before = sdk.getLocale();
        String typeBefore = AppSharedPreferences.getString("LanguageType");
        try {
            FragmentActivity host = chooseLanguage(chinese);

            assertEquals("zh", AppSharedPreferences.getString("LanguageType"));
            assertEquals(Locale.CHINESE.getLanguage(), sdk.getLocale().getLanguage());
            assertEquals(LinkHomeMainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            // a screen opened now reads in Chinese
            LanguageActivity next = Robolectric.buildActivity(LanguageActivity.class).setup().get();
            assertEquals("语言",
                ((TextView) next.findViewById(com.huawei.netopen.common.R.id.iv_top_title)).getText().toString());
        } finally {
            sdk.setLocale(before);
            AppSharedPreferences.setString("LanguageType", typeBefore);
        }
    }

    /**
     * Opens the Me tab, taps its language row, ticks the language of that name in the list and
     * confirms; returns the tab's host. Fails when the list does not offer the language.
     */
    public static FragmentActivity chooseLanguage(String name) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragmentV2 fragment = new MyFragmentV2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.rl_language_v2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView languages = dialog.findViewById(R.id.lv_language_select_v2);
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            View row = languages.getAdapter().getView(i, null, languages);
            if (name.equals(((TextView) row.findViewById(R.id.tv_lauage_v2)).getText().toString())) {
                row.findViewById(R.id.cur_select_btn_v2).performClick();
                dialog.findViewById(com.huawei.netopen.common.R.id.positive_btn).performClick();
                return host;
            }
        }
        throw new AssertionError(name + " is not offered");
    }
}
