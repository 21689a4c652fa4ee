/*
 * Shows the AP devices that can replace the AP whose MAC arrives in the OLD_MAC extra, lets the
 * user filter them by name or MAC, and starts a replacement task for the chosen one. init builds
 * the adapter and both lists, then queryReplaceList fetches all AP devices without cache, drops
 * the old AP and fills apItems; pull to refresh repeats that query. Tapping the fake search bar
 * enters search mode, where each text change rebuilds apSearchItems through matchApItem and the
 * adapter shows that list instead. Back and the top-left icon leave search mode before closing the
 * screen. Confirm shows a warning dialog, then sends the stored MAC, the old MAC and the selected
 * new MAC to the maintenance service, and on success returns to ApListActivity.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.SelectApListAdapter;
import com.huawei.netopen.module.ont.aplist.ApItem;
import com.huawei.netopen.module.ont.aplist.SelectApViewHolder;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import unnamed.LanDeviceFilter;

/**
 * 选择替换AP的列表界面
 */
public class ReplaceApFromApListActivity extends UIActivity {
    private static final String TAG = ReplaceApFromApListActivity.class.getSimpleName();

    Button mBtnConfirm;
    private ImageView mIvTopLeft;
    private RelativeLayout lyFakeSearch;
    private EditTextWithClear etSearch;
    private View searchTitleView;
    private View topTitleView;
    private RefreshRecyclerView mApListView;
    private SelectApListAdapter mAdapter;
    /**
     * Every candidate AP from the last query, without the AP being replaced; the adapter shows
     * this list outside search mode.
     */
    private List<ApItem> apItems;
    /**
     * Filtered candidates shown in search mode; filterSearchContent replaces the whole list on
     * each query rather than editing it in place.
     */
    private List<ApItem> apSearchItems;
    /**
     * Kept in the DeviceUtil.formatMacAddress format so the comparison in queryReplaceList matches
     * devices formatted the same way.
     */
    private String oldMac;

    /**
     * Current query, already lowercased by the text watcher; matchApItem reads it, so it must be
     * set before filtering.
     */
    private String searchText;

