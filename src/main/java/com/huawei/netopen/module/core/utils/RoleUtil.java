package com.huawei.netopen.module.core.utils;

import android.text.TextUtils;
import android.view.View;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.AppIdUtil;

import java.util.Locale;

import unnamed.PreferenceStore;

/**
 * What kind of app this build is and which user role it serves, read from the build flags and the
 * application id. Callers ask the same question under several names; each answers from one fact:
 * the business (enterprise FTTR) build, the new-UI style with start-aligned titles, the layout
 * direction of the locale, and the flags of the build.
 */
public final class RoleUtil {
    private RoleUtil() {
    }

    private static boolean business() {
        return AppIdUtil.isWeFttr();
    }

    private static boolean newUi() {
        return BuildConfigHelper.isUsedNewUi();
    }

    // --- build kind ---

    public static boolean isWefttr() {
        return AppIdUtil.isWefttrApp();
    }

    public static boolean isWeFttr() {
        return AppIdUtil.isWeFttr();
    }

    public static boolean isFttr() {
        return AppIdUtil.isWefttrApp();
    }

    public static boolean isLinkFirm() {
        return AppIdUtil.isLinkFirm();
    }

    public static boolean isLinkHome() {
        return AppIdUtil.isLinkHomeApp();
    }

    public static boolean isRoleMatched() {
        return AppIdUtil.isMaintenance();
    }

    public static boolean isDebugRole() {
        return BuildConfigHelper.isDebug();
    }

    public static boolean isSignatureCheckSkipped() {
        return !BuildConfigHelper.isNeedVerifySignature();
    }

    // --- account role: business (enterprise) or family ---

    public static boolean isBusinessRole() {
        return business();
    }

    public static boolean isBusiness() {
        return business();
    }

    public static boolean isBusinessAccount() {
        return business();
    }

    public static boolean isBusinessUser() {
        return business();
    }

    public static boolean isOperatorRole() {
        return business();
    }

    public static boolean isRestrictedRole() {
        return business();
    }

    public static boolean isControlDisabled() {
        return business();
    }

    public static boolean isUrlCheckDisabled() {
        return business();
    }

    public static boolean isInstallHidden() {
        return business();
    }

    public static boolean isSingleGatewayMode() {
        return business();
    }

    public static boolean isDirectHomeJump() {
        return business();
    }

    public static boolean isDirectHomeEntry() {
        return business();
    }

    public static boolean isFamilyMode() {
        return !business();
    }

    public static boolean isFamilyUser() {
        return !business();
    }

    public static boolean isFamilyNetworkMode() {
        return !business();
    }

    public static boolean isHomeAdmin() {
        return !business();
    }

    public static boolean isXponMode() {
        return !business();
    }

    public static boolean supportsMultipleFamilies() {
        return BuildConfigHelper.isSupportFamilyManagement();
    }

    // --- UI style: the new UI aligns titles to the start ---

    public static boolean isNewUi() {
        return newUi();
    }

    public static boolean isV2Style() {
        return newUi();
    }

    public static boolean isV6Style() {
        return newUi();
    }

    public static boolean isSmartUi() {
        return newUi();
    }

    public static boolean isSimpleMode() {
        return newUi();
    }

    public static boolean isOperatorMode() {
        return newUi();
    }

    public static boolean isTitleAlignStart() {
        return newUi();
    }

    public static boolean isTitleStartAligned() {
        return newUi();
    }

    public static boolean isStartTitle() {
        return newUi();
    }

    public static boolean isStartTitleGravity() {
        return newUi();
    }

    public static boolean isStartGravityTitle() {
        return newUi();
    }

    public static boolean isStartAlignedTitle() {
        return newUi();
    }

    public static boolean isStartAlignTitle() {
        return newUi();
    }

    public static boolean useStartAlignedTitle() {
        return newUi();
    }

    public static boolean isCenteredTitle() {
        return !newUi();
    }

    public static boolean isCentered() {
        return !newUi();
    }

    public static boolean isGuideStyle() {
        return newUi();
    }

    public static boolean isAnimationStyle() {
        return !newUi();
    }

    public static boolean isGuideRequired() {
        return newUi();
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout() {
        return isRtl();
    }

    // --- features of the build ---

    public static boolean isFeedbackDisabled() {
        return !BuildConfigHelper.isSupportFeedback();
    }

    public static boolean isFeedbackHidden() {
        return !BuildConfigHelper.isSupportFeedback();
    }

    public static boolean isKnowledgeEnabled() {
        return BuildConfigHelper.isChinaRegion();
    }

    public static boolean isLocationChangeAllowed() {
        return !AppIdUtil.isHideRegionSelectEntry();
    }

    public static boolean useAlternateRegisterButton() {
        return AppIdUtil.isShanDongUnicom();
    }

    public static boolean isAppServiceSupported() {
        return AppIdUtil.isSupportNas();
    }

    public static boolean isSpecialDevice() {
        return BuildConfigHelper.isOnlyOkc();
    }

    public static boolean hasPresetServer() {
        return !BuildConfigHelper.isCommon();
    }

    public static boolean isGatewayBound() {
        return !TextUtils.isEmpty(PreferenceStore.getString("mac"));
    }
}
