/*
 * Builds the list of home gateways (families) shown in a pull-to-refresh list and keeps its rows
 * current as background queries return. load asks the user SDK for family info, and each entry
 * with a MAC becomes a row. On a 404 error the code instead re-checks login, caches the bound
 * gateway list in preferences and rebuilds rows from that cache plus DataHolder family data. The
 * subclass creates rows through createItem. Rows go into one shared list that is cleared on each
 * build and handed to the callback, then patched in place by LAN, ONT and member queries that each
 * call adapter.notifyItemChanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.FamilyItem;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.InvalidDialogActivity;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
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

public abstract class FamilyInfoListLoader {
    /**
     * Error code from queryFamilyInfoList that switches loading to the login-check fallback
     * instead of reporting the error.
     */
    public static final String NOT_FOUND_CODE = "404";

    private static final String TAG = "h48";

    /**
     * Error code from the system-info query that marks a gateway OFFLINE.
     */
    private static final String OFFLINE_CODE = "020";

    private final Context context;

    /**
     * Shared row list; the same instance is passed to every load callback and cleared before each
     * rebuild, so a caller holding it sees later loads replace its contents.
     */
    private final List<FamilyListItem> items = new ArrayList<>();

    private final PullRefreshAdapter adapter;

    public FamilyInfoListLoader(Context context, PullRefreshAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Results arrive asynchronously through callback, as either handle with the rows or exception.
     */
    public void load(Callback<List<FamilyListItem>> callback) {
        queryFamilies(callback);
    }

    /**
     * Supplied by the subclass to wrap a FamilyItem in a list row with its view holder factory.
     */
    protected abstract FamilyListItem createItem(FamilyItem item);

    /**
     * Fallback builder that reads gateways from the bindFamilyList preference written by
     * refreshLoginState. A gateway is skipped when DataHolder has no FamilyBean for its device id,
     * so rows appear only for families already known locally. Each row fires ONT, LAN and member
     * queries whose results arrive after callback.handle has returned.
     */
    private void loadBoundFamilies(Callback<List<FamilyListItem>> callback) {
        items.clear();
        List<GatewayInfo> familyInfoList =
                JsonUtil.parseArray(AppSharedPreferences.getString("bindFamilyList"), GatewayInfo.class);

        // A null or empty parsed list still reports success, with an empty row list.
        if (familyInfoList == null || familyInfoList.isEmpty()) {
            callback.handle(items);
            return;
        }
        for (GatewayInfo familyInfo : familyInfoList) {
            String ontMac = familyInfo.getDeviceId();
            FamilyBean familyBean = DataHolder.getInstance().getFamilyData().getFamilyBean(ontMac);

            if (familyBean == null) {
                continue;
            }

            // Ownership means the gateway's manager account equals the user account stored in
            // preferences.
            boolean isOwner = StringUtils.equals(familyInfo.getManagerAccount(),
                    AppSharedPreferences.getString("userAccount"));

            FamilyItem item = new FamilyItem(ontMac, familyBean.getFamilyName(), familyBean.getFamilyId(), isOwner);
            FamilyListItem fitem = createItem(item);
            items.add(fitem);
            loadOntInfo(fitem);
            loadLanInfo(fitem);
            loadMembers(fitem);
        }
        callback.handle(items);
    }

    /**
     * Checks the login state and, on success, serialises the gateway list with fastjson2 into
     * bindFamilyList. With a null callback it only refreshes that cache; with a callback it goes
     * on to rebuild rows from it.
     */
    private void refreshLoginState(final Callback<List<FamilyListItem>> loadCallback) {
        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult loginedResult) {
                List<GatewayInfo> infoList = loginedResult.getLoginInfo().getGatewayInfoList();
                String familyList = com.alibaba.fastjson2.JSON.toJSONString(infoList);
                AppSharedPreferences.setString("bindFamilyList", familyList);

                if (loadCallback != null) {
                    loadBoundFamilies(loadCallback);
                }
            }

            @Override
            public void exception(ActionException e) {
                // Reports to the loader's caller if there is one, then sends the user to the login
                // screen in both cases.
                if (loadCallback != null) {
                    loadCallback.exception(e);
                }
                ActivityUtil.gotoLoginActivity(context);
            }

            @Override
            public void uncheckedHandle() {
                // This path opens InvalidDialogActivity and notifies no callback, so a caller
                // waiting on loadCallback gets no answer here.
                final Intent intent = new Intent(context, InvalidDialogActivity.class);
                context.startActivity(intent);
            }
        });
    }

    private void queryFamilies(final Callback<List<FamilyListItem>> loadCallback) {
        Callback<List<FamilyInfo>> callback = new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(List<FamilyInfo> familyInfoList) {
                // Refreshes the cached bound-gateway list in the background without waiting for
                // it; the rows below are built from familyInfoList alone.
                refreshLoginState(null);

                items.clear();
                if (familyInfoList == null || familyInfoList.isEmpty()) {
                    loadCallback.handle(items);
                    return;
                }
                for (FamilyInfo fi : familyInfoList) {
                    // Entries with a null or empty MAC are skipped and never reach the row list.
                    if (TextUtils.isEmpty(fi.getMac())) {
                        continue;
                    }
                    boolean isOwner = StringUtils.equals(fi.getAdminAccount(),
                            AppSharedPreferences.getString("userAccount"));

                    FamilyItem item = new FamilyItem(fi.getMac(), fi.getFamilyName(), fi.getFamilyID(), isOwner);
                    item.setOntName(fi.getModel());
                    String state = fi.getState();
                    // Status is ONLINE only for an exact, case-sensitive "ONLINE" state; null,
                    // "online" or any other value becomes OFFLINE.
                    item.setOntStatus(TextUtils.equals(state, "ONLINE") ? "ONLINE" : "OFFLINE");
                    // Uses the model as the type when present, otherwise derives a type from the
                    // MAC.
                    item.setOntType(TextUtils.isEmpty(fi.getModel()) ? DeviceUtil.getDeviceTypeByMac(fi.getMac()) : fi.getModel());
                    // Member count comes straight from the listed members here, so loadMembers is
                    // not called on this path; only the LAN query is launched.
                    item.setMemberCount(fi.getMemberInfoList().size());

                    FamilyListItem fitem = createItem(item);
                    items.add(fitem);
                    loadLanInfo(fitem);
                }
                loadCallback.handle(items);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "initFamilyDataNew queryFamilyInfoList ActionException %s", e.toString());
                // Only error code 404 triggers the login-check fallback, which can still end in
                // loadBoundFamilies; every other error goes straight to the caller.
                if (NOT_FOUND_CODE.equals(e.getErrorCode())) {
                    refreshLoginState(loadCallback);
                } else {
                    loadCallback.exception(e);
                }
            }
        };
        ModuleFactory.getUserSDKService().queryFamilyInfoList(callback);
    }

    /**
     * Requests LAN device data for the row's device through LanDeviceManager and copies AP and
     * station counts into its FamilyItem; the ONT name is logged only in partly hidden form.
     */
    private void loadLanInfo(FamilyListItem listItem) {
        String hiddenName = SecurityUtils.hidePart(listItem.item.getOntName());
        Logger.verbose(TAG, "getApListInfo %s", hiddenName);
        Logger.verbose(TAG, "CLIENTID is empty? {%s},",
                StringUtils.isBlank(AppSharedPreferences.getString("clientId")));

        SdkCacheCaller.CallbackAdapter<LanDeviceWrap> caller = new SdkCacheCaller.CallbackAdapter<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap res, boolean isFromCache, boolean isCacheTriggeredReq) {
                Logger.verbose(TAG, "getApListInfo %s callback", hiddenName);
                // The total AP count is the size of the full AP device list and the online counts
                // come from the result; the cache flags are ignored, so every delivery overwrites
                // the row and redraws it.
                listItem.item.setOnlineApNum(res.getOnlineApNum());
                listItem.item.setAllApNum(res.getAllApDevice().size());
                listItem.item.setOnlineStaNum(res.getOnlineStaNum());
                adapter.notifyItemChanged(listItem);
            }

            @Override
            public void exception(ActionException e) {
                // Failures are only logged; the row keeps its previous counts and is not redrawn.
                Logger.error(TAG, "queryLanDeviceManufacturingInfoList e %s", e.toString());
            }
        };

        LanDeviceManager.getInstance().request(listItem.item.getDeviceId(), caller);
    }

    /**
     * Used only in the fallback path; replaces the member count with the size of the member list
     * returned for the row's device.
     */
    private void loadMembers(FamilyListItem item) {
        Callback<List<MemberInfo>> callback = new Callback<List<MemberInfo>>() {
            @Override
            public void handle(List<MemberInfo> memberInfoList) {
                // A null list leaves the count unchanged, but the row is still redrawn.
                if (memberInfoList != null) {
                    item.item.setMemberCount(memberInfoList.size());
                }
                adapter.notifyItemChanged(item);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getFamilyMembers getUserInfoListByGateway ActionException %s", e.toString());
            }
        };

        ModuleFactory.getUserSDKService().getUserInfoListByGateway(item.item.getDeviceId(), callback);
    }

    /**
     * Fetches system info for the row's device; a result marks it ONLINE and overwrites its name
     * and type with the device name and product class.
     */
    private void loadOntInfo(FamilyListItem item) {
        SdkCacheCaller.CallbackAdapter<SystemInfo> caller = new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
            @Override
            public void handle(SystemInfo res, boolean isFromCache, boolean isCacheTriggeredReq) {
                // A null result is ignored and does not redraw the row.
                if (res == null) {
                    return;
                }
                item.item.setOntName(res.getDevName());
                item.item.setOntStatus("ONLINE");
                item.item.setOntType(res.getProductClass());
                adapter.notifyItemChanged(item);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getOntInfo getSystemInfo exception e %s", e.toString());
                String code = e.getErrorCode();
                // Only error code 020 changes the status to OFFLINE; other errors keep the current
                // status, but the row is redrawn in both cases.
                if (!TextUtils.isEmpty(code) && OFFLINE_CODE.equals(code)) {
                    item.item.setOntStatus("OFFLINE");
                }
                adapter.notifyItemChanged(item);
            }
        };
        SystemInfoManager.getInstance().request(item.item.getDeviceId(), caller);
    }

    /**
     * List row that carries a FamilyItem; the loader's callbacks mutate that item in place and
     * then ask the adapter to redraw this row object.
     */
    public static class FamilyListItem extends ListItem {
        protected FamilyItem item;

        public FamilyListItem(FamilyItem item, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.item = item;
        }

        public FamilyItem getItem() {
            return item;
        }

        public void setItem(FamilyItem item) {
            this.item = item;
        }
    }
}
