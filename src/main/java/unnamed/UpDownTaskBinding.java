/*
 * View binding for the fragment_up_down_task layout: bind finds five child views by resource ID in
 * a fixed order and stores them, with the RelativeLayout root, in public final fields. The first
 * missing ID stops the lookup and ends in a NullPointerException that names it, so bind never
 * returns a partly filled binding.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.R;

/**
 * {@link ViewBinding} for {@code fragment_up_down_task.xml}
 */
public final class UpDownTaskBinding implements ViewBinding {

    @NonNull
    public final FrameLayout bottomBar;

    @NonNull
    public final TextView emptyTip;

    @NonNull
    public final LinearLayout llTaskNoData;

    @NonNull
    public final LinearLayout tasksList;

    /**
     * Typed as the TextViewDrawable class, so the view with this ID must be of that class for bind
     * to succeed.
     */
    @NonNull
    public final TextViewDrawable tvDelete;

    @NonNull
    public final RelativeLayout root;

    public UpDownTaskBinding(@NonNull RelativeLayout rootView,
        @NonNull FrameLayout bottomBar,
        @NonNull TextView emptyTip,
        @NonNull LinearLayout llTaskNoData,
        @NonNull LinearLayout tasksList,
        @NonNull TextViewDrawable tvDelete) {
        this.root = rootView;
        this.bottomBar = bottomBar;
        this.emptyTip = emptyTip;
        this.llTaskNoData = llTaskNoData;
        this.tasksList = tasksList;
        this.tvDelete = tvDelete;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static UpDownTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpDownTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches the layout itself; the parent, if any, only shapes layout
        // parameters, and addView below attaches the root when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_up_down_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpDownTaskBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the error path can report which lookup
        // failed.
        int id;
        // Leaving this block early skips the constructor call and falls through to the exception.
        missingId: {
            id = R.id.bottom_bar;
            FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.empty_tip;
            TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
            if (emptyTip == null) {
                break missingId;
            }

            id = R.id.ll_task_no_data;
            LinearLayout llTaskNoData = ViewBindings.findChildViewById(rootView, id);
            if (llTaskNoData == null) {
                break missingId;
            }

            id = R.id.tasks_list;
            LinearLayout tasksList = ViewBindings.findChildViewById(rootView, id);
            if (tasksList == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextViewDrawable tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; a root of any other type fails this cast.
            return new UpDownTaskBinding((RelativeLayout) rootView, bottomBar, emptyTip, llTaskNoData, tasksList,
                tvDelete);
        }
        // getResourceName turns the ID number into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
