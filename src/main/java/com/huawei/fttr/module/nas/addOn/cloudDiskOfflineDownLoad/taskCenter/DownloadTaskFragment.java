/*
 * Hosts up to three task pages in a pager that changes only through its tab buttons: local
 * downloads, cloud offline downloads and, when available, a second cloud page. The start tab comes
 * from the fragment arguments and is applied once the pages are built. Each page reports whether
 * it is empty. The fragment caches those reports in pageEmpty and forwards the current page's
 * value through editEnabledLiveData, both on change and on each tab switch. The activity-scoped
 * TransferCenterViewModel editing state disables and dims every tab while an edit is in progress.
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

import unnamed.DownloadTaskBinding;
import unnamed.LiveValue;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.OntAbilityModel;
import unnamed.PagerFragmentAdapter;
import unnamed.TransferCenterViewModel;

/**
 * DownloadTaskFragment
 *
 */
public class DownloadTaskFragment extends Fragment {
    /**
     * The tab constants are also the page positions in pageFragments and the indices into
     * pageEmpty.
     */
    public static final int TAB_DOWNLOAD = 0;

    public static final int TAB_CLOUD = 1;

    public static final int TAB_BAIDU = 2;

    public DownloadTaskBinding binding;

    public final List<Fragment> pageFragments = new ArrayList<>();

    public OfflineDownloadTaskCenterFragment cloudTaskFragment;

    public OfflineDownloadTaskCenterFragment baiduTaskFragment;

    public UpDownTaskFragment downloadTaskFragment;

    public int currentTab;

    public TransferCenterViewModel viewModel;

    public PagerFragmentAdapter pagerAdapter;

    /**
     * Starts true and afterwards carries the empty state of the current page.
     */
    public LiveValue<Boolean> editEnabledLiveData = new LiveValue<>(true);

    /**
     * An entry stays null until its page first reports, and selectTab re-posts only entries that
     * are not null.
     */
    private final Boolean[] pageEmpty = new Boolean[3];

