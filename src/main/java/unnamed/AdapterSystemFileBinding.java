/*
 * Binds one file row layout, with name, time and type views, to typed fields; inflate builds the
 * row and bind looks up the three required children by ID, returning the binding or throwing with
 * the first missing ID's name.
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

/** Class for adapter_system_file.xml file, provide binding mode. */
public final class AdapterSystemFileBinding implements ViewBinding {
    /**
     * Root of the row; bind casts the view it gets to LinearLayout, so the layout must have one at
     * its top.
     */
    @NonNull public final LinearLayout rootView;

    @NonNull public final TextView fileName;

    @NonNull public final TextView fileTime;

    @NonNull public final ImageView fileType;


    public AdapterSystemFileBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView fileName,
            @NonNull TextView fileTime,
            @NonNull ImageView fileType) {

        this.rootView = rootView;
        this.fileName = fileName;
        this.fileTime = fileTime;
        this.fileType = fileType;
    }

    /**
     * To get the root view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Use ViewBinding mode to load "adapter_system_file.xml" layout.
     */
    @NonNull
    public static AdapterSystemFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Use ViewBinding mode to Load "adapter_system_file.xml" layout.
     */
    @NonNull
    public static AdapterSystemFileBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; attachment happens only through the addView below,
        // and otherwise parent just shapes the root's layout params.
        View root = inflater.inflate(R.layout.adapter_system_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Use ViewBinding mode to Load "adapter_system_file.xml" layout.
     */
    @NonNull
    public static AdapterSystemFileBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after the break out of the labeled block, it names the
        // view that was not found.
        int id;
        missingId:
        {
            id = R.id.file_name;
            TextView fileName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.file_time;
            TextView fileTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileTime == null) {
                break missingId;
            }

            id = R.id.file_type;
            ImageView fileType = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fileType == null) {
                break missingId;
            }

            return new AdapterSystemFileBinding((LinearLayout) rootView, fileName, fileTime, fileType);
        }
        // Example: if file_time is missing, id still equals R.id.file_time and the message ends
        // with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
