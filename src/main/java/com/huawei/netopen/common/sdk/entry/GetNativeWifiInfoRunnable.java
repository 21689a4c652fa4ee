/*
 * Gathers details of the Wi-Fi network the device is connected to and delivers them through a
 * callback. run checks that the SDK context exists, Wi-Fi is enabled and the GPS provider is on,
 * and only then has getWifiInfo read WifiManager connection info, scan results and DHCP data into
 * a NativeWifiInfo. Helper methods map link speed to a protocol label, RSSI to a quality level,
 * scan frequency to a channel through a static table filled by the constructor, and the scan
 * capabilities string to a security method. Each run ends in exactly one callback: an exception on
 * the first failed step, or handle with the result.
 */
package com.huawei.netopen.common.sdk.entry;

import android.content.Context;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiFrequencyBand;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiSecurityMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.WifiJoinHelper;

public class GetNativeWifiInfoRunnable implements Runnable{
	/**
	 * The static table is refilled on every construction; putting the same keys again leaves its
	 * contents unchanged, and getChannelByFrequency relies on at least one instance having been
	 * built.
	 */
	public GetNativeWifiInfoRunnable(Callback<NativeWifiInfo> result) {
		super();
		this.result = result;
		// frequency (MHz) to channel number
		FREQUENCY_MAP.put(2412, 1);
		FREQUENCY_MAP.put(2417, 2);
		FREQUENCY_MAP.put(2422, 3);
		FREQUENCY_MAP.put(2427, 4);
		FREQUENCY_MAP.put(2432, 5);
		FREQUENCY_MAP.put(2437, 6);
		FREQUENCY_MAP.put(2442, 7);
		FREQUENCY_MAP.put(2447, 8);
		FREQUENCY_MAP.put(2452, 9);
		FREQUENCY_MAP.put(2457, 10);
		FREQUENCY_MAP.put(2462, 11);
		FREQUENCY_MAP.put(2467, 12);
		FREQUENCY_MAP.put(2472, 13);
		FREQUENCY_MAP.put(2484, 14);
		FREQUENCY_MAP.put(5035, 7);
		FREQUENCY_MAP.put(5040, 8);
		FREQUENCY_MAP.put(5045, 9);
		FREQUENCY_MAP.put(5055, 11);
		FREQUENCY_MAP.put(5060, 12);
		FREQUENCY_MAP.put(5080, 16);
		FREQUENCY_MAP.put(5170, 34);
		FREQUENCY_MAP.put(5180, 36);
		FREQUENCY_MAP.put(5190, 38);
		FREQUENCY_MAP.put(5200, 40);
		FREQUENCY_MAP.put(5210, 42);
		FREQUENCY_MAP.put(5220, 44);
		FREQUENCY_MAP.put(5230, 46);
		FREQUENCY_MAP.put(5240, 48);
		FREQUENCY_MAP.put(5260, 52);
		FREQUENCY_MAP.put(5280, 56);
		FREQUENCY_MAP.put(5300, 60);
		FREQUENCY_MAP.put(5320, 64);
		FREQUENCY_MAP.put(5500, 100);
		FREQUENCY_MAP.put(5520, 104);
		FREQUENCY_MAP.put(5540, 108);
		FREQUENCY_MAP.put(5560, 112);
		FREQUENCY_MAP.put(5580, 116);
		FREQUENCY_MAP.put(5600, 120);
		FREQUENCY_MAP.put(5620, 124);
		FREQUENCY_MAP.put(5640, 128);
		FREQUENCY_MAP.put(5660, 132);
		FREQUENCY_MAP.put(5680, 136);
		FREQUENCY_MAP.put(5700, 140);
		FREQUENCY_MAP.put(5720, 144);
		FREQUENCY_MAP.put(5745, 149);
		FREQUENCY_MAP.put(5765, 153);
		FREQUENCY_MAP.put(5785, 157);
		FREQUENCY_MAP.put(5805, 161);
		FREQUENCY_MAP.put(5825, 165);
		FREQUENCY_MAP.put(4915, 183);
		FREQUENCY_MAP.put(4920, 184);
		FREQUENCY_MAP.put(4925, 185);
		FREQUENCY_MAP.put(4935, 187);
		FREQUENCY_MAP.put(4940, 188);
		FREQUENCY_MAP.put(4945, 189);
		FREQUENCY_MAP.put(4960, 192);
		FREQUENCY_MAP.put(4980, 196);
	}

	private Callback<NativeWifiInfo> result;

