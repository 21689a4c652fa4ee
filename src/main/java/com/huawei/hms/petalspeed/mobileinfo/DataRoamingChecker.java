package com.huawei.hms.petalspeed.mobileinfo;

import android.content.Context;
import android.provider.Settings;

import com.huawei.hms.petalspeed.mobileinfo.statusinfo.SIMCard;

/**
 * Whether data roaming is switched on for a SIM card (the phone-wide setting when the card has
 * none of its own).
 */
public final class DataRoamingChecker {
    private static final String DATA_ROAMING = "data_roaming";

    private static final DataRoamingChecker INSTANCE = new DataRoamingChecker();

    private DataRoamingChecker() {
    }

    public static DataRoamingChecker getInstance() {
        return INSTANCE;
    }

    public boolean isRoamingSwitchOn(Context context, SIMCard simCard) {
        if (context == null) {
            return false;
        }
        if (simCard != null) {
            int perCard = Settings.Global.getInt(context.getContentResolver(), DATA_ROAMING + (simCard.slotIndex + 1), -1);
            if (perCard >= 0) {
                return perCard == 1;
            }
        }
        return Settings.Global.getInt(context.getContentResolver(), DATA_ROAMING, 0) == 1;
    }
}
