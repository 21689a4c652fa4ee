/*
 * Shows a privacy-consent dialog whose body is a local HTML page in a WebView, with a message line
 * of clickable links and a confirm button that stays disabled until the agree icon is toggled on.
 * The two static fields hold the current dialog and its WebView, so only one such dialog exists at
 * a time. mWbPrivacy is assigned only in PrivacyDialogBuilder.initCustomizeView, so it must have
 * run by the time build() returns. The dialog is not shown at once: it appears 500 ms after the
 * page finishes loading. cleaView destroys the WebView and forgets both static references.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.StorageProvider;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.view.ExperienceSpan;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.support.ModuleManager;

import java.util.Locale;

import unnamed.PrivacyStatementSpan;
import unnamed.UserAgreementSpan;

/**
 * 同意隐私声明弹窗
 *
 */
public class AgreePrivacyStatementDialog extends AppMessageDialog {
    public static final String NEED_SIGN_PRIVACY = "need_sign_privacy";

    /**
     * Wait in milliseconds between the page finishing loading and the dialog being shown.
     */
    private static final long SHOW_DIALOG_DELAY = 500L;

    /**
     * Compared with the host activity's class name to allow the debug-only rebuild path below.
     */
    private static final String SETTING_SERVER_IP_ACTIVITY = "com.huawei.netopen.module.login.activity.SettingServerIpActivity";

    /**
     * The dialog currently built; cleaView sets it to null, which also stops a pending delayed
     * show.
     */
    private static AppCommonDialog dialog;

    /**
     * WebView inside the current dialog's layout; set by the builder and destroyed by cleaView.
     */
    private static DWebView mWbPrivacy;

    protected AgreePrivacyStatementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 展示隐私声明弹窗
     *
     * @param context            原页面context
     * @param onClickResultBlock 点击事件回调
     */
    public static void showAgreePrivacyStatementDialog(Context context, AppCommonDialog.OnClickResultCallback onClickResultBlock) {
        // Default variant: the bottom navigation bar is kept and the privacy link flag is off.
        showAgreePrivacyStatementDialog(context, onClickResultBlock, false, false);
    }

