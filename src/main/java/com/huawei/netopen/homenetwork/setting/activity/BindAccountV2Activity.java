/*
 * Shows the signed-in user's linked accounts in a pull-to-refresh list and lets them bind or
 * unbind the ACCOUNT_TYPE_WEIXIN account. The list is rebuilt by refreshBindData from the
 * "bindAccount" preference string, after prepareAccountList fills in icons and titles. A row's
 * bind and unbind actions come back to onBind and onUnbind, because each row's holder is given
 * this activity as its BindStateListener. Both actions go through AccountBindHelper and then
 * rebuild the list. The exception is an unbind under third-party login, which logs the user out
 * instead. The thirdPartyLogin flag, read once in initView, decides that branch as well as the
 * placeholder row and the nickname lookup.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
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
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountBindInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.module.mysetting.adapter.AccountBindInfoViewHolder;
import com.huawei.netopen.module.mysetting.entry.BindInfoListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AccountBindHelper;

public class BindAccountV2Activity extends UIActivity implements AccountBindInfoViewHolder.BindStateListener {

    private static final String TAG = BindAccountV2Activity.class.getSimpleName();

    private static final String ACCOUNT_TYPE_1 = "1";

    private static final String ACCOUNT_TYPE_2 = "2";

    private static final String ACCOUNT_TYPE_3 = "3";

    private static final String ACCOUNT_TYPE_WEIXIN = "4";

    private RefreshRecyclerView accountBindInfoList;

    private PullRefreshAdapter adapter;

    private List<ExBindAccountInfo> bindAccountList;

    /**
     * Builds each row by inflating item_bind_account_info and wrapping it in an
     * AccountBindInfoViewHolder, passing this activity so the row's bind and unbind taps reach
     * onBind and onUnbind.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {

        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(com.huawei.netopen.module.mysetting.R.layout.item_bind_account_info, parent,
                    false);
            return new AccountBindInfoViewHolder(BindAccountV2Activity.this, view);
        }
    };

    /**
     * Set from the "isThirdPartyLogin" preference in initView, so it must be read before
     * refreshBindData runs; init keeps that order.
     */
    private boolean thirdPartyLogin;

    private void initView() {
        findViewById(R.id.iv_top_left_v2).setOnClickListener(view -> finish());
        TextView title = findViewById(R.id.tv_top_title_v2);
        title.setText(com.huawei.netopen.module.mysetting.R.string.bind_account_title);
        accountBindInfoList = findViewById(R.id.account_bind_info_list_v2);

        adapter = new PullRefreshAdapter();
        accountBindInfoList.setLayoutManager(new LinearLayoutManager(this));
        accountBindInfoList.setAdapter(adapter);

        // A pull-to-refresh first asks AccountBindHelper to recheck the login state, then re-reads
        // the stored bindings when the callback fires.
        accountBindInfoList.setOnRefreshListener(TAG, () -> AccountBindHelper.refreshLoginStatus(BindAccountV2Activity.this,
                accountBindInfoList, new CommonCallbackUtil.CommonCallback<IsLoginedResult>() {
                    @Override
                    public void handle(IsLoginedResult result) {
                        refreshBindData();
                    }
                }));

        thirdPartyLogin = AppSharedPreferences.isBoolean("isThirdPartyLogin");
        bindAccountList =
                TransformBindAccountUtils.transformAccountBindInfo(AppSharedPreferences.getString("bindAccount"));

    }

    /**
     * Returns the nickname shown in the unbind warning, or "" when nothing matches.
     */
    private String getNickNameByType(String accountType) {
        String nickName = "";
        // Under third-party login the stored "nickName" is used whatever accountType is passed.
        if (thirdPartyLogin) {
            nickName = AppSharedPreferences.getString("nickName");
        } else {
            // Re-parses the preference rather than using bindAccountList, and takes the first
            // entry whose type matches; a null accountType never matches and so yields "".
            String s = AppSharedPreferences.getString("bindAccount");
            List<ExBindAccountInfo> list = TransformBindAccountUtils.transformAccountBindInfo(s);
            for (AccountBindInfo accountBindInfo : list) {
                if (accountType != null && accountType.equals(accountBindInfo.getAccountType())) {
                    nickName = accountBindInfo.getNickName();
                    break;
                }
            }
        }
        return nickName;
    }

    /**
     * Mutates bindAccountList in place, giving each entry the drawable and title its row shows.
     */
    private void prepareAccountList() {
        if (bindAccountList == null || bindAccountList.isEmpty()) {
            // With no stored bindings and a normal login, a single unbound entry with the
            // ic_wechat icon is added so the user still has a row to bind from; under third-party
            // login the list stays empty.
            if (!thirdPartyLogin) {
                ExBindAccountInfo accountInfo = new ExBindAccountInfo();
                accountInfo.setDrawableId(com.huawei.netopen.module.mysetting.R.drawable.ic_wechat);
                accountInfo.setTitle(com.huawei.netopen.module.mysetting.R.string.bind_app_weixin);
                // The parsed list may be null, so a new mutable list is made; wrapping
                // singletonList in an ArrayList keeps later adds possible.
                if (bindAccountList == null) {
                    bindAccountList = new ArrayList<>(Collections.singletonList(accountInfo));
                } else {
                    bindAccountList.add(accountInfo);
                }
            }
        } else {
            for (ExBindAccountInfo accountInfo : bindAccountList) {
                switch (accountInfo.getAccountType()) {
                    // Types "1", "2" and "3" all share the app launcher icon and app name; only
                    // "4" gets the ic_wechat look, and any other type keeps its defaults and is
                    // logged.
                    case ACCOUNT_TYPE_1:
                    case ACCOUNT_TYPE_2:
                    case ACCOUNT_TYPE_3:
                        accountInfo.setDrawableId(com.huawei.netopen.common.R.drawable.ic_launcher);
                        accountInfo.setTitle(R.string.app_name);
                        break;
                    case ACCOUNT_TYPE_WEIXIN:
                        accountInfo.setDrawableId(com.huawei.netopen.module.mysetting.R.drawable.ic_wechat);
                        accountInfo.setTitle(com.huawei.netopen.module.mysetting.R.string.bind_app_weixin);
                        break;
                    default:
                        Logger.error(TAG, "not bind account");
                        break;
                }
            }
        }
    }

    /**
     * Reloads from preferences each time, so any stored change made by AccountBindHelper shows up
     * after a bind, unbind or pull-to-refresh.
     */
    @SuppressLint("NotifyDataSetChanged")
    final void refreshBindData() {
        bindAccountList =
                TransformBindAccountUtils.transformAccountBindInfo(AppSharedPreferences.getString("bindAccount"));
        prepareAccountList();
        List itemList = new ArrayList<>();
        // After prepareAccountList the list is empty only under third-party login; the view then
        // fills its parent, otherwise it wraps its rows.
        if (bindAccountList == null || bindAccountList.isEmpty()) {
            accountBindInfoList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            accountBindInfoList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            for (ExBindAccountInfo accountBindInfo : bindAccountList) {
                itemList.add(new BindInfoListItem(accountBindInfo, viewHolderFactory));
            }
        }
        accountBindInfoList.setVisibility(View.VISIBLE);
        // The full list is replaced and the whole adapter notified, since rows can be added,
        // removed or retyped between calls.
        adapter.setDataList(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        refreshBindData();
    }

    /**
     * Does nothing when ModuleFactory provides no login module; otherwise the token from that
     * login is bound to the account and the list is rebuilt.
     */
    @Override
    public void onBind() {
        LoginProvider weiXinLogModule = ModuleFactory.getWeiXinLogModule();
        if (weiXinLogModule == null) {
            return;
        }
        weiXinLogModule.login(this, token -> AccountBindHelper.bindThirdAccount(this, token, new CommonCallbackUtil.CommonCallback<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult result) {
                refreshBindData();
            }
        }));
    }

    /**
     * Once AccountBindHelper reports the unbind, the "weixinBind" flag is cleared. Under
     * third-party login the user is logged out and sent to the login screen; otherwise the list is
     * just rebuilt.
     */
    private void unbindAfterLoginCheck() {
        AccountBindHelper.unbindMicroMsgAccount(this, new CommonCallbackUtil.CommonCallback<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult result) {
                AppSharedPreferences.setBoolean("weixinBind", false);
                if (thirdPartyLogin) {
                    LogoutUtil.getInstance().logOut(BindAccountV2Activity.this);
                    IntentUtil.startLoginActivitySingleTask(BindAccountV2Activity.this);
                } else {
                    refreshBindData();
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog with the account's nickname put into wx_unbind_des; the unbind
     * starts only when the user confirms.
     */
    @Override
    public void onUnbind(String accountType) {
        String nickName = getNickNameByType(accountType);
        String des = String.format(Locale.ROOT,
                getString(com.huawei.netopen.module.mysetting.R.string.wx_unbind_des), nickName);
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice), des,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        unbindAfterLoginCheck();
                    }
                });
    }

    /**
     * Ignores the requested color and text shade, always using bg_gray_new with dark status-bar
     * text.
     */
    @Override
    protected void setStatusBar(@ColorRes int color, boolean isTextColorDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(R.color.bg_gray_new, true, isPlaceholderStatusBar);
    }
}
