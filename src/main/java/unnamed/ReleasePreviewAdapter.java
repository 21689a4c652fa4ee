package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.model.NasFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the phone's photos or videos chosen for space release: square thumbnails in the
 * grid's columns, taken from the local copies.
 */
public class ReleasePreviewAdapter extends RecyclerView.Adapter<ReleasePreviewAdapter.PreviewHolder> {
    public final Activity activity;

    public final GridLayoutManager layoutManager;

    public final List<NasFile> files = new ArrayList<>();

    public ReleasePreviewAdapter(Activity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    /**
     * Shows the given files; the list is copied.
     */
    public void setData(List<? extends NasFile> data) {
        files.clear();
        if (data != null) {
            files.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        int span = Math.max(1, layoutManager.getSpanCount());
        int side = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / span : ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PreviewHolder(image);
    }

    @Override
    public void onBindViewHolder(PreviewHolder holder, int position) {
        NasFile file = files.get(position);
        ThumbnailLoadUtil.loadLocalFile(activity, holder.image, file.originPath, file.getFileType());
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * One thumbnail.
     */
    public static class PreviewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PreviewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
