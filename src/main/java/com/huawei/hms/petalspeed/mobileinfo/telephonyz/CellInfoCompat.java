/*
 * Turns cell signal strength objects into a level from LEVEL_0 to LEVEL_4, choosing the method by
 * device brand. Both getLevel entry points ask BrandSignalLevelProperty.getInstance on every call,
 * which matches the upper-cased Build.BRAND against each constant's brand list and otherwise
 * returns SIGNAL_BRAND_OTHER. The brand constants call a named method by reflection through
 * getLevelByReflection and subtract one from its result. If reflection fails, they fall back to
 * the platform getLevel or to getLevelBySignalStrength. SIGNAL_BRAND_OTHER puts NR SS-RSRP values
 * into bands using its SignalThresholds on Android Q and later.
 */
package com.huawei.hms.petalspeed.mobileinfo.telephonyz;

import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthNr;
import android.telephony.SignalStrength;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;

/**
 * Compat helpers for reading cell signal levels
 *
 */
public class CellInfoCompat {
    /**
     * TAG
     */
    public static final String TAG = "CellInfoCompat";
    /**
     * Invalid signal strength
     */
    public static final int LEVEL_INVALID = -1;
    /**
     * Signal level 0
     */
    public static final int LEVEL_0 = 0;
    /**
     * Signal level 1
     */
    public static final int LEVEL_1 = 1;
    /**
     * Signal level 2
     */
    public static final int LEVEL_2 = 2;
    /**
     * Signal level 3
     */
    public static final int LEVEL_3 = 3;
    /**
     * Signal level 4
     */
    public static final int LEVEL_4 = 4;

    /**
     * Excellent
     */
    public static final int RSRP_THRESHOLD_EXCELLENT = -95;
    /**
     * Good
     */
    public static final int RSRP_THRESHOLD_GOOD = -110;
    /**
     * Fair
     */
    public static final int RSRP_THRESHOLD_FAIR = -125;
    /**
     * Poor
     */
    public static final int RSRP_THRESHOLD_POOR = -140;

    /**
     * based on the brand to select the appropriate method to obtain
     *
     * @param cellSignalStrength The CellSignalStrengthLte, CellSignalStrengthNr, CellSignalStrengthGsm, CellSignalStrengthCdma, CellSignalStrengthWcdma, CellSignalStrengthTdscdma, et.al.
     * @return the signal level for this CellSignalStrength
     */
    public static int getLevel(@NonNull CellSignalStrength cellSignalStrength) {
        // The brand lookup is repeated on every call; nothing is cached between calls.
        BrandSignalLevelProperty signalLevelProperty = BrandSignalLevelProperty.getInstance();
        int level = signalLevelProperty.getLevel(cellSignalStrength);
        LogManager.d(TAG, "getLevel:CellSignalStrength level : " + level
                + " signalLevelProperty: " + signalLevelProperty);
        return level;
    }

    /**
     * based on the brand to select the appropriate method to obtain
     *
     * @param signalStrength The SignalStrength instance of the current connection
     * @return the signal level for this SignalStrength
     */
    public static int getLevel(@NonNull SignalStrength signalStrength) {
        BrandSignalLevelProperty signalLevelProperty = BrandSignalLevelProperty.getInstance();
        int level = signalLevelProperty.getLevel(signalStrength);
        LogManager.d(TAG, "getLevel:SignalStrength level: " + level
                + " signalLevelProperty: " + signalLevelProperty);
        return level;
    }

    /**
     * Thin alias that the enum constants use as their fallback for a whole SignalStrength.
     */
    public static int getLevelCompat(SignalStrength signalStrength) {
        return getLevelBySignalStrength(signalStrength);
    }

    /**
     * A null argument returns LEVEL_INVALID without any reflection. Otherwise it calls the
     * no-argument method named by methodName. Every checked reflection failure is folded into a
     * single NoSuchMethodException, so callers catch one type and switch to their non-reflective
     * fallback.
     */
    public static int getLevelByReflection(BrandSignalLevelProperty brandSignalLevelProperty,
                                           Object signalStrength) throws NoSuchMethodException {
        if (signalStrength == null) {
            return LEVEL_INVALID;
        }
        try {
            //优先调用 getDeclaredMethod 方法,再调用 getMethod 方法
            Method getLevel = signalStrength.getClass()
                    .getDeclaredMethod(brandSignalLevelProperty.methodName);
            // invoke returns a boxed Integer, and this cast unboxes it.
            int level = (int) getLevel.invoke(signalStrength);
            LogManager.d(TAG, "getLevelByObject: level: " + level);
            return level;
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException
                | InvocationTargetException e) {
            LogManager.i(TAG, "getLevelByBrand: getDeclaredMethod failed !!!");
            // getDeclaredMethod sees only methods declared on the runtime class itself. getMethod
            // also finds public methods inherited from superclasses, which covers a method
            // declared higher up the hierarchy.
            try {
                Method getLevel = signalStrength.getClass()
                        .getMethod(brandSignalLevelProperty.methodName);
                int level = (int) getLevel.invoke(signalStrength);
                LogManager.d(TAG, "getLevelByObject: level: " + level);
                return level;
            } catch (NoSuchMethodException | IllegalAccessException
                    | InvocationTargetException ex) {
                LogManager.i(TAG, "getLevelByBrand: getMethod failed !!!");
                // This is the one exception callers see; the brand constants treat it as the cue
                // to use the platform level.
                throw new NoSuchMethodException("NoSuchMethodException");
            }
        }
    }

