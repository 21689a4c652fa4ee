package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items that all use one row layout (layoutId, set by the
 * subclass before the list is shown); convert fills a row.
 *
 * @param <T> item type
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {
    public final Context context;

    public final List<T> datas = new ArrayList<>();

    public int layoutId;

    public CommonListAdapter(Context context, List<T> datas) {
        this.context = context;
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    /**
     * Shows the given items; the list is copied.
     */
    public void setFiles(List<T> items) {
        datas.clear();
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void updateFiles(List<T> items) {
        setFiles(items);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = ListViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getView();
    }

    /**
     * Fills one row.
     */
    public abstract void convert(ListViewHolder holder, T item);
}
