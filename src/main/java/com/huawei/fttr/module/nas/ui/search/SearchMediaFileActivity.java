/*
 * Search screen for either files or photos. onCreate reads the photo flag, scope and parent folder
 * from the intent, then calls setupViews, loadHistory and bindListeners in that order; the order
 * matters because bindListeners attaches listeners to adapters that setupViews creates. A keyboard
 * search or a history tap goes through performSearch, which records the keyword. In photo mode it
 * then starts the callback-based searchPhotos alongside the LiveData-based dispatchSearch; in file
 * mode it runs a FileManageModel search and filters the results. The two photo paths share the
 * noResult and searchFinished flags, and the empty layout appears only once both of them say there
 * is nothing to show.
 */
package com.huawei.fttr.module.nas.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.flowlayout.CustomFlowLayout;
import com.huawei.fttr.module.nas.NasUtil.flowlayout.TagFlowAdapter;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.SearchResultEntity;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.search.SearchServiceModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.filemanage.FileLevel2Activity;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AccountManager;
import unnamed.StorageDialogUtil;
import unnamed.FileViewUtil;
import unnamed.NasKeyboardUtil;
import unnamed.NasCommonDialog;
import androidx.annotation.Nullable;
import unnamed.PreferenceStore;
import unnamed.SearchHistory;
import unnamed.SearchMediaFileBinding;
import unnamed.StatusBarUtil;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;
import unnamed.NasToastUtil;
import unnamed.FileNameVerificationUtil;

/**
 * 照片本地搜索界面
 *
 */
public class SearchMediaFileActivity extends BaseActivity {
    public static final String TAG = "SearchMediaFileActivity";

    /**
     * Limit handed to truncateToByteLimit on every change to the input text.
     */
    public static final int MAX_INPUT_LENGTH = 128;

    /**
     * Intent extra keys: launch and launchWithParent write them, and onCreate reads them back.
     */
    public static final String KEY_SEARCH_PHOTO = "searchPhoto";

    public static final String KEY_SEARCH_SCALE = "searchScale";

    public static final String KEY_PARENT_ID = "parentId";

    /**
     * Column counts for the result grid: four in photo mode, one in file mode.
     */
    public static final int GRID_SPAN_PHOTO = 4;

    public static final int GRID_SPAN_LIST = 1;

    public static final int GRID_SPAN_DEFAULT = 1;

    /**
     * History limits passed to the flow adapter's setMaxCount. onExpandClick toggles between these
     * two values, and the expand control is shown only when the history has more than
     * COLLAPSED_ROW_LIMIT entries.
     */
    public static final int COLLAPSED_ROW_LIMIT = 5;

    public static final int EXPANDED_ROW_LIMIT = 15;

    /**
     * 分享的类型
     */
    public int shareMode;
    
    /**
     * Set to true only when the searchPhotos callback reports that there is no result list; reset
     * at the start of every searchPhotos call.
     */
    public boolean searchFinished = false;

    /**
     * Set to true when a count observer reports zero and reset in dispatchSearch; showEmptyState
     * requires both this flag and searchFinished.
     */
    public boolean noResult = false;

    public SearchMediaFileBinding binding;
    /**
     * 是否是搜索照片
     */
    public boolean searchPhoto;

    /**
     * 搜索的父目录id
     */
    public long parentId;

    /**
     * 搜索关键字
     */
    public String keyword;

    /**
     * 搜索范围
     */
    public int searchScale;

    /**
     * In-memory copy of the stored history for the current mode; history tag-click positions index
     * into this list.
     */
    public List<String> searchHistory;

    public TagFlowAdapter<String> historyAdapter;

    /**
     * 列表搜索结果适配器
     */
    public SearchResultAdapter resultAdapter;

    /**
     * 图片搜索结果适配器
     */
    public ImgLocalSearchAdapter imageAdapter;

    /**
     * Hides the soft keyboard before finishing so it is dismissed together with the screen.
     */
    private void onBackClick(View view) {
        NasKeyboardUtil.hideKeyboard(binding.searchInput);
        finish();
    }

