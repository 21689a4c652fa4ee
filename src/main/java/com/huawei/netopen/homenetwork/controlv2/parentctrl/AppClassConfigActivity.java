/*
 * Opens a single-category app control screen. The static start method packs a device MAC, a
 * category key and an optional config string into the intent. init unpacks them into an
 * AppControlConfig, hands it with the category to one ConfigFragment placed in the content
 * container, and sets the title from the same category. A missing or empty category falls back to
 * "game", so both the fragment and the title always get a key.
 */
package com.huawei.netopen.homenetwork.controlv2.parentctrl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.HashMap;
import java.util.Map;

public class AppClassConfigActivity extends UIActivity {

    /**
     * start writes these extra keys and init reads them, so the two sides must share the same
     * constants.
     */
    private static final String EXTRA_INTERNET_CONTROL_CONFIG = "InternetControlConfig";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_MAC = "mac";

    public static void start(Context context, String mac, String index, String internetControlConfig) {
        Intent intent = new Intent(context, AppClassConfigActivity.class);
        intent.putExtra(EXTRA_MAC, mac);
        intent.putExtra(EXTRA_INDEX, index);
        // A null config string is left out of the intent, so init reads it back as null.
        if (internetControlConfig != null) {
            intent.putExtra(EXTRA_INTERNET_CONTROL_CONFIG, internetControlConfig);
        }
        context.startActivity(intent);
    }

    private String getCategoryTitle(String category) {
        Map<String, Integer> categoryMap = new HashMap<>();
        categoryMap.put("game", R.string.control_game);
        categoryMap.put("video", R.string.control_video);
        categoryMap.put("social", R.string.control_socializing);
        categoryMap.put("payment", R.string.control_pay);
        categoryMap.put("office", R.string.control_office);
        categoryMap.put("education", R.string.control_education);
        categoryMap.put("appstore", R.string.appstore);

        // Unknown keys, e.g. "music", fall back to the game title instead of failing, so the title
        // is never empty.
        int resTitle = categoryMap.containsKey(category) ? categoryMap.get(category) : R.string.control_game;
        return getString(resTitle);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_class_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);

        Intent intent = getIntent();
        String mac = intent.getStringExtra(EXTRA_MAC);
        String internetControlConfig = intent.getStringExtra(EXTRA_INTERNET_CONTROL_CONFIG);
        // False here, while the custom multi-tab screen passes true to the same constructor.
        AppControlConfig config = new AppControlConfig(mac, internetControlConfig, false);
        String category = intent.getStringExtra(EXTRA_INDEX);
        if (TextUtils.isEmpty(category)) {
            category = "game";
        }

        // If the lookup on the content container returns a fragment it is reused, otherwise a new
        // one is made. setup runs in both cases, so the fragment always gets this intent's config
        // and category.
        ConfigFragment fragment = (ConfigFragment) getSupportFragmentManager().p0(R.id.fl_app_config_content);
        if (fragment == null) {
            fragment = new ConfigFragment();
        }
        fragment.setup(config, category);

        getSupportFragmentManager().r().f(R.id.fl_app_config_content, fragment).q();
        TextView titleTextView = findViewById(R.id.iv_top_title);
        titleTextView.setText(getCategoryTitle(category));
    }
}
