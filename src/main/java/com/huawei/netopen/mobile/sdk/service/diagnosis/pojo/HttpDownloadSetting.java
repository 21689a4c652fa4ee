/*
 * Holds the URL list for an HTTP download test and carries it through Android parcels and JSON.
 * Both constructors end with the root component and the current configuration component injecting
 * into the new instance, which is how restUtil gets set. setUrl depends on that field, since it
 * passes each URL of a non-null list to restUtil.addTrustedUrl. The parcel creator builds through
 * the public constructor and setUrl, so a rebuilt copy registers its URLs again.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;

import unnamed.ApiFacade;
import javax.inject.Inject;
import unnamed.JsonConvertible;
import androidx.annotation.NonNull;
import unnamed.RootComponent;
import unnamed.SdkUrlManager;
import unnamed.ServiceLocator;
import unnamed.ConfigManager;

/**
 * HTTP下载测试配置
 */
public class HttpDownloadSetting implements Parcelable, JsonConvertible {
    public static final Parcelable.Creator<HttpDownloadSetting> CREATOR =
            new Parcelable.Creator<HttpDownloadSetting>() {
                @Override
                public HttpDownloadSetting createFromParcel(Parcel in) {
                    HttpDownloadSetting httpDownloadSetting = new HttpDownloadSetting();
                    // readArrayList reads back the list that writeToParcel wrote with writeList;
                    // going through setUrl instead of the field registers each URL with restUtil.
                    httpDownloadSetting.setUrl(in.readArrayList(String.class.getClassLoader()));
                    return httpDownloadSetting;
                }

                @Override
                public HttpDownloadSetting[] newArray(int size) {
                    return new HttpDownloadSetting[size];
                }
            };

    @Inject
    protected SdkUrlManager restUtil;

    private List<String> urlList;

    public HttpDownloadSetting() {
        this(ConfigManager.getRootComponent(), ConfigManager.getCurrentConfig());
    }

    protected HttpDownloadSetting(@NonNull RootComponent rootComponent,
                                  @NonNull ApiFacade maintenanceServiceSDKComponent) {
        // Both null checks run before any injection, so a missing component fails with
        // IllegalArgumentException; injection must finish before setUrl is used, or restUtil is
        // still null.
        if (rootComponent == null) {
            throw new IllegalArgumentException("component is marked non-null but is null");
        }
        if (maintenanceServiceSDKComponent == null) {
            throw new IllegalArgumentException("maintenanceServiceSDKComponent is marked non-null but is null");
        }
        rootComponent.injectHttpDownloadSetting(this);
        maintenanceServiceSDKComponent.injectHttpDownloadSetting(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getUrl() {
        return this.urlList;
    }

    public void setUrl(List<String> urlList) {
        this.urlList = urlList;
        // A null list is stored without registering anything, and toJSONObject then leaves out the
        // "url" key.
        if (urlList == null) {
            return;
        }
        for (String url : urlList) {
            restUtil.addTrustedUrl(url);
        }
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        if (urlList != null) {
            JSONArray jsonArray = new JSONArray();
            for (String url : urlList) {
                jsonArray.add(url);
            }
            // An empty list still yields "url": [], unlike a null list.
            jsonObject.put("url", jsonArray);
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(urlList);
    }
}
