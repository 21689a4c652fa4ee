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

/**
 * DualDiskHelpViewBinding
 *
 */
public final class DualDiskHelpViewBinding implements ViewBinding {
    @NonNull3
    public final LinearLayout root;

    @NonNull3
    public final TextView content;

    @NonNull3
    public final ImageView icon;

    @NonNull3
    public final TextView title;

    @NonNull3
    public final TextView knownText;

    public DualDiskHelpViewBinding(@NonNull3 LinearLayout rootView, @NonNull3 TextView content,
        @NonNull3 ImageView imageView, @NonNull3 TextView title, @NonNull3 TextView tvKnown) {
        this.root = rootView;
        this.content = content;
        this.icon = imageView;
        this.title = title;
        this.knownText = tvKnown;
    }

    @Override
    @NonNull3
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull3
    public static DualDiskHelpViewBinding inflate(@NonNull3 LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes cannot be resolved against one.
        return inflate(inflater, null, false);
    }

    @NonNull3
    public static DualDiskHelpViewBinding inflate(@NonNull3 LayoutInflater inflater, @Nullable2 ViewGroup parent,
        boolean attachToParent) {
        // Always inflates unattached and adds the view by hand afterwards. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dual_disk_help_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull3
    public static DualDiskHelpViewBinding bind(@NonNull3 View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the first missing view. Views
        // are checked in the order content, icon, title, tv_known.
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

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new DualDiskHelpViewBinding((LinearLayout) rootView, content, imageView, title, tvKnown);
        }
        // The full resource name makes the error message show which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
