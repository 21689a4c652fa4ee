/*
 * Shows one transfer task in a list row. bind stores the TransItem, loads its thumbnail, then
 * styles the progress bar, summary, speed text, arrow and checkbox by task status: waiting,
 * paused, running, finished or failed. The backup flag, fixed at construction, hides the arrow and
 * checkbox only for the waiting, paused and running states. The progress, speed and network
 * helpers read the item passed in, while loadThumbnail also reads the stored item.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.transfer.glide.ThumbnailUrl;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;
import com.huawei.fttr.module.nas.network.NetworkReceiver;

/**
 * transfer item view holder
 *
 */
public class TransferItemViewHolder extends BindingViewHolder {
    /**
     * Used as the context for thumbnail loading.
     */
    public Activity activity;
    /**
     * Set by bind before anything else reads it, and null until the first bind.
     */
    public TransItem item;

    public final ImageView fileIcon;
    public final TextView fileName;
    public final ProgressBar progressBar;
    public final TextView summaryText;
    public final TextView speedText;
    public final ImageView rightArrow;
    public CheckBox selectBox;

    public boolean backup;

    public TransferItemViewHolder(View itemView, boolean backup, Activity activity) {
        super(itemView);
        this.backup = backup;
        this.activity = activity;
        this.fileIcon = itemView.findViewById(R.id.file_icon);
        this.fileName = itemView.findViewById(R.id.file_name);
        this.progressBar = itemView.findViewById(R.id.progress_tranfer);
        this.summaryText = itemView.findViewById(R.id.tv_task_summary);
        this.speedText = itemView.findViewById(R.id.tv_speed);
        this.rightArrow = itemView.findViewById(R.id.iv_right);
        this.selectBox = itemView.findViewById(R.id.cb_item_select);
    }

    /**
     * In edit mode the checkbox shows the selection; otherwise the arrow shows the given icon.
     */
    private void updateSelectionView(boolean isEdit, boolean selected, int arrowIconId) {
        if (backup) {
            rightArrow.setVisibility(View.GONE);
            selectBox.setVisibility(View.GONE);
            return;
        }
        if (isEdit) {
            selectBox.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            selectBox.setChecked(selected);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
            selectBox.setVisibility(View.GONE);
            rightArrow.setImageResource(arrowIconId);
        }
    }

    public final String formatSpeedSuffix(TransItem item) {
        return SizeFormatter.formatSize(item.speed) + "/S";
    }

