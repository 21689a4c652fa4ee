/*
 * Base Android list adapter over a lazily created list: clearItems and setItems make an ArrayList
 * on first use and reuse it afterwards, copying elements in rather than keeping the caller's list,
 * while getCount and getItem treat a missing list as empty and item ids are just positions.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected List<T> items;
    
    public void clearItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
    }
    
    public void setItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
            this.items.addAll(items);
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
    }
    
    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }
    
    @Override
    public T getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
}
