/*
 * Shows saved speed-limit settings, one row per AP, in a pull-to-refresh list. Rows are built by
 * the factory returned from getFactory, and each row reads its LocalConfigEntity from mItem. Edit
 * mode and search text come from setters and are read at bind time. In edit mode, tapping a row
 * flips its checkbox, stores the new state in the entity and passes it to CheckedChangeListener.
 */
package com.huawei.netopen.module.ont.apspeedlimit.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.module.ont.apspeedlimit.model.LocalConfigEntity;
import com.huawei.netopen.module.ont.apspeedlimit.model.SpeedConfig;

import java.util.List;

import androidx.annotation.NonNull;

public class ApSpeedLimitAdapter extends PullRefreshAdapter {

    /**
     * Must be set before a row is tapped in edit mode, because the row click calls it with no null
     * check.
     */
    private CheckedChangeListener listener;

    /**
     * Read when a row is bound, to show or hide the checkbox, and again when it is tapped, to
     * decide whether the tap does anything.
     */
    private boolean isEditMode;

    private Context context;

    private String searchText;

    public ApSpeedLimitAdapter(Context context, EmptyTipItem emptyTipItem) {
        super(emptyTipItem);
        this.context = context;
    }

    /**
     * The item layout comes from the common module's R, while some child view ids come from this
     * module's R. The two must stay in step with the layout.
     */
    private RecyclerViewAdapter.ViewHolderFactory factory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<SpeedConfig> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_config_view, parent, false);
            return new SpeedConfigViewHolder(view);
        }
    };

    public RecyclerViewAdapter.ViewHolderFactory getFactory() {
        return factory;
    }

    public class SpeedConfigViewHolder extends ViewHolder<SpeedConfig> {
        private final LinearLayout llLimitLayout;
        private final ImageView apIcon;
        private final TextView apName;
        private final TextView apMac;
        private final TextView upDownSpeed;
        private final TextView radioType;
        private final CheckBox modifyBox;

        public SpeedConfigViewHolder(@NonNull View itemView) {
            super(itemView);
            llLimitLayout = itemView.findViewById(R.id.ap_limit_layout);
            apIcon = itemView.findViewById(com.huawei.netopen.module.ont.R.id.ap_icon);
            apName = itemView.findViewById(com.huawei.netopen.module.ont.R.id.ap_name);
            apMac = itemView.findViewById(com.huawei.netopen.module.ont.R.id.ap_mac);
            upDownSpeed = itemView.findViewById(R.id.up_down_speed);
            radioType = itemView.findViewById(R.id.tv_radio_type);
            modifyBox = itemView.findViewById(R.id.modify_status);
            // The delete control in the shared layout is hidden on every row of this list.
            itemView.findViewById(com.huawei.netopen.module.ont.R.id.delete_local_config).setVisibility(View.GONE);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);

            LocalConfigEntity localConfigEntity = mItem.getData();
            String deviceName = localConfigEntity.getApDevice().getName();
            // The icon is set visible on every bind, and its image depends on the AP device type.
            apIcon.setVisibility(View.VISIBLE);
            apIcon.setImageResource(
                    LanDeviceUtil.getApImageByType(BaseApplication.getInstance(), localConfigEntity.getApDevice()
                            .getApDeviceType()));
            // Falls back to the AP device type when the device name is null or empty. Both the
            // name and the MAC get the current search highlight.
            apName.setText(Html.fromHtml(TextUtil.getSearchHighlightText(TextUtils.isEmpty(deviceName)
                    ? localConfigEntity.getApDevice().getApDeviceType()
                    : deviceName, ApSpeedLimitAdapter.this.searchText, false)));
            apMac.setText(Html.fromHtml(context.getString(com.huawei.netopen.module.ont.R.string.mac_addr,
                    TextUtil.getSearchHighlightText(localConfigEntity.getApDevice().getMac(),
                            ApSpeedLimitAdapter.this.searchText, true))));
            // A rate of zero or less shows the no-limit text. For example, an up rate of 0 gives
            // the upload label, ": " and the no-limit string, while 10 gives the upload label, ":
            // ", 10 and the Mbps unit text.
            String uploadStr = context.getString(R.string.upload) + ": " + (localConfigEntity.getUpRate() <= 0
                    ? context.getString(R.string.limit_nolimit)
                    : localConfigEntity.getUpRate() + context.getString(R.string.uint_Mbps));
            String downloadStr =
                    context.getString(R.string.download) + ": " + (localConfigEntity.getDownRate() <= 0 ?
                            context.getString(R.string.limit_nolimit)
                            : localConfigEntity.getDownRate() + context.getString(R.string.uint_Mbps));

            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            radioType.setVisibility(View.INVISIBLE);
            // Upload and download go on two lines, split by the platform line separator.
            upDownSpeed.setText(uploadStr + System.getProperty("line.separator") + downloadStr);
            // The checkbox cannot be tapped directly, so its state changes only through the row
            // click below.
            modifyBox.setEnabled(false);
            modifyBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            modifyBox.setChecked(localConfigEntity.isSelect());

            // Writing the state to the entity makes a later rebind show the same check state. The
            // listener gets null as the button because the change comes from the row, not from the
            // CheckBox.
            llLimitLayout.setOnClickListener((view) -> {
                if (isEditMode) {
                    modifyBox.setChecked(!modifyBox.isChecked());
                    localConfigEntity.setSelect(modifyBox.isChecked());
                    listener.onCheckedChanged(null, modifyBox.isChecked(), localConfigEntity);
                }
            });
        }
    }

    /**
     * Does not refresh rows already drawn, so the caller must refresh for the checkboxes to appear
     * or hide.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public void setListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public interface CheckedChangeListener {
        /**
         * Called when the selection of an item changes
         *
         * @param buttonView the changed button, may be null
         * @param isChecked  new selection state
         * @param entity     local config entity of the item
         */
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, LocalConfigEntity entity);
    }
}