    /**
     * bind item
     *
     * @param item     the transfer item
     * @param isEdit   edit mode in group
     * @param selected selected state in edit mode
     */
    public void bind(TransItem item, boolean isEdit, boolean selected) {
        this.item = item;
        loadThumbnail(this.item);

        // file name
        fileName.setText(this.item.fileName);
        // Percentage computed in float math: 50 of 200 bytes gives 50 * 1.0 / 200 * 100 = 25. A
        // zero fileSize gives infinity or NaN, which the int cast turns into Integer.MAX_VALUE or
        // 0.
        progressBar.setProgress((int) (this.item.getTransferredBytes() * 1.0f / this.item.fileSize * 100));
        // Reset here because only the failed branch sets red, so a row bound earlier as failed
        // would otherwise keep that color.
        summaryText.setTextColor(AppContextHolder.getContext().getColor(R.color.nas_colorPrimaryDark));
        // Shown again on every bind in case an earlier finished bind hid them.
        progressBar.setVisibility(View.VISIBLE);
        // Status values outside the five branches below leave the row with only these shared
        // settings.
        speedText.setVisibility(View.VISIBLE);
        // waiting
        if (this.item.getStatus() == 1) {
            summaryText.setText(getProgressText(this.item));
            speedText.setText(R.string.transfer_waiting);
            // The arrow uses the download icon for task type 1 and the upload icon for any other
            // type.
            updateSelectionView(isEdit, selected, this.item.getTaskType() == 1 ? R.drawable.ic_transfer_download : R.drawable.ic_upload);
        // paused
        } else if (this.item.getStatus() == 2) {
            boolean waitingNetwork = isWaitingForNetwork(this.item);
            // Shows the network-wait text only when isWaitingForNetwork holds, and the pause text
            // otherwise.
            speedText.setText(waitingNetwork ? R.string.nas_wait_wifi : R.string.transfer_pause);
            summaryText.setText(getProgressText(this.item));
            updateSelectionView(isEdit, selected, this.item.getTaskType() == 1 ? R.drawable.ic_transfer_download : R.drawable.ic_upload);
        // running
        } else if (this.item.getStatus() == 0) {
            summaryText.setText(getProgressText(this.item));
            // A speed of -1 shows the preparation text instead of a rate.
            if (this.item.speed == -1) {
                speedText.setText(R.string.transfer_preparation);
            } else {
                speedText.setText(formatSpeedSuffix(this.item));
            }
            updateSelectionView(isEdit, selected, R.drawable.ic_pause_lined);
        // finished
        } else if (this.item.getStatus() == 4) {
            // Finished rows never show the arrow and ignore the backup flag; the checkbox appears
            // only in edit mode.
            progressBar.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);
            if (isEdit) {
                selectBox.setVisibility(View.VISIBLE);
                selectBox.setChecked(selected);
            } else {
                selectBox.setVisibility(View.GONE);
            }
            rightArrow.setVisibility(View.GONE);
            // The summary is the short time from addTime and the total size, joined by "-".
            String timeShort = LocalizedDateUtil.formatDateMinute(this.item.addTime);
            String fileSizeText = SizeFormatter.formatFileSize(this.item.fileSize);
            summaryText.setText(timeShort + "-" + fileSizeText);
        // failed
        } else if (this.item.getStatus() == 3) {
            // Failed rows show the item's reservedText in red and, outside edit mode, a retry icon
            // on the arrow; the backup flag is not consulted.
            summaryText.setTextColor(AppContextHolder.getContext().getColor(R.color.nas_red));
            summaryText.setText(this.item.reservedText);
            speedText.setText(R.string.transfer_pause);
            if (isEdit) {
                rightArrow.setVisibility(View.GONE);
                selectBox.setVisibility(View.VISIBLE);
                selectBox.setChecked(selected);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
                rightArrow.setImageResource(R.drawable.nas_trans_retry);
                selectBox.setVisibility(View.GONE);
            }
        }
    }

    public TransItem getItem() {
        return item;
    }

    public final String getProgressText(TransItem item) {
        long transferred = item.getTransferredBytes();
        long total = item.fileSize;
        // max not over 100%.
        long show = transferred > total ? total : transferred;
        // Transferred bytes are capped at the total, so 120 of 100 bytes shows as 100 over 100 in
        // formatted sizes.
        return SizeFormatter.formatFileSize(show) + "/" + SizeFormatter.formatFileSize(total);
    }

    public View getArrowView() {
        return rightArrow;
    }


    public final boolean isWaitingForNetwork(TransItem item) {
        // Only network type 1 can mean waiting. Task type 3 then depends on the photo auto-backup
        // mobile-network setting, type 4 on the file setting, and any other type is never waiting.
        if (NetworkReceiver.getNetworkType() != 1) {
            return false;
        }
        boolean isWaiting;
        if (item.getTaskType() == 3) {
            isWaiting = !PhotoBackupViewModel.isPhotoAutoBackupMobileNetwork();
        } else {
            isWaiting = item.getTaskType() == 4 && !PhotoBackupViewModel.isFileAutoBackupMobileNetwork();
        }
        return isWaiting;
    }

    public View getIconView() {
        return fileIcon;
    }

    public final void loadThumbnail(TransItem item) {
        // image
        if (item.fileType == 1) {
            // A local thumbnail path wins; the remote thumbnail is requested only when it is null.
            String localPath = LocalMediaRepository.getInstance().getThumbnailPath(item.getLocalPath());
            if (localPath != null) {
                ThumbnailLoadUtil.loadLocalFile(activity, fileIcon, localPath,
                    1);
                return;
            }

            // Reads the thumbnail path from the stored item, not the parameter, so this.item must
            // already be set, as bind does.
            ThumbnailLoadUtil.loadByThumbnailUrl(activity, fileIcon, new ThumbnailUrl(
                this.item.getThumbPath(), true,
                item.ssdSn, item.neighbor));
        // video
        } else if (item.fileType == 2) {
            // local
            if (item.isVideoIncomplete() && !item.neighbor) {
                // Incomplete videos that are not neighbor items load from their local file;
                // neighbor items get a fixed video icon.
                String localPath = this.item.getLocalPath();
                ThumbnailLoadUtil.loadLocalFile(activity, fileIcon, localPath,
                    2);
                return;
            }

            if (item.neighbor) {
                fileIcon.setImageResource(R.drawable.ic_upload_video);
                return;
            }

            ThumbnailLoadUtil.loadByThumbnailUrl(activity, fileIcon, new ThumbnailUrl(
                this.item.getThumbPath(), true,
                item.ssdSn, item.neighbor));
        } else {
            // Other file types get an icon chosen from the URL, with fileType 3 passed as a flag.
            fileIcon.setImageResource(ThumbnailLoadUtil.getIconResourceByPath(
                item.url, item.fileType == 3));
        }
    }
}
