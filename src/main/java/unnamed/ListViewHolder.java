/*
 * View holder pattern for ListView adapters. get inflates a new item view on first use and stores
 * the holder in the view's tag; a later call with a recycled convertView reuses that holder and
 * updates its position. findView caches child view lookups by view id.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView 通用的 ViewHolder
 */

public class ListViewHolder {
    public View itemView;

    public SparseArray<View> views;

    public int position;

    public ListViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();

        // attachToRoot is false, so the parent provides the layout params but the view is not
        // added to it.
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        //setTag
        itemView.setTag(this);
    }

    //拿到一个ViewHolder对象
    public static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ListViewHolder(context, parent, layoutId, position);
        }
        // A recycled convertView must have been created by this class, or this cast fails.
        ListViewHolder holder = (ListViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getView() {
        return itemView;
    }

    //通过viewId获取控件
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong T shows up as a ClassCastException at the caller.
        return (T) view;
    }
}
