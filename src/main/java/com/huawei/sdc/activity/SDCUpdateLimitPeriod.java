/*
 * Confirmation dialog shown before a smaller NAS limit size is saved. It reports the choice only
 * through the activity result code: RESULT_OK from submit, or RESULT_CANCELED from cancel.
 */
package com.huawei.sdc.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.databinding.ActivityUpdateLimitperiodBinding;

public class SDCUpdateLimitPeriod extends BaseActivity {
    private ActivityUpdateLimitperiodBinding binding;
    private boolean isConfirm = false;

    @Override
    public void setContentViewVB() {
        // 获取ViewBinding实例
        binding = ActivityUpdateLimitperiodBinding.inflate(getLayoutInflater());
        // 设置根视图
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // FLAG_SECURE blocks screenshots of the dialog; the transparent background and
            // full-width, wrap-height layout make the window look like a bottom sheet.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
        binding.tvTbnCancel.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The "data" extra is not read by SDCStroageSetActivity, which looks only at the
            // result code. Leaving with back also yields RESULT_CANCELED, so the caller reverts
            // the same way.
            intent.putExtra("data", isConfirm);
            setResult(RESULT_CANCELED, intent);
            finish();
        });
        binding.tvTbnSubmit.setOnClickListener(v -> {
            Intent intent = new Intent();
            isConfirm = true;
            intent.putExtra("data", true);
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
