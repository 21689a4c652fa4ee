/*
 * Appends four query parameters to s and ignores url: two stored flags written as 1 or 0, one
 * stored integer, and a fixed AppVersion=2.
 */
package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

public class EaiTunnelUrlAppender implements NameFormatter {
    
    @Override
    public String apply(String url, String s) {
        return s + "&SUPPORT_EAI_TUNNEL_ABILITY=" + (AppSharedPreferences.isBoolean("SUPPORT_EAI_TUNNEL_ABILITY") ? 1 : 0) + "&SUPPORT_EAI_TUNNEL_EX_MAX_STA_NUM=" + AppSharedPreferences.getInt("SUPPORT_EAI_TUNNEL_EX_MAX_STA_NUM") + "&supportEaiTunnelDns=" + (AppSharedPreferences.isBoolean("supportEaiTunnelDns") ? 1 : 0) + "&AppVersion=2";
    }
}
