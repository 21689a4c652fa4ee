/*
 * Shows the accounts bound to the signed-in user as a pull-to-refresh list, built from the JSON
 * stored under "bindAccount" in PreferenceStore. init sets up the views and then calls
 * refreshAccountList. That method parses the stored list again, lets prepareAccountItems attach an
 * icon and name for each account type, and hands one AccountItem per entry to the adapter. Rows
 * reach this activity through AccountViewHolder.Listener to start a WeChat bind or to confirm an
 * unbind. AccountRequestHelper sends the requests, and each success rebuilds the list from
 * preferences, except an unbind during a third-party login, which exits to the login page.
 */
package com.huawei.netopen.homenetwork.settingv2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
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
import unnamed.AccountRequestHelper;
import unnamed.AccountViewHolder;
import unnamed.AppManager;
import unnamed.BindAccountInfo;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.support.ModuleManager;
import unnamed.PreferenceStore;
import unnamed.WeChatPlatform;

/**
 * 绑定账号页面V2
 *
 */
public class BindAccountV2Activity extends UIActivity implements AccountViewHolder.Listener {
    private static final String TAG = BindAccountV2Activity.class.getSimpleName();

    /**
     * Key under which ModuleManager returns the WeChat platform provider.
     */
    private static final String WEIXIN_KEY = "weixin";

    /**
     * Account type codes as returned by BindAccountInfo.getAccountType(); types 1 to 3 share the
     * app's own icon and name, and type 4 gets the WeChat ones.
     */
    private static final String ACCOUNT_TYPE_1 = "1";

    private static final String ACCOUNT_TYPE_2 = "2";

    private static final String ACCOUNT_TYPE_3 = "3";

    private static final String ACCOUNT_TYPE_4 = "4";

    /**
     * Read once in initViews; it decides whether an empty list gets a WeChat placeholder row and
     * whether unbinding WeChat ends the session.
     */
    private boolean isThirdPartyLogin;

    /**
     * Replaced on every refresh by parsing "bindAccount"; it may be null or empty when nothing
     * usable is stored, and prepareAccountItems may append a placeholder to it.
     */
    private List<BindAccountInfo> bindInfoList;

    private RefreshRecyclerView accountListView;

