/*
 * Region picker built on AbstractRegionListActivity. It loads regions from PhoneNumberUtil, sets a
 * region-selection title, maps region codes to server addresses, and returns a fixed area id.
 */
package com.huawei.netopen.homenetwork.login;

import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.homenetwork.common.utils.PhoneNumberUtil;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.module.core.utils.AreaTypes;
import com.huawei.netopen.module.core.utils.CallbackUtil;

import java.util.List;

import unnamed.PreferenceStore;

public class UnicomRegionListActivity extends AbstractRegionListActivity {
    private static final String countryCode = "CH";

    @Override
    public List<RegionEntry> getRegionList() {
        return PhoneNumberUtil.loadRegionList(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.select_region_v3);
    }

    @Override
    public String getServerAddress(String regionCode) {
        // A region code with no entry in the server map is returned unchanged as its own address.
        if (!AreaTypes.getServerMap().containsKey(regionCode)) {
            return regionCode;
        }
        return AreaTypes.getServerMap().get(regionCode);
    }

    @Override
    public void handleRegionSelection(RegionEntry region, CallbackUtil.ResultCallback<Boolean> callback) {
        // Clears the stored server name and reports false to the caller.
        PreferenceStore.putString("SERVER_NAME", "");
        callback.handle(false);

    }

    @Override
    public String convertAreaId(String areaId) {
        // Ignores the given area id and always returns "CH".
        return countryCode;

    }
}
