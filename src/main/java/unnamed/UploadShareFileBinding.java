package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the upload_share_file layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class UploadShareFileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View descriptionDivider;

    @NonNull
    public final EditText descriptionInput;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView selectAllButton;

    @NonNull
    public final TextView selectedCountText;

    @NonNull
    public final View titleLabel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Spinner typeSpinner;

    @NonNull
    public final View uploadButton;

    public UploadShareFileBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull View descriptionDivider, @NonNull EditText descriptionInput, @NonNull RecyclerView recyclerView, @NonNull ImageView selectAllButton, @NonNull TextView selectedCountText, @NonNull View titleLabel, @NonNull TextView titleText, @NonNull Spinner typeSpinner, @NonNull View uploadButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.descriptionDivider = descriptionDivider;
        this.descriptionInput = descriptionInput;
        this.recyclerView = recyclerView;
        this.selectAllButton = selectAllButton;
        this.selectedCountText = selectedCountText;
        this.titleLabel = titleLabel;
        this.titleText = titleText;
        this.typeSpinner = typeSpinner;
        this.uploadButton = uploadButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UploadShareFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UploadShareFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.upload_share_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing throws NullPointerException naming
     * its id.
     */
    @NonNull
    public static UploadShareFileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.description_divider;
            View descriptionDivider = ViewBindings.findChildViewById(rootView, id);
            if (descriptionDivider == null) {
                break missingId;
            }

            id = R.id.description_input;
            EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
            if (descriptionInput == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.select_all_button;
            ImageView selectAllButton = ViewBindings.findChildViewById(rootView, id);
            if (selectAllButton == null) {
                break missingId;
            }

            id = R.id.selected_count_text;
            TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
            if (selectedCountText == null) {
                break missingId;
            }

            id = R.id.title_label;
            View titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.type_spinner;
            Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (typeSpinner == null) {
                break missingId;
            }

            id = R.id.upload_button;
            View uploadButton = ViewBindings.findChildViewById(rootView, id);
            if (uploadButton == null) {
                break missingId;
            }

            return new UploadShareFileBinding((LinearLayout) rootView, backButton, descriptionDivider, descriptionInput, recyclerView, selectAllButton, selectedCountText, titleLabel, titleText, typeSpinner, uploadButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
