/*
 * Image picker that shows device images in a grid and lets the user switch albums through a
 * full-screen popup. init builds a synthetic all-images bucket, puts it first in the bucket list,
 * then sets up the grid adapter, the popup and the finish buttons. The grid adapter tracks the
 * picks; this activity only reflects their count in button labels and, through the handler, shows
 * a remaining-allowance toast. Either finish button appends the picks to ImageCache's shared path
 * list, capped at MAX_PICS, and returns RESULT_OK.
 */
package com.huawei.netopen.homenetwork.setting;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.entity.ImageBucket;
import com.huawei.netopen.common.entity.ImageItem;
import com.huawei.netopen.homenetwork.common.utils.ImageBucketUtil;
import com.huawei.netopen.homenetwork.common.utils.ImageCache;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BucketAdapter;
import unnamed.ImageGridAdapter;

public class PicListActivity extends UIActivity {
    /**
     * Upper bound on the shared selected-path list; both the allowance shown to the user and the
     * append loops use it.
     */
    private static final int MAX_PICS = 5;
    
    private ImageGridAdapter imageAdapter;
    
    private HwButton finishButton;
    
    /**
     * Paths already in the shared selection when the screen opened; MAX_PICS minus this is how
     * many more can be picked, e.g. 2 held leaves 3.
     */
    private int selectedCount;
    
    private List<ImageItem> images;
    
    private BucketAdapter bucketAdapter;
    
    private List<ImageBucket> buckets;
    
    private PopupWindow popupWindow;
    
    private View popupView;
    
    private HwButton doneButton;
    
    /**
     * Runs on the main looper and is handed to the grid adapter; message 0 shows a toast with the
     * remaining allowance, e.g. 5 minus 4 held gives 1.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.show(PicListActivity.this, String.format(Locale.ROOT, getString(R.string.feedback_more_photo), (MAX_PICS - selectedCount)));
            }
        }
    };
    
    /**
     * Flattens every bucket's images into one list, in bucket order, for the all-images bucket.
     */
    private static List<ImageItem> loadAllImages() {
        List<ImageItem> allImages = new ArrayList<>();
        List<ImageBucket> buckets = ImageBucketUtil.loadBuckets(BaseApplication.getAppContext());
        for (ImageBucket bucket : buckets) {
            allImages.addAll(bucket.getImageList());
        }
        return allImages;
    }
    
