/*
 * Shows device brands as a single-choice list, each row holding the brand name in simplified
 * Chinese or English, a radio button and a divider. The selection is held as the selected entity
 * and its index, set only through setData. A row's radio is checked when its item's index equals
 * that value. convert runs initView before initData because initData writes to the views initView
 * fetched.
 */
package com.huawei.netopen.module.ont.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandEntity;

import java.util.List;

/**
 * 设备厂商适配器
 */
public class DeviceVendorAdapter extends AbstractComAdapter<DeviceBrandEntity> {
    private static final String TAG = "DeviceVendorAdapter";
    private TextView itemName;

    private RadioButton idRadio;

    private View itemLine;

    /**
     * Compared with each item's getIndex, not with its list position.
     */
    private int mSelect;

    private DeviceBrandEntity mSelectEntity;

    public DeviceVendorAdapter(Context context, List<DeviceBrandEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, DeviceBrandEntity entity, int position) {
        initView(viewHolder);
        initData(position);
    }

    private void initData(int position) {
        // Out-of-range positions and null items are logged and leave the row showing whatever it
        // was last bound to.
        if (position > mDatas.size() - 1 || mDatas.get(position) == null) {
            Logger.error(TAG, "get data error");
            return;
        }

        // Each language falls back to getName when its own text is empty.
        String resZh = StringUtils.isEmpty(mDatas.get(position).getResZh()) ? mDatas.get(position).getName()
                : mDatas.get(position).getResZh();
        String resEn = StringUtils.isEmpty(mDatas.get(position).getResEn()) ? mDatas.get(position).getName()
                : mDatas.get(position).getResEn();
        itemName.setText(LanguageUtils.isSimpleChinese() ? resZh : resEn);
        // Hides the divider under the last row only.
        itemLine.setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);

        idRadio.setChecked(mDatas.get(position).getIndex() == mSelect);
    }

    private void initView(ViewHolder viewHolder) {
        itemName = viewHolder.getView(R.id.item_name);
        idRadio = viewHolder.getView(R.id.item_radio);
        // Not clickable, so taps reach the row instead of toggling the radio directly.
        idRadio.setClickable(false);
        itemLine = viewHolder.getView(R.id.item_line);
    }

    public List<DeviceBrandEntity> getData() {
        return mDatas;
    }

    public DeviceBrandEntity getSelect() {
        return mSelectEntity;
    }

    public void setData(List<DeviceBrandEntity> mData, DeviceBrandEntity mSelectEntity) {
        // Reads the index from mSelectEntity, so that argument must not be null. The new list
        // replaces the old reference before the redraw.
        this.mSelect = mSelectEntity.getIndex();
        this.mSelectEntity = mSelectEntity;
        this.mDatas = mData;
        notifyDataSetChanged();
    }
}
