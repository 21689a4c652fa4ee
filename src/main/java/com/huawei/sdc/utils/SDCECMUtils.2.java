package com.huawei.sdc.utils;

import android.content.Context;

import com.huawei.sdc.bean.RCommonRespBean;
import com.huawei.sdc.common.network.ActionException;
import java.util.Map;

/**
 * Helpers that turn error codes and responses into user-facing error text,
 * plus a small nested holder for one error code and its two messages.
 */
public class SDCECMUtils {
    private static final String TAG;

    /**
     * Holds one code with its two texts in the same order the lookups read: index 0 Chinese, index
     * 1 English.
     */
    private static class ErrorEntry {
        private final int code;

        private final String[] messages;

        public ErrorEntry(final int theCode, final String cnMessage, final String enMessage) {
            this.code = theCode;
            this.messages = new String[] {
                    cnMessage, enMessage
            };
        }

        public int getCode() {
            return this.code;
        }

        public String[] getMessages() {
            return this.messages;
        }
    }

    /**
     * Each value must have at least two elements: index 0 is the Chinese text and index 1 the
     * English one.
     */
    private static final Map<Integer, String[]> ERROR_MESSAGES;

    /**
     * A null context returns fixed Chinese text, since the language check needs the context.
     * Unknown codes fall back to text that shows the raw number.
     */
    public static String getEMsg(final Context context, final int errCode) {
        if (null == context) {
            MyLogUtils.processLog(TAG + "-getEMsg, context is null.");
            return "context为空";
        }

        MyLogUtils.processLog(TAG + "-getEMsg error code: " + errCode);

        String[] emMsgArray = ERROR_MESSAGES.get(errCode);
        if (null != emMsgArray) {
            if (CommonUtil.isZh(context)) {
                return emMsgArray[0];
            }

            return emMsgArray[1];
        }

        if (CommonUtil.isZh(context)) {
            return "接收到错误码：" + errCode;
        }
        return "Get error code: " + errCode;
    }

    public static String getEMsgITExp(final Context context, final ActionException rExp) {
        if (null == context) {
            MyLogUtils.processLog(TAG + "-getEMsgITExp, context is null.");
            return "context为空";
        }

        // A null anywhere along the exception, response and status chain is treated as a malformed
        // reply, not a code.
        if ((null == rExp) || (null == rExp.getRestResponse()) || (null == rExp.getRestResponse()
                .getResponseStatus())) {
            MyLogUtils.processLog(TAG + "-getEMsgITExp, invalided exception.");
            return "接口返回内容不符合文档定义";
        }

        int err = rExp.getRestResponse().getResponseStatus().getStatusCode();
        MyLogUtils.processLog(TAG + "-getEMsgITExp error code: " + err);

        String[] emMsgArray = ERROR_MESSAGES.get(err);
        if (null != emMsgArray) {
            if (CommonUtil.isZh(context)) {
                return emMsgArray[0];
            }

            return emMsgArray[1];
        }

        if (CommonUtil.isZh(context)) {
            return "接收到错误码：" + err;
        }
        return "Get error code: " + err;
    }

    public static String getEMsgITSucNVR(final Context context, final String resp) {
        if (null == context) {
            MyLogUtils.processLog(TAG + "-getEMsgITSucNVR, context is null.");
            return "context为空";
        }

        if ((null == resp) || (0 > resp.indexOf("StatusCode"))) {
            MyLogUtils.processLog(TAG + "-getEMsgITSucNVR, invalided resp.");
            return "接口返回内容不符合文档定义";
        }

        // Any failure to locate or parse the number returns the fixed parse-error text instead of
        // throwing.
        try {
            int index = resp.indexOf("StatusCode");
            // Skip the key and the following quote and colon to reach the numeric value
            String str = resp.substring(index + 12 + 1, resp.indexOf(",", index));
            // The value is read from 13 characters past the key's start up to the next comma. For
            // example, in "StatusCode": 400, that gives 400. A missing comma makes indexOf return
            // -1, and substring then throws. Stray characters make parseInt throw.
            int err = Integer.parseInt(str);
            MyLogUtils.processLog(TAG + "-getEMsgITSucNVR error code: " + err);

            String[] emMsgArray = ERROR_MESSAGES.get(err);
            if (null != emMsgArray) {
                if (CommonUtil.isZh(context)) {
                    return emMsgArray[0];
                }

                return emMsgArray[1];
            }

            if (CommonUtil.isZh(context)) {
                return "接收到错误码：" + err;
            }
            return "Get error code: " + err;
        } catch (Exception e) {
            MyLogUtils.processLog(TAG + "-getEMsgITSucNVR parse status code ex, " + e.getMessage());
            return "解析StatusCode异常";
        }
    }

    public static String getEMsgITSucSDC(final Context context, final RCommonRespBean resp) {
        if (null == context) {
            MyLogUtils.processLog(TAG + "-getEMsgITSucSDC, context is null.");
            return "context为空";
        }

        if ((null == resp) || (null == resp.getResponseStatus())) {
            MyLogUtils.processLog(TAG + "-getEMsgITSucSDC, invalided resp.");
            return "接口返回内容不符合文档定义";
        }

        int err = resp.getResponseStatus().getStatusCode();
        MyLogUtils.processLog(TAG + "-getEMsgITSucSDC error code: " + err);

        String[] emMsgArray = ERROR_MESSAGES.get(err);
        if (null != emMsgArray) {
            if (CommonUtil.isZh(context)) {
                return emMsgArray[0];
            }

            return emMsgArray[1];
        }

        if (CommonUtil.isZh(context)) {
            return "接收到错误码：" + err;
        }
        return "Get error code: " + err;
    }
}
