/*
 * Shows AP optical module health as a RecyclerView list in which each run of modules sharing an AP
 * type is preceded by a header row naming that type. The constructor builds that flattened list
 * once. onBindViewHolder then shows either a header or a module row, fills a module row through
 * bindOpticalModule or, in compact mode, bindOpticalModuleDetails, and always leaves it collapsed.
 * Tapping the AP header of a row rebinds it and expands the power, error-code and electric
 * sections, whose visibility depends on the app id checks; tapping again collapses it. Binding the
 * final position notifies the OnLastItemBoundListener.
 */
package com.huawei.netopen.module.devicehealth;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalElectricStatus;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalErrorCode;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalModule;
import com.huawei.netopen.module.devicehealth.entity.ApOpticalModuleEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.annotation.NonNull;

/**
 * AP optical module list adapter
 */
public class ApOpticalAdapter extends RecyclerView.Adapter<ApOpticalAdapter.ApOpticalModuleViewHolder> {

    private static final int NO_INDEX = -1;

    /**
     * Index 0 is the send icon and index 1 the receive icon. Transmit rows use 0 and receive rows
     * use 1.
     */
    private static final int[] trafficIcons = {
            com.huawei.netopen.common.R.drawable.send, com.huawei.netopen.common.R.drawable.receive
    };

    /**
     * Index 0, the up arrow, marks the three upstream error counters; index 1, the down arrow,
     * marks the downstream BIP counter.
     */
    private static final int[] arrowIcons = {
            com.huawei.netopen.common.R.drawable.up_arrow, com.huawei.netopen.common.R.drawable.down_arrow
    };

    /**
     * Flattened rows built once in the constructor: the caller's modules with generated group
     * header rows between them. It is a new ArrayList, so later adds or removes on the caller's
     * list do not appear here.
     */
    private final List<ApOpticalModule> modules;

    /**
     * Used to inflate rows, load strings and colours, and resolve AP type images.
     */
    private final Context context;

    /**
     * Called without a null check whenever the last position is bound, so it must not be null.
     */
    private final OnLastItemBoundListener listener;

    /**
     * Fixed for the adapter's lifetime; it selects bindOpticalModuleDetails over bindOpticalModule
     * for every module row.
     */
    private final boolean compactMode;

