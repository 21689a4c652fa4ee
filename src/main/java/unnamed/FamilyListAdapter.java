/*
 * Binds each family (gateway) card in a list: its masked name, a grid of members with a trailing
 * add-member cell, a border on the current family, and a "more" popup menu. convert fills the
 * shared view fields for the row being bound, loads the NAS preference maps, and wires the grid
 * and more button. A more-button click builds a fresh popup, shows the items the account's role
 * allows, then binds their clicks. Rename, unbind and quit go through SDK callbacks; a successful
 * unbind or quit reloads the family list and prunes cached per-device data.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.ScrollGridView;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VerificationUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.setting.activity.AddNewMemberV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.ChangeWallpaperV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.FamilyMemberV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.MemberDetailV2Activity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SetGatewayNicknameResult;
import com.huawei.netopen.module.login.adapter.RegionListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Adapter list for Family.
 *
 */
public class FamilyListAdapter extends AbstractComAdapter<FamilyDeviceItem> {
    /**
     * Tag for Logger calls, also passed to LoginUtil.isCommonLogon.
     */
    private static final String logTag = FamilyListAdapter.class.getSimpleName();
    /**
     * Value of the "skipType" extra when opening member screens from this list.
     */
    private static final String familyKey = "family";
    private static final String deviceIdKey = "deviceId";
    private static final String membersInfoKey = "membersInfo";
    private static final String adminAccountInfoKey = "AdminAccountInfo";
    private static final String isCurAccountKey = "isCurAccount";
    /**
     * Value of the "skipType" extra for AddNewMemberV2Activity.
     */
    private static final String myFamilyClassKey = "myFamilyClass";
    /**
     * Every convert call reassigns these view fields, so they refer to the row bound most
     * recently.
     */
    private ScrollGridView familyInfoGrid;
    private TextView familyNameView;
    private FamilyMemberAdapter familyInfoAdapter;
    private ImageView moreButton;
    private LinearLayout cardLayout;
    /**
     * A new instance is created on each more-button click; dismissPopup sets it back to null after
     * dismissing.
     */
    private PopupWindow popupWindow;
    /**
     * X offset passed to showAtLocation.
     */
    private static final int popupXOffset = 60;

    /**
     * Name length caps used by createNameWatcher: 16 characters, or 12 once the text contains any
     * character matched by CHINESE_PATTERN.
     */
    private static final int maxNameLength = 16;
    private static final int maxChineseNameLength = 12;
    private RegionListAdapter.OnItemClickListener itemClickListener;
    /**
     * NAS state per device id, reloaded from preferences in initData and pruned and written back
     * by clearFamilyCache; they stay null until initData has run.
     */
    private Map<String, String> supportNasCloudMap;
    private Map<String, String> supportNasDeviceMap;
    private Map<String, String> hasNasDeviceMap;
    private Map<String, String> nasSsdStatusMap;

    /**
     * Popup menu views found by initPopupView, made visible by showMorePopup and given click
     * handlers by bindPopupListeners; one instance per bound row, its fields overwritten on each
     * click.
     */
    private static class PopupViews {
        TextView memberInfoItem;
        TextView editNameItem;
        TextView unbindItem;
        TextView quitItem;

        TextView changeWallpaperItem;
        View changeWallpaperLine;
        View memberInfoLine;
        View editNameLine;
    }

