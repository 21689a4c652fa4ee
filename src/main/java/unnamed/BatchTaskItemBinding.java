/*
 * Holds typed references to the views of the adapter_batch_task layout, so callers can reach them
 * without looking each one up again. A caller either inflates the layout through one of the two
 * inflate overloads, both of which end in bind, or passes an existing root view straight to bind.
 * bind looks up twelve child views by id in a fixed order and stops at the first one it cannot
 * find, throwing with that view's resource name. Only when every lookup succeeds does it build the
 * binding, and it requires the root itself to be a LinearLayout because it casts it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

/**
 * The type Batch task item binding.
 */
public final class BatchTaskItemBinding implements ViewBinding {

    /**
     * The root view returned by getRoot; it is the same view that was passed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;
    /**
     * The Fail number.
     */
    @NonNull
    public final TextView failNumberText;
    /**
     * The File name.
     */
    @NonNull
    public final TextView fileNameText;
    /**
     * The File time.
     */
    @NonNull
    public final TextView fileTimeText;
    /**
     * The Finish number.
     */
    @NonNull
    public final TextView finishNumberText;
    /**
     * The Img.
     */
    @NonNull
    public final ImageView imageView;
    /**
     * The Item layout.
     */
    @NonNull
    public final RelativeLayout itemLayout;
    /**
     * The Item title.
     */
    @NonNull
    public final LinearLayout itemTitle;
    /**
     * The Iv fold status.
     */
    @NonNull
    public final ImageView foldStatusIcon;
    /**
     * The Operation tv.
     */
    @NonNull
    public final TextView operationText;
    /**
     * The Progress tranfer.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * The Select.
     */
    @NonNull
    public final CheckBox selectCheckBox;
    /**
     * The Tv task title.
     */
    @NonNull
    public final TextView taskTitleText;

    /**
     * Stores each reference exactly as given and does no lookup or check of its own, so the views
     * are only known to exist when the instance comes from bind.
     */
    public BatchTaskItemBinding(@NonNull LinearLayout rootView, @NonNull TextView failNumberText,
                                @NonNull TextView fileNameText, @NonNull TextView fileTimeText, @NonNull TextView finishNumberText,
                                @NonNull ImageView imageView, @NonNull RelativeLayout itemLayout, @NonNull LinearLayout itemTitle,
                                @NonNull ImageView foldStatusIcon, @NonNull TextView operationText, @NonNull ProgressBar progressBar,
                                @NonNull CheckBox selectCheckBox, @NonNull TextView taskTitleText) {
        this.rootView = rootView;
        this.failNumberText = failNumberText;
        this.fileNameText = fileNameText;
        this.fileTimeText = fileTimeText;
        this.finishNumberText = finishNumberText;
        this.imageView = imageView;
        this.itemLayout = itemLayout;
        this.itemTitle = itemTitle;
        this.foldStatusIcon = foldStatusIcon;
        this.operationText = operationText;
        this.progressBar = progressBar;
        this.selectCheckBox = selectCheckBox;
        this.taskTitleText = taskTitleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // The view a caller adds to a hierarchy or returns as a list row; the other fields are all
        // descendants of it.
        return rootView;
    }

    /**
     * Inflate batch task item binding.
     *
     * @param inflater the inflater
     * @return the batch task item binding
     */
    @NonNull
    public static BatchTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root gets no layout params from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate batch task item binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the batch task item binding
     */
    @NonNull
    public static BatchTaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout params and
        // the call returns the layout's own root rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.adapter_batch_task, parent, false);
        if (attachToParent) {
            // Attaching happens here instead of inside inflate; passing true requires a non-null
            // parent.
            parent.addView(root);
        }
        // Resolves the twelve children of the freshly inflated root and wraps them.
        return bind(root);
    }

    /**
     * Bind batch task item binding.
     *
     * @param rootView the root view
     * @return the batch task item binding
     */
    @NonNull
    public static BatchTaskItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break the exception names exactly the
        // view that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw; for example, if fail_number is found but file_name is not, id
        // still holds file_name's id at the throw.
        missingId:
        {
            id = R.id.fail_number;
            // findChildViewById searches the descendants of rootView for the id and returns null
            // when none matches.
            TextView failNumberText = ViewBindings.findChildViewById(rootView, id);
            if (failNumberText == null) {
                break missingId;
            }
            id = R.id.file_name;
            TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }
            id = R.id.file_time;
            TextView fileTimeText = ViewBindings.findChildViewById(rootView, id);
            if (fileTimeText == null) {
                break missingId;
            }
            id = R.id.finish_number;
            TextView finishNumberText = ViewBindings.findChildViewById(rootView, id);
            if (finishNumberText == null) {
                break missingId;
            }
            id = R.id.img;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.item_layout;
            RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }
            id = R.id.item_title;
            LinearLayout itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }
            id = R.id.iv_fold_status;
            ImageView foldStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (foldStatusIcon == null) {
                break missingId;
            }
            id = R.id.operation_tv;
            TextView operationText = ViewBindings.findChildViewById(rootView, id);
            if (operationText == null) {
                break missingId;
            }
            id = R.id.progress_tranfer;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.select;
            CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (selectCheckBox == null) {
                break missingId;
            }
            id = R.id.tv_task_title;
            TextView taskTitleText = ViewBindings.findChildViewById(rootView, id);
            if (taskTitleText == null) {
                break missingId;
            }
            // Reached only when all twelve lookups returned a view; the cast means a root of any
            // other type fails here with a ClassCastException.
            return new BatchTaskItemBinding((LinearLayout) rootView, failNumberText, fileNameText, fileTimeText,
                    finishNumberText, imageView, itemLayout, itemTitle, foldStatusIcon, operationText, progressBar,
                    selectCheckBox, taskTitleText);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // ends with something like id/file_name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Deliberately thrown as a NullPointerException so a layout without a required view fails
        // at bind time instead of later at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