    /**
     * Delegating wrapper that the brand constants call with themselves as the property.
     */
    public static int getLevelByObject(BrandSignalLevelProperty brandSignalLevelProperty,
                                       Object signalStrength) throws NoSuchMethodException {
        return getLevelByReflection(brandSignalLevelProperty, signalStrength);
    }

    /**
     * Reads the level through the public getLevel method of the given SignalStrength
     *
     * @param signalStrength The SignalStrength
     * @return int The signal level, or 1 if the method cannot be called
     * @see android.telephony.SignalStrength#getLevel()
     */
    public static int getLevelBySignalStrength(@NonNull SignalStrength signalStrength) {
        try {
            // Uses getMethod, so the public getLevel is found even when the runtime class only
            // inherits it.
            Method getLevel = signalStrength.getClass().getMethod("getLevel");
            int level = (int) getLevel.invoke(signalStrength);
            LogManager.d(TAG, "getLevelBySignalStrength: level: "
                    + level);
            return level;
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            LogManager.i(TAG, "getLevelBySignalStrength: getMethod failed !!!");
            // LEVEL_2 - 1 is 1, so any reflection failure reports level 1, not LEVEL_INVALID.
            return LEVEL_2 - 1;
        }
    }

    /**
     * Declaration order matters, because getInstance walks values() in order and returns the first
     * constant whose brand list contains the device brand.
     */
    public enum BrandSignalLevelProperty {
        /**
         * Xiaomi brand
         */
        SIGNAL_XIAOMI(Arrays.asList("XIAOMI"), null, "getMiuiLevel") {
            @Override
            public int getLevel(CellSignalStrength cellSignalStrength) {
                int level;
                try {
                    // The reflected value is shifted down by one before it is returned, so 3
                    // becomes 2. The platform fallback below is returned without any shift.
                    level = getLevelByObject(this, cellSignalStrength);
                } catch (NoSuchMethodException e) {
                    LogManager.d(TAG, "getLevel:  getLevelByReflect failed !!");
                    return cellSignalStrength.getLevel();
                }
                return (level - 1);
            }

            @Override
            public int getLevel(SignalStrength signalStrength) {
                int levelPlusOne;
                try {
                    levelPlusOne = getLevelByObject(this, signalStrength);
                } catch (NoSuchMethodException e) {
                    LogManager.d(TAG, "getLevel:  getLevelByReflect failed !!");
                    // The fallback reflects on the public getLevel, so it returns 1 if that call
                    // also fails.
                    return getLevelCompat(signalStrength);
                }
                return levelPlusOne - 1;
            }
        },
        /**
         * Huawei brand
         */
        SIGNAL_HUAWEI(Arrays.asList("HUAWEI", "HONOR"), null, "getLevelHw") {
            @Override
            public int getLevel(CellSignalStrength cellSignalStrength) {
                int level;
                try {
                    // Reflects on the method named in methodName for this constant; a failure
                    // drops to the platform level below.
                    level = getLevelByObject(this, cellSignalStrength);
                } catch (NoSuchMethodException e) {
                    LogManager.d(TAG, "getLevel:  getLevelByReflect failed !!");
                    return cellSignalStrength.getLevel();
                }
                // The same minus-one shift as the Xiaomi constant: a reflected 4 is returned as 3.
                return level - 1;
            }

            @Override
            public int getLevel(SignalStrength signalStrength) {
                int levelPlusOne;
                try {
                    levelPlusOne = getLevelByObject(this, signalStrength);
                } catch (NoSuchMethodException e) {
                    LogManager.d(TAG, "getLevel:SIGNAL_HUAWEI  getLevelByReflect failed !!");
                    return getLevelCompat(signalStrength);
                }
                return levelPlusOne - 1;
            }
        },
        /**
         * Other brands
         */
        SIGNAL_BRAND_OTHER(Collections.emptyList(), // matches no brand; used as the fallback
                new SignalThresholds(RSRP_THRESHOLD_EXCELLENT,
                        RSRP_THRESHOLD_GOOD,
                        RSRP_THRESHOLD_FAIR,
                        RSRP_THRESHOLD_POOR), "getLevel") {
            @Override
            public int getLevel(CellSignalStrength cellSignalStrength) {
                // CellSignalStrengthNr and getSsRsrp exist only from API 29 (Q), so older releases
                // always use the platform level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // CellSignalStrengthNr
                    if (cellSignalStrength instanceof CellSignalStrengthNr) {
                        int rsrp = ((CellSignalStrengthNr) cellSignalStrength).getSsRsrp();
                        // UNAVAILABLE means no SS-RSRP was reported, so the platform level is used
                        // instead of a threshold band.
                        if (rsrp == CellInfo.UNAVAILABLE) {
                            return cellSignalStrength.getLevel();
                        }
                        // The checks run from the best band down and the first match wins. With
                        // the default thresholds, -100 gives LEVEL_3 and -130 gives LEVEL_1. The
                        // last check is strict, so -140 gives LEVEL_0 while -139 gives LEVEL_1.
                        if (rsrp >= thresholds.rsrpExcellent) {
                            return LEVEL_4;
                        }
                        if (rsrp >= thresholds.rsrpGood) {
                            return LEVEL_3;
                        }
                        if (rsrp >= thresholds.rsrpFair) {
                            return LEVEL_2;
                        }
                        if (rsrp > thresholds.rsrpPoor) {
                            return LEVEL_1;
                        }
                        return LEVEL_0;
                    }
                    // On Q and later, any strength type other than NR keeps the platform level.
                    return cellSignalStrength.getLevel();
                }
                return cellSignalStrength.getLevel();
            }

