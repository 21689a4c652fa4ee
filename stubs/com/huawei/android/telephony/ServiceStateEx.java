// Stand-in for the phone maker's extended service state (not available off its phones): the radio
// technology is unknown (0).
package com.huawei.android.telephony;

import android.telephony.ServiceState;

public final class ServiceStateEx {
    private ServiceStateEx() {
    }

    public static int getConfigRadioTechnology(ServiceState serviceState) {
        return 0;
    }
}
