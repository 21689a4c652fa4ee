/*
 * String keys for getting and setting the LAN IPv6 enable flag.
 */
package unnamed;

public interface LanIpv6Keys
{
    String GET_LAN_IPV6_ENABLE_KEY = "GET_LAN_IPV6_ENABLE";

    String SET_LAN_IPV6_ENABLE_KEY = "SET_LAN_IPV6_ENABLE";
}
