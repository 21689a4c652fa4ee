package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

/**
 * 获取验证码的入参的数据模型<br>
 *
 */
public class GetVerifyCodeParam extends CommonVerifyCodeParam {
    
    /**
     * 默认的构造方法
     */
    public GetVerifyCodeParam() {
        // do nothing
    }
}
