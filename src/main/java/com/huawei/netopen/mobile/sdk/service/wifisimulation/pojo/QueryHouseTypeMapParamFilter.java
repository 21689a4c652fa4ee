/*
 * Builds a pipe-separated filter string of name::value pairs for a house-type map query. Only the
 * fields that are set are included, and they always come in a fixed order: communityId, areaMin,
 * areaMax, roomNum, hallNum, roomNumMore.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;
import lombok.NoArgsConstructor;
import unnamed.StringUtils;

@Data
@NoArgsConstructor
public class QueryHouseTypeMapParamFilter implements QueryStringParam {
    private int roomNum;

    private int hallNum;

    /**
     * 小区ID
     */
    private String communityId;

    /**
     * 面积最小值
     */
    private int areaMin;

    /**
     * 面积最大值
     */
    private int areaMax;

    private int roomNumMore;

    @Override
    public String toQueryString() {
        // Each pair is written with a leading pipe, and the first pipe is removed before return.
        // With communityId c1 and areaMax 80 the result is communityId::c1|areaMax::80; with
        // nothing set it is an empty string.
        StringBuilder queryString = new StringBuilder();
        if (StringUtils.isNotEmpty(getCommunityId())) {
            queryString.append("|communityId::")
                .append(getCommunityId());
        }
        // Zero means unset for every int field, so a filter value of zero is never sent.
        if (areaMin != 0) {
            queryString.append("|areaMin::")
                .append(getAreaMin());
        }
        if (areaMax != 0) {
            queryString.append("|areaMax::")
                .append(getAreaMax());
        }
        if (roomNum != 0) {
            queryString.append("|roomNum::")
                .append(roomNum);
        }
        if (hallNum != 0) {
            queryString.append("|hallNum::")
                .append(hallNum);
        }
        if (roomNumMore != 0) {
            queryString.append("|roomNumMore::")
                .append(roomNumMore);
        }
        // drop the leading separator
        return queryString.toString()
            .replaceFirst("\\|", "");
    }
}