    /**
     * Builds the album popup; its list starts with position 0 highlighted, which init makes the
     * all-images bucket, so buckets must already be set.
     */
    private void initBucketView() {
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_image_bucket, null);
        doneButton = popupView.findViewById(R.id.btn_finish);
        doneButton.setOnClickListener(this::onDoneClick);
        TextView doneNewButton = popupView.findViewById(R.id.btn_finish_new);
        doneNewButton.setClickable(true);
        doneNewButton.setOnClickListener(this::onPopupCancelClick);
        bucketAdapter = new BucketAdapter(buckets);
        ListView imageBucketList = popupView.findViewById(R.id.ListView_image_bucket);
        imageBucketList.setAdapter(bucketAdapter);
        bucketAdapter.setSelectedPosition(0);
        imageBucketList.setOnItemClickListener(this::onBucketSelected);
    }
    
    private void initGridView() {
        View top = findViewById(R.id.rl_head_title_container);
        top.findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) top.findViewById(R.id.iv_top_title)).setText(R.string.select_pic);
        GridView gridView = findViewById(R.id.photo_grid_view);
        // A transparent selector hides the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(0));
        imageAdapter = new ImageGridAdapter(images, handler);
        gridView.setAdapter(imageAdapter);
        imageAdapter.setOnSelectionChangeListener(this::onSelectionChanged);
        gridView.setOnItemClickListener(this::onItemClick);
        initPopup();
    }
    
    private void onTitleClick(View view) {
        togglePopup();
    }
    
    /**
     * Appends the adapter's selected paths to the shared list, stopping once it holds MAX_PICS;
     * e.g. with 3 already held and 4 picked, only 2 are added. The values are copied into a new
     * list before the loop.
     */
    private void onFinishClick(View view) {
        List<String> selectedBitmaps = new ArrayList<>(imageAdapter.getSelectedMap().values());
        for (String bitmapPath : selectedBitmaps) {
            if (ImageCache.getInstance().getSelectedPaths().size() < MAX_PICS) {
                ImageCache.getInstance().getSelectedPaths().add(bitmapPath);
            }
        }
        setResult(Activity.RESULT_OK);
        finish();
    }
    
    /**
     * Same commit as the main Finish button, for the button inside the album popup.
     */
    private void onDoneClick(View view) {
        List<String> selectedBitmaps = new ArrayList<>(imageAdapter.getSelectedMap().values());
        for (String bitmapPath : selectedBitmaps) {
            if (ImageCache.getInstance().getSelectedPaths().size() < MAX_PICS) {
                ImageCache.getInstance().getSelectedPaths().add(bitmapPath);
            }
        }
        setResult(Activity.RESULT_OK);
        finish();
    }
    
    private void onPopupCancelClick(View view) {
        popupWindow.dismiss();
    }
    
    /**
     * The position indexes buckets, where 0 is the all-images bucket; the grid switches to that
     * bucket's images and the highlight moves to it.
     */
    private void onBucketSelected(AdapterView<?> parent, View view, int position, long id) {
        imageAdapter.setImageList(buckets.get(position).getImageList());
        imageAdapter.notifyDataSetChanged();
        bucketAdapter.setSelectedPosition(position);
        bucketAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }
    
    private void onBackClick(View view) {
        finish();
    }
    
    /**
     * Label reads picked/allowed, e.g. 2 picked with 1 already held gives '(2/4)'; the popup's
     * button gets the same label when it exists.
     */
    private void onSelectionChanged(int size) {
        String picCount = getString(R.string.finish) + "(" + size + "/" + (MAX_PICS - selectedCount) + ")";
        finishButton.setText(picCount);
        if (doneButton != null) {
            doneButton.setText(picCount);
        }
    }
    
    /**
     * Only redraws the grid; the activity keeps no per-item state of its own.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        imageAdapter.notifyDataSetChanged();
    }
    
    private void initPopup() {
        initBucketView();
        // Full-screen and focusable, so the popup takes touch and key input while it is shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    private void togglePopup() {
        // Rebuilt if missing; each call then either shows or dismisses the popup.
        if (null == popupWindow) {
            initPopup();
        }
        if (!popupWindow.isShowing()) {
            // Above API 24 the popup drops down from the album title. Otherwise it is placed by
            // hand just below the title's screen position.
            View anchor = findViewById(R.id.btn_finish_new);
            if (Build.VERSION_CODES.N < Build.VERSION.SDK_INT) {
                popupWindow.showAsDropDown(anchor);
            } else {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
            }
        } else {
            popupWindow.dismiss();
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_grid_new;
    }
    
    @Override
    protected void init(Bundle bundle) {
        // The all-images bucket comes from one bucket load, and a second load gives the popup's
        // list, with the synthetic bucket inserted at index 0.
        images = loadAllImages();
        ImageBucket bucket = new ImageBucket();
        bucket.setBucketName(getString(R.string.all_images));
        bucket.setImageList(images);
        bucket.setCount(images.size());
        buckets = ImageBucketUtil.loadBuckets(BaseApplication.getAppContext());
        buckets.add(0, bucket);
        // Must follow the buckets assignment, because initGridView builds the popup's
        // BucketAdapter from it.
        initGridView();
        TextView doneNewButton = findViewById(R.id.btn_finish_new);
        doneNewButton.setClickable(true);
        doneNewButton.setOnClickListener(this::onTitleClick);
        // Labels and toasts derive the remaining allowance from this value.
        selectedCount = ImageCache.getInstance().getSelectedPaths().size();
        finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this::onFinishClick);
    }
    
    @Override
    protected void setStatusBar(int statusbarColor, boolean overlap, boolean dark) {
        super.setStatusBar(R.color.bg_white, false, dark);
    }
    
}
