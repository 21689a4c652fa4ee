/*
 * Builds the screen shown to a user without a bound gateway: a pull-to-refresh container wrapping
 * a separately inflated content layout with the user's name, an add-gateway icon, a local-login
 * link and an optional account-clear notice. onCreateView inflates the frame and then calls
 * initView, setListeners and showUsername; initView must run first because the other two use the
 * views it looks up. Pulling to refresh queries the bound gateways, and BindGatewayCallback reads
 * the package-visible refreshScrollView to stop the spinner.
 */
package com.huawei.netopen.module.home.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.home.R;

import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OntBindFragment extends Fragment {

    static final String TAG = "OntBindFragment";

    RefreshScrollView refreshScrollView;

    private TextView usernameView;

    private ImageView addOntIcon;

    private TextView localLoginView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bind_ont_search_refresh, container, false);
        initView(rootView);
        setListeners();
        showUsername();
        return rootView;
    }

    private void setListeners() {
        addOntIcon.setOnClickListener(v -> ActivityUtil.startBindOntActivity((UIActivity) getActivity(), false, null));
        localLoginView.setOnClickListener(v -> ActivityUtil.localLogin((UIActivity) getActivity()));
        refreshScrollView.setOnRefreshListener(TAG, () -> ModuleFactory.getUserSDKService().queryUserBindGateway(new BindGatewayCallback(OntBindFragment.this)));
    }

    private void showUsername() {
        String nickName = AppSharedPreferences.getString("nickName");
        String userAccount = AppSharedPreferences.getString("userAccount");
        // Prefers the stored nickname, falls back to the account name, and shows an empty string
        // when both are empty.
        usernameView.setText(
                TextUtils.isEmpty(nickName) ? (TextUtils.isEmpty(userAccount) ? "" : userAccount) : nickName);
    }

    private void initView(View rootView) {
        refreshScrollView = rootView.findViewById(R.id.refresh);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the layout params of the XML root are dropped; the view is
        // attached later through addChildView.
        View child = inflater.inflate(R.layout.fragment_bind_ont_search, null);
        usernameView = child.findViewById(R.id.tv_username);
        addOntIcon = child.findViewById(R.id.iv_add_ont_icon);
        localLoginView = child.findViewById(R.id.tv_local_login);
        // substring(3) drops the leading '#' and the two alpha digits of the '#AARRGGBB' string
        // Android returns for a colour resource, leaving an RRGGBB value for the font tag that
        // Html.fromHtml renders.
        String localLogin = String.format(Locale.ENGLISH, getString(R.string.bind_local_login_tip),
                "<font color='#" + getString(com.huawei.netopen.common.R.color.theme_color_v3).substring(3) + "'>"
                        + getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager) + "</font>");
        localLoginView.setText(Html.fromHtml(localLogin));
        String remainTime = AppSharedPreferences.getString("accountRemainTime");
        // The clear notice is shown only when a remaining-time value is stored; otherwise that
        // layout keeps its XML visibility.
        if (!TextUtils.isEmpty(remainTime)) {
            String clearTips;
            // Example: "3" in a non-Chinese language uses account_clear_tips_days, while "1", text
            // that parses to 0 by default, or any Chinese language uses account_clear_tips.
            if (!LanguageUtils.isChinaLanguage() && StringUtils.stringToInt(remainTime, 0) > 1) {
                clearTips = getString(R.string.account_clear_tips_days);
            } else {
                clearTips = getString(R.string.account_clear_tips);
            }
            child.findViewById(R.id.ll_account_clear_tips).setVisibility(View.VISIBLE);
            ((TextView) child.findViewById(R.id.tv_account_clear_tips)).setText(
                    String.format(Locale.ENGLISH, clearTips, remainTime));
        }
        // The views looked up above belong to this child, so they stay valid once it is placed in
        // the refresh container.
        refreshScrollView.addChildView(child);
    }
}
