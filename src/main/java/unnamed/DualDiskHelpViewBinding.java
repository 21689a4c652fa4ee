/*
 * Holds typed references to the views of the dual_disk_help_view layout, whose root is a
 * LinearLayout with four required children. The inflate overloads inflate the layout and hand the
 * result to bind. bind looks up each child by ID and either builds the binding or throws, naming
 * the first ID it could not find.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

/**
 * DualDiskHelpViewBinding
 *
 */
public final class DualDiskHelpViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView knownText;

    public DualDiskHelpViewBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
        @NonNull ImageView imageView, @NonNull TextView title, @NonNull TextView tvKnown) {
        this.root = rootView;
        this.content = content;
        this.icon = imageView;
        this.title = title;
        this.knownText = tvKnown;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DualDiskHelpViewBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload inflates with no parent and never attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DualDiskHelpViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The layout is always inflated with attachToParent false and then added by hand, so bind
        // receives the layout's own root rather than the parent. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dual_disk_help_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualDiskHelpViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID before searching, so a break leaves id holding the missing
        // view's ID. The success path returns from inside the block, so the code after it runs
        // only after a break.
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_known;
            TextView tvKnown = ViewBindings.findChildViewById(rootView, id);
            if (tvKnown == null) {
                break missingId;
            }

            // The cast assumes the root view is a LinearLayout; any other root type fails here
            // with a ClassCastException.
            return new DualDiskHelpViewBinding((LinearLayout) rootView, content, imageView, title, tvKnown);
        }
        // For example, if the icon view is absent, the message carries the resource name of
        // R.id.icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
