/*
 * Settings screen for account safety and consent. At setup it decides which rows to show from
 * build flags, server region and cached preferences, wires each row to its action, and resets the
 * title on every resume. The user-experience switch toggles the activity analyzer and persists its
 * state, and the withdraw-privacy row hands its confirmation to CancelPrivacyCallback. The parent
 * care row appears only when the signature status from the user SDK service lists a parent care
 * agreement, and cancelling that agreement hides the row again once the server reports success.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.DefaultActivityAnalyzer;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.ExperienceSpan;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignatureStatusInfo;
import com.huawei.netopen.module.mysetting.R;

import java.util.List;
import java.util.Locale;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Safe Center V2
 */
public class SafeCenterV2Activity extends UIActivity {
    /**
     * Package-visible so CancelPrivacyCallback logs under this screen's tag.
     */
    static final String TAG = "SafeCenterV2Activity";

    /**
     * Protocol type that marks a signed parent care agreement in the signature status list.
     */
    private static final String PARENT_CARE_KEY = "WifisenseCareAgree";

    //Account unregistration
    private LinearLayout mLlAccountUnregist;

    /**
     * Account revocation privacy agreement
     */
    private LinearLayout mLlAccountCanclePrivacy;

    /**
     * Parent care agreement
     */
    private LinearLayout mLlParentCareAgree;

    /**
     * Parent care agreement line
     */
    private View mLineParentCareAgree;

    /** Title */
    private TextView txtTitle;

