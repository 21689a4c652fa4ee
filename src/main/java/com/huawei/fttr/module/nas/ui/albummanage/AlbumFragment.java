/*
 * Builds the album screen: a main album grid, a horizontal personal-album row, grouped AI albums,
 * and a baby-album section with a guide overlay that is shown until a stored flag marks it as
 * seen. onCreateView wires adapters, data sources, observers and pull-to-refresh in a fixed order.
 * After that, Room LiveData, the view model's album stream and EventBus events (delete, restore,
 * empty album) update the shared mList and the adapters. updateLayout recomputes orientation and
 * margins whenever album or AI data changes. Two Handlers end the refresh spinner and delay work;
 * they and the bus listeners are released when the fragment is destroyed.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.overlay.MaskOverlayView;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.search.SearchServiceModel;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.search.SearchMediaFileActivity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;
import com.huawei.fttr.module.nas.ui.share.SpecialAlbumsShowActivity;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.LogUtils;
import unnamed.PersonAlbumViewModel;
import unnamed.NasToastUtil;
import unnamed.NasThreadUtil;
import androidx.annotation.NonNull;
import unnamed.BabyAlbumPrefs;
import unnamed.ApModeChecker;
import unnamed.BaseStringUtils;
import unnamed.EventBus;
import unnamed.NasDialogUtil;
import androidx.annotation.Nullable;
import unnamed.AlbumDeleteResult;
import unnamed.AccountManager;
import unnamed.FragmentAlbumBinding;

/**
 * Several methods cast getActivity() to NasFileManageActivity without a check, so the fragment
 * only works when hosted by that activity.
 */
public class AlbumFragment extends Fragment {
    public static final String TAG = "AlbumFragment";

    /**
     * Message "what" that ends the pull-to-refresh animation; requestRefresh also passes this
     * value as the send delay, so the message fires 1000 ms later.
     */
    public static final int MSG_REFRESH_ALBUM_FINISH = 1000;

    /**
     * Debounce delay in milliseconds for AI album updates: emissions closer together than this
     * collapse into one refresh.
     */
    public static final int MSG_DELAY_REFRESH = 2000;

    /**
     * Converted to pixels in updateLayout; at a display density of 3.0 this gives 24 px of side
     * margin.
     */
    public static final int AI_ALBUM_MARGIN_DP = 8;

    /**
     * 删除相册的监听回调
     */
    public PropertyChangeListener mListener;

    /**
     * 照片恢复的监听回调
     */
    public PropertyChangeListener mCheckDBChangeListener;

    /**
     * 相册为空时刷新UI的监听
     */
    public PropertyChangeListener mRefreshUiListener;

    public FragmentAlbumBinding mBinding;

    public PersonalAlbumAdapter mAdapter;

    public PersonalAlbumAdapter mPersonalAlbumAdapter;

    public PersonAlbumViewModel mViewModel;

    public FragmentActivity mActivity;

    /**
     * One list instance is shared by both album adapters and is replaced wholesale by
     * observeAlbumData; the delete listener removes entries from it in place.
     */
    public List<AlbumEntity> mList = new ArrayList<>();

    public Handler mHandler;

    public Handler mDelayHandler;

    /**
     * Replaced on every Room emission; updateLayout reads it to decide between single- and
     * multi-column layout.
     */
    public List<AiAlbum> mAiAlbumList = new ArrayList<>();

    public AiAlbumAdapter mAiAlbumAdapter;

    public GridLayoutMgr mGridLayoutManager;

    public boolean isAlbumEmpty;