	/**
	 * Shared by all instances and keyed by frequency in MHz, so one channel number can sit under
	 * several keys, e.g. both 2442 and 5035 map to 7.
	 */
	private static final Map<Integer, Integer> FREQUENCY_MAP = new HashMap<Integer, Integer>();

	/**
	 * Lower bounds, in dBm, of the quality bands used by getWifiQuality; each band includes its
	 * own bound.
	 */
	private static final int RSSI_67 = -67;
	private static final int RSSI_70 = -70;
	private static final int RSSI_80 = -80;
	private static final int RSSI_90 = -90;

	/**
	 * Link speed limits used by getProtocolVersionByLinkSpeed; all are exclusive except 600, which
	 * still counts as 802.11n.
	 */
	private static final int LINK_SPEED_2 = 2;
	private static final int LINK_SPEED_11 = 11;
	private static final int LINK_SPEED_54 = 54;
	private static final int LINK_SPEED_600 = 600;

	@Override
	public void run() {
		// The context is checked first because the Wi-Fi and GPS checks below dereference it.
		if (null == ModuleFactory.getSDKService().getMobileSDKInitialCache().getContext()) {
			result.exception(new ActionException("AppSdk.notInitialized"));
			return;
		}
		if (!this.checkWiFiStatusIsOpen()) {
			result.exception(new ActionException("999"," Wi-Fi not opened "));
			return;
		}
		if (!this.isGpsOpen()) {
			result.exception(new ActionException("999"," GPS not opened "));
			return;
		}
		// Null here means the connection info, its BSSID or its SSID was missing.
		NativeWifiInfo wifiInfo = getWifiInfo();

		if(null == wifiInfo){
			result.exception(new ActionException("999","Get android.net.wifi.WifiInfo failed"));
			return;
		}
		result.handle(wifiInfo);
	}

	private NativeWifiInfo getWifiInfo(){
		WifiJoinHelper wifiHelper = new WifiJoinHelper(ModuleFactory.getSDKService().getMobileSDKInitialCache()
				.getContext());
		WifiManager wifiManager = wifiHelper.getWifiManager();
		WifiInfo w = wifiManager.getConnectionInfo();

		NativeWifiInfo result = new NativeWifiInfo();

		// Returns before reading any field, since the BSSID is uppercased and compared against
		// scan results below and the SSID is passed to getWifiSsid, which needs a non-null string.
		if(null == w || null == w.getBSSID() || null == w.getSSID()){
			return null;
		}
		result.setBssid(w.getBSSID().toUpperCase(Locale.ENGLISH));
		result.setSsid(getWifiSsid(w.getSSID()));

		/*根据Wi-Fi速率计算协议版本*/
		int linkSpeed = w.getLinkSpeed();

		// For example a link speed of 72 is at least 54 and at most 600, so the label is 802.11n.
		result.setWifiProtocolVersion(getProtocolVersionByLinkSpeed(linkSpeed));

		// getLinkSpeed reports Mbps, so 72 is stored as 73728.
		result.setLinkedSpeed(linkSpeed * 1024);

		int rssi = w.getRssi();
		result.setSignalStrength(rssi);

		result.setSignalStrengthQuality(getWifiQuality(rssi));

		List<ScanResult> scanResults = wifiManager.getScanResults();
		// Stays empty when the BSSID is absent from the scan list, which makes the security method
		// OPEN.
		String capabilities = "";
		if(null != scanResults){
			for(ScanResult s : scanResults){
				// Compares with the original-case BSSID; if several scan entries match, the last
				// one's values win.
				if(w.getBSSID().equals(s.BSSID)){
					capabilities = s.capabilities;
					int channelByFrequency = getChannelByFrequency(s.frequency);
					// The band is 5G only for a listed channel above 2484 MHz: 5180 gives channel
					// 36 and 5G, while an unlisted 5900 gives channel 0 and 2.4G.
					if(channelByFrequency != 0 && s.frequency > 2484)
						result.setWifiFrequencyBand(WifiFrequencyBand.FREQUENCY_BAND_5G);
					else
						result.setWifiFrequencyBand(WifiFrequencyBand.FREQUENCY_BAND_24G);
					result.setChannel(channelByFrequency);
				}
			}
		}
		
		result.setWifiSecurityMethod(getWifiSecurityMethod(capabilities));

		int ip = w.getIpAddress();
		result.setIp(StringUtils.intToIp(ip));

		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		if(null != dhcpInfo){
			result.setGateway(StringUtils.intToIp(dhcpInfo.gateway));
			result.setSubnetMask(StringUtils.intToIp(dhcpInfo.netmask));
			result.setDns1(StringUtils.intToIp(dhcpInfo.dns1));
			result.setDns2(StringUtils.intToIp(dhcpInfo.dns2));
		}

		return result;
	}

