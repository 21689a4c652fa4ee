/*
 * Shows the more-details page: uplink optical Tx and Rx power rows and a list of LAN PON physical
 * info. bindData requests uplink info only when the caller passed isHaveOpticalData, and LAN PON
 * info always. Each successful callback sets its isFinish flag and calls showOpticalAndLanData,
 * which acts only once both flags are true, so the rows are revealed by whichever reply arrives
 * last. A failure of either request goes straight to showEmptyData, which shows both optical rows
 * and fills blank ones with "--".
 */
package com.huawei.netopen.module.ont.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.LanOpticalAdapter;

import java.util.ArrayList;
import java.util.List;

public class OntMoreDetailActivity extends UIActivity {
    private static final String TAG = "OntMoreDetailActivity";

    private static final String EMPTY_DATA = "--";

    private LinearLayout mTxLayout;

    private View mTxDivider;

    private TextView mTxContent;

    private LinearLayout mRxLayout;

    private View mRxDivider;

    private TextView mRxContent;

    private RecyclerView mLanRecyclerView;

    /**
     * The application's resources, used for the LAN adapter and for the red text colour.
     */
    private Resources mResource;

    private LanOpticalAdapter mLanAdapter;

    /**
     * These three flags become true only when matching data arrived; showOpticalAndLanData falls
     * back to "--" rows when all are false.
     */
    private boolean isShowLanData;

    private boolean isShowOpticalTxData;

    private boolean isShowOpticalRxData;

    private boolean isHaveOpticalData;

    /**
     * Set right away when no optical data is requested, so only the LAN reply is then awaited.
     */
    private boolean isFinishOptical;

    private boolean isFinishLan;

    /**
     * Matches the shape of isNormalPowerValue, which initViews hands to the LAN adapter as a
     * method reference.
     */
    public interface ActivityCallback {
        /**
         * 是否为正常功率值
         *
         * @param data 带有光能数据的实体类
         * @return 是否为正常功率值
         */
        boolean isNormalPowerValue(LanPONPhysicalInfo data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ont_more_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mResource = CoreApplication.getInstance().getResources();
        // Read under the same key OntDetailActivity sends; a missing extra means false.
        isHaveOpticalData = getIntent().getBooleanExtra(("isHaveOpticalData"), false);
        initViews();
        bindData();
    }

    private void initViews() {
        ImageView leftIv = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView titleTv = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        titleTv.setText(getString(R.string.more_details));
        leftIv.setOnClickListener(v -> finish());
        mTxLayout = findViewById(R.id.tx_optical_layout);
        mTxContent = findViewById(R.id.tx_optical_content);
        mRxLayout = findViewById(R.id.rx_optical_layout);
        mRxContent = findViewById(R.id.rx_optical_content);
        mTxDivider = findViewById(R.id.tx_line_view);
        mRxDivider = findViewById(R.id.rx_line_view);
        mLanRecyclerView = findViewById(R.id.lan_optical_recycler);
        mLanRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLanAdapter = new LanOpticalAdapter(mResource);
        mLanAdapter.setActivityCallback(this::isNormalPowerValue);
        mLanRecyclerView.setAdapter(mLanAdapter);
    }

    /**
     * Passes the Tx power, its reported min and max, and the fixed values -2.0 and 2.0 to
     * isValueOverRange, and returns that result unchanged to the adapter.
     */
    private boolean isNormalPowerValue(LanPONPhysicalInfo data) {
        return VersionCompareUtil.isValueOverRange(data.getTxPower(), data.getTxPowerMin(), -2.0, data.getTxPowerMax(),
                2.0);
    }

    private void bindData() {
        String sn = AppSharedPreferences.getString("last_cloud_mac");
        // Every callback dismisses the waiting screen, so it can close on the first reply while
        // the other request is still running.
        showWaitingScreen();
        if (isHaveOpticalData) {
            ModuleFactory.getSDKService().getUplinkInfo(sn, new Callback<UpLinkInfo>() {
                @Override
                public void handle(UpLinkInfo data) {
                    // isFinishOptical is set only when the reply holds an optical module;
                    // otherwise this callback just dismisses the waiting screen.
                    if (data != null && data.getOpticalModule() != null) {
                        showOpticalLayout(data);
                        isFinishOptical = true;
                        showOpticalAndLanData();
                    }
                    dismissWaitingScreen();
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "Failed to getUplinkInfo ", e);
                    isFinishOptical = false;
                    showEmptyData();
                    dismissWaitingScreen();
                }
            });
        } else {
            isFinishOptical = true;
        }
        bindLanPONPhysicalInfo(sn);
    }