            @Override
            public int getLevel(SignalStrength signalStrength) {
                // The thresholds are not used for a whole SignalStrength; only the reflective
                // getLevel applies here.
                return getLevelCompat(signalStrength);
            }
        };

        /**
         * Brands matched against Build.BRAND
         */
        public List<String> brands;

        /**
         * Name of the method called by reflection
         */
        public String methodName;

        /**
         * RSRP thresholds, see {@link SignalThresholds}
         */
        public SignalThresholds thresholds;

        /**
         * The brand constants pass null thresholds, and only SIGNAL_BRAND_OTHER reads the
         * thresholds field.
         */
        BrandSignalLevelProperty(List<String> brands, SignalThresholds thresholds,
                                 String methodName) {
            this.brands = brands;
            this.methodName = methodName;
            this.thresholds = thresholds;
        }

        /**
         * Get reference instance for {@link BrandSignalLevelProperty}
         *
         * @return The reference instance for {@link BrandSignalLevelProperty}
         */
        public static BrandSignalLevelProperty getInstance() {
            LogManager.d(TAG, "getInstance: brand: " + Build.BRAND);
            // SIGNAL_BRAND_OTHER has an empty brand list, so the loop never matches it; it is
            // reached only through the final return. For example, a brand of "Honor" becomes
            // "HONOR" and matches SIGNAL_HUAWEI.
            for (BrandSignalLevelProperty signalLevelProperty : values()) {
                for (String brand : signalLevelProperty.brands) {
                    // Locale.ROOT keeps the upper-casing the same whatever the device language is.
                    if (StringUtil.isEqual(brand, Build.BRAND.toUpperCase(Locale.ROOT))) {
                        return signalLevelProperty;
                    }
                }
            }
            return SIGNAL_BRAND_OTHER;
        }

        /**
         * based on the instance of CellSignalStrength to select the appropriate method to obtain
         *
         * @param cellSignalStrength The CellSignalStrength of the current connection
         * @return The signal level
         */
        public abstract int getLevel(CellSignalStrength cellSignalStrength);

        /**
         * based on the instance of SignalStrength to select the appropriate method to obtain
         *
         * @param signalStrength The SignalStrength of the current connection
         * @return The signal level
         */
        public abstract int getLevel(SignalStrength signalStrength);
    }

    /**
     * The getLevel band checks assume rsrpExcellent >= rsrpGood >= rsrpFair >= rsrpPoor, because
     * the first threshold that matches decides the level.
     */
    public static class SignalThresholds {
        public final int rsrpExcellent;
        public final int rsrpGood;
        public final int rsrpFair;
        public final int rsrpPoor;

        public SignalThresholds(int rsrpExcellent, int rsrpGood, int rsrpFair, int rsrpPoor) {
            this.rsrpExcellent = rsrpExcellent;
            this.rsrpGood = rsrpGood;
            this.rsrpFair = rsrpFair;
            this.rsrpPoor = rsrpPoor;
        }
    }

}
