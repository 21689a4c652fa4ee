/*
 * Fills one list row for a Wi-Fi radio of an access point or gateway. bindViewHolder is the entry
 * point: it sets the icon, the name with search highlighting and the radio type, then picks one of
 * two layouts. For a radio that supports Wi-Fi settings, bindRadioInfo builds an HTML line showing
 * switch, transmit power, channel and bandwidth, marking values that changed through an
 * optimization result. For any other radio it shows a fixed description and turns off clicks.
 * bindRadioInfo reads mItem, so it depends on super.bindViewHolder having run first.
 */
package unnamed;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;
import com.huawei.netopen.module.wifimanager.R;
import com.huawei.netopen.module.wifimanager.newwifioptimize.WifiOptimizeISettingActivity;

import java.util.List;
import java.util.Locale;

public class ApOptimizeViewHolder extends ViewHolder<WlanRadioListItem>
{
    /**
     * Used to look up device images and as the context for opening the settings screen on click.
     */
    private final Activity activity;

    private final ImageView deviceIcon;

    private final TextView apMacText;

    private final TextView radioTypeText;

    private final LinearLayout apInfoLayout;

    private final ImageView detailImage;

    private final TextView contentText;

    /**
     * Placed between the label/value pairs of the settings line.
     */
    private static final String SEPARATOR = " | ";

    private static final String KEY_VALUE_SEPARATOR = ": ";

    private static final String AUTO_TEXT = "Auto";

    private static final String OPEN_PAREN = "(";

    private static final String CLOSE_PAREN = ")";

    private static final String PERCENT_SIGN = "%";

    /**
     * Color passed to TextUtil.getColorTxtString for values that differ from their origin.
     */
    private static final String GREEN_COLOR = "#64BB5C";

    public ApOptimizeViewHolder(final Activity activity, @NonNull final View itemView)
    {
        super(itemView);
        this.activity = activity;
        this.deviceIcon = itemView.findViewById(R.id.iv_device_icon);
        this.apMacText = itemView.findViewById(R.id.tv_ap_mac);
        this.radioTypeText = itemView.findViewById(R.id.tv_radio_type);
        this.apInfoLayout = itemView.findViewById(R.id.ll_ap_info);
        this.detailImage = itemView.findViewById(R.id.im_device_detail);
        this.contentText = itemView.findViewById(R.id.tv_optimize_device_content);
    }

    /**
     * Appends the key/value separator, so "Channel" becomes "Channel: ".
     */
    public String formatLabel(final String label)
    {
        return label + KEY_VALUE_SEPARATOR;
    }

    /**
     * Wraps the value when auto mode is on, so channel 6 with auto enabled shows as "Auto(6)".
     */
    private String formatAuto(final String value, final boolean isAuto)
    {
        return isAuto ? AUTO_TEXT + OPEN_PAREN + value + CLOSE_PAREN : value;
    }

    /**
     * The result depends on the order of the checks. For example, with origin "50%", current "80%"
     * and optimized "80%", the first test fails because optimized equals current. Origin differs
     * from current, so "80%" is returned colored. If optimized were "60%", it would be returned
     * plain. When origin matches current and optimized is null or the same, current is returned
     * unchanged.
     */
    private String pickChangedValue(final String origin, final String current, final String optimized)
    {
        if (optimized != null && !optimized.equals(current))
        {
            return optimized;
        }
        else if (origin != null && !origin.equals(current))
        {
            return TextUtil.getColorTxtString(GREEN_COLOR, current);
        }
        return current;
    }

