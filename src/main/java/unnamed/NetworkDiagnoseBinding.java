package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the network_diagnose layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class NetworkDiagnoseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ChartCircleView chart;

    @NonNull
    public final View delayHint;

    @NonNull
    public final View delayLabel;

    @NonNull
    public final TextView delayText;

    @NonNull
    public final View hintLayout;

    @NonNull
    public final View ivTopLeft;

    @NonNull
    public final View lossHint;

    @NonNull
    public final View lossLabel;

    @NonNull
    public final TextView lossText;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final TextView resultTitle;

    @NonNull
    public final View startButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final View stopButton;

    @NonNull
    public final View titleView;

    public NetworkDiagnoseBinding(@NonNull LinearLayout rootView, @NonNull ChartCircleView chart, @NonNull View delayHint, @NonNull View delayLabel, @NonNull TextView delayText, @NonNull View hintLayout, @NonNull View ivTopLeft, @NonNull View lossHint, @NonNull View lossLabel, @NonNull TextView lossText, @NonNull TextView progressText, @NonNull ImageView resultIcon, @NonNull TextView resultTitle, @NonNull View startButton, @NonNull TextView statusText, @NonNull View stopButton, @NonNull View titleView) {
        this.rootView = rootView;
        this.chart = chart;
        this.delayHint = delayHint;
        this.delayLabel = delayLabel;
        this.delayText = delayText;
        this.hintLayout = hintLayout;
        this.ivTopLeft = ivTopLeft;
        this.lossHint = lossHint;
        this.lossLabel = lossLabel;
        this.lossText = lossText;
        this.progressText = progressText;
        this.resultIcon = resultIcon;
        this.resultTitle = resultTitle;
        this.startButton = startButton;
        this.statusText = statusText;
        this.stopButton = stopButton;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkDiagnoseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetworkDiagnoseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.network_diagnose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing throws NullPointerException naming
     * its id.
     */
    @NonNull
    public static NetworkDiagnoseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chart;
            ChartCircleView chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.delay_hint;
            View delayHint = ViewBindings.findChildViewById(rootView, id);
            if (delayHint == null) {
                break missingId;
            }

            id = R.id.delay_label;
            View delayLabel = ViewBindings.findChildViewById(rootView, id);
            if (delayLabel == null) {
                break missingId;
            }

            id = R.id.delay_text;
            TextView delayText = ViewBindings.findChildViewById(rootView, id);
            if (delayText == null) {
                break missingId;
            }

            id = R.id.hint_layout;
            View hintLayout = ViewBindings.findChildViewById(rootView, id);
            if (hintLayout == null) {
                break missingId;
            }

            id = R.id.iv_top_left;
            View ivTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }

            id = R.id.loss_hint;
            View lossHint = ViewBindings.findChildViewById(rootView, id);
            if (lossHint == null) {
                break missingId;
            }

            id = R.id.loss_label;
            View lossLabel = ViewBindings.findChildViewById(rootView, id);
            if (lossLabel == null) {
                break missingId;
            }

            id = R.id.loss_text;
            TextView lossText = ViewBindings.findChildViewById(rootView, id);
            if (lossText == null) {
                break missingId;
            }

            id = R.id.progress_text;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.result_icon;
            ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
            if (resultIcon == null) {
                break missingId;
            }

            id = R.id.result_title;
            TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
            if (resultTitle == null) {
                break missingId;
            }

            id = R.id.start_button;
            View startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.stop_button;
            View stopButton = ViewBindings.findChildViewById(rootView, id);
            if (stopButton == null) {
                break missingId;
            }

            id = R.id.title_view;
            View titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new NetworkDiagnoseBinding((LinearLayout) rootView, chart, delayHint, delayLabel, delayText, hintLayout, ivTopLeft, lossHint, lossLabel, lossText, progressText, resultIcon, resultTitle, startButton, statusText, stopButton, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
