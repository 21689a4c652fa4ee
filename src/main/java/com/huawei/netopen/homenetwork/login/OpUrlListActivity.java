/*
 * A region picker whose entries are server addresses. The entries from the HwMigrateModel list in
 * the "data" extra come first, followed by those parsed from china_url_data.json through JsonUtil.
 * Each model becomes a RegionEntry with fixed parent and level values, its name as region and
 * short name, and its IP as full name. Selection is never handled here, the area id always
 * converts to "CH", and getServerAddress returns the full name unchanged, so an entry's address is
 * its model's IP.
 */
package com.huawei.netopen.homenetwork.login;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.homenetwork.common.utils.PhoneNumberUtil;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.module.core.utils.CallbackUtil;

import java.util.ArrayList;
import java.util.List;

public class OpUrlListActivity extends AbstractRegionListActivity {

    private static final String COUNTRY_CODE = "CH";

    private static final String CN_CODE = "CN";

    private static final String REGION_ID = "86";

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.iv_top_left).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_enter_trial_version).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.select_region_v3);
    }

    @Override
    public void handleRegionSelection(RegionEntry regionEntry, CallbackUtil.ResultCallback<Boolean> callback) {
        // Always reports false to the callback, with no other work.
        callback.handle(false);
    }

    @Override
    public String convertAreaId(String areaId) {
        return COUNTRY_CODE;
    }

    @Override
    public List<RegionEntry> getRegionList() {
        List<RegionEntry> list = new ArrayList<>();
        ArrayList<HwMigrateModel> migrateModelList = getIntent().getParcelableArrayListExtra("data");
        for (HwMigrateModel migrateModel : migrateModelList) {
            RegionEntry regionEntry = new RegionEntry();
            regionEntry.setParentId(REGION_ID);
            regionEntry.setRegionLevel(CN_CODE);
            regionEntry.setRegionName(migrateModel.getName());
            // The full name carries the IP, which getServerAddress later returns unchanged.
            regionEntry.setFullName(migrateModel.getIp());
            regionEntry.setShortName(migrateModel.getName());
            // The region id is derived from the model's name by PhoneNumberUtil.
            regionEntry.setRegionId(PhoneNumberUtil.getRegionId(migrateModel.getName()));
            list.add(regionEntry);
        }

        // Entries from the bundled JSON are appended after those from the intent.
        List<RegionEntry> chinaList = getChList();
        list.addAll(chinaList);

        return list;
    }

    private List<RegionEntry> getChList() {
        String json = JsonUtil.getJson(this, "china_url_data.json");
        List<HwMigrateModel> models = JSON.parseArray(json, HwMigrateModel.class);
        List<RegionEntry> list = new ArrayList<>();

        for (HwMigrateModel model : models) {
            RegionEntry regionEntry = new RegionEntry();
            regionEntry.setParentId(REGION_ID);
            regionEntry.setRegionLevel(CN_CODE);
            regionEntry.setRegionName(model.getName());
            regionEntry.setShortName(model.getName());
            regionEntry.setFullName(model.getIp());
            regionEntry.setRegionId(PhoneNumberUtil.getRegionId(model.getName()));
            list.add(regionEntry);
        }
        return list;
    }

    @Override
    public String getServerAddress(String regionFullName) {
        return regionFullName;
    }
}
