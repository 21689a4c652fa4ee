/*
 * Lists the user's families in a pull-to-refresh RecyclerView and lets the user open one or start
 * adding a new home. initViews builds the title bar, the adapter and a FamilyListLoader whose
 * items carry a factory that produces FamilyViewHolder rows. It then starts the first load under a
 * waiting screen; later loads come from pull-to-refresh and end the refresh animation instead.
 * Each bound row fills in name, counts, device icon and status, may save the family as JSON in
 * PreferenceStore, and on tap either selects the family and opens home or shows family options
 * through HomeNavigator. setStatusBar pushes the status bar placeholder down by the status bar
 * height.
 */
package com.huawei.netopen.homenetwork.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.AppModeHelper;
import unnamed.DeviceCapability;
import unnamed.FamilyListLoader;
import unnamed.PreferenceStore;

public class MyHomeOntListActivity extends UIActivity {

    private static final String TAG = MyHomeOntListActivity.class.getSimpleName();

    /**
     * Zero passed to animator.z and to both EmptyItem constructor arguments.
     */
    private static final int DEFAULT_FLAG = 0;

    private static final int DEFAULT_MODE = 0;

    private ImageView leftButton;

    private ImageView rightButton;

    private RefreshRecyclerView recyclerView;

    /**
     * The same adapter is given to the loader, and the load callbacks replace its data list on
     * every load.
     */
    private PullRefreshAdapter adapter;

