/*
 * Shows the user's gateways as a list of family cards. Each card has a status, AP counts and a
 * menu for rename, unbind or quit, members and settings. View creation starts a load through the
 * FamilyListLoader. Later reloads come from pull to refresh (after a login check), from onResume
 * when the cached "familyName" differs from the shown title, from a returned activity result, and
 * after a quit, unbind or delete. Each load replaces the adapter data and resets loadedCount,
 * which the scroll listener advances in steps of ten while asking the loader to refresh AP info
 * for the rows just reached. Row taps and menu actions write the chosen gateway into shared
 * preferences before opening other screens.
 */
package com.huawei.netopen.module.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.FamilyItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringListAdapter;
import unnamed.CustomToastUtils;
import unnamed.FamilyListLoader;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/*
 * wefttr的首页
 *
 */
public class WefttrHomeFragment extends Fragment {
    private static final String TAG = WefttrHomeFragment.class.getSimpleName();
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_ALTERNATE = 2;
    private static final int MODE_EXTRA = 3;
    private static final int ORIGIN_INDEX = 0;
    private static final int UNIT_STEP = 1;
    private static final int FIRST_PAGE_INDEX = 0;
    /**
     * Step size of the AP-info paging in the scroll listener, and the value loadedCount starts
     * from and is reset to after every successful load.
     */
    private static final int PAGE_SIZE = 10;
    private static final int ZERO_OFFSET = 0;
    private static final int DEFAULT_SPAN = 1;
    private static final int NO_SELECTION = -1;
    private static final int MIN_COUNT = 1;
    /**
     * Set in onCreate, before any view code runs, and used by the view setup and the asynchronous
     * callbacks below.
     */
    private Context context;
    private UIActivity activity;
    private TextView myFamilyView;
    private LinearLayout defaultAddOntLayout;
    private LinearLayout accountClearTipsLayout;
    private TextView accountClearTipsView;
    private ImageView addOntButton;
    private ImageView addOntIconView;
    private RefreshRecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private PullRefreshAdapter listAdapter;
    private FamilyListLoader familyListLoader;
    private View statusBarView;
    /**
     * Family name of the first loaded item, the same text shown in the header; onResume compares
     * it with the cached "familyName".
     */
    private String currentFamilyName;
    /**
     * Nickname of the row tapped last; onActivityResult compares a returned "changedName" with it.
     */
    private String changedFamilyName;
    /**
     * Index up to which the scroll listener has requested AP info refreshes; it grows by PAGE_SIZE
     * per page.
     */
    private int loadedCount = PAGE_SIZE;



    /**
     * Runs after onCreate, so activity and context are already set when initView calls
     * showWaitingScreen. initView must come first because the margin adjustment and the listeners
     * use the views it looks up. The alarm jump step also marks the app as running, which
     * onDestroy clears.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wefttr_home, container, false);
        initView(view);
        adjustStatusBarMargin();
        setListeners();
        handleFttxAlarmJump();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means the host has to be a UIActivity; the waiting screen calls throughout rely
        // on it.
        activity = (UIActivity) getActivity();
        context = getContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // saveFamilyDeviceInfo writes an item's nickname under this key, while currentFamilyName
        // holds the first item's family name from the last load. Whenever the two differ on
        // return, the list reloads behind the waiting screen, and refreshable false makes the load
        // callback dismiss it.
        String currentFamilyNameNow = AppSharedPreferences.getString("familyName");
        if (!TextUtils.equals(currentFamilyNameNow, currentFamilyName)) {
            activity.showWaitingScreen();
            loadFamilyList(familyListLoader, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with handleFttxAlarmJump, which sets the flag to true during view creation.
        BaseApplication.getInstance().setAppRunning(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child activity returning RESULT_OK with a
        // "changedName" extra can trigger this. It reloads only when that name is non-empty and
        // differs from the nickname of the last tapped row. For example, a tap on "Home" followed
        // by a result of "Home2" reloads, and a result of "Home" does not.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String changedName = data.getStringExtra("changedName");
            if (!TextUtils.isEmpty(changedName) && !changedName.equals(changedFamilyName)) {
                loadFamilyList(familyListLoader, false);
            }
        }
    }

    /**
     * 初始化view
     *
     * @param view 内容view
     */
    private void initView(View view) {
        myFamilyView = view.findViewById(R.id.tv_my_family);
        statusBarView = view.findViewById(R.id.view_status_bar);
        addOntButton = view.findViewById(R.id.iv_add);
        // Hidden for WeFttr at first, but loadFamilyList sets this visibility again on every
        // successful load, so this value only holds until then.
        addOntButton.setVisibility(AppIdUtil.isWeFttr() ? View.GONE : View.VISIBLE);
        defaultAddOntLayout = view.findViewById(R.id.wefttr_default_add_ont);
        accountClearTipsLayout = view.findViewById(R.id.ll_account_clear_tips);
        accountClearTipsView = view.findViewById(R.id.tv_account_clear_tips);
        addOntIconView = view.findViewById(R.id.iv_wefttr_add_ont_icon);
        // Dismissed by the non-refresh branch of the load that initFamilyList starts.
        activity.showWaitingScreen();
        initFamilyList(view);
    }

