/*
 * Shows recycle-bin files one page at a time in a ViewPager2, with each file's delete date and
 * time, and lets the user restore or permanently delete the file on the current page. The list
 * comes through the static fileList set by start() before launch. The adapter, page callbacks,
 * delete dialog and both operations read or change that same list, using currentPosition as the
 * index of the current file. Restore first looks up, on a background thread, whether a file
 * already exists at the original path; it then either restores the file or deletes it. A
 * successful operation removes the file from the list, and the page finishes once the list is
 * empty.
 */
package com.huawei.fttr.module.nas.ui.appservice.recyclebin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ApModeChecker;
import unnamed.LocalizedDateUtil;
import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import unnamed.DisplayCutoutHelper;
import unnamed.EventBus;
import unnamed.LogUtils;
import unnamed.MediaItemViewHolder;
import unnamed.NasCommonDialog;
import unnamed.NasFileViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.RecycleFileShowBinding;
import unnamed.StatusBarUtil;
import androidx.core.view.WindowInsetsControllerCompat;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import androidx.core.view.WindowCompat;

/**
 * 回收站文件点击展示页面
 */
public class RecycleFileShowActivity extends BaseActivity {
    /**
     * 当前类的名称
     */
    private static final String TAG = RecycleFileShowActivity.class.getSimpleName();
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_LIST = "list";
    /**
     * Shared list of files to page through. It is static, so it is set by start() before the
     * activity exists, and removals here also change the caller's list object.
     */
    private static List<? extends NasFile> fileList = Collections.emptyList();

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Index of the file the restore and delete actions act on. It is set from the intent in
     * onCreate and then by showFileInfo on each page selection.
     */
    private int currentPosition;

    private RecyclerView.Adapter<MediaItemViewHolder> adapter;

    /**
     * Holder of the visible page, found by posting to the pager's inner RecyclerView. It is null
     * until that lookup runs, or when no holder is attached at pendingPosition.
     */
    private MediaItemViewHolder currentHolder;

    private WindowInsetsControllerCompat immersiveHelper;

    private MediaOpModel repository;

    private NasFileViewModel viewModel;

    private RecycleFileShowBinding binding;

    private GestureDetector gestureDetector;

    /**
     * Last position reported by onPageSelected, used as the adapter position when looking up
     * currentHolder. It is still 0 at the first lookup in initPager.
     */
    private int pendingPosition;

    /**
     * Y of the latest down event, recorded in onDown and tested against the bar bounds in
     * onSingleTapUp.
     */
    private float touchY;
    /**
     * Navigation bar height read in initPager. applyDefaultInsets pads the bottom bar only when
     * the window's bottom inset matches this value.
     */
    private int navBarInset;

