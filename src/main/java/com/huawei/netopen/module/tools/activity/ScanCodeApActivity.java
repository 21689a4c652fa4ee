/*
 * Shows the access points coded under one gateway, split into three pager tabs: all, online and
 * not online. The gateway arrives as the ONT_DEVICE_KEY extra. init builds the views and
 * queryApList fetches the list; queryApList runs again on every onResume. Its callback rebuilds
 * allDevices, splits it in classifyDevices, refreshes the header counts and installs a new
 * ApPagerAdapter, so each page fragment copies the new lists. Header taps and page swipes both end
 * in selectTab, so the highlighted header follows the visible page. Other taps open the search,
 * detail, change or camera-scan screens, each carrying the gateway.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.CodeDevice;

import java.math.BigInteger;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScanCodeApActivity extends UIActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Intent extra key for the gateway. The launching screen must set it, because init, onClick
     * and the fragments dereference ontDevice with no null check.
     */
    public static final String ONT_DEVICE_KEY = "ont_device";

    private static final String TAG = ScanCodeApActivity.class.getSimpleName();

    /**
     * The tab constants double as ViewPager positions, and ApPagerAdapter.getItem and selectTab
     * map them to a list and a header. TAB_COUNT is both the page count and the stride between
     * adapter id ranges.
     */
    private static final int TAB_ALL = 0;

    private static final int TAB_ONLINE = 1;

    private static final int TAB_NOT_ONLINE = 2;

    private static final int TAB_COUNT = 3;

    /**
     * A limit of 2 on each side of a three-page pager keeps every page's fragment alive whichever
     * tab is shown.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * Request code for the change screen. onActivityResult compares the incoming result code, not
     * the request code, against this value.
     */
    private static final int CHANGE_CODE_REQUEST = 103;

    /**
     * Result code forwarded to this screen's own caller when a change result with code 103 comes
     * back.
     */
    private static final int CHANGE_CODE_RESULT = 104;

    /**
     * Static so a recreated screen does not reuse the ids of the fragments the fragment manager
     * restores.
     */
    private static long pagerGeneration;

    /**
     * After classifyDevices this holds the online devices first, then the rest. Fragments copy the
     * list when constructed, so a later clear does not empty pages that already exist.
     */
    private List<CodeDevice> allDevices = new ArrayList<>();

    private List<CodeDevice> onlineDevices = new ArrayList<>();

    private List<CodeDevice> notOnlineDevices = new ArrayList<>();

    private CodeDevice ontDevice;

    private ImageView topLeftIcon;

    private ImageView topRightIcon;

    private RelativeLayout subnetsLayout;

    private Button scanCodeButton;

    private ViewPager viewPager;

    private LinearLayout codedAllLayout;

    private LinearLayout codedOnlineLayout;

    private LinearLayout codedNotOnlineLayout;

    private TextView codedAllNum;

    private TextView codedOnlineNum;

    private TextView codedNotOnlineNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_ap;
    }

    @Override
    protected void init(Bundle bundle) {
        ontDevice = getIntent().getParcelableExtra(ONT_DEVICE_KEY);
        initViews();
        queryApList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result whose result code is 103 reaches this branch, including results for the
        // fragment's request code 104. This screen then passes 104 upward and closes instead of
        // refreshing.
        if (resultCode == CHANGE_CODE_REQUEST) {
            setResult(CHANGE_CODE_RESULT, new Intent());
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_top_left) {
            finish();
        } else if (v.getId() == R.id.iv_top_right) {
            Intent intent = new Intent(this, SearchCodeApGatewayActivity.class);
            intent.putExtra("codeDevices", ontDevice);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_subnets) {
            // An online value of 1 opens the read-only detail screen. Any other value opens the
            // change screen and waits for its result.
            if (ontDevice.getOnline() == 1) {
                Intent intent = new Intent(this, CodeDeviceDetailActivity.class);
                intent.putExtra("code_device", ontDevice);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, CodeDeviceChangeActivity.class);
                intent.putExtra("deviceItem", ontDevice);
                startActivityForResult(intent, CHANGE_CODE_REQUEST);
            }

        } else if (v.getId() == R.id.ap_scan_code) {
            // The scan screen starts only from accept, and it receives the gateway as its uplink.
            PermissionPresenter.getInstance().checkCameraPermission(this, new PermissionPresenter.CommonPermissionCallback() {
                @Override
                public void accept() {
                    Intent intent = new Intent(ScanCodeApActivity.this, ScanCodeInputActivity.class);
                    intent.putExtra(ScanCodeInputActivity.UPLINK_ONT_KEY, ontDevice);
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes reach the headers only through this call; header taps move the pager, which also
        // ends up here.
        selectTab(position);
    }

    @Override
    protected void onResume() {
        // Re-querying on every resume shows changes made in the detail, change or scan screens
        // without any result plumbing.
        queryApList();
        super.onResume();
    }

    private void initViews() {
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(ontDevice.getAlias());
        // getUpdateTime is a numeric string. DateFormat formats a Number as epoch milliseconds in
        // the default time zone, so "0" becomes 1970-01-01 00:00 in UTC, and a non-numeric string
        // makes BigInteger throw.
        Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        if (ontDevice.getUpdateTime() != null) {
            TextView time = findViewById(R.id.tv_update_time);
            time.setText(String.format(Locale.ROOT, getString(R.string.code_update_time),
                    formatter.format(new BigInteger(ontDevice.getUpdateTime()))));
        }

        TextView mac = findViewById(R.id.tv_mac);
        mac.setText(String.format(Locale.ROOT, getResources().getString(R.string.mac_addr), MacFormatter.formatMacAddress(ontDevice.getMac())));
        ImageView ont = findViewById(R.id.img_ont);
        ont.setImageResource(DeviceUtil.getOntImageByType(this, ontDevice.getGatewayType()));

        topLeftIcon = findViewById(R.id.iv_top_left);
        topRightIcon = findViewById(R.id.iv_top_right);
        subnetsLayout = findViewById(R.id.rl_subnets);
        scanCodeButton = findViewById(R.id.ap_scan_code);
        codedAllLayout = findViewById(R.id.coded_all);
        codedOnlineLayout = findViewById(R.id.coded_online);
        codedNotOnlineLayout = findViewById(R.id.coded_not_online);
        codedAllNum = findViewById(R.id.coded_all_num);
        codedOnlineNum = findViewById(R.id.coded_online_num);
        codedNotOnlineNum = findViewById(R.id.coded_not_online_num);

        topRightIcon.setImageResource(com.huawei.netopen.common.R.drawable.ic_search);
        topRightIcon.setVisibility(View.VISIBLE);

        viewPager = findViewById(R.id.vp_typed_ap_pager);
        viewPager.addOnPageChangeListener(this);
        // This first adapter is built while the lists are still empty, so every page shows its
        // empty state until the query returns.
        viewPager.setAdapter(new ApPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        viewPager.setCurrentItem(0);

        topRightIcon.setOnClickListener(this);
        topLeftIcon.setOnClickListener(this);
        subnetsLayout.setOnClickListener(this);
        scanCodeButton.setOnClickListener(this);

        selectTab(TAB_ALL);

        // The guard skips setting the page that is already shown. Highlighting is left to
        // onPageSelected.
        codedAllLayout.setOnClickListener(view -> {
            if (viewPager.getCurrentItem() != TAB_ALL) {
                viewPager.setCurrentItem(TAB_ALL);
            }

        });

        codedOnlineLayout.setOnClickListener(view -> {
            if (viewPager.getCurrentItem() != TAB_ONLINE) {
                viewPager.setCurrentItem(TAB_ONLINE);
            }
        });

        codedNotOnlineLayout.setOnClickListener(view -> {
            if (viewPager.getCurrentItem() != TAB_NOT_ONLINE) {
                viewPager.setCurrentItem(TAB_NOT_ONLINE);
            }
        });
    }

    private void queryApList() {
        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().queryCodeApDeviceList(ontDevice.getMac(), new Callback<List<CodeDeviceName>>() {
            @Override
            public void handle(List<CodeDeviceName> re) {
                // The list is rebuilt from scratch on each response, so repeated resumes do not
                // duplicate devices.
                allDevices.clear();
                for (CodeDeviceName device : re) {
                    allDevices.add(new CodeDevice(device));
                }
                // Classification must run before the new adapter is created, because getItem hands
                // the partitioned lists to the fragments. The tab and page reset to "all" after
                // every refresh.
                classifyDevices();
                selectTab(TAB_ALL);
                viewPager.setAdapter(new ApPagerAdapter(getSupportFragmentManager()));
                viewPager.setCurrentItem(0);
                // On failure the previous lists and pages stay as they were; only the waiting
                // screen is dismissed.
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "query search result failed %s", e);
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Stable partition on online == 1, after which allDevices is rewritten as online followed by
     * not online. For example, [A off, B on, C off] gives online [B], not online [A, C] and all
     * [B, A, C], with counts 3, 1 and 2.
     */
    private void classifyDevices() {
        onlineDevices.clear();
        notOnlineDevices.clear();
        for (CodeDevice device : allDevices) {
            if (device.getOnline() == 1) {
                onlineDevices.add(device);
            } else {
                notOnlineDevices.add(device);
            }
        }
        allDevices.clear();
        allDevices.addAll(onlineDevices);
        allDevices.addAll(notOnlineDevices);

        updateCounts();
    }

    private void updateCounts() {
        codedAllNum.setText(String.valueOf(allDevices.size()));
        codedOnlineNum.setText(String.valueOf(onlineDevices.size()));
        codedNotOnlineNum.setText(String.valueOf(notOnlineDevices.size()));
    }

    /**
     * Any value other than 0 or 1 highlights the not-online header. Exactly one header is selected
     * after each call.
     */
    private void selectTab(int tab) {
        if (tab == TAB_ALL) {
            codedAllLayout.setSelected(true);
            codedOnlineLayout.setSelected(false);
            codedNotOnlineLayout.setSelected(false);
        } else if (tab == TAB_ONLINE) {
            codedAllLayout.setSelected(false);
            codedOnlineLayout.setSelected(true);
            codedNotOnlineLayout.setSelected(false);
        } else {
            codedAllLayout.setSelected(false);
            codedOnlineLayout.setSelected(false);
            codedNotOnlineLayout.setSelected(true);
        }
    }

    /**
     * Builds one ScanCodeApFragment per tab from the activity's current lists.
     */
    private class ApPagerAdapter extends FragmentPagerAdapter {
        private final long idBase;

        ApPagerAdapter(@NonNull FragmentManager fm) {
            // behavior 1: only the current fragment is resumed
            super(fm, 1);
            // The shared counter gives each adapter its own id range: the first adapter uses ids
            // 0–2, the next 3–5, and so on. FragmentPagerAdapter tags fragments by item id, so a
            // new range makes it call getItem instead of finding old fragments.
            idBase = (pagerGeneration++) * TAB_COUNT;
        }

        @Override
        public long getItemId(int position) {
            // Ids differ per adapter instance so fragments are built from the current lists.
            return idBase + position;
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The live list is passed in, and the fragment takes its own copy at construction
            // time.
            if (position == TAB_ALL) {
                return new ScanCodeApFragment(allDevices, position, ontDevice);
            } else if (position == TAB_ONLINE) {
                return new ScanCodeApFragment(onlineDevices, position, ontDevice);
            } else {
                return new ScanCodeApFragment(notOnlineDevices, position, ontDevice);
            }
        }
    }
}
