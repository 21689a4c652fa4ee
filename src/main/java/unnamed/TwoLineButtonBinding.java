/*
 * Typed access to the two_line_button layout: a RelativeLayout root holding two text views with
 * the platform ids android.R.id.text1 and android.R.id.text2. inflate builds the view tree, and
 * bind checks that both views exist before it constructs the binding.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class TwoLineButtonBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    public TwoLineButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView text1, @NonNull TextView text2) {
        this.rootView = rootView;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoLineButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoLineButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches here; attaching is done by addView below and needs a
        // non-null parent, while a given parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.two_line_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoLineButtonBinding bind(@NonNull View rootView) {
        // The id of the first missing view is reported in the exception below.
        int id;
        // id is set before each lookup, so when text1 is present but text2 is not, the exception
        // names android.R.id.text2.
        missingId: {
            id = android.R.id.text1;
            TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = android.R.id.text2;
            TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new TwoLineButtonBinding((RelativeLayout) rootView, text1, text2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
