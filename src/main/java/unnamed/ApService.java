package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.AccessPointInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.IsApNeededUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioWifiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Inject;

/**
 * Each public method checks its inputs and reports bad ones through the callback with code -5,
 * without submitting anything. Otherwise it builds a request, attaches a listener that converts
 * the response, and submits it to the given service. The callback must therefore be non-null even
 * for invalid input.
 */
public class ApService {

	private static final String TAG = "zp";

	@NonNull
	private final ApResponseHelper helper;

	@NonNull
	private final ApCommandBuilder wrapper;

	@NonNull
	private final CommonWrapper commonWrapper;

	@Inject
	@Keep
	public ApService(@NonNull ApResponseHelper helper, @NonNull ApCommandBuilder wrapper, @NonNull CommonWrapper commonWrapper) {
		// Missing dependencies fail at construction rather than on the first call.
		if (helper == null) {
			throw new IllegalArgumentException("helper is marked non-null but is null");
		}
		if (wrapper == null) {
			throw new IllegalArgumentException("wrapper is marked non-null but is null");
		}
		if (commonWrapper == null) {
			throw new IllegalArgumentException("commonWrapper is marked non-null but is null");
		}
		this.helper = helper;
		this.wrapper = wrapper;
		this.commonWrapper = commonWrapper;
	}

	/**
	 * Upgrade AP.
	 *
	 * @param deviceMac The mac address of device.
	 * @param param     The parameter that used to upgrade AP.
	 * @param callback  The callback to transfer the result.
	 * @param service   The service the request is submitted to.
	 */
	public void upgradeAp(final String deviceMac, final ApUpgradeParam param, final Callback<ApUpgradeResult> callback, final BaseDelegateService service) {

		// Both the device MAC and the AP MAC inside param must be non-empty.
		if (SdkStringUtils.isEmpty(deviceMac) || (null == param) ||
				SdkStringUtils.isEmpty(param.getApMac())) {
			callback.exception(new ActionException("-5"));
			return;
		}


		SensitiveLogger.info(TAG, "apUpgrade: ");

		JSONObject paramJson = commonWrapper.buildBody();
		paramJson.put("Mac", deviceMac);
		paramJson.put("apMac", param.getApMac());
		// Goes to a fixed REST path rather than the gateway URL used by the other queries.
		Request action = new Request<>(service, Request.Method.POST, "rest/hgservice/app/v1/device-management/ap-version/upgrade", paramJson, callback).withName("apUpgrade");
		action.setListener(new ResponseListener() {
			@Override
			public void onResponse(JSONObject response) {
				// Success is reported from any response that reaches the listener; the body is not
				// read.
				ApUpgradeResult apUpgradeResult = new ApUpgradeResult();
				apUpgradeResult.setSuccess(true);
				callback.handle(apUpgradeResult);
			}
		});
		service.sendRequest(action);
	}


