/*
 * Shows the settings list for one family gateway, picked by the "deviceId" extra, with a row set
 * that depends on whether the user is the family admin. initData reads the intent, turns the
 * matching static SettingItem list into maps for a SimpleAdapter, starts an asynchronous
 * member-count query and wires row clicks to handlers chosen by position. Admins can rename the
 * family, open the member screen, exchange the gateway or dissolve the family; members can open
 * the member screen or quit. updateSettingContent is the shared path that writes new text into a
 * row and redraws the list. After a successful dissolve or quit, returnToHomeAfterExit re-reads
 * the login state to pick the next screen.
 */
package com.huawei.netopen.module.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VerificationUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SetGatewayNicknameResult;
import com.huawei.netopen.module.setting.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import unnamed.DataHolder;
import unnamed.FamilyMemberManager;
import androidx.annotation.Nullable;
import unnamed.CustomToastUtils;

/**
 * Hosts the family settings screen; the layout comes from getLayoutId and setup runs in init,
 * which the UIActivity base is expected to call.
 */
public class MyFamilySettingActivity extends UIActivity {

    private static final String TAG = "MyFamilySettingActivity";

    /**
     * ITEM_INDEX_0 to ITEM_INDEX_3 are list positions in adminSettingItems order: family name,
     * members, gateway exchange, unbind.
     */
    private static final int ITEM_INDEX_0 = 0;

    private static final int ITEM_INDEX_1 = 1;

    private static final int ITEM_INDEX_2 = 2;

    private static final int ITEM_INDEX_3 = 3;

    /**
     * ACTION_INDEX_0 and ACTION_INDEX_1 are list positions in memberSettingItems order: members,
     * then quit family.
     */
    private static final int ACTION_INDEX_0 = 0;

    private static final int ACTION_INDEX_1 = 1;

    /**
     * Request code shared by both member-screen launches, so onActivityResult can tell their
     * results apart from other requests.
     */
    private static final int REQUEST_CODE_ADD_MEMBER = 101;

    private ListView settingListView;

    private SimpleAdapter settingAdapter;

    /**
     * Row models for the SimpleAdapter, one map per visible SettingItem; list positions match the
     * ITEM_INDEX or ACTION_INDEX constants of the current role.
     */
    private final List<Map<String, Object>> settingDataList = new ArrayList<>();

    /**
     * Name length limits used by createNameLimitWatcher: 12 when the text contains a character
     * matching CHINESE_PATTERN, 16 otherwise.
     */
    private static final int MAX_NAME_LENGTH = 16;

    private static final int MAX_CHINESE_NAME_LENGTH = 12;

    /**
     * Map keys shared by buildSettingItems, the adapter's from-array and updateSettingContent;
     * KEY_SETTING_CONTENT must stay equal to the literal "settingContent" read in
     * onAdminItemClick.
     */
    private static final String KEY_DRAWABLE_ID = "drawableId";

    private static final String KEY_TITLE_ID = "titleId";

    private static final String KEY_SETTING_CONTENT = "settingContent";

    /**
     * Static rows for admins. The list itself is unmodifiable, but its SettingItem objects are
     * not: readIntentExtras writes the family name into the first item, and that value stays on
     * the shared static object.
     */
    private static final List<SettingItem> adminSettingItems = Collections.unmodifiableList(Arrays
            .asList(new SettingItem(R.drawable.ic_family_name, com.huawei.netopen.common.R.string.family_name), new SettingItem(
                            R.drawable.family_member, R.string.family_member), new SettingItem(R.drawable.ic_ont_exchange,
                            R.string.gateway_exchange),
                    new SettingItem(R.drawable.ic_ont_unbind, com.huawei.netopen.common.R.string.home_unbind)));

    /**
     * Static rows for ordinary members: the member screen, then quit family.
     */
    private static final List<SettingItem> memberSettingItems = Collections.unmodifiableList(Arrays
            .asList(new SettingItem(R.drawable.family_member, R.string.family_member), new SettingItem(R.drawable.ic_ont_unbind,
                    com.huawei.netopen.common.R.string.quit_family)));

