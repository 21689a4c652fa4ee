/*
 * Hosts three swipeable tabs of coded ONT devices (all, online, offline) for the subnet the user
 * picks, and launches the subnet picker, a search page and the camera scanner. Picking a subnet
 * returns JSON through onActivityResult, which stores the subnet path in the shared SubnetSession
 * singleton. The tab fragments read that path when they resume and query their devices. The
 * all-devices tab reports totals back through counterListener, and updateCounts derives the
 * offline number from them. Tab headers and pages stay in step both ways: header clicks move the
 * ViewPager, and page changes call updateTabSelection. The shared path is cleared when the
 * activity is destroyed.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.SubNetItem;

import unnamed.CounterListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SubnetSession;

public class ScanCodeMainActivity extends UIActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "ScanCodeMainActivity";

    /**
     * Request code used when onClick launches the subnet picker.
     */
    private static final int REQUEST_CHOOSE_SUBNET = 102;

    private static final int RESULT_SUBNET_SELECTED = 1001;

    /**
     * Intent extra key under which the picker returns the chosen subnet as a JSON string.
     */
    private static final String EXTRA_SELECT_SUBNET = "select_subnet";

    private static final int TAB_ALL = 0;

    private static final int TAB_ONLINE = 1;

    private static final int TAB_NOT_ONLINE = 2;

    private static final int PAGE_COUNT = 2;

    private static final int MAX_PAGE_COUNT = 3;

    /**
     * Each tab fragment is built with its tab index, which fixes its status filter; getItem hands
     * out these instances.
     */
    private ScanCodeOntFragment allFragment = new ScanCodeOntFragment(TAB_ALL);

    private ScanCodeOntFragment onlineFragment = new ScanCodeOntFragment(TAB_ONLINE);

    private ScanCodeOntFragment notOnlineFragment = new ScanCodeOntFragment(TAB_NOT_ONLINE);

    private TextView subnetsNameView;

    private Button ontScanCodeButton;

    private LinearLayout codedAllLayout;

    private TextView codedAllNumView;

    private LinearLayout codedOnlineLayout;

    private TextView codedOnlineNumView;

    private LinearLayout codedNotOnlineLayout;

    private TextView codedNotOnlineNumView;

    private SubNetItem selectedSubNet;

    private ViewPager viewPager;

    private ImageView topLeftButton;

    private ImageView topRightButton;

    private RelativeLayout subnetsLayout;

    /**
     * Receives counts from the all-devices tab only (see instantiateItem) and pushes them into the
     * three header numbers.
     */
    private CounterListener counterListener = new CounterListener() {
        @Override
        public void onCountsChanged(int total, int online) {
            updateCounts(total, online);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.scan_code_input);
        topLeftButton = findViewById(R.id.iv_top_left);
        topRightButton = findViewById(R.id.iv_top_right);
        subnetsLayout = findViewById(R.id.rl_subnets);
        subnetsNameView = findViewById(R.id.tv_subnets_name);
        ontScanCodeButton = findViewById(R.id.ont_scan_code);
        codedAllLayout = findViewById(R.id.coded_all);
        codedAllNumView = findViewById(R.id.coded_all_num);
        codedOnlineLayout = findViewById(R.id.coded_online);
        codedOnlineNumView = findViewById(R.id.coded_online_num);
        codedNotOnlineLayout = findViewById(R.id.coded_not_online);
        codedNotOnlineNumView = findViewById(R.id.coded_not_online_num);
        viewPager = findViewById(R.id.vp_typed_ont_pager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new ScanCodePagerAdapter(getSupportFragmentManager()));
        // With a limit of two and three pages, every page stays alive around any current one, so
        // switching tabs does not destroy and recreate fragments.
        viewPager.setOffscreenPageLimit(PAGE_COUNT);
        viewPager.setCurrentItem(TAB_ALL);
        // Sets the header highlight to match the initial page.
        updateTabSelection(TAB_ALL);

        ScanCodeMainActivity activity = this;
        // Clicks only move the pager when a different tab is chosen; the resulting onPageSelected
        // then updates the header highlight.
        codedAllLayout.setOnClickListener(view -> {
            if (activity.viewPager.getCurrentItem() != TAB_ALL) {
                activity.viewPager.setCurrentItem(TAB_ALL);
            }
        });
        codedOnlineLayout.setOnClickListener(view -> {
            if (activity.viewPager.getCurrentItem() != TAB_ONLINE) {
                activity.viewPager.setCurrentItem(TAB_ONLINE);
            }
        });
        codedNotOnlineLayout.setOnClickListener(view -> {
            if (activity.viewPager.getCurrentItem() != TAB_NOT_ONLINE) {
                activity.viewPager.setCurrentItem(TAB_NOT_ONLINE);
            }
        });

        // Search stays hidden until a subnet with a display name is picked in onActivityResult.
        topRightButton.setVisibility(View.GONE);
        topRightButton.setOnClickListener(this);
        topLeftButton.setOnClickListener(this);
        subnetsLayout.setOnClickListener(this);
        ontScanCodeButton.setOnClickListener(this);
    }

    /**
     * The offline count is derived as total minus online; for example, total 12 and online 5 show
     * 12, 5 and 7.
     */
    private void updateCounts(int total, int online) {
        codedAllNumView.setText(String.valueOf(total));
        codedOnlineNumView.setText(String.valueOf(online));
        codedNotOnlineNumView.setText(String.valueOf(total - online));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_SUBNET_SELECTED && data != null) {
            // 选中后的子网实体| Selected subnet entity
            SubNetItem selectedSubNet = com.alibaba.fastjson2.JSON.parseObject(data.getStringExtra(EXTRA_SELECT_SUBNET), SubNetItem.class);
            subnetsNameView.setText(selectedSubNet.getShowName());
            this.selectedSubNet = selectedSubNet;
            // Stored in the shared session so each tab fragment picks up the new path in its
            // onResume, which Android runs after this callback.
            SubnetSession.getInstance().setSubnetIdPath(selectedSubNet.getSubnetIdPath());
            // A subnet without a display name disables scanning and hides search; one with a name
            // enables both.
            if (selectedSubNet.getShowName() != null) {
                ontScanCodeButton.setEnabled(true);
                topRightButton.setVisibility(View.VISIBLE);
            } else {
                ontScanCodeButton.setEnabled(false);
                topRightButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 返回 | Return
        if (view.getId() == R.id.iv_top_left) {
            finish();
        } else if (view.getId() == R.id.iv_top_right) {
            // 搜索页面 | Search page
            Intent intent = new Intent(this, SearchCodeGatewayActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.rl_subnets) {
            // 跳转到选中子网 | Open subnet selection
            Intent intent = new Intent(this, ChooseSubNetActivity.class);
            // The current selection is serialized to JSON under "choosed_subnet"; before any pick
            // the field is still null.
            intent.putExtra("choosed_subnet", com.alibaba.fastjson2.JSON.toJSONString(selectedSubNet));
            this.startActivityForResult(intent, REQUEST_CHOOSE_SUBNET);
        } else if (view.getId() == R.id.ont_scan_code) {
            // 申请相机权限 | Request camera permission
            PermissionPresenter.getInstance()
                    .checkCameraPermission(this, new PermissionPresenter.CommonPermissionCallback() {
                        @Override
                        public void accept() {
                            Intent intent = new Intent(ScanCodeMainActivity.this, ScanCodeInputActivity.class);
                            ScanCodeMainActivity.this.startActivity(intent);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared path so fragments created later start with no subnet and show their
        // empty state.
        SubnetSession.getInstance().setSubnetIdPath("");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        /* Do nothing */
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        /* Do nothing */
    }

    @Override
    public void onPageSelected(int index) {
        updateTabSelection(index);
    }

    /**
     * Index 0 and 1 highlight All and Online; any other index highlights Not online, so exactly
     * one header is selected.
     */
    private void updateTabSelection(int index) {
        if (index == 0) {
            codedAllLayout.setSelected(true);
            codedOnlineLayout.setSelected(false);
            codedNotOnlineLayout.setSelected(false);
        } else if (index == 1) {
            codedAllLayout.setSelected(false);
            codedOnlineLayout.setSelected(true);
            codedNotOnlineLayout.setSelected(false);
        } else {
            codedAllLayout.setSelected(false);
            codedOnlineLayout.setSelected(false);
            codedNotOnlineLayout.setSelected(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permission, grantResult);
        // Forwards the grant result so the pending camera request from onClick can complete.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permission, this);
    }

    @Override
    protected void onResume() {
        // Each return to the screen shows the All tab again.
        viewPager.setCurrentItem(0);
        super.onResume();
    }

    private class ScanCodePagerAdapter extends FragmentPagerAdapter {
        ScanCodePagerAdapter(@NonNull FragmentManager fm) {
            // Behavior flag 1 is androidx's resume-only-current-fragment mode, so only the visible
            // tab gets onResume and thereby loads its devices.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            // Three pages, matching the three tab headers and fragments.
            return MAX_PAGE_COUNT;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The fragment manager may hand back a restored fragment instead of the field instance.
            Object item = super.instantiateItem(container, position);
            // Only the All page gets the listener; the header numbers come from its unfiltered
            // query.
            if (position == TAB_ALL) {
                ((ScanCodeOntFragment) item).setCounterListener(counterListener);
            }
            return item;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 map to All and Online; any other position returns the Not online
            // fragment.
            if (position == 0) {
                return allFragment;
            } else if (position == 1) {
                return onlineFragment;
            } else {
                return notOnlineFragment;
            }
        }
    }
}
