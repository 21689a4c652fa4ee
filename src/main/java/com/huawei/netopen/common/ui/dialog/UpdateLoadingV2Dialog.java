/*
 * Shows a bottom download-progress dialog whose percent text and progress bar are driven by
 * setProgress. Views are created in onCreate. Only the cancel icon closes the dialog, since back
 * presses and outside touches are disabled.
 */
package com.huawei.netopen.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.R;

/**
 * 下载进度框
 */
public class UpdateLoadingV2Dialog extends AlertDialog {
    private static final String PERCENT_SIGN = "%";

    private final Context mContext;

    private ImageView mImgCancel;

    private TextView mProgress;

    private ProgressBar mProgressBar;

    public UpdateLoadingV2Dialog(Context context) {
        super(context);
        this.mContext = context;
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_download_v2, null);
        mProgress = rootView.findViewById(R.id.tv_progress);
        mProgressBar = rootView.findViewById(R.id.progressbar);
        mImgCancel = rootView.findViewById(R.id.img_cancel);
        mProgressBar.setProgress(0);
        // Starts at 0 so that the bar and the text "0%" agree before the first update.
        mProgress.setText(0 + PERCENT_SIGN);
        mImgCancel.setOnClickListener(v -> dismiss());
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        // The transparent background lets the layout draw its own shape. Clearing
        // FLAG_ALT_FOCUSABLE_IM removes the inversion of the window's focusability toward the
        // input method.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 进度刷新
     *
     * @param progress int
     */
    public void setProgress(int progress) {
        // Needs onCreate to have run, since the views are bound there. For example, 45 shows "45%"
        // and moves the bar to 45 on the scale set in its layout.
        mProgress.setText(progress + PERCENT_SIGN);
        mProgressBar.setProgress(progress);
    }
}