    private String deviceId;

    private boolean isFamilyAdmin;

    /**
     * Last member count loaded by loadMemberCount, compared in onActivityResult to skip needless
     * reloads.
     */
    private int memberCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the member screen that carry data are handled; any other request code
        // is ignored here.
        if (requestCode == REQUEST_CODE_ADD_MEMBER && data != null) {
            int memberListCount = data.getIntExtra("memberListCount", 0);
            // Reloads only when the returned count is nonzero and differs from the stored one. For
            // example, a stored 3 and a returned 4 trigger a reload, while a returned 3 or 0 does
            // not.
            if (memberCount != memberListCount && memberListCount != 0) {
                loadMemberCount();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch that delivers "needRefresh" = true reloads the member count; without the
        // extra nothing is refreshed.
        boolean needRefresh = intent.getBooleanExtra("needRefresh", false);
        if (needRefresh) {
            loadMemberCount();
        }
    }

    private void initViews() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(getResources().getString(R.string.setting));
        settingListView = findViewById(R.id.list_view_setting_info);
    }

    /**
     * Order matters: the role must be read before buildSettingItems picks a row list, and the
     * count query's callback writes through settingAdapter, which initAdapter creates.
     */
    private void initData() {
        readIntentExtras();
        buildSettingItems();
        loadMemberCount();
        initAdapter();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        String familyName = intent.getStringExtra("familyName");
        deviceId = intent.getStringExtra("deviceId");

        // A missing extra defaults to false, so the member rows are shown.
        isFamilyAdmin = intent.getBooleanExtra("isFamilyAdmin", false);
        if (isFamilyAdmin) {
            // Only admins have a family-name row, so the name is stored only on the first admin
            // item.
            adminSettingItems.get(ITEM_INDEX_0).setSettingContent(familyName);
        }
    }

