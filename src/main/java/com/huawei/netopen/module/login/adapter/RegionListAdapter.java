/*
 * Binds each region entry to a list row that shows its area name, area id and a group letter, and
 * reports row taps by position to an optional listener. Each convert call first looks up the row's
 * views into shared fields, then fills them, then attaches the click handler, so the fields only
 * ever hold the views of the row bound last. setSelect keeps at most one entry marked selected,
 * and setData replaces the whole list; both redraw through notifyDataSetChanged.
 */
package com.huawei.netopen.module.login.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;

import java.util.List;

/**
 * regionListAdapter
 *
 */
public class RegionListAdapter extends AbstractComAdapter<RegionEntry> {
    /**
     * The row view fields below are overwritten on every convert call and are valid only for the
     * row currently being bound.
     */
    private RadioButton mRadioSelect;

    private TextView mTxtLetter;

    private TextView mTxtAreaName;

    private TextView mTxtAreaId;

    private View mLlArea;

    /**
     * <RegionListAdapter>
     *
     * @param context context
     * @param datas   datas
     * @param layout  layout
     */
    public RegionListAdapter(Context context, List<RegionEntry> datas, int layout) {
        super(context, datas, layout);
    }

    /**
     * <convert>
     *
     * @param holder   holder
     * @param itemEntry itemEntry
     * @param position position
     */
    @Override
    public void convert(ViewHolder holder, RegionEntry itemEntry, int position) {
        // initView must run first, because initData and setListener read the fields it assigns.
        this.initView(holder);
        this.initData(itemEntry, position);
        this.setListener(position);
    }

    private void initData(RegionEntry regionEntry, int position) {
        mTxtAreaName.setText(mDatas.get(position).getAreaName());
        mTxtAreaId.setText(mDatas.get(position).getAreaId());
        // A letter of "&" is shown as the current_position string instead of as a literal letter.
        mTxtLetter.setText("&".equals(mDatas.get(position).getLetter()) ? mContext.getString(
                R.string.current_position) : mDatas.get(position).getLetter());
        // Only an entry flagged as first in its letter group shows the letter header; the others
        // hide it.
        if (mDatas.get(position).isFirst()) {
            mTxtLetter.setVisibility(View.VISIBLE);
        } else {
            mTxtLetter.setVisibility(View.GONE);
        }
        mRadioSelect.setSelected(regionEntry.isSelected());
    }

    private void initView(ViewHolder holder) {
        mTxtLetter = (TextView) holder.getView(R.id.item_area_txtLetter);
        mTxtAreaName = (TextView) holder.getView(R.id.item_area_txtAreaName);
        mTxtAreaId = (TextView) holder.getView(R.id.item_area_txtAreaId);
        mRadioSelect = (RadioButton) holder.getView(R.id.item_area_rtnSelect);
        mLlArea = holder.getView(R.id.item_area_lLArea);
        // The radio button is hidden on every bound row, whatever the entry's selected state.
        mRadioSelect.setVisibility(View.GONE);
    }

    private void setListener(int position) {
        // The lambda captures this row's position, so rebinding another row later does not change
        // the position this row reports.
        mLlArea.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.onItemClick(position);
            }
        });
    }

    private OnItemClickListener mListener;

    /**
     * <setData>
     *
     * @param mDatas mDatas
     */
    public void setData(List<RegionEntry> mDatas) {
        // A null list is ignored and the current data is kept.
        if (null != mDatas) {
            this.mDatas = mDatas;
            this.notifyDataSetChanged();
        }
    }

    /**
     * <setOnItemClickListener>
     *
     * @param listener listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * setSelect
     *
     * @param selectPosition selectPosition
     */
    public void setSelect(int selectPosition) {
        // Clears every entry, then marks only the given one; an out-of-range index such as -1
        // leaves nothing selected.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelected(false);
        }
        if (selectPosition >= 0 && selectPosition < mDatas.size()) {
            mDatas.get(selectPosition).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * OnItemClickListener
     *
     */
    public interface OnItemClickListener {
        /**
         * onItemClick
         *
         * @param position position
         */
        void onItemClick(int position);
    }
}
