/*
 * Lists the SSDs available to the network neighbour feature, with a one-entry route bar for the
 * neighbour root. onCreate reads the cached NetNeighborInfo. When it is missing or not enabled,
 * the list shows a closed-feature empty view and a toast. Otherwise the activity observes the
 * transfer count and the shared display type, and fills the list from DeviceInfoModel.
 * Pull-to-refresh reloads device info only when the feature is enabled. Rx subscriptions are
 * collected in disposables, and both they and the refresh handler's messages are dropped in
 * onDestroy.
 */
package com.huawei.fttr.module.nas.ui.appservice.netneighbor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.NetNeighborModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.filemanage.FileRouteAdapter;
import com.huawei.fttr.module.nas.ui.taskcenter.TransferCenterActivity;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.LogUtils;
import unnamed.NetNeighborSsdBinding;
import unnamed.NasToastUtil;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.DeviceIdentity;
import unnamed.DeviceInfoModel;
import unnamed.NasHttpService;
import androidx.annotation.Nullable;
import unnamed.MediaDataUtil;
import unnamed.TabLayoutHelper;
import unnamed.AccountManager;
import unnamed.SsdListAdapter;

/**
 * <p>
 * 邻居网络，各个ssd目录的展示页面
 */
public class NetNeighborSsdActivity extends BaseActivity {
    public static final String TAG = "NetNeighborSsdActivity";
    /**
     * Message code that refreshHandler handles by closing the pull-to-refresh indicator.
     */
    public static final int MSG_REFRESH = 4; // 刷新列表
    public final CompositeDisposable disposables = new CompositeDisposable();

    public NetNeighborSsdBinding binding;

    public SsdListAdapter ssdAdapter;

