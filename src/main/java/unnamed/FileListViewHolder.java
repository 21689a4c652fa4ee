package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;

/**
 * One row of a file list (file_item_view): icon or thumbnail, name, time and size, the cloud and
 * no-source marks, a check box in edit mode and, where the list has one, the row's menu button.
 */
public class FileListViewHolder extends BindingViewHolder {
    public final ImageView fileIcon;

    public final TextView fileName;

    public final TextView fileTime;

    public final TextView splitSignal;

    public final TextView fileSize;

    public final CheckBox fileSelect;

    public final ImageView cloudBackupStatus;

    public final ImageView noSourceShadow;

    public final ImageView noSource;

    public final LinearLayout fileMenu;

    public Activity activity;

    /**
     * Whether the row shows its menu button.
     */
    public boolean showMenu;

    public FileListViewHolder(View itemView) {
        this(null, itemView, false);
    }

    public FileListViewHolder(Activity activity, View itemView, boolean showMenu) {
        super(itemView);
        this.activity = activity;
        this.showMenu = showMenu;
        fileIcon = itemView.findViewById(R.id.file_icon);
        fileName = itemView.findViewById(R.id.file_name);
        fileTime = itemView.findViewById(R.id.file_time);
        splitSignal = itemView.findViewById(R.id.split_signal);
        fileSize = itemView.findViewById(R.id.file_size);
        fileSelect = itemView.findViewById(R.id.file_select);
        cloudBackupStatus = itemView.findViewById(R.id.cloud_backup_status);
        noSourceShadow = itemView.findViewById(R.id.file_no_source_shadow);
        noSource = itemView.findViewById(R.id.file_no_source);
        fileMenu = itemView.findViewById(R.id.file_menu);
    }

    public View getDotMenuView() {
        return fileMenu;
    }

    /**
     * @param isPersonal whether the list holds personal files, the only ones that show the cloud
     *     mark
     */
    public void bind(NasFile file, Boolean isEditMode, boolean isPersonal) {
        boolean editing = Boolean.TRUE.equals(isEditMode);
        fileSelect.setVisibility(editing ? View.VISIBLE : View.GONE);
        fileSelect.setChecked(file.isSelected());
        fileMenu.setVisibility(showMenu && !editing ? View.VISIBLE : View.GONE);
        fileName.setText(file.getDisplayName());
        fileTime.setText(LocalizedDateUtil.formatDateTime(file.getModifyTime()));
        if (file.isFolder()) {
            fileSize.setVisibility(View.GONE);
            splitSignal.setVisibility(View.GONE);
            cloudBackupStatus.setVisibility(View.GONE);
            noSourceShadow.setVisibility(View.GONE);
            noSource.setVisibility(View.GONE);
            fileIcon.setImageResource(R.drawable.ic_default_folder);
            return;
        }
        fileSize.setVisibility(View.VISIBLE);
        splitSignal.setVisibility(View.VISIBLE);
        fileSize.setText(SizeFormatter.formatSize(file.getFileSize()));
        FileViewUtil.showCloudStatus(file, cloudBackupStatus, isPersonal);
        FileViewUtil.showNoSourceState(noSourceShadow, noSource, file);
        if (activity != null && (file.isImage() || file.isVideo())) {
            ThumbnailLoadUtil.loadPictureThumbnailFirst(activity, fileIcon, file);
        } else {
            fileIcon.setImageResource(ThumbnailLoadUtil.getIconResource(file));
        }
    }

    /**
     * Binds a row of a list whose menu button may be shown, loading thumbnails for the given
     * screen.
     */
    public void bind(NasFile file, Boolean isEditMode, boolean showDotMenu, Activity hostActivity) {
        this.activity = hostActivity;
        this.showMenu = showDotMenu;
        bind(file, isEditMode, false);
    }
}
