/*
 * Loads one AP's LAN ports and the STB port settings of every AP, then writes a new assignment
 * when the top-right button is confirmed. On start, two parallel SDK queries each end in
 * dealInterfaceData. Applying goes through a dialog into a chain of writes: first the gateway port
 * property (IPTV upstream port plus multi-service ports), then the AP STB ports, then a re-query
 * to refresh the screen. The gateway path waits for two queries, port property and gateway LAN
 * info, by counting their callbacks in the shared count field. The boolean flags record whether
 * each query succeeded and are read after the callback fires.
 */
package com.huawei.netopen.module.ont.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.PortProperty;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.entry.ApPortInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class StbConfigurationActivity extends BaseStbConfigurationActivity {
    private static final int CASE_NUM_ONE = 1;

    private static final int CASE_NUM_TWO = 2;

    private static final int CASE_NUM_THREE = 3;

    private static final int CASE_NUM_FOUR = 4;

    /**
     * Intent extra holding the MAC of the AP whose ports are configured; init reads it once into
     * mApMac.
     */
    public static final String AP_MAC_KEY = "ap_mac";

    /**
     * Prefix joined with a 1-based port index to form names such as LAN3, the form used both in
     * the IPTV port list and in the multi-service list.
     */
    private static final String LAN_PORT = "LAN";

    private static final String TAG = StbConfigurationActivity.class.getSimpleName();

    /**
     * Gateway LAN ports from the last successful getGatewayLanInfo; cleared when that query fails.
     */
    private final List<LanInfo> mOntLanInfo = new ArrayList<>();

    /**
     * IPTV upstream port names split from the port property, used to keep those ports out of the
     * multi-service list.
     */
    private final List<String> mIptvPortList = new ArrayList<>();

    /**
     * Success flag of the last getPortProperty; the ResultCallback users check it before building
     * a new PortProperty.
     */
    private boolean isGetPortProperty;

    /**
     * Stays true after the first success, which lets handleGatewayLanInfo reuse mOntLanInfo
     * instead of querying again; only an exception resets it.
     */
    private boolean isGatewayLanInfo;

    private boolean isGetAllApStbPort;

    /**
     * Raw comma-separated IPTV upstream value, written back unchanged in every PortProperty this
     * screen sets.
     */
    private String mIptvUpPort;

    /**
     * Gateway id read from the shared preference "mac"; every SDK call here is addressed to it.
     */
    private String mDeviceId;

    // 端口属性与网关LAN信息两个查询都返回后才继续设置
    private synchronized void setPortProperty() {
        // Each of the two query callbacks lands here once, in either order, and the synchronized
        // counter lets only the second arrival act. Example: port property returns first, so count
        // is 1 and nothing happens; gateway LAN info returns, so count is 2 and is reset to 0 for
        // the next apply.
        count++;
        if (count >= 2) {
            count = 0;
            if (isGatewayLanInfo && isGetPortProperty) {
                List<String> mulServicePort = new ArrayList<>();
                // Every gateway LAN port not in the IPTV list becomes a multi-service port.
                // Example: ports 1 to 4 with IPTV upstream "LAN1,LAN2" give [LAN3, LAN4].
                for (LanInfo lanInfo : mOntLanInfo) {
                    if (!mIptvPortList.contains(LAN_PORT + lanInfo.getPortIndex())) {
                        mulServicePort.add(LAN_PORT + lanInfo.getPortIndex());
                    }
                }
                PortProperty portProperty = new PortProperty();
                portProperty.setIptvUpPort(mIptvUpPort);
                portProperty.setMutiServicePort(mulServicePort);
                // true chains into setApStbPort once this write succeeds.
                setPortProperty(portProperty, true);
            } else {
                // Either query failing aborts the whole apply with a failure toast, and nothing is
                // written.
                dismissWaitingScreen();
                ToastUtil.show(this, com.huawei.netopen.common.R.string.setting_fail);
            }
        }
    }

    /**
     * Writes the LAN port property. When isSetApStbPort is false, or the result is not a success,
     * the flow ends here: the loading screen is closed, with a failure toast when not a success.
     */
    void setPortProperty(PortProperty portProperty, final boolean isSetApStbPort) {
        ModuleFactory.getSDKService().setPortProperty(mDeviceId, portProperty, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                // 要设置LAN端业务时，LAN端业务设置成功，再设置wifi端口；其余情况，无需设置wifi端口，设置完成后直接关闭loading
                if (baseResult.isSuccess() && isSetApStbPort) {
                    setApStbPort();
                } else {
                    dismissWaitingScreen();
                    if (!baseResult.isSuccess()) {
                        ToastUtil.show(StbConfigurationActivity.this, com.huawei.netopen.common.R.string.setting_fail);
                    }
                }
            }

            @Override
            public void exception(ActionException actionException) {
                // An exception closes the loading screen, shows the failure toast and logs the error.
                dismissWaitingScreen();
                ToastUtil.show(StbConfigurationActivity.this, com.huawei.netopen.common.R.string.setting_fail);
                Logger.error(TAG, "setPortProperty exception, errorCode=%s", actionException.getErrorCode());
            }
        });
    }

    /**
     * Routes the top-right button by getCaseNum: with no STB port on any AP it opens the
     * gateway-based change dialog, otherwise the confirm dialog that skips reading gateway LAN
     * ports.
     */
    private void applyTheConfiguration() {
        switch (getCaseNum()) {
            case CASE_NUM_ONE:
                if (!mApPortListAdapter.isClearStbPort()) {
                    showConfirmDialog(true);
                }
                break;
            case CASE_NUM_TWO:
            case CASE_NUM_THREE:
                showDialogTipBaseGateway();
                break;
            case CASE_NUM_FOUR:
                showConfirmDialog(false);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the path from mAllStbPortList as last loaded: an empty list gives case two, anything
     * else case four.
     */
    private int getCaseNum() {
        if (mAllStbPortList.isEmpty()) {
            // 没有wifi端业务
            return CASE_NUM_TWO;
        }

        return CASE_NUM_FOUR;
    }

    /**
     * Rebuilds mApPortInfo for the AP named by mApMac and toggles the supported and not-supported
     * views. Every outcome ends in dealInterfaceData, which the STB port query also calls, so the
     * two results meet there.
     */
    private void handleApLanInfo() {
        ModuleFactory.getSDKService().getApLanInfo(mDeviceId, new Callback<List<ApLanInfo>>() {
            @Override
            public void handle(List<ApLanInfo> apLans) {
                mApPortInfo.clear();
                // Without an AP MAC the port list stays empty and the views are left unchanged.
                if (TextUtils.isEmpty(mApMac)) {
                    dealInterfaceData();
                    return;
                }
                for (ApLanInfo info : apLans) {
                    if (mApMac.equals(info.getMac())) {
                        if (info.getPortNumber() > 0) {
                            mLlIsSupportIptvView.setVisibility(View.VISIBLE);
                            mLlIsNotSupportIptvView.setVisibility(View.GONE);
                            mIvTopRight.setVisibility(View.VISIBLE);
                            // Ports are numbered from 1, so an AP reporting 4 ports gets LAN1 to
                            // LAN4, all unselected.
                            for (int i = 1; i <= info.getPortNumber(); i++) {
                                mApPortInfo.add(new ApPortInfo(LAN_PORT + i, false));
                            }
                        } else {
                            // Zero ports means the AP cannot carry IPTV, so the apply button is
                            // hidden as well.
                            mLlIsSupportIptvView.setVisibility(View.GONE);
                            mLlIsNotSupportIptvView.setVisibility(View.VISIBLE);
                            mIvTopRight.setVisibility(View.GONE);
                        }
                    }
                }
                dealInterfaceData();
            }

            @Override
            public void exception(ActionException actionException) {
                // On failure the supported view and the apply button are shown, but with an empty
                // port list.
                mLlIsSupportIptvView.setVisibility(View.VISIBLE);
                mLlIsNotSupportIptvView.setVisibility(View.GONE);
                mIvTopRight.setVisibility(View.VISIBLE);

                mApPortInfo.clear();
                dealInterfaceData();
                Logger.error(TAG, "getApOrGatewayLanInfo exception, errorCode=%s", actionException.getErrorCode());
            }
        });
    }

    /**
     * Loads the STB port assignments of every AP under the gateway; a failure leaves the list
     * empty, which getCaseNum treats as no STB service.
     */
    private void handleBaseAllApStbPort() {
        ModuleFactory.getSDKService().getAllApStbPort(mDeviceId, new Callback<List<ApStbModel>>() {
            @Override
            public void handle(List<ApStbModel> apStbModels) {
                mAllStbPortList.clear();
                mAllStbPortList.addAll(apStbModels);

                dealInterfaceData();
            }

            @Override
            public void exception(ActionException actionException) {
                mAllStbPortList.clear();
                dealInterfaceData();
                Logger.error(TAG, "getAllApStbPort exception, errorCode=%s", actionException.getErrorCode());
            }
        });
    }

    /**
     * Fetches the gateway's LAN ports into mOntLanInfo. The callback runs on both success and
     * failure, and isGatewayLanInfo tells it which.
     */
    private void handleBaseGatewayLanInfo(final ResultCallback callback) {
        ModuleFactory.getSDKService().getGatewayLanInfo(mDeviceId, new Callback<List<LanInfo>>() {
            @Override
            public void handle(List<LanInfo> lans) {
                isGatewayLanInfo = true;
                mOntLanInfo.clear();
                mOntLanInfo.addAll(lans);
                if (callback != null) {
                    callback.doResult();
                }
            }

            @Override
            public void exception(ActionException actionException) {
                isGatewayLanInfo = false;
                mOntLanInfo.clear();
                Logger.error(TAG, "getGatewayLanInfo exception, errorCode=%s", actionException.getErrorCode());
                if (callback != null) {
                    callback.doResult();
                }
            }
        });
    }

    /**
     * Fetches the port property, keeping the raw IPTV upstream value and its comma split. Example:
     * "LAN1,LAN2" yields mIptvPortList [LAN1, LAN2]. The callback runs on success and failure
     * alike and must check isGetPortProperty.
     */
    void handleBasePortProperty(final ResultCallback callback) {
        ModuleFactory.getSDKService().getPortProperty(mDeviceId, new Callback<PortProperty>() {
            @Override
            public void handle(PortProperty portProperty) {
                isGetPortProperty = true;
                mIptvPortList.clear();
                mIptvUpPort = portProperty.getIptvUpPort();
                List<String> iptvUpPortList = new ArrayList<String>(Arrays.asList(mIptvUpPort.split(",")));
                mIptvPortList.addAll(iptvUpPortList);
                if (callback != null) {
                    callback.doResult();
                }
            }

            @Override
            public void exception(ActionException actionException) {
                isGetPortProperty = false;
                mIptvPortList.clear();
                Logger.error(TAG, "getPortProperty exception, errorCode=%s", actionException.getErrorCode());
                if (callback != null) {
                    callback.doResult();
                }
            }
        });
    }

    /**
     * Starts the two-result gather for setPortProperty(). The port property is re-read on each
     * call, while gateway LAN info is re-read only if no earlier query succeeded; otherwise the
     * direct call supplies the second count at once.
     */
    void handleGatewayLanInfo() {
        handleBasePortProperty(() -> setPortProperty());
        if (isGatewayLanInfo) {
            setPortProperty();
        } else {
            handleBaseGatewayLanInfo(() -> setPortProperty());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stb_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Device id and AP MAC must be set before initInterfaceData, since both queries read them.
        mDeviceId = AppSharedPreferences.getString("mac");
        mApMac = getIntent().getStringExtra(AP_MAC_KEY);

        initView();
        initListener();
        initInterfaceData();
    }

    private void initInterfaceData() {
        showWaitingScreen();
        // 获取AP对应的LAN信息
        handleApLanInfo();
        // 查询所有wifi端业务
        handleBaseAllApStbPort();
    }

    private void initListener() {
        mIvTopLeft.setOnClickListener(v -> finish());
        mIvTopRight.setOnClickListener(v -> applyTheConfiguration());
    }

    /**
     * Writes the adapter's selected STB ports for the current AP only. On success, AP LAN info and
     * all STB ports are queried again so the screen shows the stored state; a failure only closes
     * the waiting screen and shows a toast.
     */
    void setApStbPort() {
        ApStbModel apStbModel = new ApStbModel();
        apStbModel.setApMac(mApMac);
        apStbModel.setStbPortList(mApPortListAdapter.getApStbPortList());

        // 可一次设置多个AP的端口，现在是当前AP
        List<ApStbModel> apStbModels = new ArrayList<>(Collections.singletonList(apStbModel));
        ModuleFactory.getSDKService().setApStbPort(mDeviceId, apStbModels, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                dismissWaitingScreen();
                if (!result.isSuccess()) {
                    ToastUtil.show(StbConfigurationActivity.this, com.huawei.netopen.common.R.string.setting_fail);
                    return;
                }
                ToastUtil.show(StbConfigurationActivity.this, com.huawei.netopen.common.R.string.setting_succeed);
                handleApLanInfo();
                handleBaseAllApStbPort();
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                ToastUtil.show(StbConfigurationActivity.this, com.huawei.netopen.common.R.string.setting_fail);
                Logger.error(TAG, "setApStbPort exception, errorCode=%s", actionException.getErrorCode());
            }
        });
    }

    /**
     * isGetOntLanPort true sends the confirm through handleGatewayLanInfo. False either clears the
     * LAN multi-service ports and then writes the AP ports, or writes the AP ports directly.
     */
    private void showConfirmDialog(final boolean isGetOntLanPort) {
        DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice),
                getString(R.string.iptv_ap_config_tips), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        showWaitingScreen();
                        if (isGetOntLanPort) {
                            handleGatewayLanInfo();
                        } else {
                            if (mApPortListAdapter.isClearStbPort()) {
                                handleBasePortProperty(() -> {
                                    if (isGetPortProperty) {
                                        PortProperty portProperty = new PortProperty();
                                        portProperty.setIptvUpPort(mIptvUpPort);
                                        // Clearing keeps the IPTV upstream port and empties the
                                        // multi-service list; true continues to setApStbPort.
                                        portProperty.setMutiServicePort(new ArrayList<>());
                                        setPortProperty(portProperty, true);
                                    } else {
                                        dismissWaitingScreen();
                                    }
                                });
                            } else {
                                setApStbPort();
                            }
                        }
                    }
                });
    }

    /**
     * Reloads the LAN device list without cache to fill mApList for showChangeDialog; a null
     * result closes the waiting screen without showing a dialog.
     */
    private void showDialogTipBaseGateway() {
        showWaitingScreen();
        LanDeviceService.getInstance().queryLanDeviceWrapNoCache(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                dismissWaitingScreen();
                if (lanDeviceWrap == null) {
                    Logger.error(TAG, "getAPList: lanDeviceWrap = null");
                    return;
                }

                mApList = lanDeviceWrap.getAllApDevice();
                showChangeDialog(() -> {
                    showWaitingScreen();
                    if (mApPortListAdapter.isClearStbPort()) {
                        // 用户选中的是清除业务端口时，则直接去掉LAN端业务
                        handleBasePortProperty(() -> {
                            if (isGetPortProperty) {
                                PortProperty portProperty = new PortProperty();
                                portProperty.setIptvUpPort(mIptvUpPort);
                                portProperty.setMutiServicePort(new ArrayList<String>());
                                // false stops after the gateway write, so the AP STB ports are not
                                // written on this path.
                                setPortProperty(portProperty, false);
                            } else {
                                dismissWaitingScreen();
                            }
                        });
                    } else {
                        // Otherwise the multi-service list is recomputed from the gateway LAN
                        // ports, and the AP ports are written after it.
                        handleGatewayLanInfo();
                    }
                });
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                Logger.error(TAG, "getAPList: %s", actionException);
                // A failed query empties mApList and shows no dialog.
                mApList.clear();
            }
        });
    }

    /**
     * Completion hook for the two gateway queries, called once per query whether it succeeded or
     * failed.
     */
    interface ResultCallback {
        void doResult();
    }
}
