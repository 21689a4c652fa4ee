/*
 * Lists the languages from the shared language string array with a radio button on each row, and
 * switches the app language when one is picked. init builds each row as a map of language key and
 * display name, and seeds selectedLanguageKey from the stored "LanguageType" preference. A row
 * click and a radio check both update that key, refresh the list and call switchLanguage.
 * switchLanguage resets the plugin manager, applies the locale, then opens the login screen or
 * home depending on the FROM_LOGIN extra.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.module.mysetting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 语言设置
 *
 */
public class LanguageActivity extends UIActivity {
    /**
     * Row map keys: LANGUAGE_KEY holds the code from LanguageUtils.getLanguageKey, and LANGUAGE
     * holds the display string shown in the label.
     */
    private static final String LANGUAGE_KEY = "languageKey";

    private static final String LANGUAGE = "language";

    /**
     * Key of the checked row, shared by the activity and the adapter; getView calls equals on it
     * for every row.
     */
    private String selectedLanguageKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        final TextView titleView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        titleView.setText(com.huawei.netopen.common.R.string.language_setting);
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());

        final ListView listView = findViewById(R.id.lv_language_set_main);
        final List<HashMap<String, String>> listItem = new ArrayList<>();

        for (String s : getResources().getStringArray(com.huawei.netopen.common.R.array.language)) {
            final HashMap<String, String> showitem = new HashMap<>();
            showitem.put(LANGUAGE_KEY, LanguageUtils.getLanguageKey(s));
            showitem.put(LANGUAGE, s);
            listItem.add(showitem);
        }

        // Seeded before the adapter is attached, because getView reads it as soon as rows are
        // drawn.
        selectedLanguageKey = AppSharedPreferences.getString("LanguageType");
        final LanguageAdapter mSchedule = new LanguageAdapter(listItem);
        listView.setAdapter(mSchedule);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedLanguageKey = listItem.get(position).get(LANGUAGE_KEY);
            // Refreshes the rows before switching, so the radio buttons redraw with the new
            // choice.
            mSchedule.notifyDataSetChanged();
            switchLanguage(selectedLanguageKey);
        });
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isColorLightStatusBar,
            boolean isActivityLayoutBelowStatusBar) {
        // Ignores the requested values and always uses gray_background_v3 with the light flag set
        // to true, taking the placeholder flag from the base class field isPlaceholderStatusBar.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, true, isPlaceholderStatusBar);
    }

    /**
     * 切换语言
     *
     * @param language 语言
     */
    private void switchLanguage(String language) {
        // Runs in a fixed order: reset the plugin manager, apply the language twice through
        // LanguageUtils, then read the locale back from the "LanguageType" preference for the
        // my-setting module.
        ModuleFactory.getSDKService().getPluginManager().reset();
        LanguageUtils.setLanguage();
        LanguageUtils.setLanguage(CoreApplication.getInstance().getApplicationContext().getResources()
                .getConfiguration(), language);
        Locale locale = LanguageUtils.getCurrentLocale(AppSharedPreferences.getString("LanguageType"));
        MySettingProvider mySettingProvider = ModuleFactory.getMySettingModule();
        // If getMySettingModule returns null, that module is skipped and only the global language
        // change applies.
        if (mySettingProvider != null) {
            mySettingProvider.setLanguageContext(locale);
        }

        // When FROM_LOGIN equals "LOGIN", the login screen is started as a single task; any other
        // or missing value goes to the home screen.
        if ("LOGIN".equals(getIntent().getStringExtra("FROM_LOGIN"))) {
            IntentUtil.startLoginActivitySingleTask(this);
        } else {
            LoginJumpUtils.jumpHomeActivity(this, false);
        }
    }

    /**
     * Declared as an inner class so getView can read and write the activity's selectedLanguageKey
     * and call switchLanguage.
     */
    private class LanguageAdapter extends BaseAdapter {
        private final List<HashMap<String, String>> items;

        LanguageAdapter(final List<HashMap<String, String>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Inflates a view and creates a holder only for a new row; a recycled view reuses the
            // holder stored in its tag.
            if (view == null) {
                view = getLayoutInflater().inflate(com.huawei.netopen.common.R.layout.item_switlanguage_list, null);
                ListViewHolder holder = new ListViewHolder();
                holder.setLabel(view.findViewById(com.huawei.netopen.common.R.id.tv_lauage));
                holder.setRadioButton(view.findViewById(com.huawei.netopen.common.R.id.cur_select_btn));

                view.setTag(holder);
            }
            ListViewHolder holder = (ListViewHolder) view.getTag();
            holder.getLabel().setText(items.get(position).get(LANGUAGE));
            // Clears the old listener before setChecked, so restoring a recycled row's checked
            // state cannot fire the previous listener and switch language.
            holder.getRadioButton().setOnCheckedChangeListener(null);
            holder.getRadioButton().setChecked(selectedLanguageKey.equals(items.get(position).get(LANGUAGE_KEY)));
            holder.getRadioButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a check acts; the uncheck that a refresh causes on the old row is ignored.
                if (isChecked) {
                    HashMap<String, String> showitem = items.get(position);
                    LanguageActivity.this.selectedLanguageKey = showitem.get(LANGUAGE_KEY);
                    notifyDataSetChanged();
                    switchLanguage(LanguageActivity.this.selectedLanguageKey);
                }
            });

            return view;
        }
    }

    /**
     * Holds one row's label and radio button and is stored as the row view's tag.
     */
    public static class ListViewHolder {
        private TextView label;

        private RadioButton radioButton;

        public TextView getLabel() {
            return label;
        }

        public RadioButton getRadioButton() {
            return radioButton;
        }

        public void setLabel(TextView label) {
            this.label = label;
        }

        public void setRadioButton(RadioButton radioButton) {
            this.radioButton = radioButton;
        }
    }
}
