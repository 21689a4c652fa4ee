/*
 * Lists the application-control rules for the device whose MAC is stored in preferences, and
 * toggles the feature on or off. init queries the on/off status first, and its callback sets
 * enabled, syncs the switch and touch blocker, then loads the rule list. onResume also shows a
 * waiting screen and reloads the list each time the page returns. Every load clears appList,
 * refills it with filtered results and hands it to the adapter on the UI thread. The add buttons
 * fetch the class list and open the config page, and tapping a rule opens the same page with that
 * rule, passing enabled along in both cases.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.SetAppManageStatusResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * AppManageActivity
 *
 */
public class AppManageActivity extends UIActivity {
    private static final String TAG = AppManageActivity.class.getSimpleName();

    private static final int PAGE_SIZE = 16;

    private RefreshRecyclerView refreshRecyclerView;

    private PullRefreshAdapter adapter;

    /**
     * Device MAC read from preferences in init and passed to every SDK call. It is set before any
     * query starts.
     */
    private String mac;

    /**
     * Backing list of the displayed rules. It is cleared and refilled on each load, read by the
     * row click handler, and handed to the delete page.
     */
    private final List<AppManageInfo> appList = new ArrayList<>();

    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;

    /**
     * Last known on/off state of app control, forwarded as "AppManageStatus" to the config page.
     * It is set by the status query and by each set request that returns a result.
     */
    private boolean enabled;

    private HwSwitch controlSwitch;

    private TextView appControlListTitle;

    private ImageView ivTopRight;

    /**
     * Overlay above the list. While visible it swallows all touches, so rules can't be opened
     * while control is off.
     */
    private ImageView touchBlocker;

    private LinearLayout ll_app_manage_list, ll_app_manage_list_null;

