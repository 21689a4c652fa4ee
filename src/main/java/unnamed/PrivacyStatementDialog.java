/*
 * Shows a disclaimer dialog anchored to the bottom of the screen, whose agree button stays
 * disabled until the user checks an agreement box, plus a link that opens the full statement in an
 * in-app web view. showDisclaimerDialog fills a Builder with the title and button texts and shows
 * the result. The Builder overrides the base builder's hooks: initContentView creates the dialog
 * and inflates its layout, applyContent wires the box, the coloured statement text and the link,
 * and initOtherViews sizes the window. applyContent dereferences contentView and positiveButton,
 * and adjustWindow uses the dialog created in initContentView, so these must be set before those
 * hooks run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.PluginWebViewActivity;

import java.util.Locale;

/*
弹窗
 */
public class PrivacyStatementDialog extends NasCommonDialog {
    /**
     * The style id is handed unchanged to the base dialog; the Builder passes
     * R.style.BottomDialog.
     */
    public PrivacyStatementDialog(Context context, int i) {
        super(context, i);
    }

    /**
     * The result callback receives the agree or refuse choice through the base builder.
     */
    public static void showDisclaimerDialog(Context context, OnClickResultCallback onClickResultCallback) {
        new Builder(context).setTitle(context.getString(R.string.nas_disclaimer_statement_title)).setPositiveText(context.getString(R.string.nas_agree)).setNegativeText(context.getString(R.string.nas_refuse)).setClickResultCallback(onClickResultCallback).create().show();
    }

    public static class Builder extends NasCommonDialog.Builder {
        public static final float HEIGHT_RATIO = 0.8f;
        public static final float ASPECT_THRESHOLD = 0.6f;

        public Builder(Context context) {
            super(context);
        }

        /**
         * The link to the full statement, below the agreement box.
         */
        public TextView linkText;

        @Override
        public void applyContent() {
            linkText = this.contentView.findViewById(R.id.tv_link);
            final ImageView imageView = this.contentView.findViewById(R.id.agree_checked);
            // The positive button is only enabled while the agreement box is checked
            imageView.setOnClickListener(view -> {
                TextView positive = this.positiveButton;
                if (positive != null) {
                    // The box's state is read before it is flipped below: a selected box is being
                    // unchecked, so the button turns grey and disabled; otherwise it turns the
                    // button colour and is enabled.
                    positive.setTextColor(this.context.getColor(imageView.isSelected() ? R.color.nas_text_black_40_v3 : R.color.nas_button_color_v3));
                    this.positiveButton.setEnabled(!imageView.isSelected());
                }
                imageView.setSelected(!imageView.isSelected());
            });
            // The button starts grey and disabled, so the first tap on the box, which selects it,
            // is what enables it.
            this.positiveButton.setTextColor(this.context.getColor(R.color.nas_text_black_40_v3));
            this.positiveButton.setEnabled(false);
            TextView textView = this.contentView.findViewById(R.id.tv_disclaimer_content);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(this.context.getString(R.string.nas_disclaimer_statement));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.context.getColor(R.color.nas_text_red_v3));
            // The second part of the statement is appended after the first and coloured red by the
            // span.
            appendSpan(spannableStringBuilder, this.context.getString(R.string.nas_disclaimer_statement2), foregroundColorSpan);
            textView.setText(spannableStringBuilder);
            String prefix = String.format(Locale.ROOT, this.context.getString(R.string.nas_read_and_accept), "");
            String title = this.context.getString(R.string.nas_disclaimer_statement_title);
            String fullText = prefix + title;
            SpannableString spannableString = new SpannableString(fullText);
            Locale currentLocale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
            // The link spans the first occurrence of the title; SPAN_EXCLUSIVE_EXCLUSIVE means
            // text typed at either edge is not linked. The URL carries the current language code.
            spannableString.setSpan(new WebLinkSpan("file://" + ResourceLocator.getInstance().getPath("about/privacyStatement/dataInventory/dist/index.html") + "?language=" + LocaleUtils.toLanguageCode(currentLocale) + "&isDisclaimer=true#/disclaimerStatement"), fullText.indexOf(title), fullText.indexOf(title) + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.linkText.setMovementMethod(LinkMovementMethod.getInstance());
            // A highlight colour of 0 is transparent, so tapping the link paints no background
            // behind it.
            this.linkText.setHighlightColor(0);
            this.linkText.setText(spannableString);
            this.linkText.setVisibility(View.VISIBLE);
        }

        @Override
        @SuppressLint({"InflateParams"})
        public void initContentView() {
            // The dialog is created here because adjustWindow later reads its window.
            this.dialog = new PrivacyStatementDialog(this.context, R.style.BottomDialog);
            // This dialog's own layout, inflated without a root.
            this.contentView = LayoutInflater.from(this.context).inflate(R.layout.nas_privacy_statement_dialog, null);
        }

        @Override
        public void initOtherViews() {
            adjustWindow();
        }

        public void adjustWindow() {
            // The window is available only after initContentView has created the dialog.
            Window window = this.dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            // The width is 95% of the screen width, e.g. 1080 px gives 1026 px.
            attributes.width = (int) (displayMetrics.widthPixels * 0.95f);
            float f = (float) displayMetrics.widthPixels / displayMetrics.heightPixels;
            // A width-to-height ratio above 0.6 (ASPECT_THRESHOLD), e.g. 1080x1600 = 0.675, wraps
            // the content, since -2 is WRAP_CONTENT. Taller screens, e.g. 1080x2400 = 0.45, get
            // 80% of the height (HEIGHT_RATIO), here 1920 px.
            if (f > 0.6f) {
                attributes.height = -2;
            } else {
                attributes.height = (int) (displayMetrics.heightPixels * 0.8f);
            }
            // With bottom gravity, a vertical margin of 0.02 lifts the dialog by 2% of the screen
            // height off the bottom edge.
            attributes.gravity = Gravity.BOTTOM;
            attributes.verticalMargin = 0.02f;
            window.setBackgroundDrawableResource(R.drawable.nas_bg_dialog_white);
            window.setAttributes(attributes);
        }

        /**
         * The span covers only the newly appended text: a builder holding "ab" (length 2) with
         * "cd" appended gets the span over indices 2 to 4.
         */
        public final void appendSpan(SpannableStringBuilder spannableStringBuilder, String str, Object obj) {
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append(str);
            spannableStringBuilder.setSpan(obj, length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public static class WebLinkSpan extends ClickableSpan {
            public final String url;

            public WebLinkSpan(String url) {
                this.url = url;
            }

            /**
             * Opens the stored URL in the plugin web view using the clicked view's context.
             */
            @Override
            public void onClick(@NonNull View view) {
                PluginWebViewActivity.launch(view.getContext(), this.url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(AppContextHolder.getContext().getColor(R.color.nas_button_color_v3));
                textPaint.setUnderlineText(false);
            }
        }
    }
}