    private void bindLanPONPhysicalInfo(String sn) {
        List<Integer> portIds = new ArrayList<>();
        // An empty port list is passed here, unlike the single port 1 in OntDetailActivity.
        ModuleFactory.getSDKService().queryLanPONPhysicalInfo(sn, portIds, new Callback<List<LanPONPhysicalInfo>>() {
            @Override
            public void handle(List<LanPONPhysicalInfo> data) {
                // A null or empty reply leaves the adapter untouched but still counts the LAN
                // request as finished.
                if (data != null && !data.isEmpty()) {
                    mLanAdapter.setData(data);
                    mLanAdapter.notifyDataSetChanged();
                    isShowLanData = true;
                }
                isFinishLan = true;
                showOpticalAndLanData();
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Failed to getLanPONPhysicalInfo ", e);
                isFinishLan = false;
                showEmptyData();
                dismissWaitingScreen();
            }
        });
    }

    private void showEmptyData() {
        mTxLayout.setVisibility(View.VISIBLE);
        mTxDivider.setVisibility(View.VISIBLE);
        // Keeps any value already set; for example, if Tx shows "2.1dBm" and the LAN request then
        // fails, Tx keeps that text while an empty Rx gets "--".
        if (mTxContent.getText().toString().isEmpty()) {
            mTxContent.setText(EMPTY_DATA);
        }
        mRxLayout.setVisibility(View.VISIBLE);
        mRxDivider.setVisibility(View.VISIBLE);
        if (mRxContent.getText().toString().isEmpty()) {
            mRxContent.setText(EMPTY_DATA);
        }
    }

    private void showOpticalAndLanData() {
        // Does nothing until both requests have finished successfully.
        if (isFinishLan && isFinishOptical) {
            if (!isShowLanData && !isShowOpticalTxData && !isShowOpticalRxData) {
                showEmptyData();
            } else {
                // The Tx and Rx rows are shown independently, each only when its value arrived.
                if (isShowOpticalTxData) {
                    mTxLayout.setVisibility(View.VISIBLE);
                    mTxDivider.setVisibility(View.VISIBLE);
                }
                if (isShowOpticalRxData) {
                    mRxLayout.setVisibility(View.VISIBLE);
                    mRxDivider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showOpticalLayout(UpLinkInfo upLinkInfo) {
        // Tx and Rx are filled independently; each row's flag is set only when its power value is
        // present, with the dBm unit appended.
        if (upLinkInfo.getOpticalModule().getTxPower() != null) {
            isShowOpticalTxData = true;
            mTxContent.setText(
                    upLinkInfo.getOpticalModule().getTxPower() + getString(com.huawei.netopen.common.R.string.unit_dBm));
            // Passes Tx power with its reported min and max and the fixed values 0.5 and 5.0; when
            // the check returns true the text turns red.
            if (VersionCompareUtil
                    .isValueOverRange(upLinkInfo.getOpticalModule().getTxPower(),
                            upLinkInfo.getOpticalModule().getTxPowerMin(), 0.5,
                            upLinkInfo.getOpticalModule().getTxPowerMax(), 5.0)) {
                mTxContent.setTextColor(mResource.getColor(com.huawei.netopen.common.R.color.red));
            }
        }

        if (upLinkInfo.getOpticalModule().getRxPower() != null) {
            isShowOpticalRxData = true;
            mRxContent.setText(
                    upLinkInfo.getOpticalModule().getRxPower() + getString(com.huawei.netopen.common.R.string.unit_dBm));
            // The same check for Rx, paired with the fixed values -27.0 and -8.0.
            if (VersionCompareUtil
                    .isValueOverRange(upLinkInfo.getOpticalModule().getRxPower(),
                            upLinkInfo.getOpticalModule().getRxPowerMin(), -27.0,
                            upLinkInfo.getOpticalModule().getRxPowerMax(), -8.0)) {
                mRxContent.setTextColor(mResource.getColor(com.huawei.netopen.common.R.color.red));
            }
        }
    }
}
