package com.huawei.netopen.common.cache;

import android.content.Context;

import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What the SDK keeps for the running app: the context and locale it was started with, the cloud
 * server it talks to, and the signed-in user's login data (null while no one is signed in).
 */
public final class MobileSDKInitalCache {
    private static final MobileSDKInitalCache INSTANCE = new MobileSDKInitalCache();

    private Context ctx;

    private Locale locale = Locale.getDefault();

    private String server;

    private int port;

    private String backupServerIp;

    private String xconnectServer;

    private int xconnectPort;

    private String xconnectBackupServerIp;

    private String domainId;

    private volatile LoginBean loginBean;

    private List<MemberInfo> memberList = new ArrayList<>();

    private MobileSDKInitalCache() {
    }

    public static MobileSDKInitalCache getInstance() {
        return INSTANCE;
    }

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setBackupServerIp(String backupServerIp) {
        this.backupServerIp = backupServerIp;
    }

    public void setXconnectServer(String xconnectServer) {
        this.xconnectServer = xconnectServer;
    }

    public void setXconnectPort(int xconnectPort) {
        this.xconnectPort = xconnectPort;
    }

    public void setXconnectBackupServerIp(String xconnectBackupServerIp) {
        this.xconnectBackupServerIp = xconnectBackupServerIp;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    /**
     * null signs the user out of the cache.
     */
    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    public void setMemberList(List<MemberInfo> memberList) {
        this.memberList = memberList == null ? new ArrayList<>() : memberList;
    }
}