    private HwButton btn_empty_add_rule, btn_list_add_rule;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        mac = PreferenceStore.getString("mac");
        initViews();
        setUpViews();
        bindListeners();
        // The status query starts last, after the listeners exist, and its callbacks then load the
        // list.
        queryAppStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start too, so a load starts here as well as after the status query.
        showWaitingScreen();
        loadAppList();
    }

    private void initViews() {
        TextView ivTopTitle = findViewById(R.id.iv_top_title);
        ivTopTitle.setText(R.string.app_manage_page_title);

        ivTopRight = findViewById(R.id.iv_top_right);
        ivTopRight.setImageDrawable(getDrawable(R.drawable.ic_public_trash));

        controlSwitch = findViewById(R.id.app_control_switch);
        ll_app_manage_list_null = findViewById(R.id.ll_app_manage_list_null);
        appControlListTitle = findViewById(R.id.tv_control_list_title);
        ll_app_manage_list = findViewById(R.id.ll_app_manage_list);

        refreshRecyclerView = findViewById(R.id.lv_app_manage_list);
        btn_empty_add_rule = findViewById(R.id.btn_empty_add_rule);
        btn_list_add_rule = findViewById(R.id.btn_list_add_rule);
        touchBlocker = findViewById(R.id.lv_app_manage_list_top);
    }

    private void setUpViews() {
        // Every list row inflates item_app_manage and is bound by AppManageViewHolder. This one
        // factory is shared by all AppManageItem instances.
        viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<AppManageItem> createViewHolder(LayoutInflater layoutInflater,
                    ViewGroup parent) {
                View itemView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_manage, parent, false);
                return new AppManageViewHolder(itemView);
            }
        };

        // Built with an empty-state item made of the no-data text and image.
        adapter = new PullRefreshAdapter(new EmptyTipItem(R.string.widget_text_nodata, R.drawable.no_record));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        refreshRecyclerView.setLayoutManager(manager);
        refreshRecyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        View ivTopLeft = findViewById(R.id.iv_top_left);
        ivTopLeft.setOnClickListener(this::onBackClick);
        ivTopRight.setOnClickListener(this::onTrashClick);
        // Pull-to-refresh reloads the list without the waiting screen. showAppList ends the
        // refresh animation.
        refreshRecyclerView.setOnRefreshListener(TAG, this::onRefresh);
        controlSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        btn_empty_add_rule.setOnClickListener(this::onEmptyAddClick);
        btn_list_add_rule.setOnClickListener(this::onListAddClick);
    }

    private void onEmptyAddClick(View view) {
        queryClassList();

    }

    private void onListAddClick(View view) {
        queryClassList();
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // 点击按钮
        if (!buttonView.isPressed()) {
            // setChecked calls from the SDK callbacks also fire this listener, but those are not
            // pressed. Returning here keeps a revert from sending another request.
            return;
        }
        // The blocker is updated before the request, so the list locks or unlocks at once.
        // setAppControlStatus restores it if the request fails.
        updateTouchBlocker(controlSwitch.isChecked());
        setAppControlStatus(isChecked);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTrashClick(View view) {
        Intent intent = new Intent(this, AppManageDeleteActivity.class);
        // Passes the currently shown rules, which is the filtered list, to the delete page.
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) appList);
        startActivity(intent);
    }

    private void onRefresh() {
        loadAppList();
    }

    /**
     * 加载规则列表
     */
    private void loadAppList() {
        ModuleFactory.getUserSDKService()
                .queryAppManageList(mac, new Callback<List<AppManageInfo>>() {
                    @Override
                    public void handle(List<AppManageInfo> appData) {
                        // Clearing before the loop keeps repeated loads (onResume, refresh, after
                        // the status query) from duplicating rows.
                        appList.clear();
                        for (AppManageInfo appInfo : appData) {
                            // A null or empty description becomes the localized unnamed-rule label
                            // before the rule is stored.
                            if (appInfo.getDescription() == null || appInfo.getDescription().isEmpty()) {
                                appInfo
                                        .setDescription(getResources().getString(R.string.app_manage_unnamed_rule));
                            }
                            // A rule is kept when it has no policy group, or when its group has a
                            // non-null policy type. A group with a null policy type is dropped.
                            if (appInfo.getPolicyGroup() == null || appInfo.getPolicyGroup().
                                    getPolicyType() != null) {
                                appList.add(appInfo);
                            }
                        }
                        // Runs on the callback's thread. finishLoading moves only the list refresh
                        // to the UI thread, through refreshListOnUi.
                        finishLoading();
                    }

                    @Override
                    public void exception(ActionException e) {
                        // The list is still redrawn from whatever appList holds, so the previous
                        // rows stay and the refresh spinner stops.
                        finishLoading();
                        ToastUtil.show(AppManageActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(TAG, "Failed to query app manage list, exception=%s", e.toString());
                    }
                });
    }

    private void finishLoading() {
        dismissWaitingScreen();
        refreshListOnUi();
    }

    private void updateListVisibility() {
        // An empty list hides the list container and its title and shows the empty layout with its
        // own add button instead.
        boolean isEmpty = appList.isEmpty();
        ll_app_manage_list.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ll_app_manage_list_null.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        appControlListTitle.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ivTopRight.setVisibility(isEmpty ? View.GONE : View.GONE);
        // Rebuilding the rows here means each visibility update also reloads the adapter.
        showAppList(appList);
    }

    private void refreshListOnUi() {
        runOnUiThread(this::updateListVisibility);
    }

    private void updateTouchBlocker(boolean disable) {
        // disable is true when control is on, and the overlay is then removed so the list accepts
        // taps. When it is false the overlay is shown and its listener returns true to consume
        // every touch.
        if (disable) {
            touchBlocker.setVisibility(View.GONE);
            return;
        }
        touchBlocker.setVisibility(View.VISIBLE);
        this.touchBlocker.setOnTouchListener((v, event) -> {
            return true;
        });
    }

    private void setAppControlStatus(final boolean currentSwitch) {
        showWaitingScreen();
        ModuleFactory.getUserSDKService()
                .setAppManageStatus(mac, currentSwitch ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF,
                        new Callback<SetAppManageStatusResult>() {
                            @Override
                            public void handle(SetAppManageStatusResult appStatus) {
                                dismissWaitingScreen();
                                // On a failed result the switch and blocker go back to the prior
                                // state. These setChecked calls are not pressed, so
                                // onSwitchChanged sends no new request.
                                if (!appStatus.isSuccess()) {
                                    controlSwitch.setChecked(!currentSwitch);
                                    updateTouchBlocker(!currentSwitch);
                                    ToastUtil.show(AppManageActivity.this, R.string.setting_fail);
                                    Logger.error(TAG, "Failed to set the status of app control, status= %s",
                                            currentSwitch ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF);
                                }

                                // Worked case: turning on (currentSwitch true) with a failed
                                // result leaves enabled false, and a success leaves it true.
                                enabled = appStatus.isSuccess() ? currentSwitch : !currentSwitch;
                                refreshListOnUi();
                            }

                            @Override
                            public void exception(ActionException e) {
                                dismissWaitingScreen();
                                // An exception reverts the switch and blocker the same way, but
                                // enabled keeps its current value.
                                controlSwitch.setChecked(!currentSwitch);
                                updateTouchBlocker(!currentSwitch);
                                ToastUtil.show(AppManageActivity.this,
                                        ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                                Logger.error(TAG, "Failed to set the status of app control, status= %s, "
                                                + "exception= %s",
                                        currentSwitch ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF,
                                        e.toString());
                            }
                        });
    }

    private void queryClassList() {
        showWaitingScreen();
        ModuleFactory.getUserSDKService()
                .queryAppManageClassList(mac, new Callback<List<AppManageClass>>() {
                    @Override
                    public void handle(List<AppManageClass> appData) {
                        dismissWaitingScreen();
                        // The config page opens only after the classes arrive. On error the user
                        // stays here and sees a toast.
                        openClassConfig(appData);
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        ToastUtil.show(AppManageActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(TAG, "Failed to query app manage class, exception= %s", e.toString());
                    }
                });
    }

    private void openClassConfig(List<AppManageClass> appData) {
        Intent intent = new Intent(this, AppManageConfigActivity.class);
        intent.putParcelableArrayListExtra("class", (ArrayList<? extends Parcelable>) appData);
        // The config page gets the last known control state along with the class list.
        intent.putExtra("AppManageStatus", enabled);
        startActivity(intent);
    }

    private void showAppList(List<AppManageInfo> aAppData) {
        List<ListItem> items = new ArrayList<>();
        for (AppManageInfo appManageInfo : aAppData) {
            items.add(new AppManageItem(appManageInfo, viewHolderFactory));
        }
        // The whole data set is replaced each time, so notifyDataSetChanged redraws every row.
        adapter.setDataList(items);
        adapter.notifyDataSetChanged();
        // Also ends any pull-to-refresh started through onRefresh.
        refreshRecyclerView.onRefreshComplete();
    }

    private void queryAppStatus() {
        showWaitingScreen();
        ModuleFactory.getUserSDKService()
                .queryAppManageStatus(mac, new Callback<AppManageEnableStatus>() {
                    @Override
                    public void handle(final AppManageEnableStatus appManageEnableStatus) {
                        // Any status other than ON counts as off.
                        enabled = appManageEnableStatus == AppManageEnableStatus.ON;
                        // Only the switch update is posted to the UI thread. The touch blocker is
                        // updated on the callback's thread.
                        runOnUiThread(() -> applySwitchStatus(appManageEnableStatus));
                        updateTouchBlocker(enabled);
                        // The list load is chained here on both success and failure, once the
                        // status call has returned.
                        loadAppList();
                    }

                    @Override
                    public void exception(ActionException e) {
                        // On failure the switch shows off, enabled keeps its current value, and
                        // the list still loads.
                        runOnUiThread(this::resetSwitch);
                        Logger.error(TAG, "Failed to query app manage status, exception=%s", e.toString());
                        loadAppList();
                    }

                    private void applySwitchStatus(AppManageEnableStatus status) {
                        controlSwitch.setChecked(status == AppManageEnableStatus.ON);
                    }

                    private void resetSwitch() {
                        controlSwitch.setChecked(false);
                    }
                });
    }

    @Override
    protected void setStatusBar(int color, boolean immerse, boolean black) {
        super.setStatusBar(R.color.bg_gray, true, true);
    }

    /**
     * AppManage 列表ViewHolder
     *
     */
    private class AppManageViewHolder extends ViewHolder<AppManageItem> {
        private TextView ruleDescription;

        private LinearLayout ll_item_app_manage;

        public AppManageViewHolder(@NonNull View itemView) {
            super(itemView);
            ruleDescription = itemView.findViewById(R.id.rule_description);
            ll_item_app_manage = itemView.findViewById(R.id.layout_item_app_manage);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position,
                List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            AppManageInfo data = mItem.getInfo();
            ruleDescription.setText(data.getDescription());
            // With no rules, no click listener is set.
            if (appList == null || appList.size() == 0) {
                return;
            }
            ll_item_app_manage.setOnClickListener(view -> onItemClick(position, view));
        }

        private void onItemClick(int position, View view) {
            Intent intent = new Intent(AppManageActivity.this, AppManageConfigActivity.class);
            // Adapter positions are one ahead of appList indexes here. Position 1 opens
            // appList.get(0), and position 3 opens appList.get(2).
            intent.putExtra("data", (Parcelable) appList.get(position - 1));
            intent.putExtra("AppManageStatus", enabled);
            startActivity(intent);
        }
    }

    /**
     * AppManage 列表Item
     *
     */
    protected static class AppManageItem extends ListItem {
        /**
         * Holds the rule shown by one row. AppManageViewHolder reads it through getInfo on mItem.
         */
        protected AppManageInfo info;

        public AppManageItem(AppManageInfo info, RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            this.info = info;
        }

        public AppManageInfo getInfo() {
            return info;
        }
    }
}
