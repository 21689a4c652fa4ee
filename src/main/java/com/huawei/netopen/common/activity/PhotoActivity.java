/*
 * Full-screen viewer for a set of pictures in a ViewPager. Pictures come from the app's image
 * folder when PIC_TYPE is 2 and from the ScreenshotCache pages otherwise. init loads one scaled
 * bitmap per path, wraps each in an ImageView and hands the views to PhotoPagerAdapter.
 * imagePaths, bitmaps and pageViews stay index-aligned, and currentIndex tracks the page shown.
 * Deleting a picture only removes it from these lists and records it; the enter button writes the
 * remaining paths back to the cache and deletes the recorded files, while cancel or tapping a page
 * closes without touching files.
 */
package com.huawei.netopen.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import unnamed.ScreenshotCache;

/**
 * 图片详情页
 */
public class PhotoActivity extends UIActivity {
    /**
     * Semi-transparent black behind the pager; each page itself is opaque black.
     */
    private static final int BACKGROUND_COLOR = 0x70000000;

    private static final int BLACK = 0xFF000000;

    private final List<String> imagePaths = new ArrayList<>();

    /**
     * Bare names (no folder, no extension) of pictures removed by the user, used to delete
     * screenshot files on enter.
     */
    private final List<String> deletedNames = new ArrayList<>();

    /**
     * Full paths of removed pictures, used to delete PIC_TYPE 2 files on enter.
     */
    private final List<String> deletedPaths = new ArrayList<>();

    /**
     * 2 selects the app image folder; any other value, including the default 0, selects the
     * screenshot cache.
     */
    private int picType;

    private ViewPager viewPager;

    private PhotoPagerAdapter pagerAdapter;

    private int currentIndex;

    /**
     * Count written back to the cache as its current page on enter; it is decremented on each
     * delete.
     */
    private int totalCount;

    private List<Bitmap> bitmaps = new ArrayList<>();

    private List<View> pageViews;

    /**
     * Pager over a fixed list of views. Positions are taken modulo count, and count must be
     * refreshed through setViews whenever the list changes.
     */
    private static class PhotoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private List<View> views;

        private OnPageClickListener listener;

        private int count;

        public interface OnPageClickListener {
            void onPageClick();
        }

        PhotoPagerAdapter(List<View> views) {
            this.views = views;
            // A null list gives count 0, so the pager shows no pages.
            this.count = views == null ? 0 : views.size();
        }

        void setOnPageClickListener(OnPageClickListener listener) {
            this.listener = listener;
        }

        void setViews(List<View> views) {
            this.views = views;
            this.count = views == null ? 0 : views.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Uses the same modulo mapping as instantiateItem, so the view removed is the one that
            // was added for this position.
            container.removeView(views.get(position % count));
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // which is needed after a delete shifts views to new positions.
            return POSITION_NONE;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is added at index 0 of the container and returned as the page key;
            // isViewFromObject matches it by equals.
            View page = views.get(position % count);
            container.addView(page, 0);
            // Tapping a picture triggers the listener, which PhotoActivity sets to finish.
            page.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onPageClick();
                }
            });
            return page;
        }

        @Override
        public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
            return v.equals(o);
        }
    }

    private void initListener() {
        findViewById(R.id.photo_btn_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.photo_bt_del).setOnClickListener(v -> {
            // Deleting the only remaining picture clears the screenshot cache and directory (with
            // PIC_TYPE 2, the app image folder) at once and closes, without waiting for confirm.
            if (pageViews.size() == 1) {
                if (picType == 2) {
                    FileUtil.deleteFile(new File(FileUtil.getAppSavePath() + "image"));
                } else {
                    ScreenshotCache.getInstance().getPages().clear();
                    ScreenshotCache.getInstance().setCurrentPage(0);
                    FileUtil.deleteDir();
                }
                finish();
            } else {
                // Extracts the bare name, so "/a/b/shot3.JPEG" gives "shot3". The same index is
                // then removed from bitmaps, imagePaths and pageViews so the three lists stay
                // aligned.
                String temp = imagePaths.get(currentIndex);
                String tempName = temp.substring(temp.lastIndexOf("/") + 1, temp.lastIndexOf("."));
                bitmaps.remove(currentIndex);
                imagePaths.remove(currentIndex);
                deletedNames.add(tempName);
                deletedPaths.add(temp);
                totalCount = totalCount - 1;
                // Old pages are removed from the pager before the adapter gets the shortened list
                // and rebuilds.
                viewPager.removeAllViews();
                pageViews.remove(currentIndex);
                pagerAdapter.setViews(pageViews);
                pagerAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.photo_bt_enter).setOnClickListener(v -> {
            //更新缓存中的图片地址
            ScreenshotCache.getInstance().setPages(imagePaths);
            ScreenshotCache.getInstance().setCurrentPage(totalCount);
            if (picType == 2) {
                for (String path : deletedPaths) {
                    FileUtil.deleteFile(path);
                }
            } else {
                for (String name : deletedNames) {
                    // Screenshot files are looked up by name in the screenshot folder with a .JPEG
                    // extension.
                    FileUtil.deleteFile(FileUtil.getScreenshotPath() + name + ".JPEG");
                }
            }
            finish();
        });
    }

    private void initPageViews() {
        // Views are appended in bitmap order, so page position i shows imagePaths entry i.
        if (null == pageViews) {
            pageViews = new ArrayList<>();
        }
        for (Bitmap bitmap : bitmaps) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundColor(BLACK);
            imageView.setImageBitmap(bitmap);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            pageViews.add(imageView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void init(Bundle bundle) {
        RelativeLayout relativeLayout = findViewById(R.id.photo_relativeLayout);
        relativeLayout.setBackgroundColor(BACKGROUND_COLOR);

        // 获取传来的intent对象
        Intent intent = getIntent();
        picType = intent.getIntExtra("PIC_TYPE", 0);

        if (picType == 2) {
            String appSaveImagePath = FileUtil.getAppSavePath() + "image";

            List<String> appSaveImageFiles = FileUtil.getAllFiles(appSaveImagePath);

            imagePaths.addAll(appSaveImageFiles);
            for (String imagePath : appSaveImageFiles) {
                Bitmap temp = ScreenshotCache.loadScaledBitmap(imagePath);
                bitmaps.add(temp);
            }
            totalCount = appSaveImageFiles.size();
        }
        else {
            // Bitmaps are loaded in the cache's page order, matching the paths added right after.
            for (String page : ScreenshotCache.getInstance().getPages()) {
                Bitmap temp = ScreenshotCache.loadScaledBitmap(page);
                bitmaps.add(temp);
            }
            imagePaths.addAll(ScreenshotCache.getInstance().getPages());
            // For screenshots, the total comes from the cache's current page value rather than
            // from the list size.
            totalCount = ScreenshotCache.getInstance().getCurrentPage();
        }

        // initPageViews fills pageViews before the adapter below is built from it.
        initListener();
        initPageViews();

        viewPager = findViewById(R.id.viewpager);
        // The listener is registered before setCurrentItem, so the starting page given by the ID
        // extra is reflected in currentIndex.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });

        pagerAdapter = new PhotoPagerAdapter(pageViews);
        pagerAdapter.setOnPageClickListener(this::finish);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(intent.getIntExtra("ID", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bitmap references when the screen closes; bitmaps is null afterwards.
        if (null != bitmaps) {
            bitmaps.clear();
            bitmaps = null;
        }
    }
}
