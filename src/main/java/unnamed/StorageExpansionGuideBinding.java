/*
 * Binds the views of the activity_storage_expansion_guide layout to typed fields. inflate builds
 * the layout and passes its root to bind. bind looks up the four child views by ID and wraps them
 * with the root, which must be a RelativeLayout. getRoot returns that root, for example to set it
 * as an activity's content view.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class StorageExpansionGuideBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final Button startStorageExpansionButton;

    @NonNull
    public final ImageView ivTopLeft;

    @NonNull
    public final TextView ivTopTitle;

    @NonNull
    public final LinearLayout titleLayout;

    public StorageExpansionGuideBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnStartStorageExpansion,
            @NonNull ImageView ivTopLeft,
            @NonNull TextView ivTopTitle,
            @NonNull LinearLayout titleLayout) {
        this.root = rootView;
        this.startStorageExpansionButton = btnStartStorageExpansion;
        this.ivTopLeft = ivTopLeft;
        this.ivTopTitle = ivTopTitle;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static StorageExpansionGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the layout root receives no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageExpansionGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflate flag should be false since if adding to parent, use parent.addView instead
        View view = inflater.inflate(R.layout.activity_storage_expansion_guide, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException. The inflater was told not to attach, so the view is added exactly
        // once, here.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static StorageExpansionGuideBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before checking the result. Breaking out therefore
        // leaves the ID of the first missing view, checked in the order button, back icon, title,
        // title layout, for the error below.
        missingId: {
            id = R.id.btn_start_storage_expansion;
            Button btnStartStorageExpansion = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnStartStorageExpansion == null) {
                break missingId;
            }

            id = R.id.iv_top_left;
            ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }

            id = R.id.iv_top_title;
            TextView ivTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopTitle == null) {
                break missingId;
            }

            id = R.id.title_layout;
            LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a RelativeLayout.
            return new StorageExpansionGuideBinding((RelativeLayout) rootView,
                    btnStartStorageExpansion,
                    ivTopLeft,
                    ivTopTitle,
                    titleLayout);
        }

        // getResourceName turns the numeric ID into its resource name, so the exception names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