    /** Left button */
    private ImageView imgLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_center_v2;
    }

    @Override
    protected void init(Bundle bundle) {
        // Views must be bound before setListener attaches click handlers to the fields it reads.
        initView();
        setListener();
    }

    @Override
    protected void setStatusBar(int colorId, boolean isFontDark, boolean isPlaceholder) {
        // Ignores the caller's color and font choice and always uses the gray background with dark
        // font; only the placeholder flag is passed through.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_new, true, isPlaceholder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on each resume, not only at creation.
        initData();
    }

    private void initData(){
        txtTitle.setText(getResources().getString(R.string.safe_center));
    }

    private void initView(){
        this.txtTitle = findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2);
        this.imgLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2);
        this.mLlAccountUnregist = findViewById(R.id.ll_account_unregist_v2);
        // The unregistration row is hidden for one build flavour reported by BuildConfigHelper;
        // its click listener is still attached in setListener.
        this.mLlAccountUnregist.setVisibility(BuildConfigHelper.isMexicoTelmexApp() ? View.GONE : View.VISIBLE);
        this.mLlAccountCanclePrivacy = findViewById(R.id.ll_account_unagree_privacy);
        this.mLlParentCareAgree = findViewById(R.id.ll_parent_care_agreement);
        this.mLineParentCareAgree = findViewById(R.id.line_parent_care);
        // The withdraw-privacy row stays visible only when the cached
        // supportCancelPrivacyStatement flag is true; a missing value defaults to false and hides
        // it.
        if (!AppSharedPreferences.getBoolean("supportCancelPrivacyStatement", false)) {
            this.mLlAccountCanclePrivacy.setVisibility(View.GONE);
        }

        // The user-experience project row and its divider appear only when CommonServerIpUtil
        // reports the China SaaS server.
        findViewById(R.id.ll_agree_to_project).setVisibility(CommonServerIpUtil.isChinaSaas() ? View.VISIBLE : View.GONE);
        findViewById(R.id.line_under_project).setVisibility(CommonServerIpUtil.isChinaSaas() ? View.VISIBLE : View.GONE);
        SwitchCompat experienceSwitch = findViewById(R.id.experience_switch);
        experienceSwitch.setChecked(AppSharedPreferences.getBoolean("isAgreeWithUserExp", false));
        // The lambda reads the switch after the click has toggled it, so checkStatus is the new
        // value. True starts the analyzer with this activity and false stops it. The preference is
        // written in both cases, so the next setup reflects the last choice.
        experienceSwitch.setOnClickListener(v -> {
            boolean checkStatus = experienceSwitch.isChecked();
            if (checkStatus) {
                DefaultActivityAnalyzer.getInstance().init(this);
            } else {
                DefaultActivityAnalyzer.getInstance().stopAnalyzer();
            }
            AppSharedPreferences.setBoolean("isAgreeWithUserExp", checkStatus);
        });

        TextView experienceTextView = findViewById(R.id.tv_agree_to_project);
        String foundCookies = getString(com.huawei.netopen.common.R.string.user_experience_service_suffix);
        // The suffix is inserted into the prefix template and then located again in the result, so
        // only that substring becomes the clickable ExperienceSpan. For example, template "Join
        // %s" with suffix "program" yields "Join program", and the span covers characters 5 to 12.
        String service = String.format(Locale.ROOT,
                getString(com.huawei.netopen.common.R.string.user_experience_service_prefix), foundCookies);
        SpannableString experienceServicetxt = new SpannableString(service);
        ExperienceSpan ExperienceSpan = new ExperienceSpan(this, false);
        experienceServicetxt.setSpan(ExperienceSpan, service.indexOf(foundCookies),
                service.indexOf(foundCookies) + foundCookies.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the span receive taps, and the transparent highlight keeps a
        // colored box from appearing on press.
        experienceTextView.setMovementMethod(LinkMovementMethod.getInstance());
        experienceTextView.setHighlightColor(Color.TRANSPARENT);
        experienceTextView.setText(experienceServicetxt);

        // Maintenance and Wefttr builds skip the signature query entirely, so nothing here changes
        // the parent care row or its line.
        if (!AppIdUtil.isMaintenance() && !AppIdUtil.isWefttrApp()) {
            initParentCareAgreeUI();
        }
    }

    private void initParentCareAgreeUI() {
        // Asynchronous, so the rows keep their current state until the SDK answers. Any outcome
        // except a list containing PARENT_CARE_KEY hides them, including a null list, an empty
        // list and an exception.
        ModuleFactory.getUserSDKService().getSignatureStatus(new Callback<List<SignatureStatusInfo>>() {
            @Override
            public void handle(List<SignatureStatusInfo> list) {
                if (null == list || list.isEmpty()) {
                    Logger.info(TAG, "SignatureStatusInfo if null");
                    setParentCareAgreeStatus(false);
                    return;
                }

                for (SignatureStatusInfo signatureStatusInfo : list) {
                    // The first matching entry is enough; later entries are not examined.
                    if (TextUtils.equals(signatureStatusInfo.getSignedProtocolType(), PARENT_CARE_KEY)) {
                        setParentCareAgreeStatus(true);
                        return;
                    }
                }

                setParentCareAgreeStatus(false);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getSignatureStatus failed", exception);
                setParentCareAgreeStatus(false);
            }
        });
    }

    /**
     * The row and its divider line always share visibility, so a separator never shows without its
     * row.
     */
    private void setParentCareAgreeStatus(boolean isAgree) {
        mLlParentCareAgree.setVisibility(isAgree ? View.VISIBLE : View.GONE);
        mLineParentCareAgree.setVisibility(isAgree ? View.VISIBLE : View.GONE);
    }

    private void setListener(){
        this.imgLeft.setOnClickListener(v -> finish());

        // When the per-account hasNoPassword flag is set, the set-password dialog is shown instead
        // of opening AuthenticateV2Activity.
        this.mLlAccountUnregist.setOnClickListener(v -> {
            if (AppSharedPreferences.isBoolean(
                    AppSharedPreferences.getAccountKey("hasNoPassword"))) {
                showSetPasswordDialog();
            } else {
                startActivity(new Intent(this, AuthenticateV2Activity.class));
            }
        });

        this.mLlAccountCanclePrivacy.setOnClickListener(v -> {
            // The dialog's confirm action is CancelPrivacyCallback, which performs the withdrawal
            // and the logout.
            DialogUtil.showCommonDialog(this,
                    getString(com.huawei.netopen.common.R.string.notice),
                    getString(com.huawei.netopen.common.R.string.cancel_privacy_tip),
                    new CancelPrivacyCallback(this));
        });

        mLlParentCareAgree.setOnClickListener(new OnClickListenerDelegate(v -> parentCareClickEvent()));
    }

    private void showSetPasswordDialog() {
        // Confirming opens the set-password page from the my-setting module with this activity as
        // context.
        DialogUtil.showGoToSetPasswordDialog(this, getString(com.huawei.netopen.common.R.string.notice),
                getString(com.huawei.netopen.common.R.string.log_out_set_password_tip),
                getString(com.huawei.netopen.common.R.string.cancel), () ->
                        ModuleFactory.getMySettingModule()
                                .gotoSetPasswordActivity(SafeCenterV2Activity.this, false));
    }

    private void parentCareClickEvent() {
        DialogUtil.showCommonDialog(SafeCenterV2Activity.this, getString(com.huawei.netopen.common.R.string.notice),
                getString(R.string.cancel_parent_care_tip), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        SafeCenterV2Activity.this.showWaitingScreen();
                        // Both callbacks dismiss the waiting screen shown just above before doing
                        // anything else.
                        ModuleFactory.getUserSDKService().cancelWifiSenseCareSignature(new Callback<BaseResult>() {
                            @Override
                            public void handle(BaseResult result) {
                                SafeCenterV2Activity.this.dismissWaitingScreen();
                                Logger.info(TAG, "cancelWifiSenseCareSignature ", String.valueOf(result.isSuccess()));
                                // Visibility tracks whether the agreement still stands. Success
                                // gives !true, which is false, and hides the row and its line; a
                                // reported failure keeps them visible.
                                setParentCareAgreeStatus(!result.isSuccess());
                            }

                            @Override
                            public void exception(ActionException exception) {
                                SafeCenterV2Activity.this.dismissWaitingScreen();
                                Logger.error(TAG, "cancelWifiSenseCareSignature failed ", exception);
                                // An exception leaves the row unchanged and shows the error text
                                // mapped from its code.
                                ToastUtil.show(SafeCenterV2Activity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                            }
                        });
                    }
                });
    }
}
