/*
 * Converts Android telephony objects (CellInfo, CellLocation and SignalStrength) into the app's
 * DataCellInfo and DataSignalStrength beans, with one enum constant per radio technology. The
 * static builders pick a constant in one of two ways: from the runtime class of a CellInfo through
 * fromCellInfo, or from a TelephonyManager network-type code through fromNetworkType. The builder
 * then runs that constant's conversion and stamps the result with the actual network type and a
 * network mode from MobileInfoManager's connectivity helper. Reading a SignalStrength splits at
 * API level 29: parseCellSignals uses getCellSignalStrengths for each technology, and
 * parseLegacySignal calls SignalStrength getters by reflection. When the input does not match a
 * constant, its conversions return a blank bean that carries only that constant's enumType, so the
 * abstract conversions declared @NonNull never give null.
 */
package com.huawei.hms.petalspeed.mobileinfo.telephonyz;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.huawei.hms.petalspeed.mobileinfo.api.MobileInfoManager;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataCellInfo;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSignalStrength;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public enum ECellInfo {
    /**
     * Constructor arguments are enumType, then networkType; fromNetworkType maps the literal 16
     * back to TYPE_GSM, so a network type corrected to this constant's networkType resolves to the
     * same constant again.
     */
    TYPE_GSM(21, 16) {
        @NonNull
        @Override
        public DataCellInfo toDataCellInfo(@Nullable CellInfo cellInfo) {
            // A null CellInfo also fails instanceof, so both null and a CellInfo of another
            // technology yield a blank bean tagged with this constant's enumType.
            if (!(cellInfo instanceof CellInfoGsm)) {
                return newCellInfo();
            }
            CellIdentityGsm cellIdentity = ((CellInfoGsm) cellInfo).getCellIdentity();
            // The LAC is passed as the area code and the CID as the cell id, and the CID is also
            // stored separately as ci.
            DataCellInfo info = new DataCellInfo(enumType, cellIdentity.getLac(), cellIdentity.getCid());
            info.setCi(cellIdentity.getCid());
            info.setPsc(cellIdentity.getPsc());
            info.setArfcn(cellIdentity.getArfcn());
            info.setMcc(cellIdentity.getMcc());
            info.setMnc(cellIdentity.getMnc());
            return info;
        }

        @NonNull
        @Override
        public DataSignalStrength toDataSignalStrength(@NonNull CellInfo cellInfo) {
            // This cast is unchecked, so the caller must pass a CellInfoGsm or get a
            // ClassCastException; buildSignalStrength meets this because it picks the constant
            // with fromCellInfo on the same object.
            CellSignalStrengthGsm signalStrength = ((CellInfoGsm) cellInfo).getCellSignalStrength();
            return fillGsmSignal(signalStrength, newSignalStrength());
        }

        @NonNull
        @Override
        public DataCellInfo toDataCellInfoFromLocation(@Nullable CellLocation cellLocation) {
            // A CellLocation only gives cid and lac, so the result holds just the cell identity
            // and no PSC, ARFCN, MCC or MNC.
            if (!(cellLocation instanceof GsmCellLocation)) {
                return newCellInfo();
            }
            GsmCellLocation gsmCellLocation = ((GsmCellLocation) cellLocation);
            int cid = gsmCellLocation.getCid();
            int lac = gsmCellLocation.getLac();
            DataCellInfo info = new DataCellInfo(enumType, lac, cid);
            info.setCi(cid);
            return info;
        }

        @Override
        public DataSignalStrength parseLegacySignal(@NonNull SignalStrength signal) {
            DataSignalStrength dataSignal = newSignalStrength();
            // At API 29 and above this returns the blank bean; buildStrengthInfo only reaches
            // parseLegacySignal below that level.
            if (Build.VERSION.SDK_INT >= ANDROID_Q) {
                return dataSignal;
            }
            return fillLegacySignal(signal, dataSignal);
        }

        @Override
        public DataSignalStrength parseCellSignals(@NonNull SignalStrength signal) {
            DataSignalStrength dataSignal = newSignalStrength();
            if (Build.VERSION.SDK_INT >= ANDROID_Q) {
                // Only the first GSM entry is used, and any further entries are ignored; an empty
                // list, or running below API 29, leaves the bean blank.
                List<CellSignalStrengthGsm> list = signal.getCellSignalStrengths(CellSignalStrengthGsm.class);
                if (!list.isEmpty()) {
                    CellSignalStrengthGsm signalStrength = list.get(0);
                    return fillGsmSignal(signalStrength, dataSignal);
                }
            }
            return dataSignal;
        }

        private DataSignalStrength fillGsmSignal(@NonNull CellSignalStrengthGsm signalStrength, DataSignalStrength dataSignal) {
            // The dBm value is written to the rssi field, next to the level and the ASU level.
            int dbm = signalStrength.getDbm();
            int level = CellInfoCompat.getLevel(signalStrength);
            int asuLevel = signalStrength.getAsuLevel();
            dataSignal.setRssi(dbm);
            dataSignal.setLevel(level);
            dataSignal.setAsu(asuLevel);
            return dataSignal;
        }

        private DataSignalStrength fillLegacySignal(@NonNull SignalStrength signal, DataSignalStrength dataSignal) {
            // Each getter is looked up by name and run by reflection; if one fails, the fields set
            // before it keep their values and the rest stay at the bean's defaults, and the
            // failure is only logged.
            try {
                dataSignal.setRssi((Integer) signal.getClass().getMethod("getDbm").invoke(signal));
                dataSignal.setLevel(CellInfoCompat.getLevel(signal));
                dataSignal.setAsu((Integer) signal.getClass().getMethod("getAsuLevel").invoke(signal));
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                LogManager.i(TAG, "getSignalData:  getSignalData  failed !!!");
            }
            return dataSignal;
        }
    },
    /**
     * Constructor arguments are enumType, then networkType; fromNetworkType maps
     * NETWORK_TYPE_CDMA, the EVDO variants, 1xRTT and EHRPD to this constant.
     */
    TYPE_CDMA(22, 4) {
        @NonNull
        @Override
        public DataCellInfo toDataCellInfo(@Nullable CellInfo cellInfo) {
            if (!(cellInfo instanceof CellInfoCdma)) {
                return newCellInfo();
            }
            CellIdentityCdma cellIdentity = ((CellInfoCdma) cellInfo).getCellIdentity();
            // The system id takes the area-code position and the base station id takes the cell-id
            // position; both are also stored, together with the network id, in the dedicated CDMA
            // fields.
            DataCellInfo info = new DataCellInfo(enumType, cellIdentity.getSystemId(), cellIdentity.getBasestationId());
            info.setCdmaBid(cellIdentity.getBasestationId());
            info.setCdmaNid(cellIdentity.getNetworkId());
            info.setCdmaSid(cellIdentity.getSystemId());
            return info;
        }

        @NonNull
        @Override
        public DataSignalStrength toDataSignalStrength(@NonNull CellInfo cellInfo) {
            DataSignalStrength dataSignal = newSignalStrength();
            // This is an unchecked cast, so the argument must be a CellInfoCdma.
            CellSignalStrengthCdma signalStrength = ((CellInfoCdma) cellInfo).getCellSignalStrength();
            return fillCdmaSignal(signalStrength, dataSignal);
        }

        @NonNull
        @Override
        public DataCellInfo toDataCellInfoFromLocation(@Nullable CellLocation cellLocation) {
            if (!(cellLocation instanceof CdmaCellLocation)) {
                return newCellInfo();
            }
            CdmaCellLocation cdmaCellLocation = ((CdmaCellLocation) cellLocation);
            int systemId = cdmaCellLocation.getSystemId();
            int baseStationId = cdmaCellLocation.getBaseStationId();
            // The values and their placement are the same as in toDataCellInfo, so both paths fill
            // the CDMA fields the same way.
            int networkId = cdmaCellLocation.getNetworkId();
            DataCellInfo info = new DataCellInfo(enumType, systemId, baseStationId);
            info.setCdmaBid(baseStationId);
            info.setCdmaNid(networkId);
            info.setCdmaSid(systemId);
            return info;
        }

        @Override
        public DataSignalStrength parseLegacySignal(@NonNull SignalStrength signal) {
            DataSignalStrength dataSignal = newSignalStrength();
            return fillLegacySignal(signal, dataSignal);
        }

        @Override
        public DataSignalStrength parseCellSignals(@NonNull SignalStrength signal) {
            DataSignalStrength dataSignal = newSignalStrength();
            if (Build.VERSION.SDK_INT >= ANDROID_Q) {
                List<CellSignalStrengthCdma> list = signal.getCellSignalStrengths(CellSignalStrengthCdma.class);
                if (!list.isEmpty()) {
                    CellSignalStrengthCdma signalStrength = list.get(0);
                    return fillCdmaSignal(signalStrength, dataSignal);
                }
            }
            return dataSignal;
        }

        private DataSignalStrength fillCdmaSignal(@NonNull CellSignalStrengthCdma signalStrength, DataSignalStrength dataSignal) {
            int dbm = signalStrength.getDbm();
            // The EVDO SNR is stored as sinr, and the CDMA Ec/Io value from getCdmaEcio goes to
            // the evdoEcio field.
            int snr = signalStrength.getEvdoSnr();
            int level = CellInfoCompat.getLevel(signalStrength);
            int asuLevel = signalStrength.getAsuLevel();
            dataSignal.setEvdoEcio(signalStrength.getCdmaEcio());
            dataSignal.setRssi(dbm);
            dataSignal.setSinr(snr);
            dataSignal.setLevel(level);
            dataSignal.setAsu(asuLevel);
            return dataSignal;
        }

        private DataSignalStrength fillLegacySignal(@NonNull SignalStrength signal, DataSignalStrength dataSignal) {
            // The five reflective reads run in order; a failure at any one of them keeps the
            // values already written and leaves the later fields at their defaults.
            try {
                dataSignal.setRssi((Integer) signal.getClass().getMethod("getDbm").invoke(signal));
                dataSignal.setLevel(CellInfoCompat.getLevel(signal));
                dataSignal.setAsu((Integer) signal.getClass().getMethod("getAsuLevel").invoke(signal));
                dataSignal.setEvdoEcio((Integer) signal.getClass().getMethod("getCdmaEcio").invoke(signal));
                dataSignal.setSinr((Integer) signal.getClass().getMethod("getEvdoSnr").invoke(signal));
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                LogManager.i(TAG, "getSignalData:  getSignalData  failed !!!");
            }
            return dataSignal;
        }
    },
    /**
     * Constructor arguments are enumType, then networkType; UMTS and the HSPA family of network
     * types resolve to this constant.
     */
    TYPE_WCDMA(31, 3) {
        @NonNull
        @Override
        public DataCellInfo toDataCellInfo(@Nullable CellInfo cellInfo) {
            if (!(cellInfo instanceof CellInfoWcdma)) {
                return newCellInfo();
            }
            CellIdentityWcdma cellIdentity = ((CellInfoWcdma) cellInfo).getCellIdentity();
            // The LAC and CID fill the identity the same way as for GSM, and the UARFCN goes into
            // the shared arfcn field.
            DataCellInfo info = new DataCellInfo(enumType, cellIdentity.getLac(), cellIdentity.getCid());
            info.setCi(cellIdentity.getCid());
            info.setPsc(cellIdentity.getPsc());
            info.setMcc(cellIdentity.getMcc());
            info.setMnc(cellIdentity.getMnc());
            info.setArfcn(cellIdentity.getUarfcn());
            return info;
        }

        @NonNull
        @Override
        public DataSignalStrength toDataSignalStrength(@NonNull CellInfo cellInfo) {
            DataSignalStrength dataSignal = newSignalStrength();
            // This is an unchecked cast, so the argument must be a CellInfoWcdma.
            CellSignalStrengthWcdma signalStrength = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
            return fillWcdmaSignal(signalStrength, dataSignal);
        }

        @NonNull
        @Override
        public DataCellInfo toDataCellInfoFromLocation(@Nullable CellLocation cellLocation) {
            // WCDMA cells are read from GsmCellLocation as well, so this body matches TYPE_GSM
            // except for the enumType it stamps.
            if (!(cellLocation instanceof GsmCellLocation)) {
                return newCellInfo();
            }
            GsmCellLocation gsmCellLocation = ((GsmCellLocation) cellLocation);
            int cid = gsmCellLocation.getCid();
            int lac = gsmCellLocation.getLac();
            DataCellInfo info = new DataCellInfo(enumType, lac, cid);
            info.setCi(cid);
            return info;
        }

        @Override
        public DataSignalStrength parseLegacySignal(@NonNull SignalStrength signal) {
            // There is no API-level guard here; reflection is attempted on any version.
            DataSignalStrength dataSignal = newSignalStrength();
            return fillLegacySignal(signal, dataSignal);
        }

        @Override
        public DataSignalStrength parseCellSignals(@NonNull SignalStrength signal) {
            DataSignalStrength dataSignal = newSignalStrength();
            if (Build.VERSION.SDK_INT >= ANDROID_Q) {
                // Only the first WCDMA entry is read; an empty list gives the blank bean.
                List<CellSignalStrengthWcdma> list = signal.getCellSignalStrengths(CellSignalStrengthWcdma.class);
                if (!list.isEmpty()) {
                    CellSignalStrengthWcdma signalStrength = list.get(0);
                    return fillWcdmaSignal(signalStrength, dataSignal);
                }
            }
            return dataSignal;
        }

        private DataSignalStrength fillWcdmaSignal(@NonNull CellSignalStrengthWcdma signalStrength, DataSignalStrength dataSignal) {
            int dbm = signalStrength.getDbm();
            int level = CellInfoCompat.getLevel(signalStrength);
            int asuLevel = signalStrength.getAsuLevel();
            dataSignal.setRssi(dbm);
            dataSignal.setLevel(level);
            dataSignal.setAsu(asuLevel);
            return dataSignal;
        }

        private DataSignalStrength fillLegacySignal(@NonNull SignalStrength signal, DataSignalStrength dataSignal) {
            try {
                dataSignal.setRssi((Integer) signal.getClass().getMethod("getDbm").invoke(signal));
                dataSignal.setLevel(CellInfoCompat.getLevel(signal));
                dataSignal.setAsu((Integer) signal.getClass().getMethod("getAsuLevel").invoke(signal));
                // Besides dBm, level and ASU, the WCDMA RSCP is read into its own field; a failure
                // here keeps the three values already written.
                dataSignal.setWcdmaRscp((Integer) signal.getClass().getMethod("getWcdmaRscp").invoke(signal));
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                LogManager.i(TAG, "getSignalData:  getSignalData  failed !!!");
            }
            return dataSignal;
        }
    },
    /**
     * Constructor arguments are enumType, then networkType; fromNetworkType maps the literal 17 to
     * this constant.
     */
    TYPE_TD_SCDMA(32, 17) {
        @NonNull
        @Override
        public DataCellInfo toDataCellInfo(@Nullable CellInfo cellInfo) {
            // CellInfoTdscdma exists only from API 29, so on older systems the blank bean is
            // returned before the instanceof check could touch that class.
            if (Build.VERSION.SDK_INT < ANDROID_Q) {
                return newCellInfo();
            }
            if (!(cellInfo instanceof CellInfoTdscdma)) {
                return newCellInfo();
            }
            CellIdentityTdscdma cellIdentity = ((CellInfoTdscdma) cellInfo).getCellIdentity();
            DataCellInfo info = new DataCellInfo(enumType, cellIdentity.getLac(), cellIdentity.getCid());
            info.setCi(cellIdentity.getCid());
            // MCC and MNC are read as strings and converted, with Integer.MIN_VALUE passed to
            // stringToInteger as the default value.
            info.setMnc(StringUtil.stringToInteger(cellIdentity.getMncString(), Integer.MIN_VALUE));
            info.setMcc(StringUtil.stringToInteger(cellIdentity.getMccString(), Integer.MIN_VALUE));
            info.setArfcn(cellIdentity.getUarfcn());
            return info;
        }

        @NonNull
        @Override
        public DataSignalStrength toDataSignalStrength(@NonNull CellInfo cellInfo) {
            DataSignalStrength dataSignal = newSignalStrength();
            // Without this guard, the CellInfoTdscdma cast and fillTdscdmaSignal would run on an
            // API level below the one they need.
            if (Build.VERSION.SDK_INT < ANDROID_Q) {
                return dataSignal;
            }
            // This is an unchecked cast, so on API 29+ the argument must be a CellInfoTdscdma.
            CellSignalStrengthTdscdma signalStrength = ((CellInfoTdscdma) cellInfo).getCellSignalStrength();
            return fillTdscdmaSignal(signalStrength, dataSignal);
        }

        @NonNull
        @Override
        public DataCellInfo toDataCellInfoFromLocation(@Nullable CellLocation cellLocation) {
            // As with GSM and WCDMA, only the cid and lac from a GsmCellLocation are kept.
            if (!(cellLocation instanceof GsmCellLocation)) {
                return newCellInfo();
            }
            GsmCellLocation gsmCellLocation = ((GsmCellLocation) cellLocation);
            int cid = gsmCellLocation.getCid();
            int lac = gsmCellLocation.getLac();
            DataCellInfo info = new DataCellInfo(enumType, lac, cid);
            info.setCi(cid);
            return info;
        }

        @Override
        public DataSignalStrength parseLegacySignal(@NonNull SignalStrength signal) {
            // No legacy reflective read exists for TD-SCDMA, so this always returns a blank bean.
            return newSignalStrength();
        }

        @RequiresApi(ANDROID_Q)
        private DataSignalStrength fillTdscdmaSignal(@NonNull CellSignalStrengthTdscdma signalStrength, DataSignalStrength dataSignal) {
            int dbm = signalStrength.getDbm();
            int rscp = signalStrength.getRscp();
            int level = CellInfoCompat.getLevel(signalStrength);
            int asuLevel = signalStrength.getAsuLevel();
            dataSignal.setRssi(dbm);
            // TD-SCDMA的rscp
            dataSignal.setRsrp(rscp);
            dataSignal.setLevel(level);
            dataSignal.setAsu(asuLevel);
            return dataSignal;
        }

        @Override
        public DataSignalStrength parseCellSignals(@NonNull SignalStrength signal) {
            DataSignalStrength dataSignal = newSignalStrength();
            if (Build.VERSION.SDK_INT >= ANDROID_Q) {
                // Only the first TD-SCDMA entry is used; an empty list, or running below API 29,
                // gives the blank bean.
                List<CellSignalStrengthTdscdma> list = signal.getCellSignalStrengths(CellSignalStrengthTdscdma.class);
                if (!list.isEmpty()) {
                    CellSignalStrengthTdscdma signalStrength = list.get(0);
                    return fillTdscdmaSignal(signalStrength, dataSignal);
                }
            }
            return dataSignal;
        }
    },
    /**
     * Constructor arguments are enumType, then networkType; only NETWORK_TYPE_LTE resolves to this
     * constant.
     */
    TYPE_LTE(4, 13) {
        @NonNull
        @Override
        public DataCellInfo toDataCellInfo(@Nullable CellInfo cellInfo) {
            if (!(cellInfo instanceof CellInfoLte)) {
                return newCellInfo();
            }
            CellIdentityLte cellIdentity = ((CellInfoLte) cellInfo).getCellIdentity();
            // The tracking area code takes the area-code position and the cell identity (ci) the
            // cell-id position; ci is stored again as eci.
            DataCellInfo info = new DataCellInfo(enumType, cellIdentity.getTac(), cellIdentity.getCi());
            info.setEci(cellIdentity.getCi());
            // CellIdentityLte.getBands exists only from API 30, so older systems leave bands
            // unset.
            if (Build.VERSION.SDK_INT >= ANDROID_R) {
                info.setBands(cellIdentity.getBands());
            }
            info.setPci(cellIdentity.getPci());
            info.setMcc(cellIdentity.getMcc());
            info.setMnc(cellIdentity.getMnc());
            // The EARFCN goes into the same arfcn field that the other technologies use for their
            // channel numbers.
            info.setArfcn(cellIdentity.getEarfcn());
            return info;
        }

        @NonNull
        @Override
        public DataCellInfo toDataCellInfoFromLocation(@Nullable CellLocation cellLocation) {
            if (!(cellLocation instanceof GsmCellLocation)) {
                return newCellInfo();
            }
            GsmCellLocation gsmCellLocation = ((GsmCellLocation) cellLocation);
            int cid = gsmCellLocation.getCid();
            int lac = gsmCellLocation.getLac();
            DataCellInfo info = new DataCellInfo(enumType, lac, cid);
            // From a GsmCellLocation, the cid is stored as eci, which matches the field
            // toDataCellInfo fills.
            info.setEci(cid);
            return info;
        }

        @NonNull
        @Override
        public DataSignalStrength toDataSignalStrength(@NonNull CellInfo cellInfo) {
            DataSignalStrength signal = newSignalStrength();
            // This is an unchecked cast, so the argument must be a CellInfoLte.
            CellSignalStrengthLte cellSignalStrength = ((CellInfoLte) cellInfo).getCellSignalStrength();
            // CellSignalStrengthLte.getRssi is only used from API 29; on older systems the RSRP
            // value is written to the rssi field as well.
            signal.setRssi(Build.VERSION.SDK_INT >= ANDROID_Q
                    ? cellSignalStrength.getRssi() : cellSignalStrength.getRsrp());
            signal.setRsrp(cellSignalStrength.getRsrp());
            signal.setRsrq(cellSignalStrength.getRsrq());
            // The RSSNR value is stored as sinr.
            signal.setSinr(cellSignalStrength.getRssnr());
            signal.setLevel(CellInfoCompat.getLevel(cellSignalStrength));
            signal.setCqi(cellSignalStrength.getCqi());
            signal.setAsu(cellSignalStrength.getAsuLevel());
            return signal;
        }

        @Override
        public DataSignalStrength parseLegacySignal(@NonNull SignalStrength signal) {
            DataSignalStrength dataSignal = newSignalStrength();
            // At API 29 and above the blank bean is returned; the per-cell path in
            // parseCellSignals applies there instead.
            if (Build.VERSION.SDK_INT >= ANDROID_Q) {
                return dataSignal;
            }
            try {
                // As in the pre-29 branch of toDataSignalStrength, rssi is read from getLteRsrp
                // too.
                int rssi = (Integer) signal.getClass().getMethod("getLteRsrp").invoke(signal);
                int rsrp = (Integer) signal.getClass().getMethod("getLteRsrp").invoke(signal);
                int rsrq = (Integer) signal.getClass().getMethod("getLteRsrq").invoke(signal);
                int sinr = (Integer) signal.getClass().getMethod("getLteRssnr").invoke(signal);
                int level = CellInfoCompat.getLevel(signal);
                int cqi = (Integer) signal.getClass().getMethod("getLteCqi").invoke(signal);
                int asu = (Integer) signal.getClass().getMethod("getAsuLevel").invoke(signal);
                // All reads finish before any setter runs, so if one reflective call fails, every
                // field stays at its default rather than being partly filled.
                dataSignal.setRssi(rssi);
                dataSignal.setRsrp(rsrp);
                dataSignal.setRsrq(rsrq);
                dataSignal.setSinr(sinr);
                dataSignal.setLevel(level);
                dataSignal.setCqi(cqi);
                dataSignal.setAsu(asu);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                LogManager.w(TAG, "getSignalData  fail !!");
            }
            return dataSignal;
        }

        @Override
        public DataSignalStrength parseCellSignals(@NonNull SignalStrength signal) {
            DataSignalStrength dataSignal = newSignalStrength();
            if (Build.VERSION.SDK_INT >= ANDROID_Q) {
                List<CellSignalStrengthLte> list = signal.getCellSignalStrengths(CellSignalStrengthLte.class);
                if (!list.isEmpty()) {
                    CellSignalStrengthLte signalStrength = list.get(0);
                    // An entry in the list may be null, so it is checked before use; a null first
                    // entry leaves the bean blank.
                    if (signalStrength != null) {
                        int rssi = signalStrength.getRssi();
                        // a non-negative value other than the unavailable marker (Integer.MAX_VALUE)
                        // is converted with dBm = 2 * value - 113
                        dataSignal.setRssi(rssi >= 0 && rssi != Integer.MAX_VALUE ? rssi * 2 - 113 : rssi);
                        dataSignal.setRsrp(signalStrength.getRsrp());
                        dataSignal.setRsrq(signalStrength.getRsrq());
                        dataSignal.setSinr(signalStrength.getRssnr());
                        dataSignal.setLevel(CellInfoCompat.getLevel(signalStrength));
                        dataSignal.setAsu(signalStrength.getAsuLevel());
                        dataSignal.setCqi(signalStrength.getCqi());
                    }
                }
            }
            return dataSignal;
        }
    },
    /**
     * Constructor arguments are enumType, then networkType; NETWORK_TYPE_NR resolves to this
     * constant.
     */
    TYPE_NR(5, 20) {
        @NonNull
        @Override
        public DataCellInfo toDataCellInfo(@Nullable CellInfo cellInfo) {
            // CellInfoNr exists only from API 29, so older systems get the blank bean before the
            // instanceof check.
            if (Build.VERSION.SDK_INT < ANDROID_Q) {
                return newCellInfo();
            }
            if (!(cellInfo instanceof CellInfoNr)) {
                return newCellInfo();
            }
            // CellInfoNr.getCellIdentity is declared with the base CellIdentity type, so a cast to
            // CellIdentityNr is needed to read the NR fields.
            CellIdentityNr cellIdentity = (CellIdentityNr) ((CellInfoNr) cellInfo).getCellIdentity();
            // The NCI is a long, so this call uses the long cell-id form; the NCI is stored again
            // as nci.
            DataCellInfo info = new DataCellInfo(enumType, cellIdentity.getTac(), cellIdentity.getNci());
            info.setNci(cellIdentity.getNci());
            info.setArfcn(cellIdentity.getNrarfcn());
            if (Build.VERSION.SDK_INT >= ANDROID_R) {
                info.setBands(cellIdentity.getBands());
            }
            info.setPci(cellIdentity.getPci());
            // MCC and MNC come from strings, with Integer.MIN_VALUE as the default passed to
            // stringToInteger.
            info.setMcc(StringUtil.stringToInteger(cellIdentity.getMccString(), Integer.MIN_VALUE));
            info.setMnc(StringUtil.stringToInteger(cellIdentity.getMncString(), Integer.MIN_VALUE));
            return info;
        }

        @NonNull
        @Override
        public DataSignalStrength toDataSignalStrength(@NonNull CellInfo cellInfo) {
            DataSignalStrength dataSignal = newSignalStrength();
            if (Build.VERSION.SDK_INT < ANDROID_Q) {
                return dataSignal;
            }
            // The signal strength is also declared with the base type and is cast to
            // CellSignalStrengthNr; the argument must be a CellInfoNr.
            CellSignalStrengthNr signalStrength = (CellSignalStrengthNr) ((CellInfoNr) cellInfo).getCellSignalStrength();
            return fillNrSignal(signalStrength, dataSignal);
        }

        @NonNull
        @Override
        public DataCellInfo toDataCellInfoFromLocation(@Nullable CellLocation cellLocation) {
            if (!(cellLocation instanceof GsmCellLocation)) {
                return newCellInfo();
            }
            GsmCellLocation gsmCellLocation = ((GsmCellLocation) cellLocation);
            int cid = gsmCellLocation.getCid();
            int lac = gsmCellLocation.getLac();
            // The int cid is widened to long so it fits the NCI form used by toDataCellInfo.
            long nci = cid;
            DataCellInfo info = new DataCellInfo(enumType, lac, nci);
            info.setNci(nci);
            return info;
        }

        @Override
        public DataSignalStrength parseLegacySignal(@NonNull SignalStrength signal) {
            return newSignalStrength();
        }

        @RequiresApi(api = ANDROID_Q)
        private DataSignalStrength fillNrSignal(@NonNull CellSignalStrengthNr signalStrength, DataSignalStrength dataSignal) {
            // SS-RSRP fills both rssi and rsrp.
            int dbm = signalStrength.getSsRsrp();
            // ssrp作为RSRP
            int ssrp = signalStrength.getSsRsrp();
            int ssrq = signalStrength.getSsRsrq();
            // Despite the variable name, this holds SS-SINR, which becomes sinr and the third
            // argument of setNrData.
            int csiRsrp = signalStrength.getSsSinr();
            int level = CellInfoCompat.getLevel(signalStrength);
            int asu = signalStrength.getAsuLevel();
            dataSignal.setLevel(level);
            dataSignal.setRsrp(ssrp);
            dataSignal.setRsrq(ssrq);
            dataSignal.setSinr(csiRsrp);
            dataSignal.setRssi(dbm);
            dataSignal.setAsu(asu);
            // setNrData gets the SS values (RSRP, RSRQ, SINR), then the CSI values (RSRP, RSRQ,
            // SINR), in that order.
            dataSignal.setNrData(ssrp, ssrq, csiRsrp, signalStrength.getCsiRsrp(), signalStrength.getCsiRsrq(), signalStrength.getCsiSinr());
            return dataSignal;
        }

        @Override
        public DataSignalStrength parseCellSignals(@NonNull SignalStrength signal) {
            DataSignalStrength dataSignal = newSignalStrength();
            if (Build.VERSION.SDK_INT >= ANDROID_Q) {
                // findFirst on an empty list yields null through orElse, which leaves the bean
                // blank.
                CellSignalStrengthNr signalStrength = signal.getCellSignalStrengths(CellSignalStrengthNr.class).stream().findFirst().orElse(null);
                if (signalStrength != null) {
                    return fillNrSignal(signalStrength, dataSignal);
                }
            }
            return dataSignal;
        }
    },
    /**
     * enumType and networkType are both 0; each method returns a blank bean, so unknown network
     * types and unrecognised cells still give a non-null result.
     */
    TYPE_OTHER(0, 0) {
        @NonNull
        @Override
        public DataCellInfo toDataCellInfo(@Nullable CellInfo cellInfo) {
            DataCellInfo dataCellInfo = newCellInfo();
            // Each blank bean is logged with its enumType at debug level before it is returned.
            LogManager.d(TAG, "dataCellInfo type: " + dataCellInfo.getEnumType());
            return dataCellInfo;
        }

        @NonNull
        @Override
        public DataSignalStrength toDataSignalStrength(@NonNull CellInfo cellInfo) {
            return newSignalStrength();
        }

        @NonNull
        @Override
        public DataCellInfo toDataCellInfoFromLocation(@Nullable CellLocation cellLocation) {
            return newCellInfo();
        }

        @Override
        public DataSignalStrength parseLegacySignal(@NonNull SignalStrength signal) {
            DataSignalStrength signalStrength = newSignalStrength();
            LogManager.d(TAG, "dataSignalStrength type: " + signalStrength.getEnumType());
            return signalStrength;
        }

        @Override
        public DataSignalStrength parseCellSignals(@NonNull SignalStrength signal) {
            DataSignalStrength signalStrength = newSignalStrength();
            LogManager.d(TAG, "dataSignalStrength type: " + signalStrength.getEnumType());
            return signalStrength;
        }
    };

    /**
     * Log tag shared by every constant's body and by the static builders.
     */
    public static final String TAG = "ECellInfo_z";
    /**
     * API level thresholds: 29 separates the legacy and per-cell signal paths and gates the
     * TD-SCDMA and NR classes, and 30 gates getBands.
     */
    private static final int ANDROID_R = 30;
    private static final int ANDROID_Q = 29;
    /**
     * Fallback network type reported by buildCellInfo and buildSignalStrength when the caller's
     * type maps to a different constant.
     */
    public final int networkType;
    /**
     * Code stamped on every DataCellInfo and DataSignalStrength this constant creates, including
     * the blank ones.
     */
    public int enumType;

    ECellInfo(int enumType, int networkType) {
        this.enumType = enumType;
        this.networkType = networkType;
    }

    /**
     * Returns a blank bean for null or for a CellInfo of another technology, and never null.
     */
    @NonNull
    public abstract DataCellInfo toDataCellInfo(@Nullable CellInfo cellInfo);

    /**
     * Reads only the identity a CellLocation carries; a location of the wrong subclass, or null,
     * gives a blank bean.
     */
    @NonNull
    public abstract DataCellInfo toDataCellInfoFromLocation(@Nullable CellLocation cellLocation);

    /**
     * Most constants cast without a check, so the CellInfo must match this constant, which the
     * fromCellInfo lookup ensures.
     */
    @NonNull
    public abstract DataSignalStrength toDataSignalStrength(@NonNull CellInfo cellInfo);

    /**
     * 提供为Android 10以下的兼容方法
     *
     * @param signal signal
     * @return DataSignalStrength
     */
    public abstract DataSignalStrength parseLegacySignal(@NonNull SignalStrength signal);

    /**
     * 为项目中Android 10及以上的兼容方法
     *
     * @param signal signal
     * @return DataSignalStrength
     */
    public abstract DataSignalStrength parseCellSignals(@NonNull SignalStrength signal);

    /**
     * Blank cell bean that carries only enumType; every mismatch path returns one of these.
     */
    public DataCellInfo newCellInfo() {
        return new DataCellInfo(enumType);
    }

    /**
     * Blank signal bean that carries only enumType.
     */
    public DataSignalStrength newSignalStrength() {
        return new DataSignalStrength(enumType);
    }

    @NonNull
    public static DataCellInfo buildCellInfo(@NonNull Context context, @Nullable CellInfo cellInfo, int networkType, int subId) {
        ECellInfo ecellInfo = fromCellInfo(cellInfo);
        DataCellInfo dataCellInfo = ecellInfo.toDataCellInfo(cellInfo);
        // The cell's class wins over the caller's code; for example, NETWORK_TYPE_LTE passed with
        // a CellInfoGsm is replaced by TYPE_GSM.networkType (16), while a matching code is kept.
        networkType = fromNetworkType(networkType) != ecellInfo ? ecellInfo.networkType : networkType;
        dataCellInfo.setActualNetwork(networkType);
        // The two subId branches do not overlap: a subscription index of 0 or more gets that
        // subscription's mode, and a negative index falls back to the overall cellular mode.
        if (subId >= 0) {
            dataCellInfo.setNetworkMode(MobileInfoManager.getInstance().getConnectivityManagerCompat().getSubNetworkMode(subId, networkType));
        }
        if (subId < 0) {
            dataCellInfo.setNetworkMode(MobileInfoManager.getInstance().getConnectivityManagerCompat().getCellularMode());
        }
        return dataCellInfo;
    }

    @NonNull
    public static DataSignalStrength buildSignalStrength(@NonNull Context context, @NonNull CellInfo cellInfo, int networkType, int subId) {
        ECellInfo ecellInfo = fromCellInfo(cellInfo);
        if (fromNetworkType(networkType) != ecellInfo) {
            networkType = ecellInfo.networkType;
        }
        // fromCellInfo runs again on the same cellInfo and returns the same constant as ecellInfo,
        // so the cast inside toDataSignalStrength matches.
        DataSignalStrength ss = fromCellInfo(cellInfo).toDataSignalStrength(cellInfo);
        ss.setActualNetwork(networkType);
        if (subId >= 0) {
            ss.setNetworkMode(MobileInfoManager.getInstance().getConnectivityManagerCompat().getSubNetworkMode(subId, networkType));
        }
        if (subId < 0) {
            ss.setNetworkMode(MobileInfoManager.getInstance().getConnectivityManagerCompat().getCellularMode());
        }
        return ss;
    }

    @Nullable
    public static DataSignalStrength buildStrengthInfo(Context context, int networkType, @NonNull SignalStrength signal, int subId) {
        // An unmapped network type gives TYPE_OTHER, whose parsers return a blank bean with
        // enumType 0.
        ECellInfo eCellInfo = fromNetworkType(networkType);
        DataSignalStrength dataSignalStrength;
        // At API 29 and above the per-cell getCellSignalStrengths path is used; below it, the
        // reflective legacy path is used.
        if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            dataSignalStrength = eCellInfo.parseCellSignals(signal);
        } else {
            dataSignalStrength = eCellInfo.parseLegacySignal(signal);
        }
        if (dataSignalStrength != null) {
            // Here the caller's networkType is stored without the correction the other builders
            // apply.
            dataSignalStrength.setActualNetwork(networkType);
            if (subId >= 0) {
                dataSignalStrength.setNetworkMode(MobileInfoManager.getInstance().getConnectivityManagerCompat().getSubNetworkMode(subId, networkType));
            }
            if (subId < 0) {
                dataSignalStrength.setNetworkMode(MobileInfoManager.getInstance().getConnectivityManagerCompat().getCellularMode());
            }
        }
        return dataSignalStrength;
    }

    /**
     * Maps a TelephonyManager network-type code to its constant, and any code not listed gives
     * TYPE_OTHER.
     */
    public static ECellInfo fromNetworkType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            // The literal 16 sits with GPRS and EDGE and matches TYPE_GSM's own networkType.
            case 16:
                return TYPE_GSM;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_WCDMA;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_LTE;
            // The literal 17 matches TYPE_TD_SCDMA's own networkType, so a code corrected to that
            // value maps back here.
            case 17:
                return TYPE_TD_SCDMA;
            case TelephonyManager.NETWORK_TYPE_NR: // 20
                return TYPE_NR;
            // CDMA:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return TYPE_CDMA;
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * Maps a CellInfo to a constant by its runtime class; null and unrecognised subclasses give
     * TYPE_OTHER.
     */
    public static ECellInfo fromCellInfo(@Nullable CellInfo cellInfo) {
        if (cellInfo == null) {
            return TYPE_OTHER;
        }
        if (cellInfo instanceof CellInfoLte) {
            return TYPE_LTE;
        } else if (cellInfo instanceof CellInfoGsm) {
            return TYPE_GSM;
        } else if (cellInfo instanceof CellInfoWcdma) {
            return TYPE_WCDMA;
        } else if (cellInfo instanceof CellInfoCdma) {
            return TYPE_CDMA;
        } else if (Build.VERSION.SDK_INT >= ANDROID_Q) {
            if (cellInfo instanceof CellInfoTdscdma) {
                return TYPE_TD_SCDMA;
            } else if (cellInfo instanceof CellInfoNr) {
                return TYPE_NR;
            }
        }
        return TYPE_OTHER;
    }

    /**
     * Signal of the given network type read from a SignalStrength (not from a cell): its level,
     * the network type and the network mode of the subscription (or the cellular mode for a
     * negative subId).
     */
    @NonNull
    public static DataSignalStrength createDataSignalStrength(@NonNull Context context, int networkType,
            @NonNull SignalStrength signalStrength, int subId) {
        // Only the level is read from the whole SignalStrength; every other field keeps the
        // default DataSignalStrength sets for this enumType, which is 0 for an unmapped network
        // type.
        DataSignalStrength ss = new DataSignalStrength(fromNetworkType(networkType).enumType);
        ss.setLevel(CellInfoCompat.getLevel(signalStrength));
        ss.setActualNetwork(networkType);
        // A negative subId falls to the overall cellular mode, matching the split the other
        // builders use.
        if (subId >= 0) {
            ss.setNetworkMode(MobileInfoManager.getInstance().getConnectivityManagerCompat().getSubNetworkMode(subId, networkType));
        } else {
            ss.setNetworkMode(MobileInfoManager.getInstance().getConnectivityManagerCompat().getCellularMode());
        }
        return ss;
    }
}
