/*
 * Shows the home card for the selected family gateway: its name, online state, Wi-Fi quality, an
 * optional NAS card and a list to switch families. When the user is logged in, refreshView loads
 * the family list, sorts it and picks the family whose member id equals the stored "mac"
 * preference. bindCurrentFamily and applyCurrentFamily then write that family's identifiers into
 * preferences and load its feature list. Feature loading starts a chain of NAS checks: cloud flag,
 * storage feature, device storage status, then SSD status. Results are cached in PreferenceStore
 * under keys suffixed with the gateway mac, and in familyStatusMap, which is stored under the
 * account id.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import com.huawei.netopen.homenetwork.home.ui.LinkHomeNetworkActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.home.entry.WiFiQuality;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.login.activity.SelectBindingModeActivity;
import com.huawei.netopen.homenetwork.login.registerv6.data.delegate.SearchGatewayDelegate;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.homenetwork.main.GatewayInfoManager;
import com.huawei.netopen.common.ui.adapter.LineGridView;
import com.huawei.netopen.homenetwork.setting.activity.MyFamilyV2Activity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.nas.pojo.StorageDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppModeHelper;
import unnamed.DeviceCapability;
import unnamed.FamilyCard;
import unnamed.FamilyCardAdapter;
import unnamed.FamilyCardHelper;
import unnamed.PreferenceStore;
import unnamed.WifiQualityManager;

public class LinkHomeOntListFragment extends Fragment
{
    private static final String LOG_TAG = LinkHomeOntListFragment.class.getSimpleName();

    /**
     * Vertical offset in pixels of the family popup below its anchor, ontNumberText.
     */
    private static final int POPUP_OFFSET_Y = 50;

    /**
     * Negative horizontal offset, which shifts the family popup to the left of its anchor.
     */
    private static final int POPUP_OFFSET_X = -25;

    /**
     * Applied to familyArrow's scaleY while the family popup is open so the arrow points the other
     * way; SCALE_NORMAL restores it.
     */
    private static final float SCALE_FLIP = -1f;

    private static final float SCALE_NORMAL = 1f;

    /**
     * Window alpha applied while the family popup is shown; the popup's dismiss listener sets it
     * back to 1.
     */
    private static final float DIM_ALPHA = 0.95f;

    /**
     * Preference flag set by hidePopTip; once true, loadFamilyList stops scheduling the home pop
     * tip.
     */
    private static final String HOME_POP_TIP_KEY = "isCloseHomePopTip";

    private static final long POP_TIP_DELAY_MS = 1000L;

    private View rootView;

    /**
     * Sorted families from the last successful load; popup selection indexes refer to this list.
     */
    private List<FamilyItem> familyItems = new ArrayList<>();

    /**
     * Null until initDefaultFamily finds a match or the user picks a family in the popup; many
     * methods read it without a null check.
     */
    private FamilyItem currentFamily;

    private TextView onlineStateText;

    private TextView nasOnlineText;

    private TextView qualityText;

    /**
     * Starts as GOOD, so the quality text reads "excellent" before any query returns.
     */
    private WiFiQuality networkQuality = WiFiQuality.GOOD;

    private TextView homeNameText;

    private ImageView ontIcon;

    private TextView ontNameText;

    private TextView ontNumberText;

    private HwButton addFttrButton;

    private RelativeLayout ontDetailLayout;

    private RelativeLayout nasDetailLayout;

    private RelativeLayout nasSection;

    private LinearLayout ontSection;

    private RelativeLayout bindLayout;

    private View statusBarView;

    private ImageView topLeftIcon;

    private ImageView familyArrow;

    private LinearLayout homeFrame;

    private LinearLayout ontLayout;

    private TextView modifyFamilyNameText;

    private LinearLayout homePopTipLayout;

    /**
     * Per gateway mac, whether a quality query was already issued; every family is reset to false
     * on each list load.
     */
    private HashMap<String, Boolean> queriedQualityMap = new HashMap<>();

    /**
     * Suffix for every per-gateway NAS key, so cached NAS state stays separate for each gateway.
     */
    private String currentMac;

    /**
     * Display name (name, or email if the name is empty), also used as the preference key that
     * holds the background drawable id.
     */
    private String currentFamilyName;

    private TextView nasNameText;

    private TextView nasMemoryText;

    private View offsiteWindow;

    private View nasOffsiteWindow;

    private ViewGroup contentView;

    private RefreshScrollView refreshContainer;

    /**
     * Non-null only while the popup is open; dismissFamilyPopup clears it.
     */
    private ListPopupWindow familyPopup;

    /**
     * Set in onCreateView and cleared in onResume, so the first resume after creating the view
     * skips a second refreshView.
     */
    private boolean viewCreated;

    /**
     * Maps gateway mac to "true"/"false" NAS presence and is saved under the account id after each
     * change; it is null until checkFttrStorageSupport loads it.
     */
    private Map<String, String> familyStatusMap;

    private LinearLayout appServiceLayout;

    private LineGridView familyCardList;

    private FamilyCardAdapter familyCardAdapter;

    /**
     * Backing list shared with familyCardAdapter and filled through FamilyCardHelper.bindCards.
     */
    private ArrayList<FamilyCard> familyCards = new ArrayList<>();

    /**
     * Value of the cloud feature "supportFttrStorage" that means support; a missing key compares
     * as not supported.
     */
    private static final String FTTR_SUPPORTED_VALUE = "1";

    private static final String FTTR_DEVICE_COUNT_TWO = "2";

    /**
     * Only user state 3 counts as logged in; any other state makes refreshView show the bind
     * prompt.
     */
    private boolean isLoggedIn()
    {
        Logger.debug(LOG_TAG, "UserState is %d", AppModeHelper.getInstance().getUserState());
        return AppModeHelper.getInstance().getUserState() == 3;
    }

    /**
     * Third step of the NAS chain. It caches the storage-service feature result per mac. False
     * hides the NAS card and records false. True moves on to the device storage query, but only
     * when a storage provider exists.
     */
    private void queryStorageSupport()
    {
        FeatureCapability.getInstance()
                .checkFeatureSupport("SUPPORT_STORAGE_SERVICE", new CallbackUtil.ResultCallback<Boolean>()
                {
                    @Override
                    public void handle(Boolean result)
                    {
                        Logger.info(LOG_TAG, "isSupportStorageCapability SUPPORT_STORAGE_SERVICE: %s", result);
                        PreferenceStore.putBoolean("isSupportNasDevice" + currentMac, result);
                        if (!result)
                        {
                            nasSection.setVisibility(View.INVISIBLE);
                            familyStatusMap.put(currentMac, Boolean.toString(false));
                            PreferenceStore.putMap(PreferenceStore.getString("accountID"), familyStatusMap);
                            return;
                        }

                        if (BaseApplication.getInstance().getStorageProvider() != null)
                        {
                            queryNasStorageStatus();
                        }
                    }

                    // A failure clears this gateway's NAS cache and records false but leaves the
                    // NAS card's visibility unchanged.
                    @Override
                    public void exception(ActionException e2)
                    {
                        Logger.error(LOG_TAG, "isSupportStorageCapability callbackFeatureCapability error: %s", e2.toString());
                        clearNasCache();
                        familyStatusMap.put(currentMac, Boolean.toString(false));
                        PreferenceStore.putMap(PreferenceStore.getString("accountID"), familyStatusMap);
                    }
                });
    }

    /**
     * Entry of the NAS chain, run when applyCurrentFamily's feature list has loaded. It reloads
     * familyStatusMap first because all later steps write into it. A stored false flag ends the
     * chain before any cloud query, so the cloud fetch runs only while the stored flag is true.
     */
    private void checkFttrStorageSupport()
    {
        familyStatusMap = PreferenceStore.getMap(PreferenceStore.getString("accountID"));
        boolean isSupportFttrStorage = PreferenceStore.getBoolean("supportFttrStorage");
        Logger.info(LOG_TAG, "is supportFttrStorage: %s", isSupportFttrStorage);
        if (!isSupportFttrStorage)
        {
            nasSection.setVisibility(View.INVISIBLE);
            familyStatusMap.put(currentMac, Boolean.toString(false));
            PreferenceStore.putMap(PreferenceStore.getString("accountID"), familyStatusMap);
            return;
        }

        // On Android 7.0 (API 24) and older, false is recorded without hiding the card.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)
        {
            Logger.info(LOG_TAG, "android version not support storage");
            familyStatusMap.put(currentMac, Boolean.toString(false));
            PreferenceStore.putMap(PreferenceStore.getString("accountID"), familyStatusMap);
            return;
        }

        CloudFeatureUtil.fetchCloudFeature(new Callback<Map<String, String>>()
        {
            @Override
            public void handle(Map<String, String> result)
            {
                // Refreshes both the global flag and the per-gateway cloud flag that
                // restoreNasState requires.
                boolean isSupportFttrStorage = TextUtils.equals(FTTR_SUPPORTED_VALUE, result.get("supportFttrStorage"));
                PreferenceStore.putBoolean("supportFttrStorage", isSupportFttrStorage);
                PreferenceStore.putBoolean("isSupportNasCloud" + currentMac, isSupportFttrStorage);
                Logger.info(LOG_TAG, "is supportFttrStorage: %s", isSupportFttrStorage);
                if (!isSupportFttrStorage)
                {
                    nasSection.setVisibility(View.INVISIBLE);
                    familyStatusMap.put(currentMac, Boolean.toString(false));
                    PreferenceStore.putMap(PreferenceStore.getString("accountID"), familyStatusMap);
                    return;
                }

                queryStorageSupport();
            }

            @Override
            public void exception(ActionException e1)
            {
                // The cache is cleared on every error; only error code "-3" keeps the card visible
                // and leaves the status map untouched.
                Logger.error(LOG_TAG, "callbackCommonCloudFeature error: %s", e1.toString());
                clearNasCache();
                //如果报-3时，不隐藏
                if (TextUtils.equals("-3", e1.getErrorCode()))
                {
                    return;
                }
                nasSection.setVisibility(View.INVISIBLE);
                familyStatusMap.put(currentMac, Boolean.toString(false));
                PreferenceStore.putMap(PreferenceStore.getString("accountID"), familyStatusMap);
            }
        });
    }

    /**
     * Registered by refreshView. It opens the family screen directly in rename mode, and
     * hidePopTip persists the tip as closed so it never reappears.
     */
    private void startFamilyNameEdit(View view)
    {
        Intent intent = new Intent(getActivity(), MyFamilyV2Activity.class);
        intent.putExtra("isOpenModifyName", true);
        startActivity(intent);
        hidePopTip();
    }

    private void resetArrowScale()
    {
        familyArrow.setScaleY(SCALE_NORMAL);
    }

    /**
     * Pull-to-refresh handler; passing true makes checkLoginStatus redraw the view and end the
     * refresh animation on success or failure.
     */
    private void refreshData()
    {
        checkLoginStatus(true);
    }

    /**
     * Clicking the family header opens the popup and flips the arrow; the popup's dismiss listener
     * flips it back.
     */
    private void onFamilyArrowClick(View view)
    {
        showFamilyPopup();
        familyArrow.setScaleY(SCALE_FLIP);
    }

    private void onLinkHomeNetworkClick(View view)
    {
        startActivity(new Intent(getActivity(), LinkHomeNetworkActivity.class));
    }

    /**
     * Passes false, unlike the NFC path, which passes true to jumpToNasPage.
     */
    private void onOntDetailClick(View view)
    {
        BaseApplication.getInstance().jumpToNasPage(getActivity(), false);
    }

    /**
     * Runs the same location, binding and search flow as onBindGatewayClick.
     */
    private void onAddFttrClick(View view)
    {
        onBindGatewayClick();
    }

    /**
     * Registered by bindClickListeners; refreshView later replaces it with startFamilyNameEdit,
     * which behaves the same.
     */
    private void onFamilyNameEditClick(View view)
    {
        Intent intent = new Intent(getActivity(), MyFamilyV2Activity.class);
        intent.putExtra("isOpenModifyName", true);
        startActivity(intent);
        hidePopTip();
    }

    private void onFamilyCardClick(FamilyCard card)
    {
        FamilyCardHelper.openFamilyCard(getActivity(), card);
    }

    /**
     * Sends the stored gateway mac; only a response whose "Status" is "0" counts as success, and
     * failures are only logged.
     */
    private void notifyNasStun()
    {
        Logger.info(LOG_TAG, "notifyNasStunInfo start");
        ModuleFactory.getUserSDKService()
                .notifyNasStunInfo(PreferenceStore.getString("mac"), new Callback<JSONObject>()
                {
                    @Override
                    public void handle(JSONObject result)
                    {
                        if (result == null || !TextUtils.equals(JsonUtil.optString(result, "Status"), "0"))
                        {
                            Logger.error(LOG_TAG, "notifyNasStunInfo failed or empty return");
                            return;
                        }

                        Logger.info(LOG_TAG, "notifyNasStunInfo success");
                    }

                    @Override
                    public void exception(ActionException e)
                    {
                        Logger.error(LOG_TAG, "notifyNasStunInfo error", e);
                    }
                });
    }

    /**
     * On success, sorting fills familyItems first, because resetQueriedFlags and initDefaultFamily
     * both read it. The home pop tip is then shown after one second unless it was closed before.
     */
    private void loadFamilyList(FamilyListLoader loader)
    {
        loader.loadFamilies(new Callback<List<FamilyItem>>()
        {
            @Override
            public void handle(List<FamilyItem> familyItemList)
            {
                sortFamilyItems(familyItemList);
                resetQueriedFlags();
                initDefaultFamily();
                if (!PreferenceStore.getBoolean(HOME_POP_TIP_KEY))
                {
                    // this::showHomePopTip refers to the anonymous callback's own private method
                    // defined below.
                    BaseApplication.getInstance()
                            .getMainHandler()
                            .postDelayed(this::showHomePopTip, POP_TIP_DELAY_MS);
                }
            }

            @Override
            public void exception(ActionException e)
            {
                Logger.error(LOG_TAG, "Fail to get my Home data %s", e.getErrorMessage());
                ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }

            private void showHomePopTip()
            {
                homePopTipLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the flag before setting it, so the first query after resetQueriedFlags passes false
     * and later ones pass true. The flag is set as soon as the query is issued, not when it
     * completes.
     */
    private void queryNetworkQuality(String gatewayMac)
    {
        Logger.info(LOG_TAG, "queryNetWorkQuality");
        boolean alreadyQueried = Boolean.TRUE.equals(queriedQualityMap.get(gatewayMac));
        WifiQualityManager.getInstance()
                .queryQuality(gatewayMac, DeviceCapability.getCapability(), new CallbackUtil.ResultCallback<WiFiQuality>()
                {
                    @Override
                    public void handle(WiFiQuality result)
                    {
                        // A DISCONNECTED result keeps the previous quality on screen.
                        if (WiFiQuality.DISCONNECTED == result)
                        {
                            return;
                        }

                        networkQuality = result;
                        updateQualityText();
                    }
                }, alreadyQueried);
        queriedQualityMap.put(gatewayMac, true);
    }

    /**
     * Fourth step of the NAS chain. It caches whether a NAS is attached, records it in
     * familyStatusMap, sets the NAS title and sets the device count ("2" with a NAS, "1" without).
     * When a NAS is present, an NFC launch jumps straight to the NAS page. Otherwise it notifies
     * STUN info and queries SSD status.
     */
    private void queryNasStorageStatus()
    {
        ModuleFactory.getUserSDKService()
                .getDevStorageStatus(PreferenceStore.getString("mac"), new Callback<Boolean>()
                {
                    @Override
                    public void handle(Boolean result)
                    {
                        Logger.info(LOG_TAG, "GET_DEV_STORAGE_STATUS value: %s", result);
                        PreferenceStore.putBoolean("hasNasDevice" + currentMac, result);
                        familyStatusMap.put(currentMac, Boolean.toString(result));
                        PreferenceStore.putMap(PreferenceStore.getString("accountID"), familyStatusMap);
                        // The family's email field is the value matched against the NAS type sets.
                        String nasDeviceTitle = getNasDeviceTitle(currentFamily.getEmail());
                        nasNameText.setText(nasDeviceTitle);
                        PreferenceStore.putString("nasDeviceType" + currentMac, nasDeviceTitle);
                        nasSection.setVisibility(result ? View.VISIBLE : View.INVISIBLE);
                        ontNumberText.setText(String.format(getString(R.string.number_device_fttr), result ? "2" : "1"));
                        if (!result)
                        {
                            return;
                        }

                        if (getActivity() != null && getActivity().getIntent().getBooleanExtra("isOpenByNFC", false))
                        {
                            // Removing the extra makes the NFC jump happen only once for this
                            // intent.
                            getActivity().getIntent().removeExtra("isOpenByNFC");
                            BaseApplication.getInstance().jumpToNasPage(getActivity(), true);
                            return;
                        }

                        notifyNasStun();
                        queryNasSsdStatus();
                    }

                    @Override
                    public void exception(ActionException e)
                    {
                        Logger.error(LOG_TAG, "GET_DEV_STORAGE_STATUS failed: %s", e.toString());
                        clearNasCache();
                        familyStatusMap.put(currentMac, Boolean.toString(false));
                        PreferenceStore.putMap(PreferenceStore.getString("accountID"), familyStatusMap);
                    }
                });
    }

    /**
     * currentMac is set first so the async NAS callbacks started here build keys for this gateway.
     * The feature-list callback dismisses the waiting screen shown on popup selection and starts
     * the NAS chain.
     */
    private void applyCurrentFamily()
    {
        String gatewayMac = currentFamily.getMemberId();
        currentMac = gatewayMac;

        PreferenceStore.putString("mac", gatewayMac);

        FeatureCapability.getInstance().setNewParentControlState(FeatureCapability.NewParentControlState.INIT);
        FeatureCapability.getInstance().loadFeatureList(new CallbackUtil.ResultCallback<Boolean>()
        {
            @Override
            public void handle(Boolean result)
            {
                ((UIActivity) getActivity()).dismissWaitingScreen();
                checkFttrStorageSupport();
            }
        });
        FeatureCapability.getInstance().fetchOptimizeSupport(new CallbackUtil.ResultCallback<>(), true);

        PreferenceStore.putString("last_cloud_mac", gatewayMac);
        AppSharedPreferences.setString("mac", gatewayMac);
        // familyName is written unless the app is in single-gateway mode and multiple gateways per
        // group are supported.
        if (!RoleUtil.isSingleGatewayMode() || !PreferenceStore.getBoolean("supportMultipleGatewaysForOneGroup"))
        {
            PreferenceStore.putString("familyName", currentFamily.getName());
        }
        PreferenceStore.putString("familyID", currentFamily.getRelation());
        UserManagerType type = currentFamily.isAdmin() ? UserManagerType.IS_SUPER : UserManagerType.IS_COMMON;
        PreferenceStore.putString("isUserManger", type.getValue());
        // Passes false because true would call refreshView, which reloads families and comes back
        // here in an endless loop.
        checkLoginStatus(false);
    }

    /**
     * GOOD shows "excellent", MEDIUM shows "normal", and any other value, DISCONNECTED included,
     * shows "low".
     */
    private void updateQualityText()
    {
        qualityText.setText(networkQuality.equals(WiFiQuality.GOOD) ? R.string.network_excellent
                : networkQuality.equals(WiFiQuality.MEDIUM) ? R.string.view_network_status_string_normal : R.string.powerlevel_low);
    }

    /**
     * Removes the five per-gateway keys that restoreNasState and the NAS chain read and write, for
     * the current mac only.
     */
    private void clearNasCache()
    {
        PreferenceStore.remove("nasSsdStatus" + currentMac);
        PreferenceStore.remove("hasNasDevice" + currentMac);
        PreferenceStore.remove("nasDeviceType" + currentMac);
        PreferenceStore.remove("isSupportNasCloud" + currentMac);
        PreferenceStore.remove("isSupportNasDevice" + currentMac);
    }

    /**
     * Sets the alpha of the whole activity window and adds the dim flag on each call; the flag is
     * never cleared here.
     */
    private void setWindowAlpha(float alpha)
    {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Only outside home mode and single-gateway mode does it push the status bar placeholder down
     * by the status bar height.
     */
    private void adjustStatusBarMargin()
    {
        if (AppModeHelper.isHomeMode() || RoleUtil.isSingleGatewayMode())
        {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Sorts the given list in place, case-insensitively, by name, falling back to email when the
     * name is empty. For example, "beta", an empty name with email "Alpha", and "Gamma" sort to
     * Alpha, beta, Gamma. Clearing familyItems first stops repeated loads from adding duplicates.
     */
    private void sortFamilyItems(List<FamilyItem> familyItemList)
    {
        familyItems.clear();
        Collections.sort(familyItemList,
                (o1, o2) ->
                {
                    String n1 = TextUtils.isEmpty(o1.getName()) ? o1.getEmail() : o1.getName();
                    String n2 = TextUtils.isEmpty(o2.getName()) ? o2.getEmail() : o2.getName();
                    return n1.compareToIgnoreCase(n2);
                });
        familyItems.addAll(familyItemList);
    }

    /**
     * Last step of the NAS chain: shows the formatted SSD status and caches it for
     * restoreNasState. A failure clears this gateway's whole NAS cache.
     */
    private void queryNasSsdStatus()
    {
        ModuleFactory.getUserSDKService()
                .getNasSsdStatus(PreferenceStore.getString("mac"), new Callback<List<StorageDeviceInfo>>()
                {
                    @Override
                    public void handle(List<StorageDeviceInfo> result)
                    {
                        Logger.info(LOG_TAG, "getNasSsdStatus value: %s", JSON.toJSONString(result));
                        String memoryStatus = DeviceCapability.formatSsdStatus(getResources(), nasMemoryText, result);
                        nasMemoryText.setText(memoryStatus);
                        PreferenceStore.putString("nasSsdStatus" + currentMac, memoryStatus);
                    }

                    @Override
                    public void exception(ActionException e)
                    {
                        clearNasCache();
                        Logger.error(LOG_TAG, "getNasSsdStatus failed: %s", e.toString());
                    }
                });
    }

    /**
     * Does nothing unless the host is a UIActivity. Location must be on, otherwise a guide is
     * shown. The search starts only when the local ONT mac is reported as not bound.
     */
    private void onBindGatewayClick()
    {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof UIActivity))
        {
            return;
        }
        UIActivity uiActivity = (UIActivity) activity;
        if (!LocationHelper.isLocationEnabled(uiActivity))
        {
            HomeNavigator.showLocationGuide(uiActivity);
            return;
        }

        String localOntMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        GatewayInfoManager.getInstance()
                .checkLocalBinding(uiActivity, localOntMac, new CallbackUtil.ResultCallback<Boolean>()
                {
                    @Override
                    public void handle(Boolean result)
                    {
                        if (!result)
                        {
                            uiActivity.showWaitingScreen();
                            searchGatewayForBinding(uiActivity);
                        }
                    }
                });
    }

    /**
     * Same consume-once NFC jump as in queryNasStorageStatus, used when NAS state is restored from
     * cache.
     */
    private void handleNfcOpen()
    {
        if (getActivity() != null && getActivity().getIntent().getBooleanExtra("isOpenByNFC", false))
        {
            getActivity().getIntent().removeExtra("isOpenByNFC");
            BaseApplication.getInstance().jumpToNasPage(getActivity(), true);
        }
    }

    /**
     * refresh selects whether the view is redrawn and pull-to-refresh is finished. On an
     * exception, a login dialog is shown if the activity is still alive, and the refresh animation
     * is not ended.
     */
    private void checkLoginStatus(boolean refresh)
    {
        AppModeHelper.checkLogin(LOG_TAG, new CallbackUtil.ActionCallback<IsLoginedResult>()
        {
            @Override
            public void onException(ActionException e)
            {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                {
                    AppUiHelper.showLoginDialog(getContext());
                }
            }

            @Override
            public void onFailure()
            {
                Logger.error(LOG_TAG, "failed to checkLoginStatus");
                if (refresh)
                {
                    refreshView();
                    refreshContainer.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(IsLoginedResult result)
            {
                // The gateway list is cached as JSON before the activity check, so it is stored
                // even when the screen is already gone.
                PreferenceStore.putString("bindFamilyList", JSON.toJSONString(result.getLoginInfo().getGatewayInfoList()));
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed())
                {
                    return;
                }
                AppModeHelper.getInstance().setLoginInfo(result.getLoginInfo());

                if (refresh)
                {
                    refreshView();
                    refreshContainer.onRefreshComplete();
                }
            }
        });
    }

    /**
     * The caller shows the waiting screen, and both outcomes dismiss it. Success opens the binding
     * mode screen; failure shows a bind dialog whose confirm does nothing extra.
     */
    private void searchGatewayForBinding(UIActivity uiActivity)
    {
        SearchGatewayDelegate.getInstance().searchGateway(uiActivity, new Callback<SearchedUserGateway>()
        {
            @Override
            public void handle(SearchedUserGateway result)
            {
                uiActivity.dismissWaitingScreen();
                uiActivity.startActivity(new Intent(getActivity(), SelectBindingModeActivity.class));
            }

            @Override
            public void exception(ActionException e)
            {
                Logger.error(LOG_TAG, "failed to searchGateway when bind gateway", e);
                uiActivity.dismissWaitingScreen();
                AppCommonDialog appCommonDialog = AppUiHelper.showBindDialog(uiActivity, new AppCommonDialog.OnClickResultCallback()
                {
                    @Override
                    public void confirm()
                    {
                    }
                });
                appCommonDialog.show();
            }
        });

    }

    /**
     * Acts only while the popup is showing; the arrow is reset here as well as in the popup's
     * dismiss listener.
     */
    private void dismissFamilyPopup()
    {
        if (familyPopup != null && familyPopup.isShowing())
        {
            familyPopup.dismiss();
            familyPopup = null;
            familyArrow.setScaleY(SCALE_NORMAL);
        }
    }

    /**
     * The F50 set is checked before F30; a type in neither set gets the generic ONT title.
     */
    private String getNasDeviceTitle(String deviceType)
    {
        int resId;
        if (DeviceCapability.F50_NAS_TYPES.contains(deviceType))
        {
            resId = R.string.nas_card_f50_title;
        }
        else if (DeviceCapability.F30_NAS_TYPES.contains(deviceType))
        {
            resId = R.string.nas_card_f30_title;
        }
        else
        {
            resId = R.string.nas_card_ont_title;
        }
        return getString(resId);
    }

    /**
     * currentMac comes from the stored mac before any family is chosen. When logged out, the
     * device count shows "0" and the ONT, NAS and app service areas are hidden behind the bind
     * layout.
     */
    private void refreshView()
    {
        currentMac = PreferenceStore.getString("mac");
        FamilyListLoader loader = new FamilyListLoader(getActivity());
        if (isLoggedIn())
        {
            ontSection.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);
            loadFamilyList(loader);
            if (RoleUtil.isAppServiceSupported())
            {
                appServiceLayout.setVisibility(View.VISIBLE);
                FamilyCardHelper.bindCards(familyCardAdapter, familyCards);
            }
        }
        else
        {
            ontNumberText.setText(String.format(getString(R.string.number_device_fttr), "0"));
            ontSection.setVisibility(View.GONE);
            nasSection.setVisibility(View.INVISIBLE);
            bindLayout.setVisibility(View.VISIBLE);
            appServiceLayout.setVisibility(View.GONE);
        }
        // The listener is replaced on every refresh and wrapped in OnClickListenerDelegate, so
        // rapid taps open the rename screen only once.
        modifyFamilyNameText.setOnClickListener(new OnClickListenerDelegate(this::startFamilyNameEdit));
    }

    /**
     * Picks the first loaded family whose member id equals the stored mac, queries its quality and
     * sets the background. The background comes from the drawable id stored under the display
     * name, or the default when that id is 0. If no item matches, currentFamily keeps its earlier
     * value, so the null check returns only when no family was ever chosen.
     */
    private void initDefaultFamily()
    {
        if (getActivity() == null)
        {
            Logger.info(LOG_TAG, "initDefaultFamily activity is null or isVisible");
            return;
        }
        if (familyItems == null || familyItems.size() == 0)
        {
            Logger.info(LOG_TAG, "familyItemList size is 0");
            return;
        }
        for (FamilyItem item : familyItems)
        {
            if (!PreferenceStore.getString("mac").equals(item.getMemberId()))
            {
                continue;
            }
            currentFamily = item;
            queryNetworkQuality(item.getMemberId());
            currentFamilyName = TextUtils.isEmpty(currentFamily.getName()) ? currentFamily.getEmail() : currentFamily.getName();
            homeFrame.setBackground(BaseApplication.getInstance()
                    .getDrawable(PreferenceStore.getInt(currentFamilyName) != 0 ? PreferenceStore.getInt(currentFamilyName)
                            : R.drawable.bg_linkhome_ont_list_default));
            break;
        }
        if (currentFamily == null)
        {
            Logger.info(LOG_TAG, "no family matches the stored mac");
            return;
        }
        // Only admins keep the rename link; nothing here makes it visible again for a later admin
        // family.
        if (!currentFamily.isAdmin())
        {
            modifyFamilyNameText.setVisibility(View.GONE);
        }
        bindCurrentFamily();
    }

    /**
     * Dims the window and builds a modal list popup anchored to ontNumberText, 223dp wide, shifted
     * by -25 and 50 pixels. Selecting a family shows the waiting screen, binds the family, updates
     * the background and closes the popup. Adding a family runs the gateway search; managing opens
     * the family screen.
     */
    private void showFamilyPopup()
    {
        setWindowAlpha(DIM_ALPHA);
        familyPopup = new ListPopupWindow(getActivity());
        final FamilyPopupAdapter adapter = new FamilyPopupAdapter(familyItems, getActivity());
        familyPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_card, null));
        familyPopup.setAdapter(adapter);
        int contentWidth = (int) getResources().getDimension(R.dimen.dm_223dp);
        familyPopup.setContentWidth(contentWidth);
        familyPopup.setAnchorView(ontNumberText);
        familyPopup.setHorizontalOffset(POPUP_OFFSET_X);
        familyPopup.setVerticalOffset(POPUP_OFFSET_Y);
        familyPopup.setModal(true);
        adapter.setActionListener(new FamilyPopupAdapter.OnActionListener()
        {
            @Override
            public void onFamilySelected(int index)
            {
                ((UIActivity) getActivity()).showWaitingScreen();
                // The index is valid for familyItems because the adapter was built from that same
                // list.
                currentFamily = familyItems.get(index);
                bindCurrentFamily();
                currentFamilyName = TextUtils.isEmpty(currentFamily.getName()) ? currentFamily.getEmail() : currentFamily.getName();
                homeFrame.setBackground(getActivity().getDrawable(
                        PreferenceStore.getInt(currentFamilyName) != 0 ? PreferenceStore.getInt(currentFamilyName)
                                : R.drawable.bg_linkhome_ont_list_default));
                dismissFamilyPopup();
            }

            @Override
            public void onAddFamily()
            {
                FragmentActivity activity = getActivity();
                if (!(activity instanceof UIActivity))
                {
                    return;
                }
                UIActivity uiActivity = (UIActivity) activity;
                uiActivity.showWaitingScreen();
                searchGatewayForBinding(uiActivity);
            }

            @Override
            public void onManageFamily()
            {
                Intent intent = new Intent(getActivity(), MyFamilyV2Activity.class);
                startActivity(intent);
                dismissFamilyPopup();
            }
        });
        familyPopup.setOnDismissListener(() ->
        {
            resetArrowScale();
            setWindowAlpha(1f);
        });
        familyPopup.show();

        ListView listView = familyPopup.getListView();
        if (listView != null)
        {
            // 获取最后一个可见的列表项位置
            int lastVisibleItemPosition = listView.getLastVisiblePosition();
            // Scrollbar fading is enabled only when the last visible position reaches the family
            // count plus one; with 3 families that is position 4.
            listView.setScrollbarFadingEnabled(lastVisibleItemPosition >= familyItems.size() + 1);
        }
    }

    /**
     * Pull-to-refresh re-checks login; the ONT header opens the family popup, and the ONT and NAS
     * cards open their detail pages.
     */
    private void bindClickListeners()
    {
        // 下拉刷新
        refreshContainer.setOnRefreshListener(LOG_TAG, this::refreshData);

        // 点击事件
        ontLayout.setOnClickListener(this::onFamilyArrowClick);
        ontDetailLayout.setOnClickListener(this::onLinkHomeNetworkClick);
        nasDetailLayout.setOnClickListener(this::onOntDetailClick);

        addFttrButton.setOnClickListener(this::onAddFttrClick);
        modifyFamilyNameText.setOnClickListener(new OnClickListenerDelegate(this::onFamilyNameEditClick));
    }

    /**
     * Shows the cached NAS title and SSD text and a device count of "2" only when the cloud flag,
     * the storage feature flag and NAS presence are all true for currentMac; otherwise the NAS
     * card is left as it is.
     */
    private void restoreNasState()
    {
        boolean hasSupportNas = PreferenceStore.getBoolean("isSupportNasDevice" + currentMac);
        boolean isSupportNasCloud = PreferenceStore.getBoolean("isSupportNasCloud" + currentMac);
        boolean hasNasDevice = PreferenceStore.getBoolean("hasNasDevice" + currentMac);
        if (isSupportNasCloud && hasSupportNas && hasNasDevice)
        {
            nasNameText.setText(PreferenceStore.getString("nasDeviceType" + currentMac));
            nasMemoryText.setText(PreferenceStore.getString("nasSsdStatus" + currentMac));
            nasSection.setVisibility(View.VISIBLE);
            ontNumberText.setText(String.format(getString(R.string.number_device_fttr), "2"));
            handleNfcOpen();
        }
    }

    /**
     * applyCurrentFamily runs first so currentMac matches this family before restoreNasState reads
     * the cache. The email serves as the ONT name, with a default when empty, and the device count
     * resets to "1" until NAS results arrive. Online state is read from the birthday field:
     * "ONLINE", "OFFLINE" or anything else, which shows blank text. Except when online, the
     * offsite overlays cover both cards.
     */
    private void bindCurrentFamily()
    {
        // 显示家庭信息相关逻辑
        applyCurrentFamily();
        ontNameText.setText(TextUtils.isEmpty(currentFamily.getEmail()) ? getString(R.string.ont_default_name) : currentFamily.getEmail());
        ontIcon.setImageResource(DeviceCapability.getDeviceIcon(getActivity(), currentFamily.getEmail()));
        ontNumberText.setText(String.format(getString(R.string.number_device_fttr), "1"));
        homeNameText.setText(TextUtils.isEmpty(currentFamily.getName()) ? currentFamily.getEmail() : currentFamily.getName());
        DeviceCapability.recordFamilyName(currentFamily.getEmail());
        if ("ONLINE".equals(currentFamily.getBirthday()))
        {
            onlineStateText.setText(R.string.online);
            nasOnlineText.setText(R.string.online);
            offsiteWindow.setVisibility(View.GONE);
            nasOffsiteWindow.setVisibility(View.GONE);
        }
        else
        {
            if ("OFFLINE".equals(currentFamily.getBirthday()))
            {
                onlineStateText.setText(R.string.offline);
                nasOnlineText.setText(R.string.offline);
            }
            else
            {
                onlineStateText.setText("");
                nasOnlineText.setText("");
            }
            offsiteWindow.setVisibility(View.VISIBLE);
            nasOffsiteWindow.setVisibility(View.VISIBLE);
        }
        if (BaseApplication.getInstance().getStorageProvider() != null)
        {
            restoreNasState();
        }

        // Writes the same keys as applyCurrentFamily and loads features again with empty
        // callbacks, so only applyCurrentFamily's load starts the NAS chain.
        String gatewayMac = currentFamily.getMemberId();
        PreferenceStore.putString("mac", gatewayMac);
        PreferenceStore.putString("last_cloud_mac", gatewayMac);
        AppSharedPreferences.setString("mac", gatewayMac);
        String familyName = currentFamily.getName();
        if (!RoleUtil.isSingleGatewayMode() || !PreferenceStore.getBoolean("supportMultipleGatewaysForOneGroup"))
        {
            PreferenceStore.putString("familyName", familyName);
        }
        PreferenceStore.putString("familyID", currentFamily.getRelation());
        UserManagerType type = currentFamily.isAdmin() ? UserManagerType.IS_SUPER : UserManagerType.IS_COMMON;
        PreferenceStore.putString("isUserManger", type.getValue());
        FeatureCapability.getInstance().setNewParentControlState(FeatureCapability.NewParentControlState.INIT);
        FeatureCapability.getInstance().loadFeatureList(new CallbackUtil.ResultCallback<>());
        FeatureCapability.getInstance().fetchOptimizeSupport(new CallbackUtil.ResultCallback<>(), true);
    }

    /**
     * Clears the quality-query flag for every loaded family, so each gateway's first query after a
     * reload passes false.
     */
    private void resetQueriedFlags()
    {
        if (familyItems == null || familyItems.size() == 0)
        {
            return;
        }
        for (FamilyItem item : familyItems)
        {
            queriedQualityMap.put(item.getMemberId(), false);
        }
    }

    /**
     * The content layout is inflated without a parent and added into the pull-to-refresh
     * container. All content views are then looked up in contentView, while the title, left icon,
     * status bar and background frame come from rootView.
     */
    private void initViews(View rootView)
    {
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.activity_linkhome_ont_list, null);
        TextView title = rootView.findViewById(R.id.iv_top_title);
        title.setText(R.string.my_family);
        title.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.text_white));
        topLeftIcon = rootView.findViewById(R.id.iv_top_left);
        topLeftIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_public_white));
        topLeftIcon.setVisibility(View.GONE);
        statusBarView = rootView.findViewById(R.id.view_status_bar);
        homeFrame = rootView.findViewById(R.id.ll_home_fr);
        refreshContainer = rootView.findViewById(R.id.refresh_container);
        refreshContainer.addChildView(contentView);
        ontLayout = contentView.findViewById(R.id.ll_ont);
        familyArrow = contentView.findViewById(R.id.family_list_arrow);
        ontIcon = contentView.findViewById(R.id.iv_ont_icon);
        ontNameText = contentView.findViewById(R.id.tv_ont_name);
        ontNumberText = contentView.findViewById(R.id.tv_ont_number);
        ontSection = contentView.findViewById(R.id.rl_show_ont);
        nasSection = contentView.findViewById(R.id.rl_show_nas);
        bindLayout = contentView.findViewById(R.id.rl_ont_bind);
        addFttrButton = contentView.findViewById(R.id.btn_add_fttr);
        onlineStateText = contentView.findViewById(R.id.tv_ont_online_state);
        qualityText = contentView.findViewById(R.id.tv_ont_quality);
        homeNameText = contentView.findViewById(R.id.tv_ont_home_name);
        ontDetailLayout = contentView.findViewById(R.id.rl_ont_detail);
        nasDetailLayout = contentView.findViewById(R.id.rl_nas_detail);
        nasNameText = contentView.findViewById(R.id.tv_nas_name);
        nasOnlineText = contentView.findViewById(R.id.tv_nas_online_state);
        nasMemoryText = contentView.findViewById(R.id.tv_nas_memory);
        offsiteWindow = contentView.findViewById(R.id.view_offsite_window);
        nasOffsiteWindow = contentView.findViewById(R.id.view_nas_offsite_window);
        homePopTipLayout = contentView.findViewById(R.id.ll_home_pop_tip);
        modifyFamilyNameText = contentView.findViewById(R.id.tv_modify_family_name);
        updateQualityText();
        appServiceLayout = contentView.findViewById(R.id.ll_application_service);
        familyCardList = contentView.findViewById(R.id.family_card_list);
        familyCardAdapter = new FamilyCardAdapter(familyCards);
        familyCardAdapter.setOnCardClickListener(this::onFamilyCardClick);
        familyCardList.setAdapter(familyCardAdapter);
    }

    /**
     * rootView is kept across view recreation, so inflation, the first refresh and listener setup
     * run only once per fragment instance.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        viewCreated = true;
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_linkhome_ont_list, container, false);
            initViews(rootView);
            refreshView();
            bindClickListeners();
            adjustStatusBarMargin();
        }
        return rootView;
    }

    /**
     * Refreshes on every resume except the one right after onCreateView, which has already
     * refreshed or reused the view.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (!viewCreated)
        {
            refreshView();
        }
        viewCreated = false;
    }

    /**
     * Persists the closed state so loadFamilyList no longer schedules the tip, and hides it
     * immediately.
     */
    public void hidePopTip()
    {
        PreferenceStore.putBoolean(HOME_POP_TIP_KEY, true);
        homePopTipLayout.setVisibility(View.GONE);
    }

    /**
     * Exposes the rename link; refreshView swaps its click listener on every refresh.
     */
    public TextView getModifyFamilyNameText()
    {
        return modifyFamilyNameText;
    }
}
