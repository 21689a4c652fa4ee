/*
 * Wraps a list of scene type statuses; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import java.util.List;

import lombok.Data;

@Data
public class GetSceneDiagnosisFeatureResult {
    /**
     * 诊断特性状态信息列表
     */
    private List<SceneTypeStatus> statusList;
}
