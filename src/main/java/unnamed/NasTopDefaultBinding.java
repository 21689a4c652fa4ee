/*
 * Binds a top-bar layout into typed fields: a RelativeLayout root holding left and right
 * ImageViews and a TextView title. The inflate overloads create the view from the layout resource
 * and hand it to bind. bind looks up each child by id and builds the binding, or throws with the
 * name of the first id it could not find.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class NasTopDefaultBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivTopLeft;

    @NonNull
    public final ImageView ivTopRight;

    /**
     * Despite its prefix, this field holds a TextView, not an ImageView.
     */
    @NonNull
    public final TextView ivTopTitle;

    public NasTopDefaultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTopLeft,
            @NonNull ImageView ivTopRight, @NonNull TextView ivTopTitle) {
        this.rootView = rootView;
        this.ivTopLeft = ivTopLeft;
        this.ivTopRight = ivTopRight;
        this.ivTopTitle = ivTopTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NasTopDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout parameters from a container are not applied and the view is not
        // attached.
        return NasTopDefaultBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static NasTopDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, because inflating with attach set to true would return the
        // parent instead of the layout root that bind needs.
        View root = inflater.inflate(R.layout.nas_top_default_v3, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return NasTopDefaultBinding.bind(root);
    }

    @NonNull
    public static NasTopDefaultBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the view that was
        // missing, so the code after the block can name it.
        missingId: {
            id = R.id.iv_top_left;
            ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }

            id = R.id.iv_top_right;
            ImageView ivTopRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopRight == null) {
                break missingId;
            }

            id = R.id.iv_top_title;
            TextView ivTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; a different root type
            // throws ClassCastException.
            return new NasTopDefaultBinding((RelativeLayout) rootView, ivTopLeft, ivTopRight,
                    ivTopTitle);
        }
        // Converts the numeric id into its resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
