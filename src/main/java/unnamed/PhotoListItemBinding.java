/*
 * Binds the photo_list_item layout. inflate builds the view tree, and bind looks up the four
 * required children by ID and stores them with the root in fields a to e. A missing child stops
 * binding with an exception naming its ID.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

public final class PhotoListItemBinding implements ViewBinding {
    /**
     * As assigned in the constructor, a holds the root LinearLayout returned by getRoot, b the
     * select CheckBox, c the file time text, d the photo grid RecyclerView and e the inner layout.
     */
    @NonNull
    public final LinearLayout a;

    @NonNull
    public final CheckBox b;

    @NonNull
    public final TextView c;

    @NonNull
    public final RecyclerView d;

    @NonNull
    public final LinearLayout e;

    public PhotoListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
        @NonNull TextView fileTime, @NonNull RecyclerView gridPhoto, @NonNull LinearLayout layout) {
        this.a = rootView;
        this.b = cbSelect;
        this.c = fileTime;
        this.d = gridPhoto;
        this.e = layout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return a;
    }

    @NonNull
    public static PhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflates with attachToParent false, so the parent only supplies layout parameters, and
        // then adds the view by hand. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.photo_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoListItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a break leaves the labeled block it names the
        // first missing view. No further lookups run after a miss.
        int id;
        missingId:
        {
            id = R.id.cb_select;
            CheckBox cbSelect = (CheckBox) ViewBindingUtils.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.file_time;
            TextView fileTime = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
            if (fileTime == null) {
                break missingId;
            }

            id = R.id.grid_photo;
            RecyclerView gridPhoto = (RecyclerView) ViewBindingUtils.findChildViewById(rootView, id);
            if (gridPhoto == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = (LinearLayout) ViewBindingUtils.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose top view has another type fails
            // here with ClassCastException.
            return new PhotoListItemBinding((LinearLayout) rootView, cbSelect, fileTime, gridPhoto, layout);
        }
        // Converts the numeric ID of the missing view into its resource name for the message.
        String missingId = rootView.getResources()
            .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
