/*
 * Binds the views of the template_up_down_task layout to typed fields. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up seven required children by id and
 * calls the constructor only after all of them are found, so a built binding never holds a null
 * view. The first missing child stops bind with a NullPointerException that names its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.recyclerviewx.PullRefreshRecyclerView;

/**
 * <p>
 * Binding for layout: {@code template_up_down_task.xml}
 */
public final class TemplateUpDownTaskBinding implements ViewBinding {
    @NonNull
    public final FrameLayout a;

    @NonNull
    public final CheckBox b;

    @NonNull
    public final FrameLayout c;

    @NonNull
    public final ImageView d;

    @NonNull
    public final TextView e;

    @NonNull
    public final PullRefreshRecyclerView f;

    @NonNull
    public final TextView g;

    @NonNull
    public final TextView h;

    /**
     * Stores the root and the seven children in parameter order in fields a through h; a is the
     * root that getRoot returns.
     */
    public TemplateUpDownTaskBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbSelectAll,
        @NonNull FrameLayout frSelectView, @NonNull ImageView ivFoldStatus, @NonNull TextView moreTask,
        @NonNull PullRefreshRecyclerView taskRecyclerview, @NonNull TextView tvOpDesc,
        @NonNull TextView tvTaskTitle) {
        this.a = rootView;
        this.b = cbSelectAll;
        this.c = frSelectView;
        this.d = ivFoldStatus;
        this.e = moreTask;
        this.f = taskRecyclerview;
        this.g = tvOpDesc;
        this.h = tvTaskTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return a;
    }

    @NonNull
    public static TemplateUpDownTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters have no parent to be resolved against, and
        // the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateUpDownTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachToParent set to false still lets a non-null parent supply layout
        // parameters. The root is then added by hand, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.template_up_down_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateUpDownTaskBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out with its id, which is reported below.
        int id;
        // The id is set before each lookup, so at the exit below it holds the lookup that failed.
        // For example, if tv_op_desc is missing, the five earlier checks pass and id is
        // R.id.tv_op_desc.
        missingId: {
            id = R.id.cb_select_all;
            CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (cbSelectAll == null) {
                break missingId;
            }

            id = R.id.fr_select_view;
            FrameLayout frSelectView = ViewBindings.findChildViewById(rootView, id);
            if (frSelectView == null) {
                break missingId;
            }

            id = R.id.iv_fold_status;
            ImageView ivFoldStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivFoldStatus == null) {
                break missingId;
            }

            id = R.id.more_task;
            TextView moreTask = ViewBindings.findChildViewById(rootView, id);
            if (moreTask == null) {
                break missingId;
            }

            id = R.id.task_recyclerview;
            PullRefreshRecyclerView taskRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (taskRecyclerview == null) {
                break missingId;
            }

            id = R.id.tv_op_desc;
            TextView tvOpDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOpDesc == null) {
                break missingId;
            }

            id = R.id.tv_task_title;
            TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new TemplateUpDownTaskBinding((FrameLayout) rootView, cbSelectAll, frSelectView, ivFoldStatus,
                    moreTask, taskRecyclerview, tvOpDesc, tvTaskTitle);
        }
        // Reports the full resource name, in package:type/entry form, rather than the raw integer
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
