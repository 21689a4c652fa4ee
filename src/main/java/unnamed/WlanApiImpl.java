/*
 * Forwards each WLAN operation to a controller chosen by app type. When
 * BuildConfigHelper.getAppType() equals the string of AppType.MAINTENANCE, the controller comes
 * from the service manager of ConfigManager's current config; otherwise it comes from the
 * ServiceLocator singleton's service manager. Arguments and callback are passed through unchanged,
 * results arrive only through the callback, and the app type is read again on every call rather
 * than cached.
 */
package unnamed;

import com.huawei.netopen.common.sdk.common.impl.WIFISDKService;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.AddWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.DeleteWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;

import java.util.List;

/**
 *
 *  WlanApi 的实现类
 *  Implementation class of WlanApi
 *
 */
public class WlanApiImpl extends WIFISDKService implements WlanApi {
  /**
   * The return after the maintenance branch keeps the request from also reaching the
   * ServiceLocator controller; a null app type fails equals and takes the ServiceLocator path.
   */
  @Override
  public void addWlanSsid(String deviceSN, WifiInfo wifiInfo, Callback<AddWlanSsidResult> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).addWlanSsid(deviceSN,wifiInfo,callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).addWlanSsid(deviceSN,wifiInfo,callback);
  }

  /**
   * Identifies the SSID to delete by name and band rather than by device serial number, and
   * forwards both unchanged.
   */
  @Override
  public void deleteWlanSsid(String wifiName, int wifiBand, Callback<DeleteWlanSsidResult> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).deleteWlanSsid(wifiName,wifiBand,callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).deleteWlanSsid(wifiName,wifiBand,callback);
  }

  /**
   * macList is forwarded as given, with no null or empty check in this method.
   */
  @Override
  public void queryApUplinkInfo(String deviceSN, List<String> macList, Callback<List<ApUplinkInfo>> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).queryApUplinkInfo(deviceSN,macList,callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).queryApUplinkInfo(deviceSN,macList,callback);
  }

  @Override
  public void queryLanPONPhysicalInfo(String deviceSN, List<Integer> lanID, Callback<List<LanPONPhysicalInfo>> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).queryLanPONPhysicalInfo(deviceSN,lanID,callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).queryLanPONPhysicalInfo(deviceSN,lanID,callback);
  }

  /**
   * Same routing as queryLanPONPhysicalInfo but calls the controller's Ex variant; lanID is again
   * forwarded without checks.
   */
  @Override
  public void queryLanPONPhysicalInfoEx(String deviceSN, List<Integer> lanID, Callback<List<LanPONPhysicalInfo>> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).queryLanPONPhysicalInfoEx(deviceSN,lanID,callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).queryLanPONPhysicalInfoEx(deviceSN,lanID,callback);
  }

  @Override
  public void queryRadioOptimize(String deviceSN, Callback<ScenarioConfig> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).queryRadioOptimize(deviceSN,callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).queryRadioOptimize(deviceSN,callback);
  }

  /**
   * A separate request from queryRadioOptimize: it delivers a RadioOptimizeResult through its own
   * callback, not the ScenarioConfig.
   */
  @Override
  public void queryRadioOptimizeResult(String deviceSN, Callback<RadioOptimizeResult> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).queryRadioOptimizeResult(deviceSN,callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).queryRadioOptimizeResult(deviceSN,callback);
  }

  @Override
  public void querySteeringSensitivity(String deviceSN, Callback<SteeringSensitivity> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).querySteeringSensitivity(deviceSN,callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).querySteeringSensitivity(deviceSN,callback);
  }

  @Override
  public void queryWlanRadioList(String deviceSN, Callback<List<WlanRadioInfo>> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).queryWlanRadioList(deviceSN,callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).queryWlanRadioList(deviceSN,callback);
  }

  /**
   * scenarioType is forwarded unchanged, and the reply is a SetRadioOptimizeResult rather than the
   * ScenarioConfig read by queryRadioOptimize.
   */
  @Override
  public void setRadioOptimize(String deviceSN, ScenarioType scenarioType, Callback<SetRadioOptimizeResult> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).setRadioOptimize(deviceSN,scenarioType, callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).setRadioOptimize(deviceSN,scenarioType, callback);
  }

  /**
   * Takes the same SteeringSensitivity type that querySteeringSensitivity returns, so a value read
   * there can be passed back here.
   */
  @Override
  public void setSteeringSensitivity(String deviceSN, SteeringSensitivity steeringSensitivity, Callback<SetSteeringSensitivityResult> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WLanController.class).setSteeringSensitivity(deviceSN,steeringSensitivity,callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WLanController.class).setSteeringSensitivity(deviceSN,steeringSensitivity,callback);
  }

  /**
   * Unlike the other methods, this one asks for WifiApi instead of WLanController and calls
   * querySsidIndexFor5G with an empty string as its second argument, so WifiApi must be registered
   * in whichever service manager the app type selects.
   */
  @Override
  public void wlanGet5GSsidIndex(String deviceSN, Callback<String> callback) {
    if(AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())){
      ConfigManager.getCurrentConfig().getServiceManager().getService(WifiApi.class).querySsidIndexFor5G(deviceSN,"",callback);
      return;
    }
    ServiceLocator.getInstance().getServiceManager().getService(WifiApi.class).querySsidIndexFor5G(deviceSN,"",callback);
  }
}
