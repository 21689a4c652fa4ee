/*
 * Builds the family (gateway) entries for a pull-refresh list and hands them to a callback. load
 * asks the user service for the families. Each family with a MAC becomes an item made by the
 * subclass's createItem. The callback fires once processedCount reaches familyCount, which counts
 * skipped families and those whose gateway-name query returns. On a "404" error it checks the
 * login instead. If the login holds, it saves the bound gateway list and rebuilds the entries from
 * cached family data; that callback fires right away, and system-info, LAN and member queries fill
 * the items in later through adapter.notifyItemChanged. The items list and both counters are
 * shared by all these paths and reused on every load.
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
import com.huawei.netopen.common.utils.app.AppIdUtil;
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

public abstract class FamilyListLoader {
    private static final String TAG = "d4e";

    /**
     * loadSystemInfo treats this error code as meaning the gateway is offline.
     */
    private static final String OFFLINE_ERROR_CODE = "020";

    /**
     * Only items at positions 0 to 9 get an automatic AP refresh while the list is built; later
     * items need an explicit refreshApInfo call.
     */
    private static final int MAX_LAN_QUERY_SIZE = 10;

    private final Context context;

    private final PullRefreshAdapter adapter;

    /**
     * The same list instance goes to every callback, so changes made after the callback by
     * asynchronous updates show up in what the caller holds.
     */
    private final List<FamilyListItem> items = new ArrayList<>();

    /**
     * This is the number of families in the latest query, and it is the target processedCount must
     * reach before the callback fires.
     */
    private int familyCount;

    /**
     * Reset to 0 when it reaches familyCount, so the next load starts counting from zero.
     */
    private int processedCount;

    public FamilyListLoader(Context context, PullRefreshAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public void load(Callback<List<FamilyListItem>> callback) {
        queryFamilies(callback);
    }

    private void queryFamilies(final Callback<List<FamilyListItem>> callback) {
        ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(List<FamilyInfo> familyInfoList) {
                // The list is cleared before the empty check, so an empty or null result reports
                // an empty list, not stale entries.
                items.clear();
                if(familyInfoList == null || familyInfoList.isEmpty()) {
                    callback.handle(items);
                    return;
                }
                // The target includes families that are skipped below for having no MAC, because
                // those also increase processedCount.
                familyCount = familyInfoList.size();
                DeviceUtil.clearOntNameCache();
                for (FamilyInfo familyInfo : familyInfoList) {
                    if(TextUtils.isEmpty(familyInfo.getMac())) {
                        // MAC为空的家庭组不加入列表
                        processedCount++;
                        // If the last family to be counted is a skipped one, the callback fires
                        // from here.
                        if(processedCount == familyCount) {
                            processedCount = 0;
                            callback.handle(items);
                        }
                        continue;
                    }

                    saveMemberContact(familyInfo.getMemberInfoList());
                    // The user is a super user when the family's admin account equals the stored
                    // "userAccount".
                    boolean isSuperUser = StringUtils.equals(familyInfo.getAdminAccount(), AppSharedPreferences.getString("userAccount"));
                    // The MAC fills both the device id and the name slot until a later query
                    // replaces them.
                    FamilyItem familyItem = new FamilyItem(familyInfo.getMac(), familyInfo.getMac(), familyInfo.getFamilyID(), isSuperUser);
                    fillItem(familyItem, familyInfo);
                    FamilyListItem item = createItem(familyItem);
                    items.add(item);

                    // The item was just added, so refreshLanInfo refreshes position size-1, which
                    // is this item.
                    refreshLanInfo();
                    // 请求完家庭列表详情再缓存ontName
                    DeviceUtil.cacheOntName(familyInfo.getMac(), familyInfo.getMac());
                    // Online families, when this app-id check passes, are counted only when their
                    // gateway-name query returns. For example, with 3 families where one is
                    // offline, the offline one is counted here, and the callback fires after both
                    // name queries come back.
                    if(AppIdUtil.isWeFttr() && TextUtils.equals(familyInfo.getState(), "ONLINE")) {
                        // 查询用户自定义后的网关名称
                        item.getItem().setNickName(familyInfo.getMac());
                        loadGatewayName(item, callback);
                    } else {
                        // 无需查询网关名称，直接计数
                        processedCount++;
                        if(processedCount == familyCount) {
                            processedCount = 0;
                            callback.handle(items);
                        }
                    }
                }
            }
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "initFamilyDataNew queryFamilyInfoList ActionException %s", e.toString());
                // 404之外的错误不autoLogin
                if ("404".equals(e.getErrorCode())) {
                    reloginThenLoad(callback);
                } else{
                    callback.exception(e);
                }
            }
        });
    }

    /**
     * Rebuilds the entries from the gateway JSON that reloginThenLoad saved and from cached family
     * beans. A gateway with no cached bean is skipped. The callback fires right after the loop,
     * before any of the started queries finish.
     */
    private void loadBoundFamilies(final Callback<List<FamilyListItem>> callback){
        items.clear();
        String bindFamilyListJson = AppSharedPreferences.getString("bindFamilyList");
        List<GatewayInfo> gatewayInfoList = JsonUtil.parseArray(bindFamilyListJson, GatewayInfo.class);

        if (gatewayInfoList == null || gatewayInfoList.isEmpty()){
            callback.handle(items);
            return;
        }
        for (GatewayInfo gatewayInfo: gatewayInfoList) {
            String gatewayId = gatewayInfo.getDeviceId();
            FamilyBean familyBean = DataHolder.getInstance().getFamilyCache().getFamilyBean(gatewayId);
            if (familyBean == null){
                continue;
            }
            boolean isSuperUser = StringUtils.equals(gatewayInfo.getManagerAccount(), AppSharedPreferences.getString("userAccount"));
            FamilyItem familyItem = new FamilyItem(gatewayId, familyBean.getFamilyName(), familyBean.getFamilyId(), isSuperUser);
            familyItem.setFamilyName(familyBean.getFamilyName());

            FamilyListItem item = createItem(familyItem);
            items.add(item);
            //家庭组的设备信息每个都查询一次
            loadSystemInfo(item);
            refreshLanInfo();
            loadMembers(item);
        }
        callback.handle(items);
    }


    /**
     * The model fills both ontName and ontType. Any state other than "ONLINE" becomes "OFFLINE".
     * The member count is left unchanged when the member list is null.
     */
    private void fillItem(FamilyItem familyItem, FamilyInfo familyInfo) {
        familyItem.setOntName(familyInfo.getModel());
        familyItem.setOntStatus(TextUtils.equals(familyInfo.getState(), "ONLINE") ? "ONLINE" : "OFFLINE");
        familyItem.setOntType(familyInfo.getModel());
        familyItem.setFamilyName(familyInfo.getFamilyName());
        //家庭成员数
        if (familyInfo.getMemberInfoList() != null) {
            familyItem.setMemberCount(familyInfo.getMemberInfoList().size());
        }
    }
    /**
     * With 11 items, size 11 is above 10, so no refresh happens; with 10 items, position 9 is
     * refreshed.
     */
    private void refreshLanInfo() {
        if(items.size() <= MAX_LAN_QUERY_SIZE) {
            refreshApInfo(items.size() -1, new CommonCallbackUtil.CommonCallback<>());
        }
    }

    /**
     * 刷新组网下的ap信息
     * @param position 用于更新listItem的position
     * @param callback 完成后回调
     */
    public void refreshApInfo(final int position, final Callback<Integer> callback) {
        // An out-of-range position returns its own number to the callback at once, without
        // querying anything.
        if(position >= items.size() || position < 0) {
            callback.handle(position);
            return;
        }
        final FamilyListItem familyListItem = items.get(position);
        // The masked name is used only in log output.
        final String name = SecurityUtils.hidePart(familyListItem.getItem().getOntName());
        LanDeviceManager.getInstance().forceUpdate(familyListItem.getItem().getDeviceId(), new SdkCacheCaller.NamedCallback<LanDeviceWrap>(TAG) {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                Logger.verbose(TAG, "getApListInfo %s callback", name);
                // The item's AP and station counts come from the forced LAN update, then its row
                // is redrawn.
                familyListItem.getItem().setOnlineApNum(lanDeviceWrap.getOnlineApNum());
                familyListItem.getItem().setAllApNum(lanDeviceWrap.getAllApDevice().size());
                familyListItem.getItem().setOnlineStaNum(lanDeviceWrap.getOnlineStaNum());
                adapter.notifyItemChanged(familyListItem);
                callback.handle(position);
            }

            @Override
            public void exception(ActionException e) {
                // An error still reports the position, so a caller waiting for the callback is not
                // left hanging.
                Logger.error(TAG, "queryLanDeviceManufacturingInfoList e %s", e.toString());
                callback.handle(position);
            }
        });
    }

    /**
     * Replaces the member count with the gateway's current member list and redraws the row. An
     * error is only logged, and the item stays as it was.
     */
    private void loadMembers(final FamilyListItem familyListItem) {
        ModuleFactory.getUserSDKService().getUserInfoListByGateway(familyListItem.getItem().getDeviceId(), new Callback<List<MemberInfo>>() {
            @Override
            public void handle(List<MemberInfo> memberInfoList) {
                if(memberInfoList != null) {
                    familyListItem.getItem().setMemberCount(memberInfoList.size());
                }
                adapter.notifyItemChanged(familyListItem);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getFamilyMembers getUserInfoListByGateway ActionException %s", e.toString());
            }
        });
    }

    /**
     * There are three outcomes: a valid login rebuilds from bound gateways, an unchecked result
     * opens InvalidDialogActivity, and an error goes to the login screen. The load callback is
     * called only in the first case.
     */
    private void reloginThenLoad(final Callback<List<FamilyListItem>> callback) {
        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult o) {
                // Saved here so that loadBoundFamilies can read the same list back from
                // preferences.
                AppSharedPreferences.setString("bindFamilyList", com.alibaba.fastjson2.JSON.toJSONString(o.getLoginInfo().getGatewayInfoList()));
                loadBoundFamilies(callback);
            }

            @Override
            public void uncheckedHandle() {
                Intent intent = new Intent(context, InvalidDialogActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void exception(ActionException exception) {
                ActivityUtil.gotoLoginActivity(context);
            }
        });
    }

    /**
     * A result marks the item ONLINE with its device name and product class, while a null result
     * is ignored. On an error, code "020" sets OFFLINE, other codes keep the status, and the row
     * is redrawn either way.
     */
    private void loadSystemInfo(final FamilyListItem familyListItem) {
        SystemInfoManager.getInstance().request(familyListItem.getItem().getDeviceId(), new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
            @Override
            public void handle(SystemInfo systemInfo, boolean isFromSdk, boolean matched) {
                if (systemInfo == null) {
                    return;
                }
                familyListItem.getItem().setOntName(systemInfo.getDevName());
                familyListItem.getItem().setOntStatus("ONLINE");
                familyListItem.getItem().setOntType(systemInfo.getProductClass());
                adapter.notifyItemChanged(familyListItem);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getOntInfo getSystemInfo exception e %s", e.toString());
                String code = e.getErrorCode();
                if(!TextUtils.isEmpty(code) && OFFLINE_ERROR_CODE.equals(code)) {
                    familyListItem.getItem().setOntStatus("OFFLINE");
                }
                adapter.notifyItemChanged(familyListItem);
            }
        });
    }

    /**
     * Success and failure both count the family as processed. An empty name keeps the MAC nickname
     * set by the caller, and a non-empty name also replaces the cached ontName.
     */
    private void loadGatewayName(final FamilyListItem familyListItem, final Callback<List<FamilyListItem>> callback) {
        ModuleFactory.getSDKService().getGatewayName(familyListItem.getItem().getDeviceId(), new Callback<String>() {
            @Override
            public void handle(String gatewayName) {
                Logger.verbose(TAG, "queryOntName callback success");
                if (!TextUtils.isEmpty(gatewayName)) {
                    familyListItem.getItem().setNickName(gatewayName);
                    DeviceUtil.cacheOntName(familyListItem.getItem().getDeviceId(), gatewayName);
                }
                processedCount++;
                if(processedCount == familyCount) {
                    processedCount = 0;
                    callback.handle(items);
                }
            }

            @Override
            public void exception(ActionException e) {
                processedCount++;
                if(processedCount == familyCount) {
                    processedCount = 0;
                    callback.handle(items);
                }
                Logger.error(TAG, "queryOntName e %s", e.toString());
            }
        });
    }

    /**
     * Stores the phone and email of the member whose accountId matches the stored "accountID". The
     * loop stops at the first match, and empty fields keep the values already saved.
     */
    private void saveMemberContact(List<MemberInfo> memberInfoList) {
        if(memberInfoList == null || memberInfoList.isEmpty()) {
            Logger.error(TAG, "memberInfoList is null");
            return;
        }
        String curAccountId = AppSharedPreferences.getString("accountID");
        // 根据当前用户的accountId保存信息
        for (MemberInfo memberInfo : memberInfoList) {
            // 找到当前登录的用户
            if(!TextUtils.equals(curAccountId, memberInfo.getAccountId())) {
                continue;
            }
            // 保存用户信息
            if(!TextUtils.isEmpty(memberInfo.getPhone())) {
                AppSharedPreferences.setString("phone", memberInfo.getPhone());
            }
            if(!TextUtils.isEmpty(memberInfo.getEmail())) {
                AppSharedPreferences.setString("email", memberInfo.getEmail());
            }
            break;
        }
    }
    
    /**
     * Subclasses build the list entry, which includes choosing its view-holder factory.
     */
    protected abstract FamilyListItem createItem(FamilyItem familyItem);
    
    /**
     * A list row that wraps one FamilyItem, which the loader changes in place and then redraws
     * through the adapter.
     */
    public static class FamilyListItem extends ListItem {

        private FamilyItem item;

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
