/*
 * View binding for the item_time_header layout: it inflates the layout or wraps an already
 * inflated root, and exposes the checkbox, the time text and the root layout as fields. inflate
 * delegates to bind, which looks up each child by id and throws if one is absent.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class ItemTimeHeaderBinding implements ViewBinding {
    @NotNull
    public final LinearLayout rootView;

    @NotNull
    public final CheckBox cbSelect;

    @NotNull
    public final TextView fileTime;

    /**
     * This is the same object as rootView, because bind casts the root to fill both fields.
     */
    @NotNull
    public final LinearLayout layout;

    public ItemTimeHeaderBinding(@NotNull LinearLayout rootView, @NotNull CheckBox cbSelect,
        @NotNull TextView fileTime, @NotNull LinearLayout layout) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.fileTime = fileTime;
        this.layout = layout;
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static ItemTimeHeaderBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ItemTimeHeaderBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflates with attachToRoot false so that layout params come from parent, then attaches
        // only when asked. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_time_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ItemTimeHeaderBinding bind(@NotNull View rootView) {
        int id;
        // The labelled block keeps the id being looked up in id, so a break leaves it naming the
        // missing view for the error message.
        missingId: {
            id = R.id.cb_select;
            CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }
            id = R.id.file_time;
            TextView fileTime = ViewBindings.findChildViewById(rootView, id);
            if (fileTime == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout layout = (LinearLayout) rootView;
            return new ItemTimeHeaderBinding((LinearLayout) rootView, cbSelect, fileTime, layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
