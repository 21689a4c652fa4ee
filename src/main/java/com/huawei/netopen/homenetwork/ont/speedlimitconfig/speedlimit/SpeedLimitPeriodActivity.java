/*
 * Lists the device's speed-limit time policies and lets the user add, edit and delete them. Each
 * request goes through the user SDK service, keyed by the MAC address stored under "mac". Query
 * results go to updatePolicyList, which refills the adapter and keeps policyList as the current
 * set. Adding or editing opens SpeedLimitTimePeriodActicity for a result, and onActivityResult
 * queries the list again whatever comes back. Deleting asks for confirmation first, and the
 * MAX_POLICY_COUNT limit is checked against policyList before the editor opens for a new policy.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.DeleteSpeedLimitPolicyResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.WeekListConverter;
import com.huawei.netopen.module.home.entry.SpeedLimitPeriodItem;

/**
 * 限速策略界面
 */
public class SpeedLimitPeriodActivity extends UIActivity {
    private static final String TAG = SpeedLimitPeriodActivity.class.getSimpleName();

    /**
     * Request code passed to the editor; onActivityResult does not compare against it.
     */
    private static final int REQUEST_CODE = 1;

    private static final String START_TIME_KEY = "startTime";

    private static final String END_TIME_KEY = "endTime";

    /**
     * Upper bound on listed policies: with 4 already listed, onAddClick shows a toast instead of
     * opening the editor.
     */
    private static final int MAX_POLICY_COUNT = 4;

    private RefreshRecyclerView refreshRecyclerView;

    private PullRefreshAdapter adapter;

    private HwButton addButton;

    private HwButton emptyAddButton;

    /**
     * Last list received from a query, or an empty list after a failed query. It is read by
     * onAddClick for the count check and by openPolicyEditor.
     */
    private List<SpeedLimitPolicy> policyList;

