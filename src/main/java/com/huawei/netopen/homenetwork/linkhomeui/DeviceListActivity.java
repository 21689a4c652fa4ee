/*
 * Shows the home network's devices in two halves, a gateway (fttr) card with online and offline
 * fttr tabs and a terminal (sta) card with online, offline and block-list tabs, above a five-page
 * ViewPager whose page order matches FRAGMENT_CLASSES and the tab layouts. Device data arrives
 * through two LanDeviceManager listeners that are registered in onCreate and removed in onDestroy;
 * each hands the current LanDeviceWrap to DeviceListViewModel, whose DeviceCountStats stream fills
 * in the card and tab counts. Card taps, tab taps and onPageSelected all move the pager, and the
 * static gatewayPageIndex and terminalPageIndex remember the last page chosen in each half.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocaleUtils;

import java.util.List;

import unnamed.ChangeDispatcher;
import unnamed.ChangeEvent;
import unnamed.DeviceCountStats;
import unnamed.DeviceListViewModel;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;

/**
 * Device list activity
 */
public class DeviceListActivity extends UIActivity implements ViewPager.OnPageChangeListener {

  /**
   * Used as the log tag, and also as the marker looked for in change keys so that updates this
   * screen caused itself are skipped.
   */
  private static final String TAG = DeviceListActivity.class.getSimpleName();

  public static final String DEVICE_TYPE_GATEWAY = "gateway";

  public static final String DEVICE_TYPE_STA = "sta";

  /**
   * Passed to startActivityForResult in start so the caller can match the result that comes back.
   */
  public static final int REQUEST_CODE = 0x3ed;

  /**
   * Page order for the pager: indexes 0 and 1 are the fttr pages and 2 to 4 are the terminal
   * pages. The tab layouts in bindListeners and the title arrays in onPageSelected follow the same
   * order.
   */
  private static final Class<? extends Fragment>[] FRAGMENT_CLASSES = new Class[] {
      OnlineFttrDeviceListFragment.class,
      OfflineFttrDeviceListFragment.class,
      OnlineTerminalDeviceListFragment.class,
      OfflineTerminalDeviceListFragment.class,
      BlockTerminalDeviceListFragment.class
  };

  /**
   * Static, so the last terminal page chosen (2 to 4) survives across instances of this activity
   * within the process; it starts on the online terminal page.
   */
  private static int terminalPageIndex = 2;

  /**
   * Static counterpart for the fttr half; it holds 0 or 1.
   */
  private static int gatewayPageIndex = 0;

  /**
   * Holds DEVICE_TYPE_STA or DEVICE_TYPE_GATEWAY; it is read from the intent and replaced when the
   * user taps a card.
   */
  private String deviceType;

  private DeviceListViewModel viewModel;

  private LinearLayout fttrModelLayout;

  private TextView fttrNumText;

  private TextView fttrNumUnitText;

  private ImageView fttrImage;

  private TextView fttrTitleText;

  private ImageView gatewayImage;

  private LinearLayout deviceModelLayout;

  private TextView deviceNumText;

  private TextView deviceNumUnitText;

  private ImageView deviceImage;

  private TextView deviceTitleText;

  private ImageView staImage;

  private LinearLayout onlineFttrLayout;

  private TextView onlineFttrTabTitle;

  private TextView onlineFttrSubtitle;

  private LinearLayout offlineFttrLayout;

  private TextView offlineFttrTabTitle;

  private TextView offlineFttrSubtitle;

  private LinearLayout onlineTerminalLayout;

  private TextView onlineTerminalTabTitle;

  private TextView onlineTerminalSubtitle;

  private LinearLayout offlineTerminalLayout;

  private TextView offlineTerminalTabTitle;

  private TextView offlineTerminalSubtitle;

  private LinearLayout blockListLayout;

  private TextView blockListTitle;

  private TextView blockListSubtitle;

  private ViewPager viewPager;

