// Stand-in for the strongSwan VPN client library (not served): the VPN types and what each needs.
package org.strongswan.android.data;

import java.util.EnumSet;

public enum VpnType {
    IKEV2_EAP(EnumSet.of(VpnTypeFeature.USER_PASS)),
    IKEV2_CERT(EnumSet.of(VpnTypeFeature.CERTIFICATE));

    private final EnumSet<VpnTypeFeature> features;

    VpnType(EnumSet<VpnTypeFeature> features) {
        this.features = features;
    }

    public boolean has(VpnTypeFeature feature) {
        return features.contains(feature);
    }

    public enum VpnTypeFeature {
        USER_PASS,
        CERTIFICATE
    }
}