    /**
     * Inflated lazily the first time the guide overlay is shown, then reused; stays null if the
     * guide was already seen.
     */
    public View mEmptyView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        mBinding = FragmentAlbumBinding.inflate(inflater, container, false);
        // Order matters: adapters and the layout manager must exist before the observers in
        // setupContent call updateLayout, and initDataSources must set mViewModel before
        // observeAlbumData uses it.
        setupAdapters();
        initDataSources();
        setupContent();
        setupRefresh();
        return mBinding.getRoot();
    }

    /**
     * 解除监听
     */
    @Override
    public void onDestroy() {
        // Clears the shared disposable containers held by these singletons, which stops their
        // pending subscriptions.
        DbSyncController.getDisposables().clear();
        // 释放监听事件
        PersonAlbumViewModel.getDisposables().clear();
        super.onDestroy();
        // Removes the delayed gallery sync, the pending AI refresh and any queued refresh-finish
        // message so none run after destruction.
        releaseHandlers();
        // The EventBus listeners are lambdas that capture this fragment, so all three must be
        // unregistered (in onDestroyView and again here) or the bus keeps the fragment alive and
        // its callbacks would touch a destroyed binding.
        EventBus.getInstance().unregister(EventId.PHOTO_RESTORE, mCheckDBChangeListener);
        EventBus.getInstance().unregister(EventId.EMPTY_ALBUM, mRefreshUiListener);

        EventBus.getInstance().unregister(EventId.DELETE_ALBUM, mListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(EventId.PHOTO_RESTORE, mCheckDBChangeListener);
        EventBus.getInstance().unregister(EventId.EMPTY_ALBUM, mRefreshUiListener);
        EventBus.getInstance().unregister(EventId.DELETE_ALBUM, mListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面暂停时隐藏遮罩
        if (mEmptyView != null) {
            hideEmptyOverlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 未展示过宝宝相册引导时展示遮罩
        showEmptyOverlay();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setupContent() {
        observeAlbumData();
        setupListeners();
        observeAiAlbums();
        registerDeleteListener();
        // Fires after a photo restore; a true value forces both album adapters to rebind their
        // current items.
        mCheckDBChangeListener = event -> {
            if ((boolean) event.getNewValue()) {
                mAdapter.notifyDataSetChanged();
                mPersonalAlbumAdapter.notifyDataSetChanged();
                LogUtils.info(TAG, "album data notify successfully");
            }
        };
        EventBus.getInstance().register(EventId.PHOTO_RESTORE, mCheckDBChangeListener);
        // Stops the refresh spinner when the album set is reported empty, since no album emission
        // may arrive to end it; the work is posted to the UI thread because the event can arrive
        // on another thread.
        mRefreshUiListener = event -> {
            LogUtils.info(TAG, "album is empty");
            NasThreadUtil.runOnUiThread(() -> {
                mBinding.refreshLayout.finishRefresh();
            });
        };
        EventBus.getInstance().register(EventId.EMPTY_ALBUM, mRefreshUiListener);
        // Returning false lets the Handler fall through to its default handling after the refresh
        // is finished.
        mHandler = new Handler(msg -> {
            if (msg.what == MSG_REFRESH_ALBUM_FINISH) {
                mBinding.refreshLayout.finishRefresh();
            }
            return false;
        });
    }

    /**
     * 从 Room 观察当前用户的 AI 相册列表，并将分组结果更新到 UI。
     * <p>
     * Android Q 及以上且延迟 Handler 存在时，先移除上一次未执行的 {@code mRefreshAiAlbumTask}，
     * 再延迟 {@link #MSG_DELAY_REFRESH} ms 刷新；否则立即刷新。
     */
    public final void observeAiAlbums() {
        NasModule.getInstance().getAppDatabase().getAIAlbumEntityDao()
            .getAiAlbumByOwnerId(AccountManager.getInstance().getUserId())
            .observe(this.getViewLifecycleOwner(), aiAlbumEntities -> {
                // Stored before the refresh so that the delayed task and updateLayout both see the
                // latest list.
                mAiAlbumList = aiAlbumEntities;
                //相册数量更新时更新界面
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mDelayHandler != null) {
                    // Handler.hasCallbacks exists only from API 29, hence the version check;
                    // removing the queued task first makes rapid emissions restart the 2000 ms
                    // wait instead of stacking refreshes.
                    if (mDelayHandler.hasCallbacks(mRefreshAiAlbumTask)) {
                        mDelayHandler.removeCallbacks(mRefreshAiAlbumTask);
                    }
                    mDelayHandler.postDelayed(mRefreshAiAlbumTask, MSG_DELAY_REFRESH);
                } else {
                    // Taken on older devices, or once releaseHandlers has set mDelayHandler to
                    // null.
                    updateLayout();
                    mAiAlbumAdapter.setAlbumGroups(groupAiAlbums(mAiAlbumList));
                }
            });
    }

    /**
     * 延迟刷新相册
     */
    public Runnable mRefreshAiAlbumTask = () -> {
        // Posted to the UI thread because adapter and layout changes must happen there, whichever
        // thread runs the task.
        NasThreadUtil.runOnUiThread(() -> {
            LogUtils.info(TAG, "ai update");
            updateLayout();
            mAiAlbumAdapter.setAlbumGroups(groupAiAlbums(mAiAlbumList));
        });
    };

    /**
     * 按照 parentId 分组相册，跳过数量为 0 的相册
     *
     * @param aiAlbumEntities 相册列表
     * @return 分组后的相册列表
     */
    public final List<List<AiAlbum>> groupAiAlbums(List<AiAlbum> aiAlbumEntities) {
        // Both null and empty input produce an immutable empty list.
        if (aiAlbumEntities == null || aiAlbumEntities.isEmpty()) {
            return Collections.emptyList();
        }

        // 按 parentId 分组
        Map<Integer, List<AiAlbum>> albumGroups = new HashMap<>();
        // Example: A(parent 3, count 5), B(parent 3, count 0), C(parent 4, count 2) gives the
        // groups [A] and [C]; B is dropped for its zero count.
        for (AiAlbum album : aiAlbumEntities) {
            if (album.getCount() == 0) {
                continue;
            }
            int categoryId = album.getParentId();
            if (albumGroups.containsKey(categoryId)) {
                albumGroups.get(categoryId).add(album);
            } else {
                List<AiAlbum> categoryAlbums = new ArrayList<>();
                categoryAlbums.add(album);
                albumGroups.put(categoryId, categoryAlbums);
            }
        }

        // Albums keep their input order inside a group, but the order of the groups follows
        // HashMap iteration, not the order in which the parent ids first appear.
        return new ArrayList<>(albumGroups.values());

    }

    /**
     * 释放 Handler 及其挂起的消息/回调，防止内存泄漏
     */
    public final void releaseHandlers() {
        if (mHandler != null) {
            // Passing null removes every pending message and callback posted to this handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler = null;
        }
    }

    public final void setupListeners() {
        // 关闭宝宝相册空界面
        mBinding.babyAlbumEmptyClose.setOnClickListener(view -> {
            BabyAlbumPrefs.setBabyEmptyStateHidden(true);
            mBinding.babyAlbumEmptyLayout.setVisibility(View.GONE);
        });

        // 监听相册列表变化
        NasModule.getInstance().getAppDatabase().getAlbumEntityDao().getNonSharedAlbumsByType(1).observe(getViewLifecycleOwner(), aBooleans -> {
            mBinding.babyAlbumLayout.setVisibility(aBooleans.isEmpty() ? View.GONE : View.VISIBLE);

            // 列表为空且未关闭空界面时，展示宝宝相册空界面
            boolean isEmptyOverlayVisible =
                aBooleans.isEmpty() && !BabyAlbumPrefs.isBabyEmptyStateHidden();
            mBinding.babyAlbumEmptyLayout.setVisibility(isEmptyOverlayVisible ? View.VISIBLE : View.GONE);
            if (!isEmptyOverlayVisible) {
                // 不展示空界面时，标记引导已展示
                BabyAlbumPrefs.setBabyAlbumGuideShown(true);
            }

            ((NasFileManageActivity) getActivity()).refreshP6Visibility();
        });

        // 添加相册的点击事件
        mBinding.addBabyAlbum.setOnClickListener(view -> {
            // Opens album creation with type 1, unlike jumpToAddAlbum, which passes 0.
            AddAlbumActivity.start(getContext(), 1);
        });
    }

    public final void setupAdapters() {
        // Album clicks go through openAlbum; the same mList instance is later shared with
        // mPersonalAlbumAdapter.
        mAdapter = new PersonalAlbumAdapter(getActivity(), mList, this::openAlbum);
        mAiAlbumAdapter = new AiAlbumAdapter(getActivity());
        mAiAlbumAdapter.setItemClickListener(this::openAiAlbum);
        mAiAlbumAdapter.setHeadClickListener(albumList -> AlbumsGroupShowActivity.startForAiAlbums(getContext(),
            albumList));

        // Isolated view types keep the wrapped adapter's view-type ids separate from any other
        // adapter added to the ConcatAdapter.
        ConcatAdapter concatAdapter = new ConcatAdapter(
            new ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build(), new RecyclerView.Adapter[]{
            mAdapter}
        );
        // 宝宝话相册和常规相册布局
        mGridLayoutManager = new GridLayoutMgr(getContext(), 2);
        // Starts vertical; updateLayout later switches this to horizontal when AI or personal
        // albums exist.
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.albumList.setItemAnimator(null);
        mBinding.albumList.setLayoutManager(mGridLayoutManager);
        mBinding.albumList.setAdapter(concatAdapter);

        // AI 相册 布局
        GridLayoutMgr aiAlbumLayoutManager = new GridLayoutMgr(getContext(),
            1);
        mBinding.aiAlbumList.setAdapter(mAiAlbumAdapter);
        mBinding.aiAlbumList.setItemAnimator(null);
        mBinding.aiAlbumList.setLayoutManager(aiAlbumLayoutManager);

        mBinding.searchBar.setVisibility(View.VISIBLE);
        mBinding.allAlbumsEntry.setOnClickListener(view -> {
            // Passes the main adapter's current list with group type 0; the personal entry below
            // passes type 1.
            AlbumsGroupShowActivity.startForAlbums(getContext(), mAdapter.getAlbumList(), 0);
        });

        initPersonalAlbumList();
    }

    public final void initPersonalAlbumList() {
        // Second adapter over the same mList, marked as album type 1 and told that other albums
        // exist, for the horizontal row.
        mPersonalAlbumAdapter = new PersonalAlbumAdapter(getActivity(), mList, this::openAlbum);
        mPersonalAlbumAdapter.setAlbumType(1);
        mPersonalAlbumAdapter.setHasOtherAlbum(true);

        ConcatAdapter concatAdapter = new ConcatAdapter(
            new ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build(),
            new RecyclerView.Adapter[]{ mPersonalAlbumAdapter });

        // 横向列表布局，设置数据适配器
        GridLayoutMgr layoutManager = new GridLayoutMgr(getContext(),
                1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.personalAlbumList.setItemAnimator(null);
        mBinding.personalAlbumList.setLayoutManager(layoutManager);
        mBinding.personalAlbumList.setAdapter(concatAdapter);
        // 纯人物相册跳转
        mBinding.personalAlbumsEntry.setOnClickListener(view -> {
            AlbumsGroupShowActivity.startForAlbums(getContext(), mPersonalAlbumAdapter.getAlbumList(), 1);
        });
    }

    public final void initDataSources() {
        mViewModel = PersonAlbumViewModel.getInstance();
        // 定时更新
        mDelayHandler = new Handler();
        // Runs the gallery sync once, 10 s after the view is created; releaseHandlers cancels it
        // if the fragment is destroyed first.
        mDelayHandler.postDelayed(() -> {
            SearchServiceModel.getInstance().syncGalleries();
        }, 10000); // 延迟10秒
    }

    /**
     * 开启相册删除监听
     */
    public final void registerDeleteListener() {
        // Only successful results change anything; a failed deletion is ignored.
        mListener = event -> {
            NasThreadUtil.runOnUiThread(() -> {
                AlbumDeleteResult result = (AlbumDeleteResult) event.getNewValue();
                if (result.isSuccess()) {
                    Iterator<AlbumEntity> iterator = mList.iterator();
                    while (iterator.hasNext()) {
                        // Removes just the first entry with a matching id, then gives the same
                        // list to both adapters.
                        if (iterator.next().getAlbumId() == result.getAlbumId()) {
                            iterator.remove();
                            break;
                        }
                    }
                    mAdapter.setAlbumList(mList);
                    mPersonalAlbumAdapter.setAlbumList(mList);
                    // 如果是批量删除需要发送dialog
                    if (1 == result.getDeleteType()) {
                        NasDialogUtil.showBatchOperationDialog(getActivity(), false);
                    } else {
                        NasToastUtil.show(R.string.delete_album_success);
                    }
                    return;
                }
            });
        };
        EventBus.getInstance().register(EventId.DELETE_ALBUM, mListener);
    }

    public final void observeAlbumData() {
        mViewModel.observeAlbums(this.getViewLifecycleOwner(), list -> {
            // Any emission ends a running pull-to-refresh, so the spinner stops as soon as fresh
            // data arrives.
            mBinding.refreshLayout.finishRefresh();
            mBinding.albumContainer.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            isAlbumEmpty = list.isEmpty();
            if (getActivity() != null) {
                ((NasFileManageActivity) getActivity()).onDataChanged(1,
                    isAlbumEmpty, false);
            }
            LogUtils.info(TAG, "initObserver getAlbumData:" + list.size());
            // With an unchanged count the adapter takes the refreshAlbums path, and with a changed
            // count setAlbumList; mList is replaced by the new list in both cases.
            if (mList.size() == list.size()) {
                mList = list;
                mAdapter.refreshAlbums(list);
            } else {
                mList = list;
                mAdapter.setAlbumList(list);
            }
            mPersonalAlbumAdapter.setAlbumList(mList);
            // Runs after the personal adapter is updated, because updateLayout reads that
            // adapter's list size.
            updateLayout();
        });
    }

    public final void requestRefresh() {
        // 更新本地相册数据
        DbSyncController.getInstance().updateDate();
        SearchServiceModel.getInstance().syncGalleries();

        // 延迟标记相册下拉刷新结束
        Message msg = new Message();
        msg.what = MSG_REFRESH_ALBUM_FINISH;
        // After releaseHandlers, mHandler is null and no finish message is sent.
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, MSG_REFRESH_ALBUM_FINISH);
        }
    }

    public final void setupRefresh() {
        mBinding.searchBar.setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed("fttrbox_search_click");
            // Records the search click for usage reporting before launching the search screen.
            SearchMediaFileActivity.launch(getContext(), true, 1);
        });
        // 刷新相册列表
        NasHeaderView header = new NasHeaderView(mActivity);
        mBinding.refreshLayout.setHeaderView(header);
        // Pull-to-refresh triggers requestRefresh; TAG is passed along as the listener key.
        mBinding.refreshLayout.setOnRefreshListener(TAG, this::requestRefresh);
    }

    public boolean isAlbumEmpty() {
        return isAlbumEmpty;
    }

    public final void openAlbum(AlbumEntity album) {
        // A null album or an empty adapter list routes the click to album creation instead of
        // opening an album.
        if (album == null || mAdapter.getAlbumList().isEmpty()) {
            // 跳转到新建相册界面
            jumpToAddAlbum();
            return;
        }
        // Click reporting happens only when ApModeChecker reports AP mode.
        if (ApModeChecker.isApMode()) {
            reportAlbumClick(album.getAlbumName());
        }
        // Special albums are matched by localized display name, so the album name must equal one
        // of these strings in the current locale.
        List<String> specialAlbumTypes = Arrays.asList(getString(R.string.all_photo), getString(R.string.my_favor),
            getString(R.string.nas_video));

        // 全部照片，我的收藏，视频
        Intent intent;
        // Both conditions are required: an album with id 0 whose name matches none of the three
        // strings still opens in AlbumShowActivity.
        if (album.getAlbumId() == 0 && specialAlbumTypes.contains(album.getAlbumName())) {
            intent = new Intent(getActivity(), SpecialAlbumsShowActivity.class);
        } else {
            intent = new Intent(getActivity(), AlbumShowActivity.class);
        }
        intent.putExtra("albumEntity", album);

        mActivity.startActivity(intent);
    }

    /**
     * 打开AI智能相册
     *
     * @param album AI智能相册
     */
    public final void openAiAlbum(AiAlbum album) {
        if (album == null) {
            LogUtils.warn(TAG, "Show album, but it is null.");
            return;
        }
        LogUtils.info(TAG, "jumpToAiAlbumShow aiAlbum:" + album);
        Intent intent;
        // Parent id 2 opens in AlbumShowActivity; every other parent id opens in
        // SpecialAlbumsShowActivity.
        if (album.getParentId() == 2) {
            intent = new Intent(getActivity(), AlbumShowActivity.class);
        } else {
            intent = new Intent(getActivity(), SpecialAlbumsShowActivity.class);
        }

        intent.putExtra("ai_album", album);

        mActivity.startActivity(intent);
    }

    /**
     * 处理相册点击埋点上报
     *
     * @param albumName 相册名称
     */
    public final void reportAlbumClick(String albumName) {
        // Names that match none of the three strings send no report.
        if (BaseStringUtils.safeEquals(albumName, getString(R.string.all_photo))) {
            NasUsedReportModel.recordNasUsed("fttrbox_allphoto_click");
        } else if (BaseStringUtils.safeEquals(albumName, getString(R.string.my_favor))) {
            NasUsedReportModel.recordNasUsed("fttrbox_mycollection_click");
        } else if (BaseStringUtils.safeEquals(albumName, getString(R.string.nas_video))) {
            NasUsedReportModel.recordNasUsed("fttrbox_video_click");
        }
    }

    // 跳转到新建相册界面
    public final void jumpToAddAlbum() {
        // Opens album creation with type 0; the baby-album add button passes 1.
        AddAlbumActivity.start(mActivity, 0);
    }

    /**
     * 宝宝话相册引导未展示过时展示遮罩
     */
    public final void showEmptyOverlay() {
        // 遮罩已展示过则不再展示
        if (BabyAlbumPrefs.isBabyAlbumGuideShown()) {
            return;
        } else {
            ((NasFileManageActivity) getActivity()).setShowingGuide(true);
        }

        // 展示宝宝话空相册界面
        boolean hasView = false;
        if (mEmptyView == null) {
            // The first call adds the overlay to the activity's content on top of everything;
            // later calls only make the existing view visible again.
            mEmptyView = getLayoutInflater().inflate(R.layout.baby_album_empty, null);
            mActivity.addContentView(
                mEmptyView,
                new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            hasView = true;
        }
        // 保存一个引用供内部类使用
        final boolean hasEmptyView = hasView;
        final View topBar = ((NasFileManageActivity) getActivity()).getTopBarView();

        topBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener inside the callback makes it run for a single layout pass,
                // after the highlighted view has been measured.
                topBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取 viewToHighLight 在屏幕中的位置
                final int INT_VALUE_2 = 2;
                View viewToHighLight = mBinding.babyAlbumEmptyLayout;
                int[] location = new int[INT_VALUE_2];
                viewToHighLight.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                int width = viewToHighLight.getWidth();
                int height = viewToHighLight.getHeight();

                MaskOverlayView mask = mEmptyView.findViewById(R.id.empty_mask_overly);
                // Example: a view at (40, 500) sized 300x200 gives the hole (40, 400, 340, 600),
                // with both vertical edges shifted up by 100.
                mask.setHole(left, top - 100, left + width, top + height - 100);
                // Padding is adjusted only for a freshly inflated view, because a reused view
                // already has the added padding and would be pushed further down each time.
                if (!hasEmptyView) {
                    // 调整提示文字位置
                    LinearLayout mTextLayout = mEmptyView.findViewById(R.id.ll_baby_album_empty_mask);
                    int paddingLeft = mTextLayout.getPaddingLeft();
                    int paddingTop = mTextLayout.getPaddingTop();
                    int paddingRight = mTextLayout.getPaddingRight();
                    int paddingBottom = mTextLayout.getPaddingBottom();
                    mEmptyView.findViewById(R.id.ll_baby_album_empty_mask)
                        .setPadding(paddingLeft, paddingTop + top + height - 100, paddingRight,
                            paddingBottom);
                }
            }
        });

        setupEmptyOverlayClicks();
        // Marked as shown right after display, so the overlay appears at most once unless the
        // stored flag is reset.
        BabyAlbumPrefs.setBabyAlbumGuideShown(true);

        // 刷新p6蒙版页面的显示
        ((NasFileManageActivity) getActivity()).refreshP6Visibility();
    }

    public final void hideEmptyOverlay() {
        ((NasFileManageActivity) getActivity()).setShowingGuide(false);
        // Requires mEmptyView to exist; onPause checks this before calling, but the click handlers
        // can only fire once the view exists.
        mEmptyView.setVisibility(View.GONE);
    }

    public final void setupEmptyOverlayClicks() {
        mEmptyView.findViewById(R.id.tv_baby_i_known).setOnClickListener(v -> {
            hideEmptyOverlay();
        });

        // A tap anywhere on the overlay dismisses it, not only the confirm button.
        mEmptyView.setOnClickListener(v -> {
            hideEmptyOverlay();
        });
    }

    public NasRefreshLayout getRefreshLayout() {
        // Valid only between onCreateView and view destruction, while mBinding is set.
        return mBinding.refreshLayout;
    }

    public void onAddAlbumClick() {
        // Records the add click for usage reporting before opening album creation with type 0.
        NasUsedReportModel.recordNasUsed("album_fttrbox_add_click");
        jumpToAddAlbum();
    }

    /**
     * 根据数据变化，选择展示单或者双列布局
     */
    public final void updateLayout() {
        // Single column only when there are no AI albums and no personal albums; any of either
        // switches the main list to a horizontal layout.
        boolean isSingleColumn = mAiAlbumList.isEmpty() && mPersonalAlbumAdapter.getAlbumList().isEmpty();
        mAdapter.setHasOtherAlbum(!isSingleColumn);
        // 更新布局管理器
        mGridLayoutManager.setOrientation(
            isSingleColumn ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        // 左右间距8dp
        int AI_ALBUM_MARGIN = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            AlbumFragment.AI_ALBUM_MARGIN_DP, getResources().getDisplayMetrics());

        ViewGroup.MarginLayoutParams albumCommonLayoutParams =
            (ViewGroup.MarginLayoutParams) mBinding.albumList.getLayoutParams();
        // 单列布局左右各有8dp的间距，否则只有左边距
        if (isSingleColumn) {
            // Single column: margins on both sides. Horizontal list: left margin only, so items
            // can scroll off the right edge.
            albumCommonLayoutParams.setMargins(AI_ALBUM_MARGIN, 0, AI_ALBUM_MARGIN, 0);
        } else {
            albumCommonLayoutParams.setMargins(AI_ALBUM_MARGIN, 0, 0, 0);
        }
        mBinding.albumList.setLayoutParams(albumCommonLayoutParams);

        ViewGroup.MarginLayoutParams albumPersonalLayoutParams =
            (ViewGroup.MarginLayoutParams) mBinding.personalAlbumList.getLayoutParams();
        // 个人相册数量大于1时只设置左边距，数量为1时将右边界间距改为8dp
        if (!mPersonalAlbumAdapter.getAlbumList().isEmpty()) {
            if (mPersonalAlbumAdapter.getAlbumList().size() > 1) {
                albumPersonalLayoutParams.setMargins(AI_ALBUM_MARGIN, 0, 0, 0);
            } else {
                albumPersonalLayoutParams.setMargins(AI_ALBUM_MARGIN, 0, AI_ALBUM_MARGIN, 0);
            }
            mBinding.personalAlbumList.setLayoutParams(albumPersonalLayoutParams);
        }
    }
}
