package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import lombok.Data;
import unnamed.FieldAlias;

/**
 * eSight ONT 参数
 */
@Data
public class ESightOntParameter {

    /**
     * Mapped to the name online. The boxed Boolean lets an absent value stay null.
     */
    @FieldAlias(name = "online")
    private Boolean isOnline;
}
