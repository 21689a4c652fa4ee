/*
 * Shows the NFC backup guide: a back button that finishes the screen, and guidance text in which
 * the NFC logo phrase is a link that opens an introduction dialog.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import unnamed.AppContextHolder;
import unnamed.NasDialogUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import unnamed.TouchBackupBinding;

/**
 * NFC备份示例图
 */
public class NFCGuideActivity extends BaseActivity {

    public ImageView backImage;

    public TextView introText;

    public TouchBackupBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_linkhome_start);
        binding = TouchBackupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        backImage = binding.ivTopLeft;
        introText = binding.touchBackupInfo;
        // Clicks on a ClickableSpan inside a TextView are delivered only with LinkMovementMethod
        // set.
        introText.setMovementMethod(LinkMovementMethod.getInstance());
        bindListeners();
        String guidanceText = getString(R.string.nas_nfc_guidance);
        SpannableString spannableString = new SpannableString(guidanceText);

        String logoText = getString(R.string.nas_nfc_logo);
        // The span covers the first occurrence of the logo string within the guidance string.
        // Example: in "Tap the NFC logo" with logo text "NFC logo", the span runs from 8 to 16. If
        // the logo text is absent, indexOf gives -1 and setSpan throws.
        spannableString.setSpan(new LogoClickSpan(), guidanceText.indexOf(logoText),
                guidanceText.indexOf(logoText) + logoText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        introText.setText(spannableString);
    }

    /**
     * Being static, the span holds no reference to the activity; the dialog gets its context from
     * the clicked view instead.
     */
    public static class LogoClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            NasDialogUtil.showGotItDialog(widget.getContext(), R.layout.nas_nfc_introduce);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The link colour comes from the application context, and the underline from the
            // default link style set by super is removed.
            ds.setColor(AppContextHolder.getContext().getColor(R.color.nas_button_color_v3));
            ds.setUnderlineText(false);
        }
    }

    private void bindListeners() {
        backImage.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 拉起NFC引导页
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NFCGuideActivity.class));
    }
}
