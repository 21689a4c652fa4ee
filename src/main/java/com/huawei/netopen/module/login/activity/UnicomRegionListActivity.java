/*
 * Supplies the region-list screen's data hooks for this app variant. Regions come from
 * RegionDataUtil, and every area lookup yields the fixed "CH" value. Names resolve to URLs through
 * CommonServerIpUtil's map, and the migration check never reports a migration.
 */
package com.huawei.netopen.module.login.activity;

import android.widget.TextView;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.module.login.R;

import java.util.List;

public class UnicomRegionListActivity extends AbstractRegionListActivity {

    private static final String DEFAULT_AREA_DATA = "CH";

    @Override
    public void checkMigrationUrl(RegionEntry item, final CommonCallbackUtil.CommonCallback<Boolean> callback) {
        // Clears any stored server name and then always answers false through the callback; the
        // chosen item is never examined.
        AppSharedPreferences.setString("SERVER_NAME", "");
        callback.handle(Boolean.FALSE);
    }

    @Override
    public String getAreaData(String name) {
        return DEFAULT_AREA_DATA;
    }

    @Override
    public List<RegionEntry> getListData() {
        return RegionDataUtil.getRegionList(this);
    }

    @Override
    public String getUrlValue(String name) {
        // Names with no entry in the URL map pass through unchanged, so an unmapped name is
        // returned as its own URL value; mapped names return their value cast to String.
        if (!CommonServerIpUtil.getUrlMap().containsKey(name)) {
            return name;
        }
        return (String) CommonServerIpUtil.getUrlMap().get(name);
    }

    @Override
    protected void initView() {
        super.initView();

        // The title view id comes from the common module's R class, while the text comes from this
        // login module's R.
        TextView view = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        view.setText(R.string.select_region_v3);
    }
}
