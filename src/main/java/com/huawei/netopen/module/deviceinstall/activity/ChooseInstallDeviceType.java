/*
 * Shows a grid of access point models the user can pick to install, and opens StartApWpsActivity
 * with the picked model and the okcCapability flag this page was launched with. init reads the
 * flag, finds the views, attaches the click listener and then fills the list. The list content
 * depends on which app build is running. It is sorted before it is handed to the adapter, so a
 * grid position is also an index into deviceTypes.
 */
package com.huawei.netopen.module.deviceinstall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.deviceinstall.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DeviceTypeAdapter;

/**
 * Choose a install device type page
 *
 */

public class ChooseInstallDeviceType extends UIActivity {
    private static final String TAG = ChooseInstallDeviceType.class.getSimpleName();

    private final List<String> deviceTypes = new ArrayList<>();

    private GridView gridView;

    private boolean okcCapability = false;

    /**
     * The flag is read back in init under the same "okcCapability" key, and defaults to false when
     * the extra is absent.
     */
    public static void actionStart(Context context, boolean okcCapability) {
        Intent intent = new Intent(context, ChooseInstallDeviceType.class);
        intent.putExtra("okcCapability", okcCapability);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_intall_device_type;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        okcCapability = getIntent().getBooleanExtra("okcCapability", false);
        // initViews must run first because setListeners and initData both use gridView.
        initViews();
        setListeners();
        initData();
    }

    private void initData() {
        // The branches are exclusive and the Telmex check wins. Zain only adds K153 to the default
        // list.
        if (BuildConfigHelper.isTelmexApp()) {
            deviceTypes.add("WA8021V5");
            deviceTypes.add("K572");
            deviceTypes.add("K562-20");
        } else if (AppIdUtil.isWefttrApp()) {
            deviceTypes.add("B671");
            deviceTypes.add("B675");
        } else {
            if (AppIdUtil.isZainApp()) {
                deviceTypes.add("K153");
            }
            deviceTypes.add("K562-20");
            deviceTypes.add("K572");
            deviceTypes.add("WA8011V");
            deviceTypes.add("WA8011V5");
            deviceTypes.add("WA8011Y");
            deviceTypes.add("WA8021V5");
            deviceTypes.add("HG8031W5");
            deviceTypes.add("K562");
            deviceTypes.add("K562e");
            deviceTypes.add("V564");
        }
        // The list is sorted in place before the adapter gets it, so a click position matches the
        // adapter's order; for example, the Wefttr list is [B671, B675].
        Collections.sort(deviceTypes);
        DeviceTypeAdapter adapter = new DeviceTypeAdapter(deviceTypes);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
            .setText(com.huawei.netopen.common.R.string.ap_install);
        gridView = findViewById(R.id.gv_ap_type);
    }

    private void setListeners() {
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Returns without navigating when the list is empty, which keeps get(position) from
            // failing.
            if (deviceTypes == null || deviceTypes.isEmpty()) {
                return;
            }
            String apType = deviceTypes.get(position);
            Logger.info(TAG, "onItemClick:apType %s", apType);
            StartApWpsActivity.actionStart(ChooseInstallDeviceType.this, apType, okcCapability);
        });
    }
}
