/*
 * Shows the optical-module health of an ONT and its abnormal APs, driven by a shared
 * LinkQualityViewModel. On each emission the fragment removes the old optical rows, shows either
 * the ONT card and a sorted list of abnormal APs or an empty state, and ends the pull-to-refresh.
 * The WAN and LAN detail rows of the ONT sit under a title that toggles them, and expanding
 * rebuilds the rows. The fragment also decrements LinkQualityActivity.loadingCount, which it
 * shares with the activity, and hides the waiting screen under some empty-data cases.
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
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.OpticalModuleUtils;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.module.devicehealth.entity.LanOpticalModuleEntity;
import com.huawei.netopen.module.devicehealth.entity.LinkQualityEntity;
import com.huawei.netopen.module.devicehealth.entity.OntOpticalModule;

import java.text.Collator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import com.huawei.netopen.module.devicehealth.LinkQualityViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AbnormalFragment extends Fragment {
    private final static String TAG = AbnormalFragment.class.getSimpleName();

    private RecyclerView opticalModuleList;

    private ImageView ontIcon;

    private LinkQualityViewModel viewModel;

    private RefreshScrollView scrollView;

    /**
     * Starts as an empty entity so that its getters can be read before the first emission; each
     * value from the view model replaces it.
     */
    private LinkQualityEntity linkQuality = new LinkQualityEntity();

    private LinearLayout ontOpticalLayout;

    private LinearLayout wanOpticalLayout;

    private LinearLayout lanOpticalLayout;

    private LinearLayout emptyLayout;

    private TextView ontTitleView;

    private TextView ontMacView;

    private LinearLayout titleLayout;

    private ImageView collapseArrow;

    private Resources resources;

    private final static int NOT_SET = -1;

    private UIActivity uiActivity;

    /**
     * A pull-to-refresh is passed on to the host activity when that activity implements the same
     * listener; otherwise the refresh goes nowhere.
     */
    private final RefreshScrollView.OnScrollRefreshListener refreshListener = () -> {
        FragmentActivity activity = AbnormalFragment.this.getActivity();
        if (activity instanceof RefreshScrollView.OnScrollRefreshListener) {
            ((RefreshScrollView.OnScrollRefreshListener) activity).onRefresh();
        }
    };

    /**
     * Called by the adapter when it binds its last item. Each call removes one from the shared
     * loading counter, and when the counter reaches zero the waiting screen is hidden.
     */
    private final ApOpticalAdapter.OnLastItemBoundListener abnormalItemListener = new ApOpticalAdapter.OnLastItemBoundListener() {
        @Override
        public void onLastItemBound() {
            AtomicInteger loadingCount = LinkQualityActivity.loadingCount;
            loadingCount.decrementAndGet();
            if (loadingCount.get() == 0) {
                uiActivity.dismissWaitingScreen();
            }
        }
    };

    private void refreshAbnormalList() {
        // With no abnormal entries the list is hidden, and the empty view appears only if the ONT
        // card is also gone. The counter still drops by one, because no adapter is created here to
        // report a last item.
        if (linkQuality.getAbnormalList().isEmpty()) {
            opticalModuleList.setVisibility(View.GONE);
            if (ontOpticalLayout.getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            LinkQualityActivity.loadingCount.decrementAndGet();
            return;
        }
        opticalModuleList.setVisibility(View.VISIBLE);
        // Vertical scrolling is turned off so that the outer RefreshScrollView handles the
        // scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        opticalModuleList.setLayoutManager(layoutManager);
        Collator collator = Collator.getInstance();
        // Sorts in place by AP type with the locale's Collator and treats a null type as "", so
        // such entries come first; for example the types "B", null, "A" end up in the order null,
        // "A", "B".
        linkQuality.getAbnormalList().sort((o1, o2) -> collator.compare(o1.getApType() == null ? "" : o1.getApType(),
                o2.getApType() == null ? "" : o2.getApType()));
        ApOpticalAdapter adapter = new ApOpticalAdapter(getContext(), linkQuality.getAbnormalList(), false, abnormalItemListener);
        opticalModuleList.setAdapter(adapter);
    }

    private void refreshOpticalData() {
        // With no ONT data and no abnormal APs, only the empty view is shown. The waiting screen
        // is hidden at once if the normal list is empty too, and refreshAbnormalList still runs to
        // hide the list and decrement the counter.
        if (linkQuality.getOntOpticalModule() == null && linkQuality.getAbnormalList().isEmpty()) {
            ontOpticalLayout.setVisibility(View.GONE);
            opticalModuleList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (linkQuality.getNormalList().isEmpty()) {
                uiActivity.dismissWaitingScreen();
            }
            refreshAbnormalList();
            return;
        }
        ontOpticalLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        bindOntOpticalModule(linkQuality.getOntOpticalModule());
        // When both AP lists are empty, the waiting screen is hidden here directly.
        if (linkQuality.getAbnormalList().isEmpty() && linkQuality.getNormalList().isEmpty()) {
            uiActivity.dismissWaitingScreen();
        }
        refreshAbnormalList();
        if (wanOpticalLayout.getChildCount() > 1 || lanOpticalLayout.getChildCount() > 1) {
            collapseArrow.setScaleY(-1);
        }
        // After a refresh the detail rows always start collapsed, with the arrow reset.
        collapseOpticalDetails();
    }

    private void bindOntOpticalModule(OntOpticalModule ontModule) {
        // Details appear only when the entity reports ONT optical data. WAN rows come from
        // getOntOpticalModule and LAN rows from getLanOpticalModule, and each layout is shown only
        // if its data exists; with neither, the whole ONT card is hidden.
        if (ontModule != null && linkQuality.isHaveOntOpticalData()) {
            if ((ontModule.getOntOpticalModule() != null) && (ontModule.getLanOpticalModule() != null)) {
                showOpticalLayouts(View.VISIBLE, View.VISIBLE);
                addWanOpticalViews(ontModule);
                addLanOpticalViews(ontModule);
            } else if (ontModule.getLanOpticalModule() != null) {
                showOpticalLayouts(View.GONE, View.VISIBLE);
                addLanOpticalViews(ontModule);
            } else if (ontModule.getOntOpticalModule() != null) {
                showOpticalLayouts(View.VISIBLE, View.GONE);
                addWanOpticalViews(ontModule);
            } else {
                ontOpticalLayout.setVisibility(View.GONE);
            }
        } else {
            ontOpticalLayout.setVisibility(View.GONE);
        }
        // The listener is bound again on every bind, but setOnClickListener replaces the previous
        // one, so clicks never stack.
        bindToggleListener();
    }

    private void collapseOpticalDetails() {
        wanOpticalLayout.setVisibility(View.GONE);
        lanOpticalLayout.setVisibility(View.GONE);
        collapseArrow.setScaleY(1);
    }

    @SuppressLint("StringFormatInvalid")
    private void addLanOpticalViews(OntOpticalModule module) {
        AbnormalFragment fragment = this;
        // Each LAN port adds seven views: a title, then rows for status, laser state, Tx power,
        // voltage, current and temperature.
        for (LanOpticalModuleEntity lanOpticalModule : module.getLanOpticalModule()) {
            String modeByPort = lanOpticalModule.getMode();
            String pontTile;
            // The title falls back to the port-only format when the port has no mode or the mode
            // is not a known ModeName; otherwise it shows the port index and the enum name of the
            // mode.
            if (StringUtils.isEmpty(modeByPort)) {
                pontTile = String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.lan_optical_module_info), lanOpticalModule.getPortIndex());
            } else {
                ModeName modeName = ModeName.getModeNameByValue(modeByPort);
                if (modeName == null) {
                    pontTile = String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.lan_optical_module_info), lanOpticalModule.getPortIndex());
                } else {
                    pontTile = String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.pon_info_with_mode), lanOpticalModule.getPortIndex(), modeName.name());
                }
            }
            lanOpticalLayout.addView(OpticalModuleUtils.addTitile(pontTile, fragment.getContext()));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getPortStatus(), fragment.getContext()));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getLaserState(), fragment.getContext()));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getTxPower(), fragment.getContext()));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getVoltage(), fragment.getContext()));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getCurrent(), fragment.getContext()));
            lanOpticalLayout.addView(OpticalModuleUtils.createView(lanOpticalModule.getTemperature(), fragment.getContext()));
        }
    }

    private void bindToggleListener() {
        AbnormalFragment fragment = this;
        titleLayout.setOnClickListener(view -> {
            // Both layouts hidden means the card is collapsed. removeDuplicateView runs before the
            // rebind because the add methods append rows rather than replace them; any other state
            // collapses the card.
            if (fragment.wanOpticalLayout.getVisibility() == View.GONE && fragment.lanOpticalLayout.getVisibility() == View.GONE) {
                OpticalModuleUtils.removeDuplicateView(fragment.wanOpticalLayout, fragment.lanOpticalLayout);
                fragment.bindOntOpticalModule(fragment.linkQuality.getOntOpticalModule());
                fragment.collapseArrow.setScaleY(-1);
            } else {
                fragment.collapseOpticalDetails();
            }
        });
    }

    private void addWanOpticalViews(OntOpticalModule module) {
        // The WAN block has six views: a title plus rows for Tx power, Rx power, voltage, current
        // and temperature.
        wanOpticalLayout.addView(OpticalModuleUtils.addTitile(resources.getString(com.huawei.netopen.common.R.string.wan_optical_module), this.getContext()));
        wanOpticalLayout.addView(OpticalModuleUtils.createView(module.getOntOpticalModule().getTxPower(), this.getContext()));
        wanOpticalLayout.addView(OpticalModuleUtils.createView(module.getOntOpticalModule().getRxPower(), this.getContext()));
        wanOpticalLayout.addView(OpticalModuleUtils.createView(module.getOntOpticalModule().getVoltage(), this.getContext()));
        wanOpticalLayout.addView(OpticalModuleUtils.createView(module.getOntOpticalModule().getCurrent(), this.getContext()));
        wanOpticalLayout.addView(OpticalModuleUtils.createView(module.getOntOpticalModule().getTemperature(), this.getContext()));
    }

    private void initViews(View view, LayoutInflater inflater) {
        scrollView = view.findViewById(R.id.scroll_view);
        // The content is inflated on its own and handed to the RefreshScrollView as its child; all
        // later lookups go through contentView, not the fragment's root view.
        View contentView = inflater.inflate(R.layout.activity_optical_module_new, null);
        ontOpticalLayout = contentView.findViewById(R.id.ll_ont_optical);
        wanOpticalLayout = contentView.findViewById(R.id.optical_layout);
        lanOpticalLayout = contentView.findViewById(R.id.lan_optical_layout);
        collapseArrow = contentView.findViewById(R.id.collapse_arrow);
        ontTitleView = contentView.findViewById(R.id.ont_title);
        ontMacView = contentView.findViewById(R.id.ont_mac);
        titleLayout = contentView.findViewById(R.id.title_layout);
        opticalModuleList = contentView.findViewById(R.id.optical_module_layout);
        emptyLayout = contentView.findViewById(R.id.empty_layout);
        ontIcon = contentView.findViewById(R.id.ont_icon);
        scrollView.addChildView(contentView);
        scrollView.setOnRefreshListener(TAG, refreshListener);

        // Kept for addWanOpticalViews.
        resources = this.getContext().getResources();
    }

    private void setOntMac(String mac) {
        ontMacView.setText(mac);
    }

    private void setOntName(OntOpticalModule module) {
        ontTitleView.setText(module.getOntName());
    }

    private void showOpticalLayouts(int wanVisibility, int lanVisibility) {
        ontOpticalLayout.setVisibility(View.VISIBLE);
        wanOpticalLayout.setVisibility(wanVisibility);
        lanOpticalLayout.setVisibility(lanVisibility);
        setOntName(linkQuality.getOntOpticalModule());
        // The MAC is read from the "mac" shared preference and formatted by DeviceUtil, not taken
        // from the module entity.
        setOntMac(DeviceUtil.formatMacAddress(AppSharedPreferences.getString("mac")));
        // The ONT icon is set only while the fragment is attached to an activity.
        if (getActivity() != null) {
            ontIcon.setImageResource(DeviceUtil.getOntImageByType(getActivity(), linkQuality.getOntOpticalModule().getOntType()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a UIActivity, or this cast throws ClassCastException; the fragment uses
        // it to hide the waiting screen.
        uiActivity = (UIActivity) getActivity();
        // Scoped to the activity, so this fragment gets the same LinkQualityViewModel instance as
        // the activity and any other fragment that uses that scope.
        viewModel = new ViewModelProvider(requireActivity()).get(LinkQualityViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_optical_data, container, false);
        initViews(view, inflater);
        AbnormalFragment fragment = this;
        // Observed with the view lifecycle, so each new view receives the current data once the
        // views are set. Each emission clears the old optical views, rebinds everything and ends
        // the refresh.
        viewModel.getLinkQualityData().observe(getViewLifecycleOwner(), linkQuality -> {
            // The lambda parameter shadows the field, so the emitted entity is stored through the
            // fragment reference.
            fragment.linkQuality = linkQuality;
            OpticalModuleUtils.removeDuplicateView(fragment.wanOpticalLayout, fragment.lanOpticalLayout);
            fragment.refreshOpticalData();
            fragment.scrollView.onRefreshComplete();
        });
        return view;
    }
}