    /**
     * The index is stored under key_fragment_page and mapped to a tab by readTabFromArguments.
     */
    public static DownloadTaskFragment newInstance(int index) {
        DownloadTaskFragment fragment = new DownloadTaskFragment();
        Bundle args = new Bundle();
        args.putInt("key_fragment_page", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Must run before the pages are built, because selectTab below applies currentTab.
        readTabFromArguments();

        binding = DownloadTaskBinding.inflate(LayoutInflater.from(getContext()), null, false);
        viewModel = new ViewModelProvider(requireActivity()).get(TransferCenterViewModel.class);

        downloadTaskFragment = UpDownTaskFragment.newInstance(1);
        pageFragments.clear();
        // Pages are inserted at their tab index, so the order of these adds must match the
        // constants.
        pageFragments.add(TAB_DOWNLOAD, downloadTaskFragment);

        cloudTaskFragment = new OfflineDownloadTaskCenterFragment(1);
        pageFragments.add(TAB_CLOUD, cloudTaskFragment);

        // Without this page the list holds two entries, so selectTab ignores TAB_BAIDU and leaves
        // the pager where it is.
        if (OntAbilityModel.getInstance().isBaiduCloudAvailable()) {
            baiduTaskFragment = new OfflineDownloadTaskCenterFragment(6);
            pageFragments.add(TAB_BAIDU, baiduTaskFragment);
            binding.tabBaidu.setVisibility(View.VISIBLE);
        }

        pagerAdapter = new PagerFragmentAdapter(this, pageFragments, binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);
        // Swiping is disabled, so only tab clicks move the pager.
        binding.viewPager.setUserInputEnabled(false);

        selectTab(currentTab);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the page callback that the pager adapter attached to this ViewPager.
        pagerAdapter.unregisterPageCallback(binding.viewPager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindTabs();
        binding.tabDownload.setText(R.string.nas_tab_download);
        binding.tabCloud.setText(R.string.nas_tab_cloud_wo_download);
        binding.tabBaidu.setText(R.string.nas_tab_cloud_baidu_download);
    }

    public final void readTabFromArguments() {
        Bundle args = getArguments();
        // Missing arguments give -1, which falls to the download tab like any value other than 4
        // or 5.
        int page = args != null ? args.getInt("key_fragment_page") : -1;

        switch (page) {
            case 4:
                currentTab = TAB_CLOUD;
                break;
            case 5:
                currentTab = TAB_BAIDU;
                break;
            default:
                currentTab = TAB_DOWNLOAD;
                break;
        }
    }

    public final void bindTabs() {
        binding.tabDownload.setOnClickListener(v -> {
            currentTab = TAB_DOWNLOAD;
            selectTab(TAB_DOWNLOAD);
        });

        binding.tabCloud.setOnClickListener(v -> {
            currentTab = TAB_CLOUD;
            selectTab(TAB_CLOUD);
        });

        // While editing is on, all three tabs are disabled and dimmed to 0.29 alpha.
        viewModel.getEditingState().observe(getViewLifecycleOwner(), inOp -> {
            binding.tabDownload.setEnabled(!inOp);
            binding.tabDownload.setAlpha(inOp ? 0.29f : 1);

            binding.tabCloud.setEnabled(!inOp);
            binding.tabCloud.setAlpha(inOp ? 0.29f : 1);

            binding.tabBaidu.setEnabled(!inOp);
            binding.tabBaidu.setAlpha(inOp ? 0.29f : 1);
        });

        // Each page's empty state is forwarded only while that page is current. Switching tabs
        // re-posts the last state the new page reported.
        downloadTaskFragment.getEmptyLiveData().observe(getViewLifecycleOwner(), isEmpty -> {
            pageEmpty[TAB_DOWNLOAD] = isEmpty;
            if (currentTab == TAB_DOWNLOAD) {
                editEnabledLiveData.postValue(isEmpty);
            }
        });
        cloudTaskFragment.getEmptyState().observe(getViewLifecycleOwner(), isEmpty -> {
            pageEmpty[TAB_CLOUD] = isEmpty;
            if (currentTab == TAB_CLOUD) {
                editEnabledLiveData.postValue(isEmpty);
            }
        });
        // The third page's listener and observer exist only when it was created. This check must
        // agree with the one in onCreateView, or baiduTaskFragment is null here.
        if (OntAbilityModel.getInstance().isBaiduCloudAvailable()) {
            binding.tabBaidu.setOnClickListener(v -> {
                currentTab = TAB_BAIDU;
                selectTab(TAB_BAIDU);
            });
            baiduTaskFragment.getEmptyState().observe(getViewLifecycleOwner(), isEmpty -> {
                pageEmpty[TAB_BAIDU] = isEmpty;
                if (currentTab == TAB_BAIDU) {
                    editEnabledLiveData.postValue(isEmpty);
                }
            });
        }
    }

    /**
     * 设置编辑模式
     *
     * @param editMode editMode
     */
    public void setEditMode(boolean editMode) {
        // The download page handles edit mode itself. The cloud pages go through the shared view
        // model state, which also locks the tabs through the observer in bindTabs.
        if (currentTab == TAB_DOWNLOAD) {
            downloadTaskFragment.setEditMode(editMode);
        } else if (currentTab == TAB_CLOUD || currentTab == TAB_BAIDU) {
            viewModel.getEditingState().setValue(editMode);
        }
    }

    /**
     * Indices past the built pages are ignored. Otherwise the pager jumps without animation, the
     * page's cached empty state is re-posted and the selected tab text turns orange.
     */
    public final void selectTab(int index) {
        if (index >= pageFragments.size()) {
            return;
        }
        binding.viewPager.setCurrentItem(index, false);
        if (pageEmpty[index] != null) {
            editEnabledLiveData.postValue(pageEmpty[index]);
        }

        binding.tabDownload.setTextColor(requireContext().getColor(index == TAB_DOWNLOAD
                                                             ? R.color.nas_theme_orange_v3 : R.color.nas_text_black_v3));
        binding.tabCloud.setTextColor(requireContext().getColor(index == TAB_CLOUD
                                                             ? R.color.nas_theme_orange_v3 : R.color.nas_text_black_v3));
        binding.tabBaidu.setTextColor(requireContext().getColor(index == TAB_BAIDU
                                                             ? R.color.nas_theme_orange_v3 : R.color.nas_text_black_v3));
    }

    public LiveData<Boolean> getEditEnabledLiveData() {
        return editEnabledLiveData;
    }
}
