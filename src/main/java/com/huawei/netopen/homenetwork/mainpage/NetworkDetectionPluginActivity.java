/*
 * Lists the network detection tools from ToolItemProvider in a vertical RecyclerView and opens the
 * tapped tool's plugin page in PluginWebViewActivity. init stores the gateway SystemInfo from the
 * launching intent before wiring the adapter, so that each tap can hand it to
 * ParentControlRouter.verifyAndRun together with the current login state. Only when that check
 * calls back accept does jumpToPluginWebViewActivity build the intent carrying the tool's name,
 * URL and title.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.common.utils.ParentControlRouter;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.ToolItemProvider;

public class NetworkDetectionPluginActivity extends UIActivity {
    private static final String TAG = NetworkDetectionPluginActivity.class.getSimpleName();

    private SystemInfo systemInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_detected;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 设置标题
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.net_detection_plugin);
        // 添加返回点击事件
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        // Read once here and reused for every tap; it stays null if the launcher sent no
        // "system_info" extra, and is passed on as null in that case.
        systemInfo = getIntent().getParcelableExtra("system_info");
        // RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NetworkDetectionPluginActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView home = findViewById(R.id.net_detect_recyclerview);
        home.setLayoutManager(linearLayoutManager);
        // The adapter owns the list returned by getDetectionToolItems; the click listener is set
        // after setAdapter and hands back the tapped ToolItem.
        ToolItemAdapter toolItemAdapter = new ToolItemAdapter(ToolItemProvider.getDetectionToolItems());
        home.setAdapter(toolItemAdapter);
        // 条目点击事件
        toolItemAdapter.setOnItemClickListener(this::checkAndJump);
    }

    /**
     * 验证权限
     *
     * @param toolItem 子项
     */
    private void checkAndJump(ToolItem toolItem) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The jump happens only inside accept, so a tool that fails the permission or login check
        // opens nothing from here.
        ParentControlRouter.verifyAndRun(NetworkDetectionPluginActivity.this, toolItem,
                BaseApplication.getInstance().isLoggedIn(), systemInfo, new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        jumpToPluginWebViewActivity(toolItem);
                    }
                });
    }

    /**
     * 跳转到网页
     */
    private void jumpToPluginWebViewActivity(ToolItem toolItem) {
        // Guards against a null item coming back through the permission callback; it logs and
        // shows nothing.
        if (toolItem == null) {
            Logger.error(TAG, "jumpToPluginWebViewActivity: toolItem == null");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(NetworkDetectionPluginActivity.this, PluginWebViewActivity.class);
        Bundle bundle = new Bundle();
        // name and title go into a Bundle while url is put on the intent directly; putExtras then
        // merges the bundle, so the target sees all three as plain extras.
        bundle.putString("name", toolItem.getName());
        intent.putExtra("url", toolItem.getPluginEntry());
        bundle.putString("title", toolItem.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 返回按钮点击事件
     *
     * @param view view
     */
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void setStatusBar(int colorId, boolean fullScreen, boolean autoChangeColor) {
        // The arguments are ignored; this page always uses the gray background with the same two
        // flags.
        super.setStatusBar(R.color.bg_gray, true, true);
    }

}
