package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter.CloudTaskFrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the more_completed_task layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class MoreCompletedTaskBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View bottomBar;

    @NonNull
    public final View deleteButton;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final TextView pullUpHint;

    @NonNull
    public final CloudTaskFrameLayout taskList;

    @NonNull
    public final TextView tvSelectCount;

    public MoreCompletedTaskBinding(@NonNull LinearLayout rootView, @NonNull View bottomBar, @NonNull View deleteButton, @NonNull ImageView ivSelectAll, @NonNull TextView pullUpHint, @NonNull CloudTaskFrameLayout taskList, @NonNull TextView tvSelectCount) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.deleteButton = deleteButton;
        this.ivSelectAll = ivSelectAll;
        this.pullUpHint = pullUpHint;
        this.taskList = taskList;
        this.tvSelectCount = tvSelectCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreCompletedTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreCompletedTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.more_completed_task, parent, false);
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
    public static MoreCompletedTaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_bar;
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.delete_button;
            View deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.iv_select_all;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.pull_up_hint;
            TextView pullUpHint = ViewBindings.findChildViewById(rootView, id);
            if (pullUpHint == null) {
                break missingId;
            }

            id = R.id.task_list;
            CloudTaskFrameLayout taskList = ViewBindings.findChildViewById(rootView, id);
            if (taskList == null) {
                break missingId;
            }

            id = R.id.tv_select_count;
            TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCount == null) {
                break missingId;
            }

            return new MoreCompletedTaskBinding((LinearLayout) rootView, bottomBar, deleteButton, ivSelectAll, pullUpHint, taskList, tvSelectCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
