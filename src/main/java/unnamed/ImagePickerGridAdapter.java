/*
 * Backs a grid of selectable images: getView binds each ImageItem to a recycled cell, asks
 * ImageLoader for its thumbnail, and sends taps on either the picture or its checkbox to
 * toggleSelection. Selection state lives in three places that toggleSelection keeps in step: the
 * item's own flag, selectedCount and the selectedPaths map. The limit counts pages already held by
 * ScreenshotCache plus this adapter's picks, and when it blocks a new pick the adapter only sends
 * message 0 to the supplied Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.entity.ImageItem;
import com.huawei.netopen.common.utils.tools.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePickerGridAdapter extends BaseAdapter {

    private final Handler handler;
    private List<ImageItem> items;
    private int maxSelectable;
    /**
     * Picks made through this adapter; starts at 0 and is reset by setSelectedPaths to the map's
     * size.
     */
    private int selectedCount;
    /**
     * 选中的图片
     */
    private Map<String, String> selectedPaths = new HashMap<>();

    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount);
    }

    public ImagePickerGridAdapter(List<ImageItem> items, Handler handler, int maxSelectable) {
        this.items = items;
        this.handler = handler;
        this.maxSelectable = maxSelectable;
    }


    /**
     * With 3 cached screenshot pages, 2 picks and maxSelectable 5, 3 + 2 >= 5, so tapping an
     * unselected item only sends message 0; tapping a selected item still deselects it, because
     * the blocking branch also requires the item to be unselected.
     */
    private void toggleSelection(ImageView checkbox, ImageItem item, int position) {
        String path = items.get(position).getImagePath();
        if (ScreenshotCache.getInstance().getPages().size() + selectedCount >= maxSelectable && !item.isSelected()) {
            if (ScreenshotCache.getInstance().getPages().size() + selectedCount >= maxSelectable) {
                // 如果已选数量大于或等于最大允许数量，且当前图片未被选中，则提示用户不能再选择
                Message.obtain(handler, 0).sendToTarget();
            }
        } else {
            // The flag is flipped first because the branch below reads it to tell a select from a
            // deselect, then updates the checkbox view, the count and the path map together.
            item.setSelected(!item.isSelected());

            if (item.isSelected()) {
                checkbox.setSelected(true);
                selectedCount++;
                getSelectedPaths().put(path, path);
            } else {
                checkbox.setSelected(false);
                selectedCount--;
                getSelectedPaths().remove(path);
            }

            // The listener is optional and receives the new count after every accepted toggle.
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selectedCount);
            }
        }

    }

    public Map<String, String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    /**
     * Replacing the map also resets selectedCount to its size, or 0 for null, so the limit check
     * stays consistent; the ImageItem flags are not changed here.
     */
    public void setSelectedPaths(Map<String, String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        this.selectedCount = selectedPaths == null ? 0 : selectedPaths.size();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }


    @Override
    public int getCount() {
        // A null list shows an empty grid instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        // A new cell is inflated only when there is no recycled view, and its two child views are
        // cached in a holder tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ListViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_image_grid, null);
            holder.image = convertView.findViewById(R.id.image);
            holder.checkbox = convertView.findViewById(R.id.img_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }

        final ImageItem item = items.get(position);
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        holder.image.setTag(item.getImagePath());
        // A recycled cell still holds the previous picture, so the view is retagged with the new
        // path and hidden before the new load is requested.
        holder.image.setVisibility(View.INVISIBLE);
        ImageLoader.getInstance().display(holder.image, item.getImagePath(), layoutParams.width, layoutParams.height);

        holder.checkbox.setSelected(item.isSelected());
        final ListViewHolder finalHolder = holder;
        // Listeners are set again on every bind because the cell may be recycled; the lambdas
        // capture this item and position, so a tap toggles the item now shown.
        holder.checkbox.setOnClickListener(v -> toggleSelection(finalHolder.checkbox, item, position));
        holder.image.setOnClickListener(v -> toggleSelection(finalHolder.checkbox, item, position));
        return convertView;

    }

    private static class ListViewHolder {
        ImageView image;
        ImageView checkbox;
    }


}
