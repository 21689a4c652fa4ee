/*
 * Answers build-flavor questions, mostly by comparing the application ID from BuildConfigHelper
 * with fixed package IDs, and otherwise by reading BuildConfigHelper's flags and app type or, for
 * Belarus, two string resources. The checks keep no state and read the build settings on each
 * call. Three checks test membership in small unmodifiable lists, for NAS, SDC and custom colors,
 * instead of matching one ID. Comparisons use TextUtils.equals or call equals on a non-null
 * constant, so a null application ID gives false instead of an exception.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.mobile.sdk.AppType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * app id判断工具类
 */
public final class AppIdUtil {
    public static final String LINK_HOME_PACKAGE_NAME = "com.huawei.linkhome";
    public static final String LINKHOME_ASSISTANT_PACKAGE_NAME = "com.huawei.linkhome.assistant";
    public static final String WE_FTTR_APP_ID = "com.huawei.linkfirm";

    public static final String ANDORRA_APP_ID = "ad.andorratelecom.wifiandorratelecom";
    public static final String BATELCO_APP_ID = "com.batelco.smartwifi";
    public static final String MEXICO_TELMEX_APP_ID = "com.telmex.wifiplus";
    public static final String OM_APPLICATION_ID = "com.ctm.wifibutler";
    public static final String WEFTTR_ASSISTANT_PACKAGE_NAME = "com.huawei.wefttr.assistant";
    public static final String BRAZIL_OI_PKG_NAME = "com.oi.smartwifi";

    public static final String VIETTEL_APP_ID = "com.viettel.ViettelHomeWiFiWA8021";
    public static final String LINK_FIRM_APP_ID = "com.huawei.linkfirm.assistant";
    public static final String HK_APP = "com.hkt.linkhome";
    public static final String TELMEX_ASSISTANT_APP_ID = "com.telmex.wifiplus.assistant";

    public static final String MA_ZEOP_BOX = "com.zeop.mazeopbox";

    public static final String MOZAMBIQUE_KAYANET = "com.vodacom.kayanet.mozambique";

    public static final String HE_BEI_UNICOM_APP_ID = "com.telecom.hebei.linkhome";

    public static final String SHAN_DONG_UNICOM_APP_ID = "com.huawei.unicom.shandong";

    public static final String MOVISTAR_APP_ID = "com.movistar.linkhome";

    public static final String JO_ZAIN_ZFIBERWIFI_APP_ID = "jo.zain.zfiberwifi";

    public static final String GREEK_OTE_MAINTENANCE = "gr.cosmote.fttr.assistant2";

    public static final String PLDT_CONSUMER_APP = "com.pldt.pldthomemesh";
    /**
     * 支持nas的产品类型
     */
    private static final List<String> NAS_APP_LIST = Collections.unmodifiableList(Arrays.asList(LINK_HOME_PACKAGE_NAME, HE_BEI_UNICOM_APP_ID));

    /**
     * 支持sdc的产品类型
     */
    private static final List<String> SDC_APP_LIST = Collections.unmodifiableList(Arrays.asList(LINK_HOME_PACKAGE_NAME, HE_BEI_UNICOM_APP_ID));

    /**
     * 自定义颜色的app
     */
    private static final List<String> CUSTOM_COLOR_APPS = Collections.singletonList("com.avatel.conectaMeshTech");

    public static final String TELECOM_YUNNAN_APP_ID = "com.telecom.yunnan";

    private AppIdUtil() {
    }

    public static boolean isAndorraTelecom() {
        return TextUtils.equals(BuildConfigHelper.getApplicationId(), ANDORRA_APP_ID);
    }

    public static boolean isBatelcoApp() {
        return BATELCO_APP_ID.equals(BuildConfigHelper.getApplicationId());
    }

    /**
     * Unlike the other checks, this one compares two string resources, so its answer depends on
     * the resources bundled with the build, and it needs a Context.
     */
    public static boolean isBelarusVersion(Context context) {
        return context.getString(R.string.current_version_type).equals(context.getString(R.string.belarus_version));
    }

    /**
     * True only for an application ID listed in CUSTOM_COLOR_APPS.
     */
    public static boolean isCustomAssistantWithColor() {
        return CUSTOM_COLOR_APPS.contains(BuildConfigHelper.getApplicationId());
    }

