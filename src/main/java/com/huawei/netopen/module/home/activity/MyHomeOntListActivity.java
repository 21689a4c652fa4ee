/*
 * Lists the user's families with their gateway device details, and lets the user open one of them
 * or start binding a new device. initView builds a pull-to-refresh list whose loader wraps each
 * FamilyItem in a FamilyListItem carrying a holder factory. loadData feeds the loaded items to the
 * shared adapter, and both the first load and every pull-to-refresh go through it. Each bound row
 * rewrites the stored current-family snapshot when its device matches the saved "mac" value.
 * Tapping a row saves that family and jumps to the home screen, except for offline devices in the
 * WeFttr app.
 */
package com.huawei.netopen.module.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.FamilyItem;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.home.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.FamilyInfoListLoader;
import androidx.annotation.NonNull;

/**
 * 我的家列表页面
 */
public class MyHomeOntListActivity extends UIActivity {
    /**
     * Serves both as the log tag and as the key passed to setOnRefreshListener.
     */
    private static final String TAG = "MyHomeOntListActivity";

    /**
     * Left padding of the more icon in the WeFttr layout.
     */
    private static final int ZERO_VALUE = 0;

    /**
     * Bottom padding of the more icon in the WeFttr layout.
     */
    private static final int ZERO_CODE = 0;

    private ImageView leftButton;

    private ImageView rightButton;

    private View statusBarView;

    private RefreshRecyclerView recyclerView;

    /**
     * Shared by the loader built in initView and by loadData, which replaces its data list after
     * each load.
     */
    private PullRefreshAdapter listAdapter;

    /**
     * Needs initView to have run first, since both buttons are looked up there.
     */
    private void initListener() {
        leftButton.setOnClickListener(v -> finish());
        rightButton.setOnClickListener(v -> ActivityUtil.startBindOntActivity(this, false, null));
    }

