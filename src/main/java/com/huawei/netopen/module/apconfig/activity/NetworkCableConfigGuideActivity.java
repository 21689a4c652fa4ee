/*
 * Supplies the body of the network cable setup guide to ApConfigGuideBaseActivity's subclass hook.
 * It inflates a child view into the refresh scroll container and wires a link that opens the WPS
 * configuration guide. Pull-to-refresh completes at once.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.module.apconfig.R;

public class NetworkCableConfigGuideActivity extends ApConfigGuideBaseActivity {
    @Override
    public void initSubclassView() {
        RefreshScrollView rsvContainer = this.findViewById(R.id.rsv_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.network_cable_config_guide_child_view, null);
        // This link opens the WPS guide on top of this one, and this guide stays on the back
        // stack.
        view.findViewById(R.id.tv_view_wps_config_guide).setOnClickListener(v -> startWpsConfigGuide());

        rsvContainer.addChildView(view);

        rsvContainer.setOnRefreshListener(NetworkCableConfigGuideActivity.class.getSimpleName(),
                rsvContainer::onRefreshComplete);
    }

    private void startWpsConfigGuide() {
        Intent intent = new Intent(this, WpsConfigGuideActivity.class);
        startActivity(intent);
    }
}