  private PagerTitleIndicator pagerIndicator;

  /**
   * Start the activity
   *
   * @param activity Activity
   * @param deviceType sta or gateway
   */
  public static void start(Activity activity, String deviceType) {
    Intent intent = new Intent(activity, DeviceListActivity.class);
    // This key must match the one read back in init.
    intent.putExtra("deviceType", deviceType);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  /**
   * Builds each page by reflection from FRAGMENT_CLASSES, so each listed class needs an accessible
   * no-argument constructor.
   */
  private static class DeviceListPagerAdapter extends FragmentPagerAdapter {

    DeviceListPagerAdapter(@NonNull FragmentManager fm) {
      super(fm, 1);
    }

    @Override
    public int h() {
      // Returns the page count, which is five with the current array.
      return FRAGMENT_CLASSES.length;
    }

    @NonNull
    @Override
    public Fragment y(int position) {
      // A position past the end of the array, or a failed reflective construction, falls through
      // to a fresh online terminal page, because @NonNull forbids returning null.
      try {
        if (position < FRAGMENT_CLASSES.length) {
          return FRAGMENT_CLASSES[position].newInstance();
        }
      } catch (IllegalAccessException | InstantiationException e) {
        Logger.error(TAG, "Fail to get fragment item", e);
      }
      return new OnlineTerminalDeviceListFragment();
    }
  }

  private final ChangeDispatcher.ChangeListener<LanDeviceWrap, ChangeEvent.ChangeInfo> deviceListListener = (data,
      changeInfo) -> handleOnlineDeviceList(data, changeInfo);

  /**
   * Skips wrapped-list changes whose keys include TAG; any other change refreshes the view model
   * with the new wrap.
   */
  private void handleOnlineDeviceList(LanDeviceWrap data, ChangeEvent.ChangeInfo changeInfo) {
    if (changeInfo.getKeys() != null && changeInfo.getKeys().contains(TAG)) {
      // Current request is request by ourselves
      return;
    }
    refreshDeviceList(data);
  }

  private final ChangeDispatcher.ChangeListener<LanDevice, List<String>> lanDeviceListListener = (data,
      changeInfo) -> handleLanDeviceList(data, changeInfo);

  /**
   * A single-device change does not carry the whole list, so this re-reads the current wrap from
   * LanDeviceManager before refreshing.
   */
  private void handleLanDeviceList(LanDevice lanDevice, List<String> changeInfo) {
    if (changeInfo != null && changeInfo.contains(TAG)) {
      // Current request is request by ourselves
      return;
    }
    refreshDeviceList(LanDeviceManager.getInstance().getLanDeviceWrap());
  }

  private void refreshDeviceList(LanDeviceWrap wrap) {
    // Listener callbacks can reach the activity after it has been destroyed; skipping them keeps
    // data from being pushed into the view model of a finished screen.
    if (isDestroyed()) {
      Logger.error(TAG, "Activity destroyed when received online device list.");
      return;
    }
    viewModel.updateDeviceList(wrap);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_device_list;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    deviceType = getIntent().getStringExtra("deviceType");
    // initViews must run before switchDeviceType and bindListeners because both use the view
    // fields. bindListeners also expects deviceType to be non-null, as start supplies it.
    initViews();
    switchDeviceType(deviceType);
    bindListeners();
    viewModel = new ViewModelProvider(this).get(DeviceListViewModel.class);
    // Each DeviceCountStats emission redraws the counts and dismisses the waiting screen shown in
    // onCreate.
    viewModel.getDeviceCounts().observe(this, this::showDeviceCounts);
    viewModel.setAutoRefresh(true);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The waiting screen stays up until showDeviceCounts runs for the first time.
    showWaitingScreen();

    // Paired with the removals in onDestroy so that the singleton manager does not keep calling a
    // dead activity.
    LanDeviceManager.getInstance().addChangeListener(deviceListListener);
    LanDeviceManager.getInstance().addLanDeviceListener(lanDeviceListListener);
  }

  @Override
  protected void onDestroy() {
    LanDeviceManager.getInstance().removeChangeListener(deviceListListener);
    LanDeviceManager.getInstance().removeLanDeviceListener(lanDeviceListListener);
    super.onDestroy();
  }

  private void bindListeners() {
    ImageView closeIcon = findViewById(R.id.iv_top_left);
    closeIcon.setOnClickListener(this::onBackClicked);
    fttrModelLayout.setOnClickListener(this::onGatewayClicked);
    deviceModelLayout.setOnClickListener(this::onStaClicked);
    viewPager.addOnPageChangeListener(this);
    viewPager.setAdapter(new DeviceListPagerAdapter(getSupportFragmentManager()));
    // A limit of five keeps all five pages alive, so switching between the halves does not rebuild
    // fragments.
    viewPager.setOffscreenPageLimit(5);
    // Opens on the remembered page of the requested half; for example, "sta" with
    // terminalPageIndex 4 opens the block list.
    viewPager.setCurrentItem(deviceType.equals("sta") ? terminalPageIndex : gatewayPageIndex);
    // Listed in the same order as FRAGMENT_CLASSES, so a tab's array index is also its page index.
    LinearLayout[] lls = new LinearLayout[]{
        onlineFttrLayout, offlineFttrLayout, onlineTerminalLayout, offlineTerminalLayout, blockListLayout
    };
    pagerIndicator.bindViewPager(viewPager, lls);
    for (int i = 0; i < lls.length; i++) {
      // Copies the loop index into an effectively final local so that each lambda captures its own
      // position.
      int position = i;
      lls[i].setOnClickListener(v -> onTerminalTabClicked(position, v));
    }
  }

  private void showDeviceCounts(DeviceCountStats ds) {
    // Both fttr figures show the stats index plus one, so an index of 2 shows 3. The remaining
    // figures show the raw counts.
    fttrNumText.setText(String.valueOf(ds.getFttrIndex() + 1));
    deviceNumText.setText(String.valueOf(ds.getDeviceNum()));
    onlineFttrSubtitle.setText(String.valueOf(ds.getOnlineFttrIndex() + 1));
    offlineFttrSubtitle.setText(String.valueOf(ds.getOfflineFttrNum()));
    onlineTerminalSubtitle.setText(String.valueOf(ds.getOnlineTerminalNum()));
    offlineTerminalSubtitle.setText(String.valueOf(ds.getOfflineTerminalNum()));
    blockListSubtitle.setText(String.valueOf(ds.getBlockListNum()));
    dismissWaitingScreen();
  }

  private void initViews() {
    TextView titleText = findViewById(R.id.iv_top_title);
    titleText.setText(R.string.title_device);
    ImageView confirmButton = findViewById(R.id.iv_top_right);
    confirmButton.setVisibility(View.GONE);
    confirmButton.setImageResource(R.drawable.icon_device_list_title_right);

    fttrModelLayout = findViewById(R.id.ll_fttr_model);
    fttrNumText = findViewById(R.id.tv_fttr_num);
    fttrNumUnitText = findViewById(R.id.tv_fttr_num_unit);
    fttrImage = findViewById(R.id.tv_fttr_image);
    fttrTitleText = findViewById(R.id.tv_fttr_title);
    gatewayImage = findViewById(R.id.gateway_view);
    deviceModelLayout = findViewById(R.id.ll_device_model);
    deviceNumText = findViewById(R.id.tv_device_num);
    deviceNumUnitText = findViewById(R.id.tv_device_num_unit);
    deviceImage = findViewById(R.id.tv_device_image);
    deviceTitleText = findViewById(R.id.tv_device_title);
    staImage = findViewById(R.id.sta_view);

    onlineFttrLayout = findViewById(R.id.ll_online_fttr_device);
    onlineFttrTabTitle = findViewById(R.id.tv_online_fttr_tab_title);
    onlineFttrSubtitle = findViewById(R.id.tv_online_fttr_tab_subtitle);

    offlineFttrLayout = findViewById(R.id.ll_offline_fttr_device);
    offlineFttrTabTitle = findViewById(R.id.tv_offline_fttr_tab_title);
    offlineFttrSubtitle = findViewById(R.id.tv_offline_fttr_tab_subtitle);

    onlineTerminalLayout = findViewById(R.id.ll_online_terminal_device);
    onlineTerminalTabTitle = findViewById(R.id.tv_online_terminal_list_tab_title);
    onlineTerminalSubtitle = findViewById(R.id.tv_online_terminal_list_title_subtitle);

    offlineTerminalLayout = findViewById(R.id.ll_offline_terminal_device);
    offlineTerminalTabTitle = findViewById(R.id.tv_offline_terminal_list_tab_title);
    offlineTerminalSubtitle = findViewById(R.id.tv_offline_terminal_list_title_subtitle);

    blockListLayout = findViewById(R.id.ll_blocklist_device);
    blockListTitle = findViewById(R.id.tv_blocklist_device_title);
    blockListSubtitle = findViewById(R.id.tv_blocklist_device_subtitle);

    viewPager = findViewById(R.id.vp_typed_ap_pager);
    pagerIndicator = findViewById(R.id.pti_pager_indicator_line);

    // When the locale is not Chinese, the tab titles are replaced with the generic online, offline
    // and block-list strings; Chinese locales keep the layout's titles.
    if (!LocaleUtils.isChinese()) {
      onlineTerminalTabTitle.setText(getString(R.string.online));
      onlineFttrTabTitle.setText(getString(R.string.online));
      offlineTerminalTabTitle.setText(getString(R.string.offline));
      offlineFttrTabTitle.setText(getString(R.string.offline));
      blockListTitle.setText(getString(R.string.black_list));
    }
  }

  private void onBackClicked(View view) {
    finish();
  }

  private void onGatewayClicked(View view) {
    // The type is stored first so that deviceType stays in step with what switchDeviceType shows.
    deviceType = DEVICE_TYPE_GATEWAY;
    switchDeviceType(DEVICE_TYPE_GATEWAY);
  }

  private void onStaClicked(View view) {
    deviceType = DEVICE_TYPE_STA;
    switchDeviceType(DEVICE_TYPE_STA);
  }

  private void onTerminalTabClicked(int position, View view) {
    // Positions 2 and up are terminal tabs, and 0 and 1 are fttr tabs. In both cases the pager
    // moves to the tapped position and that half's remembered index is updated, so a later
    // switchDeviceType returns to it. For example, tapping the block list (4) moves to page 4 and
    // sets terminalPageIndex to 4.
    if (position >= 2) {
      viewPager.setCurrentItem(position == terminalPageIndex ? terminalPageIndex : position);
      terminalPageIndex = position;
    } else {
      viewPager.setCurrentItem(position == gatewayPageIndex ? gatewayPageIndex : position);
      gatewayPageIndex = position;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    TextView[] titles = new TextView[] {
        onlineFttrTabTitle, offlineFttrTabTitle, onlineTerminalTabTitle, offlineTerminalTabTitle, blockListTitle};
    TextView[] subtitles = new TextView[] {
        onlineFttrSubtitle, offlineFttrSubtitle, onlineTerminalSubtitle, offlineTerminalSubtitle, blockListSubtitle};
    Typeface boldTypeace = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    // Landing on page 1 shows the fttr half and landing on page 2 shows the terminal half, so
    // swiping across the boundary between the halves switches the cards and tabs. Pages 0, 3 and 4
    // stay within the current half.
    if (position == 1) {
      switchDeviceType(DEVICE_TYPE_GATEWAY);
      gatewayPageIndex = position;
      viewPager.setCurrentItem(position);
    }

    if (position == 2) {
      switchDeviceType(DEVICE_TYPE_STA);
      terminalPageIndex = position;
      viewPager.setCurrentItem(position);
    }
    // Highlights the selected tab's title and subtitle with the theme color and medium font, and
    // resets the other four; for example, position 3 highlights the offline terminal tab.
    for (int i = 0; i < titles.length; i++) {
      TextView titleView = titles[i];
      TextView subtitleView = subtitles[i];
      if (position == i) {
        titleView.setTypeface(boldTypeace);
        titleView.setTextColor(getColor(R.color.theme_color_v3));
        subtitleView.setTypeface(boldTypeace);
        subtitleView.setTextColor(getColor(R.color.theme_color_v3));
      } else {
        titleView.setTypeface(Typeface.DEFAULT);
        titleView.setTextColor(getColor(R.color.text_gray_v3));
        subtitleView.setTypeface(Typeface.DEFAULT);
        subtitleView.setTextColor(getColor(R.color.edit_text_gray_v3));
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  private void switchDeviceType(String type) {
    // Each half is styled from its own flag, so a type that matches neither constant leaves both
    // halves greyed out with their tabs hidden, and the pager goes to terminalPageIndex.
    boolean isSta = DEVICE_TYPE_STA.equals(type);
    deviceNumText.setTextColor(getColor(isSta ? R.color.theme_color_v3 : R.color.text_gray_v3));
    deviceNumUnitText.setTextColor(getColor(isSta ? R.color.theme_color_v3 : R.color.text_gray_v3));
    // The unit labels are shown only in Chinese locales.
    deviceNumUnitText.setVisibility(LocaleUtils.isChinese() ? View.VISIBLE : View.GONE);
    deviceImage.setImageResource(isSta ? R.drawable.ic_device_sta_enable_icon : R.drawable.ic_device_sta_disable_icon);
    deviceTitleText.setTextColor(getColor(isSta ? R.color.theme_color_v3 : R.color.text_gray_v3));
    onlineTerminalLayout.setVisibility(isSta ? View.VISIBLE : View.GONE);
    offlineTerminalLayout.setVisibility(isSta ? View.VISIBLE : View.GONE);
    blockListLayout.setVisibility(isSta ? View.VISIBLE : View.GONE);
    staImage.setVisibility(isSta ? View.VISIBLE : View.GONE);

    boolean isGateway = DEVICE_TYPE_GATEWAY.equals(type);
    fttrNumText.setTextColor(getColor(isGateway ? R.color.theme_color_v3 : R.color.text_gray_v3));
    fttrNumUnitText.setTextColor(getColor(isGateway ? R.color.theme_color_v3 : R.color.text_gray_v3));
    fttrNumUnitText.setVisibility(LocaleUtils.isChinese() ? View.VISIBLE : View.GONE);
    fttrImage.setImageResource(isGateway ? R.drawable.ic_fttr_device_enable_icon
        : R.drawable.ic_fttr_device_disable_icon);
    fttrTitleText.setTextColor(getColor(isGateway ? R.color.theme_color_v3 : R.color.text_gray_v3));
    gatewayImage.setVisibility(isGateway ? View.VISIBLE : View.GONE);
    onlineFttrLayout.setVisibility(isGateway ? View.VISIBLE : View.GONE);
    offlineFttrLayout.setVisibility(isGateway ? View.VISIBLE : View.GONE);
    // Returns the pager to the last page remembered for the chosen half; for example, "gateway"
    // with gatewayPageIndex 1 shows the offline fttr page.
    viewPager.setCurrentItem(isGateway ? gatewayPageIndex : terminalPageIndex);
  }

  @Override
  protected void setStatusBar(int colorId, boolean isImmerage, boolean isPlaceholder) {
    // Always requests the grey activity background color and immersive mode, whatever colorId and
    // isImmerage are passed in.
    super.setStatusBar(R.color.bg_activity_gray, true, isPlaceholderStatusBar);
  }
}
