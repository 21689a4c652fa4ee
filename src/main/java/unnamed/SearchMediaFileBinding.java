package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.huawei.fttr.module.nas.NasUtil.flowlayout.CustomFlowLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the search_media_file layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class SearchMediaFileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView photoSearchStatusGif;

    @NonNull
    public final View backButton;

    @NonNull
    public final View clearHistoryButton;

    @NonNull
    public final View emptyLayout;

    @NonNull
    public final TextView emptyTip;

    @NonNull
    public final TextView emptyTitle;

    @NonNull
    public final ImageView historyExpandArrow;

    @NonNull
    public final View historyExpandLayout;

    @NonNull
    public final CustomFlowLayout historyFlowLayout;

    @NonNull
    public final View historyLayout;

    @NonNull
    public final View imageResultLayout;

    @NonNull
    public final RecyclerView imageResultList;

    @NonNull
    public final TextView imageResultTitle;

    @NonNull
    public final View loadingLayout;

    @NonNull
    public final View moreFilesButton;

    @NonNull
    public final TextView ocrCount;

    @NonNull
    public final TextView ocrKeyword;

    @NonNull
    public final View ocrResultLayout;

    @NonNull
    public final ImageView ocrThumbnail;

    @NonNull
    public final View photoSearchLayout;

    @NonNull
    public final View resultLayout;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final TextView resultTitle;

    @NonNull
    public final EditText searchInput;

    public SearchMediaFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView photoSearchStatusGif, @NonNull View backButton, @NonNull View clearHistoryButton, @NonNull View emptyLayout, @NonNull TextView emptyTip, @NonNull TextView emptyTitle, @NonNull ImageView historyExpandArrow, @NonNull View historyExpandLayout, @NonNull CustomFlowLayout historyFlowLayout, @NonNull View historyLayout, @NonNull View imageResultLayout, @NonNull RecyclerView imageResultList, @NonNull TextView imageResultTitle, @NonNull View loadingLayout, @NonNull View moreFilesButton, @NonNull TextView ocrCount, @NonNull TextView ocrKeyword, @NonNull View ocrResultLayout, @NonNull ImageView ocrThumbnail, @NonNull View photoSearchLayout, @NonNull View resultLayout, @NonNull RecyclerView resultList, @NonNull TextView resultTitle, @NonNull EditText searchInput) {
        this.rootView = rootView;
        this.photoSearchStatusGif = photoSearchStatusGif;
        this.backButton = backButton;
        this.clearHistoryButton = clearHistoryButton;
        this.emptyLayout = emptyLayout;
        this.emptyTip = emptyTip;
        this.emptyTitle = emptyTitle;
        this.historyExpandArrow = historyExpandArrow;
        this.historyExpandLayout = historyExpandLayout;
        this.historyFlowLayout = historyFlowLayout;
        this.historyLayout = historyLayout;
        this.imageResultLayout = imageResultLayout;
        this.imageResultList = imageResultList;
        this.imageResultTitle = imageResultTitle;
        this.loadingLayout = loadingLayout;
        this.moreFilesButton = moreFilesButton;
        this.ocrCount = ocrCount;
        this.ocrKeyword = ocrKeyword;
        this.ocrResultLayout = ocrResultLayout;
        this.ocrThumbnail = ocrThumbnail;
        this.photoSearchLayout = photoSearchLayout;
        this.resultLayout = resultLayout;
        this.resultList = resultList;
        this.resultTitle = resultTitle;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchMediaFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchMediaFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_media_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static SearchMediaFileBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.photo_search_status_gif;
        ImageView photoSearchStatusGif = ViewBindings.findChildViewById(rootView, id);
        if (photoSearchStatusGif == null) {
            throw missing(rootView, id);
        }
        id = R.id.back_button;
        View backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.clear_history_button;
        View clearHistoryButton = ViewBindings.findChildViewById(rootView, id);
        if (clearHistoryButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.empty_layout;
        View emptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.empty_tip;
        TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
        if (emptyTip == null) {
            throw missing(rootView, id);
        }
        id = R.id.empty_title;
        TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
        if (emptyTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.history_expand_arrow;
        ImageView historyExpandArrow = ViewBindings.findChildViewById(rootView, id);
        if (historyExpandArrow == null) {
            throw missing(rootView, id);
        }
        id = R.id.history_expand_layout;
        View historyExpandLayout = ViewBindings.findChildViewById(rootView, id);
        if (historyExpandLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.history_flow_layout;
        CustomFlowLayout historyFlowLayout = ViewBindings.findChildViewById(rootView, id);
        if (historyFlowLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.history_layout;
        View historyLayout = ViewBindings.findChildViewById(rootView, id);
        if (historyLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.image_result_layout;
        View imageResultLayout = ViewBindings.findChildViewById(rootView, id);
        if (imageResultLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.image_result_list;
        RecyclerView imageResultList = ViewBindings.findChildViewById(rootView, id);
        if (imageResultList == null) {
            throw missing(rootView, id);
        }
        id = R.id.image_result_title;
        TextView imageResultTitle = ViewBindings.findChildViewById(rootView, id);
        if (imageResultTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.loading_layout;
        View loadingLayout = ViewBindings.findChildViewById(rootView, id);
        if (loadingLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.more_files_button;
        View moreFilesButton = ViewBindings.findChildViewById(rootView, id);
        if (moreFilesButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.ocr_count;
        TextView ocrCount = ViewBindings.findChildViewById(rootView, id);
        if (ocrCount == null) {
            throw missing(rootView, id);
        }
        id = R.id.ocr_keyword;
        TextView ocrKeyword = ViewBindings.findChildViewById(rootView, id);
        if (ocrKeyword == null) {
            throw missing(rootView, id);
        }
        id = R.id.ocr_result_layout;
        View ocrResultLayout = ViewBindings.findChildViewById(rootView, id);
        if (ocrResultLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.ocr_thumbnail;
        ImageView ocrThumbnail = ViewBindings.findChildViewById(rootView, id);
        if (ocrThumbnail == null) {
            throw missing(rootView, id);
        }
        id = R.id.photo_search_layout;
        View photoSearchLayout = ViewBindings.findChildViewById(rootView, id);
        if (photoSearchLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.result_layout;
        View resultLayout = ViewBindings.findChildViewById(rootView, id);
        if (resultLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.result_list;
        RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
        if (resultList == null) {
            throw missing(rootView, id);
        }
        id = R.id.result_title;
        TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
        if (resultTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.search_input;
        EditText searchInput = ViewBindings.findChildViewById(rootView, id);
        if (searchInput == null) {
            throw missing(rootView, id);
        }
        return new SearchMediaFileBinding((LinearLayout) rootView, photoSearchStatusGif, backButton, clearHistoryButton, emptyLayout, emptyTip, emptyTitle, historyExpandArrow, historyExpandLayout, historyFlowLayout, historyLayout, imageResultLayout, imageResultList, imageResultTitle, loadingLayout, moreFilesButton, ocrCount, ocrKeyword, ocrResultLayout, ocrThumbnail, photoSearchLayout, resultLayout, resultList, resultTitle, searchInput);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
