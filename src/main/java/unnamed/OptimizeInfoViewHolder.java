package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceOptimizeResult;

import java.util.List;

/**
 * Row of one device of a Wi-Fi optimisation result: icon, name and MAC (the search key
 * highlighted), and for each band the channel, power and width before and after.
 */
public class OptimizeInfoViewHolder extends ViewHolder<OptimizeListItem> {
    private static final String ARROW = " -> ";

    private final Context context;

    private final ImageView icon;

    private final TextView name;

    private final TextView mac;

    private final TextView content;

    public OptimizeInfoViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        icon = itemView.findViewById(R.id.iv_device_icon);
        name = itemView.findViewById(R.id.tv_device_name);
        mac = itemView.findViewById(R.id.tv_mac);
        content = itemView.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        OptimizeDeviceInfo info = mItem.getDeviceInfo();
        String key = info.getSearchKey();
        icon.setImageResource(LanDeviceUtil.getApImageByType(context, info.getDeviceType()));
        name.setText(Html.fromHtml(TextUtil.getSearchHighlightText(info.getName(), key, false),
                Html.FROM_HTML_MODE_LEGACY));
        mac.setText(Html.fromHtml(TextUtil.getSearchHighlightText(info.getMac(), key, true),
                Html.FROM_HTML_MODE_LEGACY));
        StringBuilder text = new StringBuilder();
        appendResult(text, context.getString(R.string.wifi_24g), info.getResult2g());
        appendResult(text, context.getString(R.string.wifi_5g), info.getResult5g());
        content.setText(text.toString());
    }

    private static void appendResult(StringBuilder text, String band, DeviceOptimizeResult result) {
        if (result == null) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(band).append(": ")
                .append(result.getOriginChannel()).append(ARROW).append(result.getChannel()).append(", ")
                .append(result.getOriginTransmitPower()).append(ARROW).append(result.getTransmitPower()).append(", ")
                .append(result.getOriginFrequencyWidth()).append(ARROW).append(result.getFrequencyWidth());
    }
}
