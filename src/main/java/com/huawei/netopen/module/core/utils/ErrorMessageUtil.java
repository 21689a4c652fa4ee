package com.huawei.netopen.module.core.utils;

import android.content.Context;

import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * Texts for the SDK's error codes, looked up in the "error_<code>" string resources by ErrorCode.
 */
public final class ErrorMessageUtil {
    private ErrorMessageUtil() {
    }

    /**
     * The text for the code; the generic error text when the code has none.
     */
    public static String getErrorMessage(String errorCode) {
        return ErrorCode.getErrorMsg(errorCode);
    }

    public static String getMessage(String errorCode) {
        return ErrorCode.getErrorMsg(errorCode);
    }

    public static String getErrorText(String errorCode) {
        return ErrorCode.getErrorMsg(errorCode);
    }

    public static String getErrorTip(String errorCode) {
        return ErrorCode.getErrorMsg(errorCode);
    }

    /**
     * The text for the code, or the code itself when the code has none.
     */
    public static String getErrorMessageOrCode(Context context, String errorCode) {
        return ErrorCode.getErrorMsg(context, errorCode, errorCode);
    }

    /**
     * The text for the code from the given context's resources; the generic error text when the
     * code has none.
     */
    public static String getLocalErrorMessage(Context context, String errorCode) {
        return ErrorCode.getErrorMsg2(context, errorCode);
    }

    /**
     * The string resource id for the code, or 0 when there is none.
     */
    public static int getErrorMessageId(Context context, String errorCode) {
        return ErrorCode.getErrorResId(context, errorCode);
    }

    public static int getErrorResId(Context context, String errorCode) {
        return ErrorCode.getErrorResId(context, errorCode);
    }

    public static boolean hasErrorMessage(Context context, String errorCode) {
        return ErrorCode.isErrorCodeExist(context, errorCode);
    }

    public static boolean hasErrorCode(Context context, String errorCode) {
        return ErrorCode.isErrorCodeExist(context, errorCode);
    }

    /**
     * "errorCode=..., errorMessage=..." for the log.
     */
    public static String getLogMessage(ActionException e) {
        return ErrorCode.getErrorInfo(e);
    }
}