    private LinearLayout emptyLayout;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, SpeedLimitPeriodActivity.class));
    }

    /**
     * 删除策略
     *
     * @param item 要删除的策略
     */
    private void deletePolicy(final SpeedLimitPolicy item) {
        // Shows the waiting screen before the async call, and both callbacks dismiss it. On a
        // successful result the list is queried again without ending a pull refresh; on a failed
        // result the shown list is left as it is.
        showWaitingScreen();

        final String deviceMac = PreferenceStore.getString("mac");
        ModuleFactory.getUserSDKService()
                .deleteSpeedLimitPolicy(deviceMac, item.getPolicyId(), new Callback<DeleteSpeedLimitPolicyResult>() {
                    @Override
                    public void handle(final DeleteSpeedLimitPolicyResult ret) {
                        Logger.info(TAG, "deleteSpeedLimitItem success, policyId is: {%s}", item.getPolicyId());
                        if (ret.isSuccess()) {
                            queryPolicies(false);
                        } else {
                            Logger.error(TAG, "deleteSpeedLimitItem result failed, policyId is: {%s}", item.getPolicyId());
                        }

                        dismissWaitingScreen();

                        // The toast text depends only on ret.isSuccess(): R.string.error_0 on
                        // success and R.string.delete_failed otherwise.
                        ToastUtil.show(SpeedLimitPeriodActivity.this,
                                ret.isSuccess() ? R.string.error_0 : R.string.delete_failed);
                    }

                    @Override
                    public void exception(final ActionException e) {
                        Logger.error(TAG, "deleteSpeedLimitItem failed, %s", e.getErrorMessage());
                        dismissWaitingScreen();
                        ToastUtil.show(SpeedLimitPeriodActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    /**
     * 更新策略列表
     *
     * @param policies    请求结果
     * @param refreshLoad 是否结束下拉刷新
     */
    private void updatePolicyList(final List<SpeedLimitPolicy> policies, final boolean refreshLoad) {
        // An empty list shows the empty layout, which has its own add button, and hides the
        // regular add button. A non-empty list does the reverse, so exactly one add button is
        // visible at a time.
        emptyLayout.setVisibility(policies.isEmpty() ? View.VISIBLE : View.GONE);
        addButton.setVisibility(policies.isEmpty() ? View.GONE : View.VISIBLE);
        // Stores the same objects that are wrapped below, so the week list rewritten in the loop
        // is also what openPolicyEditor later reads.
        policyList = policies;
        List list = new ArrayList<>();
        for (SpeedLimitPolicy policy: policies) {
            // Replaces each policy's week list in place with the form produced by
            // WeekListConverter.formatWeekList. openPolicyEditor later splits this string on
            // single spaces.
            policy.setWeekList(WeekListConverter.formatWeekList(policy.getWeekList()));
            list.add(new SpeedLimitPeriodItem(policy, viewHolderFactory));
        }
        adapter.setDataList(list);
        adapter.notifyDataSetChanged();
        // Only a pull-to-refresh passes true, so onRefreshComplete stops the refresh indicator
        // only when one is running.
        if (refreshLoad) {
            refreshRecyclerView.onRefreshComplete();
        }
    }

    private void onAddClick() {
        if (policyList.size() >= MAX_POLICY_COUNT) {
            ToastUtil.show(this, R.string.speed_limit_max);
            return;
        }
        openPolicyEditor(null);
    }

    /**
     * Creates a SpeedLimitViewHolder for each row from item_speed_limit_list_layout and hands it
     * this activity. Because it is a field initializer, it is already set before updatePolicyList
     * builds any item with it.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_speed_limit_list_layout, parent, false);
            return new SpeedLimitViewHolder(itemView, SpeedLimitPeriodActivity.this);
        }
    };

    private void initViews() {
        final TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.speed_limit_timer);
        addButton = findViewById(R.id.bt_period_add);
        emptyAddButton = findViewById(R.id.bt_empty_add);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshRecyclerView = findViewById(R.id.rv_speed_limit_list);
        // EmptyTipItem gives the adapter an empty-state tip with the speed_limit_empty text and
        // the no_record image.
        adapter = new PullRefreshAdapter(new EmptyTipItem(R.string.speed_limit_empty,
                R.drawable.no_record));
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(TAG, this::onRefresh);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onRefresh() {
        queryPolicies(true);
    }

    private void onBackClick(final View view) {
        finish();
    }

    private void onAddButtonClick(View view) {
        onAddClick();
    }

    private void onEmptyAddClick(View view) {
        onAddClick();
    }

    /**
     * On failure the list is replaced by an empty one rather than kept, so the screen shows its
     * empty state after any failed query.
     */
    private void queryPolicies(final boolean refreshLoad) {
        showWaitingScreen();

        final String deviceMac = PreferenceStore.getString("mac");
        ModuleFactory.getUserSDKService().querySpeedLimitPolicy(deviceMac, new Callback<List<SpeedLimitPolicy>>() {
            @Override
            public void handle(final List<SpeedLimitPolicy> ret) {
                Logger.info(TAG, "querySpeedLimitDataList success, list size %d", ret.size());
                updatePolicyList(ret, refreshLoad);
                dismissWaitingScreen();
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "querySpeedLimitDataList failed, %s", e.getErrorMessage());
                updatePolicyList(new ArrayList<>(), refreshLoad);
                dismissWaitingScreen();
            }
        });
    }

    private void setListeners() {
        final ImageView backButton = findViewById(R.id.iv_top_left);
        backButton.setOnClickListener(this::onBackClick);
        addButton.setOnClickListener(this::onAddButtonClick);
        emptyAddButton.setOnClickListener(this::onEmptyAddClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_limit_period;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        // Views must exist before queryPolicies runs, since its callbacks write to the adapter and
        // layouts assigned in initViews.
        initViews();
        queryPolicies(false);
        setListeners();
    }

    /**
     * 打开策略编辑页面
     *
     * @param policy 需要编辑的策略
     */
    public void openPolicyEditor(final SpeedLimitPolicy policy) {
        // A null policy means a new one: the editor gets a default range of 7:00 to 23:00, an
        // empty PolicyId and no weeks extra. An existing policy passes its own times and id plus
        // its week tokens; for example, a week list "A B" becomes the list ["A", "B"].
        Intent intent = new Intent(this, SpeedLimitTimePeriodActicity.class);
        if (policy == null) {
            intent.putExtra("startTime", "7:00");
            intent.putExtra("endTime", "23:00");
            intent.putExtra("PolicyId", "");
        } else {
            intent.putExtra("startTime", policy.getStartTime());
            intent.putExtra("endTime", policy.getEndTime());
            intent.putExtra("PolicyId", policy.getPolicyId());
            intent.putStringArrayListExtra("weeks", new ArrayList<>(Arrays.asList(policy.getWeekList().split(" "))));
            List<SpeedLimitPolicy> policies = new ArrayList<>();
            for (SpeedLimitPolicy temp: policyList) {
                if (!TextUtils.equals(temp.getPolicyId(), policy.getPolicyId())) {
                    continue;
                }
                policies.add(temp);
            }

        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-queries for any request and result code, including a cancelled edit, so the list
        // reflects the device after the editor closes.
        queryPolicies(false);
    }

    /**
     * 二次确认提示框
     *
     * @param policy 勾选的策略
     */
    public void confirmDelete(final SpeedLimitPolicy policy) {
        // Only confirm is overridden on the dialog callback, so deletePolicy runs only when the
        // user confirms.
        String title = getString(R.string.delete);
        String message = getString(R.string.speed_limit_item_delete_tip);
        DialogUtil.showCommonDialog(this, title, message, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                deletePolicy(policy);
            }
        });
    }

}