    /**
     * The adapter reads fileList on every call instead of copying it, so list changes appear after
     * the next notify call. A null list counts as zero items.
     */
    private void initAdapter() {
        adapter = new RecyclerView.Adapter<MediaItemViewHolder>() {
            @Override
            public int getItemCount() {
                if (getFileList() == null) {
                    return 0;
                }
                return getFileList().size();
            }

            @Override
            public void onBindViewHolder(@NonNull MediaItemViewHolder holder, int position) {
                NasFile file = (NasFile) getFileList().get(position);
                holder.bind(file);
            }

            @NonNull
            @Override
            public MediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RelativeLayout.LayoutParams parentLp =
                        (RelativeLayout.LayoutParams) binding.contentView.getLayoutParams();
                View view = LayoutInflater.from(RecycleFileShowActivity.this).inflate(R.layout.media_item_layout,
                        parent, false);
                return new MediaItemViewHolder(view, 0, null, RecycleFileShowActivity.this,
                        RecycleFileShowActivity.this);
            }

        };
    }

    /**
     * Pads the top bar below the status bar and attaches the adapter. It also keeps the date and
     * time labels, currentPosition and currentHolder in step with paging.
     */
    private void initPager() {
        int statusNavHeight = StatusBarUtil.getStatusBarHeight();
        binding.topBar.setPadding(0, statusNavHeight, 0, 0);
        navBarInset = StatusBarUtil.getNavigationBarHeight();

        TabLayoutHelper.setup(binding.titleLayout);
        initAdapter();

        // Keeps up to three pages on each side of the current one attached, so they are already
        // bound before they are swiped into view.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // While a holder is known and the bars are hidden, a scroll-state change restores
                // the opaque bar style and shows the bars.
                if (currentHolder != null && binding.topBar.getVisibility() != View.VISIBLE) {
                    setTransparentBars(false);
                    toggleBarsVisibility();
                }

                if (getFileList() == null) {
                    return;
                }

                // ViewPager2's child at index 0 is its inner RecyclerView. Posting runs the holder
                // lookup after the pending layout, when the holder for the selected page can
                // exist.
                RecyclerView childAt = (RecyclerView) binding.viewPager.getChildAt(0);
                childAt.post(
                    () -> currentHolder = (MediaItemViewHolder) childAt.findViewHolderForAdapterPosition(
                            pendingPosition));

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stored so that the holder lookup in onPageScrollStateChanged targets the newly
                // selected page.
                pendingPosition = position;
                showFileInfo(pendingPosition);
            }
        });
        // Initial holder lookup. No page selection has been reported yet, so it looks at position
        // 0.
        RecyclerView childAt = (RecyclerView) binding.viewPager.getChildAt(0);
        childAt.post(() -> currentHolder = (MediaItemViewHolder) childAt.findViewHolderForAdapterPosition(
                pendingPosition));
    }

    /**
     * Records the position even when it is out of range. An index at or past the end of the list
     * leaves the labels unchanged. A file on an unavailable SSD shows a toast instead of its
     * dates.
     */
    private void showFileInfo(int position) {
        currentPosition = position;
        if (position >= fileList.size()) {
            return;
        }
        NasFile file = fileList.get(position);
        if (DeviceInfoModel.getInstance().isFileSsdUnavailable(file)) {
            NasToastUtil.show(R.string.nas_display_exception);
            return;
        }
        // Both labels show the file's delete time: one formatted as a date, the other as a time.
        binding.dateText.post(() -> binding.dateText.setText(LocalizedDateUtil.formatDisplayDate(file.getDeleteTime())));
        binding.timeText.post(() -> binding.timeText.setText(LocalizedDateUtil.formatTime(file.getDeleteTime())));
    }

    /**
     * Jumps without animation to currentPosition, then rebinds every page. For example, launching
     * with position 4 opens directly on page 4.
     */
    private void refreshPager() {
        binding.viewPager.setCurrentItem(currentPosition, false);
        adapter.notifyDataSetChanged();
    }

    private void setupListeners() {
        initInsetsListener();
        // In landscape the back button first returns the screen to portrait. Only a press in
        // portrait leaves the page.
        binding.backButton.setOnClickListener(view -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                onBackPressed();
            }
        });

        binding.restoreButton.setOnClickListener(view -> {
            restoreFile();
        });

        binding.deleteButton.setOnClickListener(view -> {
            showDeleteDialog(view);
        });
        initGestureDetector();
    }

    /**
     * Only the position travels in the intent. The list is handed over through the static field,
     * so it must be set before startActivity.
     */
    public static void start(Context context, int position, List<? extends NasFile> list) {
        Intent intent = new Intent(context, RecycleFileShowActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        RecycleFileShowActivity.fileList = list;
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_white);
        StatusBarUtil.setStatusBarDarkFont(this, !StatusBarUtil.isDarkMode(this));
        immersiveHelper = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        binding = RecycleFileShowBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());

        repository = MediaOpModel.getInstance();
        viewModel = new ViewModelProvider(this).get(NasFileViewModel.class);

        // Defaults to the first file when the extra is missing.
        currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        LogUtils.logDebug("NAS_UI", "onCreate position:" + currentPosition);
        // Order matters. initPager creates the adapter and reads navBarInset, which the insets
        // listener and refreshPager then rely on.
        initPager();
        setupListeners();
        refreshPager();
        // Lets content draw behind the system bars. From then on, the insets listener sets the
        // padding that keeps the bars clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        immersiveHelper.setAppearanceLightStatusBars(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(attributes, 1);

            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the decor view's insets listener, which would otherwise keep calling back into
        // this activity after it is destroyed.
        disposables.clear();
        getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the bottom bar is hidden and a page holder is known. Skipping
        // super here keeps the page open.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && binding.bottomBar.getVisibility() != View.VISIBLE
                && currentHolder != null) {
            toggleBarsVisibility();
            setTransparentBars(false);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each branch sets every styled element: backgrounds, mask, label colours and back icon. This
     * way a call fully switches between the gradient overlay look and the opaque light look.
     */
    public final void setTransparentBars(boolean transparent) {
        if (transparent) {
            binding.topBar.setBackgroundResource(R.drawable.bg_gradient_aplha_top_to_bottom);
            binding.bottomBar.setBackgroundResource(R.drawable.bg_gradient_aplha_bottom_to_top);
            binding.maskView.setVisibility(View.VISIBLE);

            binding.dateText.setTextColor(Color.parseColor("#FFFFFF"));
            binding.timeText.setTextColor(Color.parseColor("#FFFFFF"));
            binding.backButton.setImageResource(R.drawable.icon_back_white);
        } else {
            binding.maskView.setVisibility(View.GONE);
            binding.topBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
            binding.bottomBar.setBackgroundColor(Color.parseColor("#F5F5F5"));

            binding.dateText.setTextColor(Color.parseColor("#000000"));
            binding.timeText.setTextColor(Color.parseColor("#4E4E4E"));
            binding.backButton.setImageResource(R.drawable.nas_ic_public_back);
        }
    }

    public final void initInsetsListener() {
        // In AP mode both bars are padded by the system insets. Otherwise only the bottom bar's
        // padding is adjusted.
        getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
            if (ApModeChecker.isApMode()) {
                return applyTransparentInsets(insets);
            }
            return applyDefaultInsets(insets);
        });
    }

    public final WindowInsets applyTransparentInsets(WindowInsets insets) {
        LogUtils.logVerbose(TAG, "inset bottom is " + insets.getSystemWindowInsetBottom() + ", top is " + insets
                .getSystemWindowInsetTop());
        int bottomHeight = insets.getSystemWindowInsetBottom();
        int topHeight = insets.getSystemWindowInsetTop();

        binding.topBar.setPadding(0, topHeight, 0, 0);
        binding.bottomBar.setPadding(0, 0, 0, bottomHeight);

        return insets;
    }

    /**
     * The bottom bar is padded only when the bottom inset exactly equals navBarInset. Any other
     * value, such as 0, removes the padding. Null insets leave the padding as it is.
     */
    public final WindowInsets applyDefaultInsets(WindowInsets insets) {
        if (insets != null) {
            int bottomHeight = insets.getSystemWindowInsetBottom();
            if (bottomHeight == navBarInset) {
                binding.bottomBar.setPadding(0, 0, 0, navBarInset);
            } else {
                binding.bottomBar.setPadding(0, 0, 0, 0);
            }
        }
        return insets;
    }

    /**
     * "删除"的回调
     */
    static class DeleteConfirmCallback extends NasCommonDialog.OnClickResultCallback {
        private final RecycleFileShowActivity activity;

        DeleteConfirmCallback(final RecycleFileShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            // Reads the file at the activity's currentPosition when the user confirms, not when
            // the dialog was opened.
            activity.deleteFile((NasFile) getFileList().get(activity.currentPosition));
        }
    }

    /**
     * Only the confirm button leads to a delete, through DeleteConfirmCallback. Cancel does
     * nothing here.
     */
    private void showDeleteDialog(View view) {
        Resources res = getResources();
        StorageDialogUtil.showConfirmDialog(this,
                res.getString(R.string.recycle_bin_delete_title),
                res.getString(R.string.recycle_bin_delete_desc),
                R.string.nas_delete,
                getColor(R.color.nas_dialog_pos_button),
                R.string.nas_cancel,
                getColor(R.color.text_view_drawable_color),
                new DeleteConfirmCallback(this));
    }

    public final void toggleBars() {
        toggleBarsVisibility();
    }

    /**
     * The top bar's state decides, and both bars take the opposite state. INVISIBLE keeps their
     * layout, so the bar bounds used by the tap test stay valid while hidden.
     */
    public final void toggleBarsVisibility() {
        int visibility = binding.topBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;

        binding.topBar.setVisibility(visibility);
        binding.bottomBar.setVisibility(visibility);
    }

    /**
     * Every callback returns false, so the detector only observes touches and never consumes them.
     */
    public final void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                touchY = e.getY();
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap toggles the bars only between the top bar's bottom edge and the bottom
                // bar's top edge. For example, with edges at 200 and 1800, a tap at y 1000 toggles
                // them but y 150 does not.
                if (touchY < binding.bottomBar.getTop() && touchY > binding.topBar.getBottom()) {
                    toggleBars();
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event is fed to the detector first and its result is ignored, so swipes and button
        // clicks still reach the views.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The file is read before the background hop, so a page change during the lookup does not
     * change which file is handled. The lookup searches for a file already at the same original
     * path for the current user. If none is found, the file is restored; if one is found, this
     * file is deleted instead.
     */
    public final void restoreFile() {
        // Disabled while the operation runs. It is re-enabled in removeFileFromList or when the
        // operation fails.
        binding.restoreButton.setClickable(false);
        binding.restoreButton.setAlpha(0.29f);

        NasFile file = fileList.get(currentPosition);
        NasThreadUtil.runInBackground(() -> {
            NasFile originFile = NasModule.getInstance().getAppDatabase().getNasFileDao().getFileByOriginPath(
                    AccountManager.getInstance().getUserId(), file.originPath);
            NasThreadUtil.runOnMainThread(() -> {
                if (originFile == null) {
                    repository.markMediaDeleted(Collections.singletonList(file), 0)
                            .observe(this, summary -> {
                                // Only final summaries and error code 10 are handled. Error code 10
                                // shows the busy dialog, and a summary where every item failed
                                // shows a failure toast.
                                if (summary.isSuccess() || summary.isDeleteError()) {
                                    if (summary.getErrorDes() == TransferSummary.TRANSFER_ERROR_DES.
                                            ERROR_DELETE_ERROR_CODE_10) {
                                        LogUtils.logInfo(TAG, "restore error code 10");
                                        enableActionButtons();
                                        new MoveFileDialog(false,
                                                1).showBusyFailed(this);
                                    } else if (summary.totalCount == summary.failCount) {
                                        LogUtils.logInfo(TAG, "restore error.");
                                        enableActionButtons();
                                        NasToastUtil.show(R.string.restore_fail);
                                    } else {
                                        // Uses the restored file's own index in the list at
                                        // callback time.
                                        removeFileFromList(file, fileList.indexOf(file));
                                        EventBus.getInstance().post(EventId.PHOTO_RESTORE, Boolean.TRUE);
                                        NasToastUtil.show(R.string.restore_success);
                                    }
                                }
                            });
                } else {
                    LogUtils.logVerbose(TAG, "delete media");
                    deleteFile(file);
                }
            });
        });
    }

    /**
     * Re-enables both buttons, whichever one the finished operation had disabled.
     */
    private void enableActionButtons() {
        binding.restoreButton.setClickable(true);
        binding.restoreButton.setAlpha(1f);
        binding.deleteButton.setClickable(true);
        binding.deleteButton.setAlpha(1f);
    }

    /**
     * The position must be found before removal, which callers do by passing indexOf(file) as an
     * argument. The page finishes once the last file is removed.
     */
    public final void removeFileFromList(NasFile file, int position) {
        enableActionButtons();

        fileList.remove(file);
        adapter.notifyItemRemoved(position);

        if (fileList.isEmpty()) {
            finish();
        }
    }

    /**
     * Called from the delete dialog, and also from restoreFile when the original path is already
     * taken. The outcomes match restore: error code 10 shows the busy dialog, a summary where
     * every item failed shows a toast, and any other outcome removes the file.
     */
    public final void deleteFile(NasFile file) {
        binding.deleteButton.setClickable(false);
        binding.deleteButton.setAlpha(0.29f);

        // Result is observed with this activity as lifecycle owner. The delete button is
        // re-enabled through removeFileFromList or when the operation fails.
        repository.removeMedia(Collections.singletonList(file))
                .observe(this, transferSummary -> {
                    // Summaries that are neither a success nor a delete error are ignored, so only
                    // final results change the page.
                    if (transferSummary.isSuccess() || transferSummary.isDeleteError()) {
                        if (transferSummary.getErrorDes() == TransferSummary.TRANSFER_ERROR_DES
                                .ERROR_DELETE_ERROR_CODE_10) {
                            LogUtils.logInfo(TAG, "deleteMedia error code 10");
                            enableActionButtons();
                            new MoveFileDialog(
                                    false, 1).showBusyFailed(this);
                        } else if (transferSummary.totalCount == transferSummary.failCount) {
                            enableActionButtons();
                            NasToastUtil.show(R.string.nas_operate_failed);
                            LogUtils.logInfo(TAG, "deleteMedia error");
                        } else {
                            removeFileFromList(file, fileList.indexOf(file));
                            NasToastUtil.show(R.string.nas_operate_success);
                        }
                    }
                });
    }

    /**
     * Returns the list as a raw List, which is why callers cast its items to NasFile.
     */
    public static List getFileList() {
        return fileList;
    }
}
