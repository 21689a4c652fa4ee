/*
 * Supplies the rows of a family-selection popup list: one row for each family in a private copy of
 * the given list, followed by one footer row with manage and create actions. getItemViewType is
 * the single rule that maps a position to a row kind. Both createView (inflation plus holder tag)
 * and bindView (filling the holder) dispatch on it, so a recycled view's tag always matches its
 * row kind. Clicks go to an optional OnPopupActionListener, and the family whose device id equals
 * the stored "mac" preference is highlighted as the current one.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.FamilyItem;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.homenetwork.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeCardManager;

/**
 * The type Family popup adapter.
 */
public class FamilyPopupAdapter extends BaseAdapter {
    /**
     * The view-type values must stay within 0 and getViewTypeCount() - 1, because BaseAdapter uses
     * them to pick which recycled views to pass back.
     */
    private static final int TYPE_ITEM = 0;

    private static final int TYPE_FOOTER = 1;

    /**
     * Adapter-owned list, filled once in the constructor; the caller's list is not read again
     * after construction.
     */
    private final List<FamilyItem> families = new ArrayList<>();

    private final Context context;

    private OnPopupActionListener listener;

    /**
     * Instantiates a new Family popup adapter.
     *
     * @param familyList the family list
     * @param context    the context
     */
    public FamilyPopupAdapter(List<FamilyItem> familyList, Context context) {
        families.clear();
        // Copies the caller's entries, so later changes to familyList do not change the rows; a
        // null familyList throws NullPointerException here.
        families.addAll(familyList);
        this.context = context;
    }

    /**
     * The listener may stay null or be replaced at any time; every click handler checks it for
     * null when the click happens, not when the row is bound.
     */
    public void setPopupListener(OnPopupActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The extra position is the footer, so an empty family list still yields one row. For
        // example, 3 families give 4 rows, and position 3 is the footer.
        return families.size() + 1;
    }

    @Override
    public FamilyItem getItem(int position) {
        // Returns null for the footer position (for example, getItem(3) with 3 families), so only
        // family-row code may dereference the result.
        if (position >= 0 && position < families.size()) {
            return families.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 families, positions 0 and 1 are TYPE_ITEM and position 2 is TYPE_FOOTER.
        return position < families.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is only reused for the same view type, because getViewTypeCount declares
        // two types, so the holder cast in bindView matches the inflated layout.
        View view = convertView == null ? createView(position) : convertView;
        bindView(position, view);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The click listener is set again on every bind because a recycled row may now show another
     * position; the lambda captures the current position. notifyDataSetChanged after the callback
     * redraws all rows, so the current-family marker can follow whatever the listener changed.
     */
    private void bindFamilyItem(final int position, ItemViewHolder holder) {
        holder.layout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
            notifyDataSetChanged();
        });

        FamilyItem familyItem = getItem(position);
        // An empty family name falls back to the nickname, and either value is masked before it is
        // shown.
        String familyName = TextUtils.isEmpty(familyItem.getFamilyName()) ? familyItem.getNickName() : familyItem.getFamilyName();
        holder.textView.setText(HomeCardManager.getInstance()
                .maskAccount(familyName));
        // A row counts as current when its device id equals the stored "mac" preference; that row
        // shows its icon and the highlight text color, and every other row hides the icon.
        boolean isCurrent = AppSharedPreferences.getString("mac").equals(familyItem.getDeviceId());
        holder.imageView.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        holder.textView.setTextColor(context.getColor(isCurrent ? R.color.orange_help_tip : R.color.text_black_v3));
    }

    private void bindFooterView(FooterViewHolder holder) {
        holder.manageFamilyView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onManageFamily();
            }
        });
        holder.createFamilyView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCreateFamily();
            }
        });

        // The divider above the footer actions is hidden when there are no family rows to
        // separate.
        holder.dividerView.setVisibility(families.isEmpty() ? View.GONE : View.VISIBLE);
        // The manage action is shown only when the build configuration reports family-management
        // support; the create action is always visible.
        holder.manageFamilyView.setVisibility(
                BuildConfigHelper.isSupportFamilyManagement() ? View.VISIBLE : View.GONE);
    }

    /**
     * Relies on the holder that createView stored as the view's tag for the same view type.
     */
    private void bindView(int position, View view) {
        if (getItemViewType(position) == TYPE_ITEM) {
            bindFamilyItem(position, (ItemViewHolder) view.getTag());
        } else {
            bindFooterView((FooterViewHolder) view.getTag());
        }
    }

    private View createView(int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // Inflated without attaching to a parent; the list attaches the returned view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.list_ont_popup_item, null, false);
            view.setTag(new ItemViewHolder(view.findViewById(R.id.list_popup_content),
                    view.findViewById(R.id.iv_popup_content),
                    view.findViewById(R.id.layout_pop_item)));
            return view;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.list_popup_item_foot, null, false);
            view.setTag(new FooterViewHolder(view.findViewById(R.id.tv_manage_family),
                    view.findViewById(R.id.tv_create_family),
                    view.findViewById(R.id.view_ont_line)));
            return view;
        }
    }

    /**
     * The interface On popup action listener.
     * <p>
     * the action listener of the popup family card
     */
    public interface OnPopupActionListener {
        /**
         * Create family.
         */
        void onCreateFamily();

        /**
         * Manage family.
         */
        void onManageFamily();

        /**
         * On item click.
         *
         * @param position the position
         */
        void onItemClick(int position);
    }

    private static class ItemViewHolder {
        final TextView textView;

        final ImageView imageView;

        final LinearLayout layout;

        ItemViewHolder(TextView textView, ImageView imageView, LinearLayout layout) {
            this.textView = textView;
            this.imageView = imageView;
            this.layout = layout;
        }
    }

    private static class FooterViewHolder {
        final TextView manageFamilyView;

        final TextView createFamilyView;

        final View dividerView;

        FooterViewHolder(TextView manageFamilyView, TextView createFamilyView, View dividerView) {
            this.manageFamilyView = manageFamilyView;
            this.createFamilyView = createFamilyView;
            this.dividerView = dividerView;
        }
    }
}