    private PullRefreshAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        refreshAccountList();
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean adjustPadding) {
        super.setStatusBar(R.color.bg_gray_new, true, adjustPadding);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left_v2).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.tv_top_title_v2)).setText(R.string.bind_account_title);
        accountListView = findViewById(R.id.account_bind_info_list_v2);
        adapter=new PullRefreshAdapter();
        accountListView.setLayoutManager(new LinearLayoutManager(this));
        accountListView.setAdapter(adapter);
        // A pull first asks AccountRequestHelper to refresh the login state, and only its callback
        // reloads the list.
        accountListView.setOnRefreshListener(TAG, this::onRefresh);
        isThirdPartyLogin = PreferenceStore.getBoolean("isThirdPartyLogin");
        // refreshAccountList, called right after this in init, parses the same preference again
        // and overwrites this value.
        bindInfoList = AccountBindInfoJson.parseBindAccountList(PreferenceStore.getString("bindAccount"));
    }

    /**
     * Shared by every AccountItem; each holder gets this activity as its listener, which is how
     * row taps reach checkWeixinBind and showUnbindConfirm.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_bind_account_info, parent, false);
            return new AccountViewHolder(BindAccountV2Activity.this, view);
        }
    };

    private void onBackClick(View view) {
        finish();
    }

    private void onRefresh() {
        AccountRequestHelper.refreshLoginState(BindAccountV2Activity.this, accountListView,
                new CallbackUtil.ResultCallback<IsLoginedResult>() {
                    @Override
                    public void handle(IsLoginedResult result) {
                        refreshAccountList();
                    }
                });
    }

    /**
     * The whole data list is replaced, so a full notify is used instead of per-item updates.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshAccountList() {
        // Parsing again on each call picks up anything the request helpers wrote to
        // PreferenceStore since the last refresh.
        bindInfoList = AccountBindInfoJson.parseBindAccountList(PreferenceStore.getString("bindAccount"));
        prepareAccountItems();

        List dataList = new ArrayList<>();
        // Checked after prepareAccountItems, so the list is empty only during a third-party login
        // with nothing bound; a normal login with nothing stored has one WeChat placeholder row
        // and takes the WRAP_CONTENT branch.
        if (bindInfoList == null || bindInfoList.isEmpty()) {
            accountListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            accountListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            for (BindAccountInfo accountInfo : bindInfoList) {
                dataList.add(new AccountItem(accountInfo, viewHolderFactory));
            }
        }
        accountListView.setVisibility(View.VISIBLE);
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills in display resources on the parsed entries in place; with no entries and a normal
     * login it instead adds a WeChat row that has icon and name but no account type.
     */
    private void prepareAccountItems() {
        if (bindInfoList != null && !bindInfoList.isEmpty()) {
            for (BindAccountInfo accountInfo : bindInfoList) {
                String type = accountInfo.getAccountType();
                // A type outside 1 to 4 is only logged, and that entry keeps whatever icon and
                // name it already had.
                switch (type) {
                    case ACCOUNT_TYPE_1:
                    case ACCOUNT_TYPE_2:
                    case ACCOUNT_TYPE_3:
                        accountInfo.setIconRes(R.drawable.ic_launcher);
                        accountInfo.setNameRes(R.string.app_name);
                        break;
                    case ACCOUNT_TYPE_4:
                        accountInfo.setIconRes(R.drawable.ic_wechat);
                        accountInfo.setNameRes(R.string.bind_app_weixin);
                        break;
                    default:
                        Logger.error(TAG, "not bind account");
                        break;
                }
            }
        } else if (!isThirdPartyLogin) {
            BindAccountInfo weixinInfo = new BindAccountInfo();
            weixinInfo.setIconRes(R.drawable.ic_wechat);
            weixinInfo.setNameRes(R.string.bind_app_weixin);
            // singletonList is immutable, so it is copied into an ArrayList to keep the field
            // usable as a normal list.
            if (bindInfoList == null) {
                bindInfoList = new ArrayList<>(Collections.singletonList(weixinInfo));
            } else {
                bindInfoList.add(weixinInfo);
            }
        }
    }

    /**
     * Does nothing when no WeChat provider is registered; otherwise the access token from the
     * WeChat login is passed to verifyAccount.
     */
    @Override
    public void checkWeixinBind() {
        WeChatPlatform weChatPlatform = (WeChatPlatform) ModuleManager.getInstance().getProvider(WEIXIN_KEY);
        if (weChatPlatform == null) {
            return;
        }
        weChatPlatform.requestLogin(this, this::verifyAccount);
    }

    @Override
    public void showUnbindConfirm(String accountType) {
        // The nickname for the given type is inserted into the wx_unbind_des text; Locale.ROOT
        // keeps the formatting the same in every locale.
        String str = String.format(Locale.ROOT, getString(R.string.wx_unbind_des), getNickNameByType(accountType));
        // The unbind request is sent only from the dialog's confirm callback.
        DialogUtil.showCommonDialog(this, getString(R.string.notice), str, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                unbindWeixin();
            }
        });
    }

    /**
     * Sends the WeChat access token to AccountRequestHelper and reloads the list when the check
     * returns.
     */
    private void verifyAccount(String accessToken) {
        AccountRequestHelper.checkAccountLogin(this, accessToken, new CallbackUtil.ResultCallback<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult result) {
                refreshAccountList();
            }
        });
    }

    private void unbindWeixin() {
        AccountRequestHelper.unbindWeixinAccount(this,
                new CallbackUtil.ResultCallback<IsLoginedResult>() {
                    @Override
                    public void handle(IsLoginedResult result) {
                        // The local "weixinBind" flag is cleared as soon as the unbind request
                        // reports success.
                        PreferenceStore.putBoolean("weixinBind", false);
                        // With a third-party login all activities are exited and the login page
                        // opened; otherwise the list is rebuilt from preferences.
                        if (isThirdPartyLogin) {
                            AppManager.getInstance().exitApp(BindAccountV2Activity.this);
                            NavigationUtil.navigateToLogin(BindAccountV2Activity.this);
                        } else {
                            refreshAccountList();
                        }
                    }
                });
    }

    /**
     * With a third-party login this returns the stored "nickName" whatever the type; otherwise the
     * nickname of the first stored entry of that type, or "" when none matches or the type is
     * null.
     */
    private String getNickNameByType(String accountType) {
        String nickName = "";
        if (isThirdPartyLogin) {
            nickName = PreferenceStore.getString("nickName");
        } else {
            List<BindAccountInfo> tmp = AccountBindInfoJson.parseBindAccountList(PreferenceStore.getString("bindAccount"));
            for (BindAccountInfo item : tmp) {
                if (accountType != null && accountType.equals(item.getAccountType())) {
                    nickName = item.getNickName();
                    break;
                }
            }
        }
        return nickName;
    }
}
