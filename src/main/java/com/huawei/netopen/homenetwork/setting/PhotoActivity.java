/*
 * Full-screen, swipeable preview of a set of images that lets the user drop some and then either
 * commit or abandon the change. init fills three parallel lists (bitmaps, selectedPaths and,
 * through addPageViews, pageViews) either from every file in the image folder or from the shared
 * ImageCache selection, then hands the views to PhotoPagerAdapter. Deleting edits all three lists
 * at currentPosition and rebuilds the pager. Enter writes the remaining paths and count back to
 * ImageCache and deletes the removed files, while Cancel or a tap on a page just closes the
 * screen.
 */
package com.huawei.netopen.homenetwork.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.FileUtil;
import com.huawei.netopen.homenetwork.common.utils.ImageCache;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends UIActivity {
       
    /**
     * Applied to the root layout in init, behind the pages; each page's own ImageView gets an
     * opaque black background.
     */
    private static final int TRANSLUCENT_BLACK = 0x70000000;
    
    /**
     * Index of the page on screen, kept in step by the pager's page listener; it indexes bitmaps,
     * selectedPaths and pageViews together, so those lists must keep the same length and order.
     */
    private int currentPosition;
    
    /**
     * Count reported back on Enter; starts from the file count or the shared selected count and
     * drops by one per deletion.
     */
    private int imageCount;
    
    private List<View> pageViews;
    
    private ViewPager viewPager;
    
    private PhotoPagerAdapter pagerAdapter;
    
    private final List<String> selectedPaths = new ArrayList<>();
    
    /**
     * Base names, without folder or extension, of images removed here; their files are deleted
     * only on Enter, so Cancel leaves them on disk.
     */
    private final List<String> deletedNames = new ArrayList<>();
    
    private List<Bitmap> bitmaps = new ArrayList<>();
    
    /**
     * Builds one full-size ImageView per bitmap in bitmap order, so page i shows bitmaps.get(i);
     * it appends to an existing list rather than replacing it.
     */
    private void addPageViews() {
        if (null == pageViews) {
            pageViews = new ArrayList<>();
        }
        for (Bitmap bitmap : bitmaps) {
            ImageView imageView = new ImageView(PhotoActivity.this);
            imageView.setBackgroundColor(0xff000000);
            imageView.setImageBitmap(bitmap);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            pageViews.add(imageView);
        }
    }
    
    private void bindButtons() {
        findViewById(R.id.photo_btn_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.photo_bt_del).setOnClickListener(this::onDeleteClick);
        findViewById(R.id.photo_bt_enter).setOnClickListener(this::onEnterClick);
    }
    
    private void onCancelClick(View view) {
        finish();
    }
    
    private void onDeleteClick(View view) {
        // With one page left, deleting it empties the shared selection and cache and closes the
        // viewer instead of leaving an empty pager.
        if (pageViews.size() == 1) {
            ImageCache.getInstance().getSelectedPaths().clear();
            ImageCache.getInstance().setSelectedCount(0);
            ImageCache.clearCache();
            finish();
        } else {
            // Takes the text between the last '/' and the last '.', e.g. '/a/b/pic_3.JPEG' gives
            // 'pic_3'.
            String fileName = selectedPaths.get(currentPosition)
                .substring(selectedPaths.get(currentPosition).lastIndexOf("/") + 1, selectedPaths.get(currentPosition).lastIndexOf("."));
            // The parallel lists are trimmed at the same index so positions still line up for the
            // next deletion.
            bitmaps.remove(currentPosition);
            selectedPaths.remove(currentPosition);
            deletedNames.add(fileName);
            imageCount--;
            // Detaches every page from the pager before the rebuild; the adapter re-adds views
            // from pageViews, and Android refuses to add a view that still has a parent.
            viewPager.removeAllViews();
            pageViews.remove(currentPosition);
            pagerAdapter.setPageViews(pageViews);
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
            // re-create every page from the shortened list.
            pagerAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Commits the edited selection to the shared cache and only now deletes the removed images'
     * files, rebuilding each path as pic dir + name + '.JPEG'.
     */
    private void onEnterClick(View view) {
        ImageCache.getInstance().setSelectedPaths(selectedPaths);
        ImageCache.getInstance().setSelectedCount(imageCount);
        for (String fileName : deletedNames) {
            FileUtil.deleteFile(ImageCache.getPicDir() + fileName + ".JPEG");
        }
        finish();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        RelativeLayout relativeLayout = findViewById(R.id.photo_relativeLayout);
        relativeLayout.setBackgroundColor(TRANSLUCENT_BLACK);
        Intent intent = getIntent();
        // PIC_TYPE equal to PIC_TYPE_GRID (2) reads pictures from the image folder; any other
        // value, including a missing extra (default 0), shows the shared selection.
        if (QuestionDetailActivity.PIC_TYPE_GRID == intent.getIntExtra("PIC_TYPE", 0)) {
            // List order of the folder's files sets page order and therefore what the ID start
            // index points at.
            String fileBaseDir = ImageCache.getBaseDir() + "image";
            List<String> picList = (ArrayList<String>) FileUtil.getAllFiles(fileBaseDir);
            selectedPaths.addAll(picList);
            for (String picPath : picList) {
                bitmaps.add(ImageCache.loadBitmap(picPath));
            }
            imageCount = picList.size();
        } else {
            for (String path : ImageCache.getInstance().getSelectedPaths()) {
                Bitmap imageBitmap = ImageCache.loadBitmap(path);
                bitmaps.add(imageBitmap);
            }
            selectedPaths.addAll(ImageCache.getInstance().getSelectedPaths());
            imageCount = ImageCache.getInstance().getSelectedCount();
        }
        bindButtons();
        addPageViews();
        viewPager = findViewById(R.id.viewpager);
        // Registered before setCurrentItem so that jumping to the requested start page also
        // updates currentPosition; a start index of 0 needs no update because currentPosition
        // already is 0.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
        pagerAdapter = new PhotoPagerAdapter(pageViews);
        // A tap on any page closes the viewer without committing changes.
        pagerAdapter.setClickListener(this::finish);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(intent.getIntExtra("ID", 0));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list and drops the reference once the screen is destroyed.
        if (null != bitmaps) {
            bitmaps.clear();
            bitmaps = null;
        }
    }
    
    /**
     * Pager over a list of prebuilt views; pageCount is cached and changes only through the
     * constructor or setPageViews, so the list must be passed again after it is edited.
     */
    private static class PhotoPagerAdapter extends PagerAdapter {
        private List<View> pageViews;
        
        private int pageCount;
        
        private ImageClickListener clickListener;
        
        PhotoPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
            this.pageCount = pageViews == null ? 0 : pageViews.size();
        }
        
        private void onPageClick(View view) {
            if (null != clickListener) {
                clickListener.onClick();
            }
        }
        
        void setClickListener(ImageClickListener clickListener) {
            this.clickListener = clickListener;
        }
        
        void setPageViews(List<View> pageViews) {
            this.pageViews = pageViews;
            this.pageCount = pageViews == null ? 0 : pageViews.size();
        }
        
        @Override
        public int getCount() {
            return pageCount;
        }
        
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(object);
        }
        
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports every page as gone so notifyDataSetChanged rebuilds all pages instead of
            // keeping stale ones after a deletion.
            return POSITION_NONE;
        }
        
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The modulo wraps a position past the end back into range, e.g. position 3 with 3
            // pages maps to page 0.
            container.removeView(pageViews.get(position % pageCount));
        }
        
        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position % pageCount);
            container.addView(view, 0);
            view.setOnClickListener(this::onPageClick);
            return view;
        }
        
        public interface ImageClickListener {
            void onClick();
        }
    }
}
