/*
 * Shows the full, paged list for one result group of a search. launch packs the keyword, user id,
 * search scope and result key into the intent; SearchMediaFileActivity passes "files" or
 * "ocrFiles" as that key. onCreate reads the extras back and then calls setupViews, which builds a
 * four-column grid with section headers. It then calls observeData, which feeds paging data from
 * SearchDetailViewModel into the grid adapter. setupViews must run before observeData because the
 * observer submits to photoAdapter.
 */
package com.huawei.fttr.module.nas.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;

import unnamed.DensityUtil;
import androidx.annotation.Nullable;
import unnamed.PhotoGridAdapter;
import unnamed.SearchPhotoViewBinding;
import unnamed.SectionDecoration;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;

/**
 * 跳转之后的完整结果列表
 *
 */
public class SearchPhotoShowActivity extends BaseActivity {
    public static final String KEY_SEARCH_KEY = "searchKey";

    public static final String KEY_USER_ID = "userId";

    public static final String KEY_FILE_KEY = "fileKey";
    /**
     * 照片搜索跳转更多
     *
     * @param context   上下文案
     * @param keyword   搜索关键字
     * @param searchKey 结果类型的键
     */
    public static void launch(Context context, String keyword, int userId, int searchScale, String searchKey) {
        // The scope extra uses the literal key "searchScale", so onCreate must read it with
        // exactly the same string.
        Intent intent = new Intent(context, SearchPhotoShowActivity.class);
        intent.putExtra(KEY_SEARCH_KEY, keyword);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_FILE_KEY, searchKey);
        intent.putExtra("searchScale", searchScale);
        context.startActivity(intent);
    }

    public SearchPhotoViewBinding binding;
    public String searchKey;

    public int userId;

    public String fileKey;
    public PhotoGridAdapter photoAdapter;
    public int searchScale;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The ViewModel is scoped to this activity and survives configuration changes. Each PagingData
     * emission is submitted along with the activity's lifecycle, which ties loading to it.
     */
    private void observeData() {
        SearchDetailViewModel viewModel =
                new ViewModelProvider(this)
                        .get(SearchDetailViewModel.class);
        viewModel.loadSearchResults(userId, searchKey, searchScale, fileKey).observe(
                this,
                pagingData ->
                        photoAdapter.submitData(
                                getLifecycle(), pagingData));
    }

    private void setupViews() {
        binding.ivTopLeft.setOnClickListener(this::onBackClick);
        binding.ivTopTitle.setText(searchKey);
        photoAdapter = new PhotoGridAdapter(this, binding.searchPhotoList, true, false);
        GridLayoutMgr layoutManager = new GridLayoutMgr(this, 4);

        // Headers scroll with the list instead of sticking, ignore taps, and use dp and sp sizes
        // converted to pixels for the current screen.
        SectionDecoration decor =
                SectionDecoration.Builder.create(photoAdapter.getSelectionCallbacks())
                        .setSticky(false)
                        .setLeftMargin(DensityUtil.dp2px(10f))
                        .setHeaderHeight(DensityUtil.dp2px(36f))
                        .setDividerHeight(0)
                        .setTextSize(DensityUtil.sp2px(18f))
                        .setClickable(false)
                        .build();
        // The layout manager takes its span sizes from the decoration, so the grid's spans follow
        // the decoration's sections.
        layoutManager.setSpanSizeLookup(decor.getSpanLookup());
        binding.searchPhotoList.setLayoutManager(layoutManager);
        binding.searchPhotoList.addItemDecoration(decor);
        binding.searchPhotoList.setAdapter(photoAdapter);

        TabLayoutHelper.applyStyle(binding.ivTopTitle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        setContentView((binding = SearchPhotoViewBinding.inflate(LayoutInflater.from(this), null, false)).getRoot());
        searchKey = getIntent().getStringExtra(KEY_SEARCH_KEY);
        // userId and searchScale default to 0 when the extras are absent.
        userId = getIntent().getIntExtra(KEY_USER_ID, 0);
        fileKey = getIntent().getStringExtra(KEY_FILE_KEY);
        searchScale = getIntent().getIntExtra("searchScale", 0);
        setupViews();
        observeData();
    }
}
