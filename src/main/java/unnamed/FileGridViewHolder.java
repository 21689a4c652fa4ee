package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;

/**
 * One cell of a file grid (file_grid_item): thumbnail or type icon, name, time and size, the
 * no-source mark and a check box in edit mode.
 */
public class FileGridViewHolder extends BindingViewHolder {
    public final ImageView thumbnail;

    public final CheckBox selectCheckBox;

    public final TextView nameText;

    public final TextView timeText;

    public final TextView sizeText;

    public final ImageView noSourceShadow;

    public final ImageView noSource;

    public final ImageView cloudBackupStatus;

    public FileGridViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.photo);
        selectCheckBox = itemView.findViewById(R.id.file_select);
        nameText = itemView.findViewById(R.id.file_name);
        timeText = itemView.findViewById(R.id.file_time);
        sizeText = itemView.findViewById(R.id.file_size);
        noSourceShadow = itemView.findViewById(R.id.file_no_source_shadow);
        noSource = itemView.findViewById(R.id.file_no_source);
        cloudBackupStatus = itemView.findViewById(R.id.cloud_backup_status);
    }

    public void bind(NasFile file, Boolean isEditMode, Activity activity) {
        boolean editing = Boolean.TRUE.equals(isEditMode);
        selectCheckBox.setVisibility(editing ? View.VISIBLE : View.GONE);
        selectCheckBox.setChecked(file.isSelected());
        nameText.setText(file.getDisplayName());
        timeText.setText(LocalizedDateUtil.formatDateTime(file.getModifyTime()));
        cloudBackupStatus.setVisibility(View.GONE);
        if (file.isFolder()) {
            sizeText.setVisibility(View.INVISIBLE);
            noSourceShadow.setVisibility(View.GONE);
            noSource.setVisibility(View.GONE);
            thumbnail.setImageResource(R.drawable.ic_default_folder);
            return;
        }
        sizeText.setVisibility(View.VISIBLE);
        sizeText.setText(SizeFormatter.formatSize(file.getFileSize()));
        FileViewUtil.showNoSourceState(noSourceShadow, noSource, file);
        if (activity != null && (file.isImage() || file.isVideo())) {
            ThumbnailLoadUtil.loadPictureThumbnailFirst(activity, thumbnail, file);
        } else {
            thumbnail.setImageResource(ThumbnailLoadUtil.getIconResource(file));
        }
    }
}
