/*
 * Shows the user's gateways as family cards in a pull-to-refresh list and handles what can be done
 * with them: adding a gateway, opening the home screen, renaming, unbinding or dissolving,
 * quitting a shared family, inviting members and opening settings. onCreate caches the host
 * activity and context, and onCreateView builds the views through initViews. initViews wires a
 * PullRefreshAdapter to a FamilyManager whose entries all render through FamilyItemHolder, then
 * starts two loads: one that only handles the empty state and one that fills the list. Unbind,
 * delete and quit actions end in reloadFamilyInfo, which re-reads the login gateway list before
 * loading the list again. A rename updates the bound item in place and redraws the adapter instead
 * of reloading.
 */
package com.huawei.netopen.homenetwork.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.DisplayLocaleUtil;
import com.huawei.netopen.homenetwork.common.utils.GatewayAddUtil;
import com.huawei.netopen.homenetwork.common.utils.HomeIntentUtil;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.homenetwork.home.OfflineGatewayHelper;
import com.huawei.netopen.module.setting.activity.MyFamilySettingActivity;
import com.huawei.netopen.module.setting.activity.InviteByPhoneActivity;
import com.huawei.netopen.module.setting.activity.InviteFamilyMemberActivity;
import com.huawei.netopen.homenetwork.sta.InputFilterPatterns;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorCodeUtil;
import com.huawei.netopen.module.core.utils.FamilyModeUtil;
import com.huawei.netopen.module.core.utils.GatewayCache;
import com.huawei.netopen.module.core.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.FamilyHelper;
import unnamed.FamilyManager;
import unnamed.OntInfoUtil;
import unnamed.TextPatterns;

public class WefttrHomeFragment extends Fragment {

    private static final String TAG = WefttrHomeFragment.class.getSimpleName();

    private static final int DEFAULT_VALUE = 0;

    private static final int FIRST_POSITION = 0;

    private static final int STATE_ZERO = 0;

    private static final int STATE_ONE = 1;

    private static final int STATE_TWO = 2;

    private static final int STATE_THREE = 3;

    private static final int MODE_DEFAULT = 0;

    private static final int MODE_ALT = 1;

    private ImageView addButton;

    private ImageView addOntIcon;

    private LinearLayout defaultAddOntLayout;

    private LinearLayout accountClearTipsLayout;

    /**
     * Created in initViews with familyAdapter and an overridden createEntry. Every load and
     * refresh goes through this instance.
     */
    private FamilyManager familyManager;

    private RefreshRecyclerView recyclerView;

    /**
     * The same adapter instance that recyclerView displays. loadFamilyData replaces its data list,
     * and renameGateway calls notifyDataSetChanged on it after a name change.
     */
    private PullRefreshAdapter familyAdapter;

    private TextView accountClearTipsText;

    private TextView myFamilyText;

    private View statusBarView;

    /**
     * Host activity, cast to UIActivity in onCreate. It provides the waiting screen, the status
     * colours and the parent activity for offline-gateway handling.
     */
    private UIActivity activity;

    /**
     * Fragment context cached in onCreate. It is used for the status bar height, the home intent
     * and the FamilyManager.
     */
    private Context context;

    /**
     * Removes one gateway by passing a one-element list holding the item's device ID to
     * deleteGateway. Success re-reads the gateway list through reloadFamilyInfo, and an error
     * shows the mapped error tip and logs it. It is only reached from dissolveFamily in family
     * group mode when more than one family exists.
     */
    private void deleteFamily(FamilyItem familyItemInFamilyPage) {
        ModuleFactory.getUserSDKService()
                .deleteGateway(Arrays.asList(new String[]{familyItemInFamilyPage.getDeviceId()}),
                        new Callback<UnbindGatewayResult>() {
                    @Override
                    public void handle(UnbindGatewayResult obj) {
                        reloadFamilyInfo();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        ToastUtil.show(getActivity(), ErrorCodeUtil.getErrorTip(exception.getErrorCode()));
                        Logger.error(TAG, "deleteGateway exception %s", exception.toString());
                    }
                });

    }

