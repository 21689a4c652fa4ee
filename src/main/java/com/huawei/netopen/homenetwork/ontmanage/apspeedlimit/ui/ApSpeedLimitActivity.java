/*
 * Hosts the global and local speed-limit tabs in a ViewPager and gives the top-right button a
 * different job per tab. On the global tab it is a confirm button that saves the global fragment.
 * On the local tab it toggles edit mode through editCallback, which is set by setEditModeListener.
 * Fragments report state through EventNotifyManager events. These update the cached flags
 * globalSwitchOn and localEditMode and the button icon or visibility. The observers are subscribed
 * in initViews and unsubscribed in onDestroy. Both the toolbar back button and the system back
 * button go through handleBack. It first leaves local edit mode, or offers to save unsaved global
 * edits, before closing the page.
 */
package com.huawei.netopen.homenetwork.ontmanage.apspeedlimit.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.eventnotify.EventNotifyManager;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * AP speed limit main page with global and local tabs
 */
public class ApSpeedLimitActivity extends UIActivity {
    private static final int TAB_GLOBAL = 0;

    private static final int TAB_LOCAL = 1;

    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    private LinearLayout globalLayout;

    private TextView globalTitle;

    private LinearLayout localLayout;

    private TextView localTitle;

    private ImageView editButton;

    private ImageView backButton;

    /**
     * Last switch state reported by the global fragment. onPageSelected uses it to decide whether
     * the confirm button is shown when returning to the global tab.
     */
    private boolean globalSwitchOn;

    /**
     * Set from HIDE_EDIT_ICON. When true, the edit button stays hidden on the local tab.
     */
    private boolean localEditMode;

    private EditModeListener editCallback;

    /**
     * Kept in fields so the exact same references can be passed to unSubscribe in onDestroy.
     */
    private Observer exitEditObserver;

    private Observer hideEditIconObserver;

