/*
 * Reports a request that was sent without the monitored cookie. When run, it checks four things
 * about CookieMonitor.monitoredCookie: it exists, it has a name, its domain matches the URL's
 * host, and the non-empty cookie header contains no "name=". If all hold, it commits a
 * CookieMonitorStat with missType 1 that carries the cookie's name, text and setCookie value. Any
 * exception from these checks or the commit is logged and dropped.
 */
package unnamed;

import android.text.TextUtils;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.CookieMonitorStat;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import java.net.HttpCookie;

final class CookieMissReporter implements Runnable {
    final String url;

    final String cookieHeader;

    CookieMissReporter(String url, String cookieHeader) {
        this.url = url;
        this.cookieHeader = cookieHeader;
    }

    @Override
    public void run() {
        if (CookieMonitor.monitoredCookie != null) {
            try {
                // Presence is a plain substring test. For a monitored name "sid", a header
                // "xsid=1" contains "sid=", so it counts as present and nothing is reported. An
                // empty header is never reported.
                if (!TextUtils.isEmpty(CookieMonitor.monitoredCookie.name) && HttpCookie.domainMatches(CookieMonitor.monitoredCookie.domain, HttpUrl.parse(url).host()) && !TextUtils.isEmpty(cookieHeader) && !cookieHeader.contains(CookieMonitor.monitoredCookie.name + "=")) {
                    CookieMonitorStat stat = new CookieMonitorStat(url);
                    stat.cookieName = CookieMonitor.monitoredCookie.name;
                    stat.cookieText = CookieMonitor.monitoredCookie.text;
                    stat.setCookie = CookieMonitor.monitoredCookie.setCookie;
                    stat.missType = 1;
                    AppMonitor.getInstance().commitStat(stat);
                }
            } catch (Exception e) {
                ALog.e("anet.CookieManager", "cookieMonitorReport error." ,null,  e);
            }

        }
    }
}
