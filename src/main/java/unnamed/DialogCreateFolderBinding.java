package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * View binding for R.layout.dialog_create_folder.
 */
public final class DialogCreateFolderBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final EditText nameInput;

    private DialogCreateFolderBinding(LinearLayout rootView, EditText nameInput) {
        this.rootView = rootView;
        this.nameInput = nameInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCreateFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCreateFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_create_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCreateFolderBinding bind(View rootView) {
        EditText nameInput = ViewBindings.findChildViewById(rootView, R.id.name_input);
        if (nameInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.name_input));
        }
        return new DialogCreateFolderBinding((LinearLayout) rootView, nameInput);
    }
}
