/*
 * Holds the single URL for an HTTP GET test, packs it into a parcel or a JSON object, and
 * registers it with the injected SdkUrlManager. The constructor has both components inject into
 * the instance, which sets restUtil before anything else can happen. setUrl, which the parcel
 * creator also calls, passes the URL straight to restUtil.addTrustedUrl, so it needs that
 * injection to have run.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ApiFacade;
import unnamed.ConfigManager;
import javax.inject.Inject;
import unnamed.JsonConvertible;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import unnamed.RootComponent;
import unnamed.SdkUrlManager;
import unnamed.ServiceLocator;

/**
 * HTTP GET测试配置
 */
public class HttpGetSetting implements Parcelable, JsonConvertible {
    public static final Parcelable.Creator<HttpGetSetting> CREATOR = new Parcelable.Creator<HttpGetSetting>() {
        @Override
        public HttpGetSetting createFromParcel(Parcel in) {
            HttpGetSetting httpGetSetting = new HttpGetSetting();
            // readString pairs with writeString in writeToParcel, so a null URL comes back as null
            // and is still handed to setUrl.
            httpGetSetting.setUrl(in.readString());
            return httpGetSetting;
        }

        @Override
        public HttpGetSetting[] newArray(int size) {
            return new HttpGetSetting[size];
        }
    };

    @Inject
    protected SdkUrlManager restUtil;

    private String url;

    public HttpGetSetting() {
        this(ConfigManager.getRootComponent(), ConfigManager.getCurrentConfig());
    }

    protected HttpGetSetting(@NonNull RootComponent rootComponent,
                          ApiFacade maintenanceServiceSDKComponent) {
        if (rootComponent == null) {
            throw new IllegalArgumentException("component is marked non-null but is null");
        } else {
            // Root-component injection runs first, then the configuration component's; after both,
            // restUtil is set for setUrl.
            rootComponent.injectHttpGetSetting(this);
        }

        maintenanceServiceSDKComponent.injectHttpGetSetting(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Keep
    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
        // No null check here: whatever value arrives, null included, is stored and passed on to
        // addTrustedUrl.
        restUtil.addTrustedUrl(url);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", url);

        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