    /**
     * 展示隐私声明弹窗
     *
     * @param context            原页面context
     * @param onClickResultBlock 点击事件回调
     * @param hideBottomBar      是否隐藏底部导航栏
     * @param showLink           是否显示隐私说明链接
     */
    public static void showAgreePrivacyStatementDialog(Context context, AppCommonDialog.OnClickResultCallback onClickResultBlock, boolean hideBottomBar, boolean showLink) {
        // Only one privacy dialog at a time. A second call returns early, except in debug builds
        // from SettingServerIpActivity, which dismisses the current dialog, releases its WebView
        // and then builds a new one.
        if (dialog != null && dialog.isShowing()) {
            // The context must be an Activity here and in the delayed show, because it is cast
            // without a check.
            if (!(BuildConfigHelper.isDebug() && ((Activity) context).getComponentName().getClassName().equals(SETTING_SERVER_IP_ACTIVITY))) {
                return;
            }
            dialog.dismiss();
            // The old WebView must be destroyed and dialog nulled before the new builder assigns
            // fresh ones.
            cleaView();
        }
        String title = context.getString(com.huawei.netopen.module.mysetting.R.string.privacy_summary);
        String negativeButtonText = context.getString(R.string.refuse);
        dialog = new PrivacyDialogBuilder(context).setShowLink(showLink).setTitle(title).setPositive(context.getString(
                R.string.agree)).setNegative(negativeButtonText).addOnClickResultCallback(onClickResultBlock).build();
        dialog.setHideNavigationBar(hideBottomBar);
        // Renders the WebView with a software layer instead of hardware acceleration.
        mWbPrivacy.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Picks the asset page by language, e.g. a key value of "xx" gives
        // notify_xx.html?System=android.
        mWbPrivacy.loadUrl(String.format(Locale.ROOT, "file:///android_asset/privacy/html/notify_%s.html?System=android",
                PluginLanguageUtil.getPluginLanguageKeyValue()));
        mWbPrivacy.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The show is posted on the application handler and rechecked when it runs, since
                // cleaView may have nulled dialog or the activity may be finishing or destroyed in
                // the meantime.
                BaseApplication.getInstance().getHandler().postDelayed(() -> {
                    if (dialog != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        dialog.show();
                    }
                }, SHOW_DIALOG_DELAY);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A link ending in familyStoragePersonalDataList opens the native storage screen
                // when the storage module provider is registered; any other URL returns false so
                // the WebView loads it itself.
                String url = request.getUrl().toString();
                if (!StringUtils.isEmpty(url)) {
                    final StorageProvider provider = (StorageProvider) ModuleManager.getInstance().getProvider(ModuleName.STORAGE.getModuleName());
                    if (url.endsWith("familyStoragePersonalDataList") && provider != null) {
                        provider.jumpNasPersonalDataListActivity(context);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 清除h5
     *
     */
    public static void cleaView() {
        // The null check lets cleaView be called repeatedly, for example once per dismiss path.
        if (mWbPrivacy != null) {
            mWbPrivacy.removeAllViews();
            mWbPrivacy.destroy();
            mWbPrivacy = null;
        }
        // Cleared even when the WebView was already gone, so a later call always builds a new
        // dialog.
        dialog = null;
    }

    /**
     * 隐私同意弹窗Builder
     *
     */
    public static class PrivacyDialogBuilder extends Builder {
        /**
         * Fraction of screen height used as the dialog height on tall, narrow screens.
         */
        private static final float HEIGHT_RATIO = 0.8f;

        /**
         * Width-to-height ratio above which the dialog wraps its content instead of using a fixed
         * height.
         */
        private static final float ASPECT_RATIO_THRESHOLD = 0.7f;

        /**
         * Passed to PrivacyStatementSpan when the message links are built.
         */
        private boolean showLink;

        public PrivacyDialogBuilder(Context context) {
            super(context);
        }

        public PrivacyDialogBuilder setShowLink(boolean showLink) {
            this.showLink = showLink;
            return this;
        }

        @SuppressLint("InflateParams")
        @Override
        protected void initRootView() {
            super.initRootView();
            // Replaces the root view set by super with the privacy layout. It is inflated without
            // a parent, hence the lint suppression.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.privacy_statement_dialog_v3, null);
        }

        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            ImageView ivAgreeChecked = mRootView.findViewById(R.id.agree_checked);
            // The old selection state is read before it is flipped. Tapping while unselected
            // enables confirm and gives it the button color. Tapping while selected disables it
            // and greys it out.
            ivAgreeChecked.setOnClickListener(view -> {
                if (btnConfirm != null) {
                    btnConfirm.setEnabled(!ivAgreeChecked.isSelected());
                    btnConfirm.setTextColor(mContext.getColor(ivAgreeChecked.isSelected() ? R.color.text_black_40_v3 : R.color.button_color_v3));
                }
                ivAgreeChecked.setSelected(!ivAgreeChecked.isSelected());
            });
            // Confirm starts disabled and grey until the user taps the agree icon.
            btnConfirm.setTextColor(mContext.getColor(R.color.text_black_40_v3));
            btnConfirm.setEnabled(false);
            mWbPrivacy = mRootView.findViewById(R.id.wv_privacy);
            String privacy = mContext.getString(R.string.privacy_statement_v3);
            String privacy1 = String.format(Locale.ROOT, mContext.getString(R.string.read_and_accept), privacy);
            String userExperience = mContext.getString(R.string.user_experience_service_suffix);
            boolean isChinaSaas = CommonServerIpUtil.isChinaSaas();
            // China SaaS appends a user-experience clause. Unicom Hebei appends "and" plus the
            // user agreement, replacing userExperience so the second span covers the agreement
            // text. Other builds get only the privacy link.
            if (isChinaSaas) {
                privacy1 = privacy1 + String.format(Locale.ENGLISH, mContext.getString(R.string.agree_user_experience_project), userExperience);
            } else if (AppIdUtil.isUnicomHebei()) {
                privacy1 = privacy1 + mContext.getString(com.huawei.netopen.module.mysetting.R.string.and);
                userExperience = mContext.getString(com.huawei.netopen.module.mysetting.R.string.user_agreement);
                privacy1 = privacy1 + userExperience;
            }
            String privacy2 = privacy1;
            SpannableString spannableString = new SpannableString(privacy2);
            // The span covers the first occurrence of the privacy text, so the formatted
            // read_and_accept string must contain it.
            spannableString.setSpan(new PrivacyStatementSpan(mContext, showLink), privacy2.indexOf(privacy),
                    privacy2.indexOf(privacy) + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String finalUserExperience = userExperience;
            // Example: if the message is "Read P and U" and U starts at index 11 with length 1,
            // the span covers 11 to 12. It is computed in every case but used only by the two
            // branches below.
            int userExperienceEnd = privacy2.indexOf(finalUserExperience) + finalUserExperience.length();
            if (isChinaSaas) {
                spannableString.setSpan(new ExperienceSpan(mContext, true), privacy2.indexOf(finalUserExperience),
                        userExperienceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (AppIdUtil.isUnicomHebei()) {
                spannableString.setSpan(new UserAgreementSpan(mContext), privacy2.indexOf(finalUserExperience),
                        userExperienceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod is what delivers taps to the clickable spans. A transparent
            // highlight hides the colored box on press.
            mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mTvMessage.setHighlightColor(Color.TRANSPARENT);
            mTvMessage.setText(spannableString);
            mTvMessage.setVisibility(View.VISIBLE);
        }

        @Override
        protected void setDialogAttributes() {
            Window window = mAppDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // The dialog always takes 90% of the screen width.
            attributes.width = (int) (displayMetrics.widthPixels * 0.9f);
            // Example: 1080x2340 gives 0.46, not above 0.7, so height = 2340 * 0.8 = 1872 px. In
            // landscape, 2340x1080 gives 2.17, so the height wraps the content.
            if ((float) displayMetrics.widthPixels / displayMetrics.heightPixels > ASPECT_RATIO_THRESHOLD) {
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                attributes.height = (int) (displayMetrics.heightPixels * HEIGHT_RATIO);
            }
            attributes.gravity = Gravity.BOTTOM;
            // Anchored to the bottom with a gap of 2% of the container height.
            attributes.verticalMargin = 0.02F;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setAttributes(attributes);
        }
    }
}
