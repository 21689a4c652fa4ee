/*
 * Lists the app control rules for the device whose MAC is stored under "mac", and manages the
 * global on/off switch for that device. init wires the views, adapter and listeners, then initData
 * queries the global status through AppManageStatusCallback, which sets the switch and chains
 * refreshAppManageList. onResume also reloads the list, so it is fetched again whenever the screen
 * comes back. A list query ends in parseData, then refreshViews, then updateList, which rebuild
 * the adapter rows. The add-rule buttons fetch the app classes and open AppManageConfigActivity,
 * and tapping a row opens the same screen for that rule. appManageInfos, appManageEnabled and
 * appControlSwitch are shared with the status callback and the row view holders.
 */
package com.huawei.netopen.module.home.control.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.SetAppManageStatusResult;
import com.huawei.netopen.module.home.R;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import unnamed.SensitiveLogger;

public class AppManageActivity extends UIActivity {
    static final String TAG = "AppManageActivity";
    private static final int ITEM_LIMIT = 16;
    /**
     * Holds the filtered rules on display; only a successful list query changes it, and the delete
     * screen and the row click handlers both read it.
     */
    private final List<AppManageInfo> appManageInfos = new ArrayList<>();
    SwitchCompat appControlSwitch;
    /**
     * Last known global status, set by the status callback and by setAppManageStatus2, and passed
     * to the config screen as "AppManageStatus".
     */
    boolean appManageEnabled;
    private TextView listTitle;
    private Button emptyAddRuleButton;
    private Button listAddRuleButton;
    private ImageView trashButton;
    private ImageView listTopShadow;
    private RefreshRecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private LinearLayout listLayout;
    private String macAddress;
    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;
    private PullRefreshAdapter pullRefreshAdapter;

    /**
     * Wraps every rule in an item that shares one view holder factory, replaces the whole adapter
     * data, then stops the pull-to-refresh spinner.
     */
    private void updateList(List<AppManageInfo> infos) {
        List<ListItem> temp = new ArrayList<>();
        for (AppManageInfo info : infos) {
            AppManageInfoItem appManageInfoItem = new AppManageInfoItem(info, viewHolderFactory);
            temp.add(appManageInfoItem);
        }

        pullRefreshAdapter.setDataList(temp);
        pullRefreshAdapter.notifyDataSetChanged();
        recyclerView.onRefreshComplete();
    }

