package unnamed;

/**
 * Hears whether the app could bind the VPN service.
 */
public interface VpnBindListener {
    void onSuccess();

    void onFail();
}
