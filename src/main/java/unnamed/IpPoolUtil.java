package unnamed;

import com.huawei.netopen.module.wifimanager.entity.IpPoolCheckResult;
import com.huawei.netopen.module.wifimanager.entity.IpPoolParseResult;

/**
 * The address pool of an SSID's own network, typed as "interface address/prefix length", e.g.
 * "192.168.10.1/24": checks it and works out its mask and DHCP range.
 */
public final class IpPoolUtil {
    private static final int MIN_PREFIX = 8;

    private static final int MAX_PREFIX = 30;

    private IpPoolUtil() {
    }

    /**
     * Legal when the text is an IPv4 address and a prefix of 8 to 30 bits, and the address is a
     * host of that network (not its network or broadcast address).
     */
    public static IpPoolCheckResult checkIpPool(String text) {
        IpPoolCheckResult result = new IpPoolCheckResult();
        if (text == null) {
            return result;
        }
        String[] parts = text.trim().split("/");
        if (parts.length != 2) {
            return result;
        }
        long ip = toLong(parts[0].trim());
        int prefix;
        try {
            prefix = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return result;
        }
        if (ip < 0 || prefix < MIN_PREFIX || prefix > MAX_PREFIX) {
            return result;
        }
        long mask = prefixToMask(prefix);
        long network = ip & mask;
        long broadcast = network | (~mask & 0xFFFFFFFFL);
        if (ip == network || ip == broadcast) {
            return result;
        }
        result.setIp(parts[0].trim());
        result.setMask(prefix);
        result.setLegal(true);
        return result;
    }

    /**
     * The pool of the interface address: its dotted mask, and the DHCP range of the network's
     * other hosts.
     */
    public static IpPoolParseResult parseIpPool(String ip, int prefix) {
        long address = toLong(ip);
        long mask = prefixToMask(prefix);
        long network = address & mask;
        long broadcast = network | (~mask & 0xFFFFFFFFL);
        long start = network + 1 == address ? network + 2 : network + 1;
        long end = broadcast - 1 == address ? broadcast - 2 : broadcast - 1;
        return new IpPoolParseResult(toDotted(mask), ip, toDotted(start), toDotted(end));
    }

    /**
     * The prefix length of a dotted mask, e.g. 24 for "255.255.255.0"; 0 for a text that is no
     * address.
     */
    public static int getMaskLength(String mask) {
        long value = toLong(mask);
        return value < 0 ? 0 : Long.bitCount(value);
    }

    private static long prefixToMask(int prefix) {
        return (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
    }

    /**
     * The address as a number, or -1 when the text is not a dotted IPv4 address.
     */
    private static long toLong(String address) {
        if (address == null) {
            return -1;
        }
        String[] octets = address.trim().split("\\.", -1);
        if (octets.length != 4) {
            return -1;
        }
        long value = 0;
        for (String octet : octets) {
            if (octet.isEmpty() || octet.length() > 3 || !octet.chars().allMatch(Character::isDigit)) {
                return -1;
            }
            int part = Integer.parseInt(octet);
            if (part > 255) {
                return -1;
            }
            value = (value << 8) | part;
        }
        return value;
    }

    private static String toDotted(long value) {
        return ((value >> 24) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + (value & 0xFF);
    }
}
