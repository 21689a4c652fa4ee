/*
 * A mutable Android parameter holder for app distribution authentication. It carries a server, a
 * user name, a Context, a Locale and a port.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.content.Context;

import com.huawei.netopen.mobile.sdk.AppType;

import java.util.Locale;

import lombok.Getter;
import lombok.Setter;
import unnamed.NonNull;

/**
 * Application distribute authentication Model (Android)
 */
@Getter
@Setter
public class AppAuthParam {

    /**
     * Starts as GENERIC, so the field has a value before any setter is called.
     */
    @NonNull
    private AppType appType = AppType.GENERIC;

    private String netopenServer;

    private String userName;

    private Context ctx;

    private Locale locale;

    /**
     * An int port is 0 when the caller never sets it.
     */
    private int port;
}
