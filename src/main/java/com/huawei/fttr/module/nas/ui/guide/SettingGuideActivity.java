/*
 * Runs a two-page swipeable setup guide, where each page shows an image, a title and a subtitle,
 * with an indicator image tracking the current page. The complete button opens
 * CommonAutoBackupActivity for a result. When that screen returns RESULT_OK under
 * REQUEST_CODE_DATA_BACKUP, the guide opens CommonIndexPageActivity with the stored pageFlag and
 * NFC flag and then finishes itself. The launch extras "isOpenByNFC" and "pageFlag" are read in
 * onCreate; a missing pageFlag falls back to DEFAULT_PAGE_FLAG (0) and a missing NFC flag falls
 * back to false.
 */
package com.huawei.fttr.module.nas.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.network.NetworkReceiver;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.photomanage.CommonIndexPageActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

/**
 * 配置引导页
 */
public class SettingGuideActivity extends BaseActivity {
    /**
     * onActivityResult moves on to the index page only when this request code comes back together
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_DATA_BACKUP = 1000;
    public static final int DEFAULT_PAGE_FLAG = 0;

    /**
     * Pages are inflated once and kept here, so the pager adapter adds and removes the same View
     * instances; the list is nulled in onDestroy.
     */
    public List<View> guidePages = new ArrayList<>();
    /**
     * These three arrays are read by the same index, and guideImages.length sets the page count,
     * so the title and subtitle arrays must be at least as long.
     */
    public final int[] guideImages = {R.drawable.guide_setting_one, R.drawable.guide_setting_two};
    public final int[] guideTitles = {R.string.guide_tit_one, R.string.guide_tit_two};
    public final int[] guideSubtitles = {R.string.guide_sub_one, R.string.guide_sub_two};

    public boolean openByNfc;
    public int pageFlag;
    public ImageView indicatorImage;

    /**
     * The context must be an Activity because it is cast after the start call. CLEAR_TOP with
     * NEW_TASK starts the guide in a task and clears anything stacked above an existing instance.
     * overridePendingTransition(0, 0) suppresses the transition animation.
     */
    public static void startSettingGuide(Context context, int pageFlag, boolean openByNfc) {
        Intent intent = new Intent(context, SettingGuideActivity.class);
        intent.putExtra("isOpenByNFC", openByNfc);
        intent.putExtra("pageFlag", pageFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * No pageFlag extra and no intent flags are set, so onCreate falls back to DEFAULT_PAGE_FLAG.
     */
    public static void startSettingGuideFromNfc(Context context, boolean fromNFC) {
        Intent intent = new Intent(context, SettingGuideActivity.class);
        intent.putExtra("isOpenByNFC", fromNFC);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        setContentView(R.layout.activity_setting_guide);

        // The views are built before the extras are read; none of the view setup uses pageFlag or
        // openByNfc.
        initViews();
        pageFlag = getIntent().getIntExtra("pageFlag", DEFAULT_PAGE_FLAG);
        openByNfc = getIntent().getBooleanExtra("isOpenByNFC", false);

        NetworkReceiver.getInstance().init();
    }

    /**
     * Pages must exist before initViewPager, because the adapter's getCount and instantiateItem
     * read guidePages.
     */
    public final void initViews() {
        initIndicatorAndPages();
        bindClickListeners();
        initViewPager();
    }

    private void initIndicatorAndPages() {
        indicatorImage = findViewById(R.id.indicator_image);
        setIndicatorPosition(0);
        indicatorImage.setBackgroundResource(R.drawable.guide_indicator_zero);

        // Builds one inflated page per image; with the two entries this gives pages 0 and 1.
        for (int i = 0; i < guideImages.length; i++) {
            View view = View.inflate(this, R.layout.fragment_guide_setting, null);
            ImageView imageView = view.findViewById(R.id.guide_setting_img);
            TextView titleView = view.findViewById(R.id.guide_setting_title);
            TextView subView = view.findViewById(R.id.guide_setting_sub);

            imageView.setImageResource(guideImages[i]);
            titleView.setText(guideTitles[i]);
            subView.setText(guideSubtitles[i]);
            guidePages.add(view);
        }

        TextView guideTitle = findViewById(R.id.iv_top_title);
        TabLayoutHelper.applyTitleStyle(guideTitle);
    }

    private void bindClickListeners() {
        TextView completeButton = findViewById(R.id.complete_button);
        completeButton.setOnClickListener(this::openDataAutoBackup);

        ImageView backButton = findViewById(R.id.iv_top_left);
        backButton.setOnClickListener(this::closePage);
    }

    public final void initViewPager() {
        ViewPager viewPager = findViewById(R.id.guide_view_pager);
        // Keeps the indicator in step with swipes; the initial state is already set to page 0
        // above.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicatorPosition(position);
            }
        });

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page View itself as the key, so a page matches its
                // key only when it is the same view.
                return view.equals(object);
            }

            @Override
            public int getCount() {
                return guidePages.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the stored view for this position, which is the same instance that
                // instantiateItem added.
                container.removeView(guidePages.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(guidePages.get(position));
                return guidePages.get(position);
            }
        });
    }

    /**
     * Position 0 shows the "zero" indicator and any other position shows the "one" indicator. With
     * two pages, swiping to position 1 gives guide_indicator_one.
     */
    public final void setIndicatorPosition(int position) {
        indicatorImage.setBackgroundResource(position == 0
                ? R.drawable.guide_indicator_zero
                : R.drawable.guide_indicator_one);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the guide open. On success, the user moves to
        // the index page with the current pageFlag and NFC flag, and the guide is removed from the
        // back stack.
        if (requestCode == REQUEST_CODE_DATA_BACKUP && resultCode == RESULT_OK) {
            CommonIndexPageActivity.startWithPageFlag(this, pageFlag, openByNfc);
            finish();
        }
    }

    private void openDataAutoBackup(View view) {
        Intent intent = new Intent(this, CommonAutoBackupActivity.class);
        intent.putExtra("isOpenByNFC", openByNfc);

        // 页面标识为100时改用默认值
        if (pageFlag == 100) {
            pageFlag = DEFAULT_PAGE_FLAG;
        }

        intent.putExtra("pageFlag", pageFlag);
        startActivityForResult(intent, REQUEST_CODE_DATA_BACKUP);
    }

    private void closePage(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references to the inflated views once the activity is destroyed.
        guidePages = null;
        indicatorImage = null;
    }
}