    /**
     * True while the search title bar is shown; finish reads it to leave search mode instead of
     * closing the screen.
     */
    private boolean isEditStatus;

    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        /**
         * 创建ViewHolder
         *
         * @param inflater   布局填充器
         * @param viewGroup ViewGroup
         * @return ViewHolder
         */
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            View v = inflater.inflate(R.layout.item_choose_replace_ap, viewGroup, false);
            SelectApViewHolder holder = new SelectApViewHolder(v);
            // Selecting any row enables Confirm, which initView disables; nothing here disables it
            // again.
            holder.addSelectApItemListener((view, position) -> mBtnConfirm.setEnabled(true));
            return holder;
        }
    };

    /**
     * With true, narrows the previous results; otherwise filters the full apItems list from
     * scratch, so a shorter query can find items that a longer one dropped.
     */
    private void filterSearchContent(boolean searchInResults) {
        if (searchInResults) {
            apSearchItems = apSearchItems.stream()
                    .filter(this::matchApItem)
                    .collect(Collectors.toList());
        } else {
            apSearchItems = apItems.stream()
                    .filter(this::matchApItem)
                    .collect(Collectors.toList());
        }

    }

    private void initListener() {
        mIvTopLeft.setOnClickListener(view -> finish());
        // Enters search mode with an empty query, which hides the list and Confirm until the user
        // types.
        lyFakeSearch.setOnClickListener(view -> {
            switchSearchUi(true);
            etSearch.requestFocus();
            KeyboardUtil.delayShowKeyboard(etSearch);
            search("", false);
        });

        etSearch.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lowercased with Locale.ROOT so matchApItem can compare against lowercased names
                // and MACs without locale-specific case rules.
                search(s.toString().toLowerCase(Locale.ROOT), before < 0);
            }
        });

        // Pull to refresh reloads from the service; passing true makes both callbacks end the
        // refresh animation.
        mApListView.setOnRefreshListener(this.getClass().getSimpleName(), () -> queryReplaceList(true));

        // The replacement starts only after the user confirms the warning; cancel does nothing and
        // leaves the selection in place.
        mBtnConfirm.setOnClickListener(view -> DialogUtil.showCommonDialog(ReplaceApFromApListActivity.this,
                getString(R.string.warning_title), getString(R.string.ap_change_install_select_hint),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        startReplaceApTask();
                    }

                    @Override
                    public void cancel() {

                    }
                }));
    }

    private void initView() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(R.string.ap_change_select_title);
        mIvTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        lyFakeSearch = findViewById(R.id.ly_fake_search);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.tv_fake_search))
                .setHint(com.huawei.netopen.common.R.string.device_search_hint);
        etSearch = findViewById(com.huawei.netopen.common.R.id.et_search_title);
        etSearch.setHint(com.huawei.netopen.common.R.string.device_search_hint);
        topTitleView = findViewById(com.huawei.netopen.common.R.id.ll_top_title);
        searchTitleView = findViewById(R.id.ll_search_title);
        mApListView = findViewById(R.id.lv_ap_list);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        // Stays disabled until a row is selected through the listener set in viewHolderFactory.
        mBtnConfirm.setEnabled(false);
    }

    private boolean matchApItem(ApItem apItem) {
        // Also passes the query to each checked item, whether or not it matches.
        apItem.setSearchText(searchText);
        // Matches on a name substring or a MAC substring; colons are stripped from the query, so a
        // query of aa:bb is compared as aabb against the lowercased MAC.
        return apItem.getLanDevice().getName().toLowerCase(Locale.ROOT).contains(searchText)
                || apItem.getLanDevice().getMac().toLowerCase(Locale.ROOT).contains(searchText.replace(":", ""));
    }

    private void queryReplaceList(boolean isRefresh) {
        LanDeviceService.getInstance().queryLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                // Cleared before refilling so a refresh does not duplicate entries.
                apItems.clear();
                for (LanDevice apDevice : lanDeviceWrap.getAllApDevice()) {
                    // Skips the AP being replaced; both sides go through formatMacAddress, so
                    // differently written MACs still compare equal.
                    if (TextUtils.equals(DeviceUtil.formatMacAddress(apDevice.getMac()), oldMac)) {
                        continue;
                    }
                    ApItem apItem = new ApItem(apDevice, viewHolderFactory);
                    apItems.add(apItem);
                }
                // With no candidates the search bar is hidden, since there is nothing to filter.
                lyFakeSearch.setVisibility(apItems.isEmpty() ? View.GONE : View.VISIBLE);
                mAdapter.setDataList(apItems);
                mAdapter.notifyDataSetChanged();
                // The card background is drawn only when rows exist, so an empty result shows no
                // empty card.
                mApListView.setBackground(apItems.isEmpty() ? null
                        : getDrawable(com.huawei.netopen.common.R.drawable.bg_main_card));
                if (isRefresh) {
                    mApListView.onRefreshComplete();
                }
                // Called on both the success and failure paths, because init shows the waiting
                // screen before the first query.
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                if (isRefresh) {
                    mApListView.onRefreshComplete();
                }
                dismissWaitingScreen();
                Logger.error(TAG, "queryLanDeviceWrapNoCache, e = %s", e.toString());
            }
        });
    }

    private void search(String newText, boolean isBackspace) {
        searchText = newText;
        // An empty query hides the list and Confirm instead of showing every item.
        if (TextUtils.isEmpty(newText)) {
            mApListView.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
            return;
        }

        filterSearchContent(isBackspace);
        mApListView.setVisibility(View.VISIBLE);
        // Confirm is visible only when the filtered list has rows to select.
        mBtnConfirm.setVisibility(apSearchItems.isEmpty() ? View.GONE : View.VISIBLE);
        // The empty tip embeds the query text, so it is rebuilt on each search.
        mAdapter.setEmptyTip(new EmptyTipItem(
                getString(com.huawei.netopen.common.R.string.device_search_nodata, newText),
                com.huawei.netopen.common.R.drawable.no_record));
        mAdapter.setDataList(apSearchItems);
        mAdapter.notifyDataSetChanged();
    }

    private void showTaskFailMessage(ReplaceEdgeOntResult replaceEdgeOntResult) {
        // LanDeviceFilter turns the result state into the text shown in the failure dialog.
        String failMessage = LanDeviceFilter.getStateMessage(this, replaceEdgeOntResult.getState());
        DialogUtil.showDialogWithoutNegative(ReplaceApFromApListActivity.this,
                getString(R.string.ap_change_state_fail),
                failMessage, getString(com.huawei.netopen.common.R.string.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        /* This method is empty on purpose */
                    }
                });
    }

    final void startReplaceApTask() {
        String newMac = DeviceUtil.formatMacAddress(mAdapter.getNewMac());
        // Stops before the service call when the selected MAC, after formatting, is not a valid
        // MAC address.
        if (!MacUtil.isMacAddress(newMac)) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.invalid_mac));
            return;
        }
        // The MAC stored under the preference key "mac" is passed to the service as the first
        // argument, before the old and new MACs.
        String mac = AppSharedPreferences.getString("mac");

        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().startReplaceApTask(mac, oldMac, newMac,
                new Callback<ReplaceEdgeOntResult>() {
                    @Override
                    public void handle(ReplaceEdgeOntResult replaceEdgeOntResult) {
                        dismissWaitingScreen();
                        // A task id equal to "0" is treated as a failed start, and the result
                        // state is shown to the user.
                        if (TextUtils.equals(replaceEdgeOntResult.getTaskId(), BigInteger.ZERO.toString())) {
                            Logger.error(TAG, "startReplaceApTask failed: %s ", replaceEdgeOntResult.getState());
                            showTaskFailMessage(replaceEdgeOntResult);
                            return;
                        }
                        Intent intent = new Intent(ReplaceApFromApListActivity.this, ApListActivity.class);
                        // If ApListActivity is already in the back stack, the screens above it are
                        // removed and that existing instance receives this intent instead of a new
                        // one being created.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("INDEX", 2);
                        startActivity(intent);
                        ReplaceApFromApListActivity.this.finish();
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "startReplaceApTask exception: %s ", e.toString());
                        // The service error code is mapped to a user-facing message.
                        ToastUtil.show(ReplaceApFromApListActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
    }

    private void switchSearchUi(boolean isEditStatus) {
        // Resets the query and the filtered list on every switch, so entering search mode starts
        // empty.
        searchText = "";
        apSearchItems.clear();
        this.isEditStatus = isEditStatus;
        topTitleView.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);
        searchTitleView.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
        // The adapter is pointed at the list that matches the new mode.
        mAdapter.setDataList(isEditStatus ? apSearchItems : apItems);
        mAdapter.notifyDataSetChanged();
        lyFakeSearch.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);
        // In search mode the list stays hidden until search receives a non-empty query.
        mApListView.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);
        mApListView.setBackground(isEditStatus ? null
                : getDrawable(com.huawei.netopen.common.R.drawable.bg_main_card));
    }

    @Override
    public void finish() {
        // In search mode, back or the top-left icon clears the query and returns to the full list
        // instead of closing the screen.
        if (isEditStatus) {
            etSearch.setText("");
            // Clears the query stored on each item that was last filtered.
            apSearchItems.forEach(apItem -> apItem.setSearchText(""));
            switchSearchUi(false);
            // switchSearchUi does not touch Confirm, so its visibility is restored here from the
            // full list.
            mBtnConfirm.setVisibility(apItems.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            super.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_ap_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // Set before the first query so queryReplaceList can exclude the AP being replaced.
        oldMac = DeviceUtil.formatMacAddress(getIntent().getStringExtra("OLD_MAC"));
        mAdapter = new SelectApListAdapter();
        mApListView.setLayoutManager(new LinearLayoutManager(this));
        mApListView.setAdapter(mAdapter);
        // Starts with an empty list until queryReplaceList fills apItems.
        mAdapter.setDataList(Collections.emptyList());
        mAdapter.notifyDataSetChanged();
        mApListView.setBackground(null);
        // Both lists must exist before queryReplaceList runs, because its callback clears and
        // fills apItems.
        apItems = new ArrayList<>();
        apSearchItems = new ArrayList<>();
        initListener();
        showWaitingScreen();
        queryReplaceList(false);
    }

    @Override
    protected void setStatusBar(int colorResId, boolean isStatusFontColorBlack, boolean needFitSystemWindow) {
        // Ignores the colorResId argument and always uses the gray background color.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, isStatusFontColorBlack,
                needFitSystemWindow);
    }

}
