package com.huawei.fttr.module.nas.ui.setting.feedback;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.FeedbackInfo;
import com.huawei.fttr.module.nas.model.entity.UserFeedbackCategory;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import unnamed.NasFeedbackBinding;
import unnamed.NceRequestModel;
import unnamed.PreferenceStore;
import unnamed.NasToastUtil;

/**
 * The storage settings' feedback: the problem's type and description with the account and its
 * phone, sent to the cloud management server as the storage's feedback.
 */
public class FeedbackActivity extends BaseActivity {
    private static final int MAX_CHARS = 500;

    private static final int[] TYPE_NAMES = {R.string.feedback_type_dev_problem, R.string.feedback_type_net_problem,
        R.string.feedback_type_ue_problem, R.string.feedback_type_others};

    public NasFeedbackBinding binding;

    private UserFeedbackCategory category = UserFeedbackCategory.OTHERS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NasFeedbackBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        binding.titleWrapper.ivTopTitle.setText(R.string.feedback_title);
        binding.titleWrapper.ivTopLeft.setOnClickListener(v -> finish());
        binding.nasQuestionType.setText(TYPE_NAMES[category.ordinal()]);
        binding.nasFeedbackType.setOnClickListener(this::onTypeClick);
        binding.tvNasCharNum.setText("0/" + MAX_CHARS);
        binding.nasEtContent.addTextChangedListener(new ViewHelper.EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.tvNasCharNum.setText(s.length() + "/" + MAX_CHARS);
            }
        });
        binding.nasPhoneNumber.setText(PreferenceStore.getString("phone"));
        binding.nasBtnSubmit.setOnClickListener(this::onSubmitClick);
    }

    private void onTypeClick(View view) {
        String[] names = new String[TYPE_NAMES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(TYPE_NAMES[i]);
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            category = UserFeedbackCategory.values()[which];
            binding.nasQuestionType.setText(names[which]);
        }).show();
    }

    private void onSubmitClick(View view) {
        String description = binding.nasEtContent.getText() == null ? "" : binding.nasEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            NasToastUtil.showToast(R.string.feedback_problem_desc_empty);
            return;
        }
        FeedbackInfo info = new FeedbackInfo();
        info.setDescription(description);
        info.setFeedbackCategory(category);
        info.setPhone(binding.nasPhoneNumber.getText().toString());
        info.setUserAccount(PreferenceStore.getString("userAccount"));
        binding.nasBtnSubmit.setEnabled(false);
        NceRequestModel.getInstance().submitFeedback(info, new ICommonLinkHomeService.Callback<String>() {
            @Override
            public void handle(String feedbackId) {
                runOnUiThread(() -> {
                    NasToastUtil.showToast(R.string.feedback_ticket_submitted);
                    finish();
                });
            }

            @Override
            public void exception(NasActionException e) {
                runOnUiThread(() -> {
                    NasToastUtil.showToastText(e.getErrorMessage());
                    binding.nasBtnSubmit.setEnabled(true);
                });
            }
        });
    }
}
