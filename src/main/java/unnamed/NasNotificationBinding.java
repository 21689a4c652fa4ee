/*
 * Holds typed references to the root RelativeLayout of the nas_notification layout and to its four
 * child views. Callers either use inflate, which inflates the layout and passes the root to bind,
 * or call bind on an existing view. bind looks up each child by ID in a fixed order and builds the
 * binding only when all four are found.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

/**
 * The type Nas notification binding.
 *
 */
public final class NasNotificationBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView completedText;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ProgressBar uploadTaskSchedule;

    public NasNotificationBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView completedText, @NonNull ImageView leftImage,
        @NonNull TextView statusText, @NonNull ProgressBar uploadTaskSchedule) {
        this.rootView = rootView;
        this.completedText = completedText;
        this.leftImage = leftImage;
        this.statusText = statusText;
        this.uploadTaskSchedule = uploadTaskSchedule;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NasNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NasNotificationBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root rather than the
        // parent. Any attachment is done separately by addView, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.nas_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NasNotificationBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup, so when the labeled block is left early it names
        // exactly the view that was not found.
        int id;
        missingId:
        {
            id = R.id.completed_text;
            TextView completedText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (completedText == null) {
                break missingId;
            }

            id = R.id.left_image;
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.upload_task_schedule;
            ProgressBar uploadTaskSchedule = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (uploadTaskSchedule == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a RelativeLayout
            // fails here with a ClassCastException.
            return new NasNotificationBinding((RelativeLayout) rootView, completedText, leftImage,
                statusText, uploadTaskSchedule);
        }
        // Reached only through a break; the resource name of the missing ID is resolved for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
