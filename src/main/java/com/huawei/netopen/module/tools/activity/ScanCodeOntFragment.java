/*
 * Shows one tab's list of coded ONT devices for the subnet path held in SubnetSession, fetched
 * from the maintenance SDK in pages of ten. The type given to the constructor picks the
 * empty-state text and a status filter on the shared queryInfo request. Each onResume clears the
 * list, rewinds the offset to zero and reloads, or shows the empty state when no subnet path is
 * set. Scrolling down near the end asks loadDevices for the next page, and the loading flag blocks
 * overlapping requests. Every successful page is appended to devices and redrawn through the
 * adapter, and its first device's totals go to the optional CounterListener.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ScanCodeOntListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.CodeDevice;
import com.huawei.netopen.module.tools.entry.CodeDeviceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CounterListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SubnetSession;

public class ScanCodeOntFragment extends Fragment {
    private static final String TAG = ScanCodeOntFragment.class.getName();

    // 每页显示数量 | Number displayed on each page
    private static final int PAGE_SIZE = 10;

    // 全部
    private static final int TYPE_ALL = 0;

    // 在线
    private static final int TYPE_ONLINE = 1;

    // 下线
    private static final int TYPE_NOT_ONLINE = 2;

    private static final int DEFAULT_PAGE_NUMBER = 1;

    /**
     * Accumulates every page fetched since the last onResume; the scroll listener and view holders
     * read it directly.
     */
    private final List<CodeDeviceItem> devices = new ArrayList<>();

    /**
     * Fixed at construction: it chooses the status filter and which empty-state message is shown.
     */
    private int type = TYPE_ALL;

    private RecyclerView deviceList;

    private ImageView gradientImage;

    private RelativeLayout emptyLayout;

    private TextView emptyText;

    private RecyclerViewAdapter adapter;

    private GridLayoutManager gridLayoutManager;

    /**
     * Set by the host activity and may stay null, so every use is null-checked.
     */
    private CounterListener counterListener;

    public ScanCodeOntFragment(int type) {
        super(R.layout.fragment_scan_code_main);
        this.type = type;
        // queryInfo is already built here, since field initializers run before the constructor
        // body; the all-devices type keeps the empty filter it was created with.
        if (type == TYPE_ONLINE) {
            queryInfo.setFilter("status::1");
        } else if (type == TYPE_NOT_ONLINE) {
            queryInfo.setFilter("status::0");
        }
    }

    /**
     * The no-argument form leaves type at TYPE_ALL and the filter empty, so a fragment the
     * framework recreates this way lists all devices.
     */
    public ScanCodeOntFragment() {
        super(R.layout.fragment_scan_code_main);
    }

    /**
     * Created with the subnet path current at construction, a page size of ten, offset zero and an
     * empty filter; onResume refreshes path and offset before each fresh load.
     */
    private final ScanCodeOntListInfo queryInfo = new ScanCodeOntListInfo(
            SubnetSession.getInstance().getSubnetIdPath(),
            PAGE_SIZE, 0, "");

    /**
     * Hides the list and gradient and picks the message from type; any type other than all or
     * online gets the offline text.
     */
    private void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        deviceList.setVisibility(View.GONE);
        gradientImage.setVisibility(View.GONE);
        if (this.type == TYPE_ALL) {
            emptyText.setText(R.string.ont_not_coded);
        } else if (this.type == TYPE_ONLINE) {
            emptyText.setText(R.string.no_online_ont);
        } else {
            emptyText.setText(R.string.no_not_online_ont);
        }
    }

    private void showDeviceList() {
        emptyLayout.setVisibility(View.GONE);
        deviceList.setVisibility(View.VISIBLE);
        gradientImage.setVisibility(View.VISIBLE);
        // The adapter receives the whole accumulated list and redraws it fully, not just the new
        // page.
        adapter.setDataList(devices);
        adapter.notifyDataSetChanged();
    }

    public void loadDevices() {
        if (this.getActivity() instanceof UIActivity) {
            ((UIActivity) this.getActivity()).showWaitingScreen();
        }
        // Set before the request so the scroll listener skips triggers until handle or exception
        // clears it.
        loading = true;
        ModuleFactory.getMaintenanceSDKService()
                .queryCodeOntDeviceList(queryInfo,
                        new Callback<List<CodeDeviceName>>() {
                            @Override
                            public void handle(List<CodeDeviceName> devices1) {
                                loading = false;
                                if (ScanCodeOntFragment.this.getActivity() instanceof UIActivity) {
                                    ((UIActivity) ScanCodeOntFragment.this.getActivity()).dismissWaitingScreen();
                                }
                                // The offset advances by one page on every success, even a short
                                // or empty one, e.g. 0, 10, 20; on failure it stays, so the next
                                // scroll retries the same page.
                                queryInfo.setOffset(queryInfo.getOffset() + PAGE_SIZE);
                                // An empty page only toasts when earlier pages exist; an empty
                                // first page falls through to the empty state instead.
                                if (devices1.isEmpty() && !devices.isEmpty()) {
                                    ToastUtil.show(getContext(), com.huawei.netopen.common.R.string.no_more_data);
                                }
                                for (CodeDeviceName device : devices1) {
                                    devices.add(new CodeDeviceItem(new CodeDevice(device), viewHolderFactory));
                                }
                                if (devices.isEmpty()) {
                                    showEmptyState();
                                    if (counterListener != null) {
                                        counterListener.onCountsChanged(0, 0);
                                    }
                                } else {
                                    showDeviceList();
                                    // Counts come from the first device's reported total and
                                    // online figures, not from the number of rows loaded.
                                    if (counterListener != null && !devices.isEmpty()) {
                                        counterListener
                                                .onCountsChanged(devices.get(0).getCodeDevice().getTotalCount(),
                                                        devices.get(0).getCodeDevice().getOnlineCount());
                                    }
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                loading = false;
                                Logger.error(TAG, "failed to queryCodeOntDeviceList", e);
                                ToastUtil.show(getContext(), R.string.data_load_failed);
                                if (ScanCodeOntFragment.this.getActivity() instanceof UIActivity) {
                                    ((UIActivity) ScanCodeOntFragment.this.getActivity()).dismissWaitingScreen();
                                }
                            }
                        });

    }

    public void setCounterListener(CounterListener counterListener) {
        this.counterListener = counterListener;
    }

    /**
     * Passed into every CodeDeviceItem so the adapter can build rows from item_code_ont with
     * ScanCodeOntViewHolder.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<ScanCodeOntItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_code_ont, parent, false);
            return new ScanCodeOntViewHolder(itemView);
        }
    };

    @Override
    public void onResume() {
        // Every resume restarts paging from scratch for the subnet currently in the session, so a
        // new pick is seen when the tab comes back into view.
        devices.clear();
        queryInfo.setOffset(0);
        // 获取当前选中的子网路径 | Get the currently selected subnet path
        queryInfo.setSubnetIdPath(SubnetSession.getInstance().getSubnetIdPath());
        Logger.info(TAG, "CurSubnetIdPath is: %s", SubnetSession.getInstance().getSubnetIdPath());
        // With no subnet path, no request is sent and the empty state shows.
        if (TextUtils.isEmpty(SubnetSession.getInstance().getSubnetIdPath())) {
            showEmptyState();
        } else {
            loadDevices();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLayout = view.findViewById(R.id.rl_gateway_not_coded);
        emptyText = view.findViewById(R.id.tv_gateway_not_coded);
        deviceList = view.findViewById(R.id.rv_running_report);
        gradientImage = view.findViewById(R.id.img_gradient);
        adapter = new RecyclerViewAdapter();
        deviceList.setAdapter(adapter);
        // One span gives a single-column list.
        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        deviceList.setLayoutManager(gridLayoutManager);
        deviceList.addOnScrollListener(scrollListener);
    }

    private final LoadMoreScrollListener scrollListener = new LoadMoreScrollListener();

    private boolean loading;

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = devices.size();
            int lastVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            // While a request is running, scrolling only logs and never starts another load.
            if (loading) {
                Logger.info(TAG, "refreshing in progress");
                return;
            }

            // With ten rows, six on screen and the first visible at position 4, 10 - 6 <= 4 holds,
            // so a downward scroll (dy > 0) loads the next page.
            if ((totalItemCount - visibleItemCount) <= lastVisibleItem && dy > 0) {
                loadDevices();
            }
        }
    }

    /**
     * Pairs a CodeDevice with the view holder factory the adapter uses to build its row.
     */
    public static class ScanCodeOntItem extends ListItem {
        private final CodeDevice codeDevice;

        public ScanCodeOntItem(CodeDevice codeDevice3, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.codeDevice = codeDevice3;
        }

        public CodeDevice getCodeDevice3() {
            return codeDevice;
        }
    }

    private class ScanCodeOntViewHolder extends ViewHolder<ScanCodeOntItem> {
        protected ImageView circleImage;

        protected ImageView ontTypeImage;

        protected TextView nameText;

        protected TextView typeText;

        protected TextView macText;

        protected TextView apCodeSumText;

        protected View itemView;

        public ScanCodeOntViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            circleImage = itemView.findViewById(R.id.img_circle);
            ontTypeImage = itemView.findViewById(R.id.img_ont_type);
            nameText = itemView.findViewById(R.id.ont_name);
            typeText = itemView.findViewById(R.id.ont_type);
            macText = itemView.findViewById(R.id.ont_mac);
            apCodeSumText = itemView.findViewById(R.id.ap_code_sum);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);

            // An empty list here triggers the empty state and zero counts, the same as an empty
            // load.
            if (devices.isEmpty()) {
                showEmptyState();
                if (counterListener != null) {
                    counterListener.onCountsChanged(0, 0);
                }
            } else {
                final CodeDevice codeDevice = devices.get(position).getCodeDevice();
                // A missing device leaves the row showing whatever it was last bound to.
                if (codeDevice == null) {
                    return;
                }

                // An online value of 1 draws the coloured circle; any other value draws the gray
                // one.
                circleImage.setBackgroundResource(codeDevice.getOnline() == 1
                        ? com.huawei.netopen.common.R.drawable.common_circle
                        : com.huawei.netopen.common.R.drawable.gray_circle);
                nameText.setText(codeDevice.getAlias());
                if (!TextUtils.isEmpty(codeDevice.getMac())) {
                    macText.setText(MacFormatter.formatMacAddress(codeDevice.getMac()));
                } else {
                    macText.setText("");
                }

                // A negative AP sum leaves the text unchanged from the previous binding.
                if (codeDevice.getApSum() >= 0) {
                    apCodeSumText.setText(String.format(Locale.ROOT, getString(R.string.ap_had_scanned_sum),
                            codeDevice.getApSum()));
                }

                // A null gateway type hides the type label; the icon is still chosen from the same
                // value.
                if (codeDevice.getGatewayType() != null) {
                    typeText.setVisibility(View.VISIBLE);
                    typeText.setText(codeDevice.getGatewayType());
                } else {
                    typeText.setVisibility(View.GONE);
                }

                ontTypeImage.setImageResource(DeviceUtil.getOntImageByType(ScanCodeOntFragment.this.getContext(),
                        codeDevice.getGatewayType()));

                // codeDevice is captured per binding, so each click opens ScanCodeApActivity with
                // the device last bound to this row.
                itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getOuterFragment().getActivity(), ScanCodeApActivity.class);
                    intent.putExtra("ont_device", codeDevice);
                    getOuterFragment().startActivity(intent);
                });
            }
        }

        /**
         * Returns the enclosing fragment for use inside the click lambda.
         */
        private ScanCodeOntFragment getOuterFragment() {
            return ScanCodeOntFragment.this;
        }
    }
}
