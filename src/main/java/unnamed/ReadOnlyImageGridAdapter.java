/*
 * Grid adapter that shows one image per string in the list, loading a scaled bitmap through
 * ScreenshotCache for each cell and hiding the cell's delete icon so items can only be viewed.
 * Cells are recycled through a holder stored in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.netopen.common.R;

import java.util.List;

public class ReadOnlyImageGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> items;

    public ReadOnlyImageGridAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem likewise returns null for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder viewHolder;
        // The first use inflates the cell and caches its two views in a holder on the tag;
        // recycled cells reuse that holder.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_published_grida, parent, false);
            viewHolder = new ListViewHolder();
            viewHolder.image = convertView.findViewById(R.id.item_grida_image);
            viewHolder.deleteButton = convertView.findViewById(R.id.iv_deleteItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }
        viewHolder.image.setImageBitmap(ScreenshotCache.loadScaledBitmap(items.get(position)));
        // Hidden on every bind, including recycled cells, so no delete control ever shows.
        viewHolder.deleteButton.setVisibility(View.GONE);
        return convertView;
    }

    private static class ListViewHolder {
        ImageView image;
        ImageView deleteButton;
    }
}
