package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog shown while a new gateway registers with the platform: a message and the seconds
 * left, which updateCountdown refreshes.
 */
public class RegisteringDialogBuilder extends Dialog {
    private final int messageId;

    private final TextView countdownView;

    private RegisteringDialogBuilder(Context context, int messageId, String countdown) {
        super(context);
        this.messageId = messageId;
        countdownView = new TextView(context);
        countdownView.setGravity(Gravity.CENTER);
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        countdownView.setText(countdown);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
            getContext().getResources().getDisplayMetrics()));
        content.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        if (messageId != 0) {
            messageView.setText(messageId);
        }
        content.addView(countdownView);
        content.addView(messageView);
        setContentView(content);
    }

    public void updateCountdown(String seconds) {
        countdownView.setText(seconds);
    }

    public static class Builder {
        private final Context context;

        private String countdown = "";

        private int messageId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCountdown(String countdown) {
            this.countdown = countdown;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public RegisteringDialogBuilder create() {
            return new RegisteringDialogBuilder(context, messageId, countdown);
        }
    }
}
