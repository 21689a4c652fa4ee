package com.huawei.netopen.homenetwork.main;

import android.os.Bundle;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.homenetwork.main.fragment.ToolSetsFragment;

public class NetworkToolsActivity extends UIActivity {

    @Override
    protected void initView(Bundle saveInstanceStat) {
        // A new ToolSetsFragment is created on every initView call and passed together with the
        // network_fragmeLayout id.
        ToolSetsFragment toolSetsFragment = new ToolSetsFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.network_fragmeLayout, toolSetsFragment)
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_tools;
    }
}
