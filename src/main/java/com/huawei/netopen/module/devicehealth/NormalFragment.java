/*
 * Shows the normal side of the link-quality result: an expandable ONT section with WAN and LAN
 * optical module readings and a non-scrolling list of normal APs sorted by type. It shares the
 * activity's LinkQualityViewModel, and each emitted entity goes through the observer into
 * refreshContent. refreshContent picks the empty state, rebuilds the ONT section, binds the list
 * and collapses the section. It also counts down LinkQualityActivity.loadingCount, through the
 * adapter's last-item callback or directly when there is no list to bind, and dismisses the
 * activity's waiting screen when that count reaches zero. Pull-to-refresh is forwarded to the host
 * activity.
 */
package com.huawei.netopen.module.devicehealth;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.ModeName;
import com.huawei.netopen.common.entity.Property;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.OpticalModuleUtils;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.module.devicehealth.entity.LanOpticalModuleEntity;
import com.huawei.netopen.module.devicehealth.entity.LinkQualityEntity;
import com.huawei.netopen.module.devicehealth.entity.OntOpticalModule;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.huawei.netopen.module.devicehealth.LinkQualityViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NormalFragment extends Fragment {

    private static final String TAG = "NormalFragment";

    private static final int NOT_SET = -1;
    private static final int BOTH = 2;

    private LinearLayout ontOpticalLayout;

    private RecyclerView opticalModuleList;

    private LinearLayout opticalLayout;

    private LinearLayout lanOpticalLayout;

    private UIActivity activity;

    private LinkQualityEntity linkQualityEntity;

    private RefreshScrollView scrollView;

    private ImageView collapseArrow;

    private TextView ontTitle;

    private TextView ontMac;

    private LinearLayout titleLayout;

    private ImageView ontIcon;

    private LinearLayout emptyLayout;

    private LinkQualityViewModel viewModel;

    private Resources resources;

    /**
     * The section views come from a separately inflated layout that is added as a child of the
     * refresh scroll view, not from rootView; resources are cached here for the WAN title string.
     */
    private void initViews(View rootView, LayoutInflater inflater) {
        scrollView = rootView.findViewById(R.id.scroll_view);

        View layoutView = inflater.inflate(R.layout.activity_optical_module_new, null);
        ontOpticalLayout = layoutView.findViewById(R.id.ll_ont_optical);
        opticalLayout = layoutView.findViewById(R.id.optical_layout);
        lanOpticalLayout = layoutView.findViewById(R.id.lan_optical_layout);
        collapseArrow = layoutView.findViewById(R.id.collapse_arrow);
        ontTitle = layoutView.findViewById(R.id.ont_title);
        ontMac = layoutView.findViewById(R.id.ont_mac);
        titleLayout = layoutView.findViewById(R.id.title_layout);
        opticalModuleList = layoutView.findViewById(R.id.optical_module_layout);
        emptyLayout = layoutView.findViewById(R.id.empty_layout);
        ontIcon = layoutView.findViewById(R.id.ont_icon);

        scrollView.addChildView(layoutView);
        scrollView.setOnRefreshListener(TAG, refreshListener);

        resources = getContext().getResources();
    }

    /**
     * Chooses how the ONT section is filled from which modules exist: LAN only passes mode 0, WAN
     * only mode 1, both mode 2, and neither hides the section. For example, a WAN module with a
     * null LAN list gives VISIBLE, GONE, 1, so only WAN rows are added.
     */
    private void showOntOpticalData(OntOpticalModule entity) {
        if (entity.getOntOpticalModule() == null && entity.getLanOpticalModule() == null) {
            ontOpticalLayout.setVisibility(View.GONE);
        } else if (entity.getOntOpticalModule() == null) {
            bindOntSection(View.GONE, View.VISIBLE, 0);
        } else if (entity.getLanOpticalModule() == null) {
            bindOntSection(View.VISIBLE, View.GONE, 1);
        } else {
            bindOntSection(View.VISIBLE, View.VISIBLE, 2);
        }
    }

    /**
     * Shows the section and the two sub-layouts as requested, fills the header, then adds rows by
     * mode; the module is read again from linkQualityEntity, the same object updateOntSection
     * passes to showOntOpticalData.
     */
    private void bindOntSection(int wanOpticalVisible, int lanOpticalVisible, int singleLanIfOnly) {
        ontOpticalLayout.setVisibility(View.VISIBLE);
        opticalLayout.setVisibility(wanOpticalVisible);
        lanOpticalLayout.setVisibility(lanOpticalVisible);
        OntOpticalModule entity = linkQualityEntity.getOntOpticalModule();
        ontTitle.setText(entity.getOntName());
        // The MAC comes from the shared-preferences key "mac", not from the entity.
        ontMac.setText(DeviceUtil.formatMacAddress(AppSharedPreferences.getString("mac")));
        // The icon is only set while the fragment is attached to an activity.
        if (getActivity() != null){
            ontIcon.setImageResource(DeviceUtil.getOntImageByType(getActivity(), entity.getOntType()));
        }

        if (singleLanIfOnly == 0) {
            addLanOpticalViews(entity);
        } else if (singleLanIfOnly == 1) {
            addWanOpticalViews(entity);
        } else {
            addWanOpticalViews(entity);
            addLanOpticalViews(entity);
        }
    }

    /**
     * Adds a title row followed by five property rows in a fixed order, so a filled WAN layout has
     * six children; refreshContent treats a child count above 1 as rows being present.
     */
    private void addWanOpticalViews(OntOpticalModule entity) {
        List<Property> properties = new ArrayList<>();
        properties.add(entity.getOntOpticalModule().getTxPower());
        properties.add(entity.getOntOpticalModule().getRxPower());
        properties.add(entity.getOntOpticalModule().getVoltage());
        properties.add(entity.getOntOpticalModule().getCurrent());
        properties.add(entity.getOntOpticalModule().getTemperature());

        LinearLayout titleItem = (LinearLayout) OpticalModuleUtils.addTitile(resources.getString(com.huawei.netopen.common.R.string.wan_optical_module), getContext());
        opticalLayout.addView(titleItem);

        for (Property property : properties) {
            View property_view = OpticalModuleUtils.createView(property, getContext());
            opticalLayout.addView(property_view);
        }


    }

    @SuppressLint("StringFormatInvalid")
    private void addLanOpticalViews(OntOpticalModule entity) {
        for (LanOpticalModuleEntity lanOpticalModuleEntity : entity.getLanOpticalModule()) {
            String title_ori;
            String mode = lanOpticalModuleEntity.getMode();
            if (StringUtils.isEmpty(mode)) {
                // With no mode the title uses the plain LAN string with the port index;
                // Locale.ROOT keeps number formatting independent of the device locale.
                title_ori = String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.lan_optical_module), lanOpticalModuleEntity.getPortIndex());
            } else {
                // An unrecognized mode falls back to the same plain title, while a known one adds
                // the enum constant's name after the port index.
                ModeName modeName = ModeName.getModeNameByValue(mode);
                if (modeName == null) {
                    title_ori = String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.lan_optical_module), lanOpticalModuleEntity.getPortIndex());
                } else {
                    title_ori = String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.pon_info_with_mode), lanOpticalModuleEntity.getPortIndex(), modeName.name());
                }
            }

            // Each LAN port adds seven rows to lanOpticalLayout, a title and six readings; two
            // ports, for example, add 14 views.
            LinearLayout titleItem = (LinearLayout) OpticalModuleUtils.addTitile(title_ori, getContext());
            lanOpticalLayout.addView(titleItem);

            View status = OpticalModuleUtils.createView(lanOpticalModuleEntity.getPortStatus(), getContext());
            lanOpticalLayout.addView(status);

            View laser = OpticalModuleUtils.createView(lanOpticalModuleEntity.getLaserState(), getContext());
            lanOpticalLayout.addView(laser);

            View txPower = OpticalModuleUtils.createView(lanOpticalModuleEntity.getTxPower(), getContext());
            lanOpticalLayout.addView(txPower);

            View voltage = OpticalModuleUtils.createView(lanOpticalModuleEntity.getVoltage(), getContext());
            lanOpticalLayout.addView(voltage);

            View current = OpticalModuleUtils.createView(lanOpticalModuleEntity.getCurrent(), getContext());
            lanOpticalLayout.addView(current);

            View temperature = OpticalModuleUtils.createView(lanOpticalModuleEntity.getTemperature(), getContext());
            lanOpticalLayout.addView(temperature);
        }
    }

    /**
     * The section is hidden when there is no ONT module or when isHaveOntOpticalData returns true,
     * and filled otherwise. The title click listener is set again on every call, replacing the
     * previous one.
     */
    private void updateOntSection() {
        OntOpticalModule entity = linkQualityEntity.getOntOpticalModule();
        if (entity != null) {
            if (linkQualityEntity.isHaveOntOpticalData()) {
                ontOpticalLayout.setVisibility(View.GONE);
            } else {
                showOntOpticalData(entity);
            }
        } else {
            ontOpticalLayout.setVisibility(View.GONE);
        }
        setupCollapseToggle();
    }

    private void bindNormalList() {
        // With no normal APs the list is hidden, and the empty view is shown only if the ONT
        // section is also hidden.
        if (linkQualityEntity.getNormalList().isEmpty()) {
            opticalModuleList.setVisibility(View.GONE);
            if (ontOpticalLayout.getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // No adapter is created in this branch, so no last-item callback fires for it; the
            // shared counter is decremented here instead, without the zero check the callback
            // performs.
            LinkQualityActivity.loadingCount.decrementAndGet();
        } else {
            opticalModuleList.setVisibility(View.VISIBLE);
            // Vertical scrolling is turned off so the list does not scroll on its own inside the
            // refresh scroll view, which scrolls the whole content.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            opticalModuleList.setLayoutManager(layoutManager);

            // Sorts the entity's own list in place by AP type using the default locale's Collator;
            // a null type compares as an empty string, so those entries come first.
            Collator collator = Collator.getInstance();
            linkQualityEntity.getNormalList().sort((o1, o2) -> collator.compare(o1.getApType() == null?"":o1.getApType(), o2.getApType() != null?o2.getApType():""));

            // The adapter reports its last bound item through loadingCallback, which counts the
            // shared loading counter down.
            ApOpticalAdapter adapter = new ApOpticalAdapter(getContext(), linkQualityEntity.getNormalList(), true, loadingCallback);
            opticalModuleList.setAdapter(adapter);
        }
    }

    private void setupCollapseToggle() {
        // A click expands the section when both sub-layouts are hidden and collapses it otherwise.
        titleLayout.setOnClickListener(v -> {
            if (opticalLayout.getVisibility() == View.GONE && lanOpticalLayout.getVisibility() == View.GONE) {

                // Both containers go through removeDuplicateView before updateOntSection adds rows
                // again, as in the data observer; a scale of -1 flips the arrow to the expanded
                // state.
                OpticalModuleUtils.removeDuplicateView(opticalLayout, lanOpticalLayout);
                updateOntSection();
                collapseArrow.setScaleY(-1);
            } else {
                hideOpticalLists();
            }
        });
    }

    /**
     * Hides both sub-layouts but keeps their rows and the outer section; an arrow scale of 1 is
     * the collapsed state.
     */
    private void hideOpticalLists() {
        opticalLayout.setVisibility(View.GONE);
        lanOpticalLayout.setVisibility(View.GONE);
        collapseArrow.setScaleY(1);
    }

    /**
     * Forwards pull-to-refresh to the host activity when it implements the listener;
     * LinkQualityActivity does, and asks its view model to refresh.
     */
    private final RefreshScrollView.OnScrollRefreshListener refreshListener = () -> {
        FragmentActivity activity = getActivity();
        if (activity instanceof RefreshScrollView.OnScrollRefreshListener) {
            ((RefreshScrollView.OnScrollRefreshListener) activity).onRefresh();
        }
    };

    private final ApOpticalAdapter.OnLastItemBoundListener loadingCallback = new ApOpticalAdapter.OnLastItemBoundListener() {
        @Override
        public void onLastItemBound() {
            // The counter starts at 2 in LinkQualityActivity.init; for example, two calls take it
            // from 2 to 1 to 0, and the second call dismisses the waiting screen.
            LinkQualityActivity.loadingCount.decrementAndGet();
            if (LinkQualityActivity.loadingCount.get() == 0) {
                activity.dismissWaitingScreen();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held for dismissWaitingScreen; the cast expects the host to be a UIActivity.
        activity = (UIActivity) getActivity();

        // Scoped to the activity, so this fragment shares the same LinkQualityViewModel and
        // LiveData that LinkQualityActivity observes and queries.
        viewModel = new ViewModelProvider(this.requireActivity()).get(LinkQualityViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_optical_data, container, false);
        initViews(rootView, inflater);
        NormalFragment fragment = this;
        // Observed with the view lifecycle, so each new view receives the current data once the
        // views this callback touches are bound.
        viewModel.getLinkQualityData().observe(getViewLifecycleOwner(), rawData -> {
            // Stores the entity, passes both containers to removeDuplicateView before rows are
            // added again, redraws, then ends the pull-to-refresh indicator.
            fragment.linkQualityEntity = rawData;
            OpticalModuleUtils.removeDuplicateView(fragment.opticalLayout, fragment.lanOpticalLayout);
            fragment.refreshContent();
            fragment.scrollView.onRefreshComplete();
        });
        return rootView;
    }

    private void refreshContent() {
        // The empty state depends only on the ONT module and the normal list; the abnormal list
        // only decides whether the waiting screen is dismissed directly.
        if (linkQualityEntity.getOntOpticalModule() == null && linkQualityEntity.getNormalList().isEmpty()) {
            ontOpticalLayout.setVisibility(View.GONE);
            opticalModuleList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // When the abnormal list is empty too there is nothing to show on either tab, so the
            // waiting screen closes at once; the callback below still counts the shared counter
            // down.
            if (linkQualityEntity.getAbnormalList().isEmpty()) {
                activity.dismissWaitingScreen();
            }
            // Counts down as if a list had been bound, since no adapter is created in this branch.
            loadingCallback.onLastItemBound();
        } else {
            // Made visible first; updateOntSection may hide it again, for example when the ONT
            // module is null but the normal list has entries.
            ontOpticalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            updateOntSection();
            // Both lists being empty here means only the ONT section has content, so the waiting
            // screen closes without waiting for the counter.
            if(linkQualityEntity.getAbnormalList().isEmpty() && linkQualityEntity.getNormalList().isEmpty()){
                activity.dismissWaitingScreen();
            }
            bindNormalList();
            if (opticalLayout.getChildCount() > 1 || lanOpticalLayout.getChildCount() > 1) {
                collapseArrow.setScaleY(-1);
            }
            // Runs after the arrow check, so each data update leaves both sub-layouts hidden with
            // the arrow at scale 1, and a title click expands them.
            hideOpticalLists();
        }
    }
}
