/*
 * View binding for the nas_input_dialog layout. inflate builds the layout and hands its root to
 * bind, which finds each required child by id and wraps them all, with the root, in one holder of
 * final fields. bind checks the ids in a fixed order inside a labeled block. The first id it
 * cannot find breaks out of the block and leads to a NullPointerException naming that id's
 * resource.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.NasEditTextWithRangeNumber;
import com.huawei.fttr.module.nas.R;

public final class NasInputDialogBinding implements ViewBinding {

    /**
     * Outermost view of the layout; bind casts the given root to LinearLayout, so the layout's
     * root must be one.
     */
    @NonNull
    public final LinearLayout rootView;


    @NonNull
    public final LinearLayout dialogEditContainer;


    @NonNull
    public final TextView dialogEditSubContent;


    @NonNull
    public final View lineView;


    /**
     * The view found under nas_dialog_edit must be of this custom edit text class, or the
     * assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final NasEditTextWithRangeNumber nasDialogEdit;


    @NonNull
    public final Button nasNegativeBtn;


    @NonNull
    public final Button nasPositiveBtn;


    @NonNull
    public final TextView nasTvMessage;


    @NonNull
    public final TextView tvTitle;

    public NasInputDialogBinding(@NonNull LinearLayout rootView,
                                 @NonNull LinearLayout dialogEditContainer,
                                 @NonNull TextView dialogEditSubContent,
                                 @NonNull View lineView,
                                 @NonNull NasEditTextWithRangeNumber nasDialogEdit,
                                 @NonNull Button nasNegativeBtn,
                                 @NonNull Button nasPositiveBtn,
                                 @NonNull TextView nasTvMessage,
                                 @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.dialogEditContainer = dialogEditContainer;
        this.dialogEditSubContent = dialogEditSubContent;
        this.lineView = lineView;
        this.nasDialogEdit = nasDialogEdit;
        this.nasNegativeBtn = nasNegativeBtn;
        this.nasPositiveBtn = nasPositiveBtn;
        this.nasTvMessage = nasTvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static NasInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static NasInputDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always asked not to attach, and addView is done here only when requested;
        // with attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.nas_input_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static NasInputDialogBinding bind(@NonNull View rootView) {

        // id is declared outside the block so that after a break it still holds the id that was
        // not found.
        int id;
        // Each lookup sets id first and breaks out on null, so reaching the return means all eight
        // children were found.
        missingId:
        {
            id = R.id.dialog_edit_container;
            LinearLayout dialogEditContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogEditContainer == null) {
                break missingId;
            }

            id = R.id.dialog_edit_sub_content;
            TextView dialogEditSubContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogEditSubContent == null) {
                break missingId;
            }

            id = R.id.line_view;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.nas_dialog_edit;
            NasEditTextWithRangeNumber nasDialogEdit = ViewBindings.findChildViewById(rootView, id);
            if (nasDialogEdit == null) {
                break missingId;
            }

            id = R.id.nas_negative_btn;
            Button nasNegativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (nasNegativeBtn == null) {
                break missingId;
            }

            id = R.id.nas_positive_btn;
            Button nasPositiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (nasPositiveBtn == null) {
                break missingId;
            }

            id = R.id.nas_tv_message;
            TextView nasTvMessage = ViewBindings.findChildViewById(rootView, id);
            if (nasTvMessage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the passed root to be a LinearLayout; any other view type throws
            // ClassCastException here.
            return new NasInputDialogBinding(
                    (LinearLayout) rootView,
                    dialogEditContainer,
                    dialogEditSubContent,
                    lineView,
                    nasDialogEdit,
                    nasNegativeBtn,
                    nasPositiveBtn,
                    nasTvMessage,
                    tvTitle);
        }
        // Turns the numeric id into its resource name, in the form package:id/tv_title, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