    public static boolean isGreekOteMaintenance() {
        return TextUtils.equals(BuildConfigHelper.getApplicationId(), GREEK_OTE_MAINTENANCE);
    }

    public static boolean isHKApp() {
        return TextUtils.equals(BuildConfigHelper.getApplicationId(), HK_APP);
    }

    /**
     * Hides the region selection entry for every build that is not the common one.
     */
    public static boolean isHideRegionSelectEntry() {
        return !BuildConfigHelper.isCommon();
    }

    public static boolean isHuZhouApp() {
        return BuildConfigHelper.isHuZhou();
    }

    public static boolean isLinkFirm() {
        return LINK_FIRM_APP_ID.equals(BuildConfigHelper.getApplicationId());
    }

    /**
     * Also true for any build with the new UI flag, whatever its application ID;
     * isSupportPrivacyUpdate inherits this.
     */
    public static boolean isLinkHomeApp() {
        return LINK_HOME_PACKAGE_NAME.equals(BuildConfigHelper.getApplicationId()) || BuildConfigHelper.isUsedNewUi();
    }

    /**
     * Judged by app type, not package: any maintenance-type build that is not a WeFTTR build
     * counts. isLinkHomeAssistantCommon, by contrast, matches one package ID.
     */
    public static boolean isLinkHomeAssistant() {
        return !BuildConfigHelper.isIsWefttr() && AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType());
    }

    public static boolean isLinkHomeAssistantCommon() {
        return LINKHOME_ASSISTANT_PACKAGE_NAME.equals(BuildConfigHelper.getApplicationId());
    }


    public static boolean isMaZeopBox() {
        return TextUtils.equals(BuildConfigHelper.getApplicationId(), MA_ZEOP_BOX);
    }

    public static boolean isMacaoCtm() {
        return TextUtils.equals(BuildConfigHelper.getApplicationId(), OM_APPLICATION_ID);
    }

    /**
     * True for every maintenance-type build, WeFTTR ones included.
     */
    public static boolean isMaintenance() {
        return AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType());
    }

    public static boolean isMovistar() {
        return TextUtils.equals(BuildConfigHelper.getApplicationId(), MOVISTAR_APP_ID);
    }

    public static boolean isMozambiqueKayaNet() {
        return TextUtils.equals(BuildConfigHelper.getApplicationId(), MOZAMBIQUE_KAYANET);
    }

    public static boolean isPldtConsumerApp() {
        return TextUtils.equals(PLDT_CONSUMER_APP, BuildConfigHelper.getApplicationId());
    }

    public static boolean isShanDongUnicom() {
        return SHAN_DONG_UNICOM_APP_ID.equals(BuildConfigHelper.getApplicationId());
    }

    public static boolean isSupportNas() {
        return NAS_APP_LIST.contains(BuildConfigHelper.getApplicationId());
    }

    public static boolean isSupportPrivacyUpdate() {
        return isLinkHomeApp();
    }

    /**
     * Checked against SDC_APP_LIST, which is kept separate from NAS_APP_LIST, so the two feature
     * lists can be changed apart even though they hold the same IDs.
     */
    public static boolean isSupportSdcApp() {
        return SDC_APP_LIST.contains(BuildConfigHelper.getApplicationId());
    }

    public static boolean isUnicomHebei() {
        return TextUtils.equals(BuildConfigHelper.getApplicationId(), HE_BEI_UNICOM_APP_ID);
    }

    public static boolean isViettel() {
        return TextUtils.equals(BuildConfigHelper.getApplicationId(), VIETTEL_APP_ID);
    }

    /**
     * Matches one package ID only, while isWefttrApp reads the build flag instead, so the two need
     * not agree.
     */
    public static boolean isWeFttr() {
        return WE_FTTR_APP_ID.equals(BuildConfigHelper.getApplicationId());
    }

    public static boolean isWeFttrAssistant() {
        return WEFTTR_ASSISTANT_PACKAGE_NAME.equals(BuildConfigHelper.getApplicationId());
    }

    public static boolean isWefttrApp() {
        return BuildConfigHelper.isIsWefttr();
    }

    public static boolean isYunnanTelecom() {
        return AppIdUtil.TELECOM_YUNNAN_APP_ID.equals(BuildConfigHelper.getApplicationId());
    }

    public static boolean isZainApp() {
        return TextUtils.equals(BuildConfigHelper.getApplicationId(), JO_ZAIN_ZFIBERWIFI_APP_ID);
    }


}