    /**
     * Builds both result lists and configures the input box. resultAdapter gets type 0 in photo
     * mode and 2 otherwise, while imageAdapter always gets 0. This must run before bindListeners,
     * which registers click listeners on both adapters.
     */
    public final void setupViews(List<String> adviceList) {
        setupSearchInput();
        GridLayoutMgr layoutManager = new GridLayoutMgr(this, searchPhoto ? GRID_SPAN_PHOTO : GRID_SPAN_LIST);
        resultAdapter = new SearchResultAdapter(this, searchPhoto ? 0 : 2);
        binding.resultList.setLayoutManager(layoutManager);
        binding.resultList.setAdapter(resultAdapter);

        if (searchPhoto){
            binding.photoSearchLayout.setVisibility(View.VISIBLE);
        } else {
            binding.photoSearchLayout.setVisibility(View.GONE);
        }

        GridLayoutMgr layoutManager2 = new GridLayoutMgr(this, 1);
        // shareMode is 1 only when searchScale is 2. It makes imageAdapter run in share mode and
        // is also passed to FileManageModel.searchFile in file mode.
        shareMode = searchScale == 2 ? 1 : 0;
        imageAdapter = new ImgLocalSearchAdapter(this, 0, shareMode == 1);
        binding.imageResultList.setLayoutManager(layoutManager2);
        binding.imageResultList.setAdapter(imageAdapter);

        if (searchPhoto){
            // Rotates the input hint through adviceList across launches. For example, with three
            // advices and a stored index of 2, the third advice is shown and 0 is stored for next
            // time. With no advices, the stored index is written back unchanged.
            int index = PreferenceStore.getInstance().getInt("currentIndex");
            if (adviceList != null && adviceList.size() != 0){
                binding.searchInput.setHint(getString(R.string.ai_search_tip_prefix) + adviceList.get(index));
                index++;
                index = index % adviceList.size();
            }
            PreferenceStore.getInstance().putInt("currentIndex", index);
        }

        // Focuses the input and raises the keyboard so the user can type straight away.
        binding.searchInput.requestFocus();
        NasKeyboardUtil.showKeyboard(binding.searchInput);

        binding.historyExpandLayout.setOnClickListener(this::onExpandClick);
    }

    /**
     * Reads the stored history for the current mode and hides the whole history block when there
     * is none. The flow adapter is still built in every case, because refreshHistory, the expand
     * toggle and the clear dialog all call historyAdapter.
     */
    private void loadHistory() {
        searchHistory = SearchHistory.getInstance().getHistory(searchPhoto);
        if (searchHistory != null && !searchHistory.isEmpty()) {
            binding.historyExpandLayout.setVisibility(
                    searchHistory.size() > COLLAPSED_ROW_LIMIT ? View.VISIBLE : View.GONE);
        } else {
            binding.historyLayout.setVisibility(View.GONE);
        }
        setupHistoryFlow();
    }

    /**
     * Builds a flow adapter over searchHistory that inflates one TextView per entry and displays
     * the entry text.
     */
    public final void setupHistoryFlow() {
        historyAdapter =
                new TagFlowAdapter<String>(searchHistory) {
                    @Override
                    public View getView(
                            CustomFlowLayout parent, int position, String tag) {
                        TextView textView =
                                (TextView)
                                        LayoutInflater.from(parent.getContext())
                                                .inflate(
                                                        R.layout.history_record_item_view,
                                                        parent,
                                                        false);
                        textView.setText(tag);
                        return textView;
                    }
                };
        binding.historyFlowLayout.setAdapter(historyAdapter);
    }

    /**
     * Opens the full result screen for the OCR hits of the current keyword field; the "ocrFiles"
     * key matches the map key that searchPhotos reads.
     */
    private void onOcrClick(View view) {
        SearchPhotoShowActivity.launch(this, keyword, AccountManager.getInstance().getUserId(), searchScale, "ocrFiles");
    }

