/*
 * Shows the "my" settings page: account, region, language, privacy, family, feedback and app
 * version rows, each opening an activity or a dialog when tapped. onCreateView inflates the layout
 * and fills it from PreferenceStore, AreaUtil, LocaleUtils and an upgrade provider looked up
 * through ModuleManager, and onResume refreshes the user name and the account red dot. Tapping the
 * version row runs a timed check: an executor ticks every second, each tick is posted through a
 * BaseHandler to callBack on the main thread, and after two ticks the result is shown, while the
 * checkingUpgrade flag ignores further taps. The language dialog applies a choice as soon as it is
 * picked, and its confirm button restarts the home screen when the stored language differs from
 * the one read when the dialog opened.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.homenetwork.setting.activity.PrivacyDetailV2Activity;
import com.huawei.netopen.module.mysetting.activity.AccountSafeV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.MyFamilyV2Activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.homenetwork.common.view.CircleImageView;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.module.mysetting.activity.NetworkSettingActivity;
import com.huawei.netopen.homenetwork.setting.RegionActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AppModeHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.support.ModuleManager;
import unnamed.PreferenceStore;
import unnamed.UpgradeInfo;

/**
 * 我的界面
 **/
public class MyFragmentV2 extends Fragment implements View.OnClickListener, BaseHandler.BaseHandlerCallBack {
    private static final String isRefreshKey = "isRefresh";

    private static final String fromLoginKey = "FROM_LOGIN";

    private static final String loginValue = "login";

    private static final String fromPluginUpgradeKey = "FromPluginUpgrade";

    private static final String languageKeyName = "languageKey";

    private static final String languageKey = "language";

    private static final String upgradeKey = "upgrade";

    /**
     * Message what value for the refresh ticks sent by sendRefreshMessage; onDestroyView removes
     * pending messages with this value.
     */
    private static final int refreshMessageWhat = 2;

    /**
     * Delay after a finished upgrade check before checkingUpgrade is cleared, so taps within this
     * second are still ignored.
     */
    private static final long refreshDelayMillis = 1000L;

    private static final String logTag = MyFragmentV2.class.getSimpleName();

    // Remaining refresh ticks before the upgrade check result is shown
    private static int remainingRefreshCount = 2;

    private RelativeLayout accountLayout;

    private RelativeLayout pluginUpdateLayout;

    private RelativeLayout feedbackLayout;

    private RelativeLayout regionLayout;

    private RelativeLayout languageLayout;

    private CircleImageView avatarImage;

    private ImageView redAccountImage;

    private ImageView redVersionImage;

    private TextView usernameText;

    private TextView regionText;

    private TextView languageText;

    private TextView newVersionText;

    private GifView waitingGif;

    private RelativeLayout privacyLayout;

    private RelativeLayout familyLayout;

    private RelativeLayout feedbackContainer;

    /**
     * Provider registered under "upgrade"; it stays null when none is registered, and then the
     * version row gets no click listener.
     */
    private UpgradeInfo upgradeInfo;

    private CustomViewDialog languageDialog;

    /**
     * Language key currently checked in the dialog; it is set from LanguageType when the dialog
     * opens and read by every getView, so it must be set before the adapter binds any row.
     */
    private String selectedLanguageKey;

    /**
     * Stored language key captured when the dialog opened; on confirm it is compared with the
     * stored value to decide whether a restart is needed.
     */
    private String originalLanguageKey;

    private String currentLanguage;

    private Handler handler;

    /**
     * Created anew for each upgrade check, and shut down after the second tick or when the view is
     * destroyed.
     */
    private ScheduledExecutorService refreshExecutor;

    /**
     * True from a version-row tap until one second after the result is shown; while it is set,
     * further taps do nothing.
     */
    private boolean checkingUpgrade;

    private String pendingUpgradeVersion;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initViews must run first, because every later step uses the views it finds and the
        // handler it creates.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_my_v2, container, false);
        initViews(view);
        bindClickListeners();
        initAvatar();
        showRegion();
        updateLanguageText();
        initVersionInfo(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so name and contact changes made in other screens show when the
        // user returns.
        refreshUserInfo();
        updateFeedbackRedDot();
    }

