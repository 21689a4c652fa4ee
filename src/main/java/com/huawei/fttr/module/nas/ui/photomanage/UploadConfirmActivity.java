/*
 * Shows a full-screen pager of NasFile items shared through the UploadDataShare singleton. A
 * checkbox toggles the current file's selection, keeps selectedNasFiles in step and publishes the
 * selected count through task-count LiveData. Tapping the photo or video hides or shows both the
 * app's head and bottom bars and the system bars. setupViews creates the adapter before initData
 * registers the observers, because updateItems calls adapter.notifyDataSetChanged. On destroy, the
 * edited list is pushed back into the shared LiveData and RESULT_OK is set.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.viewmodel.UploadDataShare;

import java.util.Collections;
import java.util.List;

import unnamed.ApModeChecker;
import unnamed.DisplayCutoutHelper;
import unnamed.FragmentUploadConfirmBinding;
import unnamed.MediaItemViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowCompat;

/**
 * 备份文件确认界面
 */
public class UploadConfirmActivity extends BaseActivity {
    /**
     * Empty until the LiveData delivers, so the adapter reports zero pages rather than failing.
     */
    public List<NasFile> items = Collections.emptyList();
    /**
     * The page being shown. It starts at the shared selected position and follows the page
     * callback.
     */
    public int currentIndex;
    public FragmentUploadConfirmBinding binding;
    public UploadDataShare uploadDataShare;
    public int selectedCount;
    public RecyclerView.Adapter adapter;
    public WindowInsetsControllerCompat systemBarsHelper;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = FragmentUploadConfirmBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        setupViews();
        setupClicks();
        initData();
    }

    @Override
    public void onDestroy() {
        // Pushes the list, with any selection changes, back to the shared LiveData before the
        // activity goes away.
        uploadDataShare.getNasFilesLiveData().setValue(items);
        setResult(RESULT_OK);
        UploadDataShare.getDisposables().clear();
        super.onDestroy();
        // Undoes the edge-to-edge layout and the transparent status bar that setupViews applied.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_textNormalColor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_OK and still passes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        uploadDataShare = UploadDataShare.getInstance();
        // Read before the observers attach, so the first updateItems jumps straight to this index.
        currentIndex = uploadDataShare.getSelectedPosition();
        uploadDataShare.getNasFilesLiveData().observe(this, this::updateItems);
        uploadDataShare.getTaskCountLiveData().observe(this, this::updateSelectedCount);
    }

    private void updateSelectedCount(Integer count) {
        selectedCount = count;
        // The count is shown through a format string; formatSelectedCount passes it to
        // String.format.
        binding.tvSelectCount.setText(formatSelectedCount(count));
    }

    private void updateItems(List<NasFile> list) {
        items = list;
        // Jumps without animation and then redraws the pages from the new list.
        binding.vpMedias.setCurrentItem(currentIndex, false);
        adapter.notifyDataSetChanged();
    }

    private void setupClicks() {
        if (ApModeChecker.isHostMode()) {
            setupInsetsListener();
        }
        binding.cbPhotoSelect.setOnClickListener(v -> {
            // Flips the current item's selection. For example, a selected item becomes unchecked,
            // is removed from selectedNasFiles, and the count drops by 1.
            boolean selected = items.get(currentIndex).isSelected();
            binding.cbPhotoSelect.setChecked(!selected);
            items.get(currentIndex).setSelected(!selected);
            if (selected) {
                uploadDataShare.selectedNasFiles.remove(items.get(currentIndex));
                selectedCount--;
            } else {
                uploadDataShare.selectedNasFiles.add(items.get(currentIndex));
                selectedCount++;
            }
            // Only non-negative counts are published. Going from 0 to -1 is not posted, but
            // selectedCount keeps the -1 locally. Posting makes the count observer set the same
            // value and refresh the label.
            if (selectedCount >= 0) {
                uploadDataShare.getTaskCountLiveData().setValue(selectedCount);
            }
        });
        binding.ivTopBack.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        binding.confirmButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    private void setupInsetsListener() {
        getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
            // In host mode, the live inset values replace the padding set in setupViews, so the
            // head and bottom bars clear the system bars.
            int statusBarHeight = insets.getSystemWindowInsetTop(); // 获取 statusBar 高度
            int navigationBarHeight = insets.getSystemWindowInsetBottom(); // 获取 navigationBar 高度
            binding.head.setPadding(0, statusBarHeight, 0, 0);
            binding.bottom.setPadding(0, 0, 0, navigationBarHeight);
            return insets;
        });
    }

    public final String formatSelectedCount(int count) {
        String title = getString(R.string.nas_selected_upload_items_count);
        // The resource must hold one integer placeholder; for example, a count of 3 fills that
        // slot with 3.
        return String.format(title, count);
    }

    private void setupViews() {
        adapter = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                // Guards against a null list, since updateItems assigns whatever the LiveData
                // delivers.
                return items == null ? 0 : items.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                NasFile nasFile = items.get(position);
                MediaItemViewHolder mediaItemViewHolder = (MediaItemViewHolder) holder;
                mediaItemViewHolder.bind(nasFile);
                // The listeners are set on each bind, so a recycled holder always toggles the
                // bars.
                mediaItemViewHolder.itemView.findViewById(R.id.photo_view).setOnClickListener(v -> toggleBars());
                mediaItemViewHolder.itemView.findViewById(R.id.video_img).setOnClickListener(v -> toggleBars());
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(UploadConfirmActivity.this)
                        .inflate(R.layout.media_item_layout, parent, false);
                return new MediaItemViewHolder(itemView, 0, null, UploadConfirmActivity.this, UploadConfirmActivity.this);
            }
        };
        // Keeps up to three pages on each side of the current one alive.
        binding.vpMedias.setOffscreenPageLimit(3);
        binding.vpMedias.setAdapter(adapter);
        binding.vpMedias.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentIndex = position;
                // Syncs the checkbox with the newly shown file's selection.
                boolean selected = items.get(currentIndex).isSelected();
                binding.cbPhotoSelect.setChecked(selected);
            }
        });
        // Content is drawn behind the system bars, and the padding below keeps the head and bottom
        // bars clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(lp, 1);
            getWindow().setAttributes(lp);
        }
        // Used by showBars and hideBars to show or hide the status and navigation bars together.
        systemBarsHelper = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        int navigationBarHeight = StatusBarUtil.getNavigationBarHeight();
        binding.head.setPadding(0, statusBarHeight, 0, 0);
        binding.bottom.setPadding(0, 0, 0, navigationBarHeight);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_transparent);
    }

    private void showBars() {
        systemBarsHelper.show(WindowInsetsCompat.Type.statusBars());
        systemBarsHelper.show(WindowInsetsCompat.Type.navigationBars());
        binding.head.setVisibility(View.VISIBLE);
        binding.bottom.setVisibility(View.VISIBLE);
    }

    private void hideBars() {
        systemBarsHelper.hide(WindowInsetsCompat.Type.statusBars());
        systemBarsHelper.hide(WindowInsetsCompat.Type.navigationBars());
        binding.head.setVisibility(View.GONE);
        binding.bottom.setVisibility(View.GONE);
    }

    private void toggleBars() {
        // The head's visibility serves as the single state flag for both the app bars and the
        // system bars.
        if (binding.head.getVisibility() == View.VISIBLE) {
            hideBars();
        } else {
            showBars();
        }
    }

    /**
     * No extras are passed; the items and the start index come from the UploadDataShare singleton,
     * which must be filled before launch.
     */
    public static void startUploadConfirm(Context context) {
        Intent intent = new Intent(context, UploadConfirmActivity.class);
        context.startActivity(intent);
    }
}
