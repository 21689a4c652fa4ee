/*
 * Shows the screen a signed-in user sees while no gateway is bound: the user's name, an
 * add-gateway icon, a local-login link and, when a remaining time is stored, an account-clearing
 * notice. onCreateView inflates a refresh container and builds the content into it in initViews.
 * It then wires the clicks and pull-to-refresh in setListeners and fills in the name. A
 * pull-to-refresh asks the user SDK service for bound gateways. A null or empty list sets user
 * mode 2 and stays on this screen, while a non-empty list sets mode 3 and navigates home with the
 * first gateway's device id.
 */
package com.huawei.netopen.homenetwork.home.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocaleUtils;

import java.util.List;
import java.util.Locale;

import unnamed.AppModeHelper;
import unnamed.PreferenceStore;

public class OntBindFragment extends Fragment {
    private static final String TAG = OntBindFragment.class.getSimpleName();

    private RefreshScrollView refreshScrollView;

    private TextView usernameText;

    private ImageView addOntIcon;

    private TextView localLoginText;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The outer layout only supplies the refresh container; the visible content is a second
        // layout that initViews attaches to it, so widgets are looked up in that content rather
        // than in this root.
        View view = inflater.inflate(R.layout.bind_ont_search_refresh, container, false);
        initViews(view);
        setListeners();
        showUserName();
        return view;
    }

    private void setListeners() {
        addOntIcon.setOnClickListener(this::onAddOntClick);
        localLoginText.setOnClickListener(this::onLocalLoginClick);
        // The refresh listener is the only place the bound-gateway query starts; creating the
        // fragment does not query.
        refreshScrollView.setOnRefreshListener(TAG, this::queryBindGateway);
    }

    private void initViews(View view) {
        refreshScrollView = view.findViewById(R.id.refresh);
        // Inflated without a parent; it becomes part of the screen only through addChildView at
        // the end of this method.
        View contentView = LayoutInflater.from(t()).inflate(R.layout.fragment_bind_ont_search, null);
        usernameText = contentView.findViewById(R.id.tv_username);
        addOntIcon = contentView.findViewById(R.id.iv_add_ont_icon);
        localLoginText = contentView.findViewById(R.id.tv_local_login);
        String displayText = getString(R.string.bind_local_login_tip);
        // substring(3) drops the first three characters of the color's string form, e.g.
        // "#ff1a2b3c" becomes "1a2b3c", so only RGB digits reach the font tag; the colored text
        // then fills the placeholder of the tip.
        String locallogin = String.format(Locale.ENGLISH, displayText, "<font color='#" + getString(R.color.theme_color_v3)
            .substring(3) + "'>" + getString(R.string.search_gateway_locallogin_manager) + "</font>");
        localLoginText.setText(Html.fromHtml(locallogin));

        // The notice is shown only when a non-empty remaining time is stored; otherwise its
        // container keeps the layout's own visibility.
        String remainTime = PreferenceStore.getString("accountRemainTime");
        if (!TextUtils.isEmpty(remainTime)) {
            String tips;
            // Simple-tip locales, or a stored value parsing to 1 or less (unparsable text counts
            // as 0), get the plain message; e.g. "5" elsewhere gets the days message, "1" or "abc"
            // the plain one.
            if (LocaleUtils.isSimpleTipLocale() || StringUtils.stringToInt(remainTime, 0) <= 1) {
                tips = getString(R.string.account_clear_tips);
            } else {
                tips = getString(R.string.account_clear_tips_days);
            }

            contentView.findViewById(R.id.ll_account_clear_tips).setVisibility(View.VISIBLE);
            TextView textView = contentView.findViewById(R.id.tv_account_clear_tips);
            textView.setText(String.format(Locale.ENGLISH, tips, remainTime));
        }
        refreshScrollView.addChildView(contentView);
    }

    private void onAddOntClick(View view) {
        // The value from m() is cast to UIActivity, so it must be one or the click throws
        // ClassCastException.
        AppUiHelper.startAddOnt((UIActivity) m(), false, null);
    }

    private void onLocalLoginClick(View v) {
        AppUiHelper.startLocalLogin((UIActivity) m());
    }

    private void queryBindGateway() {
        ModuleFactory.getUserSDKService().queryUserBindGateway(new Callback<List<UserBindedGateway>>() {

            @Override
            public void handle(List<UserBindedGateway> gatewayList) {
                // The refresh indicator is ended before branching, so it stops even when
                // navigation follows.
                refreshScrollView.onRefreshComplete();
                if (gatewayList == null || gatewayList.isEmpty()) {
                    AppModeHelper.getInstance()
                        .setUserMode(2);
                } else {
                    AppModeHelper.getInstance()
                        .setUserMode(3);
                    // Only the first gateway is used; any others in the list are ignored here.
                    String deviceId = gatewayList.get(0)
                        .getDeviceId();
                    HomeNavigator.navigateToHome((UIActivity) m(), deviceId);
                }
            }

            @Override
            public void exception(ActionException e) {
                // On failure no user mode is set and the screen stays as it is; only the refresh
                // ends.
                Logger.error(TAG, "user unbind ont");
                refreshScrollView.onRefreshComplete();
            }
        });
    }

    private void showUserName() {
        String nickName = PreferenceStore.getString("nickName");
        String userAccount = PreferenceStore.getString("userAccount");
        // Nickname takes precedence over account; when both are empty the label is set to an empty
        // string.
        this.usernameText.setText(TextUtils.isEmpty(nickName) ? (TextUtils.isEmpty(userAccount) ? "" : userAccount)
            : nickName);
    }
}
