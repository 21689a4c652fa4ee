/*
 * Confirmation step before deleting all personal data. The confirm button opens a bottom dialog
 * with a text field. Only an exact match with the nas_delete_all_personal_data string starts
 * DeletePersonalDataActivity for a result. A mismatch marks the field red and shows a warning,
 * which the next edit clears. When that activity returns RESULT_OK for this request code, this
 * screen closes as well.
 */
package com.huawei.fttr.module.nas.ui.setting.devicemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import unnamed.AppDialog;
import unnamed.DeletePersonalBinding;
import unnamed.NasKeyboardUtil;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

public class DeletePersonalActivity extends BaseActivity {
    public static final String TAG = DeletePersonalActivity.class.getSimpleName();

    /**
     * 0x03EA is 1002. onActivityResult closes this screen only for this code.
     */
    public static final int REQUEST_CODE_DELETE_DATA = 0x03EA;

    public DeletePersonalBinding binding;

    private void onCancelClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        showConfirmDialog();
    }

    private void bindClickListeners() {
        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Builds a fresh dialog view on each call, so the field starts empty with the keyboard shown.
     * Any edit restores the underline colour and hides the warning left by a failed check.
     */
    private void showConfirmDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_name, null);
        EditText editText = view.findViewById(R.id.et_name);
        View viewEtName = view.findViewById(R.id.view_et_name);
        TextView tvDeleteWarning = view.findViewById(R.id.tv_delete_warning);
        editText.setText("");
        NasKeyboardUtil.showKeyboard(editText);
        editText.addTextChangedListener(new ViewHelper.EmptyTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                viewEtName.setBackgroundColor(DeletePersonalActivity.this.getColor(R.color.nas_bg_progress));
                tvDeleteWarning.setVisibility(View.INVISIBLE);
            }
        });
        new AppDialog.Builder(this, R.style.BottomDialog)
                .setTitle(R.string.nas_input_delete_all_personal)
                .setCustomView(view)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(R.string.nas_delete_all_confirm)
                .setCancelable(true)
                .setNegativeText(R.string.nas_cancel)
                .setPositiveTextColor(R.color.nas_red)
                .setNegativeTextColor(R.color.nas_black)
                .setConfirmCallback(la -> validateAndDelete(editText.getText().toString(), viewEtName, tvDeleteWarning))
                .create()
                .show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeletePersonalActivity.class));
    }

    /**
     * The comparison is exact and case-sensitive with no trimming, so a trailing space fails. Both
     * extras passed to the next screen are false.
     */
    private void validateAndDelete(String confirmDeleteAll, View viewEtName, TextView tvDeleteWarning) {
        String deleteAllHint = getString(R.string.nas_delete_all_personal_data);
        if (confirmDeleteAll.equals(deleteAllHint)) {
            Intent intent = new Intent(this, DeletePersonalDataActivity.class);
            intent.putExtra("isFromFamilyMember", false);
            intent.putExtra("isUnknownMember", false);
            startActivityForResult(intent, REQUEST_CODE_DELETE_DATA);
        } else {
            viewEtName.setBackgroundColor(getColor(R.color.nas_red));
            tvDeleteWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, or any other request code, leaves this screen open for
        // another try.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CODE_DELETE_DATA) {
            return;
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        binding = DeletePersonalBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.applyInsets(binding.titleBar);
        bindClickListeners();
    }
}
