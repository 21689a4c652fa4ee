/*
 * Application subclass that holds process-wide session state: the current login type, a local MAC,
 * a remote MAC and an online flag. getInstance returns the object assigned in onCreate.
 * getCurrentDeviceId chooses between the local and remote MAC according to LoginUtil.isLocalLogin.
 * The MAC setters also push the value outward: setCurRemoteMac updates WifiUtil and persists the
 * value to shared preferences, and setLocalMac updates LocalMacHolder. attachBaseContext runs the
 * base-context initializer before any of this state is set.
 */
package com.huawei.netopen.common;

import android.app.Application;
import android.content.Context;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.maintenance.LoginType;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.tools.Logger;

import unnamed.BaseContextInitializer;
import unnamed.LocalMacHolder;

public class CoreApplication extends Application
{
    /**
     * Assigned in onCreate, so it is null before then, including while attachBaseContext runs.
     */
    private static CoreApplication instance;
    
    private boolean isOntOnlineFlag;
    
    /**
     * Starts as an empty string, so the getters return "" rather than null until a setter stores a
     * value.
     */
    protected String mLocalMac = "";
    
    protected String curRemoteMac = "";
    
    protected LoginType curLoginType = LoginType.INIT;
    
    public static CoreApplication getInstance ()
    {
        return instance;
    }
    
    @Override
    protected void attachBaseContext (Context base)
    {
        super.attachBaseContext(base);
        // Runs before onCreate, so the initializer cannot rely on getInstance() returning this
        // object.
        BaseContextInitializer.getInstance().initialize();
    }
    
    /**
     * Resets the local MAC field and removes the persisted "local_token". The remote MAC and login
     * type are left unchanged.
     */
    public void clearLocalData ()
    {
        mLocalMac = "";
        AppSharedPreferences.remove("local_token");
    }
    
    /**
     * 当前登录类型，本地或是在线
     */
    public LoginType getCurLoginType ()
    {
        return curLoginType;
    }
    
    public String getCurRemoteMac ()
    {
        return curRemoteMac;
    }
    
    public String getCurrentDeviceId ()
    {
        // For a local login this returns mLocalMac, and otherwise curRemoteMac. Either one is ""
        // if its setter was never called.
        if (LoginUtil.isLocalLogin())
        {
            return getLocalMac();
        }
        else
        {
            return getCurRemoteMac();
        }
    }
    
    public String getLocalMac ()
    {
        return mLocalMac;
    }
    
    public boolean isOntOnline ()
    {
        return isOntOnlineFlag;
    }
    
    @Override
    public void onCreate ()
    {
        super.onCreate();
        instance = this;
        Logger.info(CoreApplication.class.getSimpleName(),
            "version name is -----> %s, version code is -----> %s, APP name is -----> %s",
            VersionUtil.getVersionName(),
            VersionUtil.getVersionCode(),
            getString(R.string.app_name));
    }
    
    public void setCurLoginType (LoginType curLoginType)
    {
        this.curLoginType = curLoginType;
    }
    
    public void setCurRemoteMac (String remoteMac)
    {
        // WifiUtil gets the new MAC first, then the field is set, then the value is saved under
        // "last_cloud_mac" so it persists in preferences.
        WifiUtil.setOnt5gIndex(remoteMac);
        curRemoteMac = remoteMac;
        AppSharedPreferences.setString("last_cloud_mac", remoteMac);
    }
    
    public void setLocalMac (String mac)
    {
        // LocalMacHolder is updated before the field. clearLocalData does not reset the holder.
        LocalMacHolder.setMac(mac);
        mLocalMac = mac;
    }
    
    public void setOntOnline (boolean flag)
    {
        isOntOnlineFlag = flag;
    }
}
