/*
 * Shows one guide page chosen by the "pageId" extra. initView inflates the layout at that index of
 * LAYOUT_IDS, keeps the page view from it, swaps some pictures in AP mode and adds the page to the
 * screen. fillTips then fills the tip texts with the ROM name, product variant and settings title.
 * getResources is overridden so that resource lookups use the locale from LinkHomeServiceHelper,
 * both in this activity and in the application context.
 */
package com.huawei.fttr.module.nas.ui.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AppContextHolder;
import unnamed.ApModeChecker;
import unnamed.LocaleUtils;
import unnamed.LogUtils;
import androidx.annotation.Nullable;
import unnamed.ProductVariant;
import unnamed.RomUtil;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

public class UserGuideContentActivity extends BaseActivity {

    public static final String TAG = "UserGuideContentActivity";

    public LinearLayout        pageView;

    public ImageView           backButton;

    /**
     * Index into LAYOUT_IDS; it stays 0 when the intent lacks the extra.
     */
    public int                 pageId;

    /**
     * Pages 6 to 12 inclusive take their page view from neighbor_help_page instead of
     * user_guide_content_page.
     */
    public static final int    NEIGHBOR_HELP_START_PAGE = 6;

    public static final int    NEIGHBOR_HELP_END_PAGE = 12;

    /**
     * The camera page uses its inflated root itself as the page view instead of searching inside
     * it.
     */
    public static final int PAGE_CAMERA_HELP = 5;

    // 私密空间
    public static final int PAGE_FAMILY_MEMBER = 15;

    public static final int PAGE_RELEASE_SPACE = 16;

    public static final int PAGE_RECYCLE_BIN = 17;

