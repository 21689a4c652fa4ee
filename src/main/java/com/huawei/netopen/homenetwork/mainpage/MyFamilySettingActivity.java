/*
 * Shows the settings list for one family gateway and carries out the actions on it. The intent
 * supplies the device id, family name and admin flag, and the flag picks one of two static item
 * lists (four rows for an admin, two for a member). That list is copied into settingItems, the
 * maps the SimpleAdapter renders. A family member query fills the member count row asynchronously,
 * and a rename updates row 0, both through updateSettingContent. Admins can rename, manage
 * members, share the gateway or unbind it, while members can open members or quit; unbind, delete
 * and quit all end in returnToHome, which re-queries login info and picks the next screen.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.module.home.activity.MyHomeOntListActivity;
import com.huawei.netopen.module.setting.activity.NewFamilyMembersActivity;
import com.huawei.netopen.module.setting.activity.InviteByPhoneActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SetGatewayNicknameResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackUtil.ActionCallback;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import unnamed.TextValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppModeHelper;
import unnamed.FamilyMemberManager;
import unnamed.InputPatterns;
import unnamed.PreferenceStore;

/**
 * 我的家庭成员信息设置页面
 */
public class MyFamilySettingActivity extends UIActivity {
    private static final String TAG = MyFamilySettingActivity.class.getSimpleName();

    /**
     * Request code for NewFamilyMembersActivity; onActivityResult reloads members only for this
     * code.
     */
    private static final int REQUEST_CODE_MEMBERS = 101;

    /**
     * These three map keys are shared by buildSettingItems, updateSettingContent and the adapter's
     * from array, so renaming one means changing every use.
     */
    private static final String KEY_DRAWABLE_ID = "drawableId";

    private static final String KEY_TITLE_ID = "titleId";

    private static final String KEY_SETTING_CONTENT = "settingContent";

    /**
     * Upper bound on family name length enforced by the text watcher while typing.
     */
    private static final int MAX_NAME_LENGTH = 16;

    /**
     * Tighter bound used instead of MAX_NAME_LENGTH whenever InputPatterns.NAME_PATTERN finds a
     * match in the text.
     */
    private static final int MAX_NAME_LENGTH_WIDE = 10;

    /**
     * 管理员列表中 family_member 项的位置
     */
    private static final int INDEX_ADMIN_MEMBER_COUNT = 1;

    /**
     * 普通成员列表中 family_member 项的位置
     */
    private static final int INDEX_MEMBER_COUNT = 0;

    /**
     * 家庭名称
     */
    private static final int ITEM_FAMILY_NAME = 0;

    /**
     * 家庭成员
     */
    private static final int ITEM_INVITE_MEMBER = 1;

    /**
     * 切换网关
     */
    private static final int ITEM_SHARE_GATEWAY = 2;

    /**
     * 解绑
     */
    private static final int ITEM_UNBIND = 3;

    /**
     * Row order must match the ITEM_* constants, because onAdminItemClick switches on list
     * position: 0 name, 1 members, 2 gateway exchange, 3 unbind. The list itself is unmodifiable,
     * but its SettingItem objects are mutable and shared by every instance of this activity.
     */
    private static final List<SettingItem> adminItems = Collections.unmodifiableList(Arrays
        .asList(new SettingItem(R.drawable.ic_family_name, R.string.family_name),
            new SettingItem(R.drawable.family_member, R.string.family_member), new SettingItem(R.drawable.ic_ont_exchange,
            R.string.gateway_exchange),
            new SettingItem(R.drawable.ic_ont_unbind, R.string.home_unbind)));

    /**
     * Position 0 opens the member list and position 1 quits, matching the cases in
     * onMemberItemClick.
     */
    private static final List<SettingItem> memberItems = Collections.unmodifiableList(Arrays
        .asList(new SettingItem(R.drawable.family_member, R.string.family_member),
            new SettingItem(R.drawable.ic_ont_unbind, R.string.quit_family)));

    /**
     * 当前登录用户是否是管理员
     */
    private boolean isFamilyAdmin;