    private Observer globalIconObserver;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApSpeedLimitActivity.class));
    }

    private void initViews() {
        // The starting tab comes from the "position" extra and defaults to the global tab.
        // Position 0 starts with the confirm icon; any other position starts with the edit icon.
        int position = getIntent().getIntExtra("position", TAB_GLOBAL);

        backButton = findViewById(R.id.iv_top_left);
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.ap_limit_title);

        editButton = findViewById(R.id.iv_top_right);
        editButton.setImageResource(position == 0 ? R.drawable.ic_confirm : R.drawable.ic_app_public_edit);

        globalLayout = findViewById(R.id.ll_global_limit);
        globalTitle = findViewById(R.id.global_limit_title);
        localLayout = findViewById(R.id.ll_local_limit);
        localTitle = findViewById(R.id.local_limit_title);
        viewPager = findViewById(R.id.view_pager_limit);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);

        updateTabStyle(position);

        PagerTitleIndicator indicator = findViewById(R.id.pager_indicator);
        indicator.watchStatus(viewPager, globalLayout, localLayout);

        // Activity-scoped, so fragments that ask requireActivity for SpeedLimitViewModel get this
        // same instance and see the loaded data.
        SpeedLimitViewModel viewModel = new ViewModelProvider(this).get(SpeedLimitViewModel.class);
        viewModel.loadSpeedLimit();

        exitEditObserver = this::onEditModeChanged;
        hideEditIconObserver = this::onHideEditIconChanged;
        globalIconObserver = this::onGlobalIconChanged;
        EventNotifyManager.getInstance().subscribe(EventId.EXIT_EDIT_MODE, exitEditObserver);
        EventNotifyManager.getInstance().subscribe(EventId.HIDE_EDIT_ICON, hideEditIconObserver);
        EventNotifyManager.getInstance().subscribe(EventId.CONTROL_GLOBAL_ICON, globalIconObserver);
    }

    private void onEditModeChanged(Observable observable, Object isEditing) {
        // The payload is cast and unboxed as a Boolean. The icon only changes while the local tab
        // is shown.
        boolean editing = (Boolean) isEditing;
        if (viewPager.getCurrentItem() == TAB_LOCAL) {
            editButton.setImageResource(editing ? R.drawable.ic_close_edit_mode : R.drawable.ic_app_public_edit);
        }
    }

    private void onHideEditIconChanged(Observable observable, Object isLocked) {
        // The flag is cached even when another tab is showing, so it can be applied when the local
        // tab is selected later.
        localEditMode = (Boolean) isLocked;
        if (viewPager.getCurrentItem() == TAB_LOCAL) {
            editButton.setVisibility(localEditMode ? View.GONE : View.VISIBLE);
        }
    }

    private void onGlobalIconChanged(Observable observable, Object isOn) {
        // Cached regardless of the current tab, so that onPageSelected can show or hide the
        // confirm button on return.
        globalSwitchOn = (Boolean) isOn;
        if (viewPager.getCurrentItem() == TAB_GLOBAL) {
            editButton.setVisibility(globalSwitchOn ? View.VISIBLE : View.GONE);
        }
    }

    private void onBackClick(View v) {
        handleBack();
    }

    private void onGlobalTabClick(View v) {
        if (viewPager.getCurrentItem() != TAB_GLOBAL) {
            viewPager.setCurrentItem(TAB_GLOBAL);
        }
    }

    private void onLocalTabClick(View v) {
        if (viewPager.getCurrentItem() != TAB_LOCAL) {
            viewPager.setCurrentItem(TAB_LOCAL);
        }
    }

    private void onEditClick(View v) {
        if (viewPager.getCurrentItem() == TAB_GLOBAL) {
            // getItem returns the instance the pager attached, so this is the same fragment that
            // is displayed.
            GlobalSpeedLimitFragment fragment = (GlobalSpeedLimitFragment) pagerAdapter.getItem(TAB_GLOBAL);
            // Saves with closeSwitch false, so the typed values are sent. Only success is reported
            // here.
            fragment.save(false, succeed -> showOperateResult(succeed));
        } else {
            LocalSpeedLimitFragment fragment = (LocalSpeedLimitFragment) pagerAdapter.getItem(TAB_LOCAL);
            // The icon is chosen from the mode before the toggle. A fragment now in edit mode gets
            // the plain edit icon because it is about to leave edit mode, and the other way round.
            editButton.setImageResource(fragment.isEditMode() ? R.drawable.ic_app_public_edit : R.drawable.ic_close_edit_mode);
            if (editCallback != null) {
                editCallback.setEditMode(!fragment.isEditMode());
            }
        }
    }

    private void showOperateResult(boolean succeed) {
        // Failures show nothing here.
        if (succeed) {
            ToastUtil.show(this, getString(R.string.operate_sucess));
        }
    }

    private void updateTabStyle(int position) {
        // Array order must match TAB_GLOBAL and TAB_LOCAL, because the loop index is compared with
        // the page position.
        TextView[] tabs = new TextView[] {globalTitle, localTitle};
        Typeface boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

        for (int i = 0; i < tabs.length; i++) {
            TextView tab = tabs[i];
            boolean selected = position == i;
            tab.setTypeface(selected ? boldTypeface : Typeface.DEFAULT);
            tab.setTextColor(getColor(selected ? R.color.theme_color_v3 : R.color.text_gray_v3));
        }
    }

    private void handleBack() {
        if (viewPager.getCurrentItem() == TAB_LOCAL) {
            // On the local tab, back first leaves edit mode instead of closing. The icon is read
            // from the fragment's mode after the listener has been called.
            LocalSpeedLimitFragment fragment = (LocalSpeedLimitFragment) pagerAdapter.getItem(TAB_LOCAL);
            if (fragment.isEditMode()) {
                editCallback.setEditMode(!fragment.isEditMode());
                editButton.setImageResource(fragment.isEditMode() ? R.drawable.ic_close_edit_mode : R.drawable.ic_app_public_edit);
                return;
            }
        } else {
            GlobalSpeedLimitFragment fragment = (GlobalSpeedLimitFragment) pagerAdapter.getItem(TAB_GLOBAL);
            if (fragment.hasChanges()) {
                // Unsaved global edits stop the page from closing, and the dialog takes over.
                showExitDialog(fragment);
                return;
            }
        }
        // Calls the superclass directly, because this class's onBackPressed override would route
        // back into handleBack again.
        super.onBackPressed();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
                viewPager.setCurrentItem(position);
                if (position == TAB_GLOBAL) {
                    editButton.setImageResource(R.drawable.ic_confirm);
                    editButton.setVisibility(globalSwitchOn ? View.VISIBLE : View.GONE);
                } else {
                    editButton.setImageResource(R.drawable.ic_app_public_edit);
                    // Arriving on the local tab always resets it to non-edit mode. The button is
                    // then hidden if the local fragment reported the lock flag.
                    editCallback.setEditMode(false);
                    editButton.setVisibility(localEditMode ? View.GONE : View.VISIBLE);
                }
            }
        });

        globalLayout.setOnClickListener(this::onGlobalTabClick);
        localLayout.setOnClickListener(this::onLocalTabClick);
        editButton.setOnClickListener(this::onEditClick);
    }

    private void showExitDialog(GlobalSpeedLimitFragment fragment) {
        DialogUtil.showCommonDialog(this,
                R.string.modify,
                R.string.save_modified_info_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        // Cancel discards the edits and leaves at once, skipping this class's back
                        // handling.
                        ApSpeedLimitActivity.super.onBackPressed();
                    }

                    @Override
                    public void confirm() {
                        // Confirm saves the typed values and closes only if the save succeeds. On
                        // failure the user stays on the page.
                        fragment.save(false, succeed -> {
                            if (succeed) {
                                ApSpeedLimitActivity.super.onBackPressed();
                            }
                        });
                    }
                });
    }

    public void setEditModeListener(EditModeListener listener) {
        this.editCallback = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_speed_limit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        bindListeners();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same checks as the toolbar back button.
        handleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes each observer added in initViews, so events sent after the page is gone no
        // longer reach it.
        EventNotifyManager.getInstance().unSubscribe(EventId.EXIT_EDIT_MODE, exitEditObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.HIDE_EDIT_ICON, hideEditIconObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.CONTROL_GLOBAL_ICON, globalIconObserver);
    }

    /**
     * Both fragments are created once, in tab order, and replaced by the instances the pager
     * attaches, which may be restored ones. The activity casts getItem results by index,
     * so the order must match the TAB constants.
     */
    protected static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            fragments.add(new GlobalSpeedLimitFragment());
            fragments.add(new LocalSpeedLimitFragment());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass reuses a fragment already held by the FragmentManager for this
            // position. Otherwise it calls getItem. Either way, the returned instance replaces the
            // list entry.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 2, matching the two fragments added in the constructor.
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Receives the edit mode the activity asks the local tab to enter.
     */
    public interface EditModeListener {
        void setEditMode(boolean isEditMode);
    }

    /**
     * Reports whether a global speed-limit save succeeded. It is passed through
     * GlobalSpeedLimitFragment.save to the view model.
     */
    public interface ResultCallback {
        void onResult(boolean succeed);
    }
}
