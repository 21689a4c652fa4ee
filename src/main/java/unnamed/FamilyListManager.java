/*
 * Builds the list of families shown to the user, each a FamilyItem with device, admin, ONT, AP and
 * member data. loadFamilies always starts from the network family query. Only when that query
 * fails with 404 does it fall back to a login-status check, which stores the bound gateway list
 * and rebuilds items from it plus the family cache. One shared list is cleared and refilled on
 * every load and handed to the callback. The per-item fill calls are asynchronous, so items can
 * still change after the callback has the list. Several paths also set or clear a stored
 * device-fault flag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.FamilyItem;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class FamilyListManager {
    private static final String TAG = "uj6";

    /**
     * Error code from the family query that switches loading to the bound-family fallback.
     */
    public static final String ERROR_CODE_NOT_FOUND = "404";

    private static final String ERROR_CODE_OFFLINE = "020";

    private final Context context;

    /**
     * Reused across loads and passed to callers by reference. A later load clears the list an
     * earlier caller may still hold.
     */
    private final List<FamilyItem> familyItems = new ArrayList<>();

    public FamilyListManager(Context context) {
        this.context = context;
    }

    /**
     * Searches the account-scoped "familyInfo" JSON cache for the matching device. It returns an
     * empty string when nothing is cached or no entry matches.
     */
    private String getOntTypeByDeviceId(String deviceId) {
        String oId = AppSharedPreferences.getString(AppSharedPreferences.getAccountKey("familyInfo"));
        if (TextUtils.isEmpty(oId)) {
            return "";
        }
        List<FamilyItem> objectList = JsonParser.parseList(oId, FamilyItem.class);
        for (FamilyItem oInfo : objectList) {
            if (TextUtils.equals(deviceId, oInfo.getDeviceId())) {
                return oInfo.getOntType();
            }
        }
        return "";
    }

    /**
     * Rebuilds items from the stored "bindFamilyList". Gateways with no cached FamilyBean are
     * skipped. Admin status means the gateway's manager account equals the stored user account.
     */
    private void loadBoundFamilies(Callback<List<FamilyItem>> resultCallback) {
        familyItems.clear();
        String boundFamilyListJson = AppSharedPreferences.getString("bindFamilyList");

        List<GatewayInfo> boundFamilyList = JsonUtil.parseArray(boundFamilyListJson, GatewayInfo.class);
        // A missing or empty stored list is delivered as an empty result, not an error.
        if (boundFamilyList == null || boundFamilyList.isEmpty()) {
            resultCallback.handle(familyItems);
            return;
        }

        for (GatewayInfo bindFamily : boundFamilyList) {
            String deviceId = bindFamily.getDeviceId();
            FamilyBean familyBean = DataHolder.getInstance().getFamilyCache().getFamilyBean(deviceId);
            if (familyBean == null) {
                continue;
            }
            boolean isAdmin = StringUtils.equals(bindFamily.getManagerAccount(), AppSharedPreferences.getString("userAccount"));

            FamilyItem familyItem = new FamilyItem(deviceId, familyBean.getFamilyName(), familyBean.getFamilyId(), isAdmin);
            familyItems.add(familyItem);
            // These three fills run asynchronously, so the callback below can fire before they set
            // ONT, AP or member fields.
            fillOntInfo(familyItem);
            fillApInfo(familyItem);
            fillMemberCount(familyItem);
        }
        resultCallback.handle(familyItems);
    }

    private void loadFamilyInfoFromNetwork(Callback<List<FamilyItem>> resultCallback) {
        ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(List<FamilyInfo> familyInfoList) {
                // Any successful response clears the fault flag unless the login is local.
                if (!LoginUtil.isLocalLogin()) {
                    AppSharedPreferences.setBoolean("isNceFault", false);
                }
                // Passing null only refreshes the stored bound list. It does not trigger a second
                // load.
                refreshLoginStatus(null);

                familyItems.clear();
                if (familyInfoList == null || familyInfoList.isEmpty()) {
                    resultCallback.handle(familyItems);
                    return;
                }

                for (FamilyInfo familyInfo : familyInfoList) {
                    // The MAC serves as the item's device ID, so entries without one are dropped.
                    if (TextUtils.isEmpty(familyInfo.getMac())) {
                        continue;
                    }
                    List<MemberInfo> memberInfoList = familyInfo.getMemberInfoList();
                    saveMemberContact(memberInfoList);
                    boolean isAdmin = StringUtils.equals(familyInfo.getAdminAccount(), AppSharedPreferences.getString("userAccount"));

                    FamilyItem familyItem = new FamilyItem(familyInfo.getMac(), familyInfo.getFamilyName(),
                        familyInfo.getFamilyID(), isAdmin);
                    familyItem.setOntName(familyInfo.getModel());
                    familyItem.setOntStatus(familyInfo.getState());
                    // The model falls back in three steps: the reported model, then a type derived
                    // from the MAC, then the cached ONT type. If all three are empty, the type
                    // ends up as an empty string.
                    String model;
                    if (TextUtils.isEmpty(familyInfo.getModel())) {
                        model = DeviceUtil.getDeviceTypeByMac(familyInfo.getMac());
                    } else {
                        model = familyInfo.getModel();
                    }

                    if (TextUtils.isEmpty(model)) {
                        model = getOntTypeByDeviceId(familyInfo.getMac());
                    }
                    familyItem.setOntType(model);
                    // A null member list counts as zero members.
                    familyItem.setMemberCount(memberInfoList == null ? 0 : memberInfoList.size());
                    familyItem.setFamilyName(familyInfo.getFamilyName());
                    familyItem.setBindType(familyInfo.getBindType());

                    familyItems.add(familyItem);
                    // ONT name and status come from the response here, so only AP counts are
                    // fetched.
                    fillApInfo(familyItem);
                }
                resultCallback.handle(familyItems);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "initFamilyDataNew queryFamilyInfoList ActionException %s", e.toString());
                // A 404 falls back to the login check and then the bound-family path, which reuses
                // this callback. Any other error starts a fault check on the stored MAC and passes
                // the error on.
                if (ERROR_CODE_NOT_FOUND.equals(e.getErrorCode())) {
                    refreshLoginStatus(resultCallback);
                } else {
                    notifyDeviceFault(AppSharedPreferences.getString("mac"));
                    resultCallback.exception(e);
                }
            }
        });
    }

    private void fillApInfo(FamilyItem familyItem) {
        // Only the masked name is logged. The callback writes counts into the item whenever the
        // request answers, possibly after delivery.
        String hiddenOntName = SecurityUtils.hidePart(familyItem.getOntName());
        LanDeviceManager.getInstance().request(familyItem.getDeviceId(), new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap, boolean fromCache, boolean hasNewData) {
                Logger.verbose(TAG, "getApListInfo %s callback", hiddenOntName);
                familyItem.setOnlineApNum(lanDeviceWrap.getOnlineApNum());
                familyItem.setAllApNum(lanDeviceWrap.getAllApDevice().size());
                familyItem.setOnlineStaNum(lanDeviceWrap.getOnlineStaNum());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryLanDeviceManufacturingInfoList e %s", e.toString());
            }
        });
    }

    private void fillMemberCount(FamilyItem familyItem) {
        ModuleFactory.getUserSDKService().getUserInfoListByGateway(familyItem.getDeviceId(), new Callback<List<MemberInfo>>() {
            @Override
            public void handle(List<MemberInfo> memberInfoList) {
                // A null list leaves the previous member count untouched.
                if (memberInfoList != null) {
                    familyItem.setMemberCount(memberInfoList.size());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getFamilyMembers getUserInfoListByGateway ActionException %s", e.toString());
            }
        });
    }

    /**
     * A null callback means only the stored bound list is refreshed. The list is stored only when
     * a user bean with a bind-family map exists.
     */
    private void refreshLoginStatus(final Callback<List<FamilyItem>> resultCallback) {
        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult isLoginedResult) {
                if (DataHolder.getInstance().getUserBean() != null
                        && DataHolder.getInstance().getUserBean().getBindFamilyMap() != null) {
                    AppSharedPreferences.setString("bindFamilyList", JSON.toJSONString(isLoginedResult.getLoginInfo().getGatewayInfoList()));
                }
                if (resultCallback != null) {
                    loadBoundFamilies(resultCallback);
                }
            }

            @Override
            public void uncheckedHandle() {
                Logger.error(TAG, "queryLoginStatus failed");
                if (resultCallback != null) {
                    // A failed login check is reported as error code "-7".
                    resultCallback.exception(new ActionException("-7"));
                }
            }

            @Override
            public void exception(ActionException invokeResponse) {
                if (resultCallback != null) {
                    resultCallback.exception(invokeResponse);
                }
                // A login-check error always opens the login screen, whether or not a callback was
                // given.
                ActivityUtil.gotoLoginActivity(context);
            }
        });
    }

    private void fillOntInfo(FamilyItem familyItem) {
        // On success, clears the fault flag for non-local logins and marks the ONT online with its
        // name and product class. A null result leaves the item unchanged.
        SystemInfoManager.getInstance().request(familyItem.getDeviceId(), new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
            @Override
            public void handle(SystemInfo systemInfo, boolean fromCache, boolean hasNewData) {
                if (!LoginUtil.isLocalLogin()) {
                    AppSharedPreferences.setBoolean("isNceFault", false);
                }
                if (systemInfo == null) {
                    return;
                }
                familyItem.setOntName(systemInfo.getDevName());
                familyItem.setOntStatus("ONLINE");
                familyItem.setOntType(systemInfo.getProductClass());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getOntInfo getSystemInfo exception e %s", e.toString());
                String errorCode = e.getErrorCode();
                // Error code "020" marks the ONT offline. Every error, "020" included, also starts
                // a fault check.
                if (!TextUtils.isEmpty(errorCode) && "020".equals(errorCode)) {
                    familyItem.setOntStatus("OFFLINE");
                }
                notifyDeviceFault(familyItem.getDeviceId());
            }
        });
    }

    /**
     * Finds the member whose account ID equals the stored "accountID" and saves that member's
     * non-empty phone and email. It stops after the first match, and empty fields keep their old
     * stored values.
     */
    private void saveMemberContact(List<MemberInfo> memberInfoList) {
        if (null == memberInfoList || memberInfoList.isEmpty()) {
            Logger.error(TAG, "memberInfoList is null");
            return;
        }

        String accountId = AppSharedPreferences.getString("accountID");
        for (MemberInfo memberInfo : memberInfoList) {
            if (!TextUtils.equals(accountId, memberInfo.getAccountId())) {
                continue;
            }

            if (!TextUtils.isEmpty(memberInfo.getPhone())) {
                AppSharedPreferences.setString("phone", memberInfo.getPhone());
            }

            if (!TextUtils.isEmpty(memberInfo.getEmail())) {
                AppSharedPreferences.setString("email", memberInfo.getEmail());
            }
            break;
        }
    }

    /**
     * Queries system info only to react to failure. Any error code except "-2" sets the fault
     * flag, and only the error path is handled here.
     */
    public void notifyDeviceFault(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.error(TAG, "deviceId is NULL");
            return;
        }
        ModuleFactory.getSDKService().getSystemInfo(deviceId, new CommonCallbackUtil.CommonCallback<SystemInfo>() {
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "notifyServiceException", e);
                if (!TextUtils.equals(e.getErrorCode(), "-2")) {
                    // 设备故障
                    AppSharedPreferences.setBoolean("isNceFault", true);
                }
            }
        });
    }

    /**
     * The network query is always the entry point. The bound-family path is reached only through
     * its 404 fallback.
     */
    public void loadFamilies(final Callback<List<FamilyItem>> resultCallback) {
        loadFamilyInfoFromNetwork(resultCallback);
    }
}
