/*
 * Binds File objects to list rows. The constructor picks the row layout, and convert fills each
 * row with the file's name, its formatted last-modified time and a type icon.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

import java.io.File;
import java.util.List;

public class FileListAdapter extends CommonListAdapter<File> {
    public FileListAdapter(Context context, List<File> datas) {
        super(context, datas);
        this.layoutId = R.layout.adapter_system_file;
    }

    @Override
    public void convert(ListViewHolder holder, File item) {
        TextView fileName = (TextView) holder.findView(R.id.file_name);
        TextView fileTime = (TextView) holder.findView(R.id.file_time);
        ImageView type = (ImageView) holder.findView(R.id.file_type);

        fileName.setText(item.getName());
        // File.lastModified gives 0 when the file no longer exists, and that 0 is still passed to
        // the formatter.
        fileTime.setText(LocalizedDateUtil.formatDateTime(item.lastModified()));
        // Directories get the fixed ic_default_file drawable, while other files get an icon looked
        // up from their name.
        if (item.isDirectory()) {
            type.setImageResource(R.drawable.ic_default_file);
        } else {
            type.setImageResource(ThumbnailLoadUtil.getIconResourceByName(item.getName()));
        }
    }
}
