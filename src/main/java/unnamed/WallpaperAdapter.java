package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/**
 * The wallpaper grid: each cell shows one wallpaper, the chosen one framed. The cells are square,
 * one column wide of the grid.
 */
public class WallpaperAdapter extends BaseAdapter {
    private static final int FRAME_COLOR = 0xFF007DFF;

    private final Context context;

    private final List<Integer> wallpaperResIds;

    private final List<Boolean> selectedStates;

    private final GridView gridView;

    public WallpaperAdapter(Context context, List<Integer> wallpaperResIds, List<Boolean> selectedStates,
        GridView gridView) {
        this.context = context;
        this.wallpaperResIds = wallpaperResIds;
        this.selectedStates = selectedStates;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return wallpaperResIds.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpaperResIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int columns = Math.max(1, gridView.getNumColumns());
        int size = gridView.getWidth() > 0 ? gridView.getWidth() / columns : ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(wallpaperResIds.get(position));
        boolean selected = position < selectedStates.size() && Boolean.TRUE.equals(selectedStates.get(position));
        int frame = selected ? Math.round(3 * context.getResources().getDisplayMetrics().density) : 0;
        imageView.setPadding(frame, frame, frame, frame);
        imageView.setBackgroundColor(selected ? FRAME_COLOR : Color.TRANSPARENT);
        return imageView;
    }
}