    /**
     * Gateway id from the intent, used by the rename, share, unbind, delete and quit calls.
     */
    private String deviceId;

    /**
     * Last loaded member count, compared with the count returned from NewFamilyMembersActivity to
     * decide whether to reload.
     */
    private int memberCount;

    private ListView listView;

    private SimpleAdapter adapter;

    /**
     * One map per visible row, backing the adapter; changes go through updateSettingContent so the
     * adapter is notified.
     */
    private final List<Map<String, Object>> settingItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views come first because initData ends by attaching the adapter to listView.
        initViews();
        initData();
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(R.id.iv_top_title)).setText(
            getResources().getString(R.string.setting));
        listView = findViewById(R.id.list_view_setting_info);
    }

    private void initData() {
        // Order matters: readIntentExtras sets isFamilyAdmin and the family name before
        // buildSettingItems chooses and copies a list, and the rows exist before the member count
        // is written into them.
        readIntentExtras();
        buildSettingItems();
        loadFamilyMembers();
        setupListView();
    }

    private void readIntentExtras() {
        Intent in = getIntent();
        String familyName = in.getStringExtra("familyName");
        deviceId = in.getStringExtra("deviceId");
        isFamilyAdmin = in.getBooleanExtra("isFamilyAdmin", false);
        if (isFamilyAdmin) {
            // Only the admin list has a name row. The name is stored on the shared static item,
            // and buildSettingItems copies it into row 0 from there.
            adminItems.get(ITEM_FAMILY_NAME).setContent(familyName);
        }
    }

    private void loadFamilyMembers() {
        showWaitingScreen();
        // The result arrives in onMemberListLoaded, which dismisses the waiting screen shown here.
        FamilyMemberManager.getInstance().queryFamilyMembers(this::onMemberListLoaded);
    }

    private void onMemberListLoaded(List<?> members, boolean dataValid) {
        dismissWaitingScreen();
        // On invalid data both the member count row and memberCount keep their previous values.
        if (!dataValid) {
            return;
        }
        memberCount = members.size();
        String content = String.valueOf(members.size());
        // The member row sits at position 1 for admins and 0 for members; for example, 3 members
        // writes "3" into row 1 for an admin.
        updateSettingContent(isFamilyAdmin ? INDEX_ADMIN_MEMBER_COUNT : INDEX_MEMBER_COUNT, content);
    }

    private void buildSettingItems() {
        List<SettingItem> items = isFamilyAdmin ? adminItems : memberItems;
        for (SettingItem item : items) {
            Map<String, Object> map = new HashMap<>();
            map.put(KEY_DRAWABLE_ID, item.getIconId());
            map.put(KEY_TITLE_ID, getString(item.getTitleId()));
            // Rows without content show an empty string, so only the admin name row starts with
            // text.
            map.put(KEY_SETTING_CONTENT, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
            settingItems.add(map);
        }
    }

    private void setupListView() {
        listView.setOnItemClickListener(this::onItemClick);
        // Each map's icon id, title and content fill title_img, title_name and title_content,
        // pairing the two arrays by index.
        adapter = new SimpleAdapter(this, settingItems, R.layout.home_setting_item,
            new String[] {KEY_DRAWABLE_ID, KEY_TITLE_ID, KEY_SETTING_CONTENT},
            new int[] {R.id.title_img, R.id.title_name, R.id.title_content});
        listView.setAdapter(adapter);
    }

    // region 事件监听
    private void onBackClicked(View v) {
        finish();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions mean different things in the two lists, so the flag read at start selects the
        // handler.
        if (isFamilyAdmin) {
            onAdminItemClick(position);
        }
        else {
            onMemberItemClick(position);
        }
    }

    private void onAdminItemClick(int position) {
        switch (position) {
            case ITEM_FAMILY_NAME:
                // Reads the name from the row map rather than the static item, so after a
                // successful rename the dialog opens with the new name.
                String content = (settingItems.get(ITEM_FAMILY_NAME).get(KEY_SETTING_CONTENT) == null) ? ""
                    : settingItems.get(ITEM_FAMILY_NAME).get(KEY_SETTING_CONTENT).toString();
                showEditNameDialog(content);
                break;
            case ITEM_INVITE_MEMBER:
                InviteByPhoneActivity.setTargetClass(MyFamilySettingActivity.class);
                Intent intent1 = new Intent(this, NewFamilyMembersActivity.class);
                // The returned member count is handled in onActivityResult under
                // REQUEST_CODE_MEMBERS.
                startActivityForResult(intent1, REQUEST_CODE_MEMBERS);
                break;
            case ITEM_SHARE_GATEWAY:
                AppUiHelper.showShareGatewayDialog(this, true, deviceId);
                break;
            case ITEM_UNBIND:
                showQuitOrUnbindDialog();
                break;
            default:
                break;
        }
    }

    private void onMemberItemClick(int position) {
        switch (position) {
            case 0:
                Intent intent1 = new Intent(this, NewFamilyMembersActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_MEMBERS);
                break;
            case ITEM_INVITE_MEMBER:
                showQuitOrUnbindDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MEMBERS && data != null) {
            int addMemCount = data.getIntExtra("memberListCount", 0);
            // Reload only when a non-zero count differs from memberCount. With memberCount 3, a
            // returned 3 or 0 keeps the list and a returned 4 reloads it; a missing extra reads as
            // 0.
            if (memberCount == addMemCount) {
                return;
            }
            if (addMemCount == 0) {
                return;
            }
            loadFamilyMembers();
        }
    }

    // endregion

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets another screen reuse this instance and ask for a fresh member count through the
        // needRefresh extra.
        boolean isNeedRefrsh = intent.getBooleanExtra("needRefresh",false);
        if (isNeedRefrsh){
            loadFamilyMembers();
        }
    }

    private void showEditNameDialog(String name) {
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.dailog_change_name, null);
        final EditText et = dialogContentView.findViewById(R.id.et_name);
        et.setText(name);
        SpannableString spannableString = new SpannableString(getString(R.string.please_input_familyname));
        et.setHint(spannableString);
        // The watcher trims over-long input as it is typed; emptiness and invalid characters are
        // checked again on confirm.
        TextWatcher textWatcher = createNameWatcher(this, et);
        et.addTextChangedListener(textWatcher);
        KeyboardUtil.delayShowKeyboard(et);
        DialogUtil.showCustomizationDialog(this, dialogContentView, R.string.set_familyname,
            dialog -> onFamilyNameConfirmed(et, name, dialog));
    }

    private void onFamilyNameConfirmed(EditText et, String oldName, CustomViewDialog dialog) {
        final String newFamilyName = et.getText().toString().trim();
        // The text is trimmed first, so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(newFamilyName)) {
            ToastUtil.show(this, getString(R.string.family_name_cannot_be_empty));
            return;
        }
        if (TextValidator.hasInvalidChars(newFamilyName)) {
            ToastUtil.show(this, R.string.feedback_problem_desc_invalid);
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // 内容不变，直接返回
        if (newFamilyName.equals(oldName)) {
            return;
        }
        // The dialog is already dismissed before the remote call, so a failure shows only as a
        // toast.
        setFamilyName2(newFamilyName);
    }

    private void setFamilyName2(String newFamilyName) {
        ModuleFactory.getUserSDKService().setGatewayNickname(deviceId, newFamilyName,
            new Callback<SetGatewayNicknameResult>() {
                @Override
                public void handle(SetGatewayNicknameResult result) {
                    dismissWaitingScreen();
                    if (result.isSuccess()) {
                        // On success three copies of the name are updated: the stored preference,
                        // row 0 of the list and the cached family bean for this device.
                        PreferenceStore.save("familyName", newFamilyName);
                        updateSettingContent(ITEM_FAMILY_NAME, newFamilyName);
                        MobileSDKInitalCache.getInstance()
                            .getLoginBean()
                            .getFamilyBean(deviceId)
                            .setFamilyName(newFamilyName);
                    }
                    else {
                        ToastUtil.show(MyFamilySettingActivity.this, R.string.operate_failed);
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    dismissWaitingScreen();
                    ToastUtil.show(MyFamilySettingActivity.this,
                        ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
            });
    }

    /**
     * Indexes beyond the current rows are ignored without error.
     */
    private void updateSettingContent(int itemIndex, String content) {
        if (settingItems.size() > itemIndex) {
            Map<String, Object> item = settingItems.get(itemIndex);
            item.put(KEY_SETTING_CONTENT, content);
            adapter.notifyDataSetChanged();
        }
    }

    private static TextWatcher createNameWatcher(final Context activityContext, final EditText editText) {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = String.valueOf(s);
                // 超出长度限制时撤销本次输入
                if (str.length() > MAX_NAME_LENGTH || (InputPatterns.NAME_PATTERN.matcher(str).find()
                    && str.length() > MAX_NAME_LENGTH_WIDE)) {
                    // Removes exactly the count characters just inserted at start. Example: a
                    // 16-character name plus one typed at start 16, count 1 gives 17 characters,
                    // and substring(0,16) plus substring(17) restores the 16. setText fires this
                    // watcher again, but the shorter text passes the check.
                    editText.setText(str.substring(0, start).concat(str.substring(start + count)));
                    // Puts the cursor back where the rejected input began.
                    editText.setSelection(start);
                    ToastUtil.show(activityContext,
                        activityContext.getString(R.string.input_display_exceeds_limit));
                    return;
                }

                // Invalid characters are only reported here and left in the field;
                // onFamilyNameConfirmed blocks them on save.
                if (TextValidator.hasInvalidChars(str)) {
                    ToastUtil.show(activityContext,
                        activityContext.getString(R.string.feedback_problem_desc_invalid));
                }
            }
        };
    }

    /**
     * 管理员解绑家庭，普通成员退出家庭
     */
    private void showQuitOrUnbindDialog() {
        // Title, message and confirm action all follow isFamilyAdmin: admins unbind the family,
        // members quit it.
        int title = isFamilyAdmin ? R.string.home_unbind : R.string.quit_family;
        int msg = isFamilyAdmin ? R.string.family_dissolve_tip : R.string.family_leave_tip;
        AppCommonDialog.OnClickResultCallback callback = new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                if (isFamilyAdmin) {
                    dissolveFamily();
                }
                else {
                    quitShareGateway2();
                }
            }
        };
        DialogUtil.showCommonDialog(this, title, msg, callback);
    }

    private void dissolveFamily() {
        showWaitingScreen();
        // Family users first query their family list, then delete the gateway if they have more
        // than one family or unbind it otherwise; all other users always unbind.
        if (RoleUtil.isFamilyUser()) {
            ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void handle(List<FamilyInfo> familyInfoList) {
                    // A null list takes the unbind path, as does a list of exactly one.
                    if (familyInfoList != null && familyInfoList.size() > 1) {
                        // The waiting screen shown above stays up until the delete or unbind
                        // callback dismisses it.
                        deleteGatewayAndExit();
                    }
                    else {
                        unbindGatewayAndExit();
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    dismissWaitingScreen();
                    Logger.error(TAG, "wefttr dissolveFamily queryFamilyInfoList ActionException %s",
                        exception.toString());
                    ToastUtil.show(MyFamilySettingActivity.this,
                        ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
            });
        }
        else {
            unbindGatewayAndExit();
        }
    }

    /**
     * 删除当前网关，成功后返回首页
     */
    private void deleteGatewayAndExit() {
        // deleteGateway takes a list, so the single device id is wrapped.
        ModuleFactory.getUserSDKService().deleteGateway(Arrays.asList(deviceId), new Callback<UnbindGatewayResult>() {
            @Override
            public void handle(UnbindGatewayResult result) {
                dismissWaitingScreen();
                if (result.isSuccess()) {
                    // The screen is left only once returnToHome's login query succeeds.
                    returnToHome();
                }
                else {
                    ToastUtil.show(MyFamilySettingActivity.this, R.string.operate_failed);
                }
                Logger.info(TAG, "deleteGateway result: %s", result.isSuccess());
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(MyFamilySettingActivity.this,
                    ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                Logger.error(TAG, "deleteGateway exception %s", exception.toString());
            }
        });
    }

    /**
     * 解绑网关，成功后返回首页
     */
    private void unbindGatewayAndExit() {
        ModuleFactory.getUserSDKService().unbindGateway(deviceId, new Callback<UnbindGatewayResult>() {
            @Override
            public void handle(UnbindGatewayResult result) {
                dismissWaitingScreen();
                if (result.isSuccess()) {
                    ToastUtil.show(getApplicationContext(), R.string.family_dissolved);
                    returnToHome();
                    Logger.info(TAG, String.valueOf(result.isSuccess()));
                    return;
                }
                ToastUtil.show(getApplicationContext(), R.string.operate_failed);
                Logger.error(TAG, "dissovleFamily failed");
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                ToastUtil.show(getApplicationContext(),
                    ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                Logger.error(TAG, exception.toString());
            }
        });
    }

    private void quitShareGateway2() {
        // Unlike the unbind paths, no waiting screen is shown or dismissed around this call.
        ModuleFactory.getUserSDKService().quitShareGateway(deviceId, new Callback<QuitShareGatewayResult>() {
            @Override
            public void handle(QuitShareGatewayResult result) {
                if (result.isSuccess()) {
                    returnToHome();
                }
                else {
                    ToastUtil.show(MyFamilySettingActivity.this, R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "quitShareGateway exception", e);
                ToastUtil.show(MyFamilySettingActivity.this, R.string.operate_failed);
            }
        });
    }

    private void returnToHome() {
        // Re-reads login info so the next screen reflects the gateways left after the unbind,
        // delete or quit.
        AppModeHelper.queryLoginInfo(TAG, new ActionCallback<IsLoginedResult>() {

            @Override
            public void onException(ActionException exception) {
                Logger.error(TAG, "query familyList failed");
            }

            @Override
            public void onFailure() {
                Logger.error(TAG, "query familyList failed");
            }

            @Override
            public void onSuccess(IsLoginedResult result) {
                List<GatewayInfo> familyList = result.getLoginInfo().getGatewayInfoList();

                // The gateway list is saved as JSON before branching, including when it is null or
                // empty.
                PreferenceStore.save("bindFamilyList", JSON.toJSONString(familyList));
                // With no gateways left, non-family users also get mode 2 set, and everyone opens
                // home. With gateways left, non-family users go to the gateway list and family
                // users go home.
                if (familyList == null || familyList.isEmpty()) {
                    if (!RoleUtil.isFamilyUser()) {
                        AppModeHelper.getInstance().setMode(2);
                    }
                    HomeNavigator.openHome(MyFamilySettingActivity.this, false);
                }
                else {
                    if (!RoleUtil.isFamilyUser()) {
                        Intent intent3 = new Intent(MyFamilySettingActivity.this,
                            MyHomeOntListActivity.class);
                        startActivity(intent3);
                    }
                    else {
                        HomeNavigator.openHome(MyFamilySettingActivity.this, false);
                    }
                }
                // Finish runs only on success; on exception or failure the error is only logged
                // and the user stays on this page.
                finish();
            }
        });
    }

    /**
     * Row definition: icon and title are fixed, and content is the only mutable part, set only for
     * the admin name row.
     */
    public static class SettingItem {
        private final int iconId;

        private final int titleId;

        /**
         * Null until setContent; buildSettingItems maps null or empty content to an empty string.
         */
        private String content;

        SettingItem(int iconId, int titleId) {
            this.iconId = iconId;
            this.titleId = titleId;
        }

        int getIconId() {
            return iconId;
        }

        int getTitleId() {
            return titleId;
        }

        String getContent() {
            return content;
        }

        void setContent(String content) {
            this.content = content;
        }
    }
}
