/*
 * Shows a two-page speed-limit screen. Page 0 hosts GlobalSpeedLimitFragment and page 1 hosts
 * LocalSpeedLimitFragment, and the user switches between them by swiping or by tapping the two
 * title rows. The one top-right icon saves on the global page and toggles multi-select edit on the
 * local page, so each page change, tap and back press sets its image and visibility again. Three
 * event-bus observers registered in initView supply the state for this: edit mode, empty local
 * settings and whether global config is open. onDestroy removes those observers.
 */
package com.huawei.netopen.module.ont.apspeedlimit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.apspeedlimit.adapter.SwipeableViewPager;
import com.huawei.netopen.module.ont.apspeedlimit.model.LocalConfigEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import unnamed.BaseFragmentPagerAdapter;
import unnamed.MainThreadEventBus;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ApSpeedLimitActivity extends UIActivity {
    /**
     * These page indexes also index the title array in updateScrollStyle and the adapter's
     * fragment list, so their order must match both.
     */
    private static final int GLOBAL_INDEX = 0;

    private static final int LOCAL_INDEX = 1;

    private PagerTitleIndicator indicator;

    private SwipeableViewPager viewPager;

    private TextView globalTitle;

    private ImageView leftBack;

    private TextView localTitle;

    private ImageView rightConfirm;

    private PagerAdapter adapter;

    private LinearLayout lLGlobalPager;

    private LinearLayout lLGlobalLimit;

    private LinearLayout lLLocalLimit;

    /**
     * Cached from the CONTROL_GLOBAL_ICON event so the confirm icon can be shown or hidden again
     * when the user returns to the global page.
     */
    private boolean isOpenGlobalConfig;

    private Observer exitEditObserver;

    private Observer hideIconObserver;

    /**
     * Cached from HIDE_EDIT_ICON; true hides the edit icon on the local page, including when the
     * user later swipes back to it.
     */
    private boolean isEmptySetting;

    private Observer globalIconObserver;

    /**
     * Set through setEditListener; the activity uses it to ask the local page to enter or leave
     * edit mode.
     */
    private EditListener listener;

    /**
     * Passes no "position" extra, so initView opens the screen on the global page.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ApSpeedLimitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_speed_limit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    private void setListener() {
        leftBack.setOnClickListener(v -> setBackListener());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and title taps both end here, so this is where the icon is reset for the
                // new page.
                updateScrollStyle(position);
                viewPager.setCurrentItem(position);
                if (position == GLOBAL_INDEX) {
                    rightConfirm.setImageResource(com.huawei.netopen.common.R.drawable.ic_confirm);
                    rightConfirm.setVisibility(isOpenGlobalConfig ? View.VISIBLE : View.GONE);
                } else {
                    rightConfirm.setImageResource(com.huawei.netopen.common.R.drawable.ic_bulk_edit_lined);
                    // Arriving on the local page always starts outside edit mode, which matches
                    // the bulk-edit image set just above.
                    listener.enterEditMode(false);
                    rightConfirm.setVisibility(isEmptySetting ? View.GONE : View.VISIBLE);
                }
            }
        });
        lLGlobalLimit.setOnClickListener(v -> {
            LocalSpeedLimitFragment localLimitFragment = (LocalSpeedLimitFragment) adapter.getItem(LOCAL_INDEX);
            // A title tap is ignored while the local list is in edit mode, when swiping is also
            // locked, and when the tapped page is already shown.
            if (localLimitFragment.isEditMode() || viewPager.getCurrentItem() == GLOBAL_INDEX) {
                return;
            }
            viewPager.setCurrentItem(GLOBAL_INDEX);
        });
        lLLocalLimit.setOnClickListener(v -> {
            LocalSpeedLimitFragment localLimitFragment = (LocalSpeedLimitFragment) adapter.getItem(LOCAL_INDEX);
            if (localLimitFragment.isEditMode() || viewPager.getCurrentItem() == LOCAL_INDEX) {
                return;
            }
            viewPager.setCurrentItem(LOCAL_INDEX);
        });
        addConfirmClickListener();
    }

    private void addConfirmClickListener() {
        rightConfirm.setOnClickListener(v -> {
            // On the global page the icon saves, and the toast appears only when the callback
            // reports success.
            if (viewPager.getCurrentItem() == GLOBAL_INDEX) {
                GlobalSpeedLimitFragment globalFragment = (GlobalSpeedLimitFragment) adapter.getItem(GLOBAL_INDEX);
                globalFragment.setGlobalLimitSpeedConfig(false, result -> {
                    if (result) {
                        ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.operate_sucess));
                    }
                });
            } else {
                LocalSpeedLimitFragment localLimitFragment = (LocalSpeedLimitFragment) adapter.getItem(LOCAL_INDEX);
                // The fragment's flag is read before the toggle, so each branch sets up the state
                // being entered. For example, when not editing, the icon becomes the close image,
                // the tab row dims to 0.4, swiping stops and the listener gets true.
                rightConfirm.setImageResource(
                        localLimitFragment.isEditMode() ? com.huawei.netopen.common.R.drawable.ic_bulk_edit_lined : com.huawei.netopen.common.R.drawable.ic_close_edit_mode);
                lLGlobalPager.setAlpha(localLimitFragment.isEditMode() ? 1 : 0.4f);
                indicator.setAlpha(localLimitFragment.isEditMode() ? 1 : 0.4f);
                viewPager.setSwipeEnabled(localLimitFragment.isEditMode());
                if (listener != null) {
                    listener.enterEditMode(!localLimitFragment.isEditMode());
                }
            }
        });
    }

    private void initView() {
        // A caller may pass "position" to open a given page; without it the screen opens on the
        // global page.
        int position = getIntent().getIntExtra("position", GLOBAL_INDEX);
        leftBack = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        title.setText(com.huawei.netopen.common.R.string.ap_limit_title);
        rightConfirm = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        rightConfirm.setImageResource(position == GLOBAL_INDEX ? com.huawei.netopen.common.R.drawable.ic_confirm : com.huawei.netopen.common.R.drawable.ic_bulk_edit_lined);
        lLGlobalPager = findViewById(R.id.ll_global_pager);
        lLGlobalLimit = findViewById(R.id.ll_global_limit);
        globalTitle = findViewById(R.id.global_limit_title);
        lLLocalLimit = findViewById(R.id.ll_local_limit);
        localTitle = findViewById(R.id.local_limit_title);
        viewPager = findViewById(R.id.view_pager_limit);
        adapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        updateScrollStyle(position);
        indicator = findViewById(R.id.pager_indicator);
        indicator.bindViewPager(viewPager, lLGlobalLimit, lLLocalLimit);
        // The view model is scoped to this activity, and its query starts on every creation of the
        // activity.
        ApSpeedLimitViewModel viewModel = new ViewModelProvider(this).get(ApSpeedLimitViewModel.class);
        viewModel.queryAllConfigInfo();
        //监听退出编辑模式
        exitEditObserver = (o, arg) -> {
            // The event's argument is the new edit-mode flag. Editing dims the global tab row and
            // the indicator to 0.4 alpha and locks swiping, so the user stays on the local page.
            boolean isEditMode = (boolean) arg;
            // The image is swapped only on the local page, because on the global page the same
            // view is the confirm icon.
            if (viewPager.getCurrentItem() == LOCAL_INDEX) {
                rightConfirm.setImageResource(isEditMode ? com.huawei.netopen.common.R.drawable.ic_close_edit_mode : com.huawei.netopen.common.R.drawable.ic_bulk_edit_lined);
            }
            lLGlobalPager.setAlpha(isEditMode ? 0.4f : 1);
            indicator.setAlpha(isEditMode ? 0.4f : 1);
            viewPager.setSwipeEnabled(!isEditMode);
        };
        //判断是否隐藏多选编辑模式的图标
        hideIconObserver = (o, arg) -> {
            this.isEmptySetting = (boolean) arg;
            // Visibility is applied at once only while the local page is showing; otherwise
            // onPageSelected applies the cached value later.
            if (viewPager.getCurrentItem() == LOCAL_INDEX) {
                rightConfirm.setVisibility(isEmptySetting ? View.GONE : View.VISIBLE);
            }
        };
        //是否需要隐藏全局限速确定图标
        globalIconObserver = (o, arg) -> {
            this.isOpenGlobalConfig = (boolean) arg;
            // Same pattern as above for the global page: cache the flag, and apply it now only if
            // that page is visible.
            if (viewPager.getCurrentItem() == GLOBAL_INDEX) {
                rightConfirm.setVisibility(isOpenGlobalConfig ? View.VISIBLE : View.GONE);
            }
        };
        // onDestroy unregisters these same instances, so the fields must keep holding them.
        MainThreadEventBus.getInstance().register(EventId.EXIT_EDIT_MODE, exitEditObserver);
        MainThreadEventBus.getInstance().register(EventId.HIDE_EDIT_ICON, hideIconObserver);
        MainThreadEventBus.getInstance().register(EventId.CONTROL_GLOBAL_ICON, globalIconObserver);
    }

    private void updateScrollStyle(int position) {
        // Array position equals page index. For position 1 the local title gets the medium font
        // and theme colour, and the global title goes back to the default font and grey.
        TextView[] tvArr = new TextView[]{globalTitle, localTitle};
        Typeface tfBold = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        for (int i = 0; i < tvArr.length; i++) {
            TextView tv = tvArr[i];
            if (position == i) {
                tv.setTypeface(tfBold);
                tv.setTextColor(getColor(com.huawei.netopen.common.R.color.theme_color_v3));
            } else {
                tv.setTypeface(Typeface.DEFAULT);
                tv.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ArrayList<LocalConfigEntity> dataList = (ArrayList<LocalConfigEntity>) data.getSerializableExtra("apList");
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            LocalSpeedLimitFragment localLimitFragment = (LocalSpeedLimitFragment) adapter.getItem(LOCAL_INDEX);
            localLimitFragment.refreshDataView(dataList);
        }
    }

    @Override
    public void onBackPressed() {
        setBackListener();
    }

    /**
     * Shared by the top-left arrow and the system back key.
     */
    private void setBackListener() {
        if (viewPager.getCurrentItem() == LOCAL_INDEX) {
            LocalSpeedLimitFragment localLimitFragment = (LocalSpeedLimitFragment) adapter.getItem(LOCAL_INDEX);
            if (localLimitFragment.isEditMode()) {
                // The flag is read again after the listener call, so the icon, dimming and swipe
                // lock follow whatever state the fragment reports at that point.
                listener.enterEditMode(!localLimitFragment.isEditMode());
                rightConfirm.setImageResource(localLimitFragment.isEditMode() ? com.huawei.netopen.common.R.drawable.ic_close_edit_mode : com.huawei.netopen.common.R.drawable.ic_bulk_edit_lined);
                lLGlobalPager.setAlpha(localLimitFragment.isEditMode() ? 0.4f : 1);
                indicator.setAlpha(localLimitFragment.isEditMode() ? 0.4f : 1);
                viewPager.setSwipeEnabled(!localLimitFragment.isEditMode());
            } else {
                super.onBackPressed();
            }
        } else {
            GlobalSpeedLimitFragment globalFragment = (GlobalSpeedLimitFragment) adapter.getItem(GLOBAL_INDEX);
            if (globalFragment.isModifyGlobalSpeed()) {
                // Cancel discards the changes and leaves. Confirm saves, and leaves only if the
                // save succeeds; otherwise the screen stays open.
                DialogUtil.showCommonDialog(this,
                        com.huawei.netopen.common.R.string.notice,
                        com.huawei.netopen.common.R.string.save_modified_info_tip,
                        new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void cancel() {
                                // Calls the base-class back handling directly, because this
                                // class's override would route back into setBackListener and show
                                // the dialog again.
                                ApSpeedLimitActivity.super.onBackPressed();
                            }

                            @Override
                            public void confirm() {
                                globalFragment.setGlobalLimitSpeedConfig(false, result -> {
                                    if (result) {
                                        ApSpeedLimitActivity.super.onBackPressed();
                                    }
                                });
                            }
                        });
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer instances registered in initView, so the bus no longer refers to
        // this destroyed activity.
        MainThreadEventBus.getInstance().unregister(EventId.EXIT_EDIT_MODE, exitEditObserver);
        MainThreadEventBus.getInstance().unregister(EventId.HIDE_EDIT_ICON, hideIconObserver);
        MainThreadEventBus.getInstance().unregister(EventId.CONTROL_GLOBAL_ICON, globalIconObserver);
    }

    /**
     * The activity only stores the listener here; it is read on a change to the local page, on an
     * icon tap there and on back.
     */
    public void setEditListener(EditListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean isDarkFont, boolean isTranslucent) {
        // The passed colour id is ignored; this screen always gives the status bar the grey
        // activity background.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, isDarkFont, isTranslucent);
    }

    public interface GlobalLimitSpeedListener {
        void limitSpeedType(boolean deviceIsDown);
    }

    public interface EditListener {
        void enterEditMode(boolean isEditMode);
    }

    /**
     * Creates each fragment once and returns from getItem the instances the pager attaches, which
     * may be restored ones, so the activity can cast and call them directly. An index outside 0..1
     * throws.
     */
    protected static class PagerAdapter extends BaseFragmentPagerAdapter {
        /**
         * Holds two entries in page order, global then local, so getCount returns 2.
         */
        private final List<Fragment> fragmentList = new ArrayList<>();

        PagerAdapter(@NonNull FragmentManager manager) {
            super(manager);
            fragmentList.add(new GlobalSpeedLimitFragment());
            fragmentList.add(new LocalSpeedLimitFragment());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int index) {
            Fragment fragment = (Fragment) super.instantiateItem(container, index);
            fragmentList.set(index, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int index) {
            return fragmentList.get(index);
        }
    }
}
