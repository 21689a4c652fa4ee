/*
 * Decides which plugins need downloading, and installs or removes plugin directories under the
 * plugin root. collectPlugin reads the locally recorded version from preferences and picks a rule.
 * Native plugins pass through isPluginUpgradable, which checks version format, minimum plugin
 * version, app version range and local version in turn; other plugins only need a different
 * version. installPlugin unzips into a temporary directory, swaps it in through moveFile and then
 * records the new version. Every path built from a plugin name is first checked by
 * isInsidePluginRoot.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeModel;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeNativeInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import javax.inject.Inject;

public class PluginUpgradeHelper {

  public static final int VERSION_PARTS = 3; //插件version，以.分割有3部分

  /**
   * Matches one part with no leading zero, such as "12" but not "012" or "0"; isVersionPart
   * accepts a lone "0" separately.
   */
  public final Pattern versionPattern = Pattern.compile("^[1-9]\\d*$"); //非零开头的整数

  private static final String TAG = "ofd";

  /**
   * collectPlugin never downloads a name ending with this suffix unless the name also ends with
   * the native suffix from the upgrade info.
   */
  public static final String nativeAppSuffix = "native.android.app";

  @NonNull
  private final FileTransferManager fileUtil;

  @NonNull
  private final ZipExtractor zipUtil;

  @NonNull
  private final PluginManager pluginManager;

  @NonNull
  private final BaseSharedPreferences baseSharedPreferences;

  @Inject
  @Keep
  public PluginUpgradeHelper(@NonNull FileTransferManager fileTransferManager, @NonNull ZipExtractor zipExtractor,
      @NonNull PluginManager pluginManager, @NonNull BaseSharedPreferences baseSharedPreferences) {
    // The annotations do not stop nulls at run time, so each argument is checked here and a null
    // throws IllegalArgumentException naming the field.
    if (fileTransferManager == null) {
      throw new IllegalArgumentException("fileUtil is marked non-null but is null");
    }
    if (zipExtractor == null) {
      throw new IllegalArgumentException("zipUtil is marked non-null but is null");
    }
    if (pluginManager == null) {
      throw new IllegalArgumentException("pluginManager is marked non-null but is null");
    }
    if (baseSharedPreferences == null) {
      throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
    }
    this.fileUtil = fileTransferManager;
    this.zipUtil = zipExtractor;
    this.pluginManager = pluginManager;
    this.baseSharedPreferences = baseSharedPreferences;
  }

  /**
   * Deletes root/name recursively only after isInsidePluginRoot accepts the resolved path;
   * otherwise it logs the name and deletes nothing.
   */
  private void deleteLocalPlugin(String pluginSymbolicName) {
    String pluginPath =
        pluginManager.getPluginRootPath() + File.separator + pluginSymbolicName;
    File f = new File(pluginPath);
    if (!isInsidePluginRoot(f)) {
      SensitiveLogger.errorFormat(TAG, "invalid plugin path, fileName = %s", f.getName());
      return;
    }
    fileUtil.deleteRecursively(f);
  }

  /**
   * Compares canonical paths, so ".." segments are resolved first: with root /data/plugins, the
   * name "../etc" resolves to /data/etc and fails. The separator appended to the base stops a
   * sibling such as /data/plugins2 from matching. The length check rejects the root itself, and an
   * IOException counts as outside.
   */
  private boolean isInsidePluginRoot(File file) {
    try {
      String base = new File(pluginManager.getPluginRootPath() + File.separator).getCanonicalPath();
      if (!base.endsWith(File.separator)) {
        base = base + File.separator;
      }
      String target = file.getCanonicalPath();
      return target.startsWith(base) && target.length() > base.length();
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * True if any app in the list holds a plugin with this symbolic name. The break only leaves the
   * inner loop, but once the flag is set it cannot turn false again.
   */
  private boolean hasPlugin(String symbolicName, List<AppItem> appItemList) {
    boolean flag = false;
    for (AppItem appItemRet : appItemList) {
      List<PluginListItem> pluginList = appItemRet.getPluginList();
      for (PluginListItem pluginListItem : pluginList) {
        if (symbolicName.equals(pluginListItem.getSymbolicName())) {
          flag = true;
          break;
        }
      }
    }
    return flag;
  }

  /**
   * Appends a one-entry map of symbolicName to the name, unless a map with that value is already
   * present. Repeated calls therefore add each name once.
   */
  public void addSymbolicName(String symbolicName,
      List<HashMap<String, String>> symbolicNames) {
    boolean flag = true;
    for (HashMap<String, String> s : symbolicNames) {
      if (symbolicName.equals(s.get("symbolicName"))) {
        flag = false;
        break;
      }
    }
    if (flag) {
      HashMap<String, String> symbolicNameHashMap = new HashMap<>();
      symbolicNameHashMap.put("symbolicName", symbolicName);
      symbolicNames.add(symbolicNameHashMap);
    }
  }

  /**
   * 从升级信息中查找指定插件，若升级表中尚无该插件，则将其添加到升级表中。
   *
   * @param symbolicName
   * 插件symbolicName
   * @param upgradeModel
   * 升级信息，以此解析对应的插件信息。
   * @param upgradeListItems
   * 升级表，解析出的插件信息需要添加到其中。
   */
  public void addUpgradeEntry(String symbolicName,
      UpgradeModel upgradeModel, List<AppItem> upgradeListItems) {
    // hasPlugin is re-run against the upgrade list after each addition, so a call adds at most one
    // entry, and none if the name is already listed. The new item copies only the name, native
    // type, new version and URL, wrapped in a new app item carrying the app id and status.
    List<AppItem> marketPluginList = upgradeModel.getMarketPluginList();
    for (AppItem appItem : marketPluginList) {
      List<PluginListItem> pluginList = appItem.getPluginList();
      for (PluginListItem plugin : pluginList) {
        if (symbolicName.equals(plugin.getSymbolicName()) && !hasPlugin(symbolicName, upgradeListItems)) {
          PluginListItem pluginListItem = new PluginListItem();
          pluginListItem.setSymbolicName(plugin.getSymbolicName());
          pluginListItem.setNativeType(plugin.getNativeType());
          pluginListItem.setNewVersion(plugin.getNewVersion());
          pluginListItem.setDownloadURL(plugin.getDownloadURL());
          List<PluginListItem> ps = new ArrayList<>();
          ps.add(pluginListItem);

          AppItem appItemRet = new AppItem();
          appItemRet.setAppId(appItem.getAppId());
          appItemRet.setPluginList(ps);
          appItemRet.setAppStatus(appItem.getAppStatus());

          upgradeListItems.add(appItemRet);
          break;
        }
      }
    }
  }

  /**
   * Splits on literal dots and requires three parts, each accepted by isVersionPart: "1.0.12"
   * passes, and "1.01.2" fails on the leading zero.
   */
  public boolean isValidVersionString(String version) {
    String[] versionNum = version.split("\\.");
    if (versionNum.length != VERSION_PARTS) {
      return false;
    } //非3段

    for (String part : versionNum) {
      if (!isVersionPart(part)) {
        return false;
      }
    }

    return true;
  }

  /**
   * A null or empty first version counts as lower, so a plugin with no recorded local version is
   * upgradable. Otherwise String.compareTo compares the strings character by character, e.g.
   * "1.2.3" is below "1.3.0".
   */
  public boolean isVersionBelow(String version1, String version2) {
    if (SdkStringUtils.isNullOrEmpty(version1)) {
      return true;
    } else {
      return (version1.compareTo(version2) < 0);
    }
  }

  /**
   * 根据匹配的关系字符串和插件名称，获取对应的appVersion范围.
   *
   * @param upgradeNativeInfo
   * 解析前的应用数据.
   * @param versionMatch
   * appVersion的关系字符串.
   * @return String.
   */
  public String findAppVersionRange(UpgradeNativeInfo upgradeNativeInfo, String versionMatch) {
    // Expects entries of name:range separated by ';', with ASCII or full-width separators. For
    // example, "A:1.0.0-2.0.0;B:-3.0.0" gives "-3.0.0" for app B. The first exact name match wins,
    // and a matching entry without a colon yields "". A missing app name, no match, or a segment
    // made only of colons returns "".
    String pluginName = upgradeNativeInfo.getAppName();
    if (SdkStringUtils.isNullOrEmpty(pluginName)) {
      return "";
    }
    // 分割出app对应的区间字符串
    String[] appVersions = versionMatch.split("[;；]");
    if (appVersions.length == 0) {
      return "";
    }
    String appVersion = null;
    for (String string : appVersions) {
      // 找出app对应的区间，然后返回
      String[] nameAndVer = string.split("[:：]");
      if (nameAndVer.length == 0) {
        return "";
      }
      if (pluginName.equals(nameAndVer[0])) {
        appVersion = nameAndVer.length > 1 ? nameAndVer[1] : "";
        break;
      }
    }
    if (appVersion == null) {
      return "";
    }
    return appVersion;
  }

  /**
   * Trims before checking, so " 7 " is accepted. Null or blank is rejected, and "0" is the only
   * part allowed to start with zero.
   */
  public boolean isVersionPart(String part) {
    if (part == null || part.trim().isEmpty()) {
      return false;
    }
    String versionPart = part.trim();
    if ("0".equals(versionPart)) {
      return true;
    }
    return versionPattern.matcher(versionPart).matches();
  }

  /**
   * 解析需要下载的插件，保存到链接插件的容器中.
   *
   * @param pluginInfo
   * 插件信息.
   * @param plugins
   * 需要下载的插件.
   * @param upgradeNativeInfo
   * 应用信息.
   * @return boolean.
   */
  public boolean collectPlugin(JSONObject pluginInfo, Set<Map<String, String>> plugins, UpgradeNativeInfo upgradeNativeInfo) {
    String pluginType = ParamUtils.getString(pluginInfo, "pluginType");
    String pluginVersion = ParamUtils.getString(pluginInfo, "pluginVersion");
    String symbolicName = ParamUtils.getString(pluginInfo, "symbolicName");
    // The local version is keyed by user id and symbolic name. Null or empty means nothing is
    // recorded, which needsUpgrade and isVersionBelow both treat as needing a download.
    String localPluginVersion = baseSharedPreferences.getStringByName(pluginManager.getUserId(), symbolicName);
    boolean needsToBeDownloaded = false;
    // A null upgradeNativeInfo sends every name to the second branch. Names ending with
    // nativeAppSuffix that miss the first branch stay false.
    if (upgradeNativeInfo != null && symbolicName.endsWith(upgradeNativeInfo.getNativeEndWith())) {
      needsToBeDownloaded = isPluginUpgradable(upgradeNativeInfo, pluginVersion, ParamUtils.getString(pluginInfo, "appVersionMatch"), localPluginVersion);
    } else if (!symbolicName.endsWith(nativeAppSuffix)) {
        needsToBeDownloaded = needsUpgrade(localPluginVersion, pluginVersion);
    }
    if (needsToBeDownloaded) {
      // In a set comparing by equals, an identical map from an earlier call is not added twice.
      // The return value still reports that the plugin qualified.
      Map<String, String> plugin = new HashMap<>();
      plugin.put("url", ParamUtils.getString(pluginInfo, "downLoadUrl"));
      plugin.put("symbolicName", symbolicName);
      plugin.put("pluginType", pluginType);
      plugin.put("version", pluginVersion);
      plugin.put("pluginName", ParamUtils.getString(pluginInfo, "pluginName"));
      plugins.add(plugin);
    }
    return needsToBeDownloaded;
  }

  /**
   * 判断设备中的App版本是否在MR text给出的App版本区间内.
   *
   * @param upgradeNativeInfo
   * 升级信息.
   * @param versionMatch
   * MR text中的区间.
   * @return boolean
   */
  public boolean isAppVersionInRange(UpgradeNativeInfo upgradeNativeInfo, String versionMatch) {

    // 如果期望区间、实际app版本为空，说明不符合规范，返回false.
    String versionRange = findAppVersionRange(upgradeNativeInfo, versionMatch);
    String appVersion = upgradeNativeInfo.getAppVersion();
    if (SdkStringUtils.isNullOrEmpty(versionRange) || SdkStringUtils.isNullOrEmpty(appVersion)) {
      return false;
    }

    // Both open-ended forms are strict, so app "2.1.2" fails "-2.1.2", while the two-sided form
    // includes both ends. A range with no dash uses its one value as both bounds, so only that
    // exact version passes. Checked with compareTo: app "1.5.0" lies within "1.13.2-2.1.2", since
    // '5' > '1' and '1' < '2'.
    int len = versionRange.length();
    // 如果是[-2.1.2]，说明是最低不限
    if (versionRange.charAt(0) == '-') {
      String maxStr = versionRange.substring(1);
      return appVersion.compareTo(maxStr) < 0;
    }
    // 如果是[1.13.2-]，说明是最高不限
    if (versionRange.charAt(len - 1) == '-') {
      String minStr = versionRange.substring(0, len - 1);
      return appVersion.compareTo(minStr) > 0;
    }
    // 其他正常情况，如[1.13.2-2.1.2]，可能相等
    String[] versions = versionRange.split("-");
    String maxVersion = versions.length > 1 ? versions[1] : versions[0];
    return appVersion.compareTo(versions[0]) >= 0 && appVersion.compareTo(maxVersion) <= 0;
  }

  /**
   * 判断插件是否可以升级至MR text中的版本.
   *
   * @param upgradeNativeInfo
   * 应用信息.
   * @param pluginVersion
   * MR text中的插件版本.
   * @param appVersionMatch
   * MR text中的插件匹配的版本信息，可能是版本区间.
   * @param pluginLocalVersion
   * 本地记录的插件版本.
   * @return boolean
   */
  public boolean isPluginUpgradable(UpgradeNativeInfo upgradeNativeInfo, String pluginVersion,
      final String appVersionMatch, String pluginLocalVersion) {

    // 插件版本或插件对应的app区间为空时，认为不合法
    if (SdkStringUtils.isNullOrEmpty(pluginVersion) || SdkStringUtils.isNullOrEmpty(appVersionMatch)) {
      // Checks stop at the first failure, so the later checks never receive an empty or malformed
      // plugin version.
      return false;
    }

    // 是否符合版本号规范，错误数据不考虑升级
    if (!isValidVersionString(pluginVersion)) {
      return false;
    }

    // MR text中的版本必须不低于应用要求的插件版本
    if (!isAboveMinVersion(pluginVersion, upgradeNativeInfo)) {
      return false;
    }

    // local APP中的版本未超出某个区间
    if (!isAppVersionInRange(upgradeNativeInfo, appVersionMatch)) {
      return false;
    }

    // plugin注册表中的版本也必须低于MR text中的
    return isVersionBelow(pluginLocalVersion, pluginVersion);
  }

  /**
   * 比较MR text中的插件版本是否不低于应用要求的插件版本，返回true为满足条件，可以升级，返回false就跳过.
   *
   * @param pluginVersion
   * MR text中的插件版本号.
   * @param upgradeNativeInfo
   * 应用的业务信息，包括插件版本号.
   * @return boolean
   */
  public boolean isAboveMinVersion(String pluginVersion, UpgradeNativeInfo upgradeNativeInfo) {
    // The last character is dropped whatever it is. The offered version passes when the remainder
    // sorts at or below it by String.compareTo, e.g. remainder "1.2.0" accepts "1.2.0" and
    // "1.3.0".
    String pluginVersionMatch = upgradeNativeInfo.getPluginVersionMatch();
    pluginVersionMatch = pluginVersionMatch.substring(0, pluginVersionMatch.length() - 1); // 去掉末尾的匹配规则字符
    return pluginVersionMatch.compareTo(pluginVersion) <= 0;
  }

  /**
   * @return true if invalid
   */
  public boolean isPluginInvalid(JSONObject pluginInfo) {
    // Any one condition marks the entry invalid: an empty symbolic name or download URL, preload
    // equal to "no" in any case, or pluginStatus exactly "2".
    String symbolicName = ParamUtils.getString(pluginInfo, "symbolicName");
    String downLoadUrl = ParamUtils.getString(pluginInfo, "downLoadUrl");
    String preload = ParamUtils.getString(pluginInfo, "preload");
    String pluginStatus = ParamUtils.getString(pluginInfo, "pluginStatus");
    return SdkStringUtils.isNullOrEmpty(symbolicName) || SdkStringUtils.isNullOrEmpty(downLoadUrl) || "no".equalsIgnoreCase(preload) || "2"
        .equals(pluginStatus);
  }

  /**
   * Direction is not checked; any case-insensitive difference counts, so old "1.1.0" with new
   * "1.0.0" returns true. No new version gives false, and no old version gives true.
   */
  public boolean needsUpgrade(String oldVersionCode, String newVersionCode) {
    if (SdkStringUtils.isNullOrEmpty(newVersionCode)) {
      return false;
    } else if (SdkStringUtils.isNullOrEmpty(oldVersionCode)) {
      return true;
    }
    return !oldVersionCode.equalsIgnoreCase(newVersionCode);
  }

  public void deleteListedFiles(
      List<String> pluginsAbandon, List<LocalPluginInfo> pluginLocalInfos) {
    // Only names that also have a local info entry are deleted; abandoned names without one are
    // ignored. Each deletion is path-checked by deleteLocalPlugin.
    for (LocalPluginInfo pluginLocalInfo : pluginLocalInfos) {
      String pluginSymbolicName = pluginLocalInfo.getSymbolicName();
      if (pluginsAbandon.contains(pluginSymbolicName)) {
        deleteLocalPlugin(pluginSymbolicName);
      }
    }
  }

  public void installPlugin(String zipPath, String pluginName, String pluginVersion) {

    // Both the target and the sibling name_temp directory must lie inside the plugin root. A
    // leftover temp directory is removed first, so stale files do not mix with the new archive.
    // The version is written to preferences, under the user id and plugin name, only after a
    // successful move, so a failed install leaves the previous record.
    String newPluginPath = pluginManager.getPluginRootPath() + File.separator + pluginName;

    String pluginTempPath = newPluginPath + "_temp" + File.separator;
    File pluginTemp = new File(pluginTempPath);
    if (!isInsidePluginRoot(new File(newPluginPath)) || !isInsidePluginRoot(pluginTemp)) {
      SensitiveLogger.errorFormat(TAG, "invalid plugin path, fileName = %s", pluginTemp.getName());
      return;
    }
    if (pluginTemp.exists()) {
      fileUtil.deleteRecursively(pluginTemp);
    }

    zipUtil.unzip(zipPath, pluginTempPath);

    boolean moveSuccessful = moveFile(pluginTempPath, newPluginPath);
    if (!moveSuccessful) {
      return;
    }

    baseSharedPreferences.setStringByName(pluginManager.getUserId(), pluginName, pluginVersion);
  }

  /**
   * When a plugin already exists, the temp path must be a non-empty directory before the old one
   * is deleted. This way an empty unzip cannot wipe the installed plugin, and the rejected temp is
   * removed. The old directory is deleted first so renameTo has a free target. Any rename failure
   * is logged with the temp name and returns false.
   */
  public boolean moveFile(String pluginTempPath, String newPluginPath) {
    File newPlugin = new File(newPluginPath);
    File pluginTemp = new File(pluginTempPath);
    if (newPlugin.exists()) {
      if (!pluginTemp.isDirectory() || !fileUtil.hasChildren(pluginTemp)) { //临时目录不是非空文件夹时，放弃替换已有插件
        fileUtil.deleteRecursively(pluginTemp);
        return false;
      }
      fileUtil.deleteRecursively(newPlugin);
      if (!pluginTemp.renameTo(newPlugin)) {
        SensitiveLogger.errorFormat(TAG, "rename file error, fileName = %s", pluginTemp.getName());
        return false;
      }
    } else if (!pluginTemp.renameTo(newPlugin)) {
      SensitiveLogger.errorFormat(TAG, "rename file error, fileName = %s", pluginTemp.getName());
      return false;
    }
    return true;
  }
}
