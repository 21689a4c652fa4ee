/*
 * Wraps a failed network action as a checked exception that carries a string error code, an
 * optional reason-argument string and, when built from a raw reply, the server response parsed
 * into RCommonRespBean. The one-argument constructor looks up its message in ErrorCode, while the
 * three-argument string constructor parses the reply text and falls back to a built status of -100
 * when parsing throws. reasonArgs and restResponse can also be set after construction. toString
 * reports the code, message and reasonArgs but not the parsed response.
 */
package com.huawei.sdc.common.network;

import com.blankj.utilcode.util.GsonUtils;
import com.huawei.sdc.bean.RCommonRespBean;
import com.huawei.sdc.utils.MyLogUtils;

import unnamed.JsonBuilder;

/**
 * 异常统一处理类<br>
 */
public class ActionException extends Exception
{
    
    private static final long serialVersionUID = 1L;
    
    /** 异常code */
    private String errorCode;
    
    /** 提示语参数 */
    private String reasonArgs;
    
    /**
     * Parsed server reply. Only the reply-text constructor and setRestResponse fill it, so it is
     * null after any other constructor.
     */
    private RCommonRespBean restResponse;
    
    /**异常Action构造函数
     * @param errorCode
     * @param ex
     */
    public ActionException(String errorCode, Throwable ex)
    {
        super(ex);
        this.errorCode = errorCode;
    }

    /**异常Action构造函数
     * @param errorCode
     * @param errorMessage
     */
    public ActionException(String errorCode, String errorMessage)
    {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    /**异常Action构造函数
     * @param errorCode
     * @param errorMessage
     * @param stringResponse
     */
    public ActionException(String errorCode, String errorMessage, String stringResponse)
    {
        super(errorMessage);
        try
        {
            this.errorCode = errorCode;
            // errorCode is assigned before parsing. If GsonUtils throws, control moves to the
            // catch block, which overwrites the code with -100.
            restResponse =  GsonUtils.fromJson(
                stringResponse,
                RCommonRespBean.class);
        }
        catch (Exception ex)
        {
            try{
                MyLogUtils.processLogWL(0, "ActionException ex, "+ex.getMessage());
                // On a parse failure the caller's code is dropped and a response is built locally,
                // with status code -100 and a parse-failure message.
                this.errorCode = "-100";
                
                JsonBuilder transaction = new JsonBuilder();
                transaction.putString("RequestURL", "");
                transaction.putInt("StatusCode", -100);
                transaction.putString("StatusString", "parse action exception err");
                
                JsonBuilder requestObj = new JsonBuilder();
                // The status object is stored as its JSON text under ResponseStatus, and then the
                // whole object is parsed into the bean.
                requestObj.putString("ResponseStatus", transaction.toString());
                
                restResponse =  GsonUtils.fromJson(
                    requestObj.toString(),
                    RCommonRespBean.class);
                
            }catch(Exception e){
                // If building the fallback also fails, the error is only logged. restResponse
                // stays null because the first parse never assigned it.
                MyLogUtils.processLogWL(0, "ActionException ex, "+e.getMessage());
            }
        }
    }
    
    /**异常Action构造函数
     * @param errorCode
     * @param errorMessage
     * @param ex
     */
    public ActionException(String errorCode, String errorMessage, Throwable ex){
        super(errorMessage, ex);
        this.errorCode = errorCode;
    }
    
    /**
     * 构造Action异常信息
     * 
     * @param errorCode 异常码
     */
    public ActionException(String errorCode)
    {
        // The message comes from the ErrorCode table. For example, "-3" gives the
        // connection-failed text and an unmapped code gives "undefined error: [code]".
        this(errorCode, ErrorCode.getErrorMessage(errorCode));
    }
    
    /**
     * 获取错误码
     * 
     * @return 返回错误码
     */
    public String getErrorCode()
    {
        return errorCode;
    }
    
    /**
     * 获取错误信息
     * 
     * @return 错误信息
     */
    public String getErrorMessage()
    {
        // This is the same text as getMessage(). For the (code, Throwable) constructor, Throwable
        // sets it to the cause's toString().
        return getMessage();
    }
    
    public String getReasonArgs()
    {
        return reasonArgs;
    }
    
    public RCommonRespBean getRestResponse() {
        return restResponse;
    }

    public void setReasonArgs(String reasonArgs)
    {
        this.reasonArgs = reasonArgs;
    }
    
    public void setRestResponse(RCommonRespBean restResponse) {
        this.restResponse = restResponse;
    }
    
    @Override
    public String toString()
    {
        String str =
            getClass().getName() + ":: [errorCode=" + errorCode + "; errorMessage=" + getErrorMessage()
                + "; reasonArgs=" + reasonArgs + "].";
        return str;
    }
}
