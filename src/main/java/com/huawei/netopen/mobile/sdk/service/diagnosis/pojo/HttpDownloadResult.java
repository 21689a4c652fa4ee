/*
 * Produces the cloud JSON form of an HTTP download result from the fields it gets from HttpResult.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.alibaba.fastjson2.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.CloudConvertible;

public class HttpDownloadResult extends HttpResult implements CloudConvertible {
  @Override
  public JSONObject toCloudJSONObject() {
    JSONObject result = new JSONObject();
    result.put("total-time", totalTime);
    // Rounds rate to one decimal with US symbols so that '.' is the decimal mark: 12.345 formats
    // as "12.3" and parses back to 12.3f.
    result.put("rate", Float.valueOf(new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US)).format(this.rate)));
    result.put("file-size", fileSize);
    return result;
  }
}
