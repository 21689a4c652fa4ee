/*
 * View binding for the fragment_secret_box layout: inflate builds the view tree, and bind looks up
 * the two required TextViews and exposes them with the root LinearLayout.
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
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class NasSecretBoxLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView secretBoxTipOne;

    /**
     * Refers to the same LinearLayout object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final LinearLayout userGuideContentPage;

    @NonNull
    public final TextView userGuideTipOne;

    public NasSecretBoxLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView secretBoxTipOne,
        @NonNull LinearLayout userGuideContentPage, @NonNull TextView userGuideTipOne) {
        this.rootView = rootView;
        this.secretBoxTipOne = secretBoxTipOne;
        this.userGuideContentPage = userGuideContentPage;
        this.userGuideTipOne = userGuideTipOne;
    }

    @NonNull
    public static NasSecretBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving layout params to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NasSecretBoxLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards, so attachToParent true
        // needs a non-null parent or addView fails.
        View root = inflater.inflate(R.layout.fragment_secret_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NasSecretBoxLayoutBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the exception message names the resource that was
        // actually missing.
        int id = R.id.secret_box_tip_one;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            // The root must itself be a LinearLayout; any other root type fails this cast with a
            // ClassCastException.
            LinearLayout linearLayout = (LinearLayout) rootView;
            id = R.id.user_guide_tip_one;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                return new NasSecretBoxLayoutBinding((LinearLayout) rootView, textView, linearLayout, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