    /**
     * With false, only the history block is hidden, which is how performSearch uses it. With true,
     * the history is reloaded; if it has entries, it is shown and pushed into historyAdapter.
     * Every result and empty layout is then hidden so the screen returns to its pre-search look.
     * An empty history leaves the history block's visibility as it was.
     */
    public final void refreshHistory(boolean isShowHistory) {
        if (!isShowHistory) {
            binding.historyLayout.setVisibility(View.GONE);
            return;
        }
        searchHistory = SearchHistory.getInstance().getHistory(searchPhoto);
        if (!searchHistory.isEmpty()) {
            binding.historyLayout.setVisibility(View.VISIBLE);
            binding.historyExpandLayout.setVisibility(
                    searchHistory.size() > COLLAPSED_ROW_LIMIT ? View.VISIBLE : View.GONE);
            historyAdapter.setData(searchHistory);
        }
        binding.emptyLayout.setVisibility(View.GONE);
        binding.resultLayout.setVisibility(View.GONE);
        binding.ocrResultLayout.setVisibility(View.GONE);
        binding.imageResultLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        // A tapped tag fills the input, moves the cursor to the end, becomes the keyword and is
        // searched at once. setText also fires the TextWatcher, which sees non-empty text and so
        // leaves the result views alone.
        binding.historyFlowLayout.setOnTagClickListener(
                (view, position, parent) -> {
                    String history = searchHistory.get(position);
                    binding.searchInput.setText(history);
                    binding.searchInput.setSelection(history.length());
                    keyword = history;
                    performSearch(history);
                });
        binding.clearHistoryButton.setOnClickListener(this::onClearHistoryClick);
        // In photo mode, a tap opens the media viewer at that position over the whole list. In
        // file mode, folders open in the level-2 folder screen, while files are downloaded or
        // opened and the adapter's keyword is then cleared.
        resultAdapter.setOnItemClickListener(
                (position, data, searchType) -> {
                    if (searchPhoto) {
                        MediaFileShowActivity.start(this, position, true, data);
                    } else {
                        FileInfo fileInfo = data.get(position);
                        if (fileInfo.isFolder()) {
                            FileLevel2Activity.start(this, fileInfo, fileInfo.isPublicFile(), false);
                        } else {
                            FileManageUtil.downloadOrOpenFile(this, fileInfo, false);
                            resultAdapter.clearKeyword();
                        }
                    }
                });
        // Image hits always open in the media viewer, and the highlight keyword is cleared after
        // the viewer is launched.
        imageAdapter.setOnItemClickListener(
                (position, data, searchType) -> {
                    MediaFileShowActivity.start(this, position, true, data);
                    imageAdapter.clearKeyword();
                });
        binding.moreFilesButton.setOnClickListener(this::onFilesClick);
        binding.ocrResultLayout.setOnClickListener(this::onOcrClick);
    }

