/*
 * Models one device's upgrade state: version strings, an alias, a MAC, a product type, a
 * primary-gateway flag, and a nested UpgradeStatus that holds the status, progress and fail error
 * code as strings. The outer type is a plain bean with @Keep accessors and defines no equals or
 * hashCode, so two instances compare by identity. The nested type defines value equality over its
 * three strings, and its equals, hashCode and toString all read the fields through the getters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 描述 ：设备升级状态
 */
public class DeviceUpgradeStatus {
    private String currentVersion;
    private String devAlias;
    private String latestVersion;
    private String mac;
    private boolean isPrimaryGateway;
    private String productType;
    /**
     * Stays null until setStatus is called; the getter returns this same object, so changes made
     * through the returned object show in this instance.
     */
    private DeviceUpgradeStatus.UpgradeStatus status;

    @Keep
    public String getCurrentVersion() {
        return currentVersion;
    }

    @Keep
    public String getDevAlias() {
        return devAlias;
    }

    @Keep
    public String getLatestVersion() {
        return latestVersion;
    }

    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public String getProductType() {
        return productType;
    }

    @Keep
    public DeviceUpgradeStatus.UpgradeStatus getStatus() {
        return status;
    }

    /**
     * The getter keeps the field's is prefix, while the setter setPrimaryGateway drops it.
     */
    @Keep
    public boolean isPrimaryGateway() {
        return isPrimaryGateway;
    }

    @Keep
    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    @Keep
    public void setDevAlias(String devAlias) {
        this.devAlias = devAlias;
    }

    @Keep
    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setPrimaryGateway(boolean primaryGateway) {
        isPrimaryGateway = primaryGateway;
    }

    @Keep
    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Keep
    public void setStatus(DeviceUpgradeStatus.UpgradeStatus status) {
        this.status = status;
    }

    /**
     * A static nested class, so it holds no reference to an outer instance and can be created on
     * its own.
     */
    public static class UpgradeStatus {
        private String upgradeStatus;
        private String upgradeProgress;
        private String failErrorCode;

        @Keep
        public UpgradeStatus() {
        }

        /**
         * A subclass can override this to return false for plain UpgradeStatus objects, which
         * keeps equals symmetric when a subclass adds fields.
         */
        @Keep
        protected boolean canEqual(@Nullable Object o) {
            return o instanceof UpgradeStatus;
        }

        @Override
        @Keep
        public boolean equals(@Nullable Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof UpgradeStatus)) {
                return false;
            }
            UpgradeStatus other = (UpgradeStatus) o;
            // Asks the other object and not this one, so a subclass that overrides canEqual can
            // refuse equality with a base instance whichever side calls equals.
            if (!other.canEqual(this)) {
                return false;
            }
            String thisUpgradeStatus = getUpgradeStatus();
            String otherUpgradeStatus = other.getUpgradeStatus();
            // Two nulls count as equal, a null against a non-null counts as unequal, and no
            // NullPointerException is thrown.
            if (thisUpgradeStatus == null ? otherUpgradeStatus != null : !thisUpgradeStatus.equals(otherUpgradeStatus)) {
                return false;
            }
            String thisUpgradeProgress = getUpgradeProgress();
            String otherUpgradeProgress = other.getUpgradeProgress();
            if (thisUpgradeProgress == null ? otherUpgradeProgress != null
                    : !thisUpgradeProgress.equals(otherUpgradeProgress)) {
                return false;
            }
            String thisFailErrorCode = getFailErrorCode();
            String otherFailErrorCode = other.getFailErrorCode();
            if (thisFailErrorCode == null ? otherFailErrorCode != null : !thisFailErrorCode.equals(otherFailErrorCode)) {
                return false;
            }
            return true;
        }

        @Keep
        public String getFailErrorCode() {
            return failErrorCode;
        }

        @Keep
        public String getUpgradeProgress() {
            return upgradeProgress;
        }

        @Keep
        public String getUpgradeStatus() {
            return upgradeStatus;
        }

        @Override
        @Keep
        public int hashCode() {
            String thisUpgradeStatus = getUpgradeStatus();
            // Each null field contributes 43, and the values are folded with the prime 59; with
            // all three fields null the result is 43+59=102, then 102*59+43=6061, then
            // 6061*59+43=357642. equals compares the same three fields, so equal objects always
            // get the same hash.
            int result = (thisUpgradeStatus == null ? 43 : thisUpgradeStatus.hashCode()) + 59;
            String thisUpgradeProgress = getUpgradeProgress();
            result = result * 59 + (thisUpgradeProgress == null ? 43 : thisUpgradeProgress.hashCode());
            String thisFailErrorCode = getFailErrorCode();
            return result * 59 + (thisFailErrorCode != null ? thisFailErrorCode.hashCode() : 43);
        }

        @Keep
        public void setFailErrorCode(String failErrorCode) {
            this.failErrorCode = failErrorCode;
        }

        @Keep
        public void setUpgradeProgress(String upgradeProgress) {
            this.upgradeProgress = upgradeProgress;
        }

        @Keep
        public void setUpgradeStatus(String upgradeStatus) {
            this.upgradeStatus = upgradeStatus;
        }

        @Override
        @NonNull
        @Keep
        public String toString() {
            // String concatenation prints null fields as the text null, so this never throws on
            // unset values.
            return "DeviceUpgradeStatus.UpgradeStatus(upgradeStatus=" + getUpgradeStatus() + ", upgradeProgress="
                    + getUpgradeProgress() + ", failErrorCode=" + getFailErrorCode() + ")";
        }
    }
}
