/*
 * Lets the user pick an access-point model from a grid and opens the matching WPS guide. start()
 * passes an "okcCapability" flag, which initView reads and later forwards unchanged with the
 * chosen model name. initView builds a fixed list of model entries, adding two only for the zh_CN
 * language, then turns each entry into an icon and name row for a SimpleAdapter.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.ContextUtils;
import com.huawei.netopen.homenetwork.ontmanage.model.WpsGuideEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择设备类型
 *
 */
public class ChooseIntallDeviceType extends UIActivity {
    private LineGridView apTypeGrid;

    private ImageView backButton;

    private List<Map<String, Object>> gridItems;

    /**
     * Source entries in display order; gridItems is built from them one-to-one.
     */
    private List<WpsGuideEntity> guideEntities;

    /**
     * Read once in initView, defaulting to false, and passed to every StartApWpsActivity launch.
     */
    private boolean okcCapable;

    /**
     * @return void
     * @Title: start
     * @Description: 页面跳转
     */
    public static void start(final Context context, boolean okcCapability) {
        // The extra key must match the one initView reads.
        Intent intent = new Intent(context, ChooseIntallDeviceType.class);
        intent.putExtra("okcCapability", okcCapability);
        context.startActivity(intent);
    }

    /**
     * Opens the guide for the tapped model. The position indexes gridItems directly because the
     * adapter was built from that same list.
     */
    private void onApTypeItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        String tag = "onItemClick:name";
        // Ignores the tap when no rows exist.
        if (gridItems == null || gridItems.isEmpty()) {
            return;
        }
        String apTypeName = (String) gridItems.get(position).get("name");
        CallbackLogger.debug(TAG, tag + apTypeName);
        StartApWpsActivity.start(this, (String) gridItems.get(position).get("name"), okcCapable);
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void fixScreenOrientation() {
        // Finds the back button and the model grid that the other setup steps use.
        backButton = (ImageView) findViewById(R.id.topdefault_leftbutton);
        apTypeGrid = (LineGridView) findViewById(R.id.gv_ap_type);
    }

    private void playEnterAnimation() {
        backButton.setOnClickListener(this::onBackClick);
        apTypeGrid.setOnItemClickListener(this::onApTypeItemClick);
    }

    /**
     * Builds one map per entry, holding an "icon" drawable id and a "name" string.
     */
    private void playExitAnimation() {
        gridItems = new ArrayList<>();
        for (int i = 0; i < guideEntities.size(); i++) {
            WpsGuideEntity item = guideEntities.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("icon", item.getIcon());
            map.put("name", item.getName());
            gridItems.add(map);
        }
        // The key and view-id arrays are paired by index, so "icon" fills iv_ap_img and "name"
        // fills tv_ap_name.
        SimpleAdapter adapter = new SimpleAdapter(this,
                gridItems,
                R.layout.item_gridview_ap_install_guide,
                new String[] {"icon", "name"},
                new int[] {R.id.iv_ap_img, R.id.tv_ap_name});
        apTypeGrid.setAdapter(adapter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        // The flag is read before the grid exists, so it is set before any click can happen.
        okcCapable = getIntent().getBooleanExtra("okcCapability", false);
        fixScreenOrientation();
        playEnterAnimation();

        // Five models are always listed. Under zh_CN two more are inserted at fixed positions,
        // giving seven tiles in that case and five otherwise.
        guideEntities = new ArrayList<>();
        guideEntities.add(new WpsGuideEntity("WA8011Y", R.drawable.wa8011y_new));
        guideEntities.add(new WpsGuideEntity("WA8021V5", R.drawable.wa8021v5_new));
        guideEntities.add(new WpsGuideEntity("HG8031W5", R.drawable.hg8031w5_new));
        guideEntities.add(new WpsGuideEntity("K562", R.drawable.k562_new));
        String language = ContextUtils.getLanguage();
        if ("zh_CN".equals(language)) {
            guideEntities.add(new WpsGuideEntity("K662R", R.drawable.k662r_new));
        }
        guideEntities.add(new WpsGuideEntity("K562e", R.drawable.k562e_new));
        if ("zh_CN".equals(language)) {
            guideEntities.add(new WpsGuideEntity("K662d", R.drawable.k662d_new));
        }
        playExitAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_intall_device_type;
    }
}
