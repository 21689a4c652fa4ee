/*
 * Builds a message dialog whose confirm button stays disabled until the user taps an agree
 * checkbox, and whose message carries a tappable link to a privacy statement page.
 * showMessageDialog feeds the title, message and button texts into PrivacyDialogBuilder. The
 * builder swaps in its own layout in initRootView, and initCustomizeView then reads the message
 * already in the message view to choose which statement the link opens and where the link sits.
 * For China SaaS servers, a user experience service link is also appended to the message.
 */
package com.huawei.netopen.module.login.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.contract.MySettingProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.view.ExperienceSpan;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.module.login.R;

import java.util.Locale;

/**
 * Confirm privacy statement dialog
 *
 */
public class ConfirmPrivacyStatementDialog extends AppMessageDialog {
    /**
     * Instantiates a new Confirm privacy statement dialog.
     *
     * @param context the context
     * @param style   the style
     */
    protected ConfirmPrivacyStatementDialog(Context context, int style) {
        super(context, style);
    }

    /**
     * Show message dialog.
     *
     * @param context  the context
     * @param builder  the builder
     * @param callBack the call back
     */
    public static void showMessageDialog(Context context, ShowDialogParameter builder,
        AppCommonDialog.OnClickResultCallback callBack) {
        // The dialog is built and shown at once; the caller learns the button choice only through
        // callBack.
        new PrivacyDialogBuilder(context)
            .setMessage(builder.getMsg())
            .setTitle(builder.getTitle())
            .setPositive(builder.getStrYes())
            .setNegative(builder.getStrNo())
            .addOnClickResultCallback(callBack)
            .build()
            .show();
    }

    /**
     * The type Privacy dialog builder.
     *
     */
    public static class PrivacyDialogBuilder extends AppMessageDialog.Builder {
        /**
         * Instantiates a new Privacy dialog builder.
         *
         * @param context the context
         */
        public PrivacyDialogBuilder(Context context) {
            super(context);
        }