    /**
     * 调整手机状态栏高度margin
     */
    private void adjustStatusBarMargin() {
        // Pushes the placeholder down by the system status bar height; the cast requires the
        // placeholder's parent to be a LinearLayout.
        LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(context);
        statusBarParams.topMargin = statusBarHeight;
        statusBarView.setLayoutParams(statusBarParams);
    }


    private void initFamilyList(View view) {
        recyclerView = view.findViewById(R.id.rv_wefttr_home_ont_item);
        // A zero change duration makes rows update in place instead of cross-fading when names or
        // AP info change; the animator can be null when none is set.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setChangeDuration(ZERO_OFFSET);
        }
        listAdapter = new PullRefreshAdapter(new EmptyTipItem(ZERO_OFFSET, ZERO_OFFSET));
        recyclerView.setAdapter(listAdapter);
        // A span count of one makes the grid a single-column list; the scroll listener reads the
        // first visible position from this manager.
        layoutManager = new GridLayoutManager(getContext(), DEFAULT_SPAN);
        recyclerView.setLayoutManager(layoutManager);
        // Every family row inflates the card layout and binds through FamilyItemViewHolder.
        RecyclerViewAdapter.ViewHolderFactory childItemFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                View itemView = inflater.inflate(R.layout.adpater_famil_item, parent, false);
                return new FamilyItemViewHolder(itemView);
            }
        };

        // createItem wraps each FamilyItem the loader produces in a FamilyListItem tied to the
        // factory above, which links the loader's data to this fragment's row views.
        familyListLoader = new FamilyListLoader(context, listAdapter) {
            @Override
            protected FamilyListLoader.FamilyListItem createItem(FamilyItem item) {
                return new FamilyListLoader.FamilyListItem(item, childItemFactory);
            }
        };
        // Pull to refresh goes through refreshFamilyList, which confirms login first. refreshable
        // true makes the load end the pull animation instead of dismissing the waiting screen.
        recyclerView.setOnRefreshListener(TAG, () -> refreshFamilyList(true));
        // Initial load; it runs with refreshable false, matching the waiting screen shown in
        // initView.
        loadFamilyList(familyListLoader, false);
    }

    private void setListeners() {
        // The header add button and the empty-state icon both open the same bind flow.
        addOntButton.setOnClickListener(v -> ActivityUtil.startBindOntActivity((UIActivity) getActivity(), false, null));
        addOntIconView.setOnClickListener(v -> ActivityUtil.startBindOntActivity((UIActivity) getActivity(), false, null));
        addScrollListener();
    }

    private void addScrollListener() {
        //添加滚动监听，进来就有个大刷新，然后滚着滚着，滚到第11个的时候，进行一次刷新，滚到第21个的时候又来一个，滚回来的时候，只要滚到第11或者第21个的时候，并不进行刷新，除非刷新页面或者一开始显示的那10个。
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // First visible position plus the visible child count gives the position just past
                // the last visible row; once that reaches loadedCount, the next page is due.
                int countOfDisplayedItems = recyclerView.getChildCount();
                int countOfTotalItems = listAdapter.getItemCount() - 1;
                int countOfScrolledItems = layoutManager.findFirstVisibleItemPosition();
                // With 25 rows after the subtraction and loadedCount 10: upperBound is min(20, 25)
                // = 20 and endPoint is 19, so indexes 10 to 19 are refreshed and loadedCount
                // becomes 20. Next time upperBound is 25 and endPoint is 24, so indexes 20 to 24
                // are refreshed and loadedCount becomes 30. After that 30 > 24, so nothing more is
                // requested.
                int upperBound = Math.min(loadedCount + PAGE_SIZE, countOfTotalItems);
                int endPoint = upperBound - UNIT_STEP;
                // 以10为单位装家庭信息，每满10个刷新一次，不够再显示10个再刷新存。
                if (dy > ZERO_OFFSET) {
                    if (countOfScrolledItems + countOfDisplayedItems >= loadedCount && loadedCount <= endPoint) {
                        activity.showWaitingScreen();
                        recyclerView.stopScroll();
                        for (int index = loadedCount; index <= endPoint; index++) {
                            familyListLoader.refreshApInfo(index, new CommonCallbackUtil.CommonCallback<Integer>() {
                                @Override
                                public void handle(Integer data) {
                                    // The waiting screen closes when a callback delivers a value
                                    // equal to endPoint, the last index of this page; callbacks
                                    // with other values do nothing.
                                    if (data == endPoint) {
                                        activity.dismissWaitingScreen();
                                    }
                                }
                            });
                        }
                    // Advanced by a full page even when the page was shorter, so after a short
                    // last page the endPoint check blocks further requests.
                    loadedCount += PAGE_SIZE;
                    }
                }
            }
        });
    }

    /**
     * refreshable selects which progress indicator to end on both success and failure: the
     * pull-refresh animation when true, the waiting screen when false.
     */
    private void loadFamilyList(FamilyListLoader familyListLoader, boolean refreshable) {
        familyListLoader.load(new Callback<List<FamilyListLoader.FamilyListItem>>() {
            @Override
            public void handle(List<FamilyListLoader.FamilyListItem> data) {
                boolean recordListIsEmpty = data.isEmpty();
                // The adapter gets a copy of the list, and loadedCount returns to one page so the
                // scroll listener pages from index 10 of the new list.
                listAdapter.setDataList(new ArrayList<>(data));
                loadedCount = PAGE_SIZE;
                if (refreshable) {
                    recyclerView.onRefreshComplete();
                } else {
                    activity.dismissWaitingScreen();
                }
                // An empty list shows the default add layout in place of the header add button. A
                // non-empty list shows the button, which the multi-gateway check below may hide
                // again.
                addOntButton.setVisibility(recordListIsEmpty ? View.GONE : View.VISIBLE);
                defaultAddOntLayout.setVisibility(recordListIsEmpty ? View.VISIBLE : View.GONE);
                if (recordListIsEmpty) {
                    myFamilyView.setText(getString(R.string.my_family));
                    showAccountClearTips();
                    listAdapter.notifyDataSetChanged();
                } else {
                    // findViewById on a view returns that view itself when its own id matches, so
                    // this hides the account clearing tip.
                    accountClearTipsLayout.findViewById(R.id.ll_account_clear_tips).setVisibility(View.GONE);
                    myFamilyView.setText(data.get(FIRST_PAGE_INDEX).getItem().getFamilyName());
                    // This is the value onResume later compares with the cached "familyName".
                    currentFamilyName = myFamilyView.getText().toString();
                    //当我的家庭不是空的时候，并且支持多设备模式时，需要再判断一遍是不是管理员，如果不是管理员就要隐藏添加按钮，如果不支持则保持现状即可；
                    boolean supportMultipleGatewaysForOneGroup = AppSharedPreferences.isBoolean("supportMultipleGatewaysForOneGroup");
                    if (!data.isEmpty()) {
                        if (supportMultipleGatewaysForOneGroup) {
                            // Only the first item's admin flag is consulted, whatever the other
                            // rows hold.
                            addOntButton.setVisibility(data.get(FIRST_PAGE_INDEX).getItem().isAdmin() ? View.VISIBLE : View.GONE);
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void exception(ActionException e) {
                // A failed pull refresh keeps the current rows. A failed plain load sets an empty
                // list only when the adapter has no items at all, so rows from an earlier load
                // stay. Both paths log and show the mapped error text.
                if (refreshable) {
                    recyclerView.onRefreshComplete();
                } else {
                    activity.dismissWaitingScreen();
                    if (null != listAdapter && ZERO_OFFSET == listAdapter.getItemCount()) {
                        listAdapter.setDataList(Collections.emptyList());
                        listAdapter.notifyDataSetChanged();
                    }
                }
                Logger.error(TAG, "Fail to get my Home data %s", e.getErrorMessage());
                ToastUtil.show(getActivity(), ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Every reload after a pull, a quit, an unbind or a delete goes through this login check, and
     * refreshable is passed through to loadFamilyList unchanged.
     */
    private void refreshFamilyList(boolean refreshable) {
        LoginUtil.isCommonLogon(TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
            @Override
            public void checkedHandle(IsLoginedResult result) {
                // Login is confirmed first, and the gateway list from the login info is cached
                // under "bindFamilyList" before the reload. A failure ends the pull animation.
                AppSharedPreferences.setString("bindFamilyList", com.alibaba.fastjson2.JSON.toJSONString(result.getLoginInfo()
                    .getGatewayInfoList()));
                loadFamilyList(familyListLoader, refreshable);
            }

            // Both failure paths end the pull animation only when refreshable. When called with
            // false after a quit, unbind or delete, the toast here is the only sign of failure,
            // and uncheckedHandle shows nothing.
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "query familyList failed");
                if (refreshable) {
                    recyclerView.onRefreshComplete();
                }
                ToastUtil.show(getActivity(), ErrorCode.getErrorMsg(e.getErrorCode()));
            }

            @Override
            public void uncheckedHandle() {
                Logger.error(TAG, "query familyList failed");
                if (refreshable) {
                    recyclerView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 有账号剩余时间时显示账号清除提示
     */
    private void showAccountClearTips() {
        String remainTime = AppSharedPreferences.getString("accountRemainTime");
        if (!TextUtils.isEmpty(remainTime)) {
            String tips;
            // Non-Chinese languages use the days wording when the parsed remaining time is greater
            // than 1; otherwise the general wording is used. For example, "5" in English picks
            // account_clear_tips_days, while "1", or any value under Chinese, picks
            // account_clear_tips.
            if (!LanguageUtils.isChinaLanguage() && StringUtils.stringToInt(remainTime, FIRST_PAGE_INDEX) > MIN_COUNT) {
                tips = getString(R.string.account_clear_tips_days);
            } else {
                tips = getString(R.string.account_clear_tips);
            }
            accountClearTipsLayout.findViewById(R.id.ll_account_clear_tips).setVisibility(View.VISIBLE);
            // The raw stored string, not the parsed number, is inserted into the chosen format.
            accountClearTipsView.setText(String.format(Locale.ENGLISH, tips, remainTime));
        }
    }

    /**
     * Binds one gateway card and holds the actions reached from it: row tap, the more menu,
     * rename, unbind or quit, and the member and settings screens. As an inner class it reads and
     * writes fragment fields such as listAdapter, activity and changedFamilyName, so a rename or
     * reload redraws the shared adapter.
     */
    private class FamilyItemViewHolder extends ViewHolder<FamilyListLoader.FamilyListItem> implements View.OnClickListener {

        TextView familyNameView;

        ImageView ontIconView;

        TextView ontNameView;

        ImageView moreButton;

        TextView statusView;

        TextView apNumberView;

        TextView familyMemberView;

        FamilyItemViewHolder(View view) {
            super(view);
            familyNameView = view.findViewById(R.id.tv_family_name);
            ontIconView = view.findViewById(R.id.iv_ont_icon);
            ontNameView = view.findViewById(R.id.tv_ont_name);
            moreButton = view.findViewById(R.id.iv_more);
            statusView = view.findViewById(R.id.tv_status);
            apNumberView = view.findViewById(R.id.tv_ap_number);
            familyMemberView = view.findViewById(R.id.tv_family_member);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // mItem, held by the base holder, wraps the FamilyItem shown in this row.
            FamilyItem item = mItem.getItem();
            familyNameView.setText(item.getNickName());
            // Appends the online station count in parentheses to the label, for example the label
            // followed by "(3)".
            familyMemberView.setText(getString(com.huawei.netopen.common.R.string.online_device).concat("(").concat(String.valueOf(item.getOnlineStaNum())).concat(")"));

            String ontType = item.getOntType();
            // A blank type falls back to the default name, while the icon lookup still receives
            // the raw type.
            ontNameView.setText(TextUtils.isEmpty(ontType) ? getString(R.string.ont_default_name) : item.getOntType());
            ontIconView.setImageResource(DeviceUtil.getOntImageByType(getActivity(), item.getOntType()));

            Integer onlineApNum = item.getOnlineApNum();
            String onlineApNumStr = onlineApNum == null ? "-" : item.getOnlineApNum()
                .toString();
            Integer allApNum = item.getAllApNum();
            String allApNumStr = allApNum == null ? "-" : item.getAllApNum()
                .toString();
            // Null AP counts show as "-". Online wraps only the online count in a green font tag
            // for Html.fromHtml, for example 2 green then "/5". Offline uses plain text and a red
            // status. Any other status clears the status and AP count text.
            if ("ONLINE".equals(item.getOntStatus())) {
                statusView.setText(com.huawei.netopen.common.R.string.online);
                statusView.setTextColor(activity.getColor(com.huawei.netopen.common.R.color.text_green_v3));
                apNumberView.setText(Html.fromHtml(String.format(Locale.ENGLISH, getString(R.string.ap_count),
                    "<font color='#64BB5C'>".concat(onlineApNumStr).concat("</font>")
                        .concat("/")
                        .concat(allApNumStr))));
            } else {
                if ("OFFLINE".equals(item.getOntStatus())) {
                    apNumberView.setText(String.format(Locale.ENGLISH, getString(R.string.ap_count),
                        onlineApNumStr.concat("/")
                            .concat(allApNumStr)));
                    statusView.setText(com.huawei.netopen.common.R.string.offline);
                    statusView.setTextColor(activity.getColor(com.huawei.netopen.common.R.color.text_red_v3));
                } else {
                    statusView.setText("");
                    apNumberView.setText("");
                }
            }
            moreButton.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_more);
            // Sets 16dp of top padding and 12dp of right padding, read from resources in pixels
            // and truncated to int.
            moreButton.setPadding(ZERO_OFFSET,
                (int) CoreApplication.getInstance()
                    .getResources()
                    .getDimension(com.huawei.netopen.common.R.dimen.dm_16dp),
                (int) CoreApplication.getInstance()
                    .getResources()
                    .getDimension(com.huawei.netopen.common.R.dimen.dm_12dp),
                ZERO_OFFSET);
            moreButton.setOnClickListener(view -> showMoreMenu(view, item));
            // Each bind stores this item as the selected family when its device id equals the
            // stored "mac", so that cached copy follows the latest bound data.
            cacheSelectedFamily(item);
            // The click listener is set on each bind and cleared in onViewRecycled, so a recycled
            // row does not keep the listener of a previous item.
            bindItemClick(item);
        }

        @Override
        protected void onViewRecycled() {
            super.onViewRecycled();
            itemView.setOnClickListener(null);
        }

        private void bindItemClick(FamilyItem item) {
            itemView.setOnClickListener(v -> {
                // Recorded before either branch so onActivityResult can compare it with a returned
                // name.
                changedFamilyName = item.getNickName();
                // Only an online gateway is switched to directly: family data, the JSON copy and
                // the ONT type are saved before the home screen opens. Any other status is handed
                // to LoginJumpUtils.isConnectOntWifi instead.
                if ("ONLINE".equals(item.getOntStatus())) {
                    // update family data
                    LoginUtil.updateFamilyData(item);
                    // update switching family data
                    AppSharedPreferences.setString("remoteSelectedFamilyData", com.alibaba.fastjson2.JSON.toJSONString(item));
                    DeviceUtil.saveOntType(item.getOntType());
                    jumpToHome();
                } else {
                    LoginJumpUtils.isConnectOntWifi(activity, item);
                }
            });
        }

        private void jumpToHome() {
            Intent intent = IntentUtil.goHomeOrMain(context);
            // Activity.RESULT_FIRST_USER serves as the request code; onActivityResult ignores
            // request codes.
            startActivityForResult(intent, Activity.RESULT_FIRST_USER);
        }

        /**
         * Non-admin branch of showUnbindDialog. It leaves the shared gateway, reloads with
         * refreshable false on success, and shows the failure toast on a failed result or an
         * exception.
         */
        private void quitFamily(FamilyItem item) {
            ModuleFactory.getUserSDKService()
                .quitShareGateway(item.getDeviceId(), new Callback<QuitShareGatewayResult>() {
                    @Override
                    public void handle(QuitShareGatewayResult data) {
                        if (data.isSuccess()) {
                            refreshFamilyList(false);
                        } else {
                            ToastUtil.show(getActivity(), getString(com.huawei.netopen.common.R.string.operate_failed));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "quitFamily quitShareGateway exception %s", e.toString());
                        ToastUtil.show(getActivity(), getString(com.huawei.netopen.common.R.string.operate_failed));
                    }
                });
        }

        private void cacheSelectedFamily(FamilyItem item) {
            String mac = AppSharedPreferences.getString("mac");
            if (TextUtils.equals(mac, item.getDeviceId())) {
                AppSharedPreferences.setString("remoteSelectedFamilyData", com.alibaba.fastjson2.JSON.toJSONString(item));
            }
        }

        /**
         * Menu contents depend on role and status. An admin gets unbind, add member and more; a
         * non-admin gets quit and more. Each gets rename first when online, giving four, three,
         * three or two entries.
         */
        private void showMoreMenu(View view, FamilyItem item) {
            String[] items;
            if (item.isAdmin()) {
                if ("ONLINE".equals(item.getOntStatus())) {
                    items = new String[] {getString(com.huawei.netopen.common.R.string.set_familyname),
                        getString(com.huawei.netopen.common.R.string.home_unbind),
                        getString(R.string.home_add_member),
                        getString(com.huawei.netopen.common.R.string.home_more)};
                } else {
                    items = new String[] {getString(com.huawei.netopen.common.R.string.home_unbind),
                        getString(R.string.home_add_member),
                        getString(com.huawei.netopen.common.R.string.home_more)};
                }
            } else {
                if ("ONLINE".equals(item.getOntStatus())) {
                    items = new String[] {getString(com.huawei.netopen.common.R.string.set_familyname),
                        getString(com.huawei.netopen.common.R.string.quit_family),
                        getString(com.huawei.netopen.common.R.string.home_more)};
                } else {
                    items = new String[] {getString(com.huawei.netopen.common.R.string.quit_family),
                        getString(com.huawei.netopen.common.R.string.home_more)};
                }
            }

            ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
            StringListAdapter adapter = new StringListAdapter(items, getActivity());
            listPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.huawei.netopen.common.R.drawable.bg_main_card, null));
            listPopupWindow.setAdapter(adapter);
            // The _En width and right offset apply unless either check reports Chinese; the
            // negated offset shifts the popup left of its anchor.
            if (!LanguageUtils.isChinaLanguage() && !MessageLanguageUtil.isSimplifiedChinese()) {
                listPopupWindow.setWidth((int) getResources().getDimension(com.huawei.netopen.common.R.dimen.HomePopupWindowWidth_En));
                listPopupWindow.setHorizontalOffset(-(int) getResources()
                    .getDimension(com.huawei.netopen.common.R.dimen.PopupWindowMarginRight_En));
            } else {
                listPopupWindow.setWidth((int) getResources().getDimension(com.huawei.netopen.common.R.dimen.HomePopupWindowWidth));
                listPopupWindow.setHorizontalOffset(-(int) getResources()
                    .getDimension(com.huawei.netopen.common.R.dimen.PopupWindowMarginRight));
            }
            listPopupWindow.setAnchorView(view);
            listPopupWindow.setModal(true);
            setMenuItemClick(items, listPopupWindow, item);
            listPopupWindow.show();
        }

        /**
         * Actions are matched by label text rather than position, because the same action sits at
         * different positions across the four menu variants. Quit and unbind both open
         * showUnbindDialog, which chooses by the admin flag.
         */
        private void setMenuItemClick(String[] items, ListPopupWindow listPopupWindow, FamilyItem item) {
            listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
                listPopupWindow.dismiss();
                if (items[position].equals(getString(com.huawei.netopen.common.R.string.set_familyname))) {
                    // 重命名
                    showRenameDialog(item);
                } else if (items[position].equals(getString(com.huawei.netopen.common.R.string.home_unbind))) {
                    // 解绑设备
                    showUnbindDialog(item);
                } else if (items[position].equals(getString(R.string.home_add_member))) {
                    // 成员详情
                    openFamilyMembers(item);
                } else if (items[position].equals(getString(com.huawei.netopen.common.R.string.home_more))) {
                    // 更多设置
                    openFamilySettings(item);
                } else if (items[position].equals(getString(com.huawei.netopen.common.R.string.quit_family))) {
                    // 退出家庭
                    showUnbindDialog(item);
                }
            });
        }

        private void showRenameDialog(FamilyItem item) {
            View renameLayout = LayoutInflater.from(getActivity())
                .inflate(com.huawei.netopen.common.R.layout.dailog_change_name, null);
            EditText nameEdit = renameLayout.findViewById(com.huawei.netopen.common.R.id.et_name);
            // The current nickname is set before the watcher is attached, so it is not run through
            // the length or character filters.
            nameEdit.setText(item.getNickName());

            nameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
                // Set around the nested setText so that the onTextChanged call it triggers skips
                // the special-character removal.
                private boolean filtering;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String input = s.toString();
                    //EditText中的输入内容
                    if (input.length() > 32 || (StringConstants.CHINESE_PATTERN.matcher(input)
                        .find() && (input.length() > 16))) {
                        input = input.substring(0, start)
                            .concat(input.substring(start + count));
                        nameEdit.setText(input);
                        nameEdit.setSelection(start);
                        CustomToastUtils.showToast(getContext(),
                            getContext().getString(com.huawei.netopen.common.R.string.input_display_exceeds_limit));
                    } else {
                        // 若包含特殊字符，则删除相应的输入才是对的。
                        Pattern pattern = Pattern.compile("[<>\\[\\]()/\\\\\".*|:&\\n]");
                        Matcher matcher2 = pattern.matcher(input);
                        // Only the inserted run is searched, and the inserted run is what gets
                        // removed.
                        if (!filtering && matcher2.region(start, start + count).find()) {
                            input = input.substring(0, start)
                                .concat(input.substring(start + count));
                            filtering = true;
                            nameEdit.setText(input);
                            filtering = false;
                            nameEdit.setSelection(start);
                        }
                    }

                }
            });
            KeyboardUtil.delayShowKeyboard(nameEdit);

            DialogUtil.showCustomizationDialog(getActivity(), renameLayout, com.huawei.netopen.common.R.string.set_familyname, dialog -> {
                // The entry is trimmed. An empty result shows a toast and returns before the
                // dismiss call, and an unchanged name dismisses without sending a request.
                String result = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.show(getActivity(),
                        getString(com.huawei.netopen.common.R.string.family_name_cannot_be_empty));
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (result.equals(item.getNickName())) {
                    return;
                }

                renameGateway(item, result);
            });

        }

        /**
         * On success the item is updated in place and the name is cached per device id, then the
         * adapter redraws; no reload from the server happens.
         */
        private void renameGateway(FamilyItem item, String nickName) {
            ModuleFactory.getSDKService()
                .rename(item.getDeviceId(), nickName, new Callback<RenameResult>() {
                    @Override
                    public void handle(RenameResult data) {
                        if (data.isSuccess()) {
                            item.setNickName(nickName);
                            DeviceUtil.cacheOntName(item.getDeviceId(), nickName);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(getActivity(), com.huawei.netopen.common.R.string.operate_failed);
                            Logger.error(TAG, "setOntName setGatewayNickname failed");
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        ToastUtil.show(getActivity(), ErrorCode.getErrorMsg(e.getErrorCode()));
                        Logger.error(TAG, "setOntName setGatewayNickname exception %s", e.toString());
                    }
                });
        }

        /**
         * The item's identifiers are written to shared preferences first, because the member
         * screen is opened with only a context and the HomeActivity class.
         */
        private void openFamilyMembers(FamilyItem item) {
            // 进入家庭成员页面
            saveFamilyDeviceInfo(item);
            ModuleFactory.getSysSettingModule()
                .goToFamilyMember(getContext(), HomeActivity.class);
        }

        /**
         * Besides the saved preferences, the bundle carries the device id, the family name (the
         * family name field under WeFttr, the nickname otherwise) and the admin flag.
         */
        private void openFamilySettings(FamilyItem item) {
            // 更多设置页面
            saveFamilyDeviceInfo(item);
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", item.getDeviceId());
            bundle.putString("familyName", AppIdUtil.isWeFttr() ? item.getFamilyName() : item.getNickName());
            bundle.putBoolean("isFamilyAdmin", item.isAdmin());
            ModuleFactory.getSysSettingModule()
                .goToMyFamilySettingActivity(getActivity(), bundle);
        }

        /**
         * Title and message follow the admin flag: admins get the unbind wording with the dissolve
         * tip, others the quit wording with the leave tip. Cancel does nothing; confirm sends
         * admins to checkAndDissolveFamily and others to quitFamily.
         */
        private void showUnbindDialog(FamilyItem item) {
            DialogUtil.showCommonDialog(getActivity(),
                item.isAdmin() ? com.huawei.netopen.common.R.string.home_unbind : com.huawei.netopen.common.R.string.quit_family,
                item.isAdmin() ? com.huawei.netopen.common.R.string.family_dissolve_tip : com.huawei.netopen.common.R.string.family_leave_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        if (item.isAdmin()) {
                            checkAndDissolveFamily(item);
                        } else {
                            quitFamily(item);
                        }
                    }
                });

        }

        /**
         * Under WeFttr the user's family list decides the call: more than one family, for example
         * two, deletes this gateway, while one, none or a null list unbinds it. Outside WeFttr the
         * gateway is unbound without a query. A failed query only logs and shows a toast.
         */
        private void checkAndDissolveFamily(FamilyItem item) {
            if (AppIdUtil.isWeFttr()) {
                ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                    @Override
                    public void handle(List<FamilyInfo> list) {
                        if (list != null && list.size() > MIN_COUNT) {
                            deleteFamilyGateway(item);
                        } else {
                            unbindFamilyGateway(item);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "wefttr dissolveFamily queryFamilyInfoList ActionException %s", e.toString());
                        ToastUtil.show(getContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
            } else {
                unbindFamilyGateway(item);
            }
        }
    }

    /**
     * The UnbindGateway event is recorded for every returned result, before the success check.
     * Success reloads through refreshFamilyList(false), and failure shows the operate_failed
     * toast.
     */
    private void unbindFamilyGateway(FamilyItem item) {
        ModuleFactory.getUserSDKService()
            .unbindGateway(item.getDeviceId(), new Callback<UnbindGatewayResult>() {
                @Override
                public void handle(UnbindGatewayResult data) {
                    BaseApplication.getInstance().recordEvent("UnbindGateway", null);
                    if (data.isSuccess()) {
                        refreshFamilyList(false);
                        Logger.info(TAG, String.valueOf(data.isSuccess()));
                    } else {
                        ToastUtil.show(getActivity(), com.huawei.netopen.common.R.string.operate_failed);
                        Logger.error(TAG, "dissolveFamily failed");
                    }
                    Logger.info(TAG, String.valueOf(data.isSuccess()));
                }

                @Override
                public void exception(ActionException e) {
                    ToastUtil.show(getActivity(), ErrorCode.getErrorMsg(e.getErrorCode()));
                    Logger.error(TAG, "dissolveFamily unbindGateway exception %s", e.toString());
                }
            });
    }

    /**
     * The device id is wrapped in a one-element list. Every returned result reloads the list and
     * records the DeleteGateway event, with no success check; only an exception shows a toast.
     */
    private void deleteFamilyGateway(FamilyItem item) {
        ModuleFactory.getUserSDKService()
            .deleteGateway(Arrays.asList(item.getDeviceId()), new Callback<UnbindGatewayResult>() {
                @Override
                public void handle(UnbindGatewayResult data) {
                    refreshFamilyList(false);
                    BaseApplication.getInstance().recordEvent("DeleteGateway", null);
                }

                @Override
                public void exception(ActionException e) {
                    ToastUtil.show(getActivity(), ErrorCode.getErrorMsg(e.getErrorCode()));
                    Logger.error(TAG, "deleteGateway exception %s", e.toString());
                }
            });
    }

    /**
     * The device id is stored under three keys and the nickname under "familyName". onResume
     * compares that key with the header title, so a nickname that differs from the first item's
     * family name causes a reload on return. The 5G Wi-Fi index is set for this device as well.
     */
    private void saveFamilyDeviceInfo(FamilyItem item) {
        AppSharedPreferences.setString("mac", item.getDeviceId());
        AppSharedPreferences.setString("last_cloud_mac", item.getDeviceId());
        AppSharedPreferences.setString("LOCAL_ONT_MAC", item.getDeviceId());
        AppSharedPreferences.setString("familyName", item.getNickName());
        AppSharedPreferences.setString("familyID", item.getFamilyId());
        WifiUtil.setOnt5gIndex(item.getDeviceId());
    }
    /**
     * 标记应用运行中，并处理FTTx告警跳转
     */
    private void handleFttxAlarmJump() {
        BaseApplication.getInstance().setAppRunning(true);
        MessageProvider sysSettingModule = ModuleFactory.getSysSettingModule();
        // When the settings module is null, only the running flag is set and no alarm jump is
        // attempted.
        if (null != sysSettingModule) {
            sysSettingModule.dealFttxAlarmJump((UIActivity) getActivity());
        }
    }
}
