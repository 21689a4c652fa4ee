/*
 * Singleton analytics facade that forwards every tracking call to a delegate set through
 * setActivityAnalyzerDelegate. While the delegate is null, each call does nothing. init passes
 * through to the delegate only when the stored "isGuided" and "isAgreeWithUserExp" flags are true,
 * CommonServerIpUtil reports China SaaS and the build is the common one. Plugin opens are reported
 * under the plugin's own name only if that name appears in the comma-separated PLUGIN_NAMES
 * property of common_config.properties, which is read once when the class initializes. Any other
 * name becomes the fixed default event id. The delegate must be set before init for initialization
 * to reach it.
 */
package com.huawei.netopen.common;

import android.content.Context;
import android.os.Bundle;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.PropertyUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.AnalyticsTracker;

public final class DefaultActivityAnalyzer implements AnalyticsTracker
{
    private static final DefaultActivityAnalyzer INSTANCE = new DefaultActivityAnalyzer();
    
    private static final String TAG = DefaultActivityAnalyzer.class.getName();

    /**
     * Event id used for any plugin name that is not in PLUGIN_NAMES.
     */
    private static final String DEFAULT_EVENT_ID = "OpenPlugin";
    
    private static final Set<String> PLUGIN_NAMES;
    
    /**
     * Runs when the class is first initialized, so BaseApplication.getInstance() must already
     * return an application at that point.
     */
    static
    {
        PLUGIN_NAMES = new HashSet<>();
        String pluginNames = PropertyUtil.getPropertiesValue(
            BaseApplication.getInstance().getApplicationContext(),
            "PLUGIN_NAMES",
            "common_config.properties");
        // A missing or empty property leaves the set empty, so every plugin maps to the default
        // id.
        if (!StringUtils.isEmpty(pluginNames))
        {
            // The split does not trim, so "a, b" yields "a" and " b", and only "a" then matches a
            // plugin name without a leading space.
            PLUGIN_NAMES.addAll(Arrays.asList(pluginNames.split(",")));
        }
    }
    
    private AnalyticsTracker activityAnalyzerDelegate;
    
    private DefaultActivityAnalyzer ()
    {
    
    }
    
    public static DefaultActivityAnalyzer getInstance ()
    {
        return INSTANCE;
    }
    
    private String getPluginEventId (String pluginId)
    {
        // With PLUGIN_NAMES {"a","b"}, the name "a" returns "a" and "c" returns "OpenPlugin".
        if (PLUGIN_NAMES.contains(pluginId))
        {
            return pluginId;
        }
        else
        {
            return DEFAULT_EVENT_ID;
        }
    }
    
    @Override
    public void init (Context context)
    {
        // All four conditions must hold. Otherwise this call never initializes the delegate, even
        // when one is set.
        if (AppSharedPreferences.isBoolean("isGuided")
            && AppSharedPreferences.isBoolean("isAgreeWithUserExp")
            && CommonServerIpUtil.isChinaSaas() && BuildConfigHelper.isCommon())
        {
            if (null != activityAnalyzerDelegate)
            {
                activityAnalyzerDelegate.init(context);
            }
            // This log appears whenever the conditions pass, even if no delegate was set.
            Logger.info(TAG, "Analyzer initialized");
        }
    }
    
    @Override
    public void recordEvent (String eventId, Bundle reportExtras)
    {
        if (null != activityAnalyzerDelegate)
        {
            activityAnalyzerDelegate.recordEvent(eventId, reportExtras);
        }
    }
    
    @Override
    public void recordOpenPlugin (String pluginName)
    {
        if (null != activityAnalyzerDelegate)
        {
            // The raw name is replaced by its event id before forwarding, so unlisted plugins are
            // all reported as "OpenPlugin".
            activityAnalyzerDelegate.recordOpenPlugin(getPluginEventId(pluginName));
        }
    }
    
    public void setActivityAnalyzerDelegate (AnalyticsTracker uMActivityAnalyzer)
    {
        // Replaces any earlier delegate and does not call init on it. Passing null turns
        // forwarding off.
        this.activityAnalyzerDelegate = uMActivityAnalyzer;
    }
    
    @Override
    public void stopAnalyzer ()
    {
        if (null != activityAnalyzerDelegate)
        {
            activityAnalyzerDelegate.stopAnalyzer();
        }
    }
}
