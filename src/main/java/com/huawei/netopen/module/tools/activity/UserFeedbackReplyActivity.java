/*
 * Lets the user write a reply to a single feedback item, identified by the "feedback_id" intent
 * extra, and submit it to the SDK's replyFeedback call. A text watcher keeps a character counter
 * in step with the input. The counter puts the maximum first in Arabic and the typed length first
 * otherwise. A successful submit shows a toast, returns RESULT_OK and closes. A failure logs the
 * error, shows a toast and keeps the text for another try.
 */
package com.huawei.netopen.module.tools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackResult;
import com.huawei.netopen.module.tools.R;

import java.util.Locale;

public class UserFeedbackReplyActivity extends UIActivity {
    
    private static final String TAG = UserFeedbackReplyActivity.class.getSimpleName();
    
    /**
     * In the shown code, this value is used only in the counter text.
     */
    private static final int MAX_REPLY_LENGTH = 512;
    
    /**
     * Read from the intent once in init, and sent unchanged with every reply. It is null if the
     * extra is absent.
     */
    private String feedbackId;
    
    private EditText replyEdit;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback_reply;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());
        
        TextView titleTextView = findViewById(R.id.iv_top_title);
        titleTextView.setText(R.string.reply);
        
        feedbackId = getIntent().getStringExtra("feedback_id");
        
        replyEdit = findViewById(R.id.edit_reply);
        
        TextView counterTextView = findViewById(R.id.tv_char_counter);
        // The watcher fires only on edits, so before any typing the Arabic layout needs its
        // reversed "max/length" starting text set here.
        if (LanguageUtils.isArabic()) {
            counterTextView.setText("512/0");
        }
        // Attached after the starting text is set, so the first edit replaces it.
        replyEdit.addTextChangedListener(new CharCounterWatcher(counterTextView));
        
        findViewById(R.id.feedback_tv_cancel).setOnClickListener(view -> {
            finish();
        });
        
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            submitReply();
        });
    }
    
    private void submitReply() {
        // The text is not trimmed. Blank input is rejected, but surrounding spaces, as in "  ok ",
        // are sent as typed.
        String reply = replyEdit.getText()
                .toString();
        if (StringUtils.isBlank(reply)) {
            ToastUtil.show(this, getString(R.string.reply_content_not_null));
            return;
        }
        // The waiting screen covers the asynchronous request, and each callback dismisses it.
        showWaitingScreen();
        ReplyFeedbackParam replyFeedbackParam = new ReplyFeedbackParam();
        replyFeedbackParam.setFeedbackId(feedbackId);
        replyFeedbackParam.setProcessContent(reply);
        ModuleFactory.getSDKService()
                .replyFeedback(replyFeedbackParam, new Callback<ReplyFeedbackResult>() {
                    @Override
                    public void handle(ReplyFeedbackResult data) {
                        dismissWaitingScreen();
                        ToastUtil.show(UserFeedbackReplyActivity.this, R.string.reply_succeed);
                        // RESULT_OK is what UserFeedBackListActivity checks before reloading its
                        // lists.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    
                    @Override
                    public void exception(ActionException throwable) {
                        Logger.error(TAG, "replyFeedback=%s", throwable.toString());
                        // Nothing else is reset, so the typed reply stays in place for a retry.
                        dismissWaitingScreen();
                        ToastUtil.show(UserFeedbackReplyActivity.this, R.string.reply_fail);
                    }
                });
    }
    
    /**
     * Being static, the watcher holds no reference to the activity; it only updates the counter
     * view it is given.
     */
    private static class CharCounterWatcher implements TextWatcher {
        
        private final TextView counterView;
        
        CharCounterWatcher(TextView counterView) {
            this.counterView = counterView;
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no use
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no use
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // Example: with 37 characters, Arabic shows "512/37" and other languages show
            // "37/512". Locale.ENGLISH keeps the digits Western whatever the device locale is.
            if (LanguageUtils.isArabic()) {
                counterView.setText(
                        String.format(Locale.ENGLISH, "%d/%d", MAX_REPLY_LENGTH, s.length()));
            } else {
                counterView.setText(
                        String.format(Locale.ENGLISH, "%d/%d", s.length(), MAX_REPLY_LENGTH));
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the waiting screen if the activity is destroyed while a request is still
        // pending.
        dismissWaitingScreen();
    }
    
    @Override
    protected void setStatusBar(int bgColor, boolean useBlackText, boolean transparent) {
        // The passed bgColor is ignored, and the gray v3 background is always used.
        super.setStatusBar(com.huawei.netopen.common.R.color.activity_gray_bg_v3, useBlackText, transparent);
    }
    
}