    /**
     * Acts only after the user confirms. Both the stored history for this mode and the in-memory
     * list are cleared so that the store and the adapter agree, and then the history block is
     * hidden.
     */
    private void onClearHistoryClick(View view) {
        StorageDialogUtil.showConfirmDialog(
                this,
                getString(R.string.notice_des),
                getString(R.string.clear_search_history_tip),
                new NasCommonDialog.OnClickResultCallback() {
                    @Override
                    public void onConfirm() {
                        SearchHistory.getInstance()
                                .clearHistory(searchPhoto);
                        searchHistory.clear();
                        historyAdapter.notifyDataChanged();
                        binding.historyLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Only photo mode has a full "files" result screen; in file mode this button does nothing.
     */
    private void onFilesClick(View view) {
        if (!searchPhoto) {
            return;
        }
        SearchPhotoShowActivity.launch(this, keyword, AccountManager.getInstance().getUserId(), searchScale, "files");
    }

    /**
     * Toggles the history limit between 5 and 15 and flips the arrow icon. Any limit other than 5
     * collapses back to 5.
     */
    private void onExpandClick(View view) {
        if (historyAdapter.getMaxCount() == COLLAPSED_ROW_LIMIT) {
            binding.historyExpandArrow.setImageDrawable(getDrawable(R.drawable.nas_ic_arrow_up));
            historyAdapter.setMaxCount(EXPANDED_ROW_LIMIT);
            historyAdapter.notifyDataChanged();
        } else {
            binding.historyExpandArrow.setImageDrawable(getDrawable(R.drawable.nas_ic_arrow_down));
            historyAdapter.setMaxCount(COLLAPSED_ROW_LIMIT);
            historyAdapter.notifyDataChanged();
        }
    }

    /**
     * Resets both adapters' highlight keywords when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imageAdapter.clearKeyword();
        resultAdapter.clearKeyword();
    }

    /**
     * The advice strings are read first because setupViews uses them for the hint. The binding
     * must be inflated and the extras read before setupViews, which branches on searchPhoto and
     * searchScale. parentId defaults to 0 when the screen is started through launch.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<String> adviceList = Arrays.asList(getResources().getStringArray(R.array.advices));
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        setContentView((binding = SearchMediaFileBinding.inflate(LayoutInflater.from(this), null, false)).getRoot());
        searchPhoto = getIntent().getBooleanExtra(KEY_SEARCH_PHOTO, false);
        searchScale = getIntent().getIntExtra(KEY_SEARCH_SCALE, 0);
        parentId = getIntent().getLongExtra(KEY_PARENT_ID, 0L);
        setupViews(adviceList);
        loadHistory();
        bindListeners();
    }


    /**
     * 展示搜索到的ocr结果
     *
     * @param searchKeyResultEntity 搜索结果
     */
    public final void showOcrResult(SearchResultEntity searchKeyResultEntity) {
        // An empty page list returns without touching the OCR card's visibility.
        if (searchKeyResultEntity.getPageFileList().isEmpty()) {
            return;
        }

        binding.ocrResultLayout.setVisibility(View.VISIBLE);
        // The card shows the entity's total hit count, the current keyword field and a thumbnail
        // of only the first file.
        binding.ocrCount.setText(String.valueOf(searchKeyResultEntity.getAllSearchCount()));
        binding.ocrKeyword.setText(keyword);
        NasFile nasFile = searchKeyResultEntity.getPageFileList().get(0);

        ThumbnailLoadUtil.loadThumbnail(this, binding.ocrThumbnail, nasFile);
    }

    public final void showEmptyState() {
        // should return empty only when all the requests have returned and there are no search results.
        if (noResult && this.searchFinished) {
            // Also hides the image result title so that no earlier count stays on screen.
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.imageResultTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the result of either LiveData count query. Zero sets noResult, hides the image block
     * and tries the empty state, which still waits for searchFinished. A non-zero count fills the
     * title with the keyword and the count and highlights the keyword.
     */
    public final void showResultCount(String input, Integer integer) {
        if (integer == 0) {
            noResult = true;
            binding.imageResultLayout.setVisibility(View.GONE);
            showEmptyState();
        } else {
            // 根据搜索结果的数量更新布局
            updateImageScroll(imageAdapter.getItemCount());
            binding.imageResultLayout.setVisibility(View.VISIBLE);
            String fmt = formatPhotoTitle(input, integer);
            binding.imageResultTitle.setText(FileViewUtil.highlightKeyword(fmt, input));
        }
    }

    /**
     * Resets noResult, sets the highlight keyword, then picks a query from the user's stored
     * "currentType". Values 0 and 1 search owned files and 3 searches shared files. Any other
     * value starts no query, so noResult stays false and this path never shows the empty state.
     */
    public final void dispatchSearch(String input) {
        noResult = false;
        imageAdapter.setKeyword(input);
        int searchMode = PreferenceStore.getUserInstance().getInt("currentType");
        switch (searchMode) {
            case 0:
            case 1:
                search(input);
                break;
            case 3:
                searchAi(input);
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Starts two independent queries for the current user: a count that drives the title and the
     * empty state, and a list that fills imageAdapter. Both observers are tied to this activity's
     * lifecycle.
     */
    public final void search(final String input) {
        SearchServiceModel.getInstance()
                .countOwnedFiles(input, AccountManager.getInstance().getUserId())
                .observe(this, integer -> showResultCount(input, integer));

        SearchServiceModel.getInstance()
                .searchOwnedFiles(input, AccountManager.getInstance().getUserId())
                .observe(this, this::showImageResults);
    }

    /**
     * Saves the keyword in this mode's history and hides the history block, then starts the
     * search. In photo mode, both searchPhotos and dispatchSearch run. In file mode, searchFile's
     * list is filtered before it is counted, so the count shown excludes the removed entries.
     */
    public final void performSearch(String keyword) {
        SearchHistory.getInstance().addKeyword(keyword, searchPhoto);
        refreshHistory(false);
        if (searchPhoto) {
            searchPhotos(keyword);
            dispatchSearch(keyword);
        } else {
            resultAdapter.setKeyword(keyword);

            FileManageModel.getInstance()
                    .searchFile(keyword, 0, shareMode, parentId, list -> {
                        List<FileInfo> dataList = filterFiles(list);
                        showFileSearchResult(keyword, dataList.size(), dataList);
                    });
        }
    }

    /**
     * Clears searchFinished, hides the empty view and shows an animated loading indicator before
     * running the scoped search. The callback switches to the main thread before it touches any
     * views.
     */
    public final void searchPhotos(String keyword) {
        searchFinished = false;
        binding.emptyLayout.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.VISIBLE);

        ImageView find_status = findViewById(R.id.photo_search_status_gif);
        Glide.with(this).load(R.drawable.nas_operation_loading).into(find_status);

        SearchServiceModel.getInstance()
                .searchWithCallback(
                        AccountManager.getInstance().getUserId(),
                        keyword,
                        0,
                        searchScale,
                        resultMap ->
                                NasThreadUtil.runOnMainThread(
                                        () -> {
                                            binding.loadingLayout.setVisibility(View.GONE);
                                            // A non-null map without a "searchType" entry carries
                                            // results. "files" fills the title with its total
                                            // count and fills the result list, and "ocrFiles"
                                            // fills the OCR card. A missing key hides its block,
                                            // and searchFinished is not set on this path.
                                            if (resultMap != null
                                                    && !resultMap.containsKey(
                                                    "searchType")) {
                                                binding.emptyLayout.setVisibility(View.GONE);
                                                if (resultMap.containsKey("files")) {
                                                    String fmt =
                                                            String.format(
                                                                    Locale.ENGLISH,
                                                                    getString(
                                                                            R.string
                                                                                    .nas_photo_search_title),
                                                                    keyword,
                                                                    resultMap
                                                                            .get(
                                                                                    "files")
                                                                            .getAllSearchCount());
                                                    binding.resultTitle.setText(
                                                            FileViewUtil.highlightKeyword(fmt, keyword));
                                                    showFileResults(
                                                            resultMap
                                                                    .get("files")
                                                                    .getPageFileList());
                                                } else {
                                                    binding.resultLayout.setVisibility(View.GONE);
                                                }
                                                if (resultMap.containsKey("ocrFiles")) {
                                                    showOcrResult(resultMap.get("ocrFiles"));
                                                } else {
                                                    binding.ocrResultLayout.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // Otherwise there is nothing to list. The type comes
                                                // from the "searchType" entry, or is -1 when the map
                                                // itself is null, which updateSearchTip handles as
                                                // its default case.
                                                int searchType =
                                                        resultMap != null
                                                                ? resultMap
                                                                .get("searchType")
                                                                .getTypeId()
                                                                : -1;
                                                binding.resultLayout.setVisibility(View.GONE);
                                                binding.ocrResultLayout.setVisibility(View.GONE);
                                                updateSearchTip(searchType, keyword);
                                                searchFinished = true;
                                                showEmptyState();
                                            }
                                        }));
    }

    /**
     * Attaches the default scroll controller when there are more than 50 items (51 items get one,
     * 50 do not); otherwise it only hides the vertical scrollbar.
     */
    public final void updateResultScroll(int size) {
        if (size > 50) {
            new ScrollControllerBuilder(binding.resultList)
                    .useDefaultStyle()
                    .build();
        } else {
            binding.resultList.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * Applies the same 50-item threshold as updateResultScroll to the image list.
     */
    public final void updateImageScroll(int itemCount) {
        if (itemCount > 50) {
            new ScrollControllerBuilder(binding.imageResultList)
                    .useDefaultStyle()
                    .build();
        } else {
            binding.imageResultList.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * Type 0 shows only the analysing tip. Type 1 puts the keyword into the tip line and hides the
     * title. Any other type, including -1, shows a keyword title together with the image search
     * tip.
     */
    public final void updateSearchTip(int searchType, String keyword) {
        switch (searchType) {
            case 0:
                binding.emptyTitle.setVisibility(View.GONE);
                binding.emptyTip.setText(getString(R.string.nas_ai_analyzing_tip));
                break;
            case 1:
                binding.emptyTitle.setVisibility(View.GONE);
                String fmt5 =
                        String.format(
                                Locale.ENGLISH,
                                getString(R.string.nas_file_search_title),
                                keyword);
                binding.emptyTip.setText(fmt5);
                break;
            default:
                binding.emptyTitle.setVisibility(View.VISIBLE);
                String fmt1 =
                        String.format(
                                Locale.ENGLISH,
                                getString(R.string.nas_file_search_title),
                                keyword);
                binding.emptyTitle.setText(fmt1);
                binding.emptyTip.setText(R.string.img_search_tip);
        }
    }

    /**
     * Shared-file variant of search, used for mode 3. The count and the list go to the same
     * handlers, so the title and empty-state behaviour is identical.
     */
    public final void searchAi(final String keyword) {
        SearchServiceModel.getInstance()
                .countSharedFiles(keyword, true)
                .observe(this, integer -> showResultCount(keyword, integer));

        SearchServiceModel.getInstance()
                .searchSharedFiles(keyword, true)
                .observe(this, this::showImageResults);
    }

    /**
     * Replaces imageAdapter's list; inside setItems, a null list becomes an empty one.
     */
    public final void showImageResults(List<? extends NasFile> nasFiles) {
        imageAdapter.setItems(nasFiles);
    }

    /**
     * Posts to the main thread so it can be called from searchFile's callback. A positive hit
     * count hides the empty view; zero shows it with the keyword tip and hides the image block. In
     * both cases the scroll style, the title and the list are refreshed, so a search with no hits
     * still shows a zero-count title.
     */
    public final void showFileSearchResult(String kw, int hits, List<FileInfo> files) {
        NasThreadUtil.runOnMainThread(
                () -> {
                    if (hits > 0) {
                        // 根据搜索结果的数量更新布局
                        binding.emptyLayout.setVisibility(View.GONE);
                    } else {
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                        binding.emptyTitle.setVisibility(View.GONE);
                        String fmt5 =
                                String.format(
                                        Locale.ENGLISH,
                                        getString(R.string.nas_file_search_title),
                                        kw);
                        binding.emptyTip.setText(fmt5);
                        binding.imageResultLayout.setVisibility(View.GONE);
                    }
                    updateResultScroll(hits);
                    String fmt = formatFileTitle(kw, hits);
                    binding.resultTitle.setText(FileViewUtil.highlightKeyword(fmt, kw));
                    showFileResults(files);
                });
    }

    public final String formatFileTitle(String keyword, int count) {
        return String.format(Locale.ENGLISH, getString(R.string.file_search_title), keyword, count);
    }

    /**
     * Returns a new list without the entries whose fileName is a key of the folder name resource
     * map. A null or empty input gives an empty list, and the input list is left unchanged.
     */
    public final List<FileInfo> filterFiles(List<FileInfo> fileInfos) {
        List<FileInfo> filterFileInfos = new ArrayList<>();
        if (fileInfos != null && !fileInfos.isEmpty()) {
            Iterator<FileInfo> iterator = fileInfos.iterator();

            while (iterator.hasNext()) {
                FileInfo fileInfo = iterator.next();
                if (!FileManageModel.getInstance()
                        .getFolderNameResMap()
                        .containsKey(fileInfo.fileName)) {
                    filterFileInfos.add(fileInfo);
                }
            }
        }

        return filterFileInfos;
    }

    public final String formatPhotoTitle(String keyword, int count) {
        return String.format(
                Locale.ENGLISH,
                getString(R.string.nas_photo_local_search_title),
                keyword,
                count);
    }

    /**
     * An empty list only hides the block and leaves the adapter's previous items in place; a
     * non-empty list shows the block and replaces those items.
     */
    public final void showFileResults(List<? extends NasFile> nasFiles) {
        if (nasFiles.isEmpty()) {
            binding.resultLayout.setVisibility(View.GONE);
        } else {
            binding.resultLayout.setVisibility(View.VISIBLE);
            resultAdapter.setItems(nasFiles);
        }
    }

    /**
     * Wires the keyboard search action (action id 3, IME_ACTION_SEARCH) and adds a text watcher.
     * The watcher returns to the history view when the box is emptied and keeps the text within
     * MAX_INPUT_LENGTH.
     */
    public final void setupSearchInput() {
        // 设置搜索监听
        binding.searchInput.setOnEditorActionListener(
                (v, actionId, event) -> {
                    // 判断是否点击键盘的"搜索"键
                    if (actionId == 3) {
                        // The trimmed text must be non-empty and pass the allowed-character check.
                        // Rejected input shows a toast and returns false, so the action is not
                        // consumed.
                        String userInput = v.getText().toString().trim();
                        if (TextUtils.isEmpty(userInput)) {
                            NasToastUtil.showToast(R.string.empty_search_tip);
                            return false;
                        }

                        if (!FileNameVerificationUtil.matchesAllowedChars(userInput)) {
                            NasToastUtil.showToast(R.string.nas_feedback_problem_desc_invalid);
                            return false;
                        }

                        // 此处为键盘高记的"搜索"按钮被点击
                        performSearch(userInput);
                        // Stored after the search starts; the OCR card, the OCR link and the files
                        // link read this field later.
                        keyword = userInput;
                        hideKeyboard(v);
                        return true;
                    }
                    return false;
                });
        // 监听输入框
        binding.searchInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(
                            CharSequence text, int start, int before, int count) {
                        // Clearing the box brings back the history and hides every result view.
                        if (TextUtils.isEmpty(text)) {
                            SearchMediaFileActivity.this.refreshHistory(true);
                        }

                        // Every change, including the setText from a history tap, passes the
                        // trimmed text through the length limiter.
                        FileNameVerificationUtil.truncateToByteLimit(
                                binding.searchInput,
                                text.toString().trim(),
                                MAX_INPUT_LENGTH);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
    }

    /**
     * Hides the soft keyboard for the window that contains the given view.
     */
    public final void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager)
                        view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Starts the search screen without a parent id, so onCreate falls back to 0.
     */
    public static void launch(Context context, boolean searchPhoto, int searchScale) {
        Intent intent = new Intent(context, SearchMediaFileActivity.class);
        intent.putExtra(KEY_SEARCH_PHOTO, searchPhoto);
        intent.putExtra(KEY_SEARCH_SCALE, searchScale);
        context.startActivity(intent);
    }

    /**
     * Same as launch, but also passes the folder id that file-mode searches send to searchFile.
     */
    public static void launchWithParent(Context context, boolean searchPhoto, int searchScale, long parentId) {
        Intent intent = new Intent(context, SearchMediaFileActivity.class);
        intent.putExtra(KEY_SEARCH_PHOTO, searchPhoto);
        intent.putExtra(KEY_SEARCH_SCALE, searchScale);
        intent.putExtra(KEY_PARENT_ID, parentId);
        context.startActivity(intent);
    }
}
