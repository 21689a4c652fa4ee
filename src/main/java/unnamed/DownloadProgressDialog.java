/*
 * Modal dialog that shows a download's progress as a bar and a percentage label. The views are
 * inflated and wired in onCreate, after which updateProgress moves both together. Back presses and
 * outside touches cannot dismiss it, so its owner must close it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.R;

public class DownloadProgressDialog extends AlertDialog {
    /**
     * Dialog width as a fraction of screen width; on a 1080-pixel-wide display the dialog becomes
     * 972 pixels wide.
     */
    private static final float WIDTH_RATIO = 0.9f;

    private final Context context;

    private ProgressBar progressBar;

    private TextView progressText;

    public DownloadProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called from onCreate. Both widgets start at 0 and 0%, so the dialog opens at zero before the
     * first update.
     */
    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_download_progress, null);
        progressText = contentView.findViewById(R.id.progress);
        progressBar = contentView.findViewById(R.id.progressbar);
        progressBar.setProgress(0);
        progressText.setText("0%");
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
        window.setAttributes(params);
        // Clearing FLAG_ALT_FOCUSABLE_IM removes the flag that inverts how this window relates to
        // the input method.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Usable only after onCreate has assigned the views. The label appends a percent sign, so 42
     * shows as 42%; callers pass a percentage, not a byte count.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
