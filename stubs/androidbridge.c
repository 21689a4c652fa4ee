/*
 * Stand-in for the device's VPN native bridge library (libandroidbridge), which the VPN code loads
 * with System.loadLibrary("androidbridge") before it sets up a connection. The device library is
 * not served; no Java code calls a native method of it, so this library exports nothing Java needs:
 * it only lets the load succeed on this machine.
 */

static const char androidbridge_role[] = "vpn native bridge stand-in";

const char *androidbridge_stand_in(void)
{
    return androidbridge_role;
}
