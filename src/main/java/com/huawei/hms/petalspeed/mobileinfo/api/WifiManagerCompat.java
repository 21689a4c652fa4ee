/*
 * Reads the current Wi-Fi connection and the latest access-point scan from Android's WifiManager
 * and packs them into DataWifiInfo beans. collectSecureWifiInfoData fills a bean from WifiInfo and
 * DhcpInfo, then finds the scan result with the connected BSSID to add channel width and a
 * fallback frequency. collectWifiInfoData builds on that result and adds the gateway, the local
 * IPv4 address and the MAC. getScanWifiResults converts every scan result and groups the results
 * by SSID. Both paths map RSSI to a 0–4 level with band-specific thresholds, and they take
 * connection state from MobileInfoManager's connectivity helper.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.huawei.hms.petalspeed.mobileinfo.SafeContextCompatProxy;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataWifiInfo;
import com.huawei.hms.petalspeed.mobileinfo.ChannelHelper;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

import unnamed.Marker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WifiManagerCompat {
    
    public static final String TAG = "WifiManagerCompat";
    
    public static final int LEVEL_COUNT = 5;
    
    public static final int RSSI_FLOOR = -100;
    
    public static final int RSSI_MAX_GOOD = -55;
    
    /**
     * level = 0, the signal strength level is very low
     */
    public static final int LEVEL_0 = 0;
    
    /**
     * level = 1, the signal strength level is low
     */
    public static final int LEVEL_1 = 1;
    
    /**
     * level = 2, the signal strength level is normal
     */
    public static final int LEVEL_2 = 2;
    
    /**
     * level = 3, the signal strength level is good
     */
    public static final int LEVEL_3 = 3;
    
    /**
     * level = 4, the signal strength level is great
     */
    public static final int LEVEL_4 = 4;
    
    /**
     * the signal strength over this threshold level is 1
     */
    public static final int THRESHOLD_2G_LEVEL_1 = -88;
    
    /**
     * the signal strength over this threshold level is 2
     */
    public static final int THRESHOLD_2G_LEVEL_2 = -82;
    
    /**
     * the signal strength over this threshold level is 3
     */
    public static final int THRESHOLD_2G_LEVEL_3 = -75;
    
    /**
     * the signal strength over this threshold level is 4
     */
    public static final int THRESHOLD_5G_LEVEL_4 = -65;
    
    /**
     * the signal strength over this threshold level is 1
     */
    public static final int	THRESHOLD_5G_LEVEL_1 = -85;
    
    /**
     * the signal strength over this threshold level is 2
     */
    public static final int THRESHOLD_5G_LEVEL_2 = -79;
    
    /**
     * the signal strength over this threshold level is 3
     */
    public static final int THRESHOLD_5G_LEVEL_3 = -72;
    
    /**
     * Lowest 5 GHz RSSI in dBm that counts as level 4 in levelFromRssi. For example, -60 gives 4,
     * while -68 drops to the -72 step and gives 3.
     */
    public static final int THRESHOLD_5G_TOP = -65;
    
    /**
     * May be null if the service lookup returned nothing; every public method checks for that
     * before reading it.
     */
    public final WifiManager wifiManager;
    
    /**
     * Resolves WIFI_SERVICE once through SafeContextCompatProxy, and every later read uses that
     * manager.
     */
    public WifiManagerCompat(Context context) {
        wifiManager = (WifiManager) SafeContextCompatProxy.getSystemService(context, Context.WIFI_SERVICE);
    }
    
    /**
     * Returns null when there is no WifiManager or Wi-Fi is not the active connection, so "not on
     * Wi-Fi" stays distinct from a sparse record. If no scan result matches, the partly filled
     * bean is still returned, without a channel width.
     */
    @Nullable
    public DataWifiInfo collectSecureWifiInfoData() {
        WifiManager wifiManager = this.wifiManager;
        ScanResult matchedScanResult = null;
        if (wifiManager == null) {
            return null;
        }
        if (!isWifiConnected()) {
            return null;
        }
        DataWifiInfo dataWifiInfo = new DataWifiInfo();
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        dataWifiInfo.set5GHzBandSupported(wifiManager.is5GHzBandSupported());
        
        // Get the DataWifiInfo data
        int rssi = connectionInfo.getRssi();
        dataWifiInfo.setRssi(rssi);
        dataWifiInfo.setLinkSpeed(connectionInfo.getLinkSpeed());
        // getSsidString and getBssidString check connectivity again and read the connection info
        // again on their own.
        dataWifiInfo.setSsid(getSsidString());
        dataWifiInfo.setBssid(getBssidString());
        dataWifiInfo.setDns(getDnsString(wifiManager));
        dataWifiInfo.setMask(getNetmask(wifiManager));
        int frequency = connectionInfo.getFrequency();
        dataWifiInfo.setFrequency(frequency);
        // The channel is set here and set again after the scan match, because the frequency may be
        // replaced below.
        dataWifiInfo.setChannelId(ChannelHelper.channelIdOf(frequency));
        // DataWifiInfo.freqIs5G decides the band, so the 5 GHz thresholds apply only to
        // frequencies it classifies as 5 GHz.
        dataWifiInfo.setSignalLevel(computeSignalLevel(rssi, DataWifiInfo.freqIs5G(frequency)));
        // Matches by BSSID only. The first scan result with an equal BSSID wins and the loop stops
        // there.
        for (ScanResult scanResult : wifiManager.getScanResults()) {
            if (StringUtil.isEqual(connectionInfo.getBSSID(), scanResult.BSSID)) {
                LogManager.d(TAG, "collectWifiInfoData: scan result ssid: " + scanResult.BSSID);
                LogManager.d(TAG, "collectWifiInfoData: wifi info ssid: " + connectionInfo.getBSSID());
                matchedScanResult = scanResult;
                break;
            }
        }
        if (matchedScanResult == null) {
            return dataWifiInfo;
        }
        // -1 marks an unknown frequency. The scan result's frequency replaces it, and
        // band, level and channel are derived again from the new value.
        if (frequency == -1) {
            frequency = matchedScanResult.frequency;
            dataWifiInfo.setFrequency(frequency);
            dataWifiInfo.setSignalLevel(computeSignalLevel(rssi, DataWifiInfo.freqIs5G(frequency)));
        }
        // Only the scan result carries a channel width, so the width is filled only after a match;
        // ChannelHelper maps the ScanResult width constant.
        dataWifiInfo.setChannelWidthInt(ChannelHelper.channelWidthOf(matchedScanResult.channelWidth));
        dataWifiInfo.setChannelId(ChannelHelper.channelIdOf(frequency));
        return dataWifiInfo;
    }
    
    /**
     * Returns null in the same cases as collectSecureWifiInfoData, and otherwise adds the gateway,
     * local IPv4 and MAC.
     */
    @Nullable
    public DataWifiInfo collectWifiInfoData() {
        DataWifiInfo dataWifiInfo = collectSecureWifiInfoData();
        if (wifiManager == null || dataWifiInfo == null) {
            return null;
        }
        dataWifiInfo.setGateway(getGatewayIp(wifiManager));
        dataWifiInfo.setLocalIp(getLocalIp(wifiManager));
        dataWifiInfo.setLocalMac(getLocalMac(wifiManager));
        return dataWifiInfo;
    }
    
    @NonNull
    private String getLocalIp(@NonNull WifiManager wifiManager) {
        // Yields the dotted text only for an Inet4Address. A null lookup result or any other
        // address kind gives an empty string.
        InetAddress inetAddress = getLocalInetAddress(wifiManager);
        return inetAddress instanceof Inet4Address ? inetAddress.getHostAddress() : "";
    }
    
    @NonNull
    private String getLocalMac(@NonNull WifiManager wifiManager) {
        InetAddress inetAddress = getLocalInetAddress(wifiManager);
        if (inetAddress == null) {
            return "";
        }
        NetworkInterface netInterface = null;
        try {
            netInterface = NetworkInterface.getByInetAddress(inetAddress);
        } catch (SocketException e) {
            LogManager.i(TAG, "getLocalMacAddressFromIp: get mac failed !!");
        }
        return getMacString(netInterface).toUpperCase(Locale.ROOT);
    }
    
    /**
     * Turns WifiInfo's int address into dotted text and parses it back. A dotted literal is only
     * checked for format, not looked up by name, and an UnknownHostException leaves the result
     * null.
     */
    private InetAddress getLocalInetAddress(@NonNull WifiManager wifiManager) {
        InetAddress inetAddress = null;
        try {
            inetAddress = InetAddress.getByName(intToIpString(wifiManager.getConnectionInfo().getIpAddress()));
        } catch (UnknownHostException e) {
            // ignore
        }
        return inetAddress;
    }
    
    @Nullable
    private String getGatewayIp(@NonNull WifiManager wifiManager) {
        // Returns null rather than an empty string when DHCP info is missing or the gateway is 0,
        // so an unknown gateway stays distinguishable.
        final DhcpInfo info = wifiManager.getDhcpInfo();
        if (info != null) {
            int gateway = info.gateway;
            if (gateway != 0) {
                return Formatter.formatIpAddress(gateway);
            }
        }
        return null;
    }
    
    private String getNetmask(WifiManager wifiManager) {
        return intToIpString(wifiManager.getDhcpInfo().netmask);
    }
    
    private String getDnsString(@NonNull WifiManager wifiManager) {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        return intToIpString(dhcpInfo.dns1) + "/" + intToIpString(dhcpInfo.dns2);
    }
    
    @NonNull
    private String getMacString(@Nullable NetworkInterface netInterface) {
        if (netInterface == null) {
            return "";
        }
        StringBuilder macString = new StringBuilder();
        try {
            byte[] addr = netInterface.getHardwareAddress();
            if (addr == null) {
                return "";
            }
            for (int i = 0; i < addr.length; i++) {
                if (i != 0) {
                    macString.append(":");
                }
                // Masking makes the signed byte 0..255, so 0xAB prints as "ab" rather than a
                // negative value. A single hex digit gets a leading zero, so 0x0A gives "0a".
                int mac = addr[i] & 0xFF;
                String macAddress = Integer.toHexString(mac);
                if (macAddress.length() == 1) {
                    macAddress = "0" + macAddress;
                }
                macString.append(macAddress);
            }
        } catch (SocketException e) {
            LogManager.i(TAG, "getLocalMacAddressFromIp: get mac failed !!");
        }
        return macString.toString();
    }
    
    private String getSsidString() {
        String ssidString = "";
        if (isWifiConnected()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            String ssid = info.getSSID();
            // Android reports "<unknown ssid>" when the name is unavailable, and that maps to an
            // empty string. Otherwise every double quote is stripped, including the pair Android
            // wraps around the name.
            if (Objects.equals(ssid, "<unknown ssid>")) {
                return ssidString;
            } else {
                ssidString = ssid.replace("\"", "");
            }
        }
        return ssidString;
    }
    
    private String getBssidString() {
        String bssid = "";
        if (isWifiConnected()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            bssid = info.getBSSID();
        }
        return bssid;
    }
    
    private int computeSignalLevel(int rssi, boolean bandIs5G) {
        return levelFromRssi(rssi, bandIs5G);
    }
    
    /**
     * Returns the level of the first threshold the RSSI reaches, checked from strongest to
     * weakest. The 5 GHz steps are -65, -72, -79 and -85; the 2.4 GHz steps are -65, -75, -82 and
     * -88. For example, -80 dBm is level 1 on 5 GHz but level 2 on 2.4 GHz.
     */
    private int levelFromRssi(int rssi, boolean bandIs5G) {
        if (bandIs5G) {
            if (rssi >= THRESHOLD_5G_TOP) {
                return LEVEL_4;
            } else if (rssi >= THRESHOLD_5G_LEVEL_3) {
                return LEVEL_3;
            } else if (rssi >= THRESHOLD_5G_LEVEL_2) {
                return LEVEL_2;
            } else if (rssi >= THRESHOLD_5G_LEVEL_1) {
                return LEVEL_1;
            }
            return LEVEL_0;
        }
        if (rssi >= THRESHOLD_5G_LEVEL_4) {
            return LEVEL_4;
        } else if (rssi >= THRESHOLD_2G_LEVEL_3) {
            return LEVEL_3;
        } else if (rssi >= THRESHOLD_2G_LEVEL_2) {
            return LEVEL_2;
        } else if (rssi >= THRESHOLD_2G_LEVEL_1) {
            return LEVEL_1;
        }
        return LEVEL_0;
    }
    
    /**
     * Fills only SSID, BSSID, frequency, channel, RSSI and level. A null SSID or BSSID becomes an
     * empty string, so the record can still be grouped as unnamed.
     */
    private DataWifiInfo toDataWifiInfo(ScanResult scanResult) {
        DataWifiInfo dataWifiInfo = new DataWifiInfo();
        dataWifiInfo.setFrequency(scanResult.frequency);
        int rssi = scanResult.level;
        dataWifiInfo.setRssi(rssi);
        String bssid = scanResult.BSSID;
        dataWifiInfo.setBssid(bssid != null ? bssid : "");
        String ssid = scanResult.SSID;
        dataWifiInfo.setSsid(ssid != null ? ssid : "");
        dataWifiInfo.setFrequency(scanResult.frequency);
        dataWifiInfo.setChannelId(ChannelHelper.channelIdOf(scanResult.frequency));
        // is5G is read back from the bean, so the frequency must be stored before this line.
        dataWifiInfo.setSignalLevel(computeSignalLevel(rssi, dataWifiInfo.is5G()));
        return dataWifiInfo;
    }
    
    /**
     * the access points of each ssid are sorted by rssi, strongest first
     *
     * @return List<List<DataWifiInfo>>
     */
    @Marker
    public List<List<DataWifiInfo>> getScanWifiResults() {
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager == null) {
            return null;
        }
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // Each set orders its entries by descending RSSI because the comparator returns o2 - o1.
        // For example, -50 sorts before -70.
        Map<String, TreeSet<DataWifiInfo>> ssidMap = new HashMap<>();
        for (ScanResult scanResult : scanResults) {
            DataWifiInfo dataWifiInfo = toDataWifiInfo(scanResult);
            String ssid = dataWifiInfo.getSsid();
            // Empty SSIDs share the key "Unknown Name" here and are split apart again below.
            ssid = StringUtil.isEmpty(ssid) ? "Unknown Name" : ssid;
            if (ssidMap.containsKey(ssid)) {
                TreeSet<DataWifiInfo> dwiTreeSet = ssidMap.get(ssid);
                if (dwiTreeSet != null) {
                    dwiTreeSet.add(dataWifiInfo);
                }
            } else {
                TreeSet<DataWifiInfo> dwiTreeSet = new TreeSet<>((o1, o2) -> o2.getRssi() - o1.getRssi());
                dwiTreeSet.add(dataWifiInfo);
                ssidMap.put(ssid, dwiTreeSet);
            }
        }
        List<List<DataWifiInfo>> scanSsidList = new ArrayList<>();
        // The group order follows HashMap iteration and is unspecified; only the order within a
        // group is defined.
        for (Map.Entry<String, TreeSet<DataWifiInfo>> stringTreeSetEntry : ssidMap.entrySet()) {
            List<DataWifiInfo> dwiList = new ArrayList<>(stringTreeSetEntry.getValue());
            if (dwiList.isEmpty()) {
                continue;
            }
            // Flags the strongest access point of every group.
            dwiList.get(0).setWifi(true);
            // Unnamed access points are not treated as one network. Each one becomes its own
            // one-element list, is flagged, and gets the "Unknown Name" label.
            if (StringUtil.isEqual(stringTreeSetEntry.getKey(), "Unknown Name")) {
                for (DataWifiInfo uName : dwiList) {
                    scanSsidList.add(Collections.singletonList(uName));
                    uName.setWifi(true);
                    uName.setSsid("Unknown Name");
                }
            } else {
                scanSsidList.add(new ArrayList<>(dwiList));
            }
        }
        return scanSsidList;
    }
    
    private boolean isWifiConnected() {
        return MobileInfoManager.getInstance().getConnectivityManagerCompat().isWifiActive();
    }
    
    private String intToIpString(int ip) {
        return ((ip) & 0xFF) + "." +
            ((ip >> 8) & 0xFF) + "." +
            ((ip >> 16) & 0xFF) + "." +
            (ip >> 24 & 0xFF);
    }
}
