package com.huawei.fttr.module.nas.NasUtil.linkhomeUtil;

/**
 * NasActionException
 *
 */
public class NasActionException extends Exception {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 10L;

    /**
     * errorCode
     */
    private String errorCode;

    /**
     * detailArgs
     */
    private String detailArgs;

    /**
     * 通过错误码和错误信息创建异常实例
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    public NasActionException(String errorCode, String errorMessage) {
        // detailArgs stays null here until setDetailArgs is called.
        super(errorMessage);
        this.errorCode = errorCode;
    }

    /**
     * 通过该构造器创建异常实例
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     * @param detailMessage 错误描述需要的参数
     */
    public NasActionException(String errorCode, String errorMessage, String detailMessage) {
        // detailMessage is stored as detailArgs, not used as the exception message.
        super(errorMessage);
        this.errorCode = errorCode;
        this.detailArgs = detailMessage;
    }

    /**
     * 根据给定的异常信息构建异常实例
     *
     * @param errorCode 错误码
     * @param message 异常信息
     * @param throwable 异常原因
     */
    public NasActionException(String errorCode, String message, Throwable throwable) {
        // Keeps the cause for getCause. detailArgs stays null.
        super(message, throwable);
        this.errorCode = errorCode;
    }

    /**
     * 获取错误描述需要的参数
     *
     * @return 错误描述需要的参数
     */
    public String getDetailArgs() {
        return detailArgs;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误信息描述
     *
     * @return 错误信息
     */
    public String getErrorMessage() {
        // Same as getMessage(). It is null if the constructor was given a null message.
        return getMessage();
    }

    /**
     * 设置错误描述需要的参数
     *
     * @param detailArgs 错误描述需要的参数
     */
    public void setDetailArgs(String detailArgs) {
        this.detailArgs = detailArgs;
    }

    @Override
    public String toString() {
        // Shows only the class name and error code, leaving out the message and detail args. For
        // example, with code "E01" it gives "...NasActionException:: [errorCode=E01].".
        return this.getClass().getName() + ":: " + "[errorCode=" + errorCode + "].";
    }
}
