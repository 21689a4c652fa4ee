package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter made of groups: each group has an optional header, its children and an optional
 * footer, laid out one after another. Subclasses give the counts, layouts and binding; positions
 * are mapped here. With setEmptyState(true) and no children the list shows one empty item.
 */
public abstract class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 1;

    public static final int TYPE_FOOTER = 2;

    public static final int TYPE_CHILD = 3;

    public static final int TYPE_EMPTY = 4;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupAdapter adapter, BindingViewHolder holder, int groupPosition);
    }

    public interface OnFooterClickListener {
        void onFooterClick(GroupAdapter adapter, BindingViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupAdapter adapter, BindingViewHolder holder, int groupPosition, int childPosition);
    }

    public interface OnChildLongClickListener {
        boolean onChildLongClick(GroupAdapter adapter, BindingViewHolder holder, int groupPosition,
                int childPosition);
    }

    public final Context context;

    /**
     * The position last passed to findGroupPosition, and the group and child it falls in (child
     * -1 for a header or footer).
     */
    public int currentPosition;

    public int currentGroupPosition;

    public int currentChildPosition;

    public boolean emptyState;

    public OnHeaderClickListener onHeaderClickListener;

    public OnFooterClickListener onFooterClickListener;

    public OnChildClickListener onChildClickListener;

    public OnChildLongClickListener onChildLongClickListener;

    public GroupAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeader(BindingViewHolder holder, int groupPosition);

    public abstract void onBindFooter(BindingViewHolder holder, int groupPosition);

    public abstract void onBindChild(BindingViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType() {
        return TYPE_HEADER;
    }

    public int getFooterViewType() {
        return TYPE_FOOTER;
    }

    public int getChildViewType() {
        return TYPE_CHILD;
    }

    /**
     * Whether an empty list shows the empty item.
     */
    public void setEmptyState(boolean isEmpty) {
        if (emptyState != isEmpty) {
            emptyState = isEmpty;
            notifyDataSetChanged();
        }
    }

    public boolean showsEmptyView() {
        return emptyState && countGroupItems() == 0;
    }

    public boolean isEmptyPosition(int position) {
        return showsEmptyView() && position == 0;
    }

    public final int countGroupItems() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroup(i);
        }
        return count;
    }

    public final int countGroup(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) {
            count++;
        }
        if (hasFooter(groupPosition)) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : countGroupItems();
    }

    /**
     * Finds the group of position and the child index in it (-1 for a header or footer); -1 for
     * both when position is outside the groups.
     */
    public int findGroupPosition(int position) {
        currentPosition = position;
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int count = countGroup(i);
            if (position < start + count) {
                currentGroupPosition = i;
                int offset = position - start;
                if (hasHeader(i)) {
                    offset--;
                }
                currentChildPosition = offset >= 0 && offset < getChildrenCount(i) ? offset : -1;
                return i;
            }
            start += count;
        }
        currentGroupPosition = -1;
        currentChildPosition = -1;
        return -1;
    }

    /**
     * 1 header, 2 footer, 3 child; 0 outside the groups.
     */
    public int getPositionType(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int count = countGroup(i);
            if (position < start + count) {
                int offset = position - start;
                if (hasHeader(i) && offset == 0) {
                    return TYPE_HEADER;
                }
                if (hasFooter(i) && offset == count - 1) {
                    return TYPE_FOOTER;
                }
                return TYPE_CHILD;
            }
            start += count;
        }
        return 0;
    }

    /**
     * Type of the item for layout managers: header, footer, child or empty.
     */
    public int getGroupItemType(int position) {
        if (isEmptyPosition(position)) {
            return TYPE_EMPTY;
        }
        return getPositionType(position);
    }

    /**
     * Position in the list of the first item of groupPosition.
     */
    public int getGroupStartPosition(int groupPosition) {
        int start = 0;
        for (int i = 0; i < groupPosition && i < getGroupCount(); i++) {
            start += countGroup(i);
        }
        return start;
    }

    public int getChildPositionInList(int groupPosition, int childPosition) {
        return getGroupStartPosition(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }

    public void notifyGroupChanged(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount()) {
            notifyItemRangeChanged(getGroupStartPosition(groupPosition), countGroup(groupPosition));
        }
    }

    /**
     * Redraws count groups from groupPosition on.
     */
    public void notifyGroupRangeChanged(int groupPosition, int count) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || count <= 0) {
            return;
        }
        int end = Math.min(getGroupCount(), groupPosition + count);
        int itemCount = 0;
        for (int i = groupPosition; i < end; i++) {
            itemCount += countGroup(i);
        }
        notifyItemRangeChanged(getGroupStartPosition(groupPosition), itemCount);
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        notifyItemChanged(getChildPositionInList(groupPosition, childPosition));
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyPosition(position)) {
            return TYPE_EMPTY;
        }
        int type = getPositionType(position);
        if (type == TYPE_HEADER) {
            return getHeaderViewType();
        } else if (type == TYPE_FOOTER) {
            return getFooterViewType();
        }
        return getChildViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == getHeaderViewType()) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == getFooterViewType()) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BindingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isEmptyPosition(position) || !(holder instanceof BindingViewHolder)) {
            return;
        }
        BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        int type = getPositionType(position);
        int groupPosition = findGroupPosition(position);
        if (groupPosition < 0) {
            return;
        }
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(v -> {
                if (onHeaderClickListener != null) {
                    onHeaderClickListener.onHeaderClick(this, bindingHolder,
                            findGroupPosition(holder.getBindingAdapterPosition()));
                }
            });
            onBindHeader(bindingHolder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            holder.itemView.setOnClickListener(v -> {
                if (onFooterClickListener != null) {
                    onFooterClickListener.onFooterClick(this, bindingHolder,
                            findGroupPosition(holder.getBindingAdapterPosition()));
                }
            });
            onBindFooter(bindingHolder, groupPosition);
        } else if (type == TYPE_CHILD) {
            int childPosition = currentChildPosition;
            holder.itemView.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    int group = findGroupPosition(holder.getBindingAdapterPosition());
                    onChildClickListener.onChildClick(this, bindingHolder, group, currentChildPosition);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (onChildLongClickListener == null) {
                    return false;
                }
                int group = findGroupPosition(holder.getBindingAdapterPosition());
                return onChildLongClickListener.onChildLongClick(this, bindingHolder, group, currentChildPosition);
            });
            onBindChild(bindingHolder, groupPosition, childPosition);
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        onFooterClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    public void setOnChildLongClickListener(OnChildLongClickListener listener) {
        onChildLongClickListener = listener;
    }
}
