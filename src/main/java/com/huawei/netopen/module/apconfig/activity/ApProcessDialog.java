/*
 * Bottom progress dialog that shows an animation and a status text the caller can change.
 * BaseDialogBuilder.create calls inflateView before it builds the dialog, so setProcessDesc works
 * only after create has run; before that processDesc is still null.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.module.apconfig.R;

public class ApProcessDialog extends BaseDialog {
    public ApProcessDialog(Context context) {
        super(context);
    }

    public static class ProcessDialogBuilder extends BaseDialogBuilder {

        private GifView loadingGif;

        private TextView processDesc;

        public ProcessDialogBuilder(Activity activity) {
            super(activity);
        }

        @Override
        public void inflateView() {
            // Reuses a contentView the builder already holds and inflates the layout only when
            // there is none; the views are looked up again in either case.
            if (null == contentView) {
                contentView = LayoutInflater.from(activity).inflate(R.layout.ap_net_config_process_dialog, null);
            }
            loadingGif = contentView.findViewById(R.id.loading_gif);
            loadingGif.setPlayCount(200);
            processDesc = contentView.findViewById(R.id.tv_process_desc);
        }

        public void setProcessDesc(String desc) {
            processDesc.setText(desc);
        }

    }
}