	private static String getWifiSecurityMethod(String capabilities) {
		// Order matters: a mixed string such as [WPA-PSK-TKIP][WPA2-PSK-CCMP] contains "WPA-PSK"
		// and takes the PSK branch, while a pure [WPA2-PSK-CCMP] does not and reaches the WPA2
		// branch.
		if(capabilities.contains("WPA-PSK"))
			return getWifiSecurityWithPsk(capabilities);
		else if(capabilities.contains("WPA2"))
			return getWifiSecurityWithWpa2(capabilities);
		else if(capabilities.contains("WEP"))
			return WifiSecurityMethod.WEP_128.name();
		return WifiSecurityMethod.OPEN.name();
	}

	private static String getWifiSecurityWithPsk(String capabilities) {
		// Reached only when "WPA-PSK" is present, so an added WPA2-PSK with TKIP marks a mixed
		// WPA/WPA2 network.
		if(capabilities.contains("WPA2-PSK") && capabilities.contains("TKIP"))
			return WifiSecurityMethod.WPAWPA2_PSK_TKIP_AES.name();
		if(capabilities.contains("TKIP"))
			return WifiSecurityMethod.WPA_PSK_TKIP_AES.name();
		return WifiSecurityMethod.WPA_PSK_AES.name();
	}

	private static String getWifiSecurityWithWpa2(String capabilities) {
		if(capabilities.contains("TKIP"))
			return WifiSecurityMethod.WPA2_PSK_TKIP.name();
		return WifiSecurityMethod.WPA2_PSK_AES.name();
	}

	private NativeWifiInfo.SignalStrengthQuality getWifiQuality(int rssi) {
		// E.g. -69 misses -67 but meets -70 and yields NORMAL; -95 is below every bound and yields
		// UNUSABLE.
		if(rssi >= RSSI_67)
			return NativeWifiInfo.SignalStrengthQuality.GOOD;
		else if(rssi >= RSSI_70)
			return NativeWifiInfo.SignalStrengthQuality.NORMAL;
		else if(rssi >= RSSI_80)
			return NativeWifiInfo.SignalStrengthQuality.POOR;
		else if(rssi >= RSSI_90)
			return NativeWifiInfo.SignalStrengthQuality.VERY_POOR;
		else
			return NativeWifiInfo.SignalStrengthQuality.UNUSABLE;
	}

	private String getProtocolVersionByLinkSpeed(int linkSpeed) {
		if(linkSpeed < LINK_SPEED_2){
			return "802.11a";
		}
		else if(linkSpeed < LINK_SPEED_11){
			return "802.11b";
		}
		else if(linkSpeed < LINK_SPEED_54){
			return "802.11g";
		}
		else if(linkSpeed <= LINK_SPEED_600){
			return "802.11n";
		}
		else{
			return "802.11ac";
		}
	}

	private int getChannelByFrequency(int frequency) {
		// Unlisted frequencies return 0, which getWifiInfo treats as the 2.4 GHz band.
		if(null != FREQUENCY_MAP && null != FREQUENCY_MAP.get(frequency)){
			return FREQUENCY_MAP.get(frequency);
		}
		return 0;
	}

	private boolean checkWiFiStatusIsOpen() {
		WifiJoinHelper wifiHelper = new WifiJoinHelper(ModuleFactory.getSDKService().getMobileSDKInitialCache()
				.getContext());
		WifiManager wifiManager = wifiHelper.getWifiManager();
		// Only the fully enabled state counts; enabling, disabling or unknown states are reported
		// as not open.
		if (WifiManager.WIFI_STATE_ENABLED == wifiManager.getWifiState()) {
			return true;
		}
		return false;
	}

	private boolean isGpsOpen() {
		LocationManager locationManager = (LocationManager) ModuleFactory.getSDKService()
				.getMobileSDKInitialCache().getContext().getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is consulted; other location providers being on does not satisfy
		// this check.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取Wi-Fi名称
	 *
	 * @return Wi-Fi名称
	 */
	public static String getWifiSsid(final String ssid) {
		String ret = ssid;
		// Strips one pair of surrounding quotes, so a quoted "Home" becomes Home; the length check
		// keeps a lone quote character from counting as both ends.
		if (ret.startsWith("\"") && ret.endsWith("\"") && ret.length() > 1) {
			ret = ret.substring(1, ret.length() - 1);
		}
		return ret;
	}
}
