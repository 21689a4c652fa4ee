/*
 * Lets the user pick the app language from a list and applies the choice at once. init builds one
 * row per entry of the language string array, each holding the display name and the code
 * LocaleUtils derives from it. It marks the row whose code matches the saved LanguageType
 * preference. Tapping a row and checking its radio button both set selectedLanguage, redraw the
 * list and call switchLanguage, which resets plugin and locale state, applies the language and
 * opens the login or home screen.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * 语言设置界面
 *
 */
public class LanguageActivity extends UIActivity {
    /**
     * 语言名称
     */
    private static final String KEY_LANGUAGE_NAME = "language";
    /**
     * 语言码
     */
    private static final String KEY_LANGUAGE_CODE = "languageKey";
    /**
     * 当前选择的语言码
     */
    private String selectedLanguage;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.language_setting);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        // Row data is built in array order, so list positions index straight into languageData.
        String[] languages = getResources().getStringArray(
                R.array.language);
        ListView languageLv = findViewById(R.id.lv_language_set_main);
        List<HashMap<String, String>> languageData = new ArrayList<>(
                languages.length);

        for (String language : languages) {
            HashMap<String, String> map = new HashMap<>();
            map.put(KEY_LANGUAGE_CODE, LocaleUtils.getLanguageCode(language));
            map.put(KEY_LANGUAGE_NAME, language);
            languageData.add(map);
        }
        // The saved code decides which radio is checked on first draw; getView compares it with
        // each row's code.
        selectedLanguage = PreferenceStore.getString("LanguageType");
        LanguageAdapter adapter = new LanguageAdapter(languageData);
        languageLv.setAdapter(adapter);
        languageLv.setOnItemClickListener((parent, view, position, id) -> onLanguageItemClick(languageData, adapter, parent, view, position, id));
    }

    @Override
    protected void setStatusBar(int color, boolean isLightStatusBar, boolean placeholderStatusBar) {
        // The color and light flag passed in are ignored; this screen always uses the v3 gray
        // background with a light status bar.
        super.setStatusBar(R.color.gray_background_v3, true, isPlaceholderStatusBar);
    }

    private void onLanguageItemClick(List<HashMap<String, String>> languageData, LanguageAdapter languageAdapter, AdapterView<?> parent, View view, int position, long id) {
        // The row's code replaces the current choice before the redraw, so the checked radio moves
        // to the tapped row.
        selectedLanguage = languageData.get(position).get(KEY_LANGUAGE_CODE);

        languageAdapter.notifyDataSetChanged();
        switchLanguage(selectedLanguage);
    }

    /**
     * 切换语言
     *
     * @param language 语言码
     */
    private void switchLanguage(String language) {
        // Cached plugins are cleared and the locale is reset before the new language is applied to
        // the application's configuration.
        ModuleFactory.getSDKService().getPluginManager().clearCatchedPlugin();
        LocaleUtils.resetLanguage();

        Context application = BaseApplication.getInstance().getApplicationContext();
        Configuration config = application.getResources().getConfiguration();
        LocaleUtils.applyLanguage(config, language);
        // Screens opened with FROM_LOGIN set to LOGIN go back to login; any other caller,
        // including one with no extra, goes to the home screen.
        if ("LOGIN".equals(getIntent().getStringExtra("FROM_LOGIN"))) {
            NavigationUtil.goToLogin(this);
        } else {
            HomeNavigator.startHome(this, false);
        }
    }

    /**
     * 适配器
     */
    private class LanguageAdapter extends BaseAdapter {

        private final List<HashMap<String, String>> languages;

        /**
         * Holds the same list built in init, so positions match those used by the row click
         * handler.
         */
        LanguageAdapter(List<HashMap<String, String>> languages) {
            this.languages = languages;
        }

        /**
         * Only a check switches the language; an uncheck does nothing, so both paths act just as
         * the row click does.
         */
        private void onLanguageChecked(int position, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                HashMap<String, String> map = languages.get(position);
                selectedLanguage = map.get(KEY_LANGUAGE_CODE);
                notifyDataSetChanged();
                switchLanguage(selectedLanguage);
            }
        }

        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int position) {
            return languages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LanguageItemHolder holder;
            // Rows are reused; a row is inflated and its views are cached in a LanguageItemHolder
            // tag only when there is no view to recycle.
            if (convertView == null) {
                convertView = LanguageActivity.this.getLayoutInflater().inflate(R.layout.item_switlanguage_list,
                        null);

                holder = new LanguageItemHolder();
                holder.languageNameView = convertView.findViewById(R.id.tv_lauage);
                holder.selectButton = convertView.findViewById(R.id.cur_select_btn);
                convertView.setTag(holder);
            } else {
                holder = (LanguageItemHolder) convertView.getTag();
            }

            holder.languageNameView.setText(languages.get(position).get(KEY_LANGUAGE_NAME));
            // The listener is removed before setChecked, so restoring a recycled row's state does
            // not fire a language switch; a listener bound to this position is then attached.
            holder.selectButton.setOnCheckedChangeListener(null);
            holder.selectButton.setChecked(selectedLanguage.equals(languages.get(position).get(KEY_LANGUAGE_CODE)));
            holder.selectButton.setOnCheckedChangeListener((buttonView, isChecked) -> onLanguageChecked(position, buttonView, isChecked));
            return convertView;
        }
    }

    /**
     * 当前界面 数据item
     */
    public static class LanguageItemHolder {
        /**
         * Caches one row's views so getView need not look them up again; the adapter sets these
         * fields directly rather than through the setters.
         */
        private TextView languageNameView;

        private HwRadioButton selectButton;

        public TextView getLanguageNameView() {
            return languageNameView;
        }

        public HwRadioButton getSelectButton() {
            return selectButton;
        }

        public void setLanguageNameView(TextView languageNameView) {
            this.languageNameView = languageNameView;
        }

        public void setSelectButton(HwRadioButton selectButton) {
            this.selectButton = selectButton;
        }
    }
}
