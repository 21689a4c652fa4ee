/*
 * Serves as the static front end of the SDK. It covers start-up (two initialization variants),
 * account login, logout, session checks, account closing, the forced-update check and lookup of
 * service implementations by interface. Every request goes through sendRequest, which attaches the
 * stored xc_token and xc_clientId and queues the call; replies come back through listeners or
 * through doResponse, which routes by service number. Login replies are parsed into a LoginBean by
 * response2Bean, stored by initXcVariable, refreshed with family data and cached in
 * MobileSDKInitalCache before a LoginInfo reaches the caller. State is shared through
 * BaseSharedPreferences keys, the cache singleton, the static phoneMac and the constructor map, so
 * an init method must run before login, logout or isLogined, and login must succeed before other
 * requests carry valid credentials.
 */
package com.huawei.netopen.mobile.sdk.impl;

import android.content.Context;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.ForwardRouteBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.entity.PPPoEBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.GetTokenHandle;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.IService;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationService;
import com.huawei.netopen.mobile.sdk.impl.service.consumerapp.ConsumerAppService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.BaseControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.devicefeature.DeviceFeatureService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.NativeNetworkService;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService;
import com.huawei.netopen.mobile.sdk.impl.service.gateway.FindService;
import com.huawei.netopen.mobile.sdk.impl.service.message.MessageService;
import com.huawei.netopen.mobile.sdk.impl.service.segment.SegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.impl.service.system.SystemService;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature.XCDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.message.XCMessageService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.smarthome.XCSmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.system.XCSystemService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.XCUserService;
import com.huawei.netopen.mobile.sdk.network.HTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.NearHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @title ONT光猫SDK实现
 */
public final class HwNetopenMobileSDKImpl implements IService
{
    static final String TAG = HwNetopenMobileSDKImpl.class.getName();
    
    /**
     * Maps a service interface's fully qualified name to the public no-arg constructor of its
     * implementation; it is filled once under its own lock by getService and is empty until then.
     */
    private static final Map<String, Constructor<?>> serviceConstructors = new HashMap<String, Constructor<?>>();
    
    /** 手机MAC地址 **/
    private static String phoneMac;
    
    /** 私有构造方法，禁止创建实例 **/
    private HwNetopenMobileSDKImpl()
    {
        
    }

    /**
     * Turns each object in the array into a FamilyBean keyed by its familyID; an entry that is not
     * a JSON object is logged and skipped, and an empty array yields an empty map.
     */
    private static Map<String, FamilyBean> parseFamilyBeans(JSONArray bindFamilyArray){
    	 Map<String, FamilyBean> bindFamilyMap = new HashMap<String, FamilyBean>();
         for (int i = 0; i < bindFamilyArray.length(); i++)
         {
             JSONObject familyObj = null;
                 try {
					familyObj = bindFamilyArray.getJSONObject(i);
				} catch (JSONException e) {
					  Logger.error(TAG, "", e);
					continue;
				}
                 FamilyBean tempFamily = new FamilyBean();
                 tempFamily.setFamilyId(JsonUtil.getParameter(familyObj, "familyID"));
                 tempFamily.setFamilyName(JsonUtil.getParameter(familyObj, "familyName"));
                 tempFamily.setState(GatewayInfo.ServiceState.createServiceState(JsonUtil
                         .getParameter(familyObj, "state")));
                 tempFamily.setAdminAccountId(JsonUtil.getParameter(familyObj,
                         "adminAccountId"));
                 tempFamily.setAdminAccount(JsonUtil.getParameter(familyObj, "adminAccount"));
                 // Keyed by family ID, so two entries with the same familyID leave only the later
                 // one in the map.
                 bindFamilyMap.put(tempFamily.getFamilyId(), tempFamily);
         }
         return bindFamilyMap;
    }
    
