package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the delete_dialog layout. Every field is looked up once in bind,
 * so after construction none of them is null.
 */
public final class DeleteDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView allButton;

    @NonNull
    public final View cancelButton;

    @NonNull
    public final TextView localButton;

    @NonNull
    public final TextView remoteButton;

    public DeleteDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView allButton, @NonNull View cancelButton, @NonNull TextView localButton, @NonNull TextView remoteButton) {
        this.rootView = rootView;
        this.allButton = allButton;
        this.cancelButton = cancelButton;
        this.localButton = localButton;
        this.remoteButton = remoteButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.delete_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static DeleteDialogBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.all_button;
        TextView allButton = ViewBindings.findChildViewById(rootView, id);
        if (allButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.cancel_button;
        View cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.local_button;
        TextView localButton = ViewBindings.findChildViewById(rootView, id);
        if (localButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.remote_button;
        TextView remoteButton = ViewBindings.findChildViewById(rootView, id);
        if (remoteButton == null) {
            throw missing(rootView, id);
        }
        return new DeleteDialogBinding((LinearLayout) rootView, allButton, cancelButton, localButton, remoteButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