    private void buildSettingItems() {
        //在当前关系下，展示家庭管理 setting 项目
        List<SettingItem> displaySettingItems = isFamilyAdmin ? adminSettingItems : memberSettingItems;
        for (SettingItem settingItem : displaySettingItems) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(KEY_DRAWABLE_ID, settingItem.getDrawableId());
            map.put(KEY_TITLE_ID, getString(settingItem.getTitleId()));
            // A null or empty content becomes "", so the adapter's text view shows blank instead
            // of a null value.
            map.put(KEY_SETTING_CONTENT, TextUtils.isEmpty(settingItem.getSettingContent()) ? "" : settingItem.getSettingContent());
            settingDataList.add(map);
        }
    }

    private void initAdapter() {
        // The same position means different actions per role, so the click is sent to the handler
        // that matches the row list built in buildSettingItems.
        settingListView.setOnItemClickListener((parent, view, position, id) -> {
            if (isFamilyAdmin) {
                // 家庭拥有者
                onAdminItemClick(position);
            } else {
                // 家庭成员
                onMemberItemClick(position);
            }
        });

        // Binds each map's drawable id, title string and content to the image, title and content
        // views of home_setting_item in the same order as the from-array.
        settingAdapter = new SimpleAdapter(this,
                settingDataList,
                R.layout.home_setting_item,
                new String[]{KEY_DRAWABLE_ID, KEY_TITLE_ID, KEY_SETTING_CONTENT},
                new int[]{R.id.title_img, R.id.title_name, R.id.title_content});
        settingListView.setAdapter(settingAdapter);
    }

    private void onMemberItemClick(int position) {
        switch (position) {
            case ACTION_INDEX_0 :
                Intent familyMemberIntent = new Intent(MyFamilySettingActivity.this, NewFamilyMembersActivity.class);
                startActivityForResult(familyMemberIntent, REQUEST_CODE_ADD_MEMBER);
                break;
            case ACTION_INDEX_1 :
                showExitConfirmDialog();
                break;
            default :
                break;
        }
    }

    private void onAdminItemClick(int position) {
        switch (position) {
            case ITEM_INDEX_0 :
                // Takes the current family name shown in row 0, falling back to "" when the
                // content is null, to prefill the rename dialog.
                String content = settingDataList.get(position).get("settingContent") == null
                        ? ""
                        : settingDataList.get(position).get("settingContent").toString();
                showRenameDialog(content);
                break;
            case ITEM_INDEX_1 :
                // Sets the activity that the invite flow should return to, then opens the member
                // screen for a result so a changed count can be reloaded.
                InviteByPhoneActivity.setNextActivity(MyFamilySettingActivity.class);
                startActivityForResult(new Intent(this, NewFamilyMembersActivity.class), REQUEST_CODE_ADD_MEMBER);
                break;
            case ITEM_INDEX_2 :
                // The boolean and deviceId go to the shared bind flow, which handles the gateway
                // exchange.
                ActivityUtil.startBindOntActivity(this, true, deviceId);
                break;
            case ITEM_INDEX_3 :
                showExitConfirmDialog();
                break;
            default :
                break;
        }
    }

    /**
     * Both roles share this confirm dialog; the role picks the title and message, and only confirm
     * starts the dissolve or quit request.
     */
    private void showExitConfirmDialog() {
        // 标题
        int titleResId = isFamilyAdmin ? com.huawei.netopen.common.R.string.home_unbind : com.huawei.netopen.common.R.string.quit_family;

        // 文案
        int contentResId = isFamilyAdmin ? com.huawei.netopen.common.R.string.family_dissolve_tip : com.huawei.netopen.common.R.string.family_leave_tip;

        DialogUtil.showCommonDialog(this, titleResId, contentResId, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                if (isFamilyAdmin) {
                    dissolveFamily();// 解散家庭
                } else {
                    quitFamily(); // 退出家庭
                }
            }
        });
    }

    private void showRenameDialog(String familyName) {
        // The dialog view is inflated with no parent, and its EditText gets the current name, a
        // hint and the length watcher before being shown.
        View familyEdit = LayoutInflater.from(this).inflate(com.huawei.netopen.common.R.layout.dailog_change_name, null);
        final EditText et_familyName = familyEdit.findViewById(com.huawei.netopen.common.R.id.et_name);
        et_familyName.setText(familyName);
        et_familyName.setHint(new SpannableString(getString(R.string.please_input_familyname)));
        et_familyName.addTextChangedListener(createNameLimitWatcher(this, et_familyName));
        // Shows the soft keyboard after a delay so the input is focused once the dialog is on
        // screen.
        KeyboardUtil.delayShowKeyboard(et_familyName);
        DialogUtil.showCustomizationDialog(this,
                familyEdit,
                com.huawei.netopen.common.R.string.set_familyname,
                dialog -> {
                    String familyName1 = et_familyName.getText().toString().trim();
                    // An empty or invalid name only shows a toast and returns before dismiss, so
                    // the dialog stays open for correction.
                    if (TextUtils.isEmpty(familyName1)) {
                        ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.family_name_cannot_be_empty));
                        return;
                    }
                    // A true result from checkName means the name is refused.
                    if (VerificationUtil.checkName(familyName1)) {
                        ToastUtil.show(this, com.huawei.netopen.common.R.string.feedback_problem_desc_invalid);
                        return;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // An unchanged name closes the dialog without a server request.
                    if (familyName1.equals(familyName)) {
                        return;
                    }
                    renameFamily(familyName1);
                });
    }

    /**
     * 家庭修改名称
     *
     * @param familyName 家庭名称
     **/
    private void renameFamily(String familyName) {
        // Sends the new name as the gateway nickname; on success the name is saved in three
        // places: shared preferences, row 0 of the list, and the cached family bean for this
        // deviceId.
        ModuleFactory.getUserSDKService().setGatewayNickname(deviceId, familyName, new Callback<SetGatewayNicknameResult>() {
            @Override
            public void handle(SetGatewayNicknameResult result) {
                dismissWaitingScreen();
                if (result.isSuccess()) {
                    AppSharedPreferences.setString("familyName", familyName);
                    updateSettingContent(ITEM_INDEX_0, familyName);
                    DataHolder.getInstance().getFamilyCache().getFamilyBean(deviceId).setFamilyName(familyName);
                } else {
                    ToastUtil.show(MyFamilySettingActivity.this, com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(MyFamilySettingActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
            }
        });
    }

    /**
     * 设置内容
     *
     * @param needUpdateIndex 位置
     * @param content 设置内容
     **/
    private void updateSettingContent(int needUpdateIndex, String content) {
        // The size check skips updates for rows the current role does not have, for example an
        // index past the end of a member's two-row list.
        if (settingDataList.size() > needUpdateIndex) {
            settingDataList.get(needUpdateIndex).put(KEY_SETTING_CONTENT, content);
            settingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载家庭成员数量
     **/
    private void loadMemberCount() {
        showWaitingScreen();

        // The count goes to the members row, which is index 1 for admins and index 0 for members.
        // A failed or null result only closes the waiting screen and leaves the old text in place.
        FamilyMemberManager.getInstance().queryFamilyMembers((familyMemberList, success) -> {
            dismissWaitingScreen();

            if (success && familyMemberList != null) {
                memberCount = familyMemberList.size();
                String memberCountString = String.valueOf(familyMemberList.size());
                updateSettingContent(isFamilyAdmin ? ITEM_INDEX_1 : ITEM_INDEX_0, memberCountString);
            }
        });
    }

    /**
     * The waiting screen shown here is closed by whichever callback finishes the request chain.
     */
    private void dissolveFamily() {
        showWaitingScreen();
        // On WeFttr builds the family list is checked first. With more than one family the gateway
        // is deleted, and with one, none or a null list it is unbound. Other builds always unbind.
        if (AppIdUtil.isWeFttr()) {
            ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void handle(List<FamilyInfo> familyInfoList) {
                    if (familyInfoList != null && familyInfoList.size() > 1) {
                        deleteFamilyGateway();
                    } else {
                        unbindFamilyGateway();
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    dismissWaitingScreen();
                    Logger.error(TAG, "wefttr dissolveFamily queryFamilyInfoList ActionException %s", exception.toString());
                    ToastUtil.show(MyFamilySettingActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            });
        } else {
            unbindFamilyGateway();
        }
    }

    private void unbindFamilyGateway() {
        ModuleFactory.getUserSDKService().unbindGateway(deviceId, new Callback<UnbindGatewayResult>() {
            @Override
            public void handle(UnbindGatewayResult result) {
                // The event is recorded before the result is checked, so failed unbinds are
                // counted too.
                BaseApplication.getInstance().recordEvent("UnbindGateway", null);
                dismissWaitingScreen();
                if (result.isSuccess()) {
                    ToastUtil.show(getApplicationContext(), R.string.family_dissolved);
                    returnToHomeAfterExit();
                    Logger.info(TAG, String.valueOf(result.isSuccess()));
                } else {
                    ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.operate_failed);
                    Logger.error(TAG, "dissovleFamily failed");
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(exception.getErrorCode()));
                Logger.error(TAG, exception.toString());
            }
        });
    }

    private void deleteFamilyGateway() {
        // deleteGateway takes a list, so the single deviceId is wrapped in a one-item list.
        ModuleFactory.getUserSDKService().deleteGateway(Arrays.asList(deviceId), new Callback<UnbindGatewayResult>() {
            @Override
            public void handle(UnbindGatewayResult result) {
                BaseApplication.getInstance().recordEvent("DeleteGateway", null);
                dismissWaitingScreen();
                if (result.isSuccess()) {
                    returnToHomeAfterExit();
                } else {
                    ToastUtil.show(MyFamilySettingActivity.this, com.huawei.netopen.common.R.string.operate_failed);
                }
                Logger.info(TAG, "deleteGateway result: %s", result.isSuccess());
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(MyFamilySettingActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                Logger.error(TAG, "deleteGateway exception %s", exception.toString());
            }
        });
    }

    /**
     * Leaves a shared gateway as a non-admin member; success goes through the same home routing as
     * a dissolve.
     */
    private void quitFamily() {
        ModuleFactory.getUserSDKService().quitShareGateway(deviceId, new Callback<QuitShareGatewayResult>() {
            @Override
            public void handle(QuitShareGatewayResult result) {
                if (result.isSuccess()) {
                    returnToHomeAfterExit();
                } else {
                    ToastUtil.show(MyFamilySettingActivity.this, com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "quitShareGateway exception", exception);
                ToastUtil.show(MyFamilySettingActivity.this, com.huawei.netopen.common.R.string.operate_failed);
            }
        });
    }

    /**
     * 操作成功返回主页
     **/
    private void returnToHomeAfterExit() {
        // The login check returns the current gateway list, which picks the next screen. The
        // activity finishes only on this checked path; on unchecked or exception results it only
        // logs and stays open.
        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult result) {
                List<GatewayInfo> iDNRegisteredList = result.getLoginInfo().getGatewayInfoList();
                // The fresh gateway list is saved as JSON under "bindFamilyList", including a null
                // list when none is returned.
                AppSharedPreferences.setString("bindFamilyList",
                        com.alibaba.fastjson2.JSON.toJSONString(iDNRegisteredList));
                // With no gateways left, non-WeFttr builds update the user state before going
                // home. With gateways left, WeFttr goes home and other builds open the gateway
                // list screen.
                if (iDNRegisteredList == null || iDNRegisteredList.isEmpty()) {
                    // 已无绑定的家庭，更新用户状态后跳转首页
                    if (!AppIdUtil.isWeFttr()) {
                        LoginUtil.getInstance().setUserState(2);
                    }
                    LoginJumpUtils.jumpHomeActivity(MyFamilySettingActivity.this, false);
                } else {
                    if (AppIdUtil.isWeFttr()) {
                        LoginJumpUtils.jumpHomeActivity(MyFamilySettingActivity.this, false);
                    } else {
                        ModuleFactory.getHomeModule().gotoMyHomeOntListActivity(MyFamilySettingActivity.this);
                    }
                }
                finish();
            }

            @Override
            public void uncheckedHandle() {
                Logger.error(TAG, "query familyList failed");
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "query familyList failed");
            }
        });
    }

    /**
     * Builds a watcher that enforces the name length limit and shows a toast when the text passes
     * the name check; the context is used only for toasts and strings.
     */
    private static TextWatcher createNameLimitWatcher(final Context context, final EditText editText) {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                String value = String.valueOf(text);
                Matcher matcher = StringConstants.CHINESE_PATTERN.matcher(value);
                // A single match anywhere in the text selects the shorter limit. For example, 14
                // Latin letters pass the 16 limit, but adding one matching character makes 15
                // characters against a limit of 12.
                int length = matcher.find() ? MAX_CHINESE_NAME_LENGTH : MAX_NAME_LENGTH;
                if (value.length() > length) {
                    // Truncates to the limit and puts the cursor at the end. setText runs this
                    // watcher again, and the shortened text then passes the length test.
                    editText.setText(text.toString().substring(0, length));
                    editText.setSelection(length);
                    CustomToastUtils.showToast(context, context.getString(com.huawei.netopen.common.R.string.input_display_exceeds_limit));
                } else if (VerificationUtil.checkName(value)) {
                    ToastUtil.show(context, context.getString(com.huawei.netopen.common.R.string.feedback_problem_desc_invalid));
                }
            }
        };
    }

    /**
     * Describes one settings row: a drawable resource, a title string resource, and optional
     * content text that can be changed after construction.
     */
    public static class SettingItem {
        private final int drawableId;

        private String settingContent;

        private final int titleId;

        SettingItem(int drawableId, int titleId) {
            this.drawableId = drawableId;
            this.titleId = titleId;
        }

        String getSettingContent() {
            return settingContent;
        }

        int getDrawableId() {
            return drawableId;
        }

        int getTitleId() {
            return titleId;
        }

        void setSettingContent(String settingContent) {
            this.settingContent = settingContent;
        }
    }
}
