package com.huawei.hms.petalspeed.mobileinfo.statusinfo;

import androidx.annotation.Nullable;
import androidx.annotation.IntRange;

/**
 * SIM card information enumerator
 */
public enum SIMCard {
    /**
     * SIM Card 1
     */
    SIM_CARD_1(0),
    /**
     * SIM card 2
     */
    SIM_CARD_2(1);

    /**
     * The slot index of a SIM card
     */
    public final int slotIndex;

    /**
     * slotIndex is zero-based, so SIM_CARD_1 is slot 0.
     */
    SIMCard(int idx) {
        this.slotIndex = idx;
    }

    /**
     * Obtain {@link SIMCard} instance
     *
     * @param slotIndex SIM slot id
     * @return the SIM card for the given slot id, or null if the id is neither 0 nor 1
     */
    @Nullable
    public static SIMCard getInstance(@IntRange(from = 0, to = 1) int slotIndex) {
        // Only slots 0 and 1 map to a card. Any other value, including a negative one, returns
        // null despite the range annotation, so callers must check for null.
        switch (slotIndex) {
            case 0:
                return SIM_CARD_1;

            case 1:
                return SIM_CARD_2;

            default:
                return null;

        }
    }


}