    /**
     * Handles only an empty result. It shows the default add-gateway layout and the account
     * clearing tips and hides the list. A non-empty result is ignored here, because loadFamilyData
     * fills the list.
     */
    private void loadFamilyList(FamilyManager familyManager) {
        familyManager.load(new Callback<List<FamilyManager.FamilyEntry>>() {
            @Override
            public void handle(List<FamilyManager.FamilyEntry> familyEntries) {
                if (familyEntries.isEmpty()) {
                    defaultAddOntLayout.setVisibility(View.VISIBLE);
                    showAccountClearTips();
                    recyclerView.setVisibility(View.GONE);
                    // Replaces the icon listener with one that starts the same add-gateway flow as
                    // onAddOntClicked.
                    addOntIcon.setOnClickListener(
                            view -> GatewayAddUtil.startAddGateway((UIActivity) getActivity(), false, null));
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "Fail to get my Home data %s", exception.getErrorMessage());
                ToastUtil.show(getActivity(), ErrorCodeUtil.getErrorTip(exception.getErrorCode()));
            }
        });
    }

    private void setClickListeners() {
        addButton.setOnClickListener(this::onAddClicked);
        addOntIcon.setOnClickListener(this::onAddOntClicked);
    }

    /**
     * Must run after onCreate has set activity and context, since it calls showWaitingScreen and
     * builds the FamilyManager with them.
     */
    private void initViews(View view) {
        myFamilyText = view.findViewById(R.id.tv_my_family);
        statusBarView = view.findViewById(R.id.view_status_bar);
        addButton = view.findViewById(R.id.iv_add);
        // Initial state only: the add button is hidden in family group mode. loadFamilyData may
        // change its visibility again once data arrives.
        addButton.setVisibility(FamilyModeUtil.isFamilyGroupMode() ? View.GONE : View.VISIBLE);

        defaultAddOntLayout = view.findViewById(R.id.wefttr_default_add_ont);
        accountClearTipsLayout = view.findViewById(R.id.ll_account_clear_tips);
        accountClearTipsText = view.findViewById(R.id.tv_account_clear_tips);
        addOntIcon = view.findViewById(R.id.iv_wefttr_add_ont_icon);
        // The waiting screen shown here is closed by the isRefresh == false branch of
        // loadFamilyData, in both its success and its exception callbacks.
        activity.showWaitingScreen();
        recyclerView = view.findViewById(R.id.rv_wefttr_home_ont_item);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // getItemAnimator may return null, so z(0L) is only called on an animator that exists.
        if (animator != null) {
            animator.z(0L);
        }
        PullRefreshAdapter adapter = familyAdapter = new PullRefreshAdapter(new EmptyItem(0, 0));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every entry created by familyManager carries this factory, so every row is a
        // FamilyItemHolder inflated from adpater_famil_item.
        RecyclerViewAdapter.ViewHolderFactory holderFactory = new RecyclerViewAdapter.ViewHolderFactory() {

            @Override
            public ViewHolder<FamilyManager.FamilyEntry> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                View view = inflater.inflate(R.layout.adpater_famil_item, parent, false);
                return new FamilyItemHolder(view);
            }
        };
        familyManager = new FamilyManager(context, adapter) {
            @Override
            protected FamilyManager.FamilyEntry createEntry(FamilyItem family) {
                return new FamilyManager.FamilyEntry(family, holderFactory);
            }
        };
        loadFamilyList(familyManager);
        // A pull gesture reloads with isRefresh true, which ends the pull indicator instead of
        // closing the waiting screen.
        recyclerView.setOnRefreshListener(TAG, () -> {
            refreshFamilyList();
        });
        // First load with isRefresh false; its callbacks close the waiting screen opened above.
        loadFamilyData(familyManager, false);
    }

    private void onAddClicked(View v) {
        GatewayAddUtil.startAddGateway((UIActivity) getActivity(), false, null);
    }

    private void onAddOntClicked(View v) {
        GatewayAddUtil.startAddGateway((UIActivity) getActivity(), false, null);
    }

    /**
     * Pull-to-refresh entry point; it reuses the loader with the refresh flag set.
     */
    private void refreshFamilyList() {
        loadFamilyData(familyManager, true);
    }

    /**
     * isRefresh picks which progress UI to close: true ends the pull indicator, false closes the
     * waiting screen. Both callbacks close it, so a failed load does not leave a spinner running.
     */
    private void loadFamilyData(FamilyManager familyManager, boolean isRefresh) {
        familyManager.load(new Callback<List<FamilyManager.FamilyEntry>>() {
            @Override
            public void handle(List<FamilyManager.FamilyEntry> familyEntries) {
                // The entries are copied into a new ArrayList, so the adapter holds its own list
                // rather than the one passed to the callback.
                familyAdapter.setDataList(new ArrayList<>(familyEntries));
                if (isRefresh) {
                    recyclerView.onRefreshComplete();
                } else {
                    activity.dismissWaitingScreen();
                }
                // With no gateways, the title falls back to the generic my_family string, the add
                // button is hidden and the empty-state layout and tips replace the list.
                if (familyEntries.isEmpty()) {
                    myFamilyText.setText(getString(R.string.my_family));
                    addButton.setVisibility(View.GONE);
                    defaultAddOntLayout.setVisibility(View.VISIBLE);
                    showAccountClearTips();
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // The title uses the first entry's family name.
                    myFamilyText.setText(familyEntries.get(0).getFamilyItem().getFamilyName());

                    // The add button is only touched when the supportMultipleGatewaysForOneGroup
                    // preference is true; otherwise it keeps the visibility initViews gave it. For
                    // example, with the preference on and the first entry's user as admin, the
                    // button is shown; with a non-admin first entry it is hidden.
                    if (!familyEntries.isEmpty() && AppPreferences.getBoolean(
                            "supportMultipleGatewaysForOneGroup")) {
                        addButton.setVisibility(
                                familyEntries.get(0).getFamilyItem().isAdmin()
                                        ? View.VISIBLE
                                        : View.GONE);
                    }
                }
                familyAdapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException exception) {
                if (isRefresh) {
                    recyclerView.onRefreshComplete();
                } else {
                    activity.dismissWaitingScreen();
                }
                Logger.error(TAG,
                        "Fail to get my Home data %s",
                        exception.getErrorMessage());
                ToastUtil.show(getActivity(), ErrorCodeUtil.getErrorTip(exception.getErrorCode()));
            }
        });
    }

    /**
     * Runs after delete, unbind or quit succeeds. It queries the login info, and on success stores
     * its gateway info list as JSON under bindFamilyList before calling loadFamilyData. Failures
     * are only logged and the list stays as it was.
     */
    private void reloadFamilyInfo() {
        FamilyHelper.queryLoginInfo(TAG, new CallbackUtil.ResultCallback<IsLoginedResult>() {
            @Override
            public void onException(ActionException exception) {
                Logger.error(TAG, "query familyList failed");
            }

            @Override
            public void onFailure() {
                Logger.error(TAG, "query familyList failed");
            }

            @Override
            public void onSuccess(IsLoginedResult obj) {
                AppPreferences.putString(
                        "bindFamilyList",
                        JSON.toJSONString(obj.getLoginInfo()
                                .getGatewayInfoList()));
                // Uses the non-refresh path, so the waiting screen is dismissed rather than the
                // pull indicator.
                loadFamilyData(familyManager, false);
            }
        });
    }

    /**
     * Pushes the status bar placeholder down by the system status bar height so the header starts
     * below it. The cast throws if the view's parent does not give it LinearLayout.LayoutParams.
     */
    private void adjustStatusBarMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(context);
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the tip only when accountRemainTime holds a non-empty value. The plural days string is
     * chosen only for a non-Chinese locale and a value above 1. stringToInt defaults to 0, so a
     * non-numeric value gets the singular text. For example, "5" in an English locale selects
     * account_clear_tips_days, and "1" selects account_clear_tips.
     */
    private void showAccountClearTips() {
        String remainDays = AppPreferences.getString("accountRemainTime");
        if (TextUtils.isEmpty(remainDays)) {
            return;
        }
        String accountClearTip = getString(!LanguageUtil.isChineseLocale()
                && StringUtils.stringToInt(remainDays, 0) > 1
                ? R.string.account_clear_tips_days
                : R.string.account_clear_tips);
        // findViewById returns the view itself when its ID matches, so this makes
        // accountClearTipsLayout visible.
        accountClearTipsLayout.findViewById(R.id.ll_account_clear_tips)
                .setVisibility(View.VISIBLE);
        // The remaining days are inserted as the raw stored string, and formatting uses
        // Locale.ENGLISH.
        accountClearTipsText.setText(String.format(Locale.ENGLISH, accountClearTip, remainDays));
    }

    /**
     * Unbinds the gateway by device ID. A successful result reloads the gateway list, an
     * unsuccessful one shows operate_failed, and an exception shows the mapped error tip. The
     * result flag is logged in both result cases.
     */
    private void unbindFamilyGateway(FamilyItem familyItem) {
        ModuleFactory.getUserSDKService().unbindGateway(familyItem.getDeviceId(), new Callback<UnbindGatewayResult>() {
            @Override
            public void handle(UnbindGatewayResult result) {
                if (result.isSuccess()) {
                    reloadFamilyInfo();
                    Logger.info(TAG, String.valueOf(result.isSuccess()));
                } else {
                    ToastUtil.show(getActivity(), R.string.operate_failed);
                    Logger.error(TAG, "dissolveFamily failed");
                }
                Logger.info(TAG, String.valueOf(result.isSuccess()));
            }

            @Override
            public void exception(ActionException exception) {
                ToastUtil.show(getActivity(), ErrorCodeUtil.getErrorTip(exception.getErrorCode()));
                Logger.error(TAG,
                        "dissolveFamily unbindGateway exception %s",
                        exception.toString());
            }
        });
    }

    /**
     * Stores the chosen item's device ID under three preference keys and in GatewayCache, together
     * with its name and family ID. It runs before the settings and invite screens are started.
     */
    private void saveFamilyInfo(FamilyItem familyItemInFamilyPage) {
        AppPreferences.putString("mac", familyItemInFamilyPage.getDeviceId());
        AppPreferences.putString("last_cloud_mac", familyItemInFamilyPage.getDeviceId());
        AppPreferences.putString("LOCAL_ONT_MAC", familyItemInFamilyPage.getDeviceId());
        AppPreferences.putString("familyName", familyItemInFamilyPage.getName());
        AppPreferences.putString("familyID", familyItemInFamilyPage.getFamilyId());
        GatewayCache.setDeviceId(familyItemInFamilyPage.getDeviceId());
    }

    /**
     * onCreate runs before onCreateView, so activity and context are set by the time initViews
     * uses them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (UIActivity) getActivity();
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initViews goes first because adjustStatusBarMargin and setClickListeners use the views
        // it assigns; in the other order they would hit null fields.
        View view = inflater.inflate(R.layout.fragment_wefttr_home, container, false);
        initViews(view);
        adjustStatusBarMargin();
        setClickListeners();
        return view;
    }

    /**
     * A non-static inner class, so it calls the fragment's getString, startActivity, familyAdapter
     * and reload methods directly. One instance is created per row through the holder factory in
     * initViews.
     */
    private class FamilyItemHolder extends ViewHolder<FamilyManager.FamilyEntry> implements View.OnClickListener {

        TextView familyNameText;

        ImageView ontIcon;

        TextView ontNameText;

        ImageView moreIcon;

        TextView statusText;

        TextView apNumberText;

        TextView familyMemberText;

        FamilyItemHolder(View itemView) {
            super(itemView);
            familyNameText = (TextView) itemView.findViewById(R.id.tv_family_name);
            ontIcon = (ImageView) itemView.findViewById(R.id.iv_ont_icon);
            ontNameText = (TextView) itemView.findViewById(R.id.tv_ont_name);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_more);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            apNumberText = (TextView) itemView.findViewById(R.id.tv_ap_number);
            familyMemberText = (TextView) itemView.findViewById(R.id.tv_family_member);
        }

        /**
         * The title, message and action all follow isAdmin: admins see unbind with the dissolve
         * tip and go to dissolveFamily, and other users see quit with the leave tip and go to
         * quitFamily. Cancel does nothing.
         */
        private void showUnbindOrQuitDialog(FamilyItem familyItemInFamilyPage) {
            DialogUtil.showCommonDialog(getActivity(),
                    familyItemInFamilyPage.isAdmin() ? R.string.home_unbind : R.string.quit_family,
                    familyItemInFamilyPage.isAdmin() ? R.string.family_dissolve_tip : R.string.family_leave_tip,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            if (familyItemInFamilyPage.isAdmin()) {
                                dissolveFamily(familyItemInFamilyPage);
                            } else {
                                quitFamily(familyItemInFamilyPage);
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }

        /**
         * In family group mode the family list is queried first. More than one family deletes this
         * gateway; one family, an empty list or a null list unbinds it. For example, a size of 2
         * leads to deleteFamily and a size of 1 to unbindFamilyGateway. Outside group mode it
         * always unbinds.
         */
        private void dissolveFamily(FamilyItem familyItemInFamilyPage) {
            if (FamilyModeUtil.isFamilyGroupMode()) {
                ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                    @Override
                    public void handle(List<FamilyInfo> familyInfoList) {
                        if (familyInfoList != null && familyInfoList.size() > 1) {
                            deleteFamily(familyItemInFamilyPage);
                            return;
                        }
                        unbindFamilyGateway(familyItemInFamilyPage);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG,
                                "wefttr dissolveFamily queryFamilyInfoList ActionException %s",
                                exception.toString());
                        ToastUtil.show(getContext(), ErrorCodeUtil.getErrorTip(exception.getErrorCode()));
                    }
                });
            } else {
                unbindFamilyGateway(familyItemInFamilyPage);
            }
        }

        /**
         * Opens the home screen through the shared intent builder, using the context cached in
         * onCreate.
         */
        private void startHomeIntent() {
            Intent intent = HomeIntentUtil.createHomeIntent(context);
            startActivity(intent);
        }

        /**
         * Stores the item first, then passes the device ID and admin flag to the settings screen.
         * The familyName extra is the family name in group mode and the gateway name otherwise.
         */
        private void openFamilySettings(FamilyItem familyItemInFamilyPage) {
            saveFamilyInfo(familyItemInFamilyPage);
            Intent i = new Intent(getActivity(), MyFamilySettingActivity.class);
            i.putExtra("deviceId", familyItemInFamilyPage.getDeviceId());
            i.putExtra("familyName", FamilyModeUtil.isFamilyGroupMode()
                    ? familyItemInFamilyPage.getFamilyName()
                    : familyItemInFamilyPage.getName());
            i.putExtra("isFamilyAdmin", familyItemInFamilyPage.isAdmin());
            startActivity(i);
        }

        private void openInviteMember(FamilyItem familyItemInFamilyPage) {
            saveFamilyInfo(familyItemInFamilyPage);
            // The invite flow is told to return to HomeActivity before it is started.
            InviteByPhoneActivity.setSourceActivity(HomeActivity.class);
            Intent intent = new Intent(getActivity(), InviteFamilyMemberActivity.class);
            startActivity(intent);
        }

        private void showMorePopup(FamilyItem familyItemInFamilyPage, View v) {
            showMorePopupMenu(v, familyItemInFamilyPage);
        }

        /**
         * Only a status of exactly "ONLINE" opens the home screen; "OFFLINE", null or any other
         * value goes to the offline-gateway handler. The current family, its JSON and the ONT name
         * are stored before the intent starts.
         */
        private void onItemClick(FamilyItem familyItemInFamilyPage, View v) {
            if ("ONLINE".equals(familyItemInFamilyPage.getStatus())) {
                FamilyHelper.setCurrentFamily(familyItemInFamilyPage);
                AppPreferences.putString("remoteSelectedFamilyData", JSON.toJSONString(familyItemInFamilyPage));
                OntInfoUtil.setCurrentOntName(familyItemInFamilyPage.getOntName());
                startHomeIntent();
            } else {
                OfflineGatewayHelper.handleOfflineGateway(activity, familyItemInFamilyPage);
            }
        }

        private void onPopupItemSelected(ListPopupWindow popupWindow,
                                         FamilyItem familyItemInFamilyPage,
                                         String[] strings,
                                         AdapterView parent,
                                         View view,
                                         int position,
                                         long id) {
            // The popup is dismissed first, so it is not left open behind the dialog or screen
            // that follows.
            popupWindow.dismiss();
            // Admin menus are matched by label text because their length depends on status: an
            // offline admin menu has no rename entry, so its position 0 is unbind, while in an
            // online menu position 0 is rename.
            if (familyItemInFamilyPage.isAdmin()) {
                if (strings[position].equals(getString(R.string.set_familyname))) {
                    showRenameDialog(familyItemInFamilyPage);
                } else if (strings[position].equals(getString(R.string.home_unbind))) {
                    showUnbindOrQuitDialog(familyItemInFamilyPage);
                } else if (strings[position].equals(getString(R.string.home_add_member))) {
                    openInviteMember(familyItemInFamilyPage);
                } else if (strings[position].equals(getString(R.string.home_more))) {
                    openFamilySettings(familyItemInFamilyPage);
                }
            } else if (position == 0) {
                showUnbindOrQuitDialog(familyItemInFamilyPage);
            } else if (position == 1) {
                openFamilySettings(familyItemInFamilyPage);
            }
        }

        /**
         * The name is trimmed, and an empty result keeps the dialog open with a toast. Otherwise
         * the dialog closes, and a request is sent only when the name differs from the current
         * one. For example, "  Home " becomes "Home", and if the gateway is already named "Home"
         * nothing is sent.
         */
        private void onRenameConfirmed(EditText editText,
                                       FamilyItem familyItemInFamilyPage,
                                       CustomViewDialog customViewDialog) {
            String name = editText.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(getActivity(), getString(R.string.family_name_cannot_be_empty));
                return;
            }
            if (customViewDialog != null) {
                if (customViewDialog.isShowing()) {
                    customViewDialog.dismiss();
                }
            }
            if (name.equals(familyItemInFamilyPage.getName())) {
                return;
            }

            renameGateway(familyItemInFamilyPage, name);
        }

        /**
         * Leaves a shared gateway by device ID. A successful result reloads the gateway list. An
         * unsuccessful result or an exception shows operate_failed, and the exception is also
         * logged.
         */
        private void quitFamily(FamilyItem familyItemInFamilyPage) {
            ModuleFactory.getUserSDKService().quitShareGateway(familyItemInFamilyPage.getDeviceId(), new Callback<QuitShareGatewayResult>() {
                @Override
                public void handle(QuitShareGatewayResult result) {
                    if (result.isSuccess()) {
                        reloadFamilyInfo();
                    } else {
                        ToastUtil.show(getActivity(), getString(R.string.operate_failed));
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.error(TAG,
                            "quitFamily quitShareGateway exception %s",
                            exception.toString());
                    ToastUtil.show(getActivity(), getString(R.string.operate_failed));
                }

            });
        }

        /**
         * Runs on every bind. When this row's device ID equals the stored "mac", the row's current
         * data is written as remoteSelectedFamilyData. TextUtils.equals treats two nulls as equal
         * and a single null as unequal.
         */
        private void saveSelectedFamily(FamilyItem familyItemInFamilyPage) {
            String logicsDeviceId = AppPreferences.getString("mac");
            if (TextUtils.equals(logicsDeviceId, familyItemInFamilyPage.getDeviceId())) {
                AppPreferences.putString("remoteSelectedFamilyData", JSON.toJSONString(familyItemInFamilyPage));
            }
        }

        /**
         * The listener keeps the same strings array the popup shows, so onPopupItemSelected
         * compares against exactly the labels the user saw.
         */
        private void setPopupItemListener(String[] strings,
                                          ListPopupWindow popupWindow,
                                          FamilyItem familyItemInFamilyPage) {
            popupWindow.setOnItemClickListener((parent, view, position, id) ->
                    onPopupItemSelected(popupWindow, familyItemInFamilyPage, strings, parent, view, position, id));
        }

        /**
         * On success the item's name is changed in place, the cached ONT name info is updated and
         * the whole adapter is redrawn, with no reload from the server. Failure shows a toast and
         * logs it.
         */
        private void renameGateway(FamilyItem familyItemInFamilyPage, String familyName) {
            ModuleFactory.getSDKService().rename(familyItemInFamilyPage.getDeviceId(), familyName, new Callback<RenameResult>() {
                @Override
                public void handle(RenameResult result) {
                    if (result.isSuccess()) {
                        familyItemInFamilyPage.setName(familyName);
                        OntInfoUtil.updateGatewayName(familyItemInFamilyPage.getDeviceId(), familyName);
                        familyAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(getActivity(), R.string.operate_failed);
                        Logger.error(TAG, "setOntName setGatewayNickname failed");
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    ToastUtil.show(getActivity(), ErrorCodeUtil.getErrorTip(exception.getErrorCode()));
                    Logger.error(TAG,
                            "setOntName setGatewayNickname exception %s",
                            exception.toString());
                }
            });
        }

        /**
         * The edit field starts with the current gateway name. The watcher checks each edit, and
         * confirming goes through onRenameConfirmed.
         */
        private void showRenameDialog(FamilyItem familyItemInFamilyPage) {
            View dialogView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.dailog_change_name, null);
            EditText editText = dialogView.findViewById(R.id.et_name);
            editText.setText(familyItemInFamilyPage.getName());
            editText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
                private boolean filtering;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The setText calls below re-enter this method; those nested calls are skipped.
                    if (filtering) {
                        return;
                    }
                    // Length limits: more than 32 characters, or more than 16 when any wide
                    // character matches. For example, pasting 3 characters at offset 10 into a
                    // 32-character name gives 35, so the paste is removed, the cursor returns to
                    // 10 and a toast is shown.
                    String name = s.toString();
                    if (name.length() > 32 || (TextPatterns.WIDE_CHAR_PATTERN.matcher(name).find() && name.length() > 16)) {
                        filtering = true;
                        editText.setText(name.substring(0, start).concat(name.substring(start + count)));
                        filtering = false;
                        // The selection is set after the guarded setText so the cursor lands where
                        // the rejected input began.
                        editText.setSelection(start);
                        ToastUtil.show(getContext(), getActivity().getString(R.string.input_display_exceeds_limit));
                    } else {
                        // Only the inserted run is searched, and the inserted run is what gets
                        // removed.
                        if (InputFilterPatterns.ILLEGAL_CHAR_PATTERN.matcher(name)
                                .region(start, start + count).find()) {
                            filtering = true;
                            editText.setText(name.substring(0, start).concat(name.substring(start + count)));
                            filtering = false;
                            editText.setSelection(start);
                        }
                    }
                }
            });
            // The keyboard is shown with a delay so the field can take focus once the dialog is
            // up.
            KeyboardUtil.delayShowKeyboard(editText);
            DialogUtil.showCustomizationDialog(getActivity(),
                    dialogView,
                    R.string.set_familyname,
                    (customViewDialog) -> {
                        onRenameConfirmed(editText, familyItemInFamilyPage, customViewDialog);
                    });
        }

        /**
         * Builds the menu from role and status: four entries for an online admin, three for an
         * offline admin (no rename) and two for any other user. onPopupItemSelected relies on this
         * order.
         */
        private void showMorePopupMenu(View view, FamilyItem familyItemInFamilyPage) {
            String[] strings;
            if (familyItemInFamilyPage.isAdmin()) {
                if ("ONLINE".equals(familyItemInFamilyPage.getStatus())) {
                    strings = new String[]{getString(R.string.set_familyname),
                            getString(R.string.home_unbind),
                            getString(R.string.home_add_member),
                            getString(R.string.home_more)};
                } else {
                    strings = new String[]{getString(R.string.home_unbind),
                            getString(R.string.home_add_member),
                            getString(R.string.home_more)};
                }
            } else {
                strings = new String[]{getString(R.string.quit_family),
                        getString(R.string.home_more)};
            }
            ListPopupWindow popupWindow = new ListPopupWindow(getActivity());
            PopupMenuAdapter adapter = new PopupMenuAdapter(strings, getActivity());
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_card, null));
            popupWindow.setAdapter(adapter);
            // Chinese text, or the default-width flag, uses the standard width and margin
            // dimensions; other languages use the _En variants. The negative offset moves the
            // popup left by the margin.
            if (LanguageUtil.isChineseLanguage(LanguageUtil.getLanguage())
                    || DisplayLocaleUtil.useDefaultPopupWidth()) {
                popupWindow.setWidth((int) getResources().getDimension(R.dimen.HomePopupWindowWidth));
                popupWindow.setHorizontalOffset(
                        -(int) getResources().getDimension(R.dimen.PopupWindowMarginRight));
            } else {
                popupWindow.setWidth((int) getResources().getDimension(R.dimen.HomePopupWindowWidth_En));
                popupWindow.setHorizontalOffset(
                        -(int) getResources().getDimension(R.dimen.PopupWindowMarginRight_En));
            }
            popupWindow.setAnchorView(view);
            // The listener is attached before show, so the first tap is already handled.
            popupWindow.setModal(true);

            setPopupItemListener(strings, popupWindow, familyItemInFamilyPage);
            popupWindow.show();
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            // The base bind runs first. mItem is then read as the FamilyEntry whose family item
            // fills the row.
            super.bindViewHolder(adapter, position, payloads);
            FamilyItem familyItemInFamilyPage = ((FamilyManager.FamilyEntry) mItem).getFamilyItem();
            familyNameText.setText(familyItemInFamilyPage.getName());

            // Shows the online device label followed by the count in parentheses, for example
            // "label(3)".
            familyMemberText.setText(getString(R.string.online_device).concat("(")
                    .concat(String.valueOf(familyItemInFamilyPage.getOnlineDeviceCount()))
                    .concat(")"));
            // An empty or null ONT name shows the default name, while the icon is looked up from
            // the raw ONT name.
            ontNameText.setText(TextUtils.isEmpty(familyItemInFamilyPage.getOntName())
                    ? getString(R.string.ont_default_name)
                    : familyItemInFamilyPage.getOntName());
            ontIcon.setImageResource(OntInfoUtil.getOntIconRes(getActivity(),
                    familyItemInFamilyPage.getOntName()));

            // A null AP count shows as "-". For example, 2 online and an unknown total gives
            // "2/-".
            String onlineDeviceCount = familyItemInFamilyPage.getOnlineApCount() == null ? "-" : familyItemInFamilyPage.getOnlineApCount()
                    .toString();
            String totalDeviceCount = familyItemInFamilyPage.getTotalApCount() == null ? "-" : familyItemInFamilyPage.getTotalApCount()
                    .toString();
            if ("ONLINE".equals(familyItemInFamilyPage.getStatus())) {
                statusText.setText(R.string.online);
                statusText.setTextColor(activity.getColor(R.color.text_green_v3));
                // Online rows wrap only the online count in a green font tag, and Html.fromHtml
                // renders it. Offline rows use plain text.
                apNumberText.setText(Html.fromHtml(String.format(Locale.ENGLISH,
                        getString(R.string.ap_count),
                        "<font color='#64BB5C'>" + onlineDeviceCount + "</font>" + "/" + totalDeviceCount)));
            } else if ("OFFLINE".equals(familyItemInFamilyPage.getStatus())) {
                apNumberText.setText(String.format(Locale.ENGLISH,
                        getString(R.string.ap_count),
                        onlineDeviceCount + "/" + totalDeviceCount));
                statusText.setText(R.string.offline);
                statusText.setTextColor(activity.getColor(R.color.text_red_v3));
            } else {
                // Unknown status clears both fields, so a reused row does not keep text from its
                // previous item.
                statusText.setText("");
                apNumberText.setText("");
            }
            moreIcon.setImageResource(R.drawable.ic_public_more);
            moreIcon.setPadding(0,
                    (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dm_16dp),
                    (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dm_12dp),
                    0);
            // Listeners are set on every bind so they capture the item currently bound to this
            // row.
            moreIcon.setOnClickListener(v -> showMorePopup(familyItemInFamilyPage, v));
            saveSelectedFamily(familyItemInFamilyPage);
            itemView.setOnClickListener(v -> onItemClick(familyItemInFamilyPage, v));
        }

        @Override
        protected void onViewRecycled() {
            super.onViewRecycled();
            // The row click listener is removed on recycle so a recycled row does not act on the
            // item it showed before.
            itemView.setOnClickListener(null);
        }

    }

}
