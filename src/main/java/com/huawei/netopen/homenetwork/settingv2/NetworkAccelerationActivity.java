/*
 * Shows a network acceleration screen with two entries, global and intranet acceleration. Each
 * entry is visible only when GreenSurfingSupport reports the feature and ToolItemProvider returns
 * its tool item. A tap first requires a logged-in user, showing an error toast otherwise, and then
 * looks the tool item up again. Global opens its item through ParentControlRouter, and intranet
 * starts PluginWebViewActivity with the plugin's name, entry URL and title as extras.
 */
package com.huawei.netopen.homenetwork.settingv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.common.utils.ParentControlRouter;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.GreenSurfingSupport;
import unnamed.ToolItemProvider;

public class NetworkAccelerationActivity extends UIActivity {
    private static final String titleExtraKey = "title";

    private static final String nameExtraKey = "name";

    private static final String urlExtraKey = "url";

    private static final String hideStatusExtraKey = "hideStatus";

    private static final String logTag = NetworkAccelerationActivity.class.getSimpleName();

    private TextView titleView;

    private ImageView backButton;

    private LinearLayout intranetLayout;

    private LinearLayout globalLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_acceleration;
    }

    @Override
    protected void setStatusBar(int top, boolean changeTop, boolean changeColor) {
        // Ignores the passed top value and change flag, and always uses the gray background color
        // with the change flag set.
        super.setStatusBar(R.color.bg_gray_new, true, changeColor);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViews();
        showTitle();
        setClickListeners();
    }

    private void showTitle() {
        titleView.setText(R.string.network_acceleration);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.iv_top_title);
        backButton = (ImageView) findViewById(R.id.iv_top_left);
        globalLayout = (LinearLayout) findViewById(R.id.ll_global_acceleration);
        intranetLayout = (LinearLayout) findViewById(R.id.ll_intranet_acceleration);
        // Tool items are looked up here only to decide visibility; the click handlers look them up
        // again.
        ToolItem eaiTunnel = ToolItemProvider.getToolItem("EAI_TUNNEL");
        ToolItem sliceTool = ToolItemProvider.getToolItem("SLICE_PLUGIN_NAME");
        intranetLayout.setVisibility(
                GreenSurfingSupport.isIntranetSupported() && sliceTool != null ? View.VISIBLE : View.GONE);
        globalLayout.setVisibility(
                GreenSurfingSupport.isGlobalSupported() && eaiTunnel != null ? View.VISIBLE : View.GONE);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        globalLayout.setOnClickListener(this::onGlobalAccelerationClicked);
        intranetLayout.setOnClickListener(this::onIntranetAccelerationClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onGlobalAccelerationClicked(View view) {
        if (!BaseApplication.getInstance().isLoggedIn()) {
            ToastUtil.show(this, R.string.error_020);
            return;
        }
        // A null item at click time does nothing.
        ToolItem item = ToolItemProvider.getToolItem("EAI_TUNNEL");
        if (item != null) {
            ParentControlRouter.openToolItem(this, item);
        }
    }

    private void onIntranetAccelerationClicked(View view) {
        if (!BaseApplication.getInstance().isLoggedIn()) {
            ToastUtil.show(this, R.string.error_020);
            return;
        }
        openSlicePlugin();
    }

    private void openSlicePlugin() {
        ToolItem toolItem = ToolItemProvider.getToolItem("SLICE_PLUGIN_NAME");
        if (toolItem != null) {
            Intent intent = new Intent();
            // SINGLE_TOP reuses the plugin screen if it is already on top instead of stacking
            // another.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(this, PluginWebViewActivity.class);
            // Name and title go in a bundle while the URL is put on the intent directly; putExtras
            // merges the bundle, so all three arrive as extras under name, url and title.
            Bundle bundle = new Bundle();
            bundle.putString(nameExtraKey, toolItem.getName());
            intent.putExtra(urlExtraKey, toolItem.getPluginEntry());
            bundle.putString(titleExtraKey, toolItem.getTitle());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
