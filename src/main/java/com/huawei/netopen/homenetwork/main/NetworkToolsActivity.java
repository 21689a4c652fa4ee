package com.huawei.netopen.homenetwork.main;

import android.os.Bundle;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.homenetwork.main.fragment.ToolSetsFragment;

public class NetworkToolsActivity extends UIActivity {

    @Override
    protected void initView(Bundle saveInstanceStat) {
        // A new ToolSetsFragment is created when there is no saved state and passed together with the
        // network_fragmeLayout id.
        if (saveInstanceStat == null) {
            ToolSetsFragment toolSetsFragment = new ToolSetsFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.network_fragmeLayout, toolSetsFragment)
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_tools;
    }
}
