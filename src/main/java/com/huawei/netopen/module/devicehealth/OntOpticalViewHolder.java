/*
 * Displays one ONT row: a header with name, stored MAC and type icon, and two collapsible sections
 * for the WAN optical module and the LAN optical ports. bind resets the row to collapsed and
 * installs a tap handler on the title. Expanding passes the old rows to removeDuplicateView,
 * rebuilds the sections from the OntOpticalModule with OpticalModuleUtils and shows those whose
 * data exists; tapping an expanded row collapses it. The visibility of the two section layouts is
 * the only expanded-or-collapsed state.
 */
package com.huawei.netopen.module.devicehealth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.ModeName;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.tools.OpticalModuleUtils;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.module.devicehealth.entity.LanOpticalModuleEntity;
import com.huawei.netopen.module.devicehealth.entity.OntOpticalModule;

import java.util.Locale;
import java.util.stream.Collectors;

import unnamed.DeviceHealthViewHolder;
import androidx.annotation.NonNull;
import unnamed.DeviceHealthItem;

/**
 * Optical module ViewHolder
 */
public class OntOpticalViewHolder extends DeviceHealthViewHolder {

    private static final int NO_INDEX = -1;

    private final ImageView ontIcon;

    private final TextView ontTitle;

    private final TextView ontMac;

    private final ImageView collapseArrow;

    /**
     * WAN section, filled on each expand by addWanOpticalViews.
     */
    private final LinearLayout opticalLayout;

    /**
     * LAN section, holding one title and six rows per LAN port.
     */
    private final LinearLayout lanOpticalLayout;

    private final LinearLayout titleLayout;

    /**
     * Constructor
     *
     * @param itemView item view
     */
    public OntOpticalViewHolder(@NonNull View itemView) {
        super(itemView);
        ontIcon = itemView.findViewById(R.id.ont_icon);
        ontTitle = itemView.findViewById(R.id.ont_title);
        ontMac = itemView.findViewById(R.id.ont_mac);
        collapseArrow = itemView.findViewById(R.id.collapse_arrow);
        opticalLayout = itemView.findViewById(R.id.optical_layout);
        lanOpticalLayout = itemView.findViewById(R.id.lan_optical_layout);
        titleLayout = itemView.findViewById(R.id.title_layout);
    }

    /**
     * Chooses sections by which data is present. With both present, both are shown and filled;
     * with only LAN or only WAN, that one is shown and the other stays GONE. With neither, nothing
     * changes, so both stay GONE and the toggle leaves the arrow unflipped.
     */
    private void bindOpticalModules(OntOpticalModule ontOpticalModule, Context context) {
        if (ontOpticalModule.getOntOpticalModule() != null && ontOpticalModule.getLanOpticalModule() != null) {
            if (ontOpticalModule.getOntOpticalModule().isHaveAbnormalData() || !ontOpticalModule.getLanOpticalModule().stream().filter(p -> p.isHaveAbnormalData()).collect(Collectors.toList()).isEmpty()) {
                applyVisibility(ontOpticalModule, View.VISIBLE, View.VISIBLE, context);
                addWanOpticalViews(ontOpticalModule, context);
                addLanOpticalViews(ontOpticalModule, context);
            } else {
                applyVisibility(ontOpticalModule, View.VISIBLE, View.VISIBLE, context);
                addWanOpticalViews(ontOpticalModule, context);
                addLanOpticalViews(ontOpticalModule, context);
            }
        } else if (ontOpticalModule.getLanOpticalModule() != null) {
            applyVisibility(ontOpticalModule, View.GONE, View.VISIBLE, context);
            addLanOpticalViews(ontOpticalModule, context);
        } else if (ontOpticalModule.getOntOpticalModule() != null){
            applyVisibility(ontOpticalModule, View.VISIBLE, View.GONE, context);
            addWanOpticalViews(ontOpticalModule, context);
        }
    }

    /**
     * Only hides the sections; the added child views stay until the next expand rebuilds them.
     */
    private void collapseDetails() {
        opticalLayout.setVisibility(View.GONE);
        lanOpticalLayout.setVisibility(View.GONE);
        collapseArrow.setScaleY(1.0F);
    }

