package com.huawei.netopen.common.dataservice.maintenance;

import java.util.List;

import lombok.Data;

/**
 * 网关标签信息
 */
@Data
public class GatewayLabelInfo {

    /** pppoe名称 */
    private String pppoeName;

    /** mac地址 */
    private String mac;

    /** sn号 */
    private String sn;

    /** 管理类型 A、H、全部 A+H */
    private ManageType manageType;

    /** 用户类型 */
    private List<String> userTypeList;

    /** 管理状态集合 */
    private String managedStatusSet;

    /**
     * @ClassName ManageType
     * @Description 管理类型
     */
    public enum ManageType {

        A("A"),

        H("H"),

        /** 全部 */
        ALL("A+H");

        /**
         * The text form of the type; ALL maps to "A+H" rather than its constant name, so code that
         * needs the string must use getValue(), not name().
         */
        private final String value;

        ManageType(final String value) {
            this.value = value;
        }

        /**
         * 获取value
         * @return value
         */
        public String getValue() {
            return value;
        }
    }
}
