/*
 * Holds the settings for starting HwAuth: the domain, app type, server, Android context, locale,
 * port and an optional RequestSigner. Lombok generates the accessors except getNetopenServer,
 * which is written by hand.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.content.Context;

import com.huawei.netopen.mobile.sdk.AppType;

import java.util.Locale;

import lombok.Getter;
import lombok.Setter;
import unnamed.NonNull;
import unnamed.RequestSigner;

@Getter
@Setter
public class HwAuthInitParam {

    private String domainId;

    @NonNull
    private AppType appType = AppType.GENERIC;

    private String netopenServer;

    private Context ctx;

    private Locale locale;

    private int port;

    private RequestSigner iEplusHandler;

    /**
     * When a RequestSigner is set, its getAccount() result is returned instead of the stored
     * netopenServer. A value given through setNetopenServer is then ignored until the signer is
     * cleared.
     */
    public String getNetopenServer() {
        if (iEplusHandler != null) {
            return iEplusHandler.getAccount();
        }

        return netopenServer;
    }
}
