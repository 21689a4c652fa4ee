/*
 * Listener for JSON request outcomes that stores each result in a ResponseWrapper and hands it,
 * together with the original Request, to DispatchingRunner.dispatch. A success stores the JSON
 * text. An error is stored either as an error or as response data, depending on its code and the
 * app type.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.network.Request;

import unnamed.Base64Utils;
import unnamed.DispatchingRunner;
import unnamed.JsonParser;
import unnamed.ParamUtils;
import unnamed.ResponseWrapper;
import unnamed.SdkConfig;
import unnamed.SensitiveLogger;
import unnamed.SdkStringUtils;

public class HttpResponseListener implements Response.Listener<JSONObject> {
  private static final String ERROR_CODE_CERTIFICATES = "Certificates";
  private final ResponseWrapper networkResponse;
  private final DispatchingRunner queueItemDeliverHelper;
  private final Request request;
  private final SdkConfig mobileSDKInitialCache;

  public HttpResponseListener(ResponseWrapper networkResponse, DispatchingRunner queueItemDeliverHelper, Request request,
                              SdkConfig mobileSDKInitialCache) {
    this.networkResponse = networkResponse;
    this.queueItemDeliverHelper = queueItemDeliverHelper;
    this.request = request;
    this.mobileSDKInitialCache = mobileSDKInitialCache;
  }

  @Override
  public void onError(ActionException error) {
    // Code "-3", the network-failure code set by HttpNetwork, and any code containing
    // "Certificates" are kept as errors unchanged.
    if ("-3".equals(error.getErrorCode())
        || error.getErrorCode().contains(ERROR_CODE_CERTIFICATES)) {
      networkResponse.setError(error);
    } else {
      // EPLUS apps get an error whose message has its return_Parameter decoded. Other apps get the
      // error message stored as ordinary response data.
      if (AppType.EPLUS.equals(mobileSDKInitialCache.getAppType())) {
        networkResponse.setError(new ActionException(error.getErrorCode(), getResponseJson(error.getErrorMessage())));
      } else {
        networkResponse.setResponseData(error.getErrorMessage());
      }
    }
    // Dispatch runs after every branch, so each error reaches the queue exactly once.
    queueItemDeliverHelper.dispatch(request, networkResponse);
  }

  @Override
  public void onSuccess(JSONObject response) {
    // The JSON object is serialized to its text form before storing.
    networkResponse.setResponseData(response.toString());
    queueItemDeliverHelper.dispatch(request, networkResponse);
  }

  private String getResponseJson(String errorMsg) {
    try {
      // If return_Parameter is missing or decodes to blank text, the original message is returned.
      // Otherwise that field is replaced by its decoded text and the object is re-serialized. A
      // JSONException also returns the original message.
      JSONObject entity = JsonParser.parse(errorMsg);
      String base64Return = Base64Utils.decodeToString(ParamUtils.getStringOrEmpty(entity,
          "return_Parameter"));
      if (SdkStringUtils.isBlank(base64Return)) {
        return errorMsg;
      }

      entity.put("return_Parameter", base64Return);
      return entity.toString();
    } catch (JSONException e) {
      SensitiveLogger.error(HttpResponseListener.class.getName(), "Return Paramter put failed");
      return errorMsg;
    }
  }
}
