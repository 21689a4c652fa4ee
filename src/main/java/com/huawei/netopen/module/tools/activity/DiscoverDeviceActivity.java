/*
 * Shows a discovery screen: an 8-second progress bar runs while the gateway's system info and its
 * LAN devices are queried with the MAC read from shared preferences. The gateway row fades in once
 * its product class arrives. AP devices are counted by type into a map, copied into a list, and
 * revealed one row every two seconds by a runnable that reposts itself on the application handler,
 * for at most eight rows. If the reveal would outlast the bar, the bar is rebuilt from its current
 * progress to run for the reveal time. When the bar ends, the next screen opens with the product
 * class and the AP type counts.
 */
package com.huawei.netopen.module.tools.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.tools.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LanDeviceFilter;

public class DiscoverDeviceActivity extends UIActivity {
  private static final String TAG = "DiscoverDeviceActivity";

  /**
   * Delay between building a progress animator and starting it.
   */
  private static final int DELAY_START_MS = 500;

  private static final float ALPHA_START = 0;

  private static final float ALPHA_END = 1;

  /**
   * Gap between revealing consecutive AP rows; also each row's fade length and the time allowed
   * per AP type when the bar's duration is recomputed.
   */
  private static final long AP_STEP_DELAY_MS = 2000;

  /**
   * Default run time of the progress bar, and the limit that countApDevices checks the AP reveal
   * against.
   */
  private static final long MAX_PROGRESS_DURATION_MS = 8000;

  private static final String ONT_COUNT_TEXT = "1";

  private ImageView backIcon;

  private TextView titleView;

  private ProgressBar progressBar;

  private LinearLayout ontDevLayout;

  private TextView ontDevCount, ontDevName;

  private ImageView ontDevIcon;

  private ValueAnimator enterAnimator;

  /**
   * ontType stays null if getSystemInfo fails or returns null, and openNextPage then chooses the
   * failure screen.
   */
  private String ontType, mac;

  /**
   * Created in bindData, refilled by countApDevices, and sent to the next screen as the "apMap"
   * extra, so it is empty there if no AP devices were found.
   */
  private Map<String, Integer> apTypeCounts;

  /**
   * Assigned only in startApDisplay, so it is null until an AP reveal has started, which is why
   * onDestroy checks it.
   */
  private Handler handler;

  private int apIndex; // 当前display的ap位置

  /**
   * The four slot arrays are parallel and share the index apIndex, so row i shows entry i of
   * apList and at most eight AP types are shown.
   */
  private LinearLayout[] apLayouts;

  private TextView[] apCountViews;

  private ImageView[] apIconViews;

  private TextView[] apNameViews;

  /**
   * Built from a HashMap, so the order of the rows follows the map's iteration order, not the
   * order the devices arrived in.
   */
  private List<ApTypeCount> apList;

  /**
   * Each run fills and fades in the slot at apIndex, then reposts itself until min(list size, 8)
   * rows are shown. Example: with 3 types, rows appear 2, 4 and 6 seconds after startApDisplay;
   * after the third, apIndex is 3, which equals min(3, 8), so it stops.
   */
  private final Runnable apStepper = new Runnable() {
    @Override
    public void run() {
      if (apList != null && apIndex < apList.size()) {
        ApTypeCount apTypeCount = apList.get(apIndex);
        Logger.info(TAG, "apIndex:%s, apType: %s, count:%s", apIndex, apTypeCount.apType,
            apTypeCount.count);
        apCountViews[apIndex].setText(String.valueOf(apTypeCount.count));
        apIconViews[apIndex].setImageResource(
            DeviceUtil.getOntImageByType(DiscoverDeviceActivity.this, apTypeCount.apType));
        apNameViews[apIndex].setText(apTypeCount.apType);

        fadeIn(apLayouts[apIndex]);

        if (++apIndex < Math.min(apList.size(), apLayouts.length)) {
          handler.postDelayed(this, AP_STEP_DELAY_MS);
        } else {
          handler.removeCallbacks(apStepper);
        }
      } else {
        Logger.error(TAG, "apList is null:%s, apIndex: %s", apList == null, apIndex);
        handler.removeCallbacks(apStepper);
      }
    }
  };