    public boolean isNeighborEnabled;
    public Handler refreshHandler;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, NetNeighborSsdActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = NetNeighborSsdBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        NetNeighborModel.NetNeighborInfo info = NetNeighborModel.getInstance().getNeighborInfo();
        // Enabled only when cached info exists and its enabled flag is 1. This decides both the
        // first content and which refresh action is attached.
        isNeighborEnabled = info != null && info.getEnabled() == 1;
        // Returning false lets Handler.handleMessage also see the message.
        refreshHandler = new Handler(msg -> {
            if (msg.what == MSG_REFRESH) {
                binding.refreshLayout.finishRefresh();
            }
            return false;
        });
        TabLayoutHelper.setTitleStyle(binding.tvTitle);
        initViews();
        // When disabled, no observers are registered and the list stays empty, but the back,
        // transfer and display-type buttons are still wired below.
        if (!isNeighborEnabled) {
            ssdAdapter.showEmptyView(true, R.string.neighbor_close);
            ssdAdapter.setData(Collections.emptyList());
            NasToastUtil.showMessage(String.format(Locale.getDefault(), getString(R.string.disable_neighbor_tip),
                ViewHelper.getSettingTitle()));
        } else {
            // 可以观察的下载数量的变化, 来刷新底部任务显示
            observeData();
            loadSsdList();
        }
        bindClicks();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        // Also clears the shared disposables held by FileManageUtil.
        FileManageUtil.getDisposables().clear();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            // Nulling the handler turns any later scheduleRefresh into a no-op.
            refreshHandler = null;
        }
    }

    private void onTransferClick(View v) {
        TransferCenterActivity.startDefault(this);
    }

    private void onSettingsClick(View v) {
        FileManageUtil.getInstance().showDisplayTypeDialog(this, null, null, null, true, false, false);
    }

    public final void scheduleRefresh() {
        Message message = new Message();
        message.what = MSG_REFRESH; // 查询完成之后刷新列表
        if (refreshHandler != null) {
            // With a 4 ms delay the indicator closes shortly after scheduling, regardless of any
            // request still in flight.
            refreshHandler.sendMessageDelayed(message, 4);
        }
    }

    private void loadSsdList() {
        List<DeviceIdentity> validSsds = new ArrayList<>();
        // Resolves each SSD id from the mode-dependent list to a DeviceIdentity; ids with no match
        // are logged in masked form and skipped. If none resolve, the no_ssd empty view is shown.
        for (String ssdId : DeviceInfoModel.getInstance().getSsdSnsByMode()) {
            DeviceIdentity ssdInfo = DeviceInfoModel.getInstance().findSsdWithMac(ssdId);
            if (ssdInfo == null) {
                LogUtils.logInfo(TAG, "ssdInfo not exist! sn: " + BaseStringUtils.maskFileName(ssdId));
                continue;
            }
            validSsds.add(ssdInfo);
        }
        if (validSsds.isEmpty()) {
            ssdAdapter.showEmptyView(true, R.string.no_ssd);
            ssdAdapter.setData(Collections.emptyList());
        } else {
            ssdAdapter.showEmptyView(false, 0);
            ssdAdapter.setData(validSsds);
        }
    }

    private void bindClicks() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.transferButton.setOnClickListener(this::onTransferClick);
        binding.displayTypeButton.setOnClickListener(this::onSettingsClick);
    }

    /**
     * Both observers are tied to this activity's lifecycle, so they stop with it.
     */
    private void observeData() {
        // 可以观察的下载数量的变化, 来刷新底部任务显示
        NasModule.getInstance().getAppDatabase().getTransDao()
                .getNoErrorTaskCount(AccountManager.getInstance().getUserId()).observe(this, count -> {
            // 正在传输的数量为0时不显示
            binding.tvTaskCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            // 正在传输的文件数量
            binding.tvTaskCount.setText(MediaDataUtil.formatTaskCount(count));
        });
        FileManageUtil.getInstance().getShareDisplayLive().observe(this, type -> {
            // Only a change of type touches the adapter, which updates the span count before
            // storing the new type.
            if (ssdAdapter != null && ssdAdapter.getDisplayType() != type) {
                ssdAdapter.updateSpanCount(type);
                ssdAdapter.setDisplayType(type);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 初始化头部导航
        binding.tvTitle.setText(R.string.nas_internet_neibor);
        binding.extraActionView.setVisibility(View.GONE);
        binding.extraMenuView.setVisibility(View.GONE);

        // 初始化ssd列表
        ssdAdapter = new SsdListAdapter(this);
        ssdAdapter.attachLayoutManager(binding.ssdRecyclerView);
        // Stable ids let the RecyclerView match rows across setData calls.
        ssdAdapter.setHasStableIds(true);
        binding.ssdRecyclerView.setAdapter(ssdAdapter);

        // 初始化下拉加载刷新
        binding.refreshLayout.setHeaderView(new NasHeaderView(this));
        if (isNeighborEnabled) {
            // Enabled pages reload device info on pull; disabled pages only close the indicator.
            binding.refreshLayout.setOnRefreshListener(TAG, this::loadDeviceInfo);
        } else {
            binding.refreshLayout.setOnRefreshListener(TAG, this::scheduleRefresh);
        }

        // 初始化目录栏
        NasFile nasFile = new NasFile();
        // The route bar holds a single root entry with an empty smbPath, flagged as a neighbour
        // entry.
        nasFile.setFileName(getString(R.string.nas_internet_neibor)); // 邻居网络
        nasFile.setNeighbor(true);
        nasFile.setSmbPath("");
        nasFile.setFileType(4);
        FileRouteAdapter routeAdapter = new FileRouteAdapter(Collections.singletonList(nasFile), null, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.routeRecyclerView.setLayoutManager(layoutManager);
        routeAdapter.setNeighbor(true);
        binding.routeRecyclerView.setAdapter(routeAdapter);
    }

    /**
     * 加载AP设备信息
     */
    private void loadDeviceInfo() {
        Disposable disposable = NasHttpService.getInstance().getApDeviceInfo()
            .subscribe(deviceInfo -> {
                // An empty response is logged and leaves the list unchanged, so only the message
                // from scheduleRefresh closes the indicator. On error the throwable is logged and
                // the list likewise stays as it was.
                if (TextUtils.isEmpty(deviceInfo)) {
                    LogUtils.logInfo(TAG, "deviceInfo is empty");
                    return;
                }
                DeviceInfoModel.getInstance().updateDeviceInfo(deviceInfo);
                loadSsdList();
                binding.refreshLayout.finishRefresh();
            }, throwable -> LogUtils.logInfoThrowable(TAG, "getApDeviceInfo failed: ", throwable));
        disposables.add(disposable);
        // Scheduled right after subscribing, so the indicator is also closed through the handler.
        scheduleRefresh();
    }
}
