/*
 * Holds typed references to a permission row's root LinearLayout, its description text and its
 * icon. The inflate overloads create the layout and hand it to bind, which looks up both children
 * and fails straight away, with the resource name of the first one missing.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class PermissionItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout root;

    @androidx.annotation.NonNull
    public final TextView backgroundDesc;

    @androidx.annotation.NonNull
    public final ImageView descIcon;

    public PermissionItemBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull TextView backgroundDesc, @androidx.annotation.NonNull ImageView descIcon) {
        this.root = rootView;
        this.backgroundDesc = backgroundDesc;
        this.descIcon = descIcon;
    }

    @androidx.annotation.NonNull
    public static PermissionItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent and no attach, the returned root is detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PermissionItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here: a given parent only supplies layout params, and attaching
        // is done by hand below. Passing attachToParent as true requires a non-null parent.
        View root = inflater.inflate(R.layout.permission_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PermissionItemBinding bind(@androidx.annotation.NonNull View rootView) {
        int id = R.id.background_desc;
        TextView descView = (TextView) ViewBindings.findChildViewById(rootView, id);
        // The lookups run in field order. A root that is not a LinearLayout fails with a
        // ClassCastException even when both children are found.
        if (descView != null) {
            id = R.id.desc_icon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                return new PermissionItemBinding((LinearLayout) rootView, descView, iconView);
            }
        }

        // id now holds the first view that could not be found
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
