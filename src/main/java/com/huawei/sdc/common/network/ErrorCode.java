/*
 * Maps the network layer's string error codes to user-facing messages. getErrorMessage fills a
 * static map from Android string resources on any lookup that finds the map empty. It then returns
 * the mapped text, or "undefined error: [code]" when the code has no entry.
 */
package com.huawei.sdc.common.network;

import android.content.Context;

import com.huawei.sdc.R;
import com.huawei.sdc.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码统一处理类<br>
 */
public final class ErrorCode
{
    private ErrorCode()
    {

    }

    /**
     * clientId无效
     */
    public static final String CLIENTID_INVALID_ERROR = "403";
    
    /**
     * 失败
     */
    public static final String ERROR_FAIL = "-1";
    
    /**
     * 网络连接失败
     */
    public static final String ERROR_CONNECT_FAILED = "-3";

    /**
     * 网络请求参数错误
     */
    public static final String ERROR_INVALID_PARAMETER = "-5";

    /**
     *  正常
     */
    public static final String ERROR_OK = "0";

    /**
     * 未登录
     */
    public static final int AUTHORIZE_ERROR = 401;

    /**
     * 未定义错误
     */
    public static final String UNDEFINED_ERROR = "undefined error";

    /**
     * 错误码与错误信息的Map集合
     */
    private static final Map<String, String> ERRCODE_MSG = new HashMap<String, String>();

    /**
     * 根据错误码返回响应的错误信息
     */
    public static String getErrorMessage(String errorCode)
    {
        // This default is used when the code has no entry. For example, "-99" yields "undefined
        // error: [-99]". "0" (ERROR_OK) also ends here, since it is never mapped.
        String msg = ErrorCode.UNDEFINED_ERROR + ": [" + errorCode + "]";
        if (ERRCODE_MSG.isEmpty())
        {
            // If no base context exists yet, the map stays empty and the fill is retried on the
            // next lookup; until then every code gets the default text.
            initErrCodeMsg();
        }
        if (ERRCODE_MSG.containsKey(errorCode))
        {
            msg =ERRCODE_MSG.get(errorCode);
        }
        return msg;
    }
    
    /**
     * 初始化錯誤碼錯誤資訊
     */
    private static void initErrCodeMsg()
    {
        Context context = CommonUtil.getInstance().getBaseContext();
        if(context == null){
            return;
        }
        ERRCODE_MSG.put(CLIENTID_INVALID_ERROR, context.getString(R.string.clientId_invalid_error));
        ERRCODE_MSG.put(ERROR_FAIL, context.getString(R.string.connection_failed));
        // "-1" and "-3" share the same connection-failed text.
        ERRCODE_MSG.put(ERROR_CONNECT_FAILED, context.getString(R.string.connection_failed));
        ERRCODE_MSG.put(ERROR_INVALID_PARAMETER, context.getString(R.string.param_error));
        // The int code is keyed by its string form "401" so string lookups find it. Its text is a
        // fixed literal rather than a resource.
        ERRCODE_MSG.put(String.valueOf(AUTHORIZE_ERROR),"未登录设备");
    }
}
