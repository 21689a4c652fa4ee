/*
 * View binding for one log list row whose layout root is itself the TextView, so root and logLine
 * always refer to the same view. The inflate methods inflate the layout without letting the
 * inflater attach it, add it to the parent only when asked, and then delegate to bind.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class LogListItemBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    @NonNull
    public final TextView logLine;

    public LogListItemBinding(@NonNull TextView rootView, @NonNull TextView logLine) {
        this.root = rootView;
        this.logLine = logLine;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.root;
    }

    @NonNull
    public static LogListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; with attachToParent true, addView below runs on
        // parent, so a null parent fails there.
        View root = inflater.inflate(R.layout.log_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogListItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // The root is cast directly, so a layout whose root is not a TextView throws
            // ClassCastException here.
            TextView logLine = (TextView)rootView;

            return new LogListItemBinding((TextView)rootView, logLine);
        }
    }
}
