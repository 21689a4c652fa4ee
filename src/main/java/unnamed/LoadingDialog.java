package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.R;

/**
 * Waiting dialog: a spinner with a line of text.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        this(context, R.style.loading_dialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param cancelable whether Back closes the dialog
     */
    public void setCancelableState(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * Builds a waiting dialog with a message.
     */
    public static class Builder {
        private final Context context;

        private CharSequence message;

        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int resId) {
            this.message = context.getString(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog build() {
            View root = LayoutInflater.from(context).inflate(R.layout.progressdialog_no_deal, null);
            LinearLayout layout = root.findViewById(R.id.dialog_view);
            TextView tip = root.findViewById(R.id.tipTextView);
            if (message != null) {
                tip.setText(message);
            }
            LoadingDialog dialog = new LoadingDialog(context, R.style.loading_dialog);
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            return dialog;
        }
    }
}
