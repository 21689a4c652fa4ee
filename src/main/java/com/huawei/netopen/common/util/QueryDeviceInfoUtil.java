/*
 * Turns a device list string into DeviceInfo objects. Records are split on "/", and each record on
 * ":". Fields are read in a fixed order: name, MAC, IPv6, connect interface, speedup state, power
 * level, online time, online flag and AP MAC. The IPv6 field arrives as bare hex and is regrouped
 * by parseIpv6WithoutColons. A record with too few fields is logged with its position and still
 * added with the fields read so far. A device without a name is named after its MAC.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.utils.tools.Logger;

import com.huawei.netopen.common.webviewbridge.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class QueryDeviceInfoUtil {
    private static final String CLASS_NAME = QueryDeviceInfoUtil.class.getName();

    private QueryDeviceInfoUtil() {

    }

    /**
     * The records use ':' between fields, so an IPv6 address comes as its 32 hex digits. They are
     * put back into eight groups with the leading zeros dropped, e.g.
     * "FE800000000000000202B3FFFE1E8329" gives "FE80:0:0:0:202:B3FF:FE1E:8329". Anything else is
     * returned as it is.
     */
    private static String parseIpv6WithoutColons(String value) {
        if (value == null || !value.matches("[0-9A-Fa-f]{32}")) {
            return value;
        }
        StringBuilder builder = new StringBuilder();
        for (int group = 0; group < 8; group++) {
            // Each group of four digits loses its leading zeros but keeps at least one digit,
            // because the lookahead needs a character after them: "0202" gives "202" and "0000"
            // gives "0".
            String hex = value.substring(group * 4, group * 4 + 4).replaceFirst("^0+(?=.)", "");
            if (group > 0) {
                builder.append(':');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    public static List<DeviceInfo> dealAttachDevInfo(String param) {
        int i = 0;
        int index = 0;
        int len = 0;
        DeviceInfo deviceInfo = null;
        String[] devices = null;
        String[] fields = null;
        String name = "";
        String ip6 = "";

        String apMac = "";
        List<DeviceInfo> list = new ArrayList<>();

        // Null, empty or blank input gives an empty list.
        if (StringUtils.isEmpty(param)) {
            return list;
        }

        // 每台设备以"/"分隔，设备的各字段以":"分隔
        devices = param.split("/");

        len = devices.length;

        // String.split drops trailing empty strings, so input made only of separators, such as
        // "//", yields no elements and an empty list.
        if (len == 0) {
            return list;
        }

        for (i = 0, len = devices.length; i < len; i++) {
            // An empty element comes from two separators in a row, as in "a//b", and is skipped.
            if (devices[i].isEmpty()) {
                continue;
            }
            // Trailing empty fields are also dropped by split, so a record ending in "::" has
            // fewer than nine fields and fails at the first missing one.
            fields = devices[i].split(":");
            // index holds the 1-based number of the field about to be read, so the log shows where
            // a short record ran out: a record with three fields stops at fields[3] with index 4.
            index = 1;
            name = "";
            deviceInfo = new DeviceInfo();
            try {
                name = fields[0];
                index = 2;

                deviceInfo.setMac(fields[1].toUpperCase(Locale.getDefault()));
                index = 3;

                ip6 = parseIpv6WithoutColons(fields[2]);
                deviceInfo.setIp(ip6);
                index = 4;

                deviceInfo.setConnectInterface(fields[3]);
                index = 5;

                deviceInfo.setSpeedupState(fields[4]);
                index = 6;

                deviceInfo.setPowerLevel(fields[5]);
                index = 7;

                deviceInfo.setOnlineTime(fields[6]);
                index = 8;

                deviceInfo.setOnline(fields[7]);
                index = 9;

                apMac = fields[8];
                deviceInfo.setApMac(StringUtils.formatMac(apMac));

            } catch (ArrayIndexOutOfBoundsException e) {
                // The partly filled DeviceInfo is kept; it still goes through the naming step and
                // into the list.
                Logger.error(CLASS_NAME, "ArrayIndexOutOfBoundsException i=" + i + ",index =" + index);
            }

            if (!StringUtils.isEmpty("") && !"null".equals("")) {
                deviceInfo.setName("");
            } else {
                // 如果设备名字是空就用格式化后的MAC作为名字，否则就是用它自己的名字
                if (name.isEmpty()) {
                    // The stored MAC is already upper case and holds no colons, since colons split
                    // the record, so the name equals the stored MAC.
                    if (!deviceInfo.getMac().isEmpty()) {
                        name = StringUtils.formatMac(deviceInfo.getMac());
                        deviceInfo.setName(name);
                    }
                } else {
                    deviceInfo.setName(name);
                }
            }
            // 将每一台设备存入list
            list.add(deviceInfo);
        }

        return list;
    }
}
