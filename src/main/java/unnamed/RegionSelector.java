/*
 * Applies a chosen region by storing area, vendor and server settings, resolving the region's URL
 * tag to a server address, and then starting authentication there with the caller's callback. The
 * old server address is read before it is overwritten, so a change of server can turn on the trust
 * dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.RegionEntry;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.login.dataservice.PrivacyManager;

public final class RegionSelector {

  private static final String AREA_PREFIX = "+";

  /**
   * Returns the URL map's entry for the tag, or the tag itself when the map has no such key.
   */
  public String resolveServerUrl(String raw) {
    String serverIp = raw;
    if (CommonServerIpUtil.getUrlMap().containsKey(raw)) {
      serverIp = (String) CommonServerIpUtil.getUrlMap().get(raw);
    }
    return serverIp;
  }

  public void applyRegion(RegionEntry regionEntry,
                          CommonCallbackUtil.CommonCallback<HwAuthResult> callback) {
    String oldServerPort;
    AppSharedPreferences.setString("area_id", AREA_PREFIX + regionEntry.getAreaId());
    AppSharedPreferences.setString("REGION_NAME", regionEntry.getAreaId());
    // Written only when empty, so an earlier phone area id survives later region changes.
    if (TextUtils.isEmpty(AppSharedPreferences.getString("phone_area_id"))) {
      AppSharedPreferences.setString("phone_area_id", AREA_PREFIX + regionEntry.getAreaId());
    }
    // 获取区域id
    if (StringUtils.isEmpty(regionEntry.getVendorName())) {
      // Without a vendor name, the area id is looked up in AREA_MAP by URL tag, and SERVER_NAME is
      // removed so no vendor from an earlier choice remains.
      AppSharedPreferences.setString("SELECT_AREA_ID", CommonServerIpUtil.AREA_MAP.get(regionEntry.getUrlTag()));
      AppSharedPreferences.setString("AREA_NAME", regionEntry.getAreaName());
      AppSharedPreferences.remove("SERVER_NAME");
    } else {
      // 区域id默认CH
      AppSharedPreferences.setString("SELECT_AREA_ID", "CH");
      AppSharedPreferences.setString("SERVER_NAME", regionEntry.getVendorName());
    }

    String serverUrl = resolveServerUrl(regionEntry.getUrlTag());

    oldServerPort = AppSharedPreferences.getString("OLD_SERVERIP");
    // Any difference from the previously stored address, including the first selection, sets the
    // trust-dialog flag.
    if (!oldServerPort.equals(serverUrl)) {
      BaseApplication.getInstance().setShowTrustDialog(true);
    }

    AppSharedPreferences.setString("SERVERIP", serverUrl);
    // Both keys get the new address, so the next call compares against this one.
    AppSharedPreferences.setString("OLD_SERVERIP", serverUrl);
    AppSharedPreferences.setBoolean("isSelectedArea", true);
    // The privacy cache is cleared before authentication starts against the new server.
    PrivacyManager.getInstance().clearPrivacyCacheData();
    LoginUtil.initWithHwAuth(serverUrl, callback);
  }

}
