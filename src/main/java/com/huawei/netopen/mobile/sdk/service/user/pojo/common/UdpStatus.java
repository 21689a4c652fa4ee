package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

/**
 * udp status
 *
 */
public enum UdpStatus {
    /*-------0-----服务正常*/
    /*-------255---没注册	*/
    /*-------1-----没授权	*/
    /*-------022---用户不存在*/

    /**
     * udp status
     */
    NOT_EXIST("022"), /* udp is not existed */
    AUTH_FAIL("1"), /* auth is failed */
    NOT_REGISTER("255"), /* udp is not registered */
    NORMAL("0"); /* udp is normal */

    /**
     * Kept as text, because NOT_EXIST is "022" and would lose its leading zero if parsed as a
     * number.
     */
    private String value;

    UdpStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
