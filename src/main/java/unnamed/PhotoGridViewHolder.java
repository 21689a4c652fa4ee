package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;

/**
 * One square cell of a photo grid (photo_grid_item): thumbnail, video duration, the no-source
 * mark, the backup state, and in edit mode the check box and the full-view button.
 */
public class PhotoGridViewHolder extends BaseGridViewHolder {
    public final ImageView thumbnailView;

    public final CheckBox selectCheckBox;

    public final ImageView zoomButton;

    public final ImageView previewView;

    public final TextView videoDuration;

    public final View videoShadow;

    public final TextView backupStatus;

    public final ImageView cloudBackupStatus;

    public final TextView remainingDays;

    public final View noSourceShadow;

    public final View noSource;

    public final Activity activity;

    public final boolean hideBackup;

    public final boolean needRemainDays;

    public final int srcType;

    public PhotoGridViewHolder(View itemView, Activity activity, int srcType) {
        this(itemView, true, false, activity, srcType);
    }

    public PhotoGridViewHolder(View itemView, boolean hideBackup, boolean needRemainDays, Activity activity) {
        this(itemView, hideBackup, needRemainDays, activity, -1);
    }

    private PhotoGridViewHolder(View itemView, boolean hideBackup, boolean needRemainDays, Activity activity,
        int srcType) {
        super(itemView);
        this.activity = activity;
        this.hideBackup = hideBackup;
        this.needRemainDays = needRemainDays;
        this.srcType = srcType;
        thumbnailView = itemView.findViewById(R.id.photo);
        selectCheckBox = itemView.findViewById(R.id.file_select);
        zoomButton = itemView.findViewById(R.id.im_view_full_map);
        previewView = zoomButton;
        videoDuration = itemView.findViewById(R.id.video_duration);
        videoShadow = itemView.findViewById(R.id.video_shadow);
        backupStatus = itemView.findViewById(R.id.back_up_status);
        cloudBackupStatus = itemView.findViewById(R.id.cloud_backup_status);
        remainingDays = itemView.findViewById(R.id.remaining_days);
        noSourceShadow = itemView.findViewById(R.id.image_no_source_shadow);
        noSource = itemView.findViewById(R.id.image_no_source);
    }

    @Override
    public void bind(NasFile file, Boolean isEditMode) {
        if (file == null) {
            return;
        }
        boolean isVideo = file.isVideo();
        videoDuration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        videoShadow.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            videoDuration.setText(LocalizedDateUtil.formatDurationMinSec(file.getDuration()));
        }
        if (hideBackup) {
            backupStatus.setVisibility(View.GONE);
            cloudBackupStatus.setVisibility(View.GONE);
        }
        remainingDays.setVisibility(needRemainDays ? View.VISIBLE : View.GONE);
        FileViewUtil.showNoSourceState(noSourceShadow, noSource, file);
        if (activity != null) {
            ThumbnailLoadUtil.loadPictureThumbnailFirst(activity, thumbnailView, file);
        }
        bindSelection(file, isEditMode);
    }

    /**
     * Light rebind: only the edit-mode check box and the full-view button follow the file's
     * selection.
     */
    public void bindSelection(NasFile file, Boolean isEditMode) {
        boolean editing = Boolean.TRUE.equals(isEditMode);
        selectCheckBox.setVisibility(editing ? View.VISIBLE : View.GONE);
        zoomButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (file != null) {
            selectCheckBox.setChecked(file.isSelected());
        }
    }
}