    /**
     * Indexed by pageId in the same order as the page constants in UserGuideActivity: 5 is camera
     * help, 6 to 12 are the neighbor help pages, 13 is screen mirror, 14 is secret box, 15 to 17
     * are family member, release space and recycle bin, and 18 is touch backup, giving 19 entries.
     */
    public static final int[] LAYOUT_IDS = new int[] {
            R.layout.fragment_upload_photo_and_video,
            R.layout.fragment_create_album,
            R.layout.fragment_album_transfer,
            R.layout.fragment_upload_file,
            R.layout.fragment_publish_feed,
            R.layout.fragment_camera_help, R.layout.fragment_tv_help_one,
            R.layout.fragment_tv_help_two, R.layout.fragment_windows_help_one,
            R.layout.fragment_mac_help, R.layout.fragment_windows_help_two,
            R.layout.fragment_other_help_one,
            R.layout.fragment_other_help_two,
            R.layout.fragment_screen_mirror_help,
            R.layout.fragment_secret_box,
            R.layout.fragment_family_member,
            R.layout.fragment_release_space,
            R.layout.fragment_recycle_bin,
            R.layout.fragment_touch_backup
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_activity_gray);
        // The activity layout must be set before initView, which looks up the back button, the
        // fragment container and the title in it.
        setContentView(R.layout.activity_user_guide_content);
        initView();
        bindClickListeners();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        this.finish();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_top_left);
        Intent intent = getIntent();
        if (intent != null) {
            pageId = intent.getIntExtra("pageId", 0);
        }

        // An id out of range, such as -1 or 19, only logs and sets up the title. No page is added
        // and fillTips is skipped, so the null pageView is never used.
        if (pageId < 0 || pageId >= LAYOUT_IDS.length) {
            LogUtils.logInfo(TAG, "initView pageId is error, pageId is  " + pageId);
            TabLayoutHelper.setupTitle((TextView) findViewById(R.id.iv_top_title));
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout fragmentLayout = findViewById(R.id.user_guide_fragment);
        if (pageId == PAGE_CAMERA_HELP) {
            // The root of the camera layout is cast straight to LinearLayout, so that root must
            // stay a LinearLayout or the cast throws ClassCastException.
            pageView = (LinearLayout) inflater.inflate(LAYOUT_IDS[pageId], null);
        } else {
            // For every other page the layout must contain a view with the id chosen below; that
            // view becomes pageView and is what gets added to the screen.
            View layout = inflater.inflate(LAYOUT_IDS[pageId], null);
            if (pageId >= NEIGHBOR_HELP_START_PAGE && pageId <= NEIGHBOR_HELP_END_PAGE) {
                pageView = layout.findViewById(R.id.neighbor_help_page);
            } else {
                pageView = layout.findViewById(R.id.user_guide_content_page);
            }
        }
        // In AP mode, pages 15, 16 and 17 swap in other images. Each page needs its picture id in
        // the inflated layout, or findViewById returns null.
        if (ApModeChecker.isApMode()) {
            switch (pageId) {
                case PAGE_FAMILY_MEMBER:
                    ImageView imageView = pageView.findViewById(R.id.family_member_picture);
                    imageView.setImageResource(R.mipmap.img_family_member_tianyi);
                    break;
                case PAGE_RELEASE_SPACE:
                    ImageView releaseSpaceImg = pageView.findViewById(R.id.release_space_picture);
                    releaseSpaceImg.setImageResource(R.mipmap.img_release_space_tianyi);
                    break;
                case PAGE_RECYCLE_BIN:
                    ImageView recycleBinImg = pageView.findViewById(R.id.recycle_bin_picture);
                    recycleBinImg.setImageResource(R.mipmap.img_recycle_bin_tianyi);
                    break;
                default: break;
            }
        }
        // The page is added only after any AP-mode picture swap, and fillTips runs after it
        // because it searches within pageView.
        fragmentLayout.addView(pageView);
        fillTips();
        TabLayoutHelper.setupTitle((TextView) findViewById(R.id.iv_top_title));
    }

    public final void fillTips() {
        // The ROM name and the product variant are used as format arguments in the tip texts
        // below.
        String romType = getString(RomUtil.getRomNameRes());
        String productProvider = ProductVariant.resolveVariant();
        TextView tipOne = pageView.findViewById(R.id.user_guide_tip_one);
        // Only some layouts contain each tip view, so every lookup is checked for null and views
        // that are missing are skipped.
        if (tipOne != null) {
            tipOne.setText(String.format(Locale.ENGLISH, getString(R.string.user_guide_tip_one), romType,
                    productProvider));
        }
        TextView tipUpload = pageView.findViewById(R.id.upload_photo_and_video_tip_one);
        TextView createAlbum = pageView.findViewById(R.id.create_album_tip_one);
        TextView publishFeed = pageView.findViewById(R.id.publish_feed_tip_one);
        TextView secretBoxTipOne = pageView.findViewById(R.id.secret_box_tip_one);
        TextView newFamilyMemberTip = pageView.findViewById(R.id.new_family_member_tip);
        TextView releaseSpaceTip = pageView.findViewById(R.id.release_space_tip);
        TextView recycleBinTip = pageView.findViewById(R.id.recycle_bin_tip);
        TextView oneTouchBackup = pageView.findViewById(R.id.one_touch_backup);

        // The two lists are paired by position: the n-th TextView gets the n-th string id, so
        // oneTouchBackup at position 3 gets nas_touch_backup_guide. A new tip needs an entry in
        // both lists at the same index.
        List<TextView> list = new ArrayList<>(Arrays.asList(tipUpload, createAlbum, publishFeed, oneTouchBackup));
        List<Integer> productIdList = new ArrayList<>(Arrays.asList(R.string.upload_photo_and_video_tip_one,
                R.string.create_album_tip_one,
                R.string.publish_feed_tip_one, R.string.nas_touch_backup_guide));
        for (int index = 0; index < list.size(); index++) {
            TextView textView = list.get(index);
            if (textView != null) {
                textView.setText(
                        String.format(Locale.ENGLISH, getString(productIdList.get(index), productProvider)));
            }
        }

        // This second group fills two arguments, the product variant and the settings title from
        // ViewHelper, paired by position in the same way.
        List<TextView> listTwo = new ArrayList<>(Arrays.asList(secretBoxTipOne, newFamilyMemberTip,
                releaseSpaceTip, recycleBinTip));
        List<Integer> productIdListTwo = new ArrayList<>(Arrays.asList(R.string.secret_box_tip_one,
                R.string.new_family_member_tip, R.string.release_space_tip, R.string.recycle_bin_tip));
        for (int i = 0; i < listTwo.size(); i++) {
            TextView textView = listTwo.get(i);
            if (textView != null) {
                textView.setText(
                        String.format(Locale.ENGLISH, getString(productIdListTwo.get(i), productProvider,
                                ViewHelper.getSettingTitle())));
            }
        }
    }

    /**
     * Fill the resources corresponding to the current language.
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        // Each call puts the locale from LinkHomeServiceHelper on this activity's resources and on
        // the application context's resources, updates both, flushes the app's layout cache, and
        // returns this activity's resources. Any resource lookup, such as getString in fillTips,
        // calls this method, so the work is repeated on each lookup.
        Resources resources = super.getResources();
        Locale language = LinkHomeServiceHelper.getInstance().getCurrentLocale();
        Configuration config = resources.getConfiguration();
        LocaleUtils.setConfigLocale(config, language);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        createConfigurationContext(config);
        Resources appResources = AppContextHolder.get().getResources();
        Configuration appConfig = appResources.getConfiguration();
        LocaleUtils.setConfigLocale(appConfig, language);
        appResources.updateConfiguration(appConfig, appResources.getDisplayMetrics());
        AppContextHolder.get().createConfigurationContext(appConfig);
        AppContextHolder.get().getResources().flushLayoutCache();

        return resources;
    }
}
