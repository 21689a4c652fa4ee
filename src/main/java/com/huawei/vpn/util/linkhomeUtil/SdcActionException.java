package com.huawei.vpn.util.linkhomeUtil;

/**
 * 自定义异常
 */
public class SdcActionException extends Exception {
    /**
     * 表示版本号
     */
    private static final long serialVersionUID = 10L;
    /**
     * 表示错误码
     */
    private String errorCode;

    /**
     * 存储错误码对应Message相应的对上下文可以扩展的信息
     */
    private String detailArgs;

    /**
     * 带一个无法获取message的构造函数一个错误码
     *
     * @param errorCode 表示错误码
     * @param errMsg    表示错误信息
     */
    public SdcActionException(String errorCode, String errMsg) {
        // With this constructor detailArgs stays null until setDetailArgs is called.
        super(errMsg);
        this.errorCode = errorCode;
    }

    /**
     * 构造函数:错误码，错误信息
     *
     * @param errorCode 表示错误码
     * @param errMsg    表示错误信息
     * @param info      表示详细信息
     */
    public SdcActionException(String errorCode, String errMsg, String info) {
        super(errMsg);
        this.errorCode = errorCode;
        this.detailArgs = info;
    }

    /**
     * 构造函数：错误码，语言，原始异常
     *
     * @param errorCode 表示错误吗
     * @param errMsg    表示错误消息
     * @param cause     表示源自异常
     */
    public SdcActionException(String errorCode, String errMsg, Throwable cause) {
        // The cause is kept for the stack trace. detailArgs stays null here as well.
        super(errMsg, cause);
        this.errorCode = errorCode;
    }

    /**
     * 获取错误详细信息
     *
     * @return String 错误详细信息
     */
    public String getDetailArgs() {
        return detailArgs;
    }

    /**
     * 获取错误码
     *
     * @return String 表示错误码
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误信息
     *
     * @return String 表示错误信息
     */
    public String getErrorMessage() {
        return getMessage();
    }

    /**
     * 设置错误详细信息
     *
     * @param info 详细信息
     */
    public void setDetailArgs(String info) {
        // Replaces any detail that a constructor set.
        detailArgs = info;
    }

    /**
     * 返回信息格式。: [errorCode=0x030101110015; errorMessage=xxxx].
     *
     * @return String 表示格式化信息
     */
    @Override
    public String toString() {
        // Uses getClass, so a subclass prints its own name. A missing code or message prints as
        // "null".
        return getClass().getName() + ":: [errorCode=" + errorCode + "; errorMessage="
                + getErrorMessage() + "].";
    }
}