    @SuppressLint("StringFormatInvalid")
    private void addLanOpticalViews(OntOpticalModule ontOpticalModule, Context context) {
        // Each port's title is chosen by its mode. With no mode, or a mode that
        // ModeName.getModeNameByValue does not recognise, the plain port title is used; a
        // recognised mode adds the enum constant's name beside the port index. Locale.ROOT keeps
        // the formatting independent of the device locale.
        for (LanOpticalModuleEntity lanOpticalModule : ontOpticalModule.getLanOpticalModule()) {
            String title;
            String mode = lanOpticalModule.getMode();
            if (StringUtils.isEmpty(mode)) {
                title = String.format(Locale.ROOT,
                        context.getString(com.huawei.netopen.common.R.string.lan_optical_module_info),
                        lanOpticalModule.getPortIndex());
            } else {
                ModeName modeName = ModeName.getModeNameByValue(mode);
                if (modeName == null) {
                    title = String.format(Locale.ROOT,
                            context.getString(com.huawei.netopen.common.R.string.lan_optical_module_info),
                            lanOpticalModule.getPortIndex());
                } else {
                    title = String.format(Locale.ROOT,
                            context.getString(com.huawei.netopen.common.R.string.pon_info_with_mode),
                            lanOpticalModule.getPortIndex(), modeName.name());
                }
            }
            // Rows follow a fixed order: title, port status, laser state, transmit power, voltage,
            // current and temperature.
            lanOpticalLayout.addView(OpticalModuleUtils.addTitile(title, context));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getPortStatus(), context));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getLaserState(), context));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getTxPower(), context));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getVoltage(), context));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getCurrent(), context));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getTemperature(), context));
        }
    }

    private void setupExpandToggle(OntOpticalModule ontOpticalModule, Context context) {
        // Expands only when both sections are GONE; if either is visible, a tap collapses. The
        // lambda captures this bind's module, and each bind replaces the previous listener.
        titleLayout.setOnClickListener(view -> {
            if (opticalLayout.getVisibility() == View.GONE && lanOpticalLayout.getVisibility() == View.GONE) {
                // Each expand adds a full set of rows with addView, which appends, so both layouts
                // are passed to removeDuplicateView first.
                OpticalModuleUtils.removeDuplicateView(opticalLayout, lanOpticalLayout);
                bindOpticalModules(ontOpticalModule, context);
                // The arrow flips only if some section was actually shown; with no data it stays
                // in the collapsed orientation.
                if (opticalLayout.getVisibility() == View.VISIBLE || lanOpticalLayout.getVisibility() == View.VISIBLE) {
                    collapseArrow.setScaleY(-1.0F);
                }
            } else {
                collapseDetails();
            }
        });
    }

    /**
     * Needs getOntOpticalModule to be non-null, and bindOpticalModules calls it only after
     * checking. Adds a title and five rows: transmit power, receive power, voltage, current and
     * temperature.
     */
    private void addWanOpticalViews(OntOpticalModule ontOpticalModule, Context context) {
        opticalLayout.addView(OpticalModuleUtils.addTitile(
                context.getString(com.huawei.netopen.common.R.string.wan_optical_module), context));
        opticalLayout.addView(OpticalModuleUtils.createView(ontOpticalModule.getOntOpticalModule().getTxPower(), context));
        opticalLayout.addView(OpticalModuleUtils.createView(ontOpticalModule.getOntOpticalModule().getRxPower(), context));
        opticalLayout.addView(OpticalModuleUtils.createView(ontOpticalModule.getOntOpticalModule().getVoltage(), context));
        opticalLayout.addView(OpticalModuleUtils.createView(ontOpticalModule.getOntOpticalModule().getCurrent(), context));
        opticalLayout.addView(OpticalModuleUtils.createView(ontOpticalModule.getOntOpticalModule().getTemperature(), context));
    }

    /**
     * The text comes from the caller, while the highlighted ranges come from the module's MAC
     * match indices.
     */
    private void setMacText(OntOpticalModule ontOpticalModule, String macText, Context context) {
        int[] macMatchIndex = ontOpticalModule.getMacMatchIndex();
        ontMac.setText(TextUtil.getHighLightText("", macText, macMatchIndex, context));
    }

    private void setNameText(OntOpticalModule ontOpticalModule, Context context) {
        int[] nameMatchIndex = ontOpticalModule.getNameMatchIndex();
        ontTitle.setText(TextUtil.getHighLightText("", ontOpticalModule.getOntName(), nameMatchIndex, context));
    }

    /**
     * Besides setting section visibility, refreshes the header name, MAC and ONT icon, so bind and
     * each expand both rewrite the header.
     */
    private void applyVisibility(OntOpticalModule ontOpticalModule, int wanModuleVisibility, int lanModuleVisibility, Context context) {
        opticalLayout.setVisibility(wanModuleVisibility);
        lanOpticalLayout.setVisibility(lanModuleVisibility);
        setNameText(ontOpticalModule, context);
        // The MAC shown is read from shared preferences under the key mac, not taken from the
        // module, and then formatted by DeviceUtil.
        setMacText(ontOpticalModule, DeviceUtil.formatMacAddress(AppSharedPreferences.getString("mac")), context);
        ontIcon.setImageResource(DeviceUtil.getOntImageByType(context, ontOpticalModule.getOntType()));
    }

    @Override
    public void bind(DeviceHealthItem optModuleData, Context context) {
        // The item must be an OntOpticalModule; any other DeviceHealthItem fails this cast with a
        // ClassCastException.
        OntOpticalModule ontOpticalModule = (OntOpticalModule) optModuleData;
        // A recycled holder may still hold another ONT's section rows. They are passed to
        // removeDuplicateView, and the row is shown collapsed with the arrow reset.
        OpticalModuleUtils.removeDuplicateView(opticalLayout, lanOpticalLayout);
        setupExpandToggle(ontOpticalModule, context);
        applyVisibility(ontOpticalModule, View.GONE, View.GONE, context);
        collapseArrow.setScaleY(1.0F);
    }
}
