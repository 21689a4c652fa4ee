/*
 * Holds typed references to the views of the migration result layout. inflate builds
 * R.layout.activity_migration_result and passes its root to bind. bind looks up twenty-one
 * required child views by id in a fixed order and hands them, with the root cast to
 * RelativeLayout, to the constructor. The first id that is not found stops the lookups and raises
 * a NullPointerException naming that id's resource. The constructor only stores its arguments, so
 * its parameter order must match the argument order in bind.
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

/**
 * ViewBinding class for the migration result screen layout.
 */
public final class MigrationResultBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView fileFailCount;

    @NonNull
    public final TextView fileFailDetail;

    @NonNull
    public final TextView fileFinishCount;

    @NonNull
    public final RelativeLayout fileLayout;

    @NonNull
    public final ImageView filesSelect;

    /**
     * Bound from the view with id finish.
     */
    @NonNull
    public final Button finishButton;

    @NonNull
    public final ImageView imageSelect;

    @NonNull
    public final TextView imageVideoFailCount;

    @NonNull
    public final TextView imageVideoFailDetail;

    @NonNull
    public final TextView imageVideoFinishCount;

    @NonNull
    public final RelativeLayout imgLayout;

    @NonNull
    public final ImageView ivFile;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivTopLeft;

    @NonNull
    public final LinearLayout note;

    @NonNull
    public final ImageView resultImage;

    @NonNull
    public final TextView resultNote;

    @NonNull
    public final TextView resultTitle;

    /**
     * Bound from the view with id retry.
     */
    @NonNull
    public final Button retryButton;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView titleValue;

    /**
     * Parameters finish and retry are stored as finishButton and retryButton; every other
     * parameter goes to the field of the same name.
     */
    public MigrationResultBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView fileFailCount,
            @NonNull TextView fileFailDetail,
            @NonNull TextView fileFinishCount,
            @NonNull RelativeLayout fileLayout,
            @NonNull ImageView filesSelect,
            @NonNull Button finish,
            @NonNull ImageView imageSelect,
            @NonNull TextView imageVideoFailCount,
            @NonNull TextView imageVideoFailDetail,
            @NonNull TextView imageVideoFinishCount,
            @NonNull RelativeLayout imgLayout,
            @NonNull ImageView ivFile,
            @NonNull ImageView ivImage,
            @NonNull ImageView ivTopLeft,
            @NonNull LinearLayout note,
            @NonNull ImageView resultImage,
            @NonNull TextView resultNote,
            @NonNull TextView resultTitle,
            @NonNull Button retry,
            @NonNull LinearLayout titleLayout,
            @NonNull TextView titleValue) {
        this.rootView = rootView;
        this.fileFailCount = fileFailCount;
        this.fileFailDetail = fileFailDetail;
        this.fileFinishCount = fileFinishCount;
        this.fileLayout = fileLayout;
        this.filesSelect = filesSelect;
        this.finishButton = finish;
        this.imageSelect = imageSelect;
        this.imageVideoFailCount = imageVideoFailCount;
        this.imageVideoFailDetail = imageVideoFailDetail;
        this.imageVideoFinishCount = imageVideoFinishCount;
        this.imgLayout = imgLayout;
        this.ivFile = ivFile;
        this.ivImage = ivImage;
        this.ivTopLeft = ivTopLeft;
        this.note = note;
        this.resultImage = resultImage;
        this.resultNote = resultNote;
        this.resultTitle = resultTitle;
        this.retryButton = retry;
        this.titleLayout = titleLayout;
        this.titleValue = titleValue;
    }

    /**
     * Returns the root as RelativeLayout, so callers get the concrete type rather than View.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the migration result layout.
     *
     * @param inflater the LayoutInflater instance
     * @return MigrationResultBinding instance
     */
    @NonNull
    public static MigrationResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and takes no layout parameters from
        // a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the migration result layout and optionally attaches it to a parent.
     *
     * @param inflater the LayoutInflater instance
     * @param parent optional parent ViewGroup
     * @param attachToParent whether to attach the inflated view to the parent
     * @return MigrationResultBinding instance
     */
    @NonNull
    public static MigrationResultBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Always inflates with attachToParent false, so the value bind receives is the layout's
        // own root and not the parent.
        View root = inflater.inflate(R.layout.activity_migration_result, parent, false);
        if (attachToParent) {
            // Attaching is done here by hand, so parent must be non-null whenever attachToParent
            // is true.
            parent.addView(root);
        }
        // The returned binding holds the same root that was just added to parent, if one was.
        return bind(root);
    }

    /**
     * Binds view references from an existing root view.
     *
     * @param rootView the root view of the layout
     * @return MigrationResultBinding instance
     */
    @NonNull
    public static MigrationResultBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it identifies the view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block; the block ends in a return, so the
        // code after it runs only when a view is missing.
        missingId: {
            id = R.id.file_fail_count;
            // findChildViewById searches the views under rootView; a null result for any required
            // id ends binding.
            TextView fileFailCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileFailCount == null) {
                break missingId;
            }

            id = R.id.file_fail_detail;
            TextView fileFailDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileFailDetail == null) {
                break missingId;
            }

            id = R.id.file_finish_count;
            TextView fileFinishCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fileFinishCount == null) {
                break missingId;
            }

            id = R.id.file_layout;
            // The cast expects a RelativeLayout; a view of another class under this id throws
            // ClassCastException instead of the missing-view exception.
            RelativeLayout fileLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (fileLayout == null) {
                break missingId;
            }

            id = R.id.files_select;
            ImageView filesSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (filesSelect == null) {
                break missingId;
            }

            id = R.id.finish;
            // Held in the local finish and stored as finishButton through the constructor.
            Button finish = (Button) ViewBindings.findChildViewById(rootView, id);
            if (finish == null) {
                break missingId;
            }

            id = R.id.image_select;
            ImageView imageSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSelect == null) {
                break missingId;
            }

            id = R.id.image_video_fail_count;
            TextView imageVideoFailCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imageVideoFailCount == null) {
                break missingId;
            }

            id = R.id.image_video_fail_detail;
            TextView imageVideoFailDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imageVideoFailDetail == null) {
                break missingId;
            }

            id = R.id.image_video_finish_count;
            TextView imageVideoFinishCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imageVideoFinishCount == null) {
                break missingId;
            }

            id = R.id.img_layout;
            RelativeLayout imgLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (imgLayout == null) {
                break missingId;
            }

            id = R.id.iv_file;
            ImageView ivFile = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFile == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.iv_top_left;
            ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }

            id = R.id.note;
            LinearLayout note = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.result_image;
            ImageView resultImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (resultImage == null) {
                break missingId;
            }

            id = R.id.result_note;
            TextView resultNote = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (resultNote == null) {
                break missingId;
            }

            id = R.id.result_title;
            TextView resultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (resultTitle == null) {
                break missingId;
            }

            id = R.id.retry;
            // Held in the local retry and stored as retryButton through the constructor.
            Button retry = (Button) ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }

            id = R.id.title_layout;
            LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.title_value;
            // Last lookup; if it fails, the message still names title_value, because id was set
            // just before the lookup.
            TextView titleValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleValue == null) {
                break missingId;
            }

            // Reached only when all twenty-one views exist; casting rootView to RelativeLayout
            // throws ClassCastException if the root is of another type.
            return new MigrationResultBinding(
                    (RelativeLayout) rootView, fileFailCount, fileFailDetail, fileFinishCount,
                    fileLayout, filesSelect, finish, imageSelect, imageVideoFailCount,
                    imageVideoFailDetail, imageVideoFinishCount, imgLayout, ivFile,
                    ivImage, ivTopLeft, note, resultImage, resultNote,
                    resultTitle, retry, titleLayout, titleValue
            );
        }
        // getResourceName gives the full package:type/entry name of the id for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        // A layout without a required view gets no partial binding; the caller receives this
        // exception instead.
        throw new NullPointerException("Missing required view with ID: " + missingIdName);
    }
}