    /**
     * Returns a watcher for the rename field that cuts over-long text back to the cap and warns
     * about it, and otherwise shows the invalid-input toast whenever VerificationUtil.checkName
     * returns true.
     */
    private static TextWatcher createNameWatcher(Context context, EditText editText) {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence textInput, int start, int before, int count) {
                String input = String.valueOf(textInput);
                boolean containsChinese = StringConstants.CHINESE_PATTERN.matcher(input).find();

                // Changes that do not lengthen the text report count <= before and are never
                // checked. setText below re-enters this method with before equal to the old length
                // and a smaller count, so the early return also stops the truncation from looping.
                if (count <= before) {
                    return;
                }

                // maxLength is always below input.length() here, so substring stays in range.
                // Example: typing a 17th Latin character gives length 17 > 16, so the text is cut
                // to 16; one Chinese character among 13 characters gives 13 > 12, so it is cut to
                // 12.
                if (input.length() > maxNameLength || (containsChinese && input.length() > maxChineseNameLength)) {
                    int maxLength = containsChinese ? maxChineseNameLength : maxNameLength;
                    String truncatedInput = input.substring(0, maxLength);
                    editText.setText(truncatedInput);
                    editText.setSelection(truncatedInput.length());

                    ToastUtil.show(context, context.getString(com.huawei.netopen.common.R.string.input_display_exceeds_limit));
                } else if (VerificationUtil.checkName(input)) {
                    ToastUtil.show(context, context.getString(com.huawei.netopen.common.R.string.feedback_problem_desc_invalid));
                }
            }
        };
    }

    public FamilyListAdapter(Context context, List<FamilyDeviceItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Chooses popup items by role: an admin gets member info (skipped when
     * AppIdUtil.isPldtConsumerApp() is true), edit name, unbind and a divider; other accounts get
     * member info under the same check, plus quit. Both get change wallpaper. Only listed views
     * are set VISIBLE; others keep whatever visibility the inflated layout gives them.
     */
    private void showMorePopup(int position, ViewHolder viewHolder, PopupViews popupViews) {
        Context context = mContext;

        List<View> views = new ArrayList<>();
        // Right-to-left layouts anchor the popup at START, others at END.
        int moreLayoutGravity = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? Gravity.START
                : Gravity.END;

        // Screen position of the more button; only the y value is used, so the popup opens just
        // below it. Example: top at y=400 with height 48 places the popup at y=448.
        int[] moreLocation = new int[2];
        viewHolder.getView(R.id.img_more_v2).getLocationOnScreen(moreLocation);

        if (isAdminAccount(position)) {
            if (!AppIdUtil.isPldtConsumerApp()) {
                views.add(popupViews.memberInfoItem);
                views.add(popupViews.memberInfoLine);
            }
            views.add(popupViews.editNameItem);

            views.add(popupViews.unbindItem);
            views.add(popupViews.editNameLine);
        } else {
            if (!AppIdUtil.isPldtConsumerApp()) {
                views.add(popupViews.memberInfoItem);
                views.add(popupViews.memberInfoLine);
            }
            views.add(popupViews.quitItem);
        }
        views.add(popupViews.changeWallpaperLine);
        views.add(popupViews.changeWallpaperItem);

        views.forEach(view -> view.setVisibility(View.VISIBLE));

        popupWindow.showAtLocation(viewHolder.<View>getView(R.id.img_more_v2), Gravity.TOP | moreLayoutGravity,
                popupXOffset, moreLocation[1] + viewHolder.getView(R.id.img_more_v2).getHeight());
    }

    /**
     * Builds a confirmation dialog whose wording, button label and colors depend on the role;
     * confirming dissolves the family for an admin or quits it otherwise.
     */
    private void showUnbindDialog(int position) {
        // A per-account map from preferences, keyed by the stored accountID; hasNasDevice is true
        // only when this device's entry is the string "true".
        Map<String, String> smartLinkData = AppSharedPreferences.getHashMapData(AppSharedPreferences.getString("accountID"));
        boolean hasNasDevice = smartLinkData.get(mDatas.get(position).getDeviceId()) != null && Boolean.TRUE.toString().equals(smartLinkData.get(mDatas.get(position).getDeviceId()));

        boolean isFttr = DeviceUtil.isFttrOnt(mDatas.get(position).getProductModel());

        // An admin gets a build-specific title when that build check passes, else null; any other
        // account always gets the quit_family title.
        String title = BuildConfigHelper.isMexicoTelmexApp()
                ? mContext.getString(R.string.telmex_unbind_title)
                : null;

        title =
                (isAdminAccount(position))
                        ? title
                        : mContext.getString(com.huawei.netopen.common.R.string.quit_family);
        String confirm = isAdminAccount(position)
                ? mContext.getString(com.huawei.netopen.module.mysetting.R.string.unbind)
                : mContext.getString(com.huawei.netopen.common.R.string.confirm);
        String leaveTip = getLeaveTip(isFttr, position, hasNasDevice);

        // Admins get asterisk_red and text_black_19 for the two button colors; others get
        // button_color_v3 for both.
        DialogUtil.showCommonDialog(mContext, title, confirm, leaveTip,
                isAdminAccount(position) ? mContext.getColor(R.color.asterisk_red) : mContext.getColor(R.color.button_color_v3),
                isAdminAccount(position) ? mContext.getColor(R.color.text_black_19) : mContext.getColor(R.color.button_color_v3), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        if (isAdminAccount(position)) {
                            dissolveFamily(position);
                        } else {
                            quitFamily(position);
                        }
                    }
                });
    }

    /**
     * Formats the admin unbind tip or the member leave tip with the NAS note, or an empty string,
     * as its argument, then swaps device wording. Example: for an FTTR model, every occurrence of
     * the gateway string is replaced by the FTTR string; for other models the swap runs the other
     * way.
     */
    private String getLeaveTip(boolean isFttr, int position, boolean hasNasDevice) {
        String oldLeaveTip = mContext.getString(isAdminAccount(position) ? com.huawei.netopen.common.R.string.linkhome_unbind_tip : com.huawei.netopen.common.R.string.linkhome_family_leave_tip, hasNasDevice ? mContext.getString(com.huawei.netopen.common.R.string.has_nas_tip) : "");

        if (isFttr) {
            return oldLeaveTip.replace(mContext.getString(R.string.gateway), mContext.getString(R.string.fttr));
        } else {
            return oldLeaveTip.replace(mContext.getString(R.string.fttr), mContext.getString(R.string.gateway));
        }

    }

    private void initPopupView(int position, PopupViews popupViews) {
        // Inflated without a parent because the view becomes the PopupWindow's content.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.popview_family_v2, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background plus outside-touchable lets a tap outside close the popup; focusable lets
        // it take key events such as back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Any touch on the content dismisses the popup; returning false leaves the touch
        // unconsumed by this listener.
        view.setOnTouchListener((v, event) -> {
            dismissPopup();
            return false;
        });
        popupViews.memberInfoItem = view.findViewById(R.id.tv_member_info_v2);
        popupViews.editNameItem = view.findViewById(R.id.tv_edit_family_name_v2);
        FamilyDeviceItem familyDeviceItem = mDatas.get(position);
        TextView unbindView = view.findViewById(R.id.tv_unbind_fttr_v2);

        // The unbind label uses the same gateway/FTTR swap as getLeaveTip; for a null item the
        // layout's text is kept.
        if (familyDeviceItem != null) {
            String target = DeviceUtil.isFttrOnt(familyDeviceItem.getProductModel())
                    ? mContext.getString(R.string.unbind_fttr_device).replace(mContext.getString(R.string.gateway),
                    mContext.getString(R.string.fttr))
                    : mContext.getString(R.string.unbind_fttr_device).replace(mContext.getString(R.string.fttr),
                    mContext.getString(R.string.gateway));

            unbindView.setText(target);
        }

        popupViews.unbindItem = unbindView;

        popupViews.quitItem = view.findViewById(R.id.tv_quit_family_v2);
        popupViews.memberInfoLine = view.findViewById(R.id.line_member_info_v2);
        popupViews.editNameLine = view.findViewById(R.id.line_edit_family_name_v2);
        popupViews.changeWallpaperLine = view.findViewById(R.id.line_change_wallpaper_v2);
        popupViews.changeWallpaperItem = view.findViewById(R.id.tv_change_wallpaper_v2);
    }

    /**
     * The views must be found before showMorePopup sets their visibility, and listeners are
     * attached to that same set of views.
     */
    private void setupPopup(int position, ViewHolder viewHolder, PopupViews popupViews) {
        initPopupView(position, popupViews);
        showMorePopup(position, viewHolder, popupViews);
        bindPopupListeners(position, popupViews);
    }

    private boolean isAdminAccount(int position) {
        return mDatas.get(position).getAccountInfo().isAdminAccount();
    }

    private void openMemberDetail(List<MemberInfo> members, int memberPosition, int familyPosition) {
        Intent intent = new Intent(mContext, MemberDetailV2Activity.class);
        // Marks whether the tapped member is the signed-in account by comparing with the stored
        // accountID.
        intent.putExtra(isCurAccountKey, TextUtils.equals(AppSharedPreferences.getString("accountID"),
                members.get(memberPosition).getAccountId()));
        intent.putExtra(adminAccountInfoKey, mDatas.get(familyPosition).getAdminAccountInfo());
        intent.putExtra(membersInfoKey, members.get(memberPosition));
        intent.putExtra("skipType", familyKey);
        intent.putExtra(deviceIdKey, mDatas.get(familyPosition).getDeviceId());
        mContext.startActivity(intent);
    }

    private void openFamilyMembers(int position) {
        Intent intent = new Intent(mContext, FamilyMemberV2Activity.class);
        intent.putExtra(adminAccountInfoKey, mDatas.get(position).getAdminAccountInfo());
        intent.putExtra(deviceIdKey, mDatas.get(position).getDeviceId());
        intent.putExtra("skipType", familyKey);
        mContext.startActivity(intent);
    }

    /**
     * Updates local state after the device leaves the account, then asks the server for the
     * remaining families. The stored current "mac" is cleared up front if it is this device, or
     * the cached list is missing or had only one entry.
     */
    private void reloadFamilyList(String deviceId) {
        FeatureCapability.getInstance().removeIotFeatureByDeviceId(deviceId);
        List<GatewayInfo> familyList = JsonParser.parseList(AppSharedPreferences.getString("bindFamilyList"), GatewayInfo.class);
        if (StringUtils.equals(AppSharedPreferences.getString("mac"), deviceId)
                || familyList == null || familyList.size() == 1) {
            AppSharedPreferences.setString("mac", "");
        }

        StarFlashHelper.updateFlash(AppSharedPreferences.getString("accountID"), deviceId);

        // On success the remaining list replaces the cached JSON, the device's NAS entries are
        // pruned and home cards are flagged for refresh. Failures are only logged, so the list
        // stays as it was.
        LoginUtil.isCommonLogon(logTag, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult data) {
                List<GatewayInfo> restFamilyList = data.getLoginInfo().getGatewayInfoList();
                AppSharedPreferences.setString("bindFamilyList", com.alibaba.fastjson2.JSON.toJSONString(restFamilyList));
                clearFamilyCache(deviceId);
                HomeCardManager.getInstance().pendingRefresh = true;
                // No family left: the user state is set to 2, the local login flag is cleared and
                // the app returns to the home screen; mContext must be a UIActivity or the cast
                // throws ClassCastException.
                if (restFamilyList == null || restFamilyList.isEmpty()) {
                    Logger.info(logTag, "queryRestFamilyList is empty");
                    LoginUtil.getInstance().setUserState(2);
                    LoginUtil.setLocalLoginFlag(false);
                    AppSharedPreferences.setString("mac", "");
                    ModuleFactory.getLoginModule().jumpHomeActivity((UIActivity) mContext, true);
                } else {
                    // Drops the removed device from the list, then makes the first remaining
                    // gateway the current one.
                    mDatas = mDatas.stream().filter(deviceInfo -> !StringUtils.equals(deviceId, deviceInfo.getDeviceId())).collect(Collectors.toList());
                    setData(mDatas);
                    AppSharedPreferences.setString("mac", restFamilyList.get(0).getDeviceId());
                }

            }

            @Override
            public void uncheckedHandle() {
                Logger.error(logTag, "query familyList failed");
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "query familyList failed");
            }
        });
    }

    private void quitFamily(int position) {
        // The id is read before the async call so the callback uses it even if mDatas is replaced
        // meanwhile.
        String deviceId = mDatas.get(position).getDeviceId();
        ModuleFactory.getUserSDKService().quitShareGateway(deviceId, new Callback<QuitShareGatewayResult>() {
            @Override
            public void handle(QuitShareGatewayResult result) {
                if (result.isSuccess()) {
                    reloadFamilyList(deviceId);
                } else {
                    ToastUtil.show(mContext, com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "quitShareGateway exception", e);
                ToastUtil.show(mContext, com.huawei.netopen.common.R.string.operate_failed);
            }
        });
    }

    /**
     * Removes the device from all four maps and writes each back under its preference key;
     * initData must have loaded the maps first or this throws NullPointerException.
     */
    private void clearFamilyCache(String deviceId) {
        supportNasCloudMap.remove(deviceId);
        supportNasDeviceMap.remove(deviceId);
        hasNasDeviceMap.remove(deviceId);
        nasSsdStatusMap.remove(deviceId);
        AppSharedPreferences.putHashMapData("nasSsdStatus", nasSsdStatusMap);
        AppSharedPreferences.putHashMapData("hasNasDevice", hasNasDeviceMap);
        AppSharedPreferences.putHashMapData("isSupportNasDevice", supportNasDeviceMap);
        AppSharedPreferences.putHashMapData("isSupportNasCloud", supportNasCloudMap);
    }

    /**
     * On success the new name goes to preferences, the name view, the session family bean and the
     * list item, and the list is redrawn; failures only show a toast.
     */
    private void renameFamily(String newName, int position) {
        String deviceId = mDatas.get(position).getDeviceId();
        FamilyDeviceItem deviceItem = mDatas.get(position);
        ModuleFactory.getUserSDKService().setGatewayNickname(deviceId, newName, new Callback<SetGatewayNicknameResult>() {
            @Override
            public void handle(SetGatewayNicknameResult result) {
                if (result.isSuccess()) {
                    AppSharedPreferences.setString("familyName", newName);
                    familyNameView.setText(newName);
                    DataHolder.getInstance().getSessionData().getFamilyBean(deviceId).setFamilyName(newName);
                    deviceItem.setFamilyName(newName);
                    setData(mDatas);
                    HomeCardManager.getInstance().pendingRefresh = true;
                } else {
                    ToastUtil.show(mContext, com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(mContext, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Creates one PopupViews per bind, reused by every more-button click on this row.
     */
    private void bindItemListeners(int position, ViewHolder viewHolder) {
        PopupViews popupViews = new PopupViews();
        familyInfoGrid.setOnItemClickListener((parent, v, index, id) -> {
            // An index equal to the member count, one past the last member, is the add-member
            // cell; it opens AddNewMemberV2Activity even when the app check below would block
            // member details.
            if (index == mDatas.get(position).getMembers().size()) {
                Intent intent = new Intent(mContext, AddNewMemberV2Activity.class);
                intent.putExtra("skipType", myFamilyClassKey);
                intent.putExtra(deviceIdKey, mDatas.get(position).getDeviceId());
                intent.putExtra(adminAccountInfoKey, mDatas.get(position).getAdminAccountInfo());
                mContext.startActivity(intent);
                return;
            }

            if (AppIdUtil.isPldtConsumerApp()) {
                return;
            }

            openMemberDetail(mDatas.get(position).getMembers(), index, position);
        });

        // Set click listener for more options
        moreButton.setOnClickListener(view -> setupPopup(position, viewHolder, popupViews));

    }

    /**
     * Each handler dismisses the popup first. Unbind and quit both open showUnbindDialog, which
     * picks the action from the role.
     */
    private void bindPopupListeners(int position, PopupViews popupViews) {
        popupViews.editNameItem.setOnClickListener(view -> {
            dismissPopup();
            // The trimmed name is passed so the dialog's unchanged-name check compares trimmed
            // values.
            String finalStr = mDatas.get(position).getFamilyName().trim().isEmpty() ? "" : mDatas.get(position).getFamilyName().trim();
            showEditNameDialog(finalStr, position);
        });

        popupViews.memberInfoItem.setOnClickListener(view -> {
            dismissPopup();
            openFamilyMembers(position);
        });

        popupViews.unbindItem.setOnClickListener(view -> {
            dismissPopup();
            showUnbindDialog(position);
        });

        popupViews.quitItem.setOnClickListener(view -> {
            dismissPopup();
            showUnbindDialog(position);
        });

        // Bind change wallpaper click listener
        popupViews.changeWallpaperItem.setOnClickListener(view -> {
            dismissPopup();
            Intent intent = new Intent(mContext, ChangeWallpaperV2Activity.class);
            // The wallpaper screen receives the device id under the "MAC" key.
            intent.putExtra("MAC", mDatas.get(position).getDeviceId());
            mContext.startActivity(intent);
        });
    }

    private void dissolveFamily(int position) {
        final String deviceId = mDatas.get(position).getDeviceId();
        ModuleFactory.getUserSDKService().unbindGateway(deviceId, new Callback<UnbindGatewayResult>() {
            @Override
            public void handle(UnbindGatewayResult result) {
                // The event is recorded whether or not the unbind succeeded.
                BaseApplication.getInstance().recordEvent("UnbindGateway", null);
                if (result.isSuccess()) {
                    ToastUtil.show(mContext, com.huawei.netopen.module.setting.R.string.family_dissolved);
                    reloadFamilyList(deviceId);
                    Logger.info(logTag, String.valueOf(result.isSuccess()));
                } else {
                    ToastUtil.show(mContext, com.huawei.netopen.common.R.string.operate_failed);
                    Logger.error(logTag, "dissovleFamily failed");
                }
            }

            @Override
            public void exception(ActionException e) {
                // This error code gets its own message; others are mapped through ErrorCode.
                if (TextUtils.equals(e.getErrorCode(), "LHConsumerService.thirdPlatformUser.invalid")) {
                    ToastUtil.show(mContext, com.huawei.netopen.common.R.string.error_third_platform_user);
                } else {
                    ToastUtil.show(mContext, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
                Logger.error(logTag, "unbindGateway failed", e);
            }
        });
    }

    private void initData(int position) {
        // The displayed name is passed through maskAccount, while rename compares against the
        // unmasked name.
        familyNameView.setText(HomeCardManager.getInstance().maskAccount(mDatas.get(position).getFamilyName()));
        familyInfoAdapter = new FamilyMemberAdapter(mContext, mDatas.get(position).getMembers(), isAdminAccount(position));
        familyInfoGrid.setAdapter(familyInfoAdapter);
        familyInfoGrid.setOverScrollMode(ScrollGridView.OVER_SCROLL_NEVER);

        if (mDatas.get(position).getDeviceId() != null) {
            // The current family, whose device id equals the stored "mac", gets the stroked card
            // background.
            cardLayout.setBackground(mContext.getDrawable(mDatas.get(position).getDeviceId().equals(AppSharedPreferences.getString("mac")) ?
                    R.drawable.bg_card_with_stroke_v2 : com.huawei.netopen.common.R.drawable.bg_card_v2));
        } else {
            Logger.info(logTag, "device id is null");
        }

        // Reloaded on every bind, so the maps reflect the latest stored state.
        supportNasCloudMap = AppSharedPreferences.getHashMapData("isSupportNasCloud");
        supportNasDeviceMap = AppSharedPreferences.getHashMapData("isSupportNasDevice");
        hasNasDeviceMap = AppSharedPreferences.getHashMapData("hasNasDevice");
        nasSsdStatusMap = AppSharedPreferences.getHashMapData("nasSsdStatus");
    }

    private void initView(ViewHolder viewHolder) {
        familyNameView = viewHolder.getView(R.id.tv_family_name_v2);
        moreButton = viewHolder.getView(R.id.img_more_v2);
        familyInfoGrid = viewHolder.getView(R.id.gridview_family_info_v2);
        cardLayout = viewHolder.getView(R.id.ll_item_family);
    }

    /**
     * Order matters: views are looked up first, then filled, then given listeners that read those
     * same fields.
     */
    @Override
    public void convert(ViewHolder viewHolder, FamilyDeviceItem deviceItem, int position) {
        initView(viewHolder);
        initData(position);
        bindItemListeners(position, viewHolder);
    }

    /**
     * Does nothing unless the popup is showing, so a popup that is not showing keeps its
     * reference.
     */
    protected void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Opens a rename dialog prefilled with the current name and guarded by the length watcher.
     */
    public void showEditNameDialog(String name, int position) {
        View view = LayoutInflater.from(mContext).inflate(com.huawei.netopen.common.R.layout.dailog_change_name, null);
        EditText finalEditText = view.findViewById(com.huawei.netopen.common.R.id.et_name);

        finalEditText.setText(name);
        finalEditText.setHint(new SpannableString(mContext.getString(com.huawei.netopen.module.setting.R.string.please_input_familyname)));
        TextWatcher textWatcher = createNameWatcher(this.mContext, finalEditText);
        finalEditText.addTextChangedListener(textWatcher);
        KeyboardUtil.delayShowKeyboard(finalEditText);
        DialogUtil.showCustomizationDialog(mContext, view, R.string.edit_family_name, dialog -> {
            String newName = finalEditText.getText().toString().trim();

            // Empty or invalid names return without dismissing, so the dialog stays open for
            // correction.
            if (TextUtils.isEmpty(newName)) {
                ToastUtil.show(mContext, mContext.getString(com.huawei.netopen.common.R.string.family_name_cannot_be_empty));
                return;
            }

            if (VerificationUtil.checkName(newName)) {
                ToastUtil.show(mContext, mContext.getString(com.huawei.netopen.common.R.string.feedback_problem_desc_invalid));
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only a changed name is sent. Example: "Home" typed as " Home " trims to "Home" and
            // is not sent.
            if (!newName.equals(name)) {
                renameFamily(newName, position);
            }

        });
    }

    /**
     * Replaces the backing list and redraws every row.
     */
    public void setData(List<FamilyDeviceItem> options) {
        mDatas = options;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RegionListAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