    /**
     * Checks the switch state rather than appManageEnabled, so an unchecked switch only shows the
     * error__330 toast and sends no query.
     */
    private void queryAppClasses() {
        if (!appControlSwitch.isChecked()) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error__330);
            return;
        }

        showWaitingScreen();
        ModuleFactory.getUserSDKService().queryAppManageClassList(macAddress, new Callback<List<AppManageClass>>() {
            @Override
            public void handle(List<AppManageClass> appClassList) {
                dismissWaitingScreen();
                // Only a successful query navigates; on failure the user stays here and gets a
                // toast.
                startClassConfig(appClassList);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(AppManageActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                SensitiveLogger.errorFormat(TAG, "Failed to query app manage class, exception= %s", e.toString());
            }
        });
    }

    /**
     * Package-private so that AppManageStatusCallback can chain it after the status query.
     */
    final void refreshAppManageList() {
        Callback<List<AppManageInfo>> queryAppListCB = new Callback<List<AppManageInfo>>() {

            @Override
            public void handle(List<AppManageInfo> infos) {

                appManageInfos.clear();
                for (AppManageInfo info : infos) {
                    // A rule with a null or empty description gets the "unnamed rule" text, so
                    // every row has a label.
                    if (info.getDescription() == null || info.getDescription().isEmpty()) {
                        info.setDescription(getResources()
                                .getString(com.huawei.netopen.common.R.string.app_manage_unnamed_rule));
                    }

                    // Rules with a policy group but no policy type are dropped, while rules
                    // without a policy group are kept; for example, A with description "", B with
                    // a typeless group and C with no group give [A renamed, C].
                    if (info.getPolicyGroup() != null && info.getPolicyGroup().getPolicyType() == null) {
                        continue;
                    }
                    appManageInfos.add(info);
                }
                parseData();
            }

            @Override
            public void exception(ActionException e) {
                // On failure appManageInfos keeps its previous content, but parseData still runs
                // so the waiting screen closes and the views redraw.
                parseData();
                ToastUtil.show(AppManageActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                SensitiveLogger.errorFormat(TAG, "Failed to query app manage list, exception=%s", e.toString());
            }

        };

        ModuleFactory.getUserSDKService().queryAppManageList(macAddress, queryAppListCB);
    }

    /**
     * Posts the work to the UI thread so that the SDK callbacks can call it; an empty list shows
     * the empty layout and hides the list and its title, and the trash icon is hidden either way.
     */
    private void refreshViews() {
        runOnUiThread(() -> {
            boolean emptyDesk = appManageInfos.isEmpty();

            listLayout.setVisibility(emptyDesk ? View.GONE : View.VISIBLE);
            emptyLayout.setVisibility(emptyDesk ? View.VISIBLE : View.GONE);
            listTitle.setVisibility(emptyDesk ? View.GONE : View.VISIBLE);
            trashButton.setVisibility(View.GONE);

            updateList(appManageInfos);
        });
    }

    /**
     * The argument works inversely to the shadow: true hides it and false shows it, and callers
     * pass the switch state, so the shadow appears while app control is off.
     */
    final void setTopShadowVisible(boolean visible) {
        if (visible) {
            listTopShadow.setVisibility(View.GONE);
        } else {
            listTopShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * By the time this runs the user has already toggled the switch, so a failure path puts the
     * switch and shadow back to !status.
     */
    private void setAppManageStatus2(final boolean status) {
        showWaitingScreen();
        ModuleFactory.getUserSDKService()
                .setAppManageStatus(macAddress, status ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF,
                        new Callback<SetAppManageStatusResult>() {
                            @Override
                            public void handle(SetAppManageStatusResult data) {
                                dismissWaitingScreen();
                                if (data.isSuccess()) {
                                    // do nothing.
                                } else {
                                    appControlSwitch.setChecked(!status);
                                    setTopShadowVisible(!status);
                                    ToastUtil.show(AppManageActivity.this,
                                            com.huawei.netopen.common.R.string.setting_fail);
                                    SensitiveLogger.errorFormat(TAG, "Failed to set the status of app control, "
                                            + "status= %s", status ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF);
                                }

                                // On success the stored status follows the request; on a reported
                                // failure it keeps the opposite value.
                                appManageEnabled = data.isSuccess() ? status : !status;
                                refreshViews();
                            }

                            @Override
                            public void exception(ActionException e) {
                                dismissWaitingScreen();
                                appControlSwitch.setChecked(!status);
                                setTopShadowVisible(!status);
                                // This one error code gets its own "unsubscribed" tip, while other
                                // codes are mapped through ErrorCode.
                                if ("framwork.remote.Unsubscribed".equals(e.getErrorCode())) {
                                    ToastUtil.show(AppManageActivity.this,
                                            com.huawei.netopen.common.R.string.ict_unsubscribed_tip);
                                } else {
                                    ToastUtil.show(AppManageActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                                }

                                SensitiveLogger.errorFormat(TAG, "Failed to set the status of app control, "
                                                + "status= %s, exception= %s", status ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF,
                                        e.toString());
                            }
                        });
    }

    /**
     * The cast requires the SDK to return an ArrayList; the class list and the current status go
     * to the config screen for a new rule.
     */
    private void startClassConfig(List<AppManageClass> appClassList) {
        Intent intent = new Intent(this, AppManageConfigActivity.class);
        intent.putParcelableArrayListExtra("class", (ArrayList<? extends Parcelable>) appClassList);
        intent.putExtra("AppManageStatus", appManageEnabled);
        startActivity(intent);
    }

    /**
     * Opens the waiting screen here, and parseData closes it at the end of the chained list query.
     */
    private void initData() {
        showWaitingScreen();
        ReportAppFunctionUtil.cacheUsedFunctionInfo("APP_CONTROL");
        ModuleFactory.getUserSDKService().queryAppManageStatus(macAddress, new AppManageStatusCallback(this));
    }

    private void initListener() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());

        trashButton.setOnClickListener(v -> {
            AppManageActivity self = AppManageActivity.this;
            Intent intent = new Intent(self, AppManageDeleteActivity.class);

            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) self.appManageInfos);
            startActivity(intent);
        });

        // Pull-to-refresh reloads the list without the waiting screen.
        recyclerView.setOnRefreshListener(AppManageActivity.TAG, () -> refreshAppManageList());

        // app control switch state changed.
        appControlSwitch.setOnClickListener(v -> {
            // The state is read first, but only clicks that come with a pressed view go on to
            // change the status.
            final boolean status = appControlSwitch.isChecked();
            if (!v.isPressed()) {
                return;
            }

            setTopShadowVisible(appControlSwitch.isChecked());
            setAppManageStatus2(status);
        });

        // add rule button(empty layout) onclick listener.
        emptyAddRuleButton.setOnClickListener(v -> queryAppClasses());

        // add rule button(list layout) onclick listener.
        listAddRuleButton.setOnClickListener(v -> queryAppClasses());
    }

    private void initView() {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(com.huawei.netopen.common.R.string.app_manage_page_title);
        trashButton = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        trashButton.setImageDrawable(getDrawable(com.huawei.netopen.common.R.drawable.ic_public_trash));

        appControlSwitch = findViewById(R.id.app_control_switch);
        emptyLayout = findViewById(R.id.ll_app_manage_list_null);
        listTitle = findViewById(R.id.tv_control_list_title);
        listLayout = findViewById(R.id.ll_app_manage_list);
        recyclerView = findViewById(R.id.lv_app_manage_list);
        emptyAddRuleButton = findViewById(R.id.btn_empty_add_rule);
        listAddRuleButton = findViewById(R.id.btn_list_add_rule);
        listTopShadow = findViewById(R.id.lv_app_manage_list_top);
    }

    /**
     * Every row uses item_app_manage through the one factory, and the adapter shows its empty tip
     * item whenever its data list is empty.
     */
    private void intAdapter() {
        viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<AppManageInfoItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_manage, parent, false);
                return new AppManageInfoViewHolder(view);
            }

        };

        pullRefreshAdapter = new PullRefreshAdapter(new EmptyTipItem(com.huawei.netopen.common.R.string.widget_text_nodata,
                com.huawei.netopen.common.R.drawable.no_record));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pullRefreshAdapter);
    }

    /**
     * Common end point of both list query outcomes.
     */
    private void parseData() {
        dismissWaitingScreen();
        refreshViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_manage;
    }

    @Override
    protected void init(Bundle bundle) {
        // The MAC is read first because initData and every later query use it.
        macAddress = AppSharedPreferences.getString("mac");
        setSwipeBackEnable(false);
        initView();
        intAdapter();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showWaitingScreen();
        // On first open this runs as well as the query chained from initData, so the list is
        // requested twice.
        refreshAppManageList();
    }

    @Override
    protected void setStatusBar(int colorId, boolean hidden, boolean dark) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray, true, true);
    }

    /**
     * Adapter item carrying one rule for AppManageInfoViewHolder to bind.
     */
    protected static class AppManageInfoItem extends ListItem {
        protected AppManageInfo info;

        public AppManageInfoItem(AppManageInfo info, RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            this.info = info;
        }

        public AppManageInfo getInfo() {
            return info;
        }
    }

    private class AppManageInfoViewHolder extends ViewHolder<AppManageInfoItem> {
        private TextView descriptionView;
        private LinearLayout itemLayout;

        public AppManageInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.descriptionView = itemView.findViewById(R.id.rule_description);
            this.itemLayout = itemView.findViewById(R.id.layout_item_app_manage);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            AppManageInfoItem item2 = (AppManageInfoItem) mItem;
            AppManageInfo info = (item2).getInfo();
            this.descriptionView.setText(info.getDescription());
            if (outerActivity().appManageInfos == null || outerActivity().appManageInfos.size() == 0) {
                return;
            }

            itemLayout.setOnClickListener(v -> {
                AppManageActivity self = outerActivity();

                Intent intent = new Intent(self, AppManageConfigActivity.class);
                // The adapter position is shifted by one to index appManageInfos, so position 1
                // opens the first rule (index 0).
                intent.putExtra("data", (Parcelable) self.appManageInfos.get(position - 1));
                intent.putExtra("AppManageStatus", self.appManageEnabled);

                self.startActivity(intent);
            });
        }

        private AppManageActivity outerActivity() {
            return AppManageActivity.this;
        }
    }

}
