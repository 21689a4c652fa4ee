/*
 * Shows a dialog assembled by the nested Builder: its setters record texts, colors, gravities,
 * callbacks and a custom view, and create turns them into an AppDialog. create inflates the
 * default layout when no content view was set and adds it to a dialog with the chosen theme. It
 * then fills the views in applyContent, which ends by wiring the buttons in applyButtons, and
 * sizes and places the window in applyWindow. The builder keeps the found buttons and the last
 * positive click time in its own fields, which the click listeners of the dialog it built share.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public class AppDialog extends Dialog {
    /**
     * Despite its name, applyContent points this at the message view (nas_tv_message), not at the
     * title.
     */
    public TextView titleView;

    public AppDialog(Context context) {
        super(context);
    }

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * titleView is set only inside Builder.applyContent, so this works only on a dialog made by
     * Builder.create; it replaces the message text.
     */
    public void setMessage(String msg) {
        titleView.setText(msg);
    }

    public interface NegativeCallback {
        void onClick();
    }

    public interface PositiveCallback {
        void onClick();
    }

    public static class Builder {

        public final Context context;

        public int themeResId;

        public CharSequence titleText;

        public CharSequence messageText;

        public CharSequence negativeText;

        public CharSequence positiveText;

        public View contentView;

        /**
         * Window gravity used by applyWindow; by default the dialog sits at the bottom of the
         * screen.
         */
        public int gravity = Gravity.BOTTOM;

        /**
         * Applied to the title view on every build, whether or not a title is shown.
         */
        public int titleGravity = Gravity.CENTER;

        /**
         * Gravity of the message text; NO_GRAVITY keeps the layout's.
         */
        public int contentGravity = Gravity.NO_GRAVITY;

        public NegativeCallback negativeCallback;

        public PositiveCallback positiveCallback;

        /**
         * Called on positive clicks with the dialog itself. Unlike positiveCallback, it is not
         * followed by an automatic dismiss.
         */
        public ConfirmCallback confirmCallback;

        /**
         * Added into content_layout when set; when it is null that container is hidden.
         */
        public View customView;

        /**
         * One flag drives both back-key cancelling and cancelling by a touch outside the dialog.
         */
        public boolean cancelable = true;

        /**
         * Holds a resolved color value, not a resource ID. A value of 0 leaves the layout's color,
         * so a color that resolves to 0 is treated as unset.
         */
        public int positiveTextColor;

        public int negativeTextColor;

        public Button negativeButton;

        public Button positiveButton;

        /**
         * Time at the end of the last accepted positive click; positive clicks within
         * CLICK_INTERVAL_MS of it are ignored.
         */
        public long lastClickTime = 0;

        /**
         * Example: on a 1080-pixel-wide display the window is (int)(1080 * 0.9) = 972 pixels wide.
         */
        public static final float DIALOG_WIDTH_RATIO = 0.9f;

        /**
         * Fraction of the container height used as the window's vertical margin, as
         * WindowManager.LayoutParams defines it.
         */
        public static final float VERTICAL_MARGIN = 0.02f;

        public static final int CLICK_INTERVAL_MS = 1000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(@androidx.annotation.StringRes int resId) {
            this.titleText = context.getText(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.titleText = title;
            return this;
        }

        public Builder setMessage(@androidx.annotation.StringRes int resId) {
            this.messageText = context.getText(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.messageText = message;
            return this;
        }

        public Builder setPositiveText(int resPositiveId) {
            this.positiveText = context.getText(resPositiveId);
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(int resNegativeId) {
            this.negativeText = context.getText(resNegativeId);
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Gravity of the message text; the message keeps its layout's gravity when unset.
         */
        public Builder setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        public Builder setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        public Builder setNegativeCallback(NegativeCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public Builder setPositiveCallback(PositiveCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder setConfirmCallback(ConfirmCallback confirmCallback) {
            this.confirmCallback = confirmCallback;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Takes a color resource ID and resolves it right away with Context.getColor.
         */
        public Builder setPositiveTextColor(int colorResId) {
            this.positiveTextColor = context.getColor(colorResId);
            return this;
        }

        public Builder setNegativeTextColor(int colorResId) {
            this.negativeTextColor = context.getColor(colorResId);
            return this;
        }

        public Builder setCancelable(boolean canCancel) {
            this.cancelable = canCancel;
            return this;
        }

        public AppDialog create() {
            // A content view set directly on the public field is used as is. Otherwise the default
            // layout is inflated and kept in the builder.
            if (contentView == null) {
                this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_base_custom_view, null);
            }
            AppDialog dialog = new AppDialog(context, themeResId);
            // Content fills the dialog's width and wraps its height; the window's own width is set
            // afterwards in applyWindow.
            ViewGroup.LayoutParams luncherParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(contentView, luncherParams);
            applyContent(dialog);
            applyWindow(dialog);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Expects the content view to hold every ID looked up below; a layout lacking one makes
         * the later calls on that view throw NullPointerException.
         */
        public void applyContent(final AppDialog dialog) {
            if (contentView == null) {
                return;
            }

            TextView title = contentView.findViewById(R.id.dialog_title);
            positiveButton = contentView.findViewById(R.id.nas_positive_btn);
            negativeButton = contentView.findViewById(R.id.nas_negative_btn);
            View line = contentView.findViewById(R.id.btn_vertical_line);
            FrameLayout contentLayout = contentView.findViewById(R.id.content_layout);
            dialog.titleView = contentView.findViewById(R.id.nas_tv_message);
            if (titleText != null) {
                title.setText(titleText);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            if (positiveTextColor != 0) {
                positiveButton.setTextColor(positiveTextColor);
            }
            if (negativeTextColor != 0) {
                negativeButton.setTextColor(negativeTextColor);
            }
            // The vertical divider is hidden when either button has no text, so it can stay
            // visible only when both texts are set.
            if (negativeText != null) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
            } else {
                line.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
            }
            if (positiveText != null) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
            } else {
                line.setVisibility(View.GONE);
                positiveButton.setVisibility(View.GONE);
            }
            if (customView != null) {
                contentLayout.addView(customView);
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
            title.setGravity(titleGravity);
            // A null message hides the message view, and contentGravity is applied only when a
            // message is present.
            if (messageText != null) {
                if (contentGravity != Gravity.NO_GRAVITY) {
                    dialog.titleView.setGravity(contentGravity);
                }
                dialog.titleView.setText(messageText);
                dialog.titleView.setVisibility(View.VISIBLE);
            } else {
                dialog.titleView.setVisibility(View.GONE);
            }
            applyButtons(dialog);
        }

        public final void applyButtons(AppDialog dialog) {
            // Ignores a click within CLICK_INTERVAL_MS of the last accepted one. Example: if a
            // click was accepted at 5000 ms, one at 5800 returns early (800 < 1000) and one at
            // 6100 runs.
            positiveButton.setOnClickListener(v -> {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < CLICK_INTERVAL_MS) {
                    return;
                }
                // The dialog is dismissed here only when positiveCallback is set; with only a
                // confirmCallback it stays open for that callback to handle.
                if (positiveCallback != null) {
                    positiveCallback.onClick();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (confirmCallback != null) {
                    confirmCallback.onConfirm(dialog);
                }
                // Stamped after the callbacks return, so the interval counts from the end of the
                // last accepted click.
                lastClickTime = System.currentTimeMillis();
            });

            // Negative clicks are not debounced; after the optional callback they always dismiss a
            // showing dialog.
            negativeButton.setOnClickListener(v -> {
                if (negativeCallback != null) {
                    negativeCallback.onClick();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        }

        public final void applyWindow(AppDialog dialog) {
            Window window = dialog.getWindow();
            // Reads the current attributes, changes them and writes them back through
            // setAttributes so the window picks up the new values.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * DIALOG_WIDTH_RATIO);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = gravity;
            lp.verticalMargin = VERTICAL_MARGIN;
            window.setBackgroundDrawableResource(R.drawable.nas_bg_dialog_white);
            window.setAttributes(lp);
        }
    }

    public interface ConfirmCallback {

        void onConfirm(AppDialog dialog);

    }
}