    private View statusBarView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_home_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        leftButton.setOnClickListener(view -> onBackClicked(view));
        rightButton.setOnClickListener(view -> onAddHomeClicked(view));
    }

    private void initViews() {
        TextView tvCenterText = findViewById(R.id.iv_top_title);
        tvCenterText.setText(R.string.my_family);
        tvCenterText.setTextColor(getResources().getColor(R.color.text_white));
        leftButton = findViewById(R.id.iv_top_left);
        leftButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_public_white, null));
        rightButton = findViewById(R.id.iv_top_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_home, null));
        statusBarView = findViewById(R.id.view_status_bar);
        // Shown before the first load; loadFamilyList with refresh=false dismisses it on both
        // success and failure.
        showWaitingScreen();
        recyclerView = findViewById(R.id.rv_myhome_ont_item);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // getItemAnimator can return null when no animator is set, so it is checked before use.
        if (Objects.nonNull(animator)) {
            animator.z(DEFAULT_FLAG);
        }
        adapter = new PullRefreshAdapter(new EmptyItem(DEFAULT_FLAG, DEFAULT_FLAG));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The loader's createListItem captures this factory, so every FamilyListItem is drawn by a
        // FamilyViewHolder inflated from adpater_famil_item.
        final RecyclerViewAdapter.ViewHolderFactory factory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<FamilyListLoader.FamilyListItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                View view = inflater.inflate(R.layout.adpater_famil_item, parent, false);
                return new FamilyViewHolder(view);
            }
        };
        // The one loader instance is shared by the initial load and every pull-to-refresh through
        // the lambda below.
        final FamilyListLoader familyLoader = new FamilyListLoader(this, adapter) {
            @Override
            protected FamilyListLoader.FamilyListItem createListItem(FamilyItem familyItem) {
                return new FamilyListLoader.FamilyListItem(familyItem, factory);
            }
        };
        // Registered under TAG; each pull reloads through the same loader with refresh=true.
        recyclerView.setOnRefreshListener(TAG, () -> reloadData(familyLoader));
        loadFamilyList(familyLoader, false);
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    private void onAddHomeClicked(View view) {
        AppUiHelper.startAddHome(this, false, null);
    }

    private void reloadData(FamilyListLoader familyLoader) {
        loadFamilyList(familyLoader, true);
    }

    private void loadFamilyList(FamilyListLoader familyLoader, boolean refresh) {
        // The refresh flag decides which indicator to end: the pull-to-refresh spinner for refresh
        // loads, the waiting screen for the first load. Both callbacks end it, so neither
        // indicator stays up after a success or an error.
        familyLoader.queryFamilyList(new Callback<List<FamilyListLoader.FamilyListItem>>() {
            @Override
            public void handle(List<FamilyListLoader.FamilyListItem> familyItems) {

                // A new ArrayList is built from the loader's result and handed to the adapter, so
                // the adapter keeps its own list object.
                ArrayList<FamilyListLoader.FamilyListItem> dataList = new ArrayList<>(familyItems);
                adapter.setDataList(dataList);

                if (refresh) {
                    // 结束下拉刷新
                    recyclerView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
                // All rows are redrawn because setDataList replaced the whole data set.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException e) {
                // 结束下拉刷新
                if (refresh) {
                    recyclerView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
                // The log keeps the raw error message, while the toast shows the text mapped from
                // the error code.
                Logger.error(TAG, "Fail to get my Home data %s", e.getErrorMessage());
                ToastUtil.show(MyHomeOntListActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * One family row; the family shown is read from the inherited mItem at bind time and again at
     * click time.
     */
    private class FamilyViewHolder extends ViewHolder<FamilyListLoader.FamilyListItem> implements View.OnClickListener {

        TextView familyNameView;

        ImageView ontIconView;

        TextView ontNameView;

        ImageView moreView;

        TextView statusView;

        TextView apNumberView;

        TextView memberCountView;

        FamilyViewHolder(@NonNull View itemView) {
            super(itemView);
            familyNameView = itemView.findViewById(R.id.tv_family_name);
            ontIconView = itemView.findViewById(R.id.iv_ont_icon);
            ontNameView = itemView.findViewById(R.id.tv_ont_name);
            moreView = itemView.findViewById(R.id.iv_more);
            statusView = itemView.findViewById(R.id.tv_status);
            apNumberView = itemView.findViewById(R.id.tv_ap_number);
            memberCountView = itemView.findViewById(R.id.tv_family_member);
        }

        /**
         * Selection updates three things in order: AppModeHelper's selected family, the JSON copy
         * under "remoteSelectedFamilyData", and DeviceCapability's model from the family's
         * getEmail value.
         */
        private void selectFamily(FamilyItem familyItem) {
            AppModeHelper.setSelectedFamily(familyItem);
            PreferenceStore.putString("remoteSelectedFamilyData", JSON.toJSONString(familyItem));
            DeviceCapability.updateDeviceModel(familyItem.getEmail());
        }

        private void saveRemoteSelection(FamilyItem familyItem) {
            // Writes the JSON only when the string stored under "mac" equals this family's member
            // id; other families leave the stored value alone. Because this runs on each bind, the
            // last matching row bound is what gets stored.
            String myFamilyId = PreferenceStore.getString("mac");
            if (TextUtils.equals(myFamilyId, familyItem.getMemberId())) {
                PreferenceStore.putString("remoteSelectedFamilyData", JSON.toJSONString(familyItem));
            }
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter sender, int position, List<Object> extra) {
            super.bindViewHolder(sender, position, extra);
            FamilyItem familyItem = mItem.getFamilyItem();
            familyNameView.setText(familyItem.getName());
            // Locale.ENGLISH keeps the formatted getGender value in Western digits whatever the
            // device language.
            memberCountView.setText(String.format(Locale.ENGLISH, getString(R.string.member_count),familyItem.getGender()));
            // An empty getEmail value falls back to the ont_default_name string.
            ontNameView.setText(TextUtils.isEmpty(familyItem.getEmail()) ? getString(R.string.ont_default_name) : familyItem.getEmail());
            ontIconView.setImageResource(DeviceCapability.getDeviceIcon(MyHomeOntListActivity.this, familyItem.getEmail()));
            // Type and status are joined with "/", e.g. 3 and 2 give "3/2"; a null part shows as
            // "-", e.g. "-/2".
            String type = familyItem.getType() == null ? "-" : familyItem.getType().toString();
            String status = familyItem.getStatus() == null ? "-" : familyItem.getStatus().toString();
            apNumberView.setText(String.format(Locale.ENGLISH, getString(R.string.ap_count), type + "/" + status));
            // The getBirthday value "ONLINE" shows green online text, "OFFLINE" shows red offline
            // text, and any other value clears the text.
            if (TextUtils.equals("ONLINE", familyItem.getBirthday())) {
                statusView.setText(R.string.online);
                statusView.setTextColor(getColor(R.color.text_green_v3));
            } else if (TextUtils.equals("OFFLINE", familyItem.getBirthday())) {
                statusView.setText(R.string.offline);
                statusView.setTextColor(getColor(R.color.text_red_v3));
            } else {
                statusView.setText("");
            }

            // In the WeFttr role the more icon is replaced and padded 16dp on top and 12dp on the
            // right; otherwise it is visible only when the "mac" value matches this family's
            // member id.
            if (RoleUtil.isWeFttr()) {
                moreView.setImageResource(R.drawable.ic_public_more);
                moreView.setPadding(0, (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dm_16dp), (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dm_12dp), 0);
            } else {
                String myFamilyId = PreferenceStore.getString("mac");
                if (TextUtils.equals(myFamilyId, familyItem.getMemberId())) {
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.GONE);
                }
            }
            saveRemoteSelection(familyItem);
            // The click reads mItem again instead of the family captured at bind time. Outside the
            // WeFttr role a tap always selects and opens home; in that role it does so only for an
            // ONLINE family and shows the options for any other.
            itemView.setOnClickListener(v -> {
                FamilyItem familyItem1 = mItem.getFamilyItem();
                if (TextUtils.equals("ONLINE", familyItem1.getBirthday()) || !RoleUtil.isWeFttr()) {
                    selectFamily(familyItem1);
                    HomeNavigator.openHome(MyHomeOntListActivity.this, true);
                } else {
                    HomeNavigator.showFamilyOptions(MyHomeOntListActivity.this, familyItem1);
                }
            });
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        protected void onViewRecycled() {
            super.onViewRecycled();
            // Removing the listener on recycle stops a recycled row from acting on a tap before it
            // is bound again.
            itemView.setOnClickListener(null);
        }
    }

    @Override
    protected void setStatusBar(int color, boolean darkMode, boolean isInitColor) {
        // isInitColor is always passed as false. The placeholder view gets a top margin equal to
        // the status bar height, and the cast requires its parent to be a LinearLayout.
        super.setStatusBar(color, darkMode, false);
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        params.topMargin = StatusBarCompat.getStatusBarHeight(this);
        statusBarView.setLayoutParams(params);
    }
}