    private void initView() {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.my_family);
        title.setTextColor(getResources().getColor(com.huawei.netopen.common.R.color.text_white));
        leftButton = findViewById(R.id.iv_top_left);
        leftButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_public_white));
        rightButton = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_home));
        statusBarView = findViewById(R.id.view_status_bar);
        // Shown before the first load; the non-refresh path of loadData is what dismisses it, on
        // success or failure.
        showWaitingScreen();
        recyclerView = findViewById(R.id.rv_myhome_ont_item);
        // Setting the change animation to zero keeps rows from fading when notifyDataSetChanged
        // rebinds them; the animator can be null if none is installed.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        int zero = 0;
        if (animator != null) {
            animator.setChangeDuration(zero);
        }
        listAdapter = new PullRefreshAdapter(new EmptyTipItem(zero, zero));
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each FamilyListItem carries this factory, so every row inflates the family item layout
        // into a FamilyItemViewHolder.
        RecyclerViewAdapter.ViewHolderFactory factory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<FamilyInfoListLoader.FamilyListItem> createViewHolder(LayoutInflater layoutInflater,
                    ViewGroup parent) {
                // 1.加载item布局
                View itemView = layoutInflater.inflate(R.layout.adpater_famil_item, parent, false);
                // 2.构造ViewHolder
                return new FamilyItemViewHolder(itemView);
            }
        };
        // 3.创建相应的Loader
        FamilyInfoListLoader loader = new FamilyInfoListLoader(this, listAdapter) {
            // Called by the loader for each FamilyItem it fetches, pairing the item with the row
            // factory.
            @Override
            protected FamilyInfoListLoader.FamilyListItem createItem(FamilyItem familyItem) {
                return new FamilyInfoListLoader.FamilyListItem(familyItem, factory);
            }
        };
        // 4.绑定刷新操作
        recyclerView.setOnRefreshListener(TAG, () -> loadData(loader, true));
        // 5 加载数据
        loadData(loader, false);

    }

    /**
     * 加载家列表数据
     *
     * @param loader    家列表加载器
     * @param isRefresh 是否刷新
     */
    private void loadData(FamilyInfoListLoader loader, boolean isRefresh) {
        // On success the adapter gets a copy of the list before it is notified; on failure its
        // data is left as it was, and the user sees a toast with the text mapped from the error
        // code.
        loader.load(new Callback<List<FamilyInfoListLoader.FamilyListItem>>() {
            @Override
            public void handle(List<FamilyInfoListLoader.FamilyListItem> list) {
                // Copying into a new ArrayList keeps the adapter's list separate from the list
                // object the loader handed over.
                listAdapter.setDataList(new ArrayList(list));
                if (isRefresh) {
                    recyclerView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException actionException) {
                if (isRefresh) {
                    recyclerView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
                Logger.error(TAG, "Fail to get my Home data %s", actionException.getErrorMessage());
                ToastUtil.show(MyHomeOntListActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_home_list;
    }

    /**
     * initView must come before initListener because it assigns the buttons that initListener
     * uses.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    /**
     * Ignores isBlackTheme and always asks for light status bar text, then moves statusBarView
     * down by the status bar height. The view's parent must use LinearLayout params, or the cast
     * fails.
     */
    @Override
    protected void setStatusBar(int colorValue, boolean isHideStatusBar, boolean isBlackTheme) {
        boolean blackFontColor = false;
        super.setStatusBar(colorValue, isHideStatusBar, blackFontColor);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        params.topMargin = StatusBarCompat.getStatusBarHeight(this);
        statusBarView.setLayoutParams(params);
    }

    /**
     * item ViewHolder
     */
    private class FamilyItemViewHolder extends ViewHolder<FamilyInfoListLoader.FamilyListItem>
            implements View.OnClickListener {
        TextView familyNameView;

        ImageView ontIconView;

        TextView ontNameView;

        ImageView moreView;

        TextView statusView;

        TextView apNumberView;

        TextView memberCountView;

        /**
         * Looks up every child view once, so binding does no further lookups.
         */
        FamilyItemViewHolder(@NonNull View itemView) {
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
         * Runs on every bind, and onViewRecycled clears the listener again. In the WeFttr app a
         * device that is not "ONLINE" is handed to isConnectOntWifi without saving it. In every
         * other case the family is saved and the home screen opens.
         */
        private void setItemClickListener() {
            itemView.setOnClickListener(view -> {
                FamilyItem data = mItem.getItem();

                if (!"ONLINE".equals(data.getOntStatus())) {
                    if (AppIdUtil.isWeFttr()) {
                        LoginJumpUtils.isConnectOntWifi(getOuterActivity(), data);
                    } else {
                        saveSelectedFamily(data);
                        LoginJumpUtils.jumpHomeActivity(getOuterActivity(), true);
                    }
                    return;
                }
                saveSelectedFamily(data);
                LoginJumpUtils.jumpHomeActivity(getOuterActivity(), true);
            });
        }

        /**
         * Updates the login family data, stores the family as JSON under
         * "remoteSelectedFamilyData" and saves its device type, so later screens read the newly
         * chosen family.
         */
        private void saveSelectedFamily(FamilyItem data) {
            LoginUtil.updateFamilyData(data);
            AppSharedPreferences.setString("remoteSelectedFamilyData", com.alibaba.fastjson2.JSON.toJSONString(data));
            DeviceUtil.saveOntType(data.getOntType());
        }

        /**
         * Refreshes the stored snapshot only for the family whose deviceId equals the saved "mac".
         * TextUtils.equals also treats two nulls as equal.
         */
        private void updateCurrentFamilyData(FamilyItem familyItem) {
            if (TextUtils.equals(AppSharedPreferences.getString("mac"), familyItem.getDeviceId())) {
                AppSharedPreferences.setString("remoteSelectedFamilyData", com.alibaba.fastjson2.JSON.toJSONString(familyItem));
            }
        }

        /**
         * Fills every field from the item, then syncs the stored snapshot and attaches the click
         * listener.
         */
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            FamilyItem data = mItem.getItem();
            familyNameView.setText(data.getNickName());
            memberCountView.setText(String.format(Locale.ENGLISH, getString(R.string.member_count), data
                    .getMemberCount()));
            // A null or empty device type falls back to the default device name and is still
            // passed to getOntImageByType for the icon.
            String ontName = TextUtils.isEmpty(data.getOntType()) ? getString(R.string.ont_default_name) : data
                    .getOntType();
            ontNameView.setText(ontName);
            ontIconView.setImageResource(DeviceUtil.getOntImageByType(MyHomeOntListActivity.this, data
                    .getOntType()));
            // Each count becomes "-" when it is missing, so 2 online and an unknown total give
            // "2/-".
            String onLineAp = data.getOnlineApNum() == null ? "-" : data.getOnlineApNum().toString();
            String allAp = data.getAllApNum() == null ? "-" : data.getAllApNum().toString();
            apNumberView.setText(String.format(Locale.ENGLISH, getString(R.string.ap_count), onLineAp + "/" + allAp));

            if ("ONLINE".equals(data.getOntStatus())) {
                statusView.setText(com.huawei.netopen.common.R.string.online);
                statusView.setTextColor(getColor(com.huawei.netopen.common.R.color.text_green_v3));
            } else if ("OFFLINE".equals(data.getOntStatus())) {
                statusView.setText(com.huawei.netopen.common.R.string.offline);
                statusView.setTextColor(getColor(com.huawei.netopen.common.R.color.text_red_v3));
            } else {
                statusView.setText("");
            }
            // WeFttr always shows the more icon, padded 16dp at the top and 12dp on the right. The
            // other apps show it only on the row whose deviceId matches the saved "mac".
            if (AppIdUtil.isWeFttr()) {
                moreView.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_more);
                moreView.setPadding(ZERO_VALUE,
                        (int) CoreApplication.getInstance().getResources()
                                .getDimension(com.huawei.netopen.common.R.dimen.dm_16dp),
                        (int) CoreApplication.getInstance().getResources()
                                .getDimension(com.huawei.netopen.common.R.dimen.dm_12dp), ZERO_CODE);
            } else {
                moreView.setVisibility(!TextUtils.equals(AppSharedPreferences.getString("mac"), data.getDeviceId())
                        ? View.GONE : View.VISIBLE);
            }
            updateCurrentFamilyData(data);
            setItemClickListener();
        }

        /**
         * Clears the click listener so a recycled row does not act on its old item before it is
         * bound again.
         */
        @Override
        protected void onViewRecycled() {
            super.onViewRecycled();
            itemView.setOnClickListener(null);
        }

        /**
         * Returns the enclosing activity, which the click lambda needs for navigation calls.
         */
        private MyHomeOntListActivity getOuterActivity() {
            return MyHomeOntListActivity.this;
        }
    }
}
