/*
 * Shows the third-party accounts bound to the signed-in user in a pull-to-refresh list and lets
 * the user bind WeChat or unbind an account. The list is rebuilt from the bindAccount preference
 * by updateAccountList, once in init and again in each refresh, bind or unbind callback; each
 * entry gets an icon and a name by account type. Rows are AccountViewHolder instances that call
 * back into this activity through its Listener methods. Users who signed in through a third party
 * are logged out after unbinding; others see the list rebuilt.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AccountBindInfoJson;
import unnamed.AccountItem;
import unnamed.AccountService;
import unnamed.AccountViewHolder;
import unnamed.AppManager;
import unnamed.BindAccountInfo;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.support.ModuleManager;
import unnamed.PreferenceStore;
import unnamed.WeChatPlatform;

/**
 * 绑定帐号页面
 *
 */
public class BindAccountActivity extends UIActivity implements AccountViewHolder.Listener {

    private static final String TAG = BindAccountActivity.class.getSimpleName();

    /**
     * Account type codes as stored in the bind info: 1, 2 and 3 are all shown with the app's own
     * icon and name, and 4 with the WeChat icon and name.
     */
    private static final String ACCOUNT_TYPE_WECHAT = "4";

    private static final String ACCOUNT_TYPE_DEFAULT_1 = "1";

    private static final String ACCOUNT_TYPE_DEFAULT_2 = "2";

    private static final String ACCOUNT_TYPE_DEFAULT_3 = "3";

    private RefreshRecyclerView accountList;

    private PullRefreshAdapter accountAdapter;

    /**
     * Read once in initView; it decides the nickname lookup, whether a WeChat placeholder row is
     * offered and what happens after unbinding.
     */
    private boolean thirdPartyLogin;

    /**
     * Mutated by fillAccountIcons, which may add a placeholder entry, so it can differ from what
     * is stored.
     */
    private List<BindAccountInfo> bindAccounts;

    /**
     * Each row's holder is given this activity as its listener, which is how rows reach
     * startWeixinBind and showUnbindConfirmDialog.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_bind_account_info, parent, false);
            return new AccountViewHolder(BindAccountActivity.this, itemView);
        }
    };

    /**
     * Third-party sign-ins use the one stored nickname whatever the type. Otherwise the stored
     * list is parsed again and the first entry of a matching type wins; a null type or no match
     * gives an empty string.
     */
    private String getNickNameByAccountType(String accountType) {
        String nickName = "";
        if (thirdPartyLogin) {
            nickName = PreferenceStore.getString("nickName");
        } else {
            List<BindAccountInfo> lists = AccountBindInfoJson.parseList(PreferenceStore.getString("bindAccount"));
            for (BindAccountInfo account : lists) {
                if (accountType != null && accountType.equals(account.getAccountType())) {
                    nickName = account.getNickName();
                    break;
                }
            }
        }
        return nickName;
    }

    private void initView() {
        View back = findViewById(R.id.iv_top_left);
        back.setOnClickListener(this::onBackClick);
        TextView pageTitle = findViewById(R.id.iv_top_title);
        pageTitle.setText(R.string.bind_account_title);

        accountList = findViewById(R.id.account_bind_info_list);
        accountAdapter = new PullRefreshAdapter();
        accountList.setLayoutManager(new LinearLayoutManager(this));
        accountList.setAdapter(accountAdapter);
        // Pulling the list down calls refreshAccounts, which queries the bindings through
        // AccountService and rebuilds the list when its callback runs.
        accountList.setOnRefreshListener(TAG, this::refreshAccounts);
        thirdPartyLogin = PreferenceStore.getBoolean("isThirdPartyLogin");
        bindAccounts = AccountBindInfoJson.parseList(PreferenceStore.getString("bindAccount"));
    }

    /**
     *
     * 绑定微信
     *
     */
    @Override
    public void startWeixinBind() {
        WeChatPlatform wechat =
                (WeChatPlatform) ModuleManager.getInstance().getProvider("weixin");
        if (wechat == null) {
            return;
        }
        // A missing weixin provider ends the call silently; otherwise the authorization code from
        // WeChat is passed to bindWithAuthCode.
        wechat.authorize(this, wxCode -> BindAccountActivity.this.bindWithAuthCode(wxCode));
    }

