/*
 * Supports ListView-style adapters that reuse a convertView. The holder inflates a layout once,
 * stores itself as the root's tag and caches child views by id, so findViewById runs once per id.
 * get returns the holder already stored on a recycled view or builds a new one. Each setter also
 * sets the view's visibility and returns this, so calls can be chained.
 */
package com.huawei.sdc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private final SparseArray<View> mViews;
    private final Context mContext;
    private final View mConvertView;

    public ViewHolder(Context context, int layoutId) {
        this.mViews = new SparseArray<>();
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        // Tagging the root with this holder is what lets get recover it from a recycled view.
        this.mConvertView.setTag(this);
        this.mContext = context;
    }

    /**
     * A non-null convertView must come from getConvertView of a holder, or the cast fails.
     * layoutId is ignored for reused views, so an adapter that uses this holder needs a single
     * layout.
     */
    public static ViewHolder get(Context context, View convertView, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return this.mConvertView;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller's assignment. An id that is not in the layout returns null and is looked up again
     * on the next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = this.mViews.get(viewId);
        if (view == null) {
            view = this.mConvertView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * When isShow is false the image becomes INVISIBLE, which keeps its space in the layout. The
     * public overload always passes true.
     */
    private ViewHolder setImageResource(int viewId, int drawableId, boolean isShow) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        int visibility = View.INVISIBLE;
        if (isShow) {
            visibility = View.VISIBLE;
        }
        view.setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        return setImageResource(viewId, drawableId, true);
    }

    /**
     * A null bitmap leaves the previous image in place. The view is first set INVISIBLE and then
     * made VISIBLE when isShow is true.
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bm, boolean isShow) {
        ImageView view = getView(viewId);
        if (bm != null) {
            view.setImageBitmap(bm);
        }
        int flag = View.INVISIBLE;
        view.setVisibility(flag);
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        int visibility = View.VISIBLE;
        view.setVisibility(visibility);
        return this;
    }

    /**
     * resId is a colour resource id, not a colour value, and it is resolved with no theme.
     */
    public ViewHolder setTextColor(int viewId, int resId) {
        TextView view = getView(viewId);
        view.setTextColor(this.mContext.getResources().getColor(resId, null));
        int visibility = View.VISIBLE;
        view.setVisibility(visibility);
        return this;
    }

    public ViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        int visibility = View.VISIBLE;
        view.setVisibility(visibility);
        return this;
    }

    /**
     * Hides with GONE, so the view gives up its space, while the String overload below hides with
     * INVISIBLE.
     */
    public ViewHolder setText(int viewId, int strId, boolean isShow) {
        TextView view = getView(viewId);
        view.setText(strId);
        int visibility = View.GONE;
        if (isShow) {
            visibility = View.VISIBLE;
        }
        view.setVisibility(visibility);
        return this;
    }

    /**
     * Sets INVISIBLE first and then VISIBLE when isShow is true, so the view keeps its space when
     * hidden.
     */
    public ViewHolder setText(int viewId, String text, boolean isShow) {
        TextView view = getView(viewId);
        view.setText(text);
        int visibility = View.INVISIBLE;
        view.setVisibility(visibility);
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
