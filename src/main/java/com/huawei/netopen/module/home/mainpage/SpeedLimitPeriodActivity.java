/*
 * Lists the speed limit time periods of the gateway whose MAC is stored under "mac" in shared
 * preferences, and lets the user add, edit or delete them. queryPolicies fetches the policies
 * through the SDK and passes them to displayData, which stores them in policies, toggles the empty
 * layout and add button, and fills the pull-to-refresh adapter. Adding and editing both open
 * SpeedLimitTimePeriodActicity for a result, and any return from it triggers a fresh query.
 * Deleting asks for confirmation first and reloads only when the device reports success.
 */
package com.huawei.netopen.module.home.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.DeleteSpeedLimitPolicyResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.entry.SpeedLimitPeriodItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.annotation.Nullable;
import unnamed.SpeedLimitPeriodViewHolder;
import unnamed.WeekListConverter;

/**
 * 限速时间段设置界面
 *
 */
public class SpeedLimitPeriodActivity extends UIActivity {
    private static final String TAG = SpeedLimitPeriodActivity.class.getSimpleName();

    private static final int REQUEST_CODE = 1;

    private static final String START_TIME_EXTRA = "startTime";

    private static final String END_TIME_EXTRA = "endTime";

    /**
     * With four policies already listed, tryAddPolicy shows a toast instead of opening the editor.
     */
    private static final int MAX_POLICY_COUNT = 4;

    private Button addButton;

    private Button emptyAddButton;

    private LinearLayout emptyLayout;

    private RefreshRecyclerView recyclerView;

    private PullRefreshAdapter adapter;

    /**
     * Holds the last list shown by displayData, with the week lists already reformatted. It is
     * read by tryAddPolicy for the count check and by openPeriodEditor, and it stays null until
     * the first query completes.
     */
    private List<SpeedLimitPolicy> policies;

    /**
     * Builds one row view per policy from item_speed_limit_list_layout and gives each holder a
     * reference to this activity.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_speed_limit_list_layout, parent, false);
            return new SpeedLimitPeriodViewHolder(itemView, SpeedLimitPeriodActivity.this);
        }
    };

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SpeedLimitPeriodActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_limit_period;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        // The first load passes false because no pull gesture is in progress that needs
        // completing.
        queryPolicies(false);
        setListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code is, so leaving the editor with the back
        // button also refreshes the list.
        queryPolicies(false);
    }

    /**
     * An empty list shows the empty layout with its own add button and hides the regular add
     * button; a non-empty list does the reverse. onRefresh must be true only when a pull gesture
     * started the load, so that the refresh indicator is stopped.
     */
    private void displayData(List<SpeedLimitPolicy> list, boolean onRefresh) {
        final boolean isEmpty = list.isEmpty();
        emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        addButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        this.policies = list;

        List data = new ArrayList<>();
        for (SpeedLimitPolicy policy : list) {
            // Rewrites each policy's week list in place through WeekListConverter.formatWeekList.
            // The objects kept in policies therefore carry the formatted form that
            // openPeriodEditor later splits.
            policy.setWeekList(WeekListConverter.formatWeekList(policy.getWeekList()));
            data.add(new SpeedLimitPeriodItem(policy, viewHolderFactory));
        }
        adapter.setDataList(data);
        // The whole data set is replaced, so every row is redrawn.
        adapter.notifyDataSetChanged();
        if (onRefresh) {
            recyclerView.onRefreshComplete();
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.speed_limit_timer);

        addButton = findViewById(R.id.bt_period_add);
        emptyAddButton = findViewById(R.id.bt_empty_add);
        emptyLayout = findViewById(R.id.empty_layout);

        recyclerView = findViewById(R.id.rv_speed_limit_list);
        adapter = new PullRefreshAdapter(new EmptyTipItem(R.string.speed_limit_empty,
                com.huawei.netopen.common.R.drawable.no_record));
        recyclerView.setAdapter(adapter);
        // A pull gesture reloads with onRefresh true, so displayData ends the refresh animation.
        recyclerView.setOnRefreshListener(TAG, () -> queryPolicies(true));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        addButton.setOnClickListener(v -> tryAddPolicy());
        emptyAddButton.setOnClickListener(v -> tryAddPolicy());
    }

