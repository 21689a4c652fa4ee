/*
 * Binds the layout_file_foot layout, whose root is a LinearLayout and which exposes no child
 * views. Both inflate methods inflate the layout, optionally add it to the parent, then wrap the
 * root through bind.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.fttr.module.nas.R;

public final class LayoutFileFootBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public LayoutFileFootBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public static LayoutFileFootBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attaching, so no parent layout params are applied during inflation.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static LayoutFileFootBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, so bind gets the
        // inflated root rather than the parent. attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_file_foot, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutFileFootBinding bind(@NonNull View view) {
        if (view != null) {
            // The cast throws ClassCastException if the view is not a LinearLayout.
            return new LayoutFileFootBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
