package com.huawei.netopen.module.ont.contract;

import android.content.Context;

import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;

import java.util.List;

/**
 * 网关项链Presenter层操作接口
 */
public interface IOntManageContract {

    /**
     * 绑定View
     */
    interface IOntManagePresent {

        /**
         * 绑定View
         *
         * @param context 上下文
         * @param view 获取接口
         */
        void attachView(Context context, IOntManageView view);

        /**
         * 设置无线硬开关
         * @param index wifi name 下标
         * @param isOn wifi 开启
         */
        void setWifiHardwareSwitch(final String index, boolean isOn);

        /**
         * 实时数据包
         */
        void queryOntRealTimeData();


        /**
         * 连接设备列表
         */
        void queryConnectDevList();

        /**
         * 查询wifi硬开关信息
         */
        void queryWlanHardwareSwitch();

        /**
         * 初始化
         */
        void initData();

        /**
         * 重启
         */
        void restart();

        /**
         * 切换led状态
         * @param status led状态
         */
        void changeLedStatus(boolean status);

        /**
         * 切换IPv6状态
         * @param status IPv6状态
         */
        void changeIPv6Status(boolean status);
    }

    /**
     * 网关详情View接口
     */
    interface IOntManageView {

        /**
         * 刷新Ont速度
         *
         * @param ontSpeed ONT的实时数据
         */
        void refreshONTSpeed(GatewayTraffic ontSpeed);

        /**
         * 刷新列表
         *
         * @param connectDev 关联设备
         */
        void refreshList(List<LanDevice> connectDev);

        /**
         * 刷新wifi硬开关数据
         *
         * @param key index
         * @param value 是否开启
         */
        void refreshWlanHardwareSwitch(String key, boolean value);

        /**
         * 刷新wifi硬开关数据
         * @param list wifi硬开关list
         */
        void refreshWlanHardwareSwitch(List<WlanHardwareSwitchInfo> list);

        /**
         * 刷新Head View
         *
         * @param ont 设备状态
         */
        void refreshHeadView(Ont ont);

        /**
         * 刷新LED状态
         *
         * @param ledStatus led状态
         */
        void refreshLedStatus(boolean ledStatus);

        /**
         * 显示IPv6状态卡片
         *
         * @param ipv6Status 是否显示ipv6状态
         */
        void showIPv6Status(boolean ipv6Status);

        /**
         * 刷新IPv6状态
         *
         * @param ipv6Status IPv6状态
         */
        void refreshIPv6Status(boolean ipv6Status);

    }
}