    /**
     * Constructor
     *
     * @param context the context
     * @param modules the modules to show
     * @param compactMode whether use compact mode
     * @param listener the listener to execute when last item bound
     */
    public ApOpticalAdapter(Context context, List<ApOpticalModule> modules, boolean compactMode,
            OnLastItemBoundListener listener) {
        this.context = context;

        // A header row is inserted each time the AP type differs from the previous module's, so
        // only adjacent modules are grouped. Types A, A, B give header A, A, A, header B, B, while
        // A, B, A give header A, A, header B, B, header A, A. Callers who want one header per type
        // must pass the list sorted by type.
        this.modules = new ArrayList<>();

        String preApType = null;
        for (ApOpticalModule module : modules) {
            // The first module always counts as a type change because preApType starts as null.
            if (Objects.isNull(preApType) || !preApType.equals(module.getApType())){
                preApType = module.getApType();
                // Types that StringUtils.isEmpty reports as empty get no header, but the module
                // itself is still added below.
                if (!StringUtils.isEmpty(preApType)) {
                    // A header row is a plain ApOpticalModule flagged with setGroupModule and
                    // carrying only the AP type; onBindViewHolder checks this flag.
                    ApOpticalModule groupItem = new ApOpticalModule();
                    groupItem.setGroupModule(true);
                    groupItem.setApType(preApType);
                    this.modules.add(groupItem);
                }
            } else {
                // The type is the same as the previous module's, so the module is added without a
                // header. The continue skips the shared add below, so the module is not added
                // twice.
                this.modules.add(module);
                continue;
            }
            this.modules.add(module);
        }

        this.compactMode = compactMode;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ApOpticalModuleViewHolder vh, int position) {
        // Header rows hide the module layout, show only the type name and return early. They get
        // no click listener and never trigger onLastItemBound, even at the final position.
        ApOpticalModule module = modules.get(position);
        if (module.isGroupModule()) {
            vh.opticInfoLayout.setVisibility(View.GONE);
            vh.apTypeName.setText(module.getApType());
            vh.apTypeName.setVisibility(View.VISIBLE);
            return;
        }
        vh.opticInfoLayout.setVisibility(View.VISIBLE);
        vh.apTypeName.setVisibility(View.GONE);
        if (compactMode) {
            bindOpticalModuleDetails(vh, module);
        } else {
            bindOpticalModule(vh, module);
        }

        // Fires on every bind of the final position, including rebinds while scrolling, not just
        // once.
        if (position == modules.size() - 1) {
            listener.onLastItemBound();
        }

        // The lambda captures this bind's module. Setting it on each bind replaces any listener
        // left by a previous module on a recycled holder. The visibility of optModuleLayout is the
        // row's expanded-or-collapsed state.
        vh.apLayout.setOnClickListener(view -> {
            if (vh.optModuleLayout.getVisibility() == View.GONE) {
                // Expanding rebinds first, so the shown values come from the module captured at
                // bind time.
                if (compactMode) {
                    bindOpticalModuleDetails(vh, module);
                } else {
                    bindOpticalModule(vh, module);
                }
                // On expand, the electric section depends only on isLinkHomeAssistant and the
                // error section only on isMaintenance. They are set after the bind, so they
                // replace any visibility the bind chose. The flipped arrow scale marks the row as
                // expanded.
                vh.opticalElectricLayout.setVisibility(AppIdUtil.isLinkHomeAssistant() ? View.GONE : View.VISIBLE);
                vh.optModuleLayout.setVisibility(View.VISIBLE);
                vh.collapseArrow.setScaleY(-1.0F);
                vh.errorLayout.setVisibility(AppIdUtil.isMaintenance() ? View.VISIBLE : View.GONE);
            } else {
                collapseItem(vh);
            }
        });

        // Every bind ends collapsed, so a recycled holder never shows another row's expanded
        // state. This also overrides the section visibility set inside bindOpticalModule.
        collapseItem(vh);
    }

