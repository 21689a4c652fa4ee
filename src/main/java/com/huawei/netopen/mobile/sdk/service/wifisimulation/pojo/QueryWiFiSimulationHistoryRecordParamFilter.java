/*
 * Builds the filter string for a history-record query from a house uid and a name, joined by pipes
 * in that order.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;
import unnamed.StringUtils;

@Data
public class QueryWiFiSimulationHistoryRecordParamFilter implements QueryStringParam {
    private String houseUid;
    private String name;

    @Override
    public String toQueryString() {
        // A field is left out when StringUtils.isNotEmpty rejects it. With only name x set the
        // result is name::x, with both set it is houseUid::u|name::x, and the leading pipe is
        // dropped at the end.
        StringBuilder queryString = new StringBuilder();
        if (StringUtils.isNotEmpty(houseUid)) {
            queryString.append("|houseUid::")
                .append(houseUid);
        }
        if (StringUtils.isNotEmpty(name)) {
            queryString.append("|name::")
                .append(name);
        }
        // drop the leading separator
        return queryString.toString()
            .replaceFirst("\\|", "");
    }
}
