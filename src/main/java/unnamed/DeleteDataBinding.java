package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the delete_data layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class DeleteDataBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View btnConfirm;

    @NonNull
    public final View btnExit;

    @NonNull
    public final ImageView ivResult;

    @NonNull
    public final View layoutDeletingTips;

    @NonNull
    public final View progressBar;

    @NonNull
    public final View titleBar;

    @NonNull
    public final TextView tvFailReason;

    @NonNull
    public final TextView tvFailedList;

    @NonNull
    public final TextView tvProcessingList;

    @NonNull
    public final TextView tvTimeInfo;

    @NonNull
    public final TextView tvTitle;

    public DeleteDataBinding(@NonNull LinearLayout rootView, @NonNull View btnConfirm, @NonNull View btnExit, @NonNull ImageView ivResult, @NonNull View layoutDeletingTips, @NonNull View progressBar, @NonNull View titleBar, @NonNull TextView tvFailReason, @NonNull TextView tvFailedList, @NonNull TextView tvProcessingList, @NonNull TextView tvTimeInfo, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnExit = btnExit;
        this.ivResult = ivResult;
        this.layoutDeletingTips = layoutDeletingTips;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.tvFailReason = tvFailReason;
        this.tvFailedList = tvFailedList;
        this.tvProcessingList = tvProcessingList;
        this.tvTimeInfo = tvTimeInfo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeleteDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.delete_data, parent, false);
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
    public static DeleteDataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_confirm;
            View btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_exit;
            View btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.iv_result;
            ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
            if (ivResult == null) {
                break missingId;
            }

            id = R.id.layout_deleting_tips;
            View layoutDeletingTips = ViewBindings.findChildViewById(rootView, id);
            if (layoutDeletingTips == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_fail_reason;
            TextView tvFailReason = ViewBindings.findChildViewById(rootView, id);
            if (tvFailReason == null) {
                break missingId;
            }

            id = R.id.tv_failed_list;
            TextView tvFailedList = ViewBindings.findChildViewById(rootView, id);
            if (tvFailedList == null) {
                break missingId;
            }

            id = R.id.tv_processing_list;
            TextView tvProcessingList = ViewBindings.findChildViewById(rootView, id);
            if (tvProcessingList == null) {
                break missingId;
            }

            id = R.id.tv_time_info;
            TextView tvTimeInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeInfo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DeleteDataBinding((LinearLayout) rootView, btnConfirm, btnExit, ivResult, layoutDeletingTips, progressBar, titleBar, tvFailReason, tvFailedList, tvProcessingList, tvTimeInfo, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
