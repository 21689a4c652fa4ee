/*
 * View binding for the log_activity layout, whose root view is a FrameLayout. The inflate methods
 * create the view and then pass it to bind, which wraps it. getRoot returns that FrameLayout.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.fttr.module.nas.R;

public final class LogActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    
    public LogActivityBinding(@NonNull FrameLayout root) {
        super();
        this.root = root;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
    
    @NonNull
    public static LogActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LogActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view by hand afterwards, so the
        // parent's layout params are still used.
        final View view = inflater.inflate(R.layout.log_activity, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }
    
    @NonNull
    public static LogActivityBinding bind(@NonNull final View rootView) {
        // Passing null gets a NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the root of the view is not a FrameLayout.
        return new LogActivityBinding((FrameLayout)rootView);
    }
}
