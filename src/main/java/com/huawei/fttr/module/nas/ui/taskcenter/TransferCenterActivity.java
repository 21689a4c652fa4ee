/*
 * Hosts a tabbed transfer-task screen whose pager shows a backup page, then upload, download and
 * batch task pages, with an extra cloud-task tab title added when that feature is enabled.
 * onCreate reads the "itemIndex" extra into currentIndex, builds the pages, picks a start page and
 * wires the listeners. After that, currentIndex follows the selected tab. Each page change calls
 * refreshDeleteButton, which observes the page fragment's LiveData so updateDeleteVisibility can
 * show or hide the delete button; that button puts the fragment for currentIndex into edit mode.
 * The view model's edit-mode LiveData locks the tabs and paging while editing.
 */
package com.huawei.fttr.module.nas.ui.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter.DownloadTaskFragment;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter.UploadTaskFragment;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;
import androidx.annotation.Nullable;
import unnamed.ApModeChecker;
import unnamed.TransferCenterBinding;
import unnamed.PagerFragmentAdapter;
import unnamed.TransferTaskDispatcher;
import unnamed.OntAbilityModel;
import unnamed.TransferCenterViewModel;
import unnamed.TabLayoutHelper;
import unnamed.FragmentListManager;
import unnamed.StatusBarUtil;

public class TransferCenterActivity extends BaseActivity {
    /**
     * Constants 0 to 3 match the pager positions in the order setupViewPager adds fragments;
     * values 4 to 7 are only read as incoming extras and are remapped to the upload or download
     * position.
     */
    public static final int TAB_AUTO_BACKUP = 0;
    public static final int TAB_UPLOAD = 1;
    public static final int TAB_DOWNLOAD = 2;
    public static final int TAB_BATCH = 3;
    public static final int TAB_CLOUD_TASK_4 = 4;

    public static final int TAB_INDEX_5 = 5;

    public static final int TAB_INDEX_6 = 6;

    public static final int TAB_INDEX_7 = 7;

    /**
     * Trigger delays passed to TransferTaskDispatcher: the shorter one is set while this screen
     * exists, and the longer one is restored in onDestroy.
     */
    public static final int SCREEN_ON_START_MS = 800;
    public static final int SCREEN_ON_END_MS = 3000;
    public static final String TAG = "TransferCenterActivity";

    public static final int DEFAULT_TAB_INDEX = TAB_CLOUD_TASK_4;

    public TransferCenterBinding binding;
    public TransferCenterViewModel viewModel;
    /**
     * Holds the raw extra until setupViewPager remaps it, then the selected pager position; the
     * delete button and refreshDeleteButton both switch on it.
     */
    public int currentIndex;

    /**
     * Only one pair of task fragments is created per launch, either
     * uploadFragment/downloadFragment or upTaskFragment/downTaskFragment, so the other pair stays
     * null and every handler null-checks it.
     */
    public UploadTaskFragment uploadFragment;

    public DownloadTaskFragment downloadFragment;

    public UpDownTaskFragment upTaskFragment;

    public UpDownTaskFragment downTaskFragment;

