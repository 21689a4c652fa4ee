/*
 * Shows the user's linked sign-in accounts in a pull-to-refresh list and lets each row bind or
 * unbind a third-party account. The list is always rebuilt from the "bindAccount" preference
 * string: TransformBindAccountUtils parses it, initDefaultBindInfo gives each entry an icon and
 * title, and refreshBindData wraps the entries as BindInfoListItem rows. Row holders report taps
 * through onBind and onUnbind. Those calls, and the pull-to-refresh gesture, go through
 * AccountBindHelper and end by calling refreshBindData again, either directly or through
 * BindAccountRefreshCallback and BindAccountWeixinLoginCallback. init must run initView before
 * refreshBindData, because refreshBindData uses the recycler view and adapter that initView
 * creates.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.LoginProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.ExBindAccountInfo;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.TransformBindAccountUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountBindInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.module.mysetting.R;
import com.huawei.netopen.module.mysetting.adapter.AccountBindInfoViewHolder;
import com.huawei.netopen.module.mysetting.entry.BindInfoListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AccountBindHelper;

public class BindAccountActivity extends UIActivity implements AccountBindInfoViewHolder.BindStateListener {
    private static final String TAG = BindAccountActivity.class.getSimpleName();

    private RefreshRecyclerView refreshRecyclerView;
    /**
     * Read from the "isThirdPartyLogin" preference in initView. It decides where nicknames come
     * from, whether an empty list gets a placeholder row, and whether a confirmed unbind logs the
     * user out.
     */
    private boolean thirdPartyLogin;

    private PullRefreshAdapter pullRefreshAdapter;
    /**
     * Replaced on every refreshBindData call. It can be null or empty when the stored string holds
     * no accounts, and initDefaultBindInfo handles both cases.
     */
    private List<ExBindAccountInfo> bindAccountList;

    /**
     * One factory is shared by every row. Each row inflates item_bind_account_info and gets an
     * AccountBindInfoViewHolder built with this activity.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {

        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_bind_account_info, parent, false);
            return new AccountBindInfoViewHolder(BindAccountActivity.this, view);
        }
    };

    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener((View.OnClickListener) view -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(R.string.bind_account_title);

        refreshRecyclerView = findViewById(R.id.account_bind_info_list);
        pullRefreshAdapter = new PullRefreshAdapter();
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(pullRefreshAdapter);
        // On a pull refresh, the login status is re-checked first. BindAccountRefreshCallback then
        // rebuilds the list from preferences.
        refreshRecyclerView.setOnRefreshListener(TAG, () -> AccountBindHelper.refreshLoginStatus(BindAccountActivity.this, refreshRecyclerView, new BindAccountRefreshCallback(BindAccountActivity.this)));
        thirdPartyLogin = AppSharedPreferences.isBoolean("isThirdPartyLogin");
        // The list read here is read again by refreshBindData, which init calls immediately after
        // this method.
        bindAccountList = TransformBindAccountUtils.transformAccountBindInfo(AppSharedPreferences.getString("bindAccount"));
    }

    /**
     * For a third-party login, the stored "nickName" is returned whatever the type. Otherwise the
     * preference string is parsed again, and the nickname of the first entry whose type equals
     * accountType is returned. A null type or no match gives "".
     */
    private String getNickNameByAccountType(String accountType) {
        if (thirdPartyLogin) {
            return AppSharedPreferences.getString("nickName");
        } else {
            for (AccountBindInfo accountBindInfo : TransformBindAccountUtils.transformAccountBindInfo(AppSharedPreferences.getString("bindAccount"))) {
                if (accountType != null && accountType.equals(accountBindInfo.getAccountType())) {
                    return accountBindInfo.getNickName();
                }
            }
            return "";
        }
    }

    /**
     * Decorates bindAccountList in place. For a null or empty list, a single undecorated-type
     * placeholder with the MICRO_MSG icon and title is added, but only when the login is not
     * third-party. For a non-empty list, each entry gets an icon and title by account type, and
     * unknown types are left unchanged.
     */
    private void initDefaultBindInfo() {
        if (bindAccountList == null || bindAccountList.isEmpty()) {
            if (!thirdPartyLogin) {
                ExBindAccountInfo exBindAccountInfo = new ExBindAccountInfo();
                exBindAccountInfo.setDrawableId(R.drawable.ic_wechat);
                exBindAccountInfo.setTitle(R.string.bind_app_weixin);
                // A null list is replaced by a new mutable list, because Collections.singletonList
                // alone cannot be added to later. An empty list gets the placeholder appended.
                if (bindAccountList == null) {
                    bindAccountList = new ArrayList<>(Collections.singletonList(exBindAccountInfo));
                } else {
                    bindAccountList.add(exBindAccountInfo);
                }
            }
        } else {
            for (ExBindAccountInfo exBindAccountInfo : bindAccountList) {
                switch (exBindAccountInfo.getAccountType()) {
                    case "MICRO_MSG":
                        exBindAccountInfo.setDrawableId(R.drawable.ic_wechat);
                        exBindAccountInfo.setTitle(R.string.bind_app_weixin);
                        break;
                    // PHONE, EMAIL and ACCOUNT entries all show the app's own launcher icon and
                    // app name.
                    case "PHONE":
                    case "EMAIL":
                    case "ACCOUNT":
                        exBindAccountInfo.setDrawableId(com.huawei.netopen.common.R.drawable.ic_launcher);
                        exBindAccountInfo.setTitle(com.huawei.netopen.common.R.string.app_name);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Re-reads the preference rather than trusting the in-memory list, so anything that updates
     * "bindAccount" shows up here. The adapter's list is replaced as a whole, which is why a full
     * notifyDataSetChanged is used.
     */
    @SuppressLint("NotifyDataSetChanged")
    final void refreshBindData() {
        bindAccountList = TransformBindAccountUtils.transformAccountBindInfo(AppSharedPreferences.getString("bindAccount"));
        initDefaultBindInfo();
        List items = new ArrayList<>();
        // After initDefaultBindInfo, the list can only be null or empty for a third-party login.
        // In that case the view fills its parent instead of wrapping an empty list.
        if (bindAccountList == null || bindAccountList.isEmpty()) {
            refreshRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            refreshRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (ExBindAccountInfo accountBind : bindAccountList) {
                items.add(new BindInfoListItem(accountBind, viewHolderFactory));
            }
        }
        refreshRecyclerView.setVisibility(View.VISIBLE);
        pullRefreshAdapter.setDataList(items);
        pullRefreshAdapter.notifyDataSetChanged();
    }

    /**
     * Runs only after the unbind dialog is confirmed. When the helper's callback fires, a
     * third-party user is logged out and sent to a single-task login screen. Anyone else just sees
     * the list rebuilt.
     */
    private void checkLoginThenRefresh() {
        AccountBindHelper.unbindMicroMsgAccount(this, new CommonCallbackUtil.CommonCallback<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult result) {
                if (thirdPartyLogin) {
                    LogoutUtil.getInstance().logOut(BindAccountActivity.this);
                    IntentUtil.startLoginActivitySingleTask(BindAccountActivity.this);
                } else {
                    refreshBindData();
                }
            }
        });
    }

    @Override
    public void onUnbind(String accountType) {
        // Locale.ROOT keeps the formatting independent of the device locale. The nickname fills
        // the placeholder in wx_unbind_des.
        String message = String.format(Locale.ROOT, getString(R.string.wx_unbind_des), getNickNameByAccountType(accountType));
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice), message, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                checkLoginThenRefresh();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        refreshBindData();
    }

    @Override
    public void onBind() {
        // With no login module available, the tap is ignored without any message.
        LoginProvider loginProvider = ModuleFactory.getWeiXinLogModule();
        if (loginProvider == null) {
            return;
        }
        // Chain: the login module yields a login bean, bindThirdAccount sends it, and
        // BindAccountWeixinLoginCallback then rebuilds the list.
        loginProvider.login(this, wXLoginBean -> AccountBindHelper.bindThirdAccount(BindAccountActivity.this, wXLoginBean, new BindAccountWeixinLoginCallback(BindAccountActivity.this)));
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean fit, boolean placeholder) {
        // Ignores the colour and fit arguments. It always uses the gray activity background with
        // fit set to true.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, true, isPlaceholderStatusBar);
    }

}
