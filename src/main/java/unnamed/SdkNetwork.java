package unnamed;

import android.net.Network;

/**
 * The SDK's network side as the entry services reach it: the VPN part keeps the Wi-Fi network the
 * tunnel is to run over, handed in before a gateway search when the build needs a VPN.
 */
public class SdkNetwork {
    private final Vpn vpn = new Vpn();

    public Vpn getVpn() {
        return vpn;
    }

    /**
     * The VPN part of the network side.
     */
    public static class Vpn {
        private final VpnManager vpnManager = new VpnManager();

        public VpnManager getVpnManager() {
            return vpnManager;
        }
    }

    /**
     * Holds the Wi-Fi network the VPN goes through.
     */
    public static class VpnManager {
        private volatile Network wifi;

        public void setWifi(Network wifi) {
            this.wifi = wifi;
        }

        public Network getWifi() {
            return wifi;
        }
    }
}