    @NonNull
    @Override
    public ApOpticalModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ap_optical_data_item, null);
        return new ApOpticalModuleViewHolder(view);
    }

    /**
     * Hides the detail, electric and error sections and restores the arrow's normal orientation.
     * The click handler reads the GONE optModuleLayout as collapsed.
     */
    private static void collapseItem(@NonNull ApOpticalModuleViewHolder vh) {
        vh.optModuleLayout.setVisibility(View.GONE);
        vh.opticalElectricLayout.setVisibility(View.GONE);
        vh.collapseArrow.setScaleY(1.0F);
        vh.errorLayout.setVisibility(View.GONE);
    }

    /**
     * Full-mode binding: it resets the four value colours, then picks a path. When the entity
     * reports abnormal data, or the error codes report none, bindNormalModule fills everything.
     * Otherwise the header and electric status are filled here, and bindAbnormalOpticalInfo fills
     * the error counters and powers. Both paths colour abnormal power and status values with
     * theme_color_tin.
     */
    private void bindOpticalModule(ApOpticalModuleViewHolder vh, ApOpticalModule module) {
        ApOpticalModuleEntity apOpticalModuleEntity = module.getApOpticalModuleEntity();
        ApOpticalErrorCode apOpticalErrorCode = module.getApOpticalErrorCode();
        // A recycled holder may still carry the abnormal colour; only abnormal values set it.
        vh.txPowerData.setTextColor(vh.txPowerDefaultColors);
        vh.rxPowerData.setTextColor(vh.rxPowerDefaultColors);
        vh.optStatusData.setTextColor(vh.optStatusDefaultColors);
        vh.electricData.setTextColor(vh.electricDefaultColors);
        // For example, a normal entity with abnormal error codes takes the else branch, while a
        // normal entity with normal error codes takes bindNormalModule.
        if (module.getApOpticalModuleEntity().isHaveAbnormalData() || !module.getApOpticalErrorCode().isHaveAbnormalData()) {
            bindNormalModule(apOpticalModuleEntity, module, vh);
        } else {
            vh.errorCodeName.setText(context.getString(com.huawei.netopen.common.R.string.optical_path_error_code));
            vh.opticalModuleName.setText(context.getString(com.huawei.netopen.common.R.string.optical_module));
            vh.apTypeIcon.setImageResource(LanDeviceUtil.getApImageByType(context, module.getApType()));
            vh.apName.setText(module.getApName());
            vh.apMac.setText(module.getApMac());
            vh.opticalElectricName.setText(context.getString(com.huawei.netopen.common.R.string.optical_electric_status));
            bindElectricStatus(vh, module.getApOpticalElectricStatus());
            bindAbnormalOpticalInfo(apOpticalModuleEntity, apOpticalErrorCode, vh);
        }
        vh.opticalElectricLayout.setVisibility(LoginUtil.isLocalLogin() || !AppIdUtil.isMaintenance() ? View.VISIBLE : View.GONE);
        vh.errorLayout.setVisibility(AppIdUtil.isMaintenance() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the four frame error counters from the error-code object and the transmit and receive
     * power rows from the entity. It only ever sets the abnormal colour, so it relies on
     * bindOpticalModule having reset the defaults first.
     */
    private void bindAbnormalOpticalInfo(ApOpticalModuleEntity apOpticalModuleEntity,
            ApOpticalErrorCode apOpticalErrorCode, ApOpticalModuleViewHolder vh) {
        vh.upDelIcon.setImageResource(arrowIcons[0]);
        vh.upDelName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_delimiter_error));
        vh.upDelData.setText(String.valueOf(apOpticalErrorCode.getUpFrameError()));
        // Upstream Frame BIP error
        vh.upBipIcon.setImageResource(arrowIcons[0]);
        vh.upBipName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_bip_error));
        vh.upBipData.setText(String.valueOf(apOpticalErrorCode.getUpBipError()));
        // Upstream Frame HEC error
        vh.upHecIcon.setImageResource(arrowIcons[0]);
        vh.upHecName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_hec_error));
        vh.upHecData.setText(String.valueOf(apOpticalErrorCode.getUpHecError()));
        // Downstream Frame BIP error
        vh.downBipIcon.setImageResource(arrowIcons[1]);
        vh.downBipName.setText(context.getString(com.huawei.netopen.common.R.string.downstream_frame_bip_error));
        vh.downBipData.setText(String.valueOf(apOpticalErrorCode.getDownBipError()));

        vh.txPowerIcon.setImageResource(trafficIcons[0]);
        vh.txPowerName.setText(apOpticalModuleEntity.getApOpticalTxPower().getName());
        vh.txPowerData.setText(apOpticalModuleEntity.getApOpticalTxPower().getValue());
        if (apOpticalModuleEntity.getApOpticalTxPower().isAbnormal()) {
            vh.txPowerData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }

        vh.rxPowerIcon.setImageResource(trafficIcons[1]);
        vh.rxPowerName.setText(apOpticalModuleEntity.getApOpticalRxPower().getName());
        vh.rxPowerData.setText(apOpticalModuleEntity.getApOpticalRxPower().getValue());
        if (apOpticalModuleEntity.getApOpticalRxPower().isAbnormal()) {
            vh.rxPowerData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }
    }

    /**
     * Compact-mode binding fills the same header, power, error-code and status fields as full mode
     * but never colours values. compactMode is fixed per adapter and only full mode applies
     * theme_color_tin, so holders of a compact adapter never need the colour reset.
     */
    private void bindOpticalModuleDetails(ApOpticalModuleViewHolder vh, ApOpticalModule module) {
        vh.apTypeIcon.setImageResource(LanDeviceUtil.getApImageByType(context, module.getApType()));
        vh.optModuleDivider.setVisibility(View.GONE);
        vh.apName.setText(module.getApName());
        vh.apMac.setText(module.getApMac());
        vh.opticalModuleName.setText(context.getString(com.huawei.netopen.common.R.string.optical_module));

        final ApOpticalModuleEntity apOpticalModuleEntity = module.getApOpticalModuleEntity();
        vh.txPowerIcon.setImageResource(trafficIcons[0]);
        vh.txPowerName.setText(apOpticalModuleEntity.getApOpticalTxPower().getName());
        vh.txPowerData.setText(apOpticalModuleEntity.getApOpticalTxPower().getValue());

        vh.rxPowerIcon.setImageResource(trafficIcons[1]);
        vh.rxPowerName.setText(apOpticalModuleEntity.getApOpticalRxPower().getName());
        vh.rxPowerData.setText(apOpticalModuleEntity.getApOpticalRxPower().getValue());

        vh.errorCodeName.setText(context.getString(com.huawei.netopen.common.R.string.optical_path_error_code));
        bindErrorCodes(module, vh);

        vh.opticalElectricName.setText(context.getString(com.huawei.netopen.common.R.string.optical_electric_status));
        final ApOpticalElectricStatus apOpticalElectricStatus = module.getApOpticalElectricStatus();
        vh.optStatusIcon.setImageResource(com.huawei.netopen.common.R.drawable.optical_status);
        vh.optStatusName.setText(apOpticalElectricStatus.getOpticalStatus().getName());
        vh.optStatusData.setText(apOpticalElectricStatus.getOpticalStatus().getValue());

        vh.electricIcon.setImageResource(com.huawei.netopen.common.R.drawable.electric_status);
        vh.electricName.setText(apOpticalElectricStatus.getElectricStatus().getName());
        vh.electricData.setText(apOpticalElectricStatus.getElectricStatus().getValue());
    }

    /**
     * Fills the optical and electric status rows and colours each abnormal value. It never
     * restores the default colour, so callers must reset it first, as bindOpticalModule does.
     */
    private void bindElectricStatus(ApOpticalModuleViewHolder vh, ApOpticalElectricStatus apOpticalElectricStatus) {
        vh.optStatusIcon.setImageResource(com.huawei.netopen.common.R.drawable.optical_status);
        vh.optStatusName.setText(apOpticalElectricStatus.getOpticalStatus().getName());
        vh.optStatusData.setText(apOpticalElectricStatus.getOpticalStatus().getValue());
        if (apOpticalElectricStatus.getOpticalStatus().isAbnormal()) {
            vh.optStatusData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }
        vh.electricIcon.setImageResource(com.huawei.netopen.common.R.drawable.electric_status);
        vh.electricName.setText(apOpticalElectricStatus.getElectricStatus().getName());
        vh.electricData.setText(apOpticalElectricStatus.getElectricStatus().getValue());
        if (apOpticalElectricStatus.getElectricStatus().isAbnormal()) {
            vh.electricData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }
    }

    /**
     * Sets all section titles, the AP header, the electric status, transmit and receive power with
     * abnormal colouring, and the error counters read from the module.
     */
    private void bindNormalModule(ApOpticalModuleEntity apOpticalModuleEntity, ApOpticalModule module,
            ApOpticalModuleViewHolder vh) {
        vh.opticalModuleName.setText(context.getString(com.huawei.netopen.common.R.string.optical_module));
        vh.errorCodeName.setText(context.getString(com.huawei.netopen.common.R.string.optical_path_error_code));
        vh.opticalElectricName.setText(context.getString(com.huawei.netopen.common.R.string.optical_electric_status));
        vh.apTypeIcon.setImageResource(LanDeviceUtil.getApImageByType(context, module.getApType()));
        vh.optModuleDivider.setVisibility(View.GONE);
        vh.apName.setText(module.getApName());
        vh.apMac.setText(module.getApMac());
        bindElectricStatus(vh, module.getApOpticalElectricStatus());
        vh.txPowerIcon.setImageResource(trafficIcons[0]);
        vh.txPowerName.setText(apOpticalModuleEntity.getApOpticalTxPower().getName());
        vh.txPowerData.setText(apOpticalModuleEntity.getApOpticalTxPower().getValue());
        if (apOpticalModuleEntity.getApOpticalTxPower().isAbnormal()) {
            vh.txPowerData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }
        vh.rxPowerIcon.setImageResource(trafficIcons[1]);
        vh.rxPowerName.setText(apOpticalModuleEntity.getApOpticalRxPower().getName());
        vh.rxPowerData.setText(apOpticalModuleEntity.getApOpticalRxPower().getValue());
        if (apOpticalModuleEntity.getApOpticalRxPower().isAbnormal()) {
            vh.rxPowerData.setTextColor(context.getColor(com.huawei.netopen.common.R.color.theme_color_tin));
        }
        bindErrorCodes(module, vh);
    }

    /**
     * Shows the three upstream counters with the up arrow and the downstream BIP counter with the
     * down arrow, each converted with String.valueOf.
     */
    private void bindErrorCodes(ApOpticalModule module, ApOpticalModuleViewHolder vh) {
        vh.upDelIcon.setImageResource(arrowIcons[0]);
        vh.upDelName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_delimiter_error));
        vh.upDelData.setText(String.valueOf(module.getApOpticalErrorCode().getUpFrameError()));

        vh.upBipIcon.setImageResource(arrowIcons[0]);
        vh.upBipName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_bip_error));
        vh.upBipData.setText(String.valueOf(module.getApOpticalErrorCode().getUpBipError()));

        vh.upHecIcon.setImageResource(arrowIcons[0]);
        vh.upHecName.setText(context.getString(com.huawei.netopen.common.R.string.upstream_frame_hec_error));
        vh.upHecData.setText(String.valueOf(module.getApOpticalErrorCode().getUpHecError()));

        vh.downBipIcon.setImageResource(arrowIcons[1]);
        vh.downBipName.setText(context.getString(com.huawei.netopen.common.R.string.downstream_frame_bip_error));
        vh.downBipData.setText(String.valueOf(module.getApOpticalErrorCode().getDownBipError()));
    }

    /**
     * Callback from onBindViewHolder whenever a module row at the final position is bound; a
     * header row in that position does not trigger it.
     */
    public interface OnLastItemBoundListener {
        /**
         * Called when the last item of the list has been bound.
         */
        void onLastItemBound();
    }

    /**
     * Holds the views of one AP optical module item.
     */
    protected static class ApOpticalModuleViewHolder extends RecyclerView.ViewHolder {

        private final ImageView apTypeIcon;

        private final LinearLayout apLayout;

        /**
         * Shown only for header rows; module rows hide it.
         */
        private final TextView apTypeName;

        private final TextView apName;

        private final TextView apMac;

        private final TextView opticalModuleName;

        private final TextView errorCodeName;

        private final ImageView txPowerIcon;

        private final TextView txPowerName;

        private final TextView txPowerData;

        private final ImageView rxPowerIcon;

        private final TextView rxPowerName;

        private final TextView rxPowerData;

        private final View optModuleDivider;

        /**
         * Its visibility is what the click handler reads to choose between expanding and
         * collapsing.
         */
        private final LinearLayout optModuleLayout;

        private final ImageView upDelIcon;

        private final TextView upDelName;

        private final TextView upDelData;

        private final ImageView upBipIcon;

        private final TextView upBipName;

        private final TextView upBipData;

        private final ImageView upHecIcon;

        private final TextView upHecName;

        private final TextView upHecData;

        private final ImageView downBipIcon;

        private final TextView downBipName;

        private final TextView downBipData;

        private final LinearLayout errorLayout;

        private final LinearLayout opticalElectricLayout;

        private final TextView opticalElectricName;

        private final ImageView optStatusIcon;

        private final TextView optStatusName;

        private final TextView optStatusData;

        private final ImageView electricIcon;

        private final TextView electricName;

        private final TextView electricData;

        private final ImageView collapseArrow;

        /**
         * Hidden for header rows, which show apTypeName instead.
         */
        private final LinearLayout opticInfoLayout;

        /**
         * Text colours captured from the freshly inflated layout before any bind can change them.
         * bindOpticalModule restores these before applying the abnormal colour.
         */
        private final ColorStateList txPowerDefaultColors;

        private final ColorStateList rxPowerDefaultColors;

        private final ColorStateList optStatusDefaultColors;

        private final ColorStateList electricDefaultColors;

        /**
         * Constructor
         *
         * @param itemView item view
         */
        public ApOpticalModuleViewHolder(@NonNull View itemView) {
            super(itemView);
            opticInfoLayout = itemView.findViewById(R.id.ll_ap_optic_info);
            apTypeName = itemView.findViewById(R.id.tv_ap_type_name);
            apLayout = itemView.findViewById(R.id.ll_ap_layout);
            apTypeIcon = itemView.findViewById(R.id.subtitle_icon);
            apName = itemView.findViewById(R.id.ap_name);
            apMac = itemView.findViewById(R.id.ap_mac);
            opticalModuleName = itemView.findViewById(R.id.optical_module_name);
            txPowerIcon = itemView.findViewById(R.id.tx_power_icon);
            txPowerName = itemView.findViewById(R.id.tx_power_name);
            txPowerData = itemView.findViewById(R.id.tx_power_data);
            rxPowerIcon = itemView.findViewById(R.id.rx_power_icon);
            rxPowerName = itemView.findViewById(R.id.rx_power_name);
            rxPowerData = itemView.findViewById(R.id.rx_power_data);
            // Captured right after the views are found, while they still hold the layout's own
            // colours.
            txPowerDefaultColors = txPowerData.getTextColors();
            rxPowerDefaultColors = rxPowerData.getTextColors();
            optModuleDivider = itemView.findViewById(R.id.opt_module_divider);
            optModuleLayout = itemView.findViewById(R.id.opt_module_layout);
            errorCodeName = itemView.findViewById(R.id.error_code_name);
            upDelIcon = itemView.findViewById(R.id.up_del_icon);
            upDelName = itemView.findViewById(R.id.up_del_name);
            upDelData = itemView.findViewById(R.id.up_del_data);
            upBipIcon = itemView.findViewById(R.id.up_bip_icon);
            upBipName = itemView.findViewById(R.id.up_bip_name);
            upBipData = itemView.findViewById(R.id.up_bip_data);
            upHecIcon = itemView.findViewById(R.id.up_hec_icon);
            upHecName = itemView.findViewById(R.id.up_hec_name);
            upHecData = itemView.findViewById(R.id.up_hec_data);
            downBipIcon = itemView.findViewById(R.id.down_bip_icon);
            downBipName = itemView.findViewById(R.id.down_bip_name);
            downBipData = itemView.findViewById(R.id.down_bip_data);
            errorLayout = itemView.findViewById(R.id.error_layout);
            opticalElectricName = itemView.findViewById(R.id.optical_electric_name);
            optStatusIcon = itemView.findViewById(R.id.opt_status_icon);
            optStatusName = itemView.findViewById(R.id.opt_status_name);
            optStatusData = itemView.findViewById(R.id.opt_status_data);
            electricIcon = itemView.findViewById(R.id.electric_icon);
            electricName = itemView.findViewById(R.id.electric_name);
            electricData = itemView.findViewById(R.id.electric_data);
            optStatusDefaultColors = optStatusData.getTextColors();
            electricDefaultColors = electricData.getTextColors();
            opticalElectricLayout = itemView.findViewById(R.id.optical_electric_layout);
            collapseArrow = itemView.findViewById(R.id.ap_collapse_arrow);
        }
    }
}
