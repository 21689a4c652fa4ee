/*
 * Shows a grid of access point models that can be installed by WPS and opens the WPS setup screen
 * for the model the user taps. init fills guideEntities with a fixed model list chosen by
 * DeviceCapability.isCpeMode(), and initGridItems turns each entity that shouldHideEntity lets
 * through into an icon/name map for a SimpleAdapter. A tap reads the model name back from
 * gridItems and passes it, together with the okcCapability flag from the launching intent, to
 * StartApWpsActivity. The views must be found before listeners are bound and before the adapter is
 * set, so init calls these steps in a fixed order.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.ontmanage.model.WpsGuideEntity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceCapability;

/**
 * Lists the AP models that can be installed by WPS.
 */
public class ChooseInstallDeviceType extends UIActivity {
    /**
     * Starts this screen with okcCapability carried as an intent extra under the same key that
     * init reads back.
     */
    public static void launch(Context context, boolean okcCapability) {
        Intent intent = new Intent(context, ChooseInstallDeviceType.class);
        intent.putExtra("okcCapability", okcCapability);
        context.startActivity(intent);
    }
    
    private static final String TAG = ChooseInstallDeviceType.class.getSimpleName();

    private static final String KEY_ICON = "icon";
    
    private static final String KEY_NAME = "name";
    
    private GridView gridView;
    
    /**
     * Holds only the entities that were not hidden, in list order, so a grid position indexes this
     * list and not guideEntities.
     */
    private List<Map<String, Object>> gridItems;
    
    private List<WpsGuideEntity> guideEntities;
    
    /**
     * Set once in init and passed unchanged to StartApWpsActivity on every tap.
     */
    private boolean okcCapability;
    
    // ==================================================== Init Start
        // ====================================================
        @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_intall_device_type;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // A missing extra reads as false.
        okcCapability = getIntent().getBooleanExtra("okcCapability", false);
        initViews();
        bindListeners();
        guideEntities = new ArrayList<>();
        // CPE mode lists two models (B671, B675); otherwise eight other models are listed.
        if (DeviceCapability.isCpeMode()) {
            guideEntities.add(new WpsGuideEntity("B671", R.drawable.app2_b671_1e3w));
            guideEntities.add(new WpsGuideEntity("B675", R.drawable.app2_b675_1e3w));
        } else {
            guideEntities.add(new WpsGuideEntity("WA8011V", R.drawable.app2_wa8011v));
            guideEntities.add(new WpsGuideEntity("WA8011V5", R.drawable.app2_wa8011v5));
            guideEntities.add(new WpsGuideEntity("WA8011Y", R.drawable.app2_wa8011y));
            guideEntities.add(new WpsGuideEntity("WA8021V5", R.drawable.app2_wa8021v5));
            guideEntities.add(new WpsGuideEntity("HG8031W5", R.drawable.app2_hg8031w5));
            guideEntities.add(new WpsGuideEntity("K562", R.drawable.app2_k562));
            guideEntities.add(new WpsGuideEntity("K562e", R.drawable.app2_k562e));
            guideEntities.add(new WpsGuideEntity("V564", R.drawable.app2_v564));
        }
        // Runs last because it needs both gridView from initViews and the filled guideEntities.
        initGridItems();
    }
    
    private void initGridItems() {
        gridItems = new ArrayList<>();
        for (WpsGuideEntity entity : guideEntities) {
            // Skipped entities get no grid cell, so positions after a skipped one shift down by
            // one.
            if (shouldHideEntity(entity)) {
                continue;
            }
            Map<String, Object> item = new HashMap<>();
            item.put(KEY_ICON, entity.getIcon());
            item.put(KEY_NAME, entity.getName());
            gridItems.add(item);
        }
        // SimpleAdapter copies each map's "icon" value into iv_ap_img and its "name" value into
        // tv_ap_name, pairing the keys and view ids by array index.
        SimpleAdapter adapter = new SimpleAdapter(this,
            gridItems,
            R.layout.item_gridview_ap_install_guide,
            new String[] { KEY_ICON, KEY_NAME },
            new int[] { R.id.iv_ap_img, R.id.tv_ap_name });
        gridView.setAdapter(adapter);
    }
    
    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onTopLeftClick);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.ap_install);
        gridView = (GridView) findViewById(R.id.gv_ap_type);
    }
    
    /**
     * In simple mode, hides B671 and B675. Those two are added only in CPE mode, so outside CPE
     * mode nothing is hidden.
     */
    private boolean shouldHideEntity(WpsGuideEntity entity) {
        return RoleUtil.isSimpleMode()
            && (entity.getName().equals("B671") || entity.getName().equals("B675"));
    }
    
    // ==================================================== Init End
    // ==================================================== UI Events Start
    private void onTopLeftClick(View v) {
        finish();
    }
    
    private void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a tap arriving before the grid has any items.
        if (gridItems == null || gridItems.isEmpty()) {
            return;
        }
        // The position is valid for gridItems because the adapter was built over this same list.
        String name = (String) gridItems.get(position).get(KEY_NAME);
        Logger.info(TAG, "onItemClick:name %s", name);
        StartApWpsActivity.launch(ChooseInstallDeviceType.this, name, okcCapability);
    }
    
    // ==================================================== UI Events End
    // ==================================================== Others Start
    private void bindListeners() {
        gridView.setOnItemClickListener(this::onGridItemClick);
    }
    // ==================================================== Others End
}