    /**
     * Both add buttons come here. A new policy is opened with no policy object, so the editor
     * starts from default values.
     */
    private void tryAddPolicy() {
        if (policies.size() >= MAX_POLICY_COUNT) {
            ToastUtil.show(this, R.string.speed_limit_max);
            return;
        }
        openPeriodEditor(null);
    }

    private void queryPolicies(boolean onRefresh) {
        showWaitingScreen();
        // The MAC saved under "mac" selects which device's policies are read; the same key is used
        // for delete and save.
        final String apMac = AppSharedPreferences.getString("mac");
        ModuleFactory.getUserSDKService().querySpeedLimitPolicy(apMac, new Callback<List<SpeedLimitPolicy>>() {
            @Override
            public void handle(List<SpeedLimitPolicy> policies) {
                Logger.info(TAG, "querySpeedLimitDataList success, list size %d", policies.size());
                // The list is filled before the waiting screen is dismissed.
                displayData(policies, onRefresh);
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "querySpeedLimitDataList failed, %s", e.getErrorMessage());
                // A failed query is shown as an empty list. policies becomes empty, the empty
                // layout appears, and the count check in tryAddPolicy passes.
                displayData(new ArrayList<>(), onRefresh);
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Shows a delete dialog and deletes the policy only when the user confirms.
     */
    public void confirmDeletePolicy(SpeedLimitPolicy policy) {
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.delete),
                getString(R.string.speed_limit_item_delete_tip), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        deletePolicy(policy);
                    }
                });
    }

    private void deletePolicy(SpeedLimitPolicy policy) {
        showWaitingScreen();
        final String apMac = AppSharedPreferences.getString("mac");
        ModuleFactory.getUserSDKService()
                .deleteSpeedLimitPolicy(apMac, policy.getPolicyId(), new Callback<DeleteSpeedLimitPolicyResult>() {
                    @Override
                    public void handle(DeleteSpeedLimitPolicyResult deleteSpeedLimitPolicyResult) {
                        Logger.info(TAG, "deleteSpeedLimitItem success, policyId is: {%s}", policy.getPolicyId());
                        // The call can complete while the device reports failure. Only a reported
                        // success reloads the list; otherwise the list is left unchanged and a
                        // delete-failed toast is shown.
                        if (deleteSpeedLimitPolicyResult.isSuccess()) {
                            queryPolicies(false);
                        }
                        dismissWaitingScreen();

                        if (deleteSpeedLimitPolicyResult.isSuccess()) {
                            ToastUtil.show(SpeedLimitPeriodActivity.this, com.huawei.netopen.common.R.string.error_0);
                        } else {
                            ToastUtil.show(SpeedLimitPeriodActivity.this, com.huawei.netopen.common.R.string.delete_failed);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "deleteSpeedLimitItem failed, %s", e.getErrorMessage());
                        dismissWaitingScreen();

                        // SDK errors are turned into a message looked up by their error code.
                        ToastUtil.show(SpeedLimitPeriodActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
    }

    /**
     * With null, the editor gets the default times 7:00 and 23:00, an empty PolicyId and no
     * "weeks" extra, so it preselects today. With a policy, the editor gets that policy's times
     * and id, plus its week list split on single spaces; for example, "A B" gives the two entries
     * "A" and "B".
     */
    public void openPeriodEditor(SpeedLimitPolicy policy) {
        Intent intent = new Intent(this, SpeedLimitTimePeriodActicity.class);
        if (policy == null) {
            intent.putExtra(START_TIME_EXTRA, "7:00");
            intent.putExtra(END_TIME_EXTRA, "23:00");
            intent.putExtra("PolicyId", "");
        } else {
            intent.putExtra(START_TIME_EXTRA, policy.getStartTime());
            intent.putExtra(END_TIME_EXTRA, policy.getEndTime());
            intent.putExtra("PolicyId", policy.getPolicyId());
            intent.putStringArrayListExtra("weeks",
                    new ArrayList<>(Arrays.asList(policy.getWeekList().split(" "))));
            final List<SpeedLimitPolicy> list = new ArrayList<>();
            for (SpeedLimitPolicy pol : policies) {
                if (!TextUtils.equals(pol.getPolicyId(), policy.getPolicyId())) {
                    continue;
                }
                list.add(pol);
            }
        }

        // The request code is not checked on return; onActivityResult reloads for any result.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void setStatusBar(int bgColor, boolean statusBarTextBlack, boolean isSwipeBackEnable) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, statusBarTextBlack,
                isSwipeBackEnable);
    }
}