    private void bindRadioInfo(final WlanRadioInfo radioInfo)
    {
        final String switchLabel = formatLabel(
                itemView.getContext().getString(com.huawei.netopen.common.R.string.frequency_and_switch));
        final String switchValue = radioInfo.isEnable()
                ? itemView.getContext().getString(R.string.open)
                : itemView.getContext().getString(com.huawei.netopen.common.R.string.close);
        // Baseline text built from the live radio info alone, used when no optimization result
        // exists.
        final String beforeString = switchLabel + switchValue
                + SEPARATOR + formatLabel(itemView.getContext().getString(com.huawei.netopen.common.R.string.wifi_scenario_transmitpower))
                + radioInfo.getTransmitPower() + PERCENT_SIGN
                + SEPARATOR + formatLabel(itemView.getContext().getString(com.huawei.netopen.common.R.string.wifi_channel))
                + formatAuto(Integer.toString(radioInfo.getChannel()), radioInfo.isAutoChannelEnable())
                + SEPARATOR + formatLabel(itemView.getContext().getString(com.huawei.netopen.common.R.string.bandwidth))
                + WifiUtil.bandWidthTranslation(radioInfo.getFrequencyWidth());

        String resultString = beforeString;
        final DeviceOptimizeResult optimizeResult = mItem.getOptimizeResult();
        if (optimizeResult != null)
        {
            final String andSeparator = SEPARATOR;
            // Rebuilds the same four fields. The result's current value is compared with its
            // origin value and with the live radio value, so changed settings show up. The switch
            // field is never compared.
            resultString = switchLabel + switchValue + andSeparator
                    + formatLabel(itemView.getContext().getString(com.huawei.netopen.common.R.string.wifi_scenario_transmitpower))
                    + pickChangedValue(
                    optimizeResult.getOriginTransmitPower() + PERCENT_SIGN,
                    optimizeResult.getTransmitPower() + PERCENT_SIGN,
                    radioInfo.getTransmitPower() + PERCENT_SIGN) + andSeparator
                    + formatLabel(itemView.getContext().getString(com.huawei.netopen.common.R.string.wifi_channel))
                    + formatAuto(
                    pickChangedValue(
                            optimizeResult.getOriginChannel(),
                            optimizeResult.getChannel(),
                            Integer.toString(radioInfo.getChannel())),
                    radioInfo.isAutoChannelEnable()) + andSeparator
                    + formatLabel(itemView.getContext().getString(com.huawei.netopen.common.R.string.bandwidth))
                    + pickChangedValue(
                    WifiUtil.bandWidthTranslation(optimizeResult.getOriginFrequencyWidth()),
                    WifiUtil.bandWidthTranslation(optimizeResult.getFrequencyWidth()),
                    WifiUtil.bandWidthTranslation(radioInfo.getFrequencyWidth()));
        }
        // Parsed as HTML so the colored fragments from pickChangedValue render as markup instead
        // of literal text.
        contentText.setText(Html.fromHtml(resultString));
    }

    @Override
    protected void bindViewHolder(final RecyclerViewAdapter adapter, final int position,
            final List<Object> payloads)
    {
        // Must run first, because the rest of the method reads mItem.
        super.bindViewHolder(adapter, position, payloads);
        final WlanRadioInfo radioInfo = mItem.getRadioInfo();

        // A radio whose MAC matches the stored "mac" preference gets the gateway image, and any
        // other radio gets the AP image. TextUtils.equals accepts null on either side.
        deviceIcon.setImageResource(TextUtils.equals(radioInfo.getMac(), AppSharedPreferences.getString("mac"))
                ? DeviceUtil.getOntImageByType(activity, radioInfo.getDeviceType())
                : LanDeviceUtil.getApImageByType(activity, radioInfo.getDeviceType()));
        // A blank device name falls back to the formatted MAC, so the row always has a title to
        // highlight.
        String devName = StringUtils.isBlank(radioInfo.getDevName()) ? MacFormatter.formatMacAddress(radioInfo.getMac()) : radioInfo.getDevName();
        apMacText.setText(Html.fromHtml(TextUtil.getSearchHighlightText(devName, mItem.getSearchText(), false)));
        radioTypeText.setText(radioInfo.getRadioType());
        final String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        // A row can be configured when its MAC matches the last cloud MAC or its device type
        // supports Wi-Fi AP settings.
        if (cloudMac.equals(radioInfo.getMac()) || DeviceUtil.isSupportWifiAp(radioInfo.getDeviceType()))
        {
            // 判断Ap设置是否运维管控
            final boolean isMaintenanceWifiSetting = AppSharedPreferences.isBoolean("common", "wifiSetting");
            // In maintenance mode without the wifiSetting flag, the detail arrow is hidden and the
            // row is disabled. In any other case both stay active.
            detailImage.setVisibility((AppIdUtil.isMaintenance() && !isMaintenanceWifiSetting) ? View.INVISIBLE : View.VISIBLE);
            apInfoLayout.setEnabled((!AppIdUtil.isMaintenance() || isMaintenanceWifiSetting));
            bindRadioInfo(radioInfo);
            // The listener is set on every bind and checks the same condition again when clicked.
            apInfoLayout.setOnClickListener(view -> {
                if (cloudMac.equals(radioInfo.getMac()) || DeviceUtil.isSupportWifiAp(radioInfo.getDeviceType()))
                {
                    WifiOptimizeISettingActivity.start(activity, radioInfo);
                }
            });
        }
        else
        {
            // Formats the radio type into the localized "without Wi-Fi" description using English
            // locale rules.
            contentText.setText(String.format(Locale.ENGLISH,
                    itemView.getContext().getString(com.huawei.netopen.common.R.string.ap_without_wifi_desc),
                    radioInfo.getRadioType()));
            detailImage.setVisibility(View.INVISIBLE);
            // The listener is cleared because recycled holders would otherwise keep the click
            // handler from an earlier configurable row.
            apInfoLayout.setOnClickListener(null);
        }
    }
}
