/*
 * In-app gallery grid used when the system photo picker is not available. init shows a waiting
 * screen and asks ImageViewModel to load image buckets. When the buckets arrive, the observer puts
 * a combined "all images" bucket in front of them and sets up the grid and the bucket popup. The
 * user picks up to maxPicCount minus the pictures already in ScreenshotCache. Either finish button
 * appends the chosen paths to the cache pages, sets RESULT_OK and closes.
 */
package com.huawei.netopen.common.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.entity.ImageBucket;
import com.huawei.netopen.common.entity.ImageItem;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import unnamed.BucketAdapter;
import unnamed.ImagePickerGridAdapter;
import unnamed.ImageViewModel;
import unnamed.ScreenshotCache;

/**
 * 相册图片列表
 */
public class PicListActivity extends UIActivity {
    /**
     * 最大选取图片数量
     */
    public static final int DEFAULT_MAX_PIC_COUNT = 5;

    public static final String EXTRA_MAX_PIC_COUNT = "MAX_PIC_COUNT";

    /**
     * The grid adapter gets this handler. Message 0 shows a toast with how many more pictures may
     * still be chosen, maxPicCount minus preselectedCount.
     */
    private final Handler toastHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.show(PicListActivity.this,
                    String.format(Locale.ROOT, getString(R.string.feedback_more_photo),
                        maxPicCount - preselectedCount));
            }
        }
    };

    private ImagePickerGridAdapter gridAdapter;

    private BucketAdapter bucketAdapter;

    private PopupWindow popupWindow;

    private View popupView;

    private Button finishButton;

    private Button finishButtonInPopup;

    /**
     * Overall limit, including pictures already in the cache; init replaces it from the
     * EXTRA_MAX_PIC_COUNT extra.
     */
    private int maxPicCount = DEFAULT_MAX_PIC_COUNT;

    /**
     * Number of cache pages when the screen opened; it is subtracted from maxPicCount for the
     * remaining allowance shown in the toast and the button text.
     */
    private int preselectedCount;

    private ImageViewModel viewModel;

    /**
     * Buckets as delivered by the view model, without the combined entry.
     */
    private List<ImageBucket> bucketList;

    private List<ImageItem> imageItems;

    /**
     * Popup list source: index 0 is the combined "all images" bucket, followed by bucketList in
     * order, so a list position maps directly to an index here.
     */
    private List<ImageBucket> buckets;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_grid_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        showWaitingScreen();
        // The observer is attached before loading starts, and the grid is built only inside it, so
        // the grid, popup and adapters exist only after the first delivery.
        viewModel = new ViewModelProvider(this).get(ImageViewModel.class);
        initObserver();
        viewModel.loadImages(BaseApplication.getInstance());

        initView();
        // Both values are read after the load starts; initGrid uses them when the observer runs.
        preselectedCount = ScreenshotCache.getInstance().getPages().size();
        maxPicCount = getIntent().getIntExtra(EXTRA_MAX_PIC_COUNT, DEFAULT_MAX_PIC_COUNT);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isNeedDarkFont, boolean fitSystem) {
        super.setStatusBar(R.color.bg_white, false, fitSystem);
    }

    private void initObserver() {
        viewModel.getImageBuckets().observe(this, buckets -> {
            dismissWaitingScreen();
            this.bucketList = buckets;
            // Every bucket's images concatenated in bucket order; the grid shows this flat list
            // first.
            imageItems = collectAllImages();
            ImageBucket allImages = new ImageBucket();
            allImages.setBucketName(getString(R.string.all_images));
            allImages.setImageList(imageItems);
            allImages.setCount(imageItems.size());
            this.buckets = new ArrayList<>();
            this.buckets.add(0, allImages);
            this.buckets.addAll(bucketList);
            initGrid();
        });
    }

    private void initView() {
        View headTitleBar = findViewById(R.id.rl_head_title_container);
        ImageView ivBack = headTitleBar.findViewById(R.id.iv_top_left);

        ivBack.setOnClickListener(v -> finish());

        TextView imageBucket = headTitleBar.findViewById(R.id.iv_top_title);

        imageBucket.setText(R.string.select_pic);

        TextView listButton = findViewById(R.id.btn_finish_new);
        listButton.setClickable(true);
        listButton.setOnClickListener(v -> togglePopup());

        finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(v -> {
            // Adds selected paths only while the cache holds fewer than maxPicCount pages; extra
            // selections are dropped. Example with a limit of 5 and 3 cached pages: choosing 4
            // adds only the first 2 in the iteration order of the selection map's values.
            Collection<String> c = gridAdapter.getSelectedPaths().values();
            List<String> imagesTemp = new ArrayList<>(c);
            for (String imagePath : imagesTemp) {
                if (ScreenshotCache.getInstance().getPages().size() < maxPicCount) {
                    ScreenshotCache.getInstance().getPages().add(imagePath);
                }
            }
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Returns a new list. bucketList must already be set, which the observer does just before
     * calling this.
     */
    private List<ImageItem> collectAllImages() {
        List<ImageItem> allImages = new ArrayList<>();
        for (ImageBucket imageBucket : bucketList) {
            allImages.addAll(imageBucket.getImageList());
        }
        return allImages;
    }

    private void initGrid() {
        GridView gridView = findViewById(R.id.photo_grid_view);
        // A transparent selector hides the default highlight on grid cells.
        gridView.setSelector(new ColorDrawable(0));
        gridAdapter = new ImagePickerGridAdapter(imageItems, toastHandler, maxPicCount);
        gridView.setAdapter(gridAdapter);
        // 图片选中数量回调
        gridAdapter.setSelectionListener(count -> {
            // Example: with a limit of 5, 2 preselected and 1 chosen, the buttons show the
            // localised finish text followed by (1/3).
            String text = getString(R.string.finish) + "(" + count + "/" + (maxPicCount - preselectedCount) + ")";
            finishButton.setText(text);

            if (null != finishButtonInPopup) {
                finishButtonInPopup.setText(text);
            }
        });
        // Item taps only refresh the grid.
        gridView.setOnItemClickListener(((parent, v, position, id) -> {
            gridAdapter.notifyDataSetChanged();
        }));

        initPopupWindow();
    }

    private void initPopupEntries() {
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_image_bucket, null);
        // Behaves the same as the main finish button in initView, so the user can also finish from
        // inside the popup.
        Button finishButton = popupView.findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(v -> {
            Collection<String> c = gridAdapter.getSelectedPaths().values();
            List<String> imagesTemp = new ArrayList<>(c);
            for (String imagePath : imagesTemp) {
                if (ScreenshotCache.getInstance().getPages().size() < maxPicCount) {
                    ScreenshotCache.getInstance().getPages().add(imagePath);
                }
            }
            this.setResult(RESULT_OK);
            finish();
        });

        // Kept so the selection listener can update this button's text too; it stays null until
        // the popup is built.
        finishButtonInPopup = finishButton;

        TextView listButton = popupView.findViewById(R.id.btn_finish_new);
        listButton.setClickable(true);
        listButton.setOnClickListener(v -> popupWindow.dismiss());

        bucketAdapter = new BucketAdapter(buckets);
        ListView listView = popupView.findViewById(R.id.ListView_image_bucket);
        listView.setAdapter(bucketAdapter);
        // Highlights the combined bucket, which is what the grid shows at start.
        bucketAdapter.setSelectedPosition(0);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Switching bucket replaces the grid's items, and the popup closes after the choice.
            ImageBucket selected = buckets.get(position);
            gridAdapter.setItems(selected.getImageList());
            gridAdapter.notifyDataSetChanged();
            bucketAdapter.setSelectedPosition(position);
            bucketAdapter.notifyDataSetChanged();

            popupWindow.dismiss();
        });
    }

    private void initPopupWindow() {
        initPopupEntries();
        // Full-screen, focusable popup with outside touches enabled and a transparent background
        // drawable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void togglePopup() {
        // Builds the popup on demand if it does not exist yet; otherwise the same button shows or
        // hides it.
        if (popupWindow == null) {
            initPopupWindow();
        }
        if (!popupWindow.isShowing()) {
            // 以某个控件的x和y的偏移量位置开始显示窗口
            popupWindow.showAsDropDown(findViewById(R.id.btn_finish_new));
        }
        else {
            popupWindow.dismiss();
        }
    }
}