  /**
   * Only onAnimationEnd acts. A cancelled ValueAnimator also reports end, so clearEnterAnimator
   * detaches this listener before cancelling.
   */
  private final Animator.AnimatorListener enterAnimatorListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animation) {
      Logger.info(TAG, "onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      Logger.info(TAG, "onAnimationEnd");
      // The bar can finish after the back icon has closed the screen; this guard keeps it from
      // opening the next page from a closing activity.
      if (!isDestroyed() && !isFinishing()) {
        openNextPage();
      }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
      Logger.info(TAG, "onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
      Logger.info(TAG, "onAnimationRepeat");
    }
  };

  /**
   * Pairs an AP type with its count so the stepper can read entries by position.
   */
  private static class ApTypeCount {
    private String apType;

    private Integer count;

    ApTypeCount(String apType, Integer count) {
      this.apType = apType;
      this.count = count;
    }

    public Integer getCount() {
      return count;
    }

    public String getApType() {
      return apType;
    }

    public void setCount(Integer count) {
      this.count = count;
    }

    public void setApType(String apType) {
      this.apType = apType;
    }
  }

  /**
   * The listener is removed before cancel(); otherwise the cancel would report end and open the
   * next page while the bar is replaced or the screen is destroyed.
   */
  private void clearEnterAnimator() {
    if (enterAnimator != null) {
      Logger.info(TAG, "clearEnterAnimator");
      enterAnimator.removeListener(enterAnimatorListener);
      enterAnimator.cancel();
    }
  }

  /**
   * The fade lasts as long as the step gap, so each row is fully shown just as the next begins;
   * setFillAfter keeps the row at full opacity afterwards.
   */
  private void fadeIn(View v) {
    v.setVisibility(View.VISIBLE);
    Animation animation = new AlphaAnimation(ALPHA_START, ALPHA_END);
    animation.setDuration(AP_STEP_DELAY_MS);
    animation.setFillAfter(true);
    v.startAnimation(animation);
  }

  /**
   * Devices rejected by LanDeviceFilter are skipped, so they count toward no type.
   */
  private void countApDevices(List<LanDevice> devices) {
    apTypeCounts.clear();
    for (LanDevice lanDevice : devices) {
      if (LanDeviceFilter.isFiltered(lanDevice)) {
        continue;
      }
      String apDeviceType = lanDevice.getApDeviceType();
      if (apTypeCounts.containsKey(apDeviceType)) {
        apTypeCounts.put(apDeviceType, apTypeCounts.get(apDeviceType) + 1);
      } else {
        apTypeCounts.put(apDeviceType, 1);
      }
    }
    // Example: 5 types give 10000 ms, over 8000 by itself, so the bar restarts from its current
    // progress over 10 s. With 2 types (4000 ms) and 3000 ms already played, the total is 7000, so
    // the bar keeps running.
    long remainingStepsDuration = apTypeCounts.size() * AP_STEP_DELAY_MS;
    // 已执行的进度时长加上AP逐个展示的时长超过8秒时，按AP展示时长重新执行剩余的进度条动画
    if (remainingStepsDuration + enterAnimator.getCurrentPlayTime() > MAX_PROGRESS_DURATION_MS) {
      startProgressAnimation(remainingStepsDuration);
    }
  }

  /**
   * The stored MAC is set on OntService before the maintenance LAN device query is issued.
   */
  private void queryLanDevices() {
    OntService.getInstance().setOntMac(mac);
    LanDeviceService.getInstance()
        .queryMaintenanceLanDeviceWrap(new Callback<LanDeviceWrap>() {
          @Override
          public void handle(LanDeviceWrap lanDeviceWrap) {
            // Only a non-empty AP list starts counting and the reveal; a null or empty result, or
            // a failure, leaves no AP rows and the bar on its original run.
            if (lanDeviceWrap != null && lanDeviceWrap.getAllApDevice() != null
                && !lanDeviceWrap.getAllApDevice().isEmpty()) {
              countApDevices(lanDeviceWrap.getAllApDevice());
              startApDisplay();
            }
          }

          @Override
          public void exception(ActionException e) {
            Logger.error(TAG, "fail to queryLanDeviceList: %s", e.getErrorMessage());
          }
        });
  }

  private void startApDisplay() {
    // 把apTypeCounts转化为List保存
    apList = new ArrayList<>();
    for (Map.Entry<String, Integer> entry : apTypeCounts.entrySet()) {
      apList.add(new ApTypeCount(entry.getKey(), entry.getValue()));
    }
    // apIndex is reset before the first post, so the first row appears two seconds after the query
    // result.
    apIndex = 0;
    handler = BaseApplication.getInstance().getHandler();
    handler.postDelayed(apStepper, AP_STEP_DELAY_MS);
  }

  /**
   * Builds a new animator from the bar's current progress to its max; clearing the old one first
   * leaves only one animator moving the bar and only one listener able to open the next page.
   */
  private void startProgressAnimation(long duration) {
    clearEnterAnimator();
    Logger.info(TAG, "mProgressBar process:%s, max:%s", progressBar.getProgress(),
        progressBar.getMax());
    enterAnimator = ValueAnimator.ofInt(progressBar.getProgress(), progressBar.getMax());
    enterAnimator.setDuration(duration);
    enterAnimator.addUpdateListener(
        animation -> progressBar.setProgress((int) animation.getAnimatedValue()));
    enterAnimator.addListener(enterAnimatorListener);
    // The lambda reads the field when it runs, so it starts whichever animator is current half a
    // second after this call.
    BaseApplication.getInstance().getHandler().postDelayed(() -> {
      enterAnimator.start();
      Logger.info(TAG, "enterAnimator start");
    }, DELAY_START_MS);
  }

  /**
   * With a known product class it opens EnableDeviceOnlineActivity, otherwise
   * FailedBusinessBeginActivity; both get the same two extras.
   */
  private void openNextPage() {
    Intent intent = new Intent(this, EnableDeviceOnlineActivity.class);
    if (ontType == null) {
      intent = new Intent(this, FailedBusinessBeginActivity.class);
    }
    intent.putExtra("ontType", ontType);
    // The cast works because apTypeCounts is created as a HashMap, which is Serializable.
    intent.putExtra("apMap", (Serializable) apTypeCounts);
    startActivity(intent);
  }

  /**
   * The map must exist and mac must be read before the two queries start, because their callbacks
   * write into the map and both queries use mac.
   */
  private void bindData() {
    if (apTypeCounts == null) {
      apTypeCounts = new HashMap<>();
    }
    titleView.setText(R.string.provisoning_discover_title);
    progressBar.setProgress(0);
    mac = AppSharedPreferences.getString("mac");
    // This also starts the 8-second bar, so the bar is already running when the LAN query is sent.
    querySystemInfo();
    queryLanDevices();
  }

  private void initListener() {
    backIcon.setOnClickListener(v -> finish());
  }

  /**
   * The eight slots are collected into the arrays in display order, first to eighth.
   */
  private void initViews() {
    backIcon = findViewById(R.id.iv_top_left);
    titleView = findViewById(R.id.iv_top_title);
    progressBar = findViewById(R.id.dev_progressbar);
    // 第一行的布局按顺序定义
    ontDevLayout = findViewById(R.id.ont_dev);
    ontDevCount = findViewById(R.id.ont_dev_count);
    ontDevIcon = findViewById(R.id.ont_dev_icon);
    ontDevName = findViewById(R.id.ont_dev_name);

    LinearLayout firstLayout = findViewById(R.id.first_ap);
    TextView firstCountView = findViewById(R.id.first_ap_count);
    ImageView firstIconView = findViewById(R.id.first_ap_icon);
    TextView firstNameView = findViewById(R.id.first_ap_name);

    LinearLayout secondLayout = findViewById(R.id.second_ap);
    TextView secondCountView = findViewById(R.id.second_ap_count);
    ImageView secondIconView = findViewById(R.id.second_ap_icon);
    TextView secondNameView = findViewById(R.id.second_ap_name);

    LinearLayout thirdLayout = findViewById(R.id.third_ap);
    TextView thirdCountView = findViewById(R.id.third_ap_count);
    ImageView thirdIconView = findViewById(R.id.third_ap_icon);
    TextView thirdNameView = findViewById(R.id.third_ap_name);

    LinearLayout fourthLayout = findViewById(R.id.fourth_ap);
    TextView fourthCountView = findViewById(R.id.fourth_ap_count);
    ImageView fourthIconView = findViewById(R.id.fourth_ap_icon);
    TextView fourthNameView = findViewById(R.id.fourth_ap_name);

    LinearLayout fifthLayout = findViewById(R.id.fifth_ap);
    TextView fifthCountView = findViewById(R.id.fifth_ap_count);
    ImageView fifthIconView = findViewById(R.id.fifth_ap_icon);
    TextView fifthNameView = findViewById(R.id.fifth_ap_name);

    LinearLayout sixthLayout = findViewById(R.id.sixth_ap);
    TextView sixthCountView = findViewById(R.id.sixth_ap_count);
    ImageView sixthIconView = findViewById(R.id.sixth_ap_icon);
    TextView sixthNameView = findViewById(R.id.sixth_ap_name);

    LinearLayout seventhLayout = findViewById(R.id.seventh_ap);
    TextView seventhCountView = findViewById(R.id.seventh_ap_count);
    ImageView seventhIconView = findViewById(R.id.seventh_ap_icon);
    TextView seventhNameView = findViewById(R.id.seventh_ap_name);

    LinearLayout eighthLayout = findViewById(R.id.eighth_ap);
    TextView eighthcountView = findViewById(R.id.eighth_ap_count);
    ImageView eightIconView = findViewById(R.id.eighth_ap_icon);
    TextView eightNameView = findViewById(R.id.eighth_ap_name);

    apLayouts = new LinearLayout[]{firstLayout, secondLayout, thirdLayout, fourthLayout,
        fifthLayout, sixthLayout, seventhLayout, eighthLayout};
    apCountViews = new TextView[]{firstCountView, secondCountView, thirdCountView, fourthCountView,
        fifthCountView, sixthCountView, seventhCountView, eighthcountView};
    apIconViews = new ImageView[]{firstIconView, secondIconView, thirdIconView, fourthIconView,
        fifthIconView, sixthIconView, seventhIconView, eightIconView};
    apNameViews = new TextView[]{firstNameView, secondNameView, thirdNameView, fourthNameView,
        fifthNameView, sixthNameView, seventhNameView, eightNameView};
  }

  private void querySystemInfo() {
    // The bar starts whether or not the query succeeds; the waiting screen is dismissed in both
    // callbacks.
    startProgressAnimation(MAX_PROGRESS_DURATION_MS);
    ModuleFactory.getSDKService()
        .getSystemInfo(mac, new Callback<SystemInfo>() {
          @Override
          public void handle(SystemInfo data) {
            dismissWaitingScreen();
            if (data != null) {

              ontType = data.getProductClass();
              Logger.info(TAG, "getSystemInfo mOntType:%s", ontType);
              ontDevCount.setText(ONT_COUNT_TEXT);
              ontDevIcon.setImageResource(DeviceUtil.getOntImageByType(
                  DiscoverDeviceActivity.this, ontType));
              ontDevName.setText(ontType);
              fadeIn(ontDevLayout);
            }
          }

          @Override
          public void exception(ActionException exception) {
            dismissWaitingScreen();
            Logger.error(TAG, "Fail to querySystemInfo: %s", exception.getMessage());
          }
        });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_business_begin_discover_dev;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // The waiting screen shown here is dismissed by the system info callback.
    showWaitingScreen();
    initViews();
    bindData();
    initListener();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Logger.info(TAG, "onDestroy");
    // Cancels the bar without opening the next page and drops any pending AP step, so no callback
    // updates views after destroy.
    clearEnterAnimator();
    if (handler != null) {
      handler.removeCallbacks(apStepper);
    }
  }

  @Override
  protected void setStatusBar(int color, boolean isTransparent, boolean isDark) {
    // The passed arguments are ignored; the status bar always uses the light blue color,
    // transparent and dark.
    super.setStatusBar(R.color.bg_assistant_light_blue, true, true);
  }
}
