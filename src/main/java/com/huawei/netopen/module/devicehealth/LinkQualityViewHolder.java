/*
 * Binds one access point's optical-link health row and lets the user expand it to see the details.
 * bind restores the four value colors captured in the constructor, fills the row through either
 * the normal or the abnormal path, collapses the details, and then installs a click listener that
 * toggles them. Whether the row is expanded is judged only by whether optModuleLayout is GONE. On
 * expanding, the listener rebinds the same item and shows the optical-electric and error-code
 * sections according to app flags. Abnormal readings are drawn in a theme tint color that no bind
 * path clears, so each bind starts from the stored default colors.
 */
package com.huawei.netopen.module.devicehealth;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalElectricStatus;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalErrorCode;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalModule;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalModuleEntity;

import androidx.annotation.NonNull;
import unnamed.DeviceHealthItem;
import unnamed.DeviceHealthViewHolder;

/**
 * View references are looked up once in the constructor; each bind then rewrites the texts, icons
 * and value colors, so what the holder showed for an earlier item is replaced or reset.
 */
public class LinkQualityViewHolder extends DeviceHealthViewHolder {
    private static final int NO_INDEX = -1;
    /**
     * Index 0 is the send icon, used for the transmit power row; index 1 is the receive icon, used
     * for the receive power row.
     */
    private static final int[] sendReceiveIcons = new int[]{
            com.huawei.netopen.common.R.drawable.send, com.huawei.netopen.common.R.drawable.receive
    };
    /**
     * Index 0 (up arrow) marks the three upstream frame-error counters; index 1 (down arrow) marks
     * the downstream BIP counter.
     */
    private static final int[] upDownArrows = new int[]{
            com.huawei.netopen.common.R.drawable.up_arrow, com.huawei.netopen.common.R.drawable.down_arrow
    };
    private final TextView apName, apMac, opticalModuleName, txPowerName, txPowerData, rxPowerName, rxPowerData, upDelName, upDelData, upBipName, upBipData, upHecName, upHecData, downBipName,
            downBipData, optStatusName, optStatusData, electricName, electricData, opticalElectricName, errorCodeName;
    private final ImageView subtitleIcon, txPowerIcon, rxPowerIcon, upDelIcon, upBipIcon, upHecIcon, downBipIcon, electricIcon, optStatusIcon, apCollapseArrow;
    private final View optModuleDivider;
    private final LinearLayout errorLayout, container, optModuleLayout, opticalElectricLayout;
    /**
     * Text colors the value views have in the layout, taken before any tint is applied so that
     * bind can undo the abnormal tint left by a previous item.
     */
    private final ColorStateList txPowerDefaultColors, rxPowerDefaultColors, optStatusDefaultColors, electricDefaultColors;

    public LinkQualityViewHolder(@NonNull View itemView) {
        super(itemView);
        this.container = itemView.findViewById(R.id.ll_ap_layout);
        this.subtitleIcon = itemView.findViewById(R.id.subtitle_icon);
        this.apName = itemView.findViewById(R.id.ap_name);
        this.apMac = itemView.findViewById(R.id.ap_mac);
        this.opticalModuleName = itemView.findViewById(R.id.optical_module_name);
        this.txPowerIcon = itemView.findViewById(R.id.tx_power_icon);
        this.txPowerName = itemView.findViewById(R.id.tx_power_name);
        this.txPowerData = itemView.findViewById(R.id.tx_power_data);
        this.rxPowerIcon = itemView.findViewById(R.id.rx_power_icon);
        this.rxPowerName = itemView.findViewById(R.id.rx_power_name);
        this.rxPowerData = itemView.findViewById(R.id.rx_power_data);
        this.optModuleDivider = itemView.findViewById(R.id.opt_module_divider);
        this.optModuleLayout = itemView.findViewById(R.id.opt_module_layout);
        this.errorCodeName = itemView.findViewById(R.id.error_code_name);
        this.upDelIcon = itemView.findViewById(R.id.up_del_icon);
        this.upDelName = itemView.findViewById(R.id.up_del_name);
        this.upDelData = itemView.findViewById(R.id.up_del_data);
        this.upBipIcon = itemView.findViewById(R.id.up_bip_icon);
        this.upBipName = itemView.findViewById(R.id.up_bip_name);
        this.upBipData = itemView.findViewById(R.id.up_bip_data);
        this.upHecIcon = itemView.findViewById(R.id.up_hec_icon);
        this.upHecName = itemView.findViewById(R.id.up_hec_name);
        this.upHecData = itemView.findViewById(R.id.up_hec_data);
        this.downBipIcon = itemView.findViewById(R.id.down_bip_icon);
        this.downBipName = itemView.findViewById(R.id.down_bip_name);
        this.downBipData = itemView.findViewById(R.id.down_bip_data);
        this.errorLayout = itemView.findViewById(R.id.error_layout);
        this.opticalElectricName = itemView.findViewById(R.id.optical_electric_name);
        this.optStatusIcon = itemView.findViewById(R.id.opt_status_icon);
        this.optStatusName = itemView.findViewById(R.id.opt_status_name);
        this.optStatusData = itemView.findViewById(R.id.opt_status_data);
        this.electricIcon = itemView.findViewById(R.id.electric_icon);
        this.electricName = itemView.findViewById(R.id.electric_name);
        this.electricData = itemView.findViewById(R.id.electric_data);
        this.opticalElectricLayout = itemView.findViewById(R.id.optical_electric_layout);
        this.apCollapseArrow = itemView.findViewById(R.id.ap_collapse_arrow);
        // These captures must happen before any bind, because after a tint getTextColors would
        // return the tint instead of the layout default.
        this.txPowerDefaultColors = this.txPowerData.getTextColors();
        this.rxPowerDefaultColors = this.rxPowerData.getTextColors();
        this.optStatusDefaultColors = this.optStatusData.getTextColors();
        this.electricDefaultColors = this.electricData.getTextColors();
    }

