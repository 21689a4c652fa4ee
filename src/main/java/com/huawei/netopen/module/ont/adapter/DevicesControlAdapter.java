/*
 * Lists control templates; each row shows a name, the number of devices under the template, an
 * on/off switch and a status label coloured to match. Row interaction is not handled here: switch
 * clicks, item clicks and long presses are forwarded with the row position to an OnControlListener
 * set by the caller, and nothing happens when none is set. setDataList swaps the list without
 * redrawing, so the caller must call notifyDataSetChanged afterwards.
 */
package com.huawei.netopen.module.ont.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.ControlTemplate;

import java.util.List;
import java.util.Locale;

public class DevicesControlAdapter extends BaseAdapter {

    private final Context mContext;

    private List<ControlTemplate> mControlTemplateList;

    private OnControlListener mOnControlListener;

    public DevicesControlAdapter(Context context, List<ControlTemplate> controlTemplateList) {
        mContext = context;
        mControlTemplateList = controlTemplateList;
    }

    @Override
    public int getCount() {
        if (mControlTemplateList == null) {
            return 0;
        }
        return mControlTemplateList.size();
    }

    @Override
    public ControlTemplate getItem(int i) {
        return mControlTemplateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(mContext, R.layout.layout_devices_control_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ControlTemplate controlTemplate = mControlTemplateList.get(i);
        // Prefers the alias and falls back to the template name when the alias is null or empty.
        String name = TextUtils.isEmpty(controlTemplate.getTemplate().getAliasName()) ?
                controlTemplate.getTemplate().getTemplateName() : controlTemplate.getTemplate().getAliasName();
        holder.mName.setText(name);
        // Formats with Locale.ENGLISH so the number uses ASCII digits whatever the device locale;
        // the count is the size of the template's control device list.
        holder.mCount.setText(String.format(Locale.ENGLISH, mContext.getString(R.string.device_ctrl_counts), controlTemplate.getControlDevices().size()));

        // The enable flag drives the switch, the label text and the label colour together: enabled
        // shows the default policy text in green, disabled shows the close text in red.
        boolean isOpen = controlTemplate.getTemplate().isEnable();
        holder.mSwitchButton.setChecked(isOpen);
        holder.mTvControlStop.setText(isOpen ? R.string.contol_policy_default : R.string.control_close);
        holder.mTvControlStop.setTextColor(mContext.getResources().getColor(isOpen
                ? com.huawei.netopen.common.R.color.text_green_v3 : com.huawei.netopen.common.R.color.text_red_v3));

        ViewHolder finalHolder = holder;
        // Listeners are set again on every bind so a recycled row reports its current position. A
        // CompoundButton has already flipped its state when its click listener runs, so isCheck is
        // the new state the user asked for; the switch is not reverted here.
        holder.mSwitchButton.setOnClickListener((View v) -> {
            boolean isCheck = finalHolder.mSwitchButton.isChecked();
            if (mOnControlListener != null) {
                mOnControlListener.onSwitch(isCheck, i);
            }
        });

        // Returning true consumes the long press, so the normal click callback does not also fire
        // for it.
        view.setOnLongClickListener((View v) -> {
            if (mOnControlListener != null) {
                mOnControlListener.onLongClickListener(i);
            }
            return true;
        });

        view.setOnClickListener((View v) -> {
            if (mOnControlListener != null) {
                mOnControlListener.onClickListener(i);
            }
        });

        return view;
    }

    /**
     * Replaces the backing list without notifying; a null list gives zero rows through getCount.
     */
    public void setDataList(List<ControlTemplate> controlTemplateList) {
        mControlTemplateList = controlTemplateList;
    }

    public void setOnControlListener(OnControlListener listener) {
        mOnControlListener = listener;
    }

    private static class ViewHolder {
        TextView mName;

        TextView mCount;

        SwitchCompat mSwitchButton;

        TextView mTvControlStop;

        ViewHolder(View view) {
            mName = view.findViewById(R.id.tv_control_name);
            mCount = view.findViewById(R.id.tv_control_count);
            mSwitchButton = view.findViewById(R.id.sv_button);
            mTvControlStop = view.findViewById(R.id.tv_control_stop);
        }
    }

    /**
     * Callbacks for row events; position is the index into the current template list.
     */
    public interface OnControlListener {
        void onSwitch(boolean isOpen, int position);

        void onLongClickListener(int position);

        void onClickListener(int position);
    }
}
