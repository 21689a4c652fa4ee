/*
 * Shows a network protection screen with two entries: parent control, and a green-surfing plugin
 * entry. init runs initViews, updateGreenSurfingEntry and bindListeners in that order, because the
 * later two read the views and toolItems that initViews fills. The parent control click asks
 * NewControlStatusService whether new control is supported. If it is, the controlled-device list
 * for the gateway stored under "last_cloud_mac" is fetched and ParentControlRouter opens the page;
 * if not, DevicesControlActivity starts. The green-surfing click opens PluginEntryActivity for the
 * first tool item. A result with request code 1112 flags InternetControlManager for refresh.
 */
package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.common.utils.ParentControlRouter;
import com.huawei.netopen.homenetwork.login.PluginEntryActivity;
import com.huawei.netopen.homenetwork.ont.parentscontrol.DevicesControlActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;

import unnamed.GreenSurfingSupport;
import unnamed.InternetControlManager;
import unnamed.NewControlStatusService;
import unnamed.PreferenceStore;
import unnamed.ToolItemProvider;

public class InternetProtectionActivity extends UIActivity {
    private static final String TAG = InternetProtectionActivity.class.getSimpleName();

    private LinearLayout parentControlLayout;

    private LinearLayout greenSurfingLayout;

    private ImageView greenSurfingIcon;

    private TextView greenSurfingName;

    private TextView greenSurfingTip;

    private View dividerLine;

    private ImageView topLeftIcon;

    /**
     * Stays null until updateGreenSurfingEntry shows the entry, which is why jumpToPluginEntry
     * checks it first.
     */
    private ToolItem toolItem;

    private List<ToolItem> toolItems;

    /**
     * 功能描述： 初始化UI视图
     */
    private void initViews() {
        parentControlLayout = findViewById(R.id.ll_parent_ctrl);
        greenSurfingLayout = findViewById(R.id.ll_green_surfing);
        greenSurfingIcon = findViewById(R.id.iv_gsf_icon);
        greenSurfingName = findViewById(R.id.tv_gsf_name);
        greenSurfingTip = findViewById(R.id.tv_gsf_tip);
        dividerLine = findViewById(R.id.divider_line);
        topLeftIcon = findViewById(R.id.iv_top_left);
        final TextView topTitle = findViewById(R.id.iv_top_title);
        topTitle.setText(R.string.network_protection);
        // Read by updateGreenSurfingEntry, which relies on this list already being set when init
        // calls it.
        toolItems = ToolItemProvider.getToolItems();
    }

    private void jumpToH5ParentControl() {
        ModuleFactory.getUserSDKService().getInternetControlDeviceList(PreferenceStore.getString("last_cloud_mac"),
                new Callback<List<BaseInternetControlConfig>>() {
                    @Override
                    public void handle(List<BaseInternetControlConfig> data) {
                        // Tells the router whether the gateway already has at least one controlled
                        // device.
                        boolean hasControlDevice = !data.isEmpty();
                        ParentControlRouter.openParentControl(InternetProtectionActivity.this, true, hasControlDevice,
                                null);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "failed to open H5 parent Control, caused by query controlled list failed");
                        // The SDK error code is mapped to a readable message before it is shown.
                        ToastUtil.show(InternetProtectionActivity.this,
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    /**
     * 功能描述：顶上返回点击事件处理
     *
     * @param view 顶上返回点击
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 功能描述：家长控制 点击事件处理
     *
     * @param view 家长控制 布局点击
     */
    private void onParentControlClick(View view) {
        NewControlStatusService.getInstance().queryNewControlSupport(getApplicationContext(), true,
                new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean isSupport) {
                // Supported goes to the H5 page after the controlled-device query; otherwise the
                // native DevicesControlActivity opens.
                if (isSupport) {
                    jumpToH5ParentControl();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), DevicesControlActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 功能描述：正在跳转到插件
     */
    private void jumpToPluginEntry(View v) {
        if (toolItem == null) {
            Logger.error(TAG, "jumpToPluginEntryActivity: toolItem == null");
            return;
        }
        final Intent intent = new Intent();
        // SINGLE_TOP reuses the plugin screen if it is already on top, rather than stacking a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PluginEntryActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("name", toolItem.getName());
        // The URL goes in as a direct extra, while name and title travel in the bundle; putExtras
        // merges both, so all three arrive as plain extras.
        intent.putExtra("URL", toolItem.getPluginEntry());
        bundle.putString("title", toolItem.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 功能描述：所有view的点击事件集中处理
     */
    private void bindListeners() {
        topLeftIcon.setOnClickListener(this::onBackClick);
        parentControlLayout.setOnClickListener(this::onParentControlClick);
        greenSurfingLayout.setOnClickListener(this::jumpToPluginEntry);
    }

    private void updateGreenSurfingEntry() {
        // When this is false, the layout and divider keep the visibility set in the layout file,
        // and toolItem stays null, so a click only logs.
        boolean isSupport = !toolItems.isEmpty() && GreenSurfingSupport.isSupported();
        if (!isSupport) {
            return;
        }
        // Only the first tool item drives the entry, even when several are available.
        toolItem = toolItems.get(0);
        greenSurfingLayout.setVisibility(View.VISIBLE);
        // A plugin icon file on disk is preferred; the bundled resource id is the fallback.
        if (toolItem.getPluginIconPath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(toolItem.getPluginIconPath());
            greenSurfingIcon.setImageBitmap(bitmap);
        } else {
            greenSurfingIcon.setImageResource(toolItem.getIconResourceId());
        }
        greenSurfingName.setText(toolItem.getTitle());
        // Collection toString yields "[a, b]", so stripping the brackets leaves "a, b"; for
        // example, tips with values x and y show as "x, y". Brackets inside the tip text are
        // removed as well.
        final String tipDesc = toolItem.getTips().values().toString().replace("[", "").replace("]", "");
        greenSurfingTip.setText(tipDesc);
        dividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_internet_protection;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        updateGreenSurfingEntry();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean changeColor, boolean fitsSystemWindows) {
        // The colour and fitsSystemWindows arguments are ignored; this screen always uses bg_gray
        // and true.
        super.setStatusBar(R.color.bg_gray, changeColor, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 1112 triggers a refresh.
        if (requestCode != 1112) {
            return;
        }
        NewControlStatusService.getInstance().queryNewControlSupport(this, false,
                new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean isSupport) {
                // The refresh flag is set whatever support value comes back, as long as the query
                // itself succeeds.
                InternetControlManager.getInstance().setNeedRefresh(true);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "query status isSupportNewControl %s", e.getErrorMessage());
            }
        });
    }
}
