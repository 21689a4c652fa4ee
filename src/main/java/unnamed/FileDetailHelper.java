package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;

import java.util.List;

/**
 * The details dialog of files and folders: name, size, times and location, or for several files
 * their number and total size.
 */
public class FileDetailHelper {
    public final Context context;

    public FileDetailHelper(Context context) {
        this.context = context;
    }

    /**
     * A photo or video: name, size, taken and uploaded time. Files from the shared space or a
     * neighbour device have no upload time of their own.
     */
    public void showMediaDetail(NasFile file, boolean fromShare) {
        StringBuilder text = new StringBuilder();
        appendLine(text, R.string.nas_detail_name, file.getDisplayName());
        appendLine(text, R.string.nas_detail_size, SizeFormatter.formatSize(file.getFileSize()));
        appendTime(text, R.string.nas_detail_time, file.getModifyTime());
        if (!fromShare) {
            appendTime(text, R.string.nas_detail_upload_time, file.getUploadTime());
        }
        showDialog(text);
    }

    /**
     * A file with the folder it is in.
     */
    public void showFileDetail(NasFile file, String location) {
        StringBuilder text = new StringBuilder();
        appendLine(text, R.string.nas_detail_name, file.getDisplayName());
        if (!file.isFolder()) {
            appendLine(text, R.string.nas_detail_size, SizeFormatter.formatSize(file.getFileSize()));
        }
        appendTime(text, R.string.nas_detail_time, file.getModifyTime());
        appendLine(text, R.string.nas_detail_location, location);
        showDialog(text);
    }

    /**
     * A folder: name and time; its size only when it is known.
     */
    public void showFolderDetail(NasFile folder, boolean withSize) {
        StringBuilder text = new StringBuilder();
        appendLine(text, R.string.nas_detail_name, folder.getDisplayName());
        if (withSize) {
            appendLine(text, R.string.nas_detail_size, SizeFormatter.formatSize(folder.getFileSize()));
        }
        appendTime(text, R.string.nas_detail_time, folder.getModifyTime());
        showDialog(text);
    }

    /**
     * Several files: how many and their total size.
     */
    public void showMultiFileDetail(List<? extends NasFile> files) {
        long totalSize = 0;
        for (NasFile file : files) {
            totalSize += file.getFileSize();
        }
        StringBuilder text = new StringBuilder();
        appendLine(text, R.string.nas_detail_count, String.valueOf(files.size()));
        appendLine(text, R.string.nas_detail_size, SizeFormatter.formatSize(totalSize));
        showDialog(text);
    }

    public final void appendTime(StringBuilder text, int labelId, long time) {
        if (time > 0) {
            appendLine(text, labelId, LocalizedDateUtil.formatDateMinute(time));
        }
    }

    public final void appendLine(StringBuilder text, int labelId, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(context.getString(labelId)).append(": ").append(value);
    }

    public final void showDialog(CharSequence text) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.nas_detail_title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