        /**
         * 设置消息内容，并添加隐私声明点击事件
         *
         * @param spannableString 超链的字符串
         */
        private void setMessageSpannable(SpannableString spannableString) {
            // LinkMovementMethod makes the clickable spans react to taps, and a highlight color of
            // 0 is transparent, so a tapped link shows no background flash.
            if (null != mTvMessage) {
                mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                mTvMessage.setHighlightColor(0);
                mTvMessage.setText(spannableString);
                mTvMessage.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Init customize view.
         */
        @Override
        protected void initCustomizeView() {
            super.initCustomizeView();
            ImageView agreeChecked = mRootView.findViewById(R.id.agree_checked);
            TextView privacyCheckTv = mRootView.findViewById(R.id.cb_confirm_text_privacy);
            // Maintenance apps fill read_and_accept with the privacy statement name for the
            // checkbox text; the personal privacy branch below can still overwrite it.
            if (AppIdUtil.isMaintenance()) {
                privacyCheckTv.setText(String.format(Locale.ENGLISH,
                    mContext.getString(com.huawei.netopen.common.R.string.read_and_accept),
                    mContext.getString(com.huawei.netopen.common.R.string.privacy_statement_v3)));
            }
            // The button state is taken from the checkbox state before it flips: tapping an
            // unselected box enables confirm with the button color, tapping a selected box greys
            // and disables it, and only then is the box toggled.
            agreeChecked.setOnClickListener(v -> {
                if (null != btnConfirm) {
                    btnConfirm.setTextColor(mContext.getColor(agreeChecked.isSelected()
                        ? com.huawei.netopen.common.R.color.text_black_40_v3
                        : com.huawei.netopen.common.R.color.button_color_v3));
                    btnConfirm.setEnabled(!agreeChecked.isSelected());
                }
                agreeChecked.setSelected(!agreeChecked.isSelected());
            });
            // Confirm starts disabled and greyed, to match the unchecked box.
            btnConfirm.setTextColor(mContext.getColor(com.huawei.netopen.common.R.color.text_black_40_v3));
            btnConfirm.setEnabled(false);
            Resources resources = mContext.getResources();
            String privacyStatement = resources.getString(com.huawei.netopen.common.R.string.privacy_statement_v3);
            String readAndContinue = resources.getString(R.string.read_privacy_and_continue);
            String resignPrivacy = String.format(Locale.ENGLISH,
                resources.getString(com.huawei.netopen.common.R.string.resign_privacy_title),
                resources.getString(R.string.privacy_policy));
            String personalPrivacyStatement =
                resources.getString(com.huawei.netopen.common.R.string.personal_privacy_statement);
            // The comparisons below depend on the message already being set on mTvMessage; when
            // there is no message view, the text is treated as empty.
            String message = mTvMessage != null ? mTvMessage.getText().toString() : "";
            boolean showPersonalPrivacy = false;
            // 消息不是隐私声明或重签提示时，链接指向个人隐私声明
            if (!readAndContinue.equals(message) && !resignPrivacy.equals(message) && null != mTvMessage) {
                // From here, the link text searched for in the message is the personal privacy
                // statement name, and a click opens the personal variant.
                privacyStatement = personalPrivacyStatement;
                privacyCheckTv.setText(com.huawei.netopen.common.R.string.personal_privacy_check_tips);
                showPersonalPrivacy = true;
            }
            String userExperienceServiceSuffix =
                mContext.getString(com.huawei.netopen.common.R.string.user_experience_service_suffix);
            // For China SaaS the message becomes the original text, then the "or" string, then the
            // suffix, and the suffix gets its own span below.
            if (CommonServerIpUtil.isChinaSaas()) {
                message += mContext.getString(com.huawei.netopen.common.R.string.or);
                message += userExperienceServiceSuffix;
            }
            SpannableString spannableString = new SpannableString(message);
            Context context = mContext;
            // Arabic text uses fixed offsets, from 8 to the statement name's length plus 10,
            // instead of searching the message.
            if (LanguageUtils.isArabic()) {
                spannableString.setSpan(new PrivacyLinkSpan(context, showPersonalPrivacy), 8,
                    privacyStatement.length() + 10,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Other languages link the first occurrence of the statement name; if the name is
                // absent, the span starts at 0 and covers as many characters as the name has.
                spannableString.setSpan(new PrivacyLinkSpan(context, showPersonalPrivacy),
                    (message.indexOf(privacyStatement) >= 0 ? message.indexOf(privacyStatement) : 0),
                    (message.indexOf(privacyStatement) >= 0 ? message.indexOf(privacyStatement) : 0)
                        + privacyStatement.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (CommonServerIpUtil.isChinaSaas()) {
                // indexOf finds the first occurrence of the suffix, which is the appended copy
                // unless the suffix already appears earlier in the message.
                spannableString.setSpan(new ExperienceSpan(mContext, true),
                    message.indexOf(userExperienceServiceSuffix),
                    message.indexOf(userExperienceServiceSuffix) + userExperienceServiceSuffix.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setMessageSpannable(spannableString);
        }

        @Override
        protected void initRootView() {
            super.initRootView();
            // Replaces the root view made by the parent with the privacy dialog layout, which
            // supplies the agree_checked and cb_confirm_text_privacy views that initCustomizeView
            // uses.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.privacy_statement_dialog, null);
        }

        /**
         * A link span that opens the privacy statement screen supplied by the my-setting module.
         */
        static class PrivacyLinkSpan extends ClickableSpan {
            private final Context context;
            private final boolean showPersonalPrivacy;

            /**
             * 超链隐私声明
             *
             * @param context context
             * @param showPersonalPrivacy 是否显示个人隐私声明
             */
            PrivacyLinkSpan(Context context, boolean showPersonalPrivacy) {
                this.context = context;
                this.showPersonalPrivacy = showPersonalPrivacy;
            }

            @Override
            public void onClick(View view) {
                // 点击事件去往隐私声明的界面
                MySettingProvider mySettingModule = ModuleFactory.getMySettingModule();
                Intent intentPrivacyStatement = new Intent(context, mySettingModule.getPrivateStatementClass());
                // isLocalPrivacy is true when no download_en_url is stored; isShowPersonalPrivacy
                // is added only when the span was built for the personal statement.
                intentPrivacyStatement.putExtra("isLocalPrivacy",
                    TextUtils.isEmpty(AppSharedPreferences.getString("download_en_url")));
                if (showPersonalPrivacy) {
                    intentPrivacyStatement.putExtra("isShowPersonalPrivacy", true);
                }
                context.startActivity(intentPrivacyStatement);
            }

            // 不显示下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the parent's drawing setup, then sets the theme color and removes the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_v3));
                ds.setUnderlineText(false);
            }
        }
    }
}
