/*
 * Caches parental-control data for each gateway MAC and exposes the set of LAN device MACs it
 * covers. getInstance returns one lazily created manager whose DataManager base is built with
 * "mac". createDataCaller makes a Caller for a given MAC, which passes a 10-second expiry to its
 * base. Caller.invokeSdk first asks whether the newer control model is supported, then runs
 * exactly one SDK query, either internet-control configs or template details. The result goes into
 * a ParentCtrData, and getMacSet later reads from the matching list. blackByParentCtrl is a
 * standalone check on a LanDevice's black cause.
 */
package com.huawei.netopen.module.ont.control;

import android.content.Context;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.SdkCaller;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 家长控制数据缓存类，负责管理家长控制关联的数据，可参考目前样例来添加iot、互联网访问控制相关数据
 */
public final class ParentControlManager extends DataManager<ParentControlManager.ParentCtrData, ParentControlManager.Caller> {

    /**
     * Compared case-insensitively against the text of a device's black cause; any other cause
     * counts as not parental control.
     */
    private static final String PARENT_CONTROL = "ParentControl";

    private static final String TAG = ParentControlManager.class.getSimpleName();

    /**
     * Private so the only instance comes from Holder; the "mac" argument is handed to the
     * DataManager constructor.
     */
    private ParentControlManager() {
        super("mac");
    }

    /**
     * Holder's static field is initialised on first access to Holder, so the manager is built
     * lazily and JVM class initialisation yields a single instance.
     */
    public static ParentControlManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * lan设备是否受到家长控制的影响
     *
     * @param lanDevice        lan设备信息
     * @return true--受到家长控制
     * false--没有受到家长控制
     */
    public static boolean blackByParentCtrl(LanDevice lanDevice) {
        // A null device or null cause returns false instead of throwing. Otherwise the cause's
        // toString is compared, so a cause printing "PARENTCONTROL" also matches.
        if (lanDevice == null || lanDevice.getBlackCause() == null) {
            return false;
        }
        return PARENT_CONTROL.equalsIgnoreCase(lanDevice.getBlackCause().toString());
    }

    /**
     * Overrides the DataManager factory hook; each call returns a new Caller bound to the given
     * MAC.
     */
    @Override
    protected Caller createDataCaller(String mac) {
        return new Caller(mac);
    }

    private static class Holder {
        public static final ParentControlManager INSTANCE = new ParentControlManager();
    }

    /**
     * 数据访问类
     */
    protected class Caller extends DataManager<ParentCtrData, Caller>.DataCaller {

        /**
         * 10 * 1000 = 10000, passed to DataCaller as the cache expiry.
         */
        private static final int EXPIRE_TIME = 10 * 1000;//10秒缓存时间

        public Caller(String mac) {
            super(TAG, mac, EXPIRE_TIME);
        }

        /**
         * Queries template details for the inherited mMac with an empty list argument. On success
         * the list is stored into parentCtrData and that same object is handed to the callback, so
         * the caller receives the whole data object rather than the bare list. Errors are logged,
         * then forwarded.
         */
        private void queryTemplateList(final ParentCtrData parentCtrData,
                final SdkCaller<ParentCtrData>.InvokeCallback callback) {
            ModuleFactory.getUserSDKService().getParentControlTemplateDetailList(mMac, new ArrayList<>(),
                    new Callback<List<AttachParentControlTemplate>>() {
                        @Override
                        public void handle(List<AttachParentControlTemplate> attachParentControlTemplates) {
                            parentCtrData.mTemplateList = attachParentControlTemplates;
                            callback.handle(parentCtrData);
                        }

                        @Override
                        public void exception(ActionException e) {
                            Logger.error(TAG, "getParentControlTemplateDetailList %s", e.getErrorMessage());
                            callback.exception(e);
                        }
                    });
        }

        /**
         * Same shape as queryTemplateList but for internet-control configs, filling mConfigList;
         * here the error is forwarded before it is logged.
         */
        private void requestConfigList(final ParentCtrData parentCtrData,
                final SdkCaller<ParentCtrData>.InvokeCallback callback) {
            ModuleFactory.getUserSDKService().getInternetControlDeviceList(mMac, new Callback<List<BaseInternetControlConfig>>() {
                @Override
                public void handle(List<BaseInternetControlConfig> baseInternetControlConfigs) {
                    parentCtrData.mConfigList = baseInternetControlConfigs;
                    callback.handle(parentCtrData);
                }

                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                    Logger.error(TAG, "getInternetControlDeviceList %s", e.getErrorMessage());
                }
            });
        }

        /**
         * Two-stage asynchronous load. The support check resolves first, and only its result
         * decides which single SDK query runs, so one ParentCtrData gets either templates or
         * configs, never both. If the support check fails, neither query runs and the error goes
         * straight to callback.exception.
         */
        @Override
        protected void invokeSdk(final SdkCaller<ParentCtrData>.InvokeCallback callback) {
            Context context = CoreApplication.getInstance().getBaseContext();
            AccessUtil.getAccessClass().isSupportNewControl(context, false,
                    new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean isSupportNet) {
                    // The flag is stored in the data object so that getMacSet later reads the same
                    // list this branch fills.
                    ParentCtrData parentCtrData = new ParentCtrData(isSupportNet);
                    if (isSupportNet) {
                        requestConfigList(parentCtrData, callback);
                    } else {
                        queryTemplateList(parentCtrData, callback);
                    }
                }

                @Override
                public void exception(ActionException ex) {
                    callback.exception(ex);
                    Logger.error(TAG, "getParentControlTemplateDetailList %s", ex.getErrorMessage());
                }
            });
        }
    }

    /**
     * 数据缓存类
     */
    public static class ParentCtrData {
        /**
         * Fixed at construction; selects which of the two lists getMacSet reads.
         */
        private final boolean isSupportNew;
        private List<AttachParentControlTemplate> mTemplateList;
        private List<BaseInternetControlConfig> mConfigList;

        public ParentCtrData(boolean isSupportNew) {
            this.isSupportNew = isSupportNew;
        }

        /**
         * The TreeSet sorts and removes duplicates; a null config list yields an empty set. For
         * example, configs with MACs "B", "A", "B" give [A, B].
         */
        private Set<String> getConfigMacSet() {
            Set<String> macSet = new TreeSet<>();
            if (mConfigList != null) {
                for (BaseInternetControlConfig config : mConfigList) {
                    macSet.add(config.getMac());
                }
            }
            return macSet;
        }

        /**
         * Only enabled templates contribute. Their MAC lists are merged, so a device listed in two
         * enabled templates appears once. A null template list yields an empty set.
         */
        private Set<String> getTemplateMacSet() {
            Set<String> macSet = new TreeSet<>();
            if (mTemplateList != null) {
                for (AttachParentControlTemplate template : mTemplateList) {
                    if (template.isEnable()) {
                        macSet.addAll(template.getMacList());
                    }
                }
            }
            return macSet;
        }

        public List<AttachParentControlTemplate> getMTemplateList() {
            return mTemplateList;
        }

        /**
         * Builds a new set on every call, from the list that isSupportNew says was loaded.
         */
        public Set<String> getMacSet() {
            if (isSupportNew) {
                return getConfigMacSet();
            } else {
                return getTemplateMacSet();
            }
        }
    }
}
