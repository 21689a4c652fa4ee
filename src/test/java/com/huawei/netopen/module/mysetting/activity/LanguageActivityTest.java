package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.module.mysetting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Locale;

import unnamed.SdkConfig;

/**
 * Choosing a language in the settings: the choice is kept, the app's configuration takes its locale,
 * and the user is taken back home (or to login when the screen was opened from there).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LanguageActivityTest {
    private Locale sdkLocale;

    private String languageType;

    /** The language chosen outlives the test in the SDK's and the app's stores; later tests expect it back. */
    @Before
    public void keepLanguage() {
        sdkLocale = sdk().getLocale();
        languageType = AppSharedPreferences.getString("LanguageType");
    }

    @After
    public void restoreLanguage() {
        sdk().setLocale(sdkLocale);
        AppSharedPreferences.setString("LanguageType", languageType);
    }

    private static SdkConfig sdk() {
        return ModuleFactory.getSDKService().getMobileSDKInitialCache();
    }

    private LanguageActivity choose(String title, Intent intent) {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_language_set_main);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            @SuppressWarnings("unchecked")
            java.util.Map<String, String> row = (java.util.Map<String, String>) list.getAdapter().getItem(i);
            if (title.equals(row.get("language"))) {
                list.performItemClick(list, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return screen;
            }
        }
        throw new AssertionError(title + " is not offered");
    }

    @Test
    public void choosingChineseKeepsItAndGoesHome() {
        String chinese = RuntimeEnvironment.getApplication().getString(com.huawei.netopen.common.R.string.chinese_simplified);
        LanguageActivity screen = choose(chinese,
            new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class));

        assertEquals("zh", AppSharedPreferences.getString("LanguageType"));
        assertEquals(Locale.CHINESE.getLanguage(),
            RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void choosingFromLoginReturnsToLogin() {
        String english = RuntimeEnvironment.getApplication().getString(com.huawei.netopen.common.R.string.english);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class);
        intent.putExtra("FROM_LOGIN", "LOGIN");
        LanguageActivity screen = choose(english, intent);

        assertEquals("en", AppSharedPreferences.getString("LanguageType"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.huawei.netopen.common.utils.app.IntentUtil.getLoginActivity().getName(),
            next.getComponent().getClassName());
    }
}
