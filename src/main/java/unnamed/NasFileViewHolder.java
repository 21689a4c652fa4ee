/*
 * Holds the views of one NAS file list row and fills them from a NasFile. The constructor looks up
 * each child view once and keeps the activity and share flag. bind then writes the name,
 * modification time and formatted size, and makes the size and separator visible. It also sets
 * both cloud-status icons and the no-source overlay pair, then starts the thumbnail load into the
 * icon. The share flag reaches FileViewUtil.showCloudStatus negated.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;

import java.util.Locale;

/**
 * NAS Disk Directory ViewHolder
 */
public class NasFileViewHolder extends BindingViewHolder {
    public final ImageView fileIcon;

    public final TextView fileName;

    public final TextView fileTime;

    public final TextView splitSignal;

    public final TextView fileSize;

    public final ImageView noSourceShadow;

    public final ImageView noSource;

    public final ImageView cloudBackupStatus;

    public final ImageView gridShadowCloudStatus;

    public final Activity activity;

    /**
     * Not final, so it can change after construction; each call to bind reads its current value.
     */
    public boolean fromShare;

    /**
     * Every view is looked up by id in the given item view, so the layout must contain all nine
     * ids.
     */
    public NasFileViewHolder(Activity activity, View v, boolean isFromShare) {
        super(v);
        fileIcon = v.findViewById(R.id.file_icon);
        fileName = v.findViewById(R.id.file_name);
        fileTime = v.findViewById(R.id.file_time);
        splitSignal = v.findViewById(R.id.split_signal);
        fileSize = v.findViewById(R.id.file_size);
        noSourceShadow = v.findViewById(R.id.file_no_source_shadow);
        noSource = v.findViewById(R.id.file_no_source);
        cloudBackupStatus = v.findViewById(R.id.cloud_backup_status);
        gridShadowCloudStatus = v.findViewById(R.id.photo_grid_shadow_cloudstatus);
        this.activity = activity;
        this.fromShare = isFromShare;
    }

    public TextView getFileSize() {
        return fileSize;
    }

    /**
     * A recycled holder is fully rewritten on each call, so no field from a previous file survives
     * a rebind.
     */
    public void bind(NasFile file, String keyword) {
        bindName(file, keyword);
        fileTime.setText(LocalizedDateUtil.formatDateTime(file.getModifyTime()));
        fileSize.setText(SizeFormatter.formatSize(file.getFileSize()));
        fileSize.setVisibility(View.VISIBLE);
        splitSignal.setVisibility(View.VISIBLE);
        FileViewUtil.showCloudStatus(file, cloudBackupStatus, !fromShare);
        FileViewUtil.showCloudStatus(file, gridShadowCloudStatus, !fromShare);
        FileViewUtil.setNoSourceState(noSourceShadow, noSource, file);
        ThumbnailLoadUtil.loadPictureThumbnailFirst(activity, fileIcon, file);
    }

    /**
     * Final, so subclasses cannot change how the name and keyword highlight are shown.
     */
    public final void bindName(NasFile file, String keyword) {
        String name = file.getDisplayName();
        // A blank keyword shows the name with no highlighting.
        if (BaseStringUtils.isBlank(keyword)) {
            fileName.setText(name);
        } else {
            // Only the keyword is lowercased, with the English locale so the result does not
            // depend on the device language; the name is passed as stored.
            fileName.setText(FileViewUtil.highlightKeyword(name, keyword.toLowerCase(Locale.ENGLISH)));
        }
    }
}
