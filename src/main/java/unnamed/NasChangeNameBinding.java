/*
 * View binding for the nas_dailog_change_name layout. inflate builds the layout, attaches it to
 * the parent when asked and hands the root to bind. bind looks up the required et_name child and
 * pairs it with the root, which it casts to LinearLayout. If the child is absent, bind throws a
 * NullPointerException naming the missing resource.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.NasEditTextWithClear;
import com.huawei.fttr.module.nas.R;

public final class NasChangeNameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NasEditTextWithClear nameEditText;

    public NasChangeNameBinding(@NonNull LinearLayout rootView,
                                @NonNull NasEditTextWithClear etName) {
        this.rootView = rootView;
        this.nameEditText = etName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NasChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NasChangeNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs. The view is then added by hand, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.nas_dailog_change_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NasChangeNameBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the block means the required view was not found.
        missingId:
        {
            id = R.id.et_name;
            NasEditTextWithClear nameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nameEditText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new NasChangeNameBinding((LinearLayout) rootView, nameEditText);
        }
        // id still holds the value looked up inside the block, so the message names the view that
        // was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
