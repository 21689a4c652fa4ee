/*
 * One pager page listing the access points for a single tab. The constructor copies the given
 * devices into CodeDeviceItem rows. onViewCreated then shows either those rows through a
 * RecyclerViewAdapter or a tab-specific empty message. ApViewHolder binds each row by reading the
 * fragment's own items list at the bound position, and routes taps to the detail or change screen
 * together with the uplink gateway. The no-argument constructor leaves items empty, tabType 0 and
 * uplinkOnt null, so such an instance shows the "all" empty message.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.CodeDevice;
import com.huawei.netopen.module.tools.entry.CodeDeviceItem;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScanCodeApFragment extends Fragment {
    private static final int TAB_ALL = 0;

    private static final int TAB_ONLINE = 1;

    /**
     * The request is started through the host activity, whose onActivityResult checks only the
     * result code, so this value does not select a handler there.
     */
    private static final int CHANGE_CODE_REQUEST = 104;

    /**
     * Snapshot of the devices for this tab, taken once in the constructor and never refreshed. The
     * activity replaces the whole fragment to show new data.
     */
    private final List<CodeDeviceItem> items = new ArrayList<>();

    /**
     * A single factory is shared by every row item, and each row is inflated from item_code_ap.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {

        @Override
        public ViewHolder<ApItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_code_ap, parent, false);
            return new ApViewHolder(view);
        }
    };

    private RelativeLayout notCodedLayout;

    private TextView notCodedText;

    private ImageView gradientImage;

    private RecyclerView recyclerView;

    private RecyclerViewAdapter adapter;

    private int tabType;

    private CodeDevice uplinkOnt;

    /**
     * Copies the list element by element, so later clears or additions on codeDevices do not reach
     * this fragment.
     */
    public ScanCodeApFragment(List<CodeDevice> codeDevices, int type, CodeDevice uplinkOnt) {
        super(R.layout.fragment_scan_code_main);
        tabType = type;
        this.uplinkOnt = uplinkOnt;
        for (CodeDevice device : codeDevices) {
            items.add(new CodeDeviceItem(device, viewHolderFactory));
        }
    }

    /**
     * Used when the framework recreates the fragment without the constructor arguments. tabType
     * defaults to TAB_ALL and uplinkOnt stays null.
     */
    public ScanCodeApFragment() {
        super(R.layout.fragment_scan_code_main);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notCodedLayout = view.findViewById(R.id.rl_gateway_not_coded);
        notCodedText = view.findViewById(R.id.tv_gateway_not_coded);
        recyclerView = view.findViewById(R.id.rv_running_report);
        gradientImage = view.findViewById(R.id.img_gradient);

        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Decided once per view creation. items does not change afterwards, so the state never
        // flips while the view lives.
        if (items.size() == 0) {
            showEmptyState();
        } else {
            showList();
        }
    }

    private void showList() {
        notCodedLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        gradientImage.setVisibility(View.VISIBLE);
        // The adapter receives this fragment's items list, which is the same list bindViewHolder
        // indexes by position.
        adapter.setDataList(items);
        adapter.notifyDataSetChanged();
    }

    private void showEmptyState() {
        notCodedLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        gradientImage.setVisibility(View.GONE);
        // Values other than 0 and 1 fall through to the not-online message, matching the
        // activity's tab order.
        if (tabType == TAB_ALL) {
            notCodedText.setText(R.string.ap_not_coded);
        } else if (tabType == TAB_ONLINE) {
            notCodedText.setText(R.string.no_online_ap);
        } else {
            notCodedText.setText(R.string.no_not_online_ap);
        }
    }

    public static class ApItem extends ListItem {
        private final CodeDevice codeDevice;

        public ApItem(CodeDevice codeDevice, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.codeDevice = codeDevice;
        }

        public CodeDevice getCodeDevice() {
            return codeDevice;
        }
    }

    private class ApViewHolder extends ViewHolder<ApItem> {
        protected ImageView circleImage;

        protected TextView apNameText;

        protected TextView apTypeText;

        protected TextView apMacText;

        protected ImageView apTypeImage;

        protected View rootView;

        /**
         * The row's original circle background is captured at construction, so a recycled row that
         * showed an online device can be reset for an offline one.
         */
        private final Drawable defaultCircleBackground;

        public ApViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            circleImage = itemView.findViewById(R.id.img_circle);
            defaultCircleBackground = circleImage.getBackground();
            apTypeImage = itemView.findViewById(R.id.img_ap_type);
            apNameText = itemView.findViewById(R.id.ap_name);
            apTypeText = itemView.findViewById(R.id.ap_type);
            apMacText = itemView.findViewById(R.id.ap_mac);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // The device is taken from the fragment's items by adapter position rather than from
            // the bound item object, so the adapter's data must stay the items list set in
            // showList.
            CodeDevice device = items.get(position).getCodeDevice();
            final CodeDevice codeDevice = device;
            if (codeDevice == null) {
                return;
            }
            // Both branches set the background, so no recycled row keeps the previous device's
            // circle.
            if (device.getOnline() == 1) {
                circleImage.setBackgroundResource(com.huawei.netopen.common.R.drawable.common_circle);
            } else {
                circleImage.setBackground(defaultCircleBackground);
            }
            apNameText.setText(device.getAlias());
            // A null or empty MAC clears the text, so a recycled row never shows another device's
            // address.
            if (!TextUtils.isEmpty(device.getMac())) {
                apMacText.setText(MacFormatter.formatMacAddress(device.getMac()));
            } else {
                apMacText.setText("");
            }
            // With a null type the label is hidden, but the image lookup still runs with the null
            // type.
            if (device.getGatewayType() != null) {
                apTypeText.setText(device.getGatewayType());
                apTypeText.setVisibility(View.VISIBLE);
            } else {
                apTypeText.setVisibility(View.GONE);
            }
            apTypeImage.setImageResource(LanDeviceUtil.getApImageByType(getContext(), device.getGatewayType()));
            // The listener is reassigned on every bind and captures this row's device. Both
            // branches read uplinkOnt, which is null in a fragment made by the no-argument
            // constructor.
            rootView.setOnClickListener(view -> {
                if (device.getOnline() == 1) {
                    Intent intent = new Intent(getActivity(), CodeDeviceDetailActivity.class);
                    intent.putExtra("code_device", codeDevice);
                    // The detail screen receives only the uplink alias under "uplink_Ont", while
                    // the change screen receives the whole device under "uplinkOnt".
                    intent.putExtra("uplink_Ont", uplinkOnt.getAlias());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CodeDeviceChangeActivity.class);
                    intent.putExtra("deviceItem", codeDevice);
                    intent.putExtra("uplinkOnt", uplinkOnt);
                    // Starting through the activity delivers the result to
                    // ScanCodeApActivity.onActivityResult rather than to this fragment.
                    getActivity().startActivityForResult(intent, CHANGE_CODE_REQUEST);
                }
            });
        }
    }
}