	/**
	 * Query the AP which is needed to upgrade and the current version of it.
	 *
	 * @param deviceMac     The MAC address of device.
	 * @param param         The parameter that used to query the upgrade condition of AP.
	 * @param queryCallback The callback to transfer the result.
	 * @param service       The service the request is submitted to.
	 */
	public void queryApNeededUpgrade(final String deviceMac, final IsApNeededUpgradeParam param, final Callback<List<ApUpgradeInfo>> queryCallback, final BaseDelegateService service) {
		// The AP MAC list must be non-null and non-empty.
		if (SdkStringUtils.isEmpty(deviceMac) || (null == param) || (null == param.getApMacList()) ||
				param.getApMacList().isEmpty()) {
			queryCallback.exception(new ActionException("-5"));
			return;
		}

		JSONObject paramJson = commonWrapper.buildBody();
		paramJson.put("Mac", deviceMac);
		JSONArray apInfo = new JSONArray();
		// Each MAC is sent as its own {"mac": ...} object inside the apInfo array.
		for (String apMac : param.getApMacList()) {
			JSONObject mac = new JSONObject();
			mac.put("mac", apMac);
			apInfo.add(mac);
		}
		paramJson.put("apInfo", apInfo);

		// Uses GET with the parameter object, unlike the POST gateway queries.
		Request request = new Request<>(service, Request.Method.GET, "rest/hgservice/app/v1/device-management/ap-version/query", paramJson, queryCallback).withName("isApNeededUpgrade");
		request.setListener(new ResponseListener() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				List<ApUpgradeInfo> upgradeInfos = new ArrayList<>();

				String upgradeKey = "upgradeInfo";

				// upgradeInfo holds the array as a JSON string. When it is missing or empty, the
				// callback receives an empty list rather than an error.
				String upgradeInfoArray = ParamUtils.getParameter(jsonObject, upgradeKey);

				if (SdkStringUtils.isNotEmpty(upgradeInfoArray)) {
					try {
						JSONArray array = JsonParser.parseArray(upgradeInfoArray);
						for (int i = 0; i < array.size(); i++) {
							upgradeInfos.add(new ApUpgradeInfo(array.getJSONObject(i)));
						}
					} catch (JSONException e) {
						SensitiveLogger.error(TAG, "callbackApVersion is fail");
						queryCallback.exception(new ActionException("-7", "callbackApVersion is fail"));

						// Returns so that handle is not also called after the error.
						return;
					}
				}

				queryCallback.handle(upgradeInfos);

			}
		});
		service.sendRequest(request);
	}

	/**
	 * Query the access points of the device.
	 *
	 * @param deviceMac     The MAC address of device.
	 * @param apMac         The MAC address of AP.
	 * @param queryCallback The callback to transfer the result.
	 * @param service       The service the request is submitted to.
	 */
	public void queryAccessPointList(String deviceMac, String apMac, final Callback<List<AccessPointInfo>> queryCallback, BaseDelegateService service) {
		// Only the device MAC is checked; apMac is passed to the packet builder as given.
		if (SdkStringUtils.isEmpty(deviceMac)) {
			queryCallback.exception(new ActionException("-5"));
			return;
		}

		JSONObject parameter = wrapper.buildQueryApListPacket(deviceMac, apMac);

		Request request = new Request<>(service, Request.Method.POST, service.getEndpoints().getGatewayUrl(), parameter, queryCallback).withMac(deviceMac).withName("queryAccessPointList");
		request.setListener(new ResponseListener() {
			@Override
			public void onResponse(JSONObject response) {
				List<AccessPointInfo> accessPointList = JsonParser.parseList(ParamUtils.getStringOrEmpty(response, "APList"), AccessPointInfo.class);

				queryCallback.handle(accessPointList);
			}
		});
		service.sendRequest(request);
	}


	/**
	 * Query the specified AP; at most one AP MAC may be given.
	 *
	 * @param deviceMac     The MAC address of device.
	 * @param upgradable    Whether to query upgradable versions.
	 * @param macList       The MAC addresses of AP.
	 * @param queryCallback The callback to transfer the result.
	 * @param service       The service the request is submitted to.
	 */
	public void querySpecifiedApList(String deviceMac, boolean upgradable, List<String> macList, final Callback<List<WirelessAccessPoint>> queryCallback, BaseDelegateService service) {
		if (SdkStringUtils.isEmpty(deviceMac)) {
			queryCallback.exception(new ActionException("-5"));
			return;
		}
		// A null or empty list is accepted; more than one MAC is rejected with code -5.
		if ((null != macList) && (macList.size() > 1)) {
			queryCallback.exception(new ActionException("-5", "apMacList.size should not more than 1"));
			return;
		}

		JSONObject parameter = wrapper.buildGetExtApInfoPacket(deviceMac, macList, upgradable);
		Request request = new Request<>(service, Request.Method.POST, service.getEndpoints().getGatewayUrl(), parameter, queryCallback).withMac(deviceMac).withName("querySpecifiedAPList");
		request.setListener(new ResponseListener() {
			@Override
			public void onResponse(JSONObject response) {
				List<WirelessAccessPoint> accessPointList = helper.parseWirelessAccessPoints(response);

				queryCallback.handle(accessPointList);
			}
		});
		service.sendRequest(request);
	}


	/**
	 * Query the wireless access points of the device.
	 *
	 * @param deviceMac     The MAC address of device.
	 * @param queryCallback The callback to transfer the result.
	 * @param service       The service the request is submitted to.
	 */
	public void queryWirelessAccessPointList(@NonNull final String deviceMac, @NonNull final Callback<List<WirelessAccessPoint>> queryCallback, @NonNull final BaseDelegateService service) {
		// Nulls throw at once instead of going through the callback. An empty MAC still goes
		// through the callback with code -5.
		if (deviceMac == null) {
			throw new IllegalArgumentException("deviceId is marked non-null but is null");
		}
		if (queryCallback == null) {
			throw new IllegalArgumentException("callback is marked non-null but is null");
		}
		if (service == null) {
			throw new IllegalArgumentException("service is marked non-null but is null");
		}

		if (SdkStringUtils.isEmpty(deviceMac)) {
			queryCallback.exception(new ActionException("-5"));
			return;
		}

		JSONObject parameter = wrapper.buildQueryWirelessApListPacket(deviceMac);
		Request request = new Request<>(service, Request.Method.POST, service.getEndpoints().getGatewayUrl(), parameter, queryCallback).withMac(deviceMac).withName("queryWirelessAccessPointList");
		request.setListener(new ResponseListener() {
			@Override
			public void onResponse(JSONObject response) {
				List<WirelessAccessPoint> accessPointList = helper.parseWirelessAccessPoints(response);

				queryCallback.handle(accessPointList);
			}
		});
		service.sendRequest(request);
	}


	/**
	 * Query the system information of AP.
	 *
	 * @param deviceMac     The MAC address of device.
	 * @param apMac         The MAC addresses of AP.
	 * @param queryCallback The callback to transfer the result.
	 * @param service       The service the request is submitted to.
	 */
	public void queryApSystemInfo(final String deviceMac, final List<String> apMac, final Callback<List<APSystemInfo>> queryCallback, final BaseDelegateService service) {
		// The AP MAC list must be non-null and non-empty.
		if (SdkStringUtils.isEmpty(deviceMac) || (null == apMac) ||apMac.isEmpty()) {
			queryCallback.exception(new ActionException("-5"));
			return;
		}

		JSONObject parameter = wrapper.buildPortVlanIsolatePacket("QUERY_AP_SYSTEM_INFO", deviceMac, apMac);

		Request request = new Request<>(service, Request.Method.POST, service.getEndpoints().getGatewayUrl(), parameter, queryCallback).withMac(deviceMac).withName("queryApSystemInfo");
		request.setListener(new ResponseListener() {
			@Override
			public void onResponse(JSONObject response) {
				JSONArray json;
				try {
					json = response.getJSONArray("List");
				} catch (JSONException e) {
					// A "List" field that is not a JSON array is reported as code -7 instead of a
					// parsed result.
					queryCallback.exception(new ActionException("-7"));
					return;
				}
				if (json == null) {
					queryCallback.exception(new ActionException("-7"));
					return;
				}
				queryCallback.handle(JsonParser.parseList(json.toString(), APSystemInfo.class));
			}
		});
		service.sendRequest(request);
	}

	/**
	 * Query the information of the traffic of AP.
	 *
	 * @param deviceMac     The MAC address of device.
	 * @param apMac         The MAC address of AP.
	 * @param queryCallback The callback to transfer the result.
	 * @param service       The service the request is submitted to.
	 */
	public void queryApTrafficInfo(String deviceMac, String apMac, final Callback<List<ApTrafficInfo>> queryCallback, BaseDelegateService service) {
		// apMac is only checked for null, so an empty string is sent. The error carries the code
		// and its message text.
		if (SdkStringUtils.isEmpty(deviceMac) || null == apMac) {
			queryCallback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
			return;
		}

		JSONObject parameter = wrapper.buildQueryApTrafficPacket(deviceMac, apMac);

		Request request = new Request<>(service, Request.Method.POST, service.getEndpoints().getGatewayUrl(), parameter, queryCallback).withMac(deviceMac).withName("queryApTrafficInfo");
		// Attaches the device and AP MAC to the request alongside the built packet.
		Map<Object, Object> params = new HashMap<>();
		params.put("deviceId", deviceMac);
		params.put("apMac", apMac);
		request.setParams(params);

		request.setListener(new ResponseListener() {
			@Override
			public void onResponse(JSONObject response) {
				List<ApTrafficInfo> traffics = helper.parseTrafficInfo(response);

				queryCallback.handle(traffics);
			}
		});
		service.sendRequest(request);
	}

	/**
	 * Query the wifi information of radio from AP.
	 *
	 * @param deviceMac     The MAC address of device.
	 * @param apMac         The MAC address of AP.
	 * @param queryCallback The callback to get the result.
	 * @param service       The service the request is submitted to.
	 */
	public void queryApWifiInfo(String deviceMac, final String apMac, final Callback<Map<RadioType, RadioWifiInfo>> queryCallback, BaseDelegateService service) {
		// Unlike the traffic query, both MACs must be non-empty here.
		if (SdkStringUtils.isEmpty(deviceMac) || SdkStringUtils.isEmpty(apMac)) {
			queryCallback.exception(new ActionException("-5"));
			return;
		}

		JSONObject parameter = wrapper.buildQueryApWifiPacket(deviceMac, apMac);

		Request request = new Request<>(service, Request.Method.POST, service.getEndpoints().getGatewayUrl(), parameter, queryCallback).withMac(deviceMac).withName("queryApWifiInfo");
		request.setListener(new ResponseListener() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// A JSONException while parsing the radio info is reported as code -7 rather
					// than thrown to the caller.
					queryCallback.handle(helper.parseRadioWifiInfo(response));
				} catch (JSONException e) {
					SensitiveLogger.error(TAG, "callbackApWifiInfo failed");
					queryCallback.exception(new ActionException("-7", "callbackApWifiInfo failed"));
				}
			}
		});
		service.sendRequest(request);
	}

	/**
	 * Reboot AP.
	 *
	 * @param deviceMac      The MAC address of device.
	 * @param apMac          The MAC address of child AP.
	 * @param rebootCallback The callback to get the reboot result.
	 * @param service        The service the request is submitted to.
	 */
	public void rebootAp(final String deviceMac, String apMac, final Callback<RebootApResult> rebootCallback, BaseDelegateService service) {
		// apMac is only checked for null, so an empty string is sent.
		if (SdkStringUtils.isEmpty(deviceMac) || (null == apMac)) {
			rebootCallback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
			return;
		}

		JSONObject parameter = wrapper.buildRebootApPacket(deviceMac, apMac);
		final Request request = new Request<>(service, Request.Method.POST, service.getEndpoints().getGatewayUrl(), parameter, rebootCallback).withMac(deviceMac).withName("rebootAp");
		// Reported before submission, so it is counted even when the request later fails.
		Analytics.getInstance().report("SET_EXTAP_REBOOT");
		request.setListener(new ResponseListener() {
			@Override
			public void onResponse(JSONObject response) {
				// Success is reported from any response that reaches the listener; the body is not
				// read.
				BaseResult result = new RebootApResult();
				result.setSuccess(true);
				rebootCallback.handle((RebootApResult) result);
			}
		});
		service.sendRequest(request);
	}

	/**
	 * Set the auto channel mode for AP.
	 *
	 * @param deviceMac     The MAC address of device.
	 * @param apChannelInfo The channel information of AP.
	 * @param callback      The callback to set channel result.
	 * @param service       The service the request is submitted to.
	 */
	public void setApChannelAuto(String deviceMac, final ApChannelInfo apChannelInfo, final Callback<SetApChannelAutoResult> callback, BaseDelegateService service) {
		// Only the radio type and the mode are checked. The AP MAC is passed to the builder as
		// given.
		if (SdkStringUtils.isEmpty(deviceMac) || (null == apChannelInfo) || (null == apChannelInfo.getRadioType())
				|| (null == apChannelInfo.getMode())) {
			callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
			return;
		}

		JSONObject paramJson = wrapper.buildSetApAutoChannelPacket(deviceMac, apChannelInfo.getApMac(), apChannelInfo.getRadioType().getValue(), apChannelInfo.getMode().getValue());
		Request request = new Request<>(service, Request.Method.POST, service.getEndpoints().getGatewayUrl(), paramJson, callback).withMac(deviceMac).withName("setApChannelAuto");
		request.setListener(new ResponseListener() {
			@Override
			public void onResponse(JSONObject response) {
				// Success is reported from any response that reaches the listener; the body is not
				// read.
				BaseResult result = new SetApChannelAutoResult();
				result.setSuccess(true);
				callback.handle((SetApChannelAutoResult) result);
			}
		});
		service.sendRequest(request);
	}
}