    @Override
    public void onDestroyView() {
        // Only a running check is stopped; the static counter is reset here so the next view
        // starts from two ticks instead of a half-used count.
        if (refreshExecutor != null && !refreshExecutor.isShutdown()) {
            refreshExecutor.shutdownNow();
            remainingRefreshCount = 2;
        }
        // Drops ticks already queued, so callBack does not touch views after they are gone.
        handler.removeMessages(refreshMessageWhat);
        super.onDestroyView();
    }

    @Override
    public void callBack(Message msg) {
        // Each tick lowers the counter. Starting from 2, the first tick (about 1 s after the tap)
        // leaves 1 and does nothing, and the second (about 2 s) reaches 0 and shows the result.
        if (msg.what == refreshMessageWhat) {
            remainingRefreshCount = remainingRefreshCount - 1;
            if (remainingRefreshCount == 0) {
                refreshExecutor.shutdown();
                // Either way the spinner is swapped back for the version text; with no new version
                // a toast says the app is current, otherwise the provider starts its upgrade flow.
                if (!upgradeInfo.hasNewVersion()) {
                    waitingGif.setVisibility(View.GONE);
                    newVersionText.setVisibility(View.VISIBLE);
                    ToastUtil.show(getActivity(), R.string.latest_version_msg);
                } else {
                    waitingGif.setVisibility(View.GONE);
                    newVersionText.setVisibility(View.VISIBLE);
                    upgradeInfo.startUpgrade(getActivity());
                }
                // Reset for the next check; the flag is then cleared on a Timer thread one second
                // later, after which a new tap is accepted.
                remainingRefreshCount = 2;
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        checkingUpgrade = false;
                        timer.cancel();
                    }
                }, refreshDelayMillis);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        int viewId = v.getId();
        // Each row id maps to one target activity; the language row opens a dialog instead and
        // returns early, and any other id is only logged.
        if (viewId == R.id.rl_account_v2) {
            intent = new Intent(getActivity(), AccountSafeV2Activity.class);
        } else if (viewId == R.id.rl_plugin_update_v2) {
            intent = new Intent(getActivity(), NetworkSettingActivity.class);
        } else if (viewId == R.id.rl_feedback_v2) {
            intent = new Intent(getActivity(), FeedbackListV2Activity.class);
            // Tells the feedback list it was opened from this page with the flag set to false.
            intent.putExtra(fromPluginUpgradeKey, false);
        } else if (viewId == R.id.rl_language_v2) {
            showLanguageDialog();
            return;
        } else if (viewId == R.id.rl_privacy_detail_v2) {
            intent = new Intent(getActivity(), PrivacyDetailV2Activity.class);
        } else if (viewId == R.id.rl_family_management_v2) {
            intent = new Intent(getActivity(), MyFamilyV2Activity.class);
        } else if (viewId == R.id.rl_region_v2) {
            intent = new Intent(getActivity(), RegionActivity.class);
        } else {
            Logger.error(logTag, "click error");
            return;
        }
        launchIntent(intent);
    }

    private void initViews(View view) {
        accountLayout = view.findViewById(R.id.rl_account_v2);
        pluginUpdateLayout = view.findViewById(R.id.rl_plugin_update_v2);
        feedbackLayout = view.findViewById(R.id.rl_feedback_v2);
        regionLayout = view.findViewById(R.id.rl_region_v2);
        languageLayout = view.findViewById(R.id.rl_language_v2);
        usernameText = view.findViewById(R.id.tv_username_v2);
        regionText = view.findViewById(R.id.tv_Region_v2);
        languageText = view.findViewById(R.id.tv_language_v2);
        redAccountImage = view.findViewById(R.id.iv_red_account_v2);
        avatarImage = view.findViewById(R.id.my_pic_v2);
        privacyLayout = view.findViewById(R.id.rl_privacy_detail_v2);
        familyLayout = view.findViewById(R.id.rl_family_management_v2);
        waitingGif = view.findViewById(R.id.img_waiting);
        waitingGif.setPlayAuto(true);
        feedbackContainer = view.findViewById(R.id.rl_feedback_v2);
        // The feedback row is hidden when feedback is disabled or hidden for the role.
        feedbackLayout.setVisibility((RoleUtil.isFeedbackDisabled() || RoleUtil.isFeedbackHidden())
                ? View.GONE : View.VISIBLE);
        // The region row shows only where AreaUtil reports region support.
        regionLayout.setVisibility(AreaUtil.isRegionSupported() ? View.VISIBLE : View.GONE);
        // feedbackContainer finds the same id as feedbackLayout, so this later rule is the one
        // left in effect: the row shows only when the app mode is 3 and feedback is neither
        // disabled nor hidden.
        feedbackContainer.setVisibility((AppModeHelper.getInstance().getMode() != 3
                || RoleUtil.isFeedbackDisabled() || RoleUtil.isFeedbackHidden()) ? View.GONE : View.VISIBLE);
        // The handler delivers messages to callBack on the main thread; it is created here so it
        // exists before any tick is sent or onDestroyView runs.
        handler = new BaseHandler<>(this);
    }

    private void bindClickListeners() {
        accountLayout.setOnClickListener(this);
        pluginUpdateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        familyLayout.setOnClickListener(this);
    }

    private void initAvatar() {
        String headImageUrl = PreferenceStore.readString("headImageUrl");
        // A remote avatar is used only for a third-party login with a non-empty stored URL;
        // otherwise the bundled default image is shown.
        if (PreferenceStore.getBoolean("isThirdPartyLogin") &&
                !TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().display(avatarImage, headImageUrl);
        } else {
            avatarImage.setImageResource(R.drawable.default_avatar);
        }
        // Also fills the name, so the header has text before the first onResume.
        refreshUserInfo();
    }

    private void showRegion() {
        regionText.setText(AreaUtil.getAreaName(getContext()));
    }

    private void initVersionInfo(View view) {
        RelativeLayout versionInfoLayout = view.findViewById(R.id.rl_version_info_v2);
        versionInfoLayout.setVisibility(View.VISIBLE);
        newVersionText = view.findViewById(R.id.tv_new_version_v2);
        newVersionText.setVisibility(View.VISIBLE);
        redVersionImage = view.findViewById(R.id.iv_red_version_v2);
        upgradeInfo =
                (UpgradeInfo) ModuleManager.getInstance().getProvider(upgradeKey);
        // Without a provider the version text and red dot are hidden and no click listener is set,
        // so the row cannot start a check.
        if (upgradeInfo == null) {
            newVersionText.setVisibility(View.GONE);
            redVersionImage.setVisibility(View.GONE);
        } else {
            versionInfoLayout.setOnClickListener(this::startUpgradeCheck);
            // The first label is the installed version name followed by the "latest version"
            // string; a successful queryLatestVersion replaces it.
            String newVersion = VersionUtil.getVersionName() +
                    getResources().getString(R.string.latest_version);
            newVersionText.setText(newVersion);
            redVersionImage.setVisibility(View.GONE);
            // The query is asynchronous, so the row is usable before the answer arrives.
            queryLatestVersion(upgradeInfo);
        }
    }

    private void startUpgradeCheck(View view) {
        // Prevents a second executor from starting while a check or its one-second cool-down is
        // running.
        if (checkingUpgrade) {
            return;
        }
        checkingUpgrade = true;
        startUpgradeAnimation();
    }

    private void launchIntent(Intent intent) {
        startActivity(intent);
    }

    private void onLanguageSelected(List<HashMap<String, String>> languages, LanguageAdapter adapter,
                                    AdapterView<?> parent, View view, int position, long id) {
        // Row taps do the same as checking the row's radio button: remember the key, redraw so
        // only this row is checked, and apply the locale at once.
        HashMap<String, String> map = languages.get(position);
        selectedLanguageKey = map.get(languageKeyName);
        adapter.notifyDataSetChanged();
        applyLanguage(selectedLanguageKey);
    }

    private void restartForLanguageChange() {
        // LanguageType is read again on confirm and compared with the value captured when the
        // dialog opened.
        currentLanguage = PreferenceStore.getString("LanguageType");
        // A changed language starts the home screen (the LinkHome variant for that role) with
        // clear-top, which closes activities above an existing instance; an unchanged language
        // only closes the dialog.
        if (!originalLanguageKey.equals(currentLanguage)) {
            Intent intent1;
            if (RoleUtil.isLinkHome()) {
                intent1 = new Intent(getContext(), LinkHomeMainActivity.class);
            } else {
                intent1 = new Intent(getContext(), HomeActivity.class);
            }
            intent1.putExtra(isRefreshKey, false);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent(intent1);
        } else {
            languageDialog.dismiss();
        }
    }

    private void sendRefreshMessage() {
        // Runs on an executor thread; posting through the handler moves the work to callBack on
        // the main thread, where views may be changed.
        handler.sendEmptyMessage(refreshMessageWhat);
    }

    private void updateFeedbackRedDot() {
        // In restricted mode the account red dot is never shown.
        if (AppModeHelper.isRestricted()) {
            redAccountImage.setVisibility(View.GONE);
            return;
        }
        boolean singleHome = BaseApplication.getInstance().isPlatformSupportEmail();
        boolean hasEmail = !TextUtils.isEmpty(PreferenceStore.getString("email"));
        boolean hasPhone = !TextUtils.isEmpty(PreferenceStore.getString("phone"));
        boolean showDot;
        // && binds tighter than ||, so a stored phone alone hides the dot, while an email counts
        // only when singleHome is true. Example: singleHome true, email empty, phone empty and one
        // bound gateway stored gives a visible dot.
        if (singleHome && hasEmail || hasPhone) {
            showDot = false;
        } else {
            List<GatewayInfo> gateways =
                    JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
            // A null or empty parse result means no bound gateway and so no dot.
            showDot = gateways != null && !gateways.isEmpty();
        }
        redAccountImage.setVisibility(showDot ? View.VISIBLE : View.GONE);
    }

    private void queryLatestVersion(UpgradeInfo upgradeInfo) {
        upgradeInfo.fetchLatestVersion(new CallbackUtil.ResultCallback<LatestAppVersionInfo>() {
            @Override
            public void handle(LatestAppVersionInfo latestAppVersionInfo) {
                // Any successful answer shows the red dot and replaces the label with the bare
                // version name; a failure only logs and keeps the label set in initVersionInfo.
                redVersionImage.setVisibility(View.VISIBLE);
                newVersionText.setText(VersionUtil.getVersionName());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "query new version failed", e);
            }
        });
    }

    private void refreshUserInfo() {
        String nickName = PreferenceStore.getString("nickName");
        String localAccount = PreferenceStore.getString("userAccount");
        // The nickname wins; with no nickname the stored account is shown, and with neither the
        // text is empty. Example: nickName "" and userAccount "abc" shows "abc".
        usernameText.setText(TextUtils.isEmpty(nickName) ?
                (TextUtils.isEmpty(localAccount) ? "" : localAccount) : nickName);
    }

    private void updateLanguageText() {
        String currentLanguageDisplay = LocaleUtils.getCurrentLanguageName();
        languageText.setText(currentLanguageDisplay);
    }

    private void applyLanguage(String languageKey) {
        // Cached plugins are cleared and the locale reset before the new language is set on the
        // application configuration.
        ModuleFactory.getSDKService().getPluginManager().clearCatchedPlugin();
        LocaleUtils.resetLocale();
        LocaleUtils.updateLocale(
                BaseApplication.getInstance().getApplicationContext().getResources().getConfiguration(),
                languageKey);
        // The app is relaunched here only when the hosting activity was opened with FROM_LOGIN
        // equal to "login"; otherwise nothing more happens in this method.
        if (loginValue.equals(getActivity().getIntent().getStringExtra(fromLoginKey))) {
            NavigationUtil.relaunch(getActivity());
        }
    }

    private void showLanguageDialog() {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_select_language_v2, null);
        ListView languageListView = view.findViewById(R.id.lv_language_select_v2);
        List<HashMap<String, String>> languages = new ArrayList<>();
        String[] languageArray = getResources().getStringArray(R.array.language);
        // Each display name from the language array becomes one map holding its locale key under
        // languageKey and the name itself under language; the adapter and the click handlers both
        // read these maps.
        for (String s : languageArray) {
            HashMap<String, String> map = new HashMap<>();
            map.put(languageKeyName, LocaleUtils.getLanguageKey(s));
            map.put(languageKey, s);
            languages.add(map);
        }
        // Both keys start from the stored language, so the current language is checked when the
        // dialog opens and an unchanged choice is detected on confirm.
        originalLanguageKey = selectedLanguageKey = PreferenceStore.getString("LanguageType");
        LanguageAdapter adapter = new LanguageAdapter(languages);
        languageListView.setAdapter(adapter);
        languageListView.setOnItemClickListener(
                (parent, view1, position, id) -> onLanguageSelected(languages, adapter, parent, view1, position, id));
        // Confirm runs restartForLanguageChange, which either restarts the home screen or
        // dismisses this dialog.
        languageDialog = new CustomViewDialog.Builder(getActivity())
                .setTitle(R.string.language_setting)
                .setTitleGravity(Gravity.START)
                .setCustomView(view)
                .setGravity(Gravity.BOTTOM)
                .setDialogDismissFlag(true)
                .setPositiveText(getString(R.string.confirm))
                .setPositiveClinkListener(() -> restartForLanguageChange())
                .setPositiveClickWithDismissDialogOrNotListener(() -> true)
                .build();
        languageDialog.show();
    }

    private void startUpgradeAnimation() {
        newVersionText.setVisibility(View.GONE);
        waitingGif.setVisibility(View.VISIBLE);
        waitingGif.restartGif();
        // Each check gets a fresh executor; the first tick fires one second after the tap and then
        // once per second until callBack shuts it down.
        refreshExecutor = new ScheduledThreadPoolExecutor(4);
        refreshExecutor.scheduleAtFixedRate(() -> sendRefreshMessage(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Holds the three child views of one language row, so getView can rebind a recycled row
     * without looking them up again.
     */
    private static class LanguageViewHolder {
        private TextView languageText;

        private View divider;

        private HwRadioButton radioButton;

        public TextView getLanguageText() {
            return languageText;
        }

        public View getDivider() {
            return divider;
        }

        public HwRadioButton getRadioButton() {
            return radioButton;
        }

        public void setLanguageText(TextView languageText) {
            this.languageText = languageText;
        }

        public void setDivider(View divider) {
            this.divider = divider;
        }

        public void setRadioButton(HwRadioButton radioButton) {
            this.radioButton = radioButton;
        }
    }

    /**
     * Backs the language list with the maps built in showLanguageDialog; the checked row is the
     * one whose key equals selectedLanguageKey.
     */
    private class LanguageAdapter extends BaseAdapter {
        private final List<HashMap<String, String>> languageItems;

        LanguageAdapter(List<HashMap<String, String>> items) {
            languageItems = items;
        }

        @Override
        public int getCount() {
            return languageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return languageItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated, and its holder stored as the tag, only when there is no view
            // to recycle.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_select_language_list_v2, null);
                LanguageViewHolder holder = new LanguageViewHolder();
                holder.setLanguageText(convertView.findViewById(R.id.tv_lauage_v2));
                holder.setRadioButton(convertView.findViewById(R.id.cur_select_btn_v2));
                holder.setDivider(convertView.findViewById(R.id.divider_line_v2));
                convertView.setTag(holder);
            }
            LanguageViewHolder viewHolder = (LanguageViewHolder) convertView.getTag();
            // The divider is hidden only under the last row; with three languages, position 2 has
            // none.
            viewHolder.getDivider()
                    .setVisibility(position == languageItems.size() - 1 ? View.GONE : View.VISIBLE);
            viewHolder.getLanguageText().setText(languageItems.get(position).get(languageKey));
            // The listener is removed before setChecked, so binding a recycled row does not fire
            // the listener left from its previous position.
            viewHolder.getRadioButton().setOnCheckedChangeListener(null);
            viewHolder.getRadioButton().setChecked(
                    selectedLanguageKey.equals(languageItems.get(position).get(languageKeyName)));
            // A new listener tied to this row's position is attached after the checked state is
            // restored.
            viewHolder.getRadioButton()
                    .setOnCheckedChangeListener(
                            (buttonView, isChecked) -> onLanguageChecked(position, buttonView, isChecked));
            return convertView;
        }

        private void onLanguageChecked(int position, CompoundButton buttonView, boolean isChecked) {
            // Only a check acts: it stores the row's key, redraws so only that row stays checked,
            // and applies the language at once.
            if (isChecked) {
                HashMap<String, String> item = languageItems.get(position);
                selectedLanguageKey = item.get(languageKeyName);
                notifyDataSetChanged();
                applyLanguage(selectedLanguageKey);
            }
        }
    }
}
