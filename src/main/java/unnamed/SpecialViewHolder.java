package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;

import java.util.List;

/**
 * The header cell above the photo list (layout_special) with the entry to the recent records.
 */
public class SpecialViewHolder extends BindingViewHolder {
    public final TextView headTitle;

    public final View recentEntry;

    public final TextView operation;

    public final RecyclerView recyclerView;

    public SpecialViewHolder(View itemView) {
        super(itemView);
        headTitle = itemView.findViewById(R.id.head_title);
        recentEntry = itemView.findViewById(R.id.ll_recent);
        operation = itemView.findViewById(R.id.operation);
        recyclerView = itemView.findViewById(R.id.recyclerview);
    }

    /**
     * The recent entry shows only when there are recent files, and is not clickable while files
     * are being selected.
     */
    public void bind(Activity activity, boolean isMultiple, List<NasFile> recentFiles, List<NasFile> allFiles) {
        recentEntry.setVisibility(recentFiles == null || recentFiles.isEmpty() ? View.GONE : View.VISIBLE);
        recentEntry.setEnabled(!isMultiple);
        recentEntry.setClickable(!isMultiple);
    }
}
