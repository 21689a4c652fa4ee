/*
 * Hosts the upload task center as a pager of up to three pages: a file page (UpDownTaskFragment)
 * and one OfflineUploadTaskCenterFragment per cloud type, with the third page added only when the
 * cloud token and host capability flag is on. The starting page comes from the fragment argument,
 * tabs change pages through switchPage, and all tabs are disabled while the shared edit mode is
 * on. Each page's empty state is cached in pageEmpty and forwarded to selectAllEnabled only for
 * the visible page. setEditMode sends the request to the file page directly, or to the
 * activity-scoped selection model for the cloud pages.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.taskcenter.UpDownTaskFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveValue;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.PagerFragmentAdapter;
import unnamed.TransferCenterViewModel;
import unnamed.UploadTaskBinding;

public class UploadTaskFragment extends Fragment {

    /**
     * These indices also index fragments and pageEmpty, so they must match the add order in
     * onCreateView.
     */
    public static  final int PAGE_FILE = 0;
    public static  final int PAGE_CLOUD = 1;
    public static  final int PAGE_BAIDU = 2;

    public PagerFragmentAdapter pagerAdapter;
    public TransferCenterViewModel selectionViewModel;
    public int currentPage;

    /**
     * Cleared and refilled in onCreateView, so its size is 2 or 3 depending on the capability
     * flag.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public UpDownTaskFragment fileFragment;
    public OfflineUploadTaskCenterFragment cloudFragment;
    public OfflineUploadTaskCenterFragment baiduFragment;

    public UploadTaskBinding binding;

    /**
     * Mirrors the current page's empty state. Only changes from the page being shown are
     * forwarded, and the last state reported by a page is pushed when it is switched to.
     */
    public LiveValue<Boolean> selectAllEnabled = new LiveValue<>(true);

    /**
     * Holds the last empty state each page reported, indexed by the page constants; an entry stays
     * null until that page reports, and switchPage then leaves selectAllEnabled unchanged.
     */
    private final Boolean[] pageEmpty = new Boolean[3];

    public final void readPageIndex() {
        Bundle args = getArguments();
        // Missing arguments give -1, which falls through to the file page like any value other
        // than 6 or 7.
        int centerType = args != null ? args.getInt("key_fragment_page") : -1;

        switch (centerType) {
            case 6:
                currentPage = PAGE_CLOUD;
                break;
            case 7:
                // With the flag off, this index is never added, so the file page is used instead.
                currentPage = OntAbilityModel.getInstance().isCloudTokenAndHostQueryEnabled() ? PAGE_BAIDU : PAGE_FILE;
                break;
            default: // upload to file list
                currentPage = PAGE_FILE;
                break;
        }
    }

    /**
     * Must run after onCreateView, because it observes the child fragments created there.
     */
    public final void bindEvents() {
        binding.tabFile.setOnClickListener(view -> {
            currentPage = PAGE_FILE;
            switchPage(currentPage);
        });

        binding.tabWoCloud.setOnClickListener(view -> {
            currentPage = PAGE_CLOUD;
            switchPage(currentPage);
        });

        // While editing, all tabs are disabled and dimmed to 0.29 alpha, so the page cannot change
        // during a selection.
        selectionViewModel.getEditMode().observe(getViewLifecycleOwner(), selected -> {
            binding.tabFile.setEnabled(!selected);
            binding.tabFile.setAlpha(selected ? 0.29f : 1.0f);

            binding.tabWoCloud.setEnabled(!selected);
            binding.tabWoCloud.setAlpha(selected ? 0.29f : 1.0f);
            binding.tabBaiduCloud.setEnabled(!selected);
            binding.tabBaiduCloud.setAlpha(selected ? 0.29f : 1.0f);
        });

        // Each observer stores its page's value even when that page is hidden, so switchPage can
        // replay it later. Example: the cloud page reports false while the file page is shown;
        // selectAllEnabled stays as it is until the cloud tab is chosen, and then false is posted.
        fileFragment.getEmptyLiveData().observe(getViewLifecycleOwner(), selectAll -> {
            pageEmpty[PAGE_FILE] = selectAll;
            if (currentPage == PAGE_FILE) {
                selectAllEnabled.postValue(selectAll);
            }
        });

        cloudFragment.getEmptyState().observe(getViewLifecycleOwner(), isEmpty -> {
            pageEmpty[PAGE_CLOUD] = isEmpty;
            if (currentPage == PAGE_CLOUD) {
                selectAllEnabled.postValue(isEmpty);
            }
        });
        // 判断是否显示百度tab
        if (OntAbilityModel.getInstance().isCloudTokenAndHostQueryEnabled()) {
            // The third tab's click handler and state forwarding exist only with the flag on,
            // matching the page added in onCreateView.
            binding.tabBaiduCloud.setOnClickListener(view ->{
                currentPage = PAGE_BAIDU;
                switchPage(currentPage);
            });
            baiduFragment.getEmptyState().observe(getViewLifecycleOwner(), isEmpty -> {
                pageEmpty[PAGE_BAIDU] = isEmpty;
                if (currentPage == PAGE_BAIDU) {
                    selectAllEnabled.postValue(isEmpty);
                }
            });
        }
    }

    /**
     * Both cloud page instances observe the same activity-scoped edit-mode value, so this single
     * setValue reaches them both.
     */
    public void setEditMode(boolean enter) {
        if (currentPage == PAGE_FILE) {
            fileFragment.setEditMode(enter);
        } else if (currentPage == PAGE_CLOUD || currentPage == PAGE_BAIDU) {
            selectionViewModel.getEditMode().setValue(enter);
        }
    }

    public final void switchPage(int page) {
        // Out-of-range pages are ignored: with the flag off there are two pages, so page 2 does
        // nothing.
        if (page >= fragments.size()) {
            return;
        }
        // false switches pages without a smooth scroll.
        binding.viewPager.setCurrentItem(page, false);
        if (pageEmpty[page] != null) {
            selectAllEnabled.postValue(pageEmpty[page]);
        }
        binding.tabFile.setTextColor(requireContext().getColor(page == PAGE_FILE ? R.color.nas_theme_orange_v3 : R.color.nas_text_black_v3));
        binding.tabWoCloud.setTextColor(requireContext().getColor(page == PAGE_CLOUD ? R.color.nas_theme_orange_v3 : R.color.nas_text_black_v3));
        binding.tabBaiduCloud.setTextColor(requireContext().getColor(page == PAGE_BAIDU ? R.color.nas_theme_orange_v3 : R.color.nas_text_black_v3));
    }

    public static UploadTaskFragment newInstance(final int type) {
        UploadTaskFragment fragment = new UploadTaskFragment();
        Bundle args = new Bundle();
        // readPageIndex reads this value back under the same key.
        args.putInt("key_fragment_page", type);
        fragment.setArguments(args);
        return fragment;
    }

    public LiveData<Boolean> getSelectAllEnabled() {
        return selectAllEnabled;
    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // readPageIndex must run first, because the switchPage call at the end of this method uses
        // currentPage.
        readPageIndex();
        binding = UploadTaskBinding.inflate(LayoutInflater.from(getContext()), null, false);
        selectionViewModel = new ViewModelProvider(requireActivity()).get(TransferCenterViewModel.class);

        fileFragment = UpDownTaskFragment.newInstance(2);
        // Clearing first keeps indices aligned when the view is recreated on the same instance,
        // since add at an index needs the list to follow the page-constant order.
        fragments.clear();
        fragments.add(PAGE_FILE, fileFragment);

        // The int argument becomes that page's cloudType, which it passes to observeTaskPages.
        cloudFragment = new OfflineUploadTaskCenterFragment(1);
        fragments.add(PAGE_CLOUD, cloudFragment);
        if (OntAbilityModel.getInstance().isCloudTokenAndHostQueryEnabled()) {
            baiduFragment = new OfflineUploadTaskCenterFragment(6);
            fragments.add(PAGE_BAIDU, baiduFragment);
            binding.tabBaiduCloud.setVisibility(View.VISIBLE);
        }
        pagerAdapter = new PagerFragmentAdapter(this, fragments, binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);
        // Swiping is off, so only the tabs and switchPage change pages.
        binding.viewPager.setUserInputEnabled(false);
        switchPage(currentPage);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the adapter's page callback from the pager when the view goes away.
        pagerAdapter.unregisterPageCallback(binding.viewPager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindEvents();

        binding.tabFile.setText(R.string.upload_to_file);
        binding.tabWoCloud.setText(R.string.nas_tab_cloud_wo_upload);
        binding.tabBaiduCloud.setText(R.string.nas_tab_cloud_baidu_upload);
    }
}