    /**
     * Collapsed state: the click listener reads a GONE optModuleLayout as collapsed, and a Y scale
     * of 1 shows the arrow unflipped, while expanding flips it with -1.
     */
    private void hideDetails() {
        this.opticalElectricLayout.setVisibility(View.GONE);
        this.optModuleLayout.setVisibility(View.GONE);
        this.apCollapseArrow.setScaleY(1f);
        this.errorLayout.setVisibility(View.GONE);
    }

    /**
     * Binds an item that is not normal through one of two fill paths; unlike bindNormalModule,
     * both paths tint the abnormal power and status values.
     */
    private void bindAbnormalModule(ApOpticalModule data, Context context) {
        ApOpticalModuleEntity apEntity = data.getApOpticalModuleEntity();
        ApOpticalErrorCode apErrorCode = data.getApOpticalErrorCode();
        // Counters-only case: the module entity reports no abnormal data but the error codes do.
        // Every other non-normal item, including one whose entity is abnormal, goes to
        // bindOpticalDetails.
        if (!data.getApOpticalModuleEntity().isHaveAbnormalData() && data.getApOpticalErrorCode().isHaveAbnormalData()) {
            this.errorCodeName.setText(context.getString(com.huawei.netopen.common.R.string.optical_path_error_code));
            this.opticalModuleName.setText(context.getString(com.huawei.netopen.common.R.string.optical_module));
            this.subtitleIcon.setImageResource(LanDeviceUtil.getApImageByType(context, data.getApType()));
            // The name and MAC match indices passed here are written per query by filterByKeyword
            // in SearchLinkQualityActivityV2, together with the empty prefix string.
            this.apName.setText(TextUtil.getHighLightText("", data.getApName(), data.getNameMatchIndex(), context));
            this.apMac.setText(TextUtil.getHighLightText("", data.getApMac(), data.getMacMatchIndex(), context));
            this.opticalElectricName.setText(context.getString(com.huawei.netopen.common.R.string.optical_electric_status));
            bindElectricStatus(data.getApOpticalElectricStatus(), context);
            bindErrorCodes(apEntity, apErrorCode, context);
        } else {
            bindOpticalDetails(apEntity, data, context);
        }

        this.opticalElectricLayout.setVisibility(!LoginUtil.isLocalLogin() && AppIdUtil.isMaintenance() ? View.GONE : View.VISIBLE);
        this.errorLayout.setVisibility(!AppIdUtil.isMaintenance() ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the four frame-error counters from apErrorCode and the transmit and receive power rows
     * from entity. A power value is tinted only when its own reading is abnormal; otherwise it
     * keeps the default color that bind restored.
     */
    private void bindErrorCodes(final ApOpticalModuleEntity entity, final ApOpticalErrorCode apErrorCode, final Context context) {
        this.upDelIcon.setImageResource(upDownArrows[0]);
        this.upDelName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_delimiter_error));
        this.upDelData.setText(String.valueOf(apErrorCode.getUpFrameError()));

        this.upBipIcon.setImageResource(upDownArrows[0]);
        this.upBipName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_bip_error));
        this.upBipData.setText(String.valueOf(apErrorCode.getUpBipError()));

        this.upHecIcon.setImageResource(upDownArrows[0]);
        this.upHecName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_hec_error));
        this.upHecData.setText(String.valueOf(apErrorCode.getUpHecError()));

        this.downBipIcon.setImageResource(upDownArrows[1]);
        this.downBipName.setText(context.getString(com.huawei.netopen.common.R.string.downstream_frame_bip_error));
        this.downBipData.setText(String.valueOf(apErrorCode.getDownBipError()));

        this.txPowerIcon.setImageResource(sendReceiveIcons[0]);
        this.txPowerName.setText(entity.getApOpticalTxPower().getName());
        this.txPowerData.setText(entity.getApOpticalTxPower().getValue());
        if (entity.getApOpticalTxPower().isAbnormal()) {
            this.txPowerData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }

        this.rxPowerIcon.setImageResource(sendReceiveIcons[1]);
        this.rxPowerName.setText(entity.getApOpticalRxPower().getName());
        this.rxPowerData.setText(entity.getApOpticalRxPower().getValue());
        if (entity.getApOpticalRxPower().isAbnormal()) {
            this.rxPowerData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }
    }

    /**
     * Fills the header, power rows, counters and optical/electric status for a normal item and
     * hides the divider. No value is tinted here, so everything shows in the defaults restored by
     * bind.
     */
    private void bindNormalModule(ApOpticalModule data, Context context) {
        this.subtitleIcon.setImageResource(LanDeviceUtil.getApImageByType(context, data.getApType()));
        this.optModuleDivider.setVisibility(View.GONE);
        this.apName.setText(TextUtil.getHighLightText("", data.getApName(), data.getNameMatchIndex(), context));
        this.apMac.setText(TextUtil.getHighLightText("", data.getApMac(), data.getMacMatchIndex(), context));
        this.opticalModuleName.setText(context.getString(com.huawei.netopen.common.R.string.optical_module));
        ApOpticalModuleEntity entity = data.getApOpticalModuleEntity();

        this.txPowerIcon.setImageResource(sendReceiveIcons[0]);
        this.txPowerName.setText(entity.getApOpticalTxPower().getName());
        this.txPowerData.setText(entity.getApOpticalTxPower().getValue());

        this.rxPowerIcon.setImageResource(sendReceiveIcons[1]);
        this.rxPowerName.setText(entity.getApOpticalRxPower().getName());
        this.rxPowerData.setText(entity.getApOpticalRxPower().getValue());

        this.errorCodeName.setText(context.getString(com.huawei.netopen.common.R.string.optical_path_error_code));
        bindErrorCodeDetails(data, context);

        this.opticalElectricName.setText(context.getString(com.huawei.netopen.common.R.string.optical_electric_status));
        ApOpticalElectricStatus apElectricStatus = data.getApOpticalElectricStatus();
        this.optStatusIcon.setImageResource(com.huawei.netopen.common.R.drawable.optical_status);
        this.optStatusName.setText(apElectricStatus.getOpticalStatus().getName());
        this.optStatusData.setText(apElectricStatus.getOpticalStatus().getValue());

        this.electricIcon.setImageResource(com.huawei.netopen.common.R.drawable.electric_status);
        this.electricName.setText(apElectricStatus.getElectricStatus().getName());
        this.electricData.setText(apElectricStatus.getElectricStatus().getValue());
    }

    /**
     * Fills the optical and electric status rows for both abnormal paths. Each value is tinted
     * only for its own abnormal flag, so an abnormal optical status does not color the electric
     * value.
     */
    private void bindElectricStatus(final ApOpticalElectricStatus electricStatus, final Context context) {
        this.optStatusIcon.setImageResource(com.huawei.netopen.common.R.drawable.optical_status);
        this.optStatusName.setText(electricStatus.getOpticalStatus().getName());
        this.optStatusData.setText(electricStatus.getOpticalStatus().getValue());
        if (electricStatus.getOpticalStatus().isAbnormal()) {
            this.optStatusData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }
        this.electricIcon.setImageResource(com.huawei.netopen.common.R.drawable.electric_status);
        this.electricName.setText(electricStatus.getElectricStatus().getName());
        this.electricData.setText(electricStatus.getElectricStatus().getValue());
        if (electricStatus.getElectricStatus().isAbnormal()) {
            this.electricData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }
    }

    /**
     * Abnormal path used when the entity has abnormal data or the error codes have none. It shows
     * the same content as the counters-only path, but it also hides the divider and reads the
     * counters from data through bindErrorCodeDetails.
     */
    private void bindOpticalDetails(ApOpticalModuleEntity entity, ApOpticalModule data, Context context) {
        this.opticalModuleName.setText(context.getString(com.huawei.netopen.common.R.string.optical_module));
        this.errorCodeName.setText(context.getString(com.huawei.netopen.common.R.string.optical_path_error_code));
        this.opticalElectricName.setText(context.getString(com.huawei.netopen.common.R.string.optical_electric_status));
        this.subtitleIcon.setImageResource(LanDeviceUtil.getApImageByType(context, data.getApType()));
        this.optModuleDivider.setVisibility(View.GONE);
        this.apName.setText(TextUtil.getHighLightText("", data.getApName(), data.getNameMatchIndex(), context));
        this.apMac.setText(TextUtil.getHighLightText("", data.getApMac(), data.getMacMatchIndex(), context));
        bindElectricStatus(data.getApOpticalElectricStatus(), context);

        this.txPowerIcon.setImageResource(sendReceiveIcons[0]);
        this.txPowerName.setText(entity.getApOpticalTxPower().getName());
        this.txPowerData.setText(entity.getApOpticalTxPower().getValue());
        if (entity.getApOpticalTxPower().isAbnormal()) {
            this.txPowerData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }

        this.rxPowerIcon.setImageResource(sendReceiveIcons[1]);
        this.rxPowerName.setText(entity.getApOpticalRxPower().getName());
        this.rxPowerData.setText(entity.getApOpticalRxPower().getValue());
        if (entity.getApOpticalRxPower().isAbnormal()) {
            this.rxPowerData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }
        bindErrorCodeDetails(data, context);
    }

    /**
     * Fills only the counters, reading the error codes from data on each call. It sets no color
     * because the counter views are never tinted.
     */
    private void bindErrorCodeDetails(ApOpticalModule data, final Context context) {
        this.upDelIcon.setImageResource(upDownArrows[0]);
        this.upDelName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_delimiter_error));
        this.upDelData.setText(String.valueOf(data.getApOpticalErrorCode().getUpFrameError()));

        this.upBipIcon.setImageResource(upDownArrows[0]);
        this.upBipName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_bip_error));
        this.upBipData.setText(String.valueOf(data.getApOpticalErrorCode().getUpBipError()));

        this.upHecIcon.setImageResource(upDownArrows[0]);
        this.upHecName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_hec_error));
        this.upHecData.setText(String.valueOf(data.getApOpticalErrorCode().getUpHecError()));

        this.downBipIcon.setImageResource(upDownArrows[1]);
        this.downBipName.setText(context.getString(com.huawei.netopen.common.R.string.downstream_frame_bip_error));
        this.downBipData.setText(String.valueOf(data.getApOpticalErrorCode().getDownBipError()));
    }

    /**
     * A new listener is set on each bind so it captures the current item and context, replacing
     * the one from any earlier item. A click expands the row when optModuleLayout is GONE and
     * collapses it otherwise.
     */
    private void setupExpandListener(ApOpticalModule data, Context context) {
        this.container.setOnClickListener(v -> {
            // 点击调用展开折叠
            if (this.optModuleLayout.getVisibility() == View.GONE) {
                // Expanding refills the detail views from the same item, using the same
                // normal/abnormal choice as bind.
                if (data.isNormal()) {
                    bindNormalModule(data, context);
                } else {
                    bindAbnormalModule(data, context);
                }
                // These settings take effect after the bind call above: the optical-electric
                // section is hidden for the home-assistant app, and the error section is shown
                // only for the maintenance app.
                this.opticalElectricLayout.setVisibility(AppIdUtil.isLinkHomeAssistant() ? View.GONE : View.VISIBLE);
                this.optModuleLayout.setVisibility(View.VISIBLE);
                // -1 mirrors the arrow vertically to mark the expanded state; hideDetails puts it
                // back to 1.
                this.apCollapseArrow.setScaleY(-1f);
                this.errorLayout.setVisibility(AppIdUtil.isMaintenance() ? View.VISIBLE : View.GONE);
            } else {
                hideDetails();
            }
        });
    }

    /**
     * The cast requires every item given to this holder to be an ApOpticalModule; any other
     * DeviceHealthItem throws ClassCastException.
     */
    @Override
    public void bind(DeviceHealthItem item, Context context) {
        ApOpticalModule data = (ApOpticalModule) item;
        // Defaults are restored first because the bind paths only ever set the tint. Without this,
        // a holder that showed an abnormal value would keep the tint for a normal item.
        this.txPowerData.setTextColor(this.txPowerDefaultColors);
        this.rxPowerData.setTextColor(this.rxPowerDefaultColors);
        this.optStatusData.setTextColor(this.optStatusDefaultColors);
        this.electricData.setTextColor(this.electricDefaultColors);
        if (data.isNormal()) {
            bindNormalModule(data, context);
        } else {
            bindAbnormalModule(data, context);
        }
        // Every bind ends collapsed, whatever state the holder was left in for a previous item.
        hideDetails();
        setupExpandListener(data, context);
    }
}
