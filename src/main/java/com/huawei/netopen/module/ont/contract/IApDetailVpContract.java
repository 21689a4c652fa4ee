package com.huawei.netopen.module.ont.contract;

import android.content.Context;

import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;

/**
 * 关联设备详情接口
 */
public interface IApDetailVpContract {

    /**
     * 第一步
     * 首次绑定View，P层做一些初始化操作
     */
    interface IApDetailVpPresent {
        /**
         * 绑定View
         *
         * @param view 首领控制逻辑的View
         */
        void attachView(Context context, IApDetailVpView view);

        /**
         * 第二步
         * 查询AP的配置信息
         *
         * @param netId 状态
         * @param isSynStatus
         */
        void queryApInfoFromNet(String netId, boolean isSynStatus, final RefreshScrollView r);

        /**
         * 第三步
         * 查询AP的实时数据包信息
         *
         * @param mac 端口名
         * @param type 网络类型
         */
        void queryApRealTimeData(String mac, int type);

        /**
         * 重启AP
         *
         * @param mac 端口名
         */
        void resetAP(String mac);
    }


    /**
     * 首先绑定View
     */
    interface IApDetailVpView {

        /**
         * 第二步
         * 显示AP详细信息
         *
         * @param apStatus 连接配置
         */
        void refreshApInfo(LanDevice apStatus);

        /**
         * 刷新Ap速度
         *
         * @param apSpeed AP的实时数据
         */
        void refreshApSpeed(LanDeviceTraffic apSpeed);

    }
}