    /**
     *
     * 使用授权码绑定帐号
     *
     */
    private void bindWithAuthCode(String code) {
        // The list is rebuilt from preferences when the bind callback runs.
        AccountService.bindAccount(this, code, new CallbackUtil.ResultCallback<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult result) {
                BindAccountActivity.this.updateAccountList();
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void refreshAccounts() {
        AccountService.queryBindAccounts(this, accountList,
                new CallbackUtil.ResultCallback<IsLoginedResult>() {
                    @Override
                    public void handle(IsLoginedResult result) {
                        BindAccountActivity.this.updateAccountList();
                    }
                });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void updateAccountList() {
        // The preference is read again and icons are filled before rows are built, so the
        // placeholder and icons are applied to fresh data each time.
        bindAccounts = AccountBindInfoJson.parseList(PreferenceStore.getString("bindAccount"));
        fillAccountIcons();

        List dataList = new ArrayList<>();
        // Reached only when fillAccountIcons added nothing, that is a third-party sign-in with no
        // bindings; the list then fills the screen, otherwise it wraps its rows.
        if (bindAccounts == null || bindAccounts.isEmpty()) {
            accountList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            accountList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            for (BindAccountInfo accountInfo : bindAccounts) {
                dataList.add(new AccountItem(accountInfo, viewHolderFactory));
            }
        }
        accountList.setVisibility(View.VISIBLE);
        accountAdapter.setDataList(dataList);
        accountAdapter.notifyDataSetChanged();
    }

    private void fillAccountIcons() {
        // With no bindings and a normal sign-in, a WeChat entry with no account type is added so
        // the user can start a bind; a third-party sign-in gets no placeholder.
        if (bindAccounts == null || bindAccounts.isEmpty()) {
            if (!thirdPartyLogin) {
                BindAccountInfo accountInfo = new BindAccountInfo();
                accountInfo.setIconRes(R.drawable.ic_wechat);
                accountInfo.setNameRes(R.string.bind_app_weixin);
                if (bindAccounts == null) {
                    // singletonList cannot be added to, so it is copied into an ArrayList to keep
                    // the field modifiable for later calls.
                    bindAccounts = new ArrayList<>(Collections.singletonList(accountInfo));
                } else {
                    bindAccounts.add(accountInfo);
                }
            }
            return;
        }
        for (BindAccountInfo accountInfo : bindAccounts) {
            // Types outside 1 to 4 keep whatever icon and name they already have.
            switch (accountInfo.getAccountType()) {
                case ACCOUNT_TYPE_DEFAULT_1:
                case ACCOUNT_TYPE_DEFAULT_2:
                case ACCOUNT_TYPE_DEFAULT_3:
                    accountInfo.setIconRes(R.drawable.ic_launcher);
                    accountInfo.setNameRes(R.string.app_name);
                    break;
                case ACCOUNT_TYPE_WECHAT:
                    accountInfo.setIconRes(R.drawable.ic_wechat);
                    accountInfo.setNameRes(R.string.bind_app_weixin);
                    break;
                default:
                    break;
            }
        }
    }

    private void unbindAccount() {
        AccountService.unbindAccount(BindAccountActivity.this,
                new CallbackUtil.ResultCallback<IsLoginedResult>() {
                    @Override
                    public void handle(IsLoginedResult result) {
                        // After a successful unbind, a third-party sign-in is logged out and sent
                        // to the login screen; any other user sees the rebuilt list.
                        if (thirdPartyLogin) {
                            AppManager.getInstance().logout(BindAccountActivity.this);
                            NavigationUtil.goToLogin(BindAccountActivity.this);
                        } else {
                            BindAccountActivity.this.updateAccountList();
                        }
                    }
                });
    }

    /**
     * 显示解绑对话框
     *
     * @param accountType 账户类型
     */
    @Override
    public void showUnbindConfirmDialog(String accountType) {
        // The nickname found for this type is formatted into the unbind text; unbinding runs only
        // when the user confirms.
        String nickname = getNickNameByAccountType(accountType);
        String des = String.format(Locale.ROOT, getString(R.string.wx_unbind_des), nickname);
        DialogUtil.showCommonDialog(this, getString(R.string.notice), des, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                BindAccountActivity.this.unbindAccount();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first, because updateAccountList uses the list, the adapter and the
        // thirdPartyLogin flag it sets up.
        initView();
        updateAccountList();
    }

    @Override
    protected void setStatusBar(int color, boolean isLightStatusBar, boolean placeholderStatusBar) {
        // The color and light flag passed in are ignored; this screen always uses the gray
        // background with a light status bar.
        super.setStatusBar(R.color.bg_activity_gray, true, isPlaceholderStatusBar);
    }
}