    public BatchTaskFragment batchTaskFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_linkhome_start);

        // The ViewModel is scoped to this activity, so the edit and select-all toggles live as
        // long as the screen.
        binding = TransferCenterBinding.inflate(LayoutInflater.from(this), null, false);
        viewModel = new ViewModelProvider(this).get(TransferCenterViewModel.class);
        setContentView(binding.getRoot());
        TransferTaskDispatcher.getInstance().setTriggerDelay(SCREEN_ON_START_MS);
        // An absent extra gives TAB_AUTO_BACKUP (0); startDefault also passes 0.
        currentIndex = getIntent().getIntExtra("itemIndex", TAB_AUTO_BACKUP);
        setupTabs();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransferTaskDispatcher.getInstance().setTriggerDelay(SCREEN_ON_END_MS);
    }

    private void setupTabs() {
        // A null ripple colour removes the touch ripple from the tabs.
        binding.titleTable.setTabRippleColor(null);
        TabLayoutHelper.applyTitleStyle(binding.ivTopTitle);

        setupViewPager();
    }

    private void setupViewPager() {
        List<Fragment> list = new ArrayList<>();
        list.add(new BackupStartFragment());

        batchTaskFragment = new BatchTaskFragment();

        // The UpDownTaskFragment pair, with argument 2 for the upload page and 1 for the download
        // page, is used unless the device is in AP mode and the operator ability is enabled; only
        // when both hold are the Upload/DownloadTaskFragment pair used.
        if (!ApModeChecker.isApMode() || !OntAbilityModel.getInstance().isOperatorOnEnabled()) {
            upTaskFragment = UpDownTaskFragment.newInstance(2);
            downTaskFragment = UpDownTaskFragment.newInstance(1);
            list.add(upTaskFragment);
            list.add(downTaskFragment);
        } else {
            // These receive currentIndex before it is remapped below, so a launch with extra 5
            // passes 5 here while the pager later opens position 2.
            uploadFragment = UploadTaskFragment.newInstance(currentIndex);
            downloadFragment = DownloadTaskFragment.newInstance(currentIndex);
            list.add(uploadFragment);
            list.add(downloadFragment);
        }
        // Adding the batch fragment last gives the order backup 0, upload 1, download 2, batch 3,
        // matching the TAB constants.
        list.add(batchTaskFragment);
        // The page list is published through the FragmentListManager singleton as well as given to
        // the adapter.
        FragmentListManager.getInstance().setFragments(list);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.auto_backup));
        titles.add(getString(R.string.nas_upload));
        titles.add(getString(R.string.nas_download));
        titles.add(getString(R.string.batch_task));
        if (ApModeChecker.isCloudTaskEnabled()) {
            titles.add(getString(R.string.nas_cloud_task));
        }
        // ViewPager setup
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(this, list);
        binding.transferViewPager.setAdapter(adapter);

        // TabLayout setup
        new TabLayoutMediator(binding.titleTable, binding.transferViewPager,
                (tab, position) -> tab.setText(titles.get(position))).attach();

        // Handle currentIndex if needed
        if (currentIndex == TAB_INDEX_5 || currentIndex == TAB_CLOUD_TASK_4) {
            // Extras 4 and 5 open the download page and 6 and 7 open the upload page. For these,
            // currentIndex is replaced with the page position and the delete button is refreshed.
            currentIndex = TAB_DOWNLOAD;
            // The tab listener is only added later in bindClickListeners, so refreshDeleteButton
            // is called directly after each setCurrentItem to set up the delete button for the
            // start page.
            binding.transferViewPager.setCurrentItem(2);
            refreshDeleteButton();
        } else if (currentIndex == TAB_INDEX_7 || currentIndex == TAB_INDEX_6) {
            currentIndex = TAB_UPLOAD;
            binding.transferViewPager.setCurrentItem(1);
            refreshDeleteButton();
        } else {
            // Any other extra is used as the position itself; for example, 3 opens the batch page.
            binding.transferViewPager.setCurrentItem(currentIndex);
            refreshDeleteButton();
        }
    }

    private void bindClickListeners() {
        binding.ivTopLeft.setOnClickListener(this::onBackClicked);
        binding.ivBack.setOnClickListener(this::onEditClicked);
        binding.ivSelectAll.setOnClickListener(this::onSelectAllClicked);

        // updateEditMode runs whenever the view model's edit-mode value changes, with this
        // activity as the lifecycle owner.
        viewModel.getEditMode().observe(this, this::updateEditMode);
        setupDeleteButton();
        setupTabListener();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onEditClicked(View view) {
        // A null toggle value counts as false, so the first tap sets it to true.
        boolean editMode = viewModel.getEditToggle().getValue() == null ? false : viewModel.getEditToggle().getValue();
        viewModel.getEditToggle().setValue(!editMode);
    }

    private void onSelectAllClicked(View view) {
        boolean currentValue = viewModel.getSelectAllToggle().getValue() == null ? false : viewModel.getSelectAllToggle().getValue();
        viewModel.getSelectAllToggle().setValue(!currentValue);
    }

    public final void setupDeleteButton() {
        binding.deleteAll.setOnClickListener(v -> {
            // currentIndex, kept current by the tab listener, picks the fragment on the visible
            // page.
            switch (currentIndex) {
                case TAB_UPLOAD:
                    // The UpDownTaskFragment is used only when the cloud-availability check is
                    // false and the fragment is attached; otherwise uploadFragment is used if it
                    // exists, and if neither applies the tap does nothing.
                    if (!OntAbilityModel.getInstance().isBaiduCloudAvailable() && upTaskFragment != null
                            && upTaskFragment.isAdded()) {
                        upTaskFragment.setEditMode(true);
                    } else if (uploadFragment != null) {
                        uploadFragment.setEditMode(true);
                    }
                    break;
                case TAB_DOWNLOAD:
                    if (!OntAbilityModel.getInstance().isBaiduCloudAvailable() && downTaskFragment != null
                            && downTaskFragment.isAdded()) {
                        downTaskFragment.setEditMode(true);
                    } else if (downloadFragment != null) {
                        downloadFragment.setEditMode(true);
                    }
                    break;
                case TAB_BATCH:
                    if (batchTaskFragment != null && batchTaskFragment.isAdded()) {
                        batchTaskFragment.setEditMode(true);
                    }
                    break;
                // The backup page and unknown indexes only log.
                default:
                    LogUtils.logInfo(TAG, "delete error, currentIndex = " + currentIndex);
                    break;
            }
        });
    }

    public final void setupTabListener() {
        binding.titleTable.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position equals the pager position, so it maps directly onto the TAB
                // constants.
                currentIndex = tab.getPosition();
                refreshDeleteButton();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public final void refreshDeleteButton() {
        // Each call adds a new observer on the page fragment's LiveData and captures the page
        // index, so updateDeleteVisibility can ignore callbacks from pages no longer shown.
        switch (currentIndex) {
            case TAB_UPLOAD:
                NasUsedReportModel.recordNasUsed("fttrbox_upload_click");
                if (upTaskFragment != null) {
                    upTaskFragment.getEmptyLiveData().observe(this,
                            isListEmpty -> updateDeleteVisibility(isListEmpty, TAB_UPLOAD));
                }
                break;
            case TAB_DOWNLOAD:
                NasUsedReportModel.recordNasUsed("fttrbox_download_click");
                // On the download page, the cloud-availability check chooses between
                // downTaskFragment's empty LiveData and downloadFragment's edit-enabled LiveData.
                if (!OntAbilityModel.getInstance().isBaiduCloudAvailable()) {
                    if (downTaskFragment != null) {
                        downTaskFragment.getEmptyLiveData().observe(this,
                                isListEmpty -> updateDeleteVisibility(isListEmpty, TAB_DOWNLOAD));
                    }
                } else if (downloadFragment != null) {
                    downloadFragment.getEditEnabledLiveData().observe(this,
                            isListEmpty -> updateDeleteVisibility(isListEmpty, TAB_DOWNLOAD));
                }
                break;
            case TAB_BATCH:
                NasUsedReportModel.recordNasUsed("fttrbox_batch_operation_click");
                // setupViewPager always creates batchTaskFragment, so it is used here without a
                // null check.
                batchTaskFragment.getRefreshLiveData().observe(
                        this, isListEmpty -> updateDeleteVisibility(isListEmpty, TAB_BATCH));
                break;
            // The backup page never offers deletion, so the button is hidden directly instead of
            // observing anything.
            case TAB_AUTO_BACKUP:
                binding.deleteAll.setVisibility(View.GONE);
                NasUsedReportModel.recordNasUsed("fttrbox_auto_backup_click");
                break;
            default:
                LogUtils.logInfo(TAG, "get error task type, currentIndex = " + currentIndex);
                break;
        }
    }

    public final void updateDeleteVisibility(Boolean isListEmpty, int index) {
        // Drops stale callbacks: for example, the upload observer (index 1) firing while the
        // download page (currentIndex 2) is shown returns without touching the button.
        if (index != currentIndex) {
            return;
        }
        // AP mode hides the button whatever the list state.
        if (ApModeChecker.isApMode()) {
            binding.deleteAll.setVisibility(View.GONE);
            return;
        }
        // True (empty list) hides the button and false shows it.
        binding.deleteAll.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts itemIndex in the extra that onCreate reads; values 4 to 7 are remapped there to the
     * download or upload page.
     */
    public static void start(Context context, int itemIndex) {
        Intent intent = new Intent(context, TransferCenterActivity.class);
        intent.putExtra("itemIndex", itemIndex);
        context.startActivity(intent);
    }

    public static void startDefault(Context context) {
        start(context, 0);
    }

    public void updateEditMode(boolean isEditMode) {
        if (isEditMode) {
            // While editing, the tab strip and pager swiping are disabled so the page cannot
            // change under a selection, and the strip is dimmed to 0.29 alpha.
            binding.titleTable.setClickable(false);
            binding.transferViewPager.setUserInputEnabled(false);
            binding.titleTable.setAlpha(0.29f);
        } else {
            binding.transferViewPager.setUserInputEnabled(true);
            binding.titleTable.setClickable(true);
            binding.titleTable.setAlpha(1f);
        }
        // Tab views take clicks themselves, so each one's clickable flag is set as well as the
        // strip's.
        for (int i = 0; i < binding.titleTable.getTabCount(); i++) {
            TabLayout.Tab tab = binding.titleTable.getTabAt(i);
            if (tab != null) {
                tab.view.setClickable(!isEditMode);
            }
        }
        // The selection top bar replaces the title layout while editing, and the select-all icon
        // is reset to its default image on every change.
        binding.selectTopBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        binding.ivSelectAll.setImageResource(R.drawable.ic_public_selectall);
        binding.titleLayout.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
    }
}
