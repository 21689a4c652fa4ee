package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The breadcrumb trail of a folder picker: one entry per folder path, from the root to the folder
 * shown, each named by its last path segment. The last entry is the current folder.
 */
public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {
    public final List<String> paths = new ArrayList<>();

    public final PathClickListener listener;

    /**
     * Tap on a breadcrumb entry.
     */
    public interface PathClickListener {
        /**
         * @param position index of the tapped entry, 0 being the root
         */
        void onPathClick(int position);
    }

    public PathAdapter(List<String> paths, PathClickListener listener) {
        if (paths != null) {
            this.paths.addAll(paths);
        }
        this.listener = listener;
    }

    /**
     * Shows the given trail; the list is copied.
     */
    public void setPaths(List<String> newPaths) {
        paths.clear();
        if (newPaths != null) {
            paths.addAll(newPaths);
        }
        notifyDataSetChanged();
    }

    public void updatePaths(List<String> newPaths) {
        setPaths(newPaths);
    }

    /**
     * The name shown for a path: its last segment, or the path itself when it has none.
     */
    public static String displayName(String path) {
        if (path == null) {
            return "";
        }
        String trimmed = path.endsWith(File.separator) && path.length() > 1
            ? path.substring(0, path.length() - 1) : path;
        int index = trimmed.lastIndexOf(File.separatorChar);
        String name = index >= 0 ? trimmed.substring(index + 1) : trimmed;
        return name.isEmpty() ? trimmed : name;
    }

    @Override
    public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_file_rout, parent, false);
        return new PathViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PathViewHolder holder, int position) {
        holder.tipsImage.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.nameText.setText(displayName(paths.get(position)));
        holder.nameText.setTextColor(holder.itemView.getContext().getColor(
            position == paths.size() - 1 ? R.color.nas_text_little_black_color : R.color.nas_orange));
        holder.itemLayout.setOnClickListener(view -> {
            int current = holder.getBindingAdapterPosition();
            if (listener != null && current != RecyclerView.NO_POSITION) {
                listener.onPathClick(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * One breadcrumb entry.
     */
    public static class PathViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public final ImageView tipsImage;

        public final LinearLayout itemLayout;

        public PathViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.rout_value);
            tipsImage = itemView.findViewById(R.id.rout_tips);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