    /**
     * Routes a reply whose errCode was "0" by the request's service number: 1003 stores the login
     * data and reports an AppAuthResult, 1005 runs the login check, 1006 clears the session, 1007
     * completes a login, and 1008 hands back the raw JSON text; any other number is dropped
     * without calling the callback.
     */
    private static void dispatchResponse(int serviceNumber, JSONObject jsonObject,
			Callback callbackLocal) {
		switch (serviceNumber) {
		case 1003:
			LoginBean loginBean = response2Bean(jsonObject);
			initXcVariable(loginBean);
			AppAuthResult result = new AppAuthResult();
			result.setSuccess(true);
			callbackLocal.handle(result);
			break;
		case 1005:
			handleLoginCheck(jsonObject, callbackLocal);
			break;
		case 1006:
				handleLogout(callbackLocal);
			break;
		case 1007:
				handleLoginResponse(jsonObject, callbackLocal, false);
			break;
		case 1008:
			// Passes a String rather than a result object, so the callback registered for this
			// service number must accept the raw JSON text.
			callbackLocal.handle(jsonObject.toString());
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the device UUID under "telIMEI" and the app's version name under "ver" so later code
	 * can read them from preferences.
	 */
	private static void initDeviceInfo(Context ctx) {
		// 保存手机IMEI
        String telIMEI = Util.getDeviceUUID();
        Logger.info(TAG, telIMEI);
        BaseSharedPreferences.setString("telIMEI", telIMEI);
        // 应用版本
        String ver = Util.getVersionName(ctx);
        Logger.info(TAG, ver);
        BaseSharedPreferences.setString("ver", ver);
	}

	/**
	 * Uses the same server address and port for both the normal and the X-domain connection, then
	 * loads the backup server addresses from a preferences map stored under the server IP.
	 */
	private static void cacheInitParams(Context ctx,
			String serverIp, int port, Locale locale) {
		   // 缓存接入服务器IP
        MobileSDKInitalCache.getInstance().setServer(serverIp);
        // 缓存端口
        MobileSDKInitalCache.getInstance().setPort(port);
        // 缓存X域接入服务器IP
        MobileSDKInitalCache.getInstance().setXconnectServer(serverIp);
        // 缓存X域接入服务器端口
        MobileSDKInitalCache.getInstance().setXconnectPort(port);
        // 缓存上下文
        MobileSDKInitalCache.getInstance().setCtx(ctx);
        // 缓存区域和语言
        MobileSDKInitalCache.getInstance().setLocale(locale);
        // 获取后台备用Ip地址
        Map<String, String> backupServerInfos = BaseSharedPreferences.getHashMapData(serverIp);
        // Either backup address may come back null when nothing was saved for this server; it is
        // stored as returned.
        MobileSDKInitalCache.getInstance().setBackupServerIp(
        		backupServerInfos.get("backupServerIp"));
        MobileSDKInitalCache.getInstance().setXconnectBackupServerIp(
        		backupServerInfos.get("xconnectBackupServerIp"));
	}

	/**
	 * Asks XCUserService to refresh the family data on the bean; the callback always receives the
	 * same LoginBean instance passed in here, not the object the service hands back.
	 */
	private static void refreshLoginBean(final LoginBean loginBean,
			final Callback<LoginBean> callback) {
		new XCUserService().refreshFamilyBean(loginBean, new Callback() {

			@Override
			public void handle(Object object) {
				// The bean is cached before the caller is told, so code run from the callback
				// already sees the refreshed session.
				MobileSDKInitalCache.getInstance().setLoginBean(
						loginBean);
				callback.handle(loginBean);
			}

			@SuppressWarnings("rawtypes")
			@Override
			public void exception(ActionException e) {
				callback.exception(e);
			}
		});
	}

	 /**
	  * Builds the ONT map from "bindONTList" and picks the bean's active family; nothing is
	  * written, not even the "mac" preference, when the list is empty.
	  */
	 private static void parseBindOntList(JSONObject jsonObject,final LoginBean loginBean)
     {
		 String mac = "";
		 JSONArray bindONTList = JsonUtil.getArrayParameter(jsonObject, "bindONTList");
         if (bindONTList.length() > 0)
         {
             Map<String, ONTBean> bindONTMap = new HashMap<String, ONTBean>();
             boolean hasBindDomainId = false;
             for (int i = 0; i < bindONTList.length(); i++)
             {
                 JSONObject ontObj = null;
				try {
					ontObj = bindONTList.getJSONObject(i);
				} catch (JSONException e) {
					Logger.error(TAG, "", e);
					continue;
				}
                 ONTBean tempONT = new ONTBean();
                 tempONT.setInitialConfig(JsonUtil.getParameter(ontObj, "initialConfig"));
                 tempONT.setPppoeAccount(JsonUtil.getParameter(ontObj, "PPPoEAccount"));
                 tempONT.setSn(JsonUtil.getParameter(ontObj, "sn"));
                 tempONT.setModel(JsonUtil.getParameter(ontObj, "model"));
                 tempONT.setLoid(JsonUtil.getParameter(ontObj, "LOID"));
                 tempONT.setPlatformID(JsonUtil.getParameter(ontObj, "PlatformID"));
                 tempONT.setVendor(JsonUtil.getParameter(ontObj, "vendor"));
                 tempONT.setDeviceType(JsonUtil.getParameter(ontObj, "devict_type"));
                 tempONT.setFamilyId(JsonUtil.getParameter(ontObj, "familyID"));
                 tempONT.setMac(JsonUtil.getParameter(ontObj, "mac"));
                 tempONT.setOntName(JsonUtil.getParameter(ontObj, "ontName"));
                 tempONT.setIntellONT("1".equals(JsonUtil.getParameter(ontObj, "isIntellONT")));
                 // Keeps the first non-empty MAC across the loop; for ONTs A (empty MAC) and B
                 // ("X"), mac becomes "X" on B and stays "X" for every later ONT.
                 if (StringUtils.isEmpty(mac)) {
                	 mac = JsonUtil.getParameter(ontObj, "mac");
                 }
                 if(ontObj.has("tenantInfo")) {
	 				String tenantInfo = JsonUtil.getParameter(ontObj, "tenantInfo");
	 				Logger.info("test---","mac:" + mac);
	 				// The tenant JSON is stored under a key built from that first MAC, not from
	 				// this ONT's own MAC, so with several ONTs each one overwrites the same key.
	 				BaseSharedPreferences.setString("TENANTINFO_JSON" + mac, tenantInfo);
	 				try {
	 					tempONT.setTenantInfo(new TenantInfo(new JSONObject(tenantInfo)));
	 				} catch (JSONException e) {
	 					Logger.error(TAG, "", e);
	 					// If the tenant text is not valid JSON the whole ONT is skipped, so it
	 					// never enters the map and cannot become the active family.
	 					continue;
	 				}
               }
                 // Keyed by family ID: ONTs sharing a familyID, or all with an empty one, collapse
                 // to the last one seen.
                 bindONTMap.put(tempONT.getFamilyId(), tempONT);

                 // Only the first ONT with a non-empty family ID sets the bean's familyId; its
                 // PPPoE account is copied from the PPPoE map, which must therefore be parsed
                 // before this method runs.
                 if (!hasBindDomainId && !StringUtils.isEmpty(tempONT.getFamilyId()))
                 {
                     hasBindDomainId = true;
                     loginBean.setFamilyId(tempONT.getFamilyId());
                     Map<String, PPPoEBean> bindPppoeMap = loginBean.getBindPPPoEMap();
                     if(bindPppoeMap != null 
                     		&& bindPppoeMap.get(tempONT.getFamilyId()) != null
                     		&& !StringUtils.isEmpty(bindPppoeMap.get(tempONT.getFamilyId()).getPppoeAccount()))
                     {
                    	 loginBean.setPppoeAccount(bindPppoeMap.get(tempONT.getFamilyId()).getPppoeAccount());
                     }
                 }
             }
             // Saved once after the loop, so "mac" holds the first non-empty MAC, or an empty
             // string if no ONT had one.
             BaseSharedPreferences.setString("mac", mac);
             loginBean.setBindONTMap(bindONTMap);
         }
     }
	 
	 /**
	  * Completes a login: parses and stores credentials, refreshes family data, then reports a
	  * LoginInfo; when isPwdOverdure is true the bean is flagged before anything else sees it.
	  */
	 private static void handleLoginResponse(JSONObject jsonObject,
				final Callback callback, boolean isPwdOverdure) {
			// 构建登录bean类
			final LoginBean loginBean = response2Bean(jsonObject);
			// The flag is only ever set to true here; a false argument leaves the bean's default
			// untouched.
			if (isPwdOverdure)
				loginBean.setPwdOverdure(isPwdOverdure);
			// 初始化xc的相关变量
			initXcVariable(loginBean);
			// 刷新家庭网关数据
			refreshLoginBean(loginBean, new Callback<LoginBean>() {
				@Override
				public void handle(LoginBean object) {
					LoginInfo loginInfo = getLoginInfoSafe(loginBean);
					// Both outcomes reset the local login status, so no path leaves it set after a
					// server login finishes.
					LocalTokenManager.setLocalLoginStatus(false);
					callback.handle(loginInfo);
				}

				@SuppressWarnings("rawtypes")
				@Override
				public void exception(ActionException e) {
					LocalTokenManager.setLocalLoginStatus(false);
					callback.exception(e);
				}
			});
		}
	 
	 /**
	  * Clears tokens, client IDs, the MAC and the cached bean, then always reports success; it
	  * makes no network call of its own.
	  */
	 static void handleLogout(Callback callback) {
			// 清除登录相关信息
			clearLoginData();
			LogoutResult localLogoutResult = new LogoutResult();
			localLogoutResult.setSuccess(true);
			callback.handle(localLogoutResult);
		}
	 
	/**
	 * Queues an XC JSON request on the shared OkHttpQueue; the listener runs later when the reply
	 * arrives, so this method returns before any result exists.
	 */
	private static void sendRequest(String path, HttpMethod method, JSONObject param,
			Response.Listener<JSONObject> callback) {
		HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder();
		builder.setHttpPath(path);
		builder.setMethod(method);
		builder.setParameters(param);
		builder.setResponseListener(callback);
		Map<String, String> header = new HashMap<String, String>();
		// Credentials are read from preferences at call time, so a request sent before login or
		// after clearLoginData carries empty or missing token and clientId headers.
		String token = BaseSharedPreferences
				.getString("xc_token");
		String clientId = BaseSharedPreferences
				.getString("xc_clientId");
		header.put("token", token);
		header.put("clientId", clientId);
		builder.setHeader(header);
		Logger.info(TAG, "request path: " + builder.getPath());
		Logger.info(TAG, "request method: " + method);
		XCHttpJsonRequest jsonRequest = new XCHttpJsonRequest(builder);
		OkHttpQueue.getQueue().add(jsonRequest);
	}

	 /**
	  * Builds the family-ID-to-PPPoE map from "bindPPPoEList"; non-object entries are skipped, a
	  * repeated familyID keeps the last account, and an empty list leaves the bean's map unset.
	  */
	 private static void parseBindPPPoEList(JSONObject jsonObject,LoginBean loginBean){
		 JSONArray bindPPPoEList = JsonUtil.getArrayParameter(jsonObject, "bindPPPoEList");
         if (bindPPPoEList.length() > 0)
         {
             Map<String, PPPoEBean> bindPPPoEMap = new HashMap<String, PPPoEBean>();
             for (int i = 0; i < bindPPPoEList.length(); i++)
             {
                 JSONObject ppoeObj = null;
				 try {
					ppoeObj = bindPPPoEList.getJSONObject(i);
				} catch (JSONException e) {
					Logger.error(TAG, "", e);
					continue;
				}
                 PPPoEBean tempPPPoEBean = new PPPoEBean();
                 tempPPPoEBean.setFamilyId(JsonUtil.getParameter(ppoeObj, "familyID"));
                 tempPPPoEBean.setPppoeAccount(JsonUtil.getParameter(ppoeObj, "PPPoEAccount"));
                 bindPPPoEMap.put(tempPPPoEBean.getFamilyId(), tempPPPoEBean);
             }
             loginBean.setBindPPPoEMap(bindPPPoEMap);
         }
	 }
	 
	 /**
	  * Rebuilds and stores the session from a check reply, then reports a logged-in result
	  * carrying the LoginInfo.
	  */
	 private static void handleLoginCheck(JSONObject jsonObject,final Callback callback) {
			final LoginBean loginBean = response2Bean(jsonObject);
			initXcVariable(loginBean);
			refreshLoginBean(loginBean, new Callback() {

				@Override
				public void handle(Object object) {
					IsLoginedResult result = new IsLoginedResult();
					result.setSuccess(true);
					LoginInfo loginInfo = getLoginInfoSafe(loginBean);
					result.setLoginInfo(loginInfo);
					LocalTokenManager.setLocalLoginStatus(false);
					callback.handle(result);
				}

				@SuppressWarnings("rawtypes")
				@Override
				public void exception(ActionException e) {
					// A failed family refresh still yields success with a LoginInfo built from the
					// unrefreshed bean, so the check reports the user as logged in either way.
					IsLoginedResult result = new IsLoginedResult();
					result.setSuccess(true);
					LoginInfo loginInfo = getLoginInfoSafe(loginBean);
					result.setLoginInfo(loginInfo);
					LocalTokenManager.setLocalLoginStatus(false);
					callback.handle(result);
				}
			});

		}

    /**
	 * closing - 账号注销
	 */
	public static void closing(final Callback<ClosingResult> callback)
	{
		// Sends a DELETE for the current user; local login data is cleared only after the server
		// confirms, so on error the session stays intact.
		sendRequest("rest/app/consumer/v1/user", HttpMethod.DELETE, new JSONObject(), new Response.Listener<JSONObject>() {

			@Override
			public void onError(ActionException error) {
				   callback.exception(error);
			}

			@Override
			public void onSuccess(JSONObject responseInfo) {
				clearLoginData();
		        final ClosingResult result = new ClosingResult();
		        result.setSuccess(true);
		        callback.handle(result);
			}
		});
	}

    /**
     * 初始化手机MAC地址
     */
    private static void initPhoneMac()
    {
        // Resolves the phone MAC used in login packets: the stored value first, then the device,
        // and finally a fixed default.
        phoneMac = BaseSharedPreferences.getString("phoneMac");
        if (StringUtils.isEmpty(phoneMac))
        {
            phoneMac = Util.getPhoneMac();
            if (StringUtils.isEmpty(phoneMac))
            {
                // The default is not saved, so a later init tries the device again.
                phoneMac = "000000000000";
            }
            else
            {
                BaseSharedPreferences.setString("phoneMac", phoneMac);
            }
        }
    }

    /**
     * Removes temporary ONT search state, cloud-linking data, the saved familyID and snapshot list
     * data; both init entry points call it before any login.
     */
    private static void clearTempPreferences()
    {
        BaseSharedPreferences.remove("IsOntBindsearch");
        BaseSharedPreferences.remove("OntSupportSSL");
        BaseSharedPreferences.remove("TEMP_SN");
        BaseSharedPreferences.remove("TEMP_MAC");
	     // 清理云联
	     BaseSharedPreferences.remove("cs_accessToken");
	     BaseSharedPreferences.remove("CLOUD_APP_DATA");
	     BaseSharedPreferences.remove("cloudType");
	     BaseSharedPreferences.remove("familyID");
         //清除抓拍url数据
         BaseSharedPreferences.remove("cameraSnapshotListData");
    }
    
    /**
     * 清除登录数据
     */
    private static void clearLoginData()
    {
        // Each key is removed and then set to an empty string, so later reads find an empty value,
        // which isLogined treats as no session through StringUtils.isEmpty.
        BaseSharedPreferences.remove("token");
        BaseSharedPreferences.remove("clientId");
        BaseSharedPreferences.setString("token", "");
        BaseSharedPreferences.setString("clientId", "");
        BaseSharedPreferences.setString("mac", "");
        
        BaseSharedPreferences.remove("xc_token");
        BaseSharedPreferences.remove("xc_clientId");
        BaseSharedPreferences.remove("accessToken");
        BaseSharedPreferences.setString("xc_token", "");
        BaseSharedPreferences.setString("xc_clientId", "");
        BaseSharedPreferences.setString("accessToken","");
        // Dropping the cached bean means code reading the cache after logout sees no login.
        MobileSDKInitalCache.getInstance().setLoginBean(null);
    }
	
    /**
     * 返回服务名称到服务构造器的映射
     */
    public static Map getAllService()
    {
        // Returns the live map itself, which stays empty until getService has run once.
        return serviceConstructors;
    }
    
    /**
     * Copies user fields from the bean into a LoginInfo and builds one GatewayInfo per bound
     * family.
     */
    public static LoginInfo getLoginInfoSafe(final LoginBean loginBean){
	   LoginInfo loginInfo = new LoginInfo();
	   loginInfo.setEmail(loginBean.getEmail());
	   loginInfo.setDefaultAccount(loginBean.isDefaultAccount());
	   loginInfo.setDefaultPassword(loginBean.isDefaultPassword());
	   loginInfo.setHeadPortraitMd5(loginBean.getPhotoMD5());
	   loginInfo.setNickname(loginBean.getNickName());
	   loginInfo.setUserAccount(loginBean.getAccount());
	   loginInfo.setPhone(loginBean.getPhone());
	   loginInfo.setPwdRemainValidDays(loginBean.getPwdRemainValidDays());
	   loginInfo.setAccountId(loginBean.getAccountID());
	   loginInfo.setDomain(loginBean.getDomain());
	   loginInfo.setWarnBeforePwdInvalidDays(loginBean.getWarnBeforePwdInvalidDays());
	   loginInfo.setAccountExpiredTime(loginBean.getAccountExpiredTime());
	   loginInfo.setAccountRemainTime(loginBean.getAccountRemainTime());
	   loginInfo.setBackupServerIp(loginBean.getBackupServerIp());
	   List<GatewayInfo> gatewayInfoList = new ArrayList<GatewayInfo>();	
	   Map<String, FamilyBean> mapFamilyBean = loginBean.getBindFamilyMap();
		if (mapFamilyBean != null && !mapFamilyBean.isEmpty()) {
			Iterator<Map.Entry<String, FamilyBean>> iterator = mapFamilyBean
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, FamilyBean> entry = iterator.next();
				FamilyBean familyBean = entry.getValue();
				// Null beans and families with an empty ID produce no gateway entry.
				if((familyBean == null) || StringUtils.isEmpty(familyBean.getFamilyId())) continue;
				GatewayInfo gatewayInfo = new GatewayInfo();
				gatewayInfo.setDeviceId(familyBean.getMac());
				gatewayInfo.setGatewayNickname(familyBean.getFamilyName());
				// Every listed gateway is reported as ACTIVE with no tenant info, whatever state
				// the family bean holds.
				gatewayInfo.setServiceState(GatewayInfo.ServiceState.ACTIVE);
				gatewayInfo.setManagerAccount(familyBean.getAdminAccount());
				gatewayInfo.setTenantInfo(null);
				gatewayInfoList.add(gatewayInfo);
			}
		}
		// The list is empty, never null, when the bean has no bound families.
		loginInfo.setGatewayInfoList(gatewayInfoList);
	    return loginInfo;
	   }
    

    /**
     * 返回需要使用的api实例接口对象
     */
    public static <T> T getService(final Class<T> serviceName)
    {
        // A null class returns null at once, before the map is touched.
        if (serviceName == null)
        {
            return null;
        }
        // Population happens under the map's lock so concurrent first calls do not interleave
        // puts; the lookup below runs outside it.
        synchronized (serviceConstructors) {
        // Runs only on the first call; the default implementations go in first, and the second
        // group then overwrites the same keys, so for user, system, application, message,
        // smart-home engine and device-feature interfaces the XC classes are the ones returned.
        if(serviceConstructors.isEmpty()){
            if (serviceConstructors.isEmpty())
            {
                // A missing constructor aborts the rest of this first group, but the second group
                // is still attempted.
                try
                {
                	// 应用接口
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.app.IApplicationService",
                            ApplicationService.class.getConstructor());
                    // 控制器管理接口
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.controller.IControllerService",
                            ControllerService.class.getConstructor());
                    // 控制器管理接口
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService",
                    		BaseControllerService.class.getConstructor());
                    // 发现设备接口 
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.gateway.IFindService",
                            FindService.class.getConstructor());
                    // 动态消息接口
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.message.IMessageService",
                            MessageService.class.getConstructor());
                    // 设备协议库接口
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService",
                            DeviceMetaService.class.getConstructor());
                    // 智能联动规则管理接口
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService",
                    		SmarthomeEngineService.class.getConstructor());
                    // 用户管理接口  
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.user.IUserService",
                    		UserService.class.getConstructor());
                    // 系统管理
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.system.ISystemService",
                    		SystemService.class.getConstructor());
                    // 设备操作
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService",
                            DeviceFeatureService.class.getConstructor());
                    // 原生网络问题诊断
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService",
                            NativeNetworkService.class.getConstructor());
                    // DPI应用
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.dpi.IDPIService",
                            DPIService.class.getConstructor());
                    // 消费者应用服务
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.consumerapp.IConsumerAppService",
                            ConsumerAppService.class.getConstructor());
                    //分用户测速
                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService",
                    		SegmentTestSpeedService.class.getConstructor());
                 
                }
                catch (NoSuchMethodException e)
                {
                    Logger.error(TAG, "", e);
                }
            }
				// 服务名称和业务service映射关系
					try {
						// 控制器管理接口
	                    serviceConstructors.put("com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService",
	                    		BaseControllerService.class.getConstructor());
						// 用户管理接口
						serviceConstructors
								.put("com.huawei.netopen.mobile.sdk.service.user.IUserService",
										XCUserService.class.getConstructor());
						// 系统管理接口
						serviceConstructors
								.put("com.huawei.netopen.mobile.sdk.service.system.ISystemService",
										XCSystemService.class.getConstructor());
						// 应用接口
						serviceConstructors
								.put("com.huawei.netopen.mobile.sdk.service.app.IApplicationService",
										XCApplicationService.class.getConstructor());
						// 动态消息接口
						serviceConstructors
								.put("com.huawei.netopen.mobile.sdk.service.message.IMessageService",
										XCMessageService.class.getConstructor());
						// 智能联动规则管理接口
						serviceConstructors
								.put("com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService",
										XCSmarthomeEngineService.class.getConstructor());
						// 设备业务服务接口
						serviceConstructors
								.put("com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService",
										XCDeviceFeatureService.class
												.getConstructor());
					} catch (NoSuchMethodException e) {
						Logger.error(TAG, "", e);
					}
       } 

        }
        Constructor<?> localConstructor;
        try
        {
            final String name = serviceName.getName();
            // Lookup is by the interface's fully qualified name, e.g. IUserService.class resolves
            // to the XCUserService constructor.
            if (HwNetopenMobileSDKImpl.serviceConstructors.containsKey(name))
            {
                localConstructor = HwNetopenMobileSDKImpl.serviceConstructors.get(name);
            }
            else
            {
                // An unmapped type falls back to its own public no-arg constructor; for an
                // interface this throws NoSuchMethodException and ends in null.
                localConstructor = serviceName.getConstructor();
            }
            // Each call creates a new instance; nothing is cached besides the constructors.
            return (T) localConstructor.newInstance();
        }
        catch (NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e)
        {
            Logger.error(TAG, "", e);
        }
        // Any reflection failure is logged and reported to the caller only as null.
        return null;
    }
    

    /**
     * 初始化入口，使用应用鉴权
     */
    public static void initWithAppAuth(final AppAuthParam param, GetTokenHandle tokenHandle,
            Callback<AppAuthResult> callback)
    {
        // Rejects a missing param, context, server, user name or locale, or a negative port, with
        // "-5"; port 0 passes.
        if (param == null || param.getCtx() == null || StringUtils.isEmpty(param.getNetopenServer())
                || StringUtils.isEmpty(param.getUserName()) || param.getPort() < 0 || param.getLocale() == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        Context ctx = param.getCtx();
        // Server settings are cached before anything else so the request built later in
        // TokenHandleTask can use them.
        cacheInitParams(ctx,param.getNetopenServer(),param.getPort(),param.getLocale());
        
        // Trust managers are installed only when none exist, so a second init keeps those already
        // set.
        if (SSLCertificateManager.getTrustManager() == null)
        {
            resetHttpsTrustManager();
        }
        // Temporary preferences and local tokens are wiped before the phone MAC and device data
        // are prepared, so each init starts from a clean state.
        clearTempPreferences();
        LocalTokenManager.clear();
        initPhoneMac();
        
        initDeviceInfo(ctx); 
        
        String newUserName = param.getUserName();
        String oldUserName = BaseSharedPreferences.getString("account");
        // When the user name changes, the stored XC credentials are blanked so a previous user's
        // session is not reused; for "alice" then "bob", isLogined finds no token until bob logs
        // in.
        if(!oldUserName.equals(newUserName))
        {
        	 BaseSharedPreferences.setString("xc_token", "");
             BaseSharedPreferences.setString("xc_clientId", "");
        }
        BaseSharedPreferences.setString("account", newUserName);
        
        // Runs on a single-thread executor so the host-supplied token callback is called off the
        // caller's thread.
        final TokenHandleTask tokenHandleTask = new TokenHandleTask(tokenHandle,callback);
        ExecutorService executorService = Executors.newSingleThreadExecutor();
		
		try {
			Future<?> result = executorService.submit(tokenHandleTask);
			// get() blocks until run() returns; run() only queues the login request, so the
			// AppAuthResult still arrives later through the listener.
			Logger.debug(TAG, "[tokenHandleTask]::" + result.get());
			return;
		} catch (InterruptedException e) {
			  Logger.debug(TAG, "tokenHandleTask interrupted");
			  // An exception thrown inside run(), such as from the token handle, surfaces here
			  // wrapped in ExecutionException and is reported as "-7".
			  callback.exception(new ActionException("-7", e.getMessage()));
			return;
		} catch (ExecutionException e) {
			 Logger.debug(TAG, "tokenHandleTask executionException");
			callback.exception(new ActionException("-7", e.getMessage()));
			return;
		}finally{
			// The executor is shut down on every path, so each init creates and releases its own
			// thread.
			executorService.shutdown();
		}
    }

    /**
     * 初始化入口，不带用户鉴权
     */
    public static void initWithHwAuth(HwAuthInitParam param, Callback<HwAuthResult> callback)
    {
        // Same checks as initWithAppAuth except the user name, since no user login happens here.
        if (param == null || param.getCtx() == null || StringUtils.isEmpty(param.getNetopenServer())
                || param.getPort() < 0 || param.getLocale() == null)
        {
            callback.exception(new ActionException("-5"));
            return;
        }
        Context ctx = param.getCtx();
        String netopenServer = param.getNetopenServer();
        int port = param.getPort();
        Locale locale = param.getLocale();
        String domainId = param.getDomainId();
        cacheInitParams(ctx, netopenServer, port, locale);
        // Unlike the app-auth path, a domain ID is cached, and it may be null.
        MobileSDKInitalCache.getInstance().setDomainId(domainId);
        Logger.info(TAG, "cacheInitParam finish");
        
        if (SSLCertificateManager.getTrustManager() == null)
        {
            resetHttpsTrustManager();
        }
        clearTempPreferences();
        LocalTokenManager.clear();
        initPhoneMac();
        Logger.info(TAG, "initTelMAC finish");
        
        initDeviceInfo(param.getCtx());
        Logger.info(TAG, "initTelIMEI finish");
        
        // Success is reported on the calling thread with no network request.
        HwAuthResult result = new HwAuthResult();
        result.setSuccess(true);
        callback.handle(result);
    }
    
    /**
     * Fetches a token from the host's handle and exchanges it for XC credentials via the login
     * endpoint, reporting the outcome to the init callback.
     */
    private static final class TokenHandleTask implements Runnable {

    	   private GetTokenHandle tokenHandle;
    	   private Callback<AppAuthResult> callback;
    	   public TokenHandleTask(GetTokenHandle tokenHandle,
    			   Callback<AppAuthResult> callback) {
    		   this.tokenHandle = tokenHandle;
    		   this.callback = callback;
    	   }

    	   @Override
    	   public void run() {
    		   // 构造登录请求包
    		   JSONObject jsonObject = LoginWrapper.createSDKInitPacket(tokenHandle
    				   .getToken().getToken(), phoneMac);
    		   // The packet pairs the host token with the phone MAC resolved in initPhoneMac,
    		   // which must have run first.
    		   sendRequest("rest/app/consumer/v1/user/action/login", HttpMethod.POST, jsonObject, new Response.Listener<JSONObject>() {

    				@Override
    				public void onError(ActionException error) {
    					callback.exception(error);
    				}

    				@Override
    				public void onSuccess(JSONObject responseInfo) {
    					// Stores the returned thirdToken and clientId as the XC credentials that
    					// sendRequest attaches to every later call.
    					BaseSharedPreferences.setString("xc_token",
                                JsonUtil
                                        .getParameter(responseInfo, "thirdToken"));
                        BaseSharedPreferences.setString("xc_clientId",
                                JsonUtil.getParameter(responseInfo, "clientId"));
	                    AppAuthResult result = new AppAuthResult();
	                    result.setSuccess(true);
	                    callback.handle(result);
    				}
    		   });
    	   }
    	}
    
    /**
     * 初始化xc用户登录数据
     * 
     * @param loginBean
     */
    public static void initXcVariable(LoginBean loginBean)
    {
        // Writes the bean's token and client ID under both the xc_ and plain keys; when the reply
        // lacks them, the bean takes them from preferences instead.
        if (!StringUtils.isEmpty(loginBean.getToken()))
        {
            BaseSharedPreferences.setString("xc_token", loginBean.getToken());
            BaseSharedPreferences.setString("token", loginBean.getToken());
        }
        else
        {
            // The second call overwrites the first, so the bean ends up with the value stored
            // under "token".
            loginBean.setToken(BaseSharedPreferences.getString("xc_token"));
            loginBean.setToken(BaseSharedPreferences.getString("token"));
        }
        if (!StringUtils.isEmpty(loginBean.getClientId()))
        {
            BaseSharedPreferences.setString("xc_clientId", loginBean.getClientId());
            BaseSharedPreferences.setString("clientId", loginBean.getClientId());
        }
        else
        {
            loginBean.setClientId(BaseSharedPreferences.getString("xc_clientId"));
            loginBean.setClientId(BaseSharedPreferences.getString("clientId"));
        }
        // 保存当前的familyId
        if (!StringUtils.isEmpty(loginBean.getFamilyId()))
        {
            // An empty family ID leaves the previously saved "familyID" in place.
            BaseSharedPreferences.setString("familyID", loginBean.getFamilyId());
        }
        // The cache now holds this bean even before refreshLoginBean finishes.
        MobileSDKInitalCache.getInstance().setLoginBean(loginBean);
    }

    /**
     * 检查是否已登录
     */
    public static void isLogined(Callback<IsLoginedResult> callback)
    {
    	// Checks without extra parameters; the null is passed on to the packet builder.
    	isLogined(null,callback);
        
    }

    /**
     * 检查是否已登录
     */
    public static void isLogined(final IsLoginedParam param,final Callback<IsLoginedResult> callback)
    {
    	// Fails with "-9" when no init method has run yet, before any preference is read.
    	if (!MobileSDKInitalCache.hasCalledInitMethod())
		{
    		callback.exception(new ActionException("-9"));
			return;
		}
    	
        String token = BaseSharedPreferences.getString("xc_token");
        String clientId = BaseSharedPreferences.getString("xc_clientId");
        // 本地无用户登录信息
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(clientId))
        {
            // Missing credentials give a not-logged-in result through handle, not an exception,
            // and no request is sent.
            IsLoginedResult loginedResult = new IsLoginedResult();
            loginedResult.setSuccess(false);
            callback.handle(loginedResult);
            return;
        }
        // 构造请求包
        JSONObject jsonObject = LoginWrapper.createXCCheckLoginedPacket(phoneMac, param);
        // Reuses the login endpoint to validate the stored session against the server.
        sendRequest("rest/app/consumer/v1/user/action/login", HttpMethod.POST, jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onError(ActionException error) {
				// Any transport or server error is reported as not logged in rather than as an
				// exception.
				IsLoginedResult loginedResult = new IsLoginedResult();
	            loginedResult.setSuccess(false);
	            callback.handle(loginedResult);
			}

			@Override
			public void onSuccess(JSONObject responseInfo) {
				  // A non-empty "domain" in the reply yields success with a LoginInfo holding only
				  // that domain; no session data is stored on this path.
				  if (responseInfo.has("domain") && !StringUtils.isEmpty(responseInfo.optString("domain")))
		            {
		                IsLoginedResult loginedResult = new IsLoginedResult();
		                loginedResult.setSuccess(true);
		                LoginInfo tempLoginInfo = new LoginInfo();
		                tempLoginInfo.setDomain(responseInfo.optString("domain"));
		                loginedResult.setLoginInfo(tempLoginInfo);
		                callback.handle(loginedResult);
		            }
		            else
		            {
		                // 处理登录检测应答包
		                handleLoginCheck(responseInfo, callback);
		            }
			}
        });
    }
    
    /**
	 * isNeedUpdate - 强制升级SDK
	 */
	public static void isNeedAppForceUpdate(
			final Callback<IsNeedForceUpdateResult> callback)
	{
		// 构造请求包
		JSONObject jsonObject = new JSONObject();
		// Asks the server for its force-upgrade settings and compares them with the SDK's own
		// version.
		sendRequest("rest/app/app-manager/v2/isNeedUpdate", HttpMethod.GET, jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onError(ActionException error) {
				   callback.exception(error);
			}

			@Override
			public void onSuccess(JSONObject responseInfo) {
				IsNeedForceUpdateResult result = (IsNeedForceUpdateResult) JsonUtil.getJsonToJavaBean(responseInfo.toString(), IsNeedForceUpdateResult.class); 
                String sdkVersionName = Util.getSdkVersion();
                String appForceUpgradeFlag = result.getAppForceUpgradeFlag();
                String appForceUpgradeAndroidSdkVersion = result
                        .getAppForceUpgradeAndroidSdkVersion();
                // For flag "true" with target "2.0" and SDK "1.9" the versions differ, so an
                // update is needed; for "auto" Util.isVersionUpdate decides; "false", an empty
                // target version or any other flag value gives false.
                boolean isNeedUpdate = (!"false".equals(appForceUpgradeFlag))
                        && (!StringUtils.isEmpty(appForceUpgradeAndroidSdkVersion))
                        && (("true".equals(appForceUpgradeFlag) && !appForceUpgradeAndroidSdkVersion
                                .equals(sdkVersionName)) || ("auto"
                                .equals(appForceUpgradeFlag) && Util.isVersionUpdate(sdkVersionName,
                                appForceUpgradeAndroidSdkVersion)));
                result.setNeedUpdate(isNeedUpdate);
                callback.handle(result);
			}
        });
	}

    /**
     * 登录
     */
    public static void login(final LoginParam param, final Callback<LoginInfo> callback)
    {
    	if (!MobileSDKInitalCache.hasCalledInitMethod())
		{
    		// Fails with "-9" before init, then with "-5" for a null param or an empty account or
    		// password.
    		callback.exception(new ActionException("-9"));
			return;
		}
        if (param == null)
        {
        	callback.exception(new ActionException("-5","loginParam is empty!"));
            return;
        }
        String userName = param.getAccount();
        String password = param.getPassword();
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password))
        {
        	callback.exception(new ActionException("-5","userName or password is empty!"));
            return;
        }
        // The account is saved before the request, so it is stored even when the login then fails.
        BaseSharedPreferences.setString("account", userName);
        // 构造登录请求包
        JSONObject jsonObject = LoginWrapper.createLoginPacket(param, phoneMac);
        sendRequest("rest/app/consumer/v1/user/action/login", HttpMethod.POST, jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onError(ActionException error) {
				callback.exception(error);
			}

			@Override
			public void onSuccess(JSONObject responseInfo) {
				Logger.info(
	                    TAG,
	                    "login response received");
	            // A non-empty "domain" ends the login with a LoginInfo holding only that domain;
	            // no credentials are stored.
	            if (responseInfo.has("domain") && !StringUtils.isEmpty(responseInfo.optString("domain")))
	            {
	            	LoginInfo tempLoginInfo = new LoginInfo();
	                tempLoginInfo.setDomain(responseInfo.optString("domain"));
	                callback.handle(tempLoginInfo);
	            }
	            else
	            {
	            	// Otherwise the reply is handled as service 1007, which stores the session and
	            	// refreshes family data before calling back.
	            	dispatchResponse(1007,responseInfo,callback);
	        
	            }
			}
        });
        
    }

    /**
     * 登出
     */
    public static void logout(final Callback<LogoutResult> callback)
    {
    	if (!MobileSDKInitalCache.hasCalledInitMethod())
		{
    		// Fails with "-9" before init, without sending anything.
    		callback.exception(new ActionException("-9"));
			return;
		}
    	 
        JSONObject jsonObject = LoginWrapper.createLogoutPacket();
        
        sendRequest("rest/app/consumer/v1/user/action/logout", HttpMethod.POST, jsonObject, new Response.Listener<JSONObject>() {

			@Override 
			public void onError(ActionException error) {
				// On failure the local session is kept; it is cleared only after the server
				// accepts the logout.
				callback.exception(error);
			}

			@Override
			public void onSuccess(JSONObject responseInfo) {
				handleLogout(callback);
			}
        });
    }

    /**
     * 重置https证书管理器
     */
    public static void resetHttpsTrustManager()
    {
        // Installs fresh trust managers for both the normal and the near connection.
        try
        {
            SSLCertificateManager.setTrustManager(new HTTPSTrustManager());
            SSLCertificateManager.setNearTrustManager(new NearHTTPSTrustManager());
        }
        catch (NoSuchAlgorithmException e)
        {
            // A failure is only logged, so the first manager may be set while the second is not.
            Logger.error(TAG, "resetHttpsTrustManager NoSuchAlgorithmException: " + e);
        }
        catch (KeyStoreException e)
        {
            Logger.error(TAG, "resetHttpsTrustManager KeyStoreException: " + e);
        }
    }

    /**
     * 用户登录应答包转换成LoginBean
     * 
     * @param jsonObject
     * @return
     */
    public static LoginBean response2Bean(JSONObject jsonObject)
    {
        // Maps a login reply onto a new LoginBean; PPPoE bindings are parsed before ONT bindings
        // because parseBindOntList reads the PPPoE map to pick the account.
        LoginBean tempLoginBean = new LoginBean();
        tempLoginBean.setErrCode(JsonUtil.getParameter(jsonObject, "errCode"));
        tempLoginBean.setErrDesc(JsonUtil.getParameter(jsonObject, "errDesc"));
        tempLoginBean.setClientId(JsonUtil.getParameter(jsonObject, "returnClientId"));
        tempLoginBean.setToken(JsonUtil.getParameter(jsonObject, "returnToken"));
        tempLoginBean.setNickName(JsonUtil.getParameter(jsonObject, "nickName"));
        tempLoginBean.setPhone(JsonUtil.getParameter(jsonObject, "phone"));
        tempLoginBean.setEmail(JsonUtil.getParameter(jsonObject, "email"));
        tempLoginBean.setPhotoMD5(JsonUtil.getParameter(jsonObject, "photoMD5"));
        //isDefaultAccount
        tempLoginBean.setDefaultAccount("1".equals( JsonUtil.getParameter(jsonObject, "isDefaultAccount")));
        tempLoginBean.setDefaultPassword("1".equals( JsonUtil.getParameter(jsonObject, "isDefaultPwd")));
        tempLoginBean.setAccountID(JsonUtil.getParameter(jsonObject, "accountID"));
        tempLoginBean.setAccount(JsonUtil.getParameter(jsonObject, "userAccount"));
        //isDeveloper
        tempLoginBean.setDeveloper("0".equals( JsonUtil.getParameter(jsonObject, "isDeveloper")));
        //pwdRemainValidDays
        String pwdRemainValidDays = JsonUtil.getParameter(jsonObject, "pwdRemainValidDays");
        // An empty value becomes Integer.MAX_VALUE and "30" becomes 30; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of this method.
        tempLoginBean.setPwdRemainValidDays("".equals(pwdRemainValidDays) ? Integer.MAX_VALUE : Integer.parseInt(pwdRemainValidDays));
        //domain
        tempLoginBean.setDomain( JsonUtil.getParameter(jsonObject, "domain"));
        //warnBeforePwdInvalidDays
        tempLoginBean.setWarnBeforePwdInvalidDays ( JsonUtil.getParameter(jsonObject, "warnBeforePwdInvalidDays"));
        //accountExpiredTime
        tempLoginBean.setAccountExpiredTime ( JsonUtil.getParameter(jsonObject, "accountExpiredTime"));
        //accountRemainTime
        tempLoginBean.setAccountRemainTime ( JsonUtil.getParameter(jsonObject, "accountRemainTime"));
        //backupServerIp
        String backupServerIp = JsonUtil.getParameter(jsonObject, "backupServerIp");
        tempLoginBean.setBackupServerIp( backupServerIp );
        // The X-domain backup IP is replaced only when it differs, ignoring case, from the server
        // currently in use.
        if(!backupServerIp.equalsIgnoreCase( HwNetopenMobileSDK.getUsingServerIp())){
        	MobileSDKInitalCache.getInstance().setXconnectBackupServerIp(backupServerIp);
        }
        // 转发路由表
        JSONArray frtValue = JsonUtil.getArrayParameter(jsonObject, "forwardRouteTable");
        // Route entries that are not JSON objects are skipped; an empty table leaves the bean's
        // list unset.
        if (frtValue.length() > 0)
        {
            List<ForwardRouteBean> forwardRouteBeans = new ArrayList<ForwardRouteBean>();
            for (int i = 0; i < frtValue.length(); i++)
            {
                JSONObject object = null;
				try {
					object = frtValue.getJSONObject(i);
				} catch (JSONException e) {
					Logger.error(TAG, "", e);
					continue;
				}
                ForwardRouteBean frb = new ForwardRouteBean();
                frb.setType(JsonUtil.getParameter(object, "type"));
                frb.setAddress(JsonUtil.getParameter(object, "address"));
                forwardRouteBeans.add(frb);
            }
            tempLoginBean.setFrtList(forwardRouteBeans);
        }
        // PPPoE
        parseBindPPPoEList(jsonObject, tempLoginBean);
        // 家庭绑定
        JSONArray bindFamilyList = JsonUtil.getArrayParameter(jsonObject, "bindFamilyList");
        if (bindFamilyList.length() > 0)
        {
        	tempLoginBean.setBindFamilyMap(parseFamilyBeans(bindFamilyList));
        }
        // ont绑定
        parseBindOntList(jsonObject, tempLoginBean);
        return tempLoginBean;
    }


	/**
	 * Handles replies for requests routed by service number, checking a transport error, then an
	 * empty body, then the reply's errCode, in that order.
	 */
	@Override
	public void doResponse(Request request,
		com.huawei.netopen.mobile.sdk.network.Response response) {
		String responseStr = response.getResponseStr();
		Logger.info(TAG, "[Response]" + "[" + request.getServiceNumber() + "]::received");
		Exception exception = response.getException(); 
		Callback callbackLocal = request.getCallback();
		//网络连接异常
		if(exception instanceof ActionException){
			// Only an ActionException ends here; any other exception falls through and the
			// response text is parsed as usual.
			callbackLocal.exception( (ActionException) exception);
			return;
		}
		//空包
		if (StringUtils.isEmpty(responseStr) || "{}".equals(responseStr))
        {
			// An empty body or a bare "{}" is reported as "-6".
			callbackLocal.exception(new ActionException("-6"));
			return;
        }
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errCode = RestUtil.getErrorCode(jsonObject);
			// Error code "0" means success and goes to the shared dispatcher.
			if ("0".equals(errCode)) {
				dispatchResponse(request.getServiceNumber(),jsonObject,callbackLocal);
				return;
			} 
			else {
				int serviceNumber = request.getServiceNumber();
				//对于异常的错误码进行处理
				if (ErrorCode.getLoginInvalidCodes().contains(errCode)) {
					// For the 1006 request an invalid-login code still counts as a completed
					// logout and local data is cleared.
					if (1006 == serviceNumber ){
						handleLogout(callbackLocal);
						return;
					}
					else if (1005 == serviceNumber ){
						  // For the 1005 request the same codes yield a not-logged-in result
						  // instead of an exception.
						  IsLoginedResult loginedResult = new IsLoginedResult();
				            loginedResult.setSuccess(false);
				            callbackLocal.handle(loginedResult);
							return;
					}
					callbackLocal.exception(new ActionException(errCode, JsonUtil
							.getParameter(jsonObject, "errDesc")));
					return;
				}
				else if (1007 == serviceNumber &&  "103".equals(errCode))
            	{
					// For the 1007 request code "103" still completes the login, with the bean
					// flagged through isPwdOverdure.
					handleLoginResponse(jsonObject, callbackLocal, true);
					return;
            	}
				callbackLocal.exception(new ActionException(errCode, JsonUtil
						.getParameter(jsonObject, "errDesc")));
				return;
			}
		} catch (JSONException e) {
			// 异常处理
			Logger.error(TAG, "", e);
			// A body that is not valid JSON is reported as "-7" with the parser's message.
			callbackLocal.exception(new ActionException("-7", e.getMessage()));
			return;
		}
		
	}
}
