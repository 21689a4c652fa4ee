package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.module.setting.entry.InstallMessageListItem;

import java.util.List;

/**
 * A row of the install messages: a device waiting to be installed (type and MAC) with the button
 * that adds it to the white list.
 */
public class InstallMessageViewHolder extends ViewHolder<InstallMessageListItem> {
    private final TextView deviceText;

    private final Button addButton;

    private final Object listener;

    /**
     * @param listener an {@link OnItemActionListener} or an {@link OnAddListener}
     */
    public InstallMessageViewHolder(Object listener, View itemView) {
        super(itemView);
        this.listener = listener;
        LinearLayout row = (LinearLayout) itemView;
        deviceText = new TextView(itemView.getContext());
        addButton = new Button(itemView.getContext());
        addButton.setText(R.string.add);
        row.addView(deviceText);
        row.addView(addButton);
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        OKCDevInfo info = mItem.getInstallDeviceData();
        deviceText.setText(info.getType() + "  " + info.getMacAddr());
        addButton.setOnClickListener(v -> {
            if (listener instanceof OnItemActionListener) {
                ((OnItemActionListener) listener).onAddToWhiteList(info);
            } else if (listener instanceof OnAddListener) {
                ((OnAddListener) listener).onAddDevice(info);
            }
        });
    }

    /**
     * Told when the user adds the row's device to the white list.
     */
    public interface OnItemActionListener {
        void onAddToWhiteList(OKCDevInfo info);
    }

    /**
     * Told when the user adds the row's device.
     */
    public interface OnAddListener {
        void onAddDevice(OKCDevInfo device);
    }
}
