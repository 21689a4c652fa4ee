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
    @AndroidNonNull
    public final LinearLayout root;

    @AndroidNonNull
    public final TextView backgroundDesc;

    @AndroidNonNull
    public final ImageView descIcon;

    public PermissionItemBinding(@AndroidNonNull LinearLayout rootView, @AndroidNonNull TextView backgroundDesc, @AndroidNonNull ImageView descIcon) {
        this.root = rootView;
        this.backgroundDesc = backgroundDesc;
        this.descIcon = descIcon;
    }

    @AndroidNonNull
    public static PermissionItemBinding inflate(@AndroidNonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @AndroidNonNull
    public static PermissionItemBinding inflate(@AndroidNonNull LayoutInflater inflater, @AndroidNullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view manually; attachToParent with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.permission_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @AndroidNonNull
    public static PermissionItemBinding bind(@AndroidNonNull View rootView) {
        // The root must be a LinearLayout. Both children are looked up in order, and id is updated
        // before each lookup.
        int id = R.id.background_desc;
        TextView descView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (descView != null) {
            id = R.id.desc_icon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                return new PermissionItemBinding((LinearLayout) rootView, descView, iconView);
            }
        }

        // id now holds the first view that could not be found
        String name = rootView.getResources().getResourceName(id);
        // A missing child view is reported as NullPointerException naming its resource.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @AndroidNonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
