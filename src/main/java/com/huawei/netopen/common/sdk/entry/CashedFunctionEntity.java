/*
 * Holds a function name, its timestamp and a device MAC, with a blank MAC stored as "0".
 */
package com.huawei.netopen.common.sdk.entry;

import com.huawei.netopen.common.utils.common.StringUtils;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CashedFunctionEntity {
    private String function;

    private long timeStamp;

    private String mac;

    public CashedFunctionEntity(String function, long timeStamp, String mac) {
        this.function = function;
        this.timeStamp = timeStamp;
        // Only this constructor substitutes "0"; the no-arg constructor and Lombok setters keep
        // whatever value they receive.
        if (StringUtils.isBlank(mac)) {
            this.mac = "0";
        } else {
            this.mac = mac;
        }
    }
}
