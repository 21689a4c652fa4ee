/*
 * Shows a list of OntItem users as RecyclerView rows, highlights the row whose nick name equals
 * the current nick name, and passes taps on the other rows to an OnUserClickListener.
 * onCreateViewHolder inflates each row once, and onBindViewHolder then sets its background, text
 * and click handler for the current position. The listener can be set at any time, because each
 * click handler reads the field when the tap happens.
 */
package com.huawei.netopen.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.entry.OntItem;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 家庭组用户适配器
 *
 */
public class FamilyUserAdapter extends RecyclerView.Adapter<FamilyUserAdapter.FamilyUserViewHolder> {
    private final Context context;

    private final List<OntItem> users;

    /**
     * Compared with every row's nick name to pick the current user's row, so it must not be null.
     */
    private final String currentNickName;

    private OnUserClickListener userClickListener;

    public FamilyUserAdapter(Context context, List<OntItem> users, String currentNickName) {
        this.context = context;
        this.users = users;
        this.currentNickName = currentNickName;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final FamilyUserViewHolder viewHolder, int position) {
        final OntItem ontItem = users.get(position);
        // equals is called on the item's nick name, so every OntItem must have a non-null nick
        // name.
        if (ontItem.getNickName().equals(currentNickName)) {
            // The highlighted row's shape depends on where it sits. In a one-item list, position 0
            // is also size - 1, so this first branch wins and the row gets the bottom-rounded
            // drawable.
            if (position == users.size() - 1) {
                viewHolder.bgLayout.setBackground(context.getDrawable(R.drawable.bottom_round_corner));
            } else if (position == 0) {
                viewHolder.bgLayout.setBackground(context.getDrawable(R.drawable.top_round_corner));
            } else {
                viewHolder.bgLayout.setBackgroundColor(context.getColor(com.huawei.netopen.common.R.color.list_blue_bg_v3));
            }
        } else {
            // Holders are recycled, so a row that was highlighted before must be reset to its
            // layout background, or it would keep the blue look.
            viewHolder.bgLayout.setBackground(viewHolder.defaultBackground);
        }
        viewHolder.nameView.setText(ontItem.getNickName());
        // Taps on the current user's own row are ignored, and a tap does nothing until a listener
        // is set.
        viewHolder.userLayout.setOnClickListener(v -> {
            if (userClickListener != null && !currentNickName.equals(ontItem.getNickName())) {
                userClickListener.onUserClick(ontItem);
            }
        });
    }

    @Override
    @NonNull
    public FamilyUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_user_item_view, parent, false);
        return new FamilyUserViewHolder(view);
    }

    public void setUserClickListener(OnUserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    /**
     * 用户点击监听接口
     *
     */
    public interface OnUserClickListener {
        /**
         * 点击事件
         *
         * @param item 用户信息
         */
        void onUserClick(OntItem item);
    }

    /**
     * 用户列表项ViewHolder
     *
     */
    protected static class FamilyUserViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        private final LinearLayout bgLayout;

        private final LinearLayout userLayout;

        private final Drawable defaultBackground;

        public FamilyUserViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.family_user_name);
            bgLayout = view.findViewById(R.id.ll_bg);
            // This is captured right after inflation, before any bind changes it, so it holds the
            // layout's own background for the reset above.
            defaultBackground = bgLayout.getBackground();
            userLayout = view.findViewById(R.id.ll_family_user);
        }
    }
}
