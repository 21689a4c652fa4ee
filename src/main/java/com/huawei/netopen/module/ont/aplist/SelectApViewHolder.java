/*
 * Binds an AP entry in a single-choice picker: an icon by AP type, the MAC and the name with
 * search matches highlighted as HTML, and a radio image that is on when the entry's MAC equals the
 * new MAC held by SelectApListAdapter. A click stores that MAC on the adapter, redraws every row
 * so only one radio stays on, and then reports the row position to the listener.
 */
package com.huawei.netopen.module.ont.aplist;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.SelectApListAdapter;
import com.huawei.netopen.module.ont.contract.IRecyclerViewClickListener;

import java.util.List;

import androidx.annotation.NonNull;

public class SelectApViewHolder extends ViewHolder<ApItem> {
    private final TextView mTvApName;

    private final ImageView apIcon;

    private final TextView apMac;

    private final ImageView mApSelectImage;

    /**
     * Called on every click with no null check, so it must be set through addSelectApItemListener
     * before the row can be tapped.
     */
    private IRecyclerViewClickListener mChooseApItemListener;

    public SelectApViewHolder(@NonNull View view) {
        super(view);
        apIcon = view.findViewById(R.id.ap_icon);
        apMac = view.findViewById(R.id.ap_mac);
        mTvApName = view.findViewById(R.id.ap_name);
        mApSelectImage = view.findViewById(R.id.im_ap_select);
    }

    public void addSelectApItemListener(IRecyclerViewClickListener chooseApItemListener) {
        this.mChooseApItemListener = chooseApItemListener;
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        final LanDevice lanDevice = mItem.mLanDevice;
        apIcon.setImageResource(LanDeviceUtil.getApImageByType(BaseApplication.getInstance(),
                lanDevice.getApDeviceType()));
        // The highlighted MAC is placed into the mac_addr format string and the result is parsed
        // as HTML.
        apMac.setText(Html.fromHtml(BaseApplication.getInstance().getResources().getString(R.string.mac_addr,
                TextUtil.getSearchHighlightText(lanDevice.getMac(), mItem.getSearchText(), true))));
        // An AP with an empty name shows its device type instead, and the highlight is applied to
        // whichever text is shown.
        String name = TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getApDeviceType() : lanDevice.getName();
        mTvApName.setText(Html.fromHtml(TextUtil.getSearchHighlightText(name, mItem.getSearchText(), false)));

        // The position is stored as a tag and read back in the click handler to report which row
        // was chosen.
        itemView.setTag(position);
        itemView.setOnClickListener(v -> {
            if (adapter instanceof SelectApListAdapter) {
                ((SelectApListAdapter) adapter).setNewMac(mItem.mLanDevice.getMac());
            }
            // Every row is redrawn so the previously selected row's radio turns off.
            adapter.notifyDataSetChanged();
            mChooseApItemListener.onItemClick(itemView, (Integer) itemView.getTag());
        });
        // The radio stays off for any adapter other than SelectApListAdapter.
        boolean isCurrentItem = false;
        if (adapter instanceof SelectApListAdapter) {
            isCurrentItem = TextUtils.equals(mItem.mLanDevice.getMac(), ((SelectApListAdapter) adapter).getNewMac());
        }
        mApSelectImage.setImageResource(isCurrentItem
                ? com.huawei.netopen.common.R.drawable.ic_radio_button_enabled
                : com.huawei.netopen.common.R.drawable.ic_radio_button_disabled);
    }
}
