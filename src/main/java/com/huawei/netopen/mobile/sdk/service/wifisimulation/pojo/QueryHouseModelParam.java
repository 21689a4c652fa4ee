/*
 * Query parameters for a house model: an id plus a HouseType and a nested FileType, each with a
 * default when unset.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;
import lombok.NoArgsConstructor;
import androidx.annotation.Keep;

@Data
@NoArgsConstructor
public class QueryHouseModelParam {
    /**
     * 户型图id
     */
    private String houseId;

    /**
     * Defaults to PRESET, so a caller that sets only houseId asks for a preset plan.
     */
    private HouseType houseType = HouseType.PRESET;

    /**
     * Stays ORIGIN unless MANUAL is set explicitly.
     */
    private FileType fileType = FileType.ORIGIN;

    public enum FileType {
        /**
         * 获取手动更改原始的和交互手改的户型图
         */
        MANUAL("manual"),
        ORIGIN("origin");

        private final String value;

        FileType(String value) {
            this.value = value;
        }

        @Keep
        public String getValue() {
            return value;
        }
    }
}
