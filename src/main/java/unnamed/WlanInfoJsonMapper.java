/*
 * Turns WLAN neighbour and traffic data from an ApWlanNeighborInfo into fastjson2 JSON arrays, and
 * looks up RadioType constants by name. Both converters build one JSONObject per list entry,
 * keeping list order. toTrafficJson nests a second array of per-channel entries inside each
 * access-point object. Some fields pass through String.valueOf, so they appear as JSON strings
 * whatever their source type.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WLANNeighborInfo;
import javax.inject.Inject;

public class WlanInfoJsonMapper {

	@Inject
	@Keep
	public WlanInfoJsonMapper() {
	}

	@NonNull
	public JSONArray toNeighborJson(@NonNull final ApWlanNeighborInfo neighborInfo) {
		final JSONArray resultJsonArray = new JSONArray();
		for (final WLANNeighborInfo neighborInfoList : neighborInfo.getApWlanNeighborList()) {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("bssId", neighborInfoList.getBSsid());
			jsonObject.put("channel", neighborInfoList.getChannel());
			jsonObject.put("networkType", neighborInfoList.getNetworkType());
			jsonObject.put("ssidName", neighborInfoList.getSsidName());
			jsonObject.put("standard", neighborInfoList.getStandard());
			// Only rssi is converted here; the other neighbour fields are stored as returned. For
			// example, -60 becomes "-60".
			jsonObject.put("rssi", String.valueOf(neighborInfoList.getRssi()));
			resultJsonArray.add(jsonObject);
		}
		return resultJsonArray;
	}

	/**
	 * Linear scan for an exact, case-sensitive match on the enum constant name. It returns null
	 * when nothing matches, and a null key also yields null because equals(null) is false.
	 */
	public RadioType findRadioType(@NonNull final String key) {
		for (final RadioType radioType : RadioType.values()) {
			if (radioType.name().equals(key)) {
				return radioType;
			}
		}
		return null;
	}

	@NonNull
	public JSONArray toTrafficJson(@NonNull final ApWlanNeighborInfo neighborInfo) {
		final JSONArray resultJsonArray = new JSONArray();
		for (final ApTrafficInfo apTrafficInfo : neighborInfo.getApTrafficInfoList()) {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("currentChannel", apTrafficInfo.getCurrentChannel());
			jsonObject.put("radioType", apTrafficInfo.getRadioType());
			// The enable and status keys both receive the same radio status value.
			jsonObject.put("enable", apTrafficInfo.getRadioTypeStatus().getValue());
			jsonObject.put("status", apTrafficInfo.getRadioTypeStatus().getValue());
			// The boolean is written as the string "1" or "0", not as a JSON boolean.
			jsonObject.put("autoChannelEnable", apTrafficInfo.isAutoChannelEnable() ? "1" : "0");

			final JSONArray trafficList = new JSONArray();
			// An access point with an empty traffic list still gets an empty trafficInfoList array
			// rather than no key at all.
			for (final TrafficInfo trafficInfo : apTrafficInfo.getTrafficInfoList()) {
				final JSONObject trafficJson = new JSONObject();
				// channel and apCount are converted to strings, while traffic is stored as
				// returned.
				trafficJson.put("channel", String.valueOf(trafficInfo.getChannel()));
				trafficJson.put("apCount", String.valueOf(trafficInfo.getApCount()));
				trafficJson.put("traffic", trafficInfo.getTraffic());
				trafficList.add(trafficJson);
			}
			jsonObject.put("trafficInfoList", trafficList);
			resultJsonArray.add(jsonObject);
		}
		return resultJsonArray;
	}

}
