/*
 * Holds typed references to the child views of the photo_grid_item layout, whose root is a
 * RelativeLayout. The inflate overloads inflate that layout and hand its root to bind, which looks
 * up each child by ID and stops at the first one missing. The constructor only stores the views it
 * is given, so bind is the path that ensures all of them exist.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class PhotoGridItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final TextView backUpStatus;

    @androidx.annotation.NonNull
    public final ImageView cloudBackupStatus;

    @androidx.annotation.NonNull
    public final CheckBox fileSelect;

    @androidx.annotation.NonNull
    public final ImageView imViewFullMap;

    @androidx.annotation.NonNull
    public final ImageView imageNoSource;

    @androidx.annotation.NonNull
    public final RelativeLayout imageNoSourceShadow;

    @androidx.annotation.NonNull
    public final ImageView photo;

    @androidx.annotation.NonNull
    public final ImageView photoGridShadowCloudstatus;

    @androidx.annotation.NonNull
    public final ImageView photoGridShadowWaiting;

    @androidx.annotation.NonNull
    public final TextView remainingDays;

    @androidx.annotation.NonNull
    public final TextView videoDuration;

    @androidx.annotation.NonNull
    public final TextView videoFileName;

    /**
     * Typed as plain View, so bind stores whatever view carries this ID without a cast.
     */
    @androidx.annotation.NonNull
    public final View videoShadow;

    /**
     * Stores each view without checks; a caller building the binding by hand must supply all
     * thirteen children itself.
     */
    public PhotoGridItemBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull TextView backUpStatus,
        @androidx.annotation.NonNull ImageView cloudBackupStatus, @androidx.annotation.NonNull CheckBox fileSelect,
        @androidx.annotation.NonNull ImageView imViewFullMap, @androidx.annotation.NonNull ImageView imageNoSource,
        @androidx.annotation.NonNull RelativeLayout imageNoSourceShadow, @androidx.annotation.NonNull ImageView photo,
        @androidx.annotation.NonNull ImageView photoGridShadowCloudstatus, @androidx.annotation.NonNull ImageView photoGridShadowWaiting,
        @androidx.annotation.NonNull TextView remainingDays, @androidx.annotation.NonNull TextView videoDuration,
        @androidx.annotation.NonNull TextView videoFileName, @androidx.annotation.NonNull View videoShadow) {
        this.rootView = rootView;
        this.backUpStatus = backUpStatus;
        this.cloudBackupStatus = cloudBackupStatus;
        this.fileSelect = fileSelect;
        this.imViewFullMap = imViewFullMap;
        this.imageNoSource = imageNoSource;
        this.imageNoSourceShadow = imageNoSourceShadow;
        this.photo = photo;
        this.photoGridShadowCloudstatus = photoGridShadowCloudstatus;
        this.photoGridShadowWaiting = photoGridShadowWaiting;
        this.remainingDays = remainingDays;
        this.videoDuration = videoDuration;
        this.videoFileName = videoFileName;
        this.videoShadow = videoShadow;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static PhotoGridItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PhotoGridItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the parent still supplies layout parameters, and
        // attachment is done by hand below only when asked for.
        View root = inflater.inflate(R.layout.photo_grid_item, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        // bind runs on the root whether or not it was attached, so the lookups behave the same in
        // both cases.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PhotoGridItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Look up every required child view; the first missing one is reported by its resource name.
        int id;
        // Each failed check breaks out of this labeled block, skipping the constructor call and
        // leaving id set to the ID that failed; for example, if photo is absent, id holds
        // R.id.photo when the block exits.
        missingId: {
            id = R.id.back_up_status;
            // findChildViewById gives null when no view has this ID; a view with the ID but of
            // another type fails the cast with a ClassCastException instead of reaching the
            // missing-view path.
            TextView backUpStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (backUpStatus == null) {
                break missingId;
            }

            id = R.id.cloud_backup_status;
            ImageView cloudBackupStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cloudBackupStatus == null) {
                break missingId;
            }

            id = R.id.file_select;
            CheckBox fileSelect = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (fileSelect == null) {
                break missingId;
            }

            id = R.id.im_view_full_map;
            ImageView imViewFullMap = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imViewFullMap == null) {
                break missingId;
            }

            id = R.id.image_no_source;
            ImageView imageNoSource = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageNoSource == null) {
                break missingId;
            }

            id = R.id.image_no_source_shadow;
            RelativeLayout imageNoSourceShadow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (imageNoSourceShadow == null) {
                break missingId;
            }

            id = R.id.photo;
            ImageView photo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.photo_grid_shadow_cloudstatus;
            ImageView photoGridShadowCloudstatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoGridShadowCloudstatus == null) {
                break missingId;
            }

            id = R.id.photo_grid_shadow_waiting;
            ImageView photoGridShadowWaiting = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoGridShadowWaiting == null) {
                break missingId;
            }

            id = R.id.remaining_days;
            TextView remainingDays = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (remainingDays == null) {
                break missingId;
            }

            id = R.id.video_duration;
            TextView videoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (videoDuration == null) {
                break missingId;
            }

            id = R.id.video_file_name;
            TextView videoFileName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (videoFileName == null) {
                break missingId;
            }

            id = R.id.video_shadow;
            // No cast is needed, since the field accepts any View.
            View videoShadow = ViewBindings.findChildViewById(rootView, id);
            if (videoShadow == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned a view.
            return new PhotoGridItemBinding((RelativeLayout) rootView, backUpStatus,
                cloudBackupStatus, fileSelect, imViewFullMap, imageNoSource, imageNoSourceShadow,
                photo, photoGridShadowCloudstatus, photoGridShadowWaiting, remainingDays,
                videoDuration, videoFileName, videoShadow);
        }
        // getResourceName turns the numeric ID into its full resource name for the message, and
        // throws Resources.NotFoundException if the ID cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the child the layout lacks, so a layout that drops or renames a
        // required view fails here at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
