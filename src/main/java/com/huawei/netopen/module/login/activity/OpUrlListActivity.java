/*
 * Lists China-area server choices. Entries passed by the caller in the "data" extra come first,
 * followed by entries parsed from the bundled china_url_data.json asset. Each entry is mapped to a
 * RegionEntry with area id 86, country "CN", its name as both area and vendor name, and its ip as
 * the URL tag. The base region list activity reads these through the overridden hooks. Because
 * each tag already is an address, getUrlValue returns it unchanged and checkMigrationUrl answers
 * false.
 */
package com.huawei.netopen.module.login.activity;

import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;

import java.util.ArrayList;
import java.util.List;

public class OpUrlListActivity extends AbstractRegionListActivity {
    private static final String chinaAreaId = "86";

    private static final String chinaCountryCode="CH";

    @Override
    public String getAreaData(String key) {
        // Returns "CH" whatever key is asked for.
        return chinaCountryCode;
    }

    /**
     * Caller-supplied entries are placed before the bundled ones, so they appear first in the
     * list.
     */
    private List<RegionEntry> buildRegionList(){
        List<RegionEntry> regionEntries = new ArrayList<>();

        List<HwMigrateModel> data=getIntent().getParcelableArrayListExtra("data");
        for (HwMigrateModel entry : data) {
            RegionEntry regionEntry = new RegionEntry();
            regionEntry.setAreaId(chinaAreaId);
            regionEntry.setCountryNum("CN");
            regionEntry.setAreaName(entry.getName());
            regionEntry.setUrlTag(entry.getIp());
            regionEntry.setVendorName(entry.getName());
            regionEntry.setLetter(RegionDataUtil.getCnLetter(entry.getName()));
            regionEntries.add(regionEntry);
        }
        List<RegionEntry> chinaRegion= loadChinaRegions();
        regionEntries.addAll(chinaRegion);
        return regionEntries;
    }

    private List<RegionEntry> loadChinaRegions(){
        // fastjson2 parses the asset into HwMigrateModel objects, and each one is converted
        // exactly as the caller-supplied entries are.
        List<HwMigrateModel> data= com.alibaba.fastjson2.JSON.parseArray(JsonUtil.getJson(this, "localconfig/china_url_data.json"), HwMigrateModel.class);
        List<RegionEntry> regionEntries = new ArrayList<>();
        for (HwMigrateModel entry : data) {
            RegionEntry regionEntry = new RegionEntry();
            regionEntry.setAreaId(chinaAreaId);
            regionEntry.setCountryNum("CN");
            regionEntry.setAreaName(entry.getName());
            regionEntry.setUrlTag(entry.getIp());
            regionEntry.setVendorName(entry.getName());
            regionEntry.setLetter(RegionDataUtil.getCnLetter(entry.getName()));
            regionEntries.add(regionEntry);
        }

        return regionEntries;
    }

    @Override
    public String getUrlValue(String key) {
        // The URL tag holds the ip itself, so the key is returned as the value.
        return key;
    }

    @Override
    public List<RegionEntry> getListData() {
        return buildRegionList();
    }

    @Override
    public void checkMigrationUrl(RegionEntry regionEntry, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        // Answers false at once, without any network lookup.
        callback.handle(false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Makes the top-left control visible so the user can leave this list.
        View view = findViewById(R.id.iv_top_left);
        view.setVisibility(View.VISIBLE);

        TextView textView=findViewById(R.id.iv_top_title);
        textView.setText(com.huawei.netopen.module.login.R.string.select_region_v3);
    }

}
