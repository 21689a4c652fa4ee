/*
 * Shows a list of Area names and highlights the row whose index equals mCurrentSelect. setData
 * copies the given areas into the adapter's own list and redraws. A click reads the row's position
 * from the view tag and forwards it to OnRecycleItemClick. The adapter never changes the highlight
 * itself, so the caller must call setSelectIndex to move it.
 */
package com.huawei.sdc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.sdc.R;
import com.huawei.sdc.bean.Area;
import com.huawei.sdc.databinding.ItemFaceDetectAreaBinding;
import com.huawei.sdc.utils.MyLogUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class FaceDetectAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * The adapter's own copy, filled only through setData.
     */
    private List<Area> data = new ArrayList<>();
    private Context context;
    private OnRecycleItemClick onRecycleItemClick;
    /**
     * Starts at 0, so the first row is highlighted. It is not checked against the list size, and
     * an index past the end highlights no row.
     */
    private int mCurrentSelect = 0;

    public FaceDetectAreaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getSelectIndex() {
        return mCurrentSelect;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is logged rather than thrown, which leaves that row partly
        // bound.
        try {
            CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            customViewHolder.getBinding().tvAreaName.setText(data.get(position).getAreaName());

            // Both branches set the background and the text colour because a recycled row keeps
            // whatever styling it had last.
            if (position == mCurrentSelect) {
                customViewHolder.getBinding().rlFaceDetectAreaItem.setBackgroundResource(R.drawable.bg_detect_area_active);
                customViewHolder.getBinding().tvAreaName.setTextColor(context.getColor(R.color.C_FF129BFF));
            } else {
                customViewHolder.getBinding().rlFaceDetectAreaItem.setBackgroundResource(R.drawable.bg_detect_area_normal);
                customViewHolder.getBinding().tvAreaName.setTextColor(context.getColor(R.color.C_FF4E4E4E));
            }

            // 将position保存在itemView的Tag中
            holder.itemView.setTag(position);
            // 设置OnClick监听器
            holder.itemView.setOnClickListener(this);
        } catch (Exception e) {
            MyLogUtils.processLog("FaceDetectAreaAdapter onBindViewHolder ex, " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is set.
        if (onRecycleItemClick != null) {
            // The tag holds the position from the last bind. setData and setSelectIndex rebind
            // every row, which keeps the tags current.
            int position = (Integer) view.getTag();
            onRecycleItemClick.onItemClick(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the constructor received null.
        if (context == null) {
            context = parent.getContext();
        }

        // attachToParent is false because RecyclerView adds the item view itself.
        ItemFaceDetectAreaBinding binding = ItemFaceDetectAreaBinding
                .inflate(LayoutInflater.from(context), parent, false);
        return new CustomViewHolder(binding);
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not show until setData is
     * called again. A null list throws from addAll.
     */
    public void setData(List<Area> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnRecycleItemClick(OnRecycleItemClick onRecycleItemClick) {
        this.onRecycleItemClick = onRecycleItemClick;
    }

    /**
     * Rebinds every row so that both the old and the new highlighted rows repaint.
     */
    public void setSelectIndex(int select) {
        mCurrentSelect = select;
        notifyDataSetChanged();
    }

    /**
     * Keeps the inflated binding so that binds reach child views without lookups.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        private ItemFaceDetectAreaBinding binding;

        public CustomViewHolder(ItemFaceDetectAreaBinding itemFaceDetectAreaBinding) {
            super(itemFaceDetectAreaBinding.getRoot());
            binding = itemFaceDetectAreaBinding;
        }

        public ItemFaceDetectAreaBinding getBinding() {
            return binding;
        }
    }
}
