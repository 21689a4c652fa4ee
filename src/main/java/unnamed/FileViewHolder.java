/*
 * Holds the child views of one file item view so that binding code can reach them without
 * searching the view tree again. The constructor looks up the icon, name, time, split_signal text,
 * size and selection checkbox once by resource id. Binding code then reads them through the public
 * fields or the matching getters.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public class FileViewHolder extends BindingViewHolder {
    public final ImageView fileIcon;

    public final TextView fileName;

    public final TextView fileTime;

    public final TextView splitSignal;

    public final TextView fileSize;

    public final CheckBox fileSelect;

    /**
     * findViewById returns null for an id the inflated layout lacks, so any field can be null when
     * a different layout is passed in.
     */
    public FileViewHolder(View view) {
        super(view);
        fileIcon = view.findViewById(R.id.file_icon);
        fileName = view.findViewById(R.id.file_name);
        fileTime = view.findViewById(R.id.file_time);
        splitSignal = view.findViewById(R.id.split_signal);
        fileSize = view.findViewById(R.id.file_size);
        fileSelect = view.findViewById(R.id.file_select);
    }

    public ImageView getFileIcon() {
        return fileIcon;
    }

    public TextView getFileSize() {
        return fileSize;
    }

    public CheckBox getFileSelect() {
        return fileSelect;
    }

    public TextView getFileName() {
        return fileName;
    }

    public TextView getSplitSignal() {
        return splitSignal;
    }

    public TextView getFileTime() {
        return fileTime;
    }


}
