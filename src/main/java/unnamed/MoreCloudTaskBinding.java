package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the more_cloud_task layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class MoreCloudTaskBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View editBar;

    @NonNull
    public final View editCancelButton;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final View normalBar;

    @NonNull
    public final TextView titleText;

    public MoreCloudTaskBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull View editBar, @NonNull View editCancelButton, @NonNull FrameLayout fragmentContainer, @NonNull View normalBar, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.editBar = editBar;
        this.editCancelButton = editCancelButton;
        this.fragmentContainer = fragmentContainer;
        this.normalBar = normalBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreCloudTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreCloudTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.more_cloud_task, parent, false);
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
    public static MoreCloudTaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.edit_bar;
            View editBar = ViewBindings.findChildViewById(rootView, id);
            if (editBar == null) {
                break missingId;
            }

            id = R.id.edit_cancel_button;
            View editCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (editCancelButton == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.normal_bar;
            View normalBar = ViewBindings.findChildViewById(rootView, id);
            if (normalBar == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new MoreCloudTaskBinding((LinearLayout) rootView, backButton, editBar, editCancelButton, fragmentContainer, normalBar, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
