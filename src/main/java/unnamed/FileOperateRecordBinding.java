package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the file_operate_record layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class FileOperateRecordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View bottomActionBar;

    @NonNull
    public final View clearButton;

    @NonNull
    public final View deleteButton;

    @NonNull
    public final View editBar;

    @NonNull
    public final View fadedView;

    @NonNull
    public final View moreButton;

    @NonNull
    public final View moveButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NasRefreshLayout refreshLayout;

    @NonNull
    public final ImageView selectAllButton;

    @NonNull
    public final ImageView selectAllIcon;

    @NonNull
    public final View shareButton;

    @NonNull
    public final TextView titleText;

    public FileOperateRecordBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull View bottomActionBar, @NonNull View clearButton, @NonNull View deleteButton, @NonNull View editBar, @NonNull View fadedView, @NonNull View moreButton, @NonNull View moveButton, @NonNull RecyclerView recyclerView, @NonNull NasRefreshLayout refreshLayout, @NonNull ImageView selectAllButton, @NonNull ImageView selectAllIcon, @NonNull View shareButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomActionBar = bottomActionBar;
        this.clearButton = clearButton;
        this.deleteButton = deleteButton;
        this.editBar = editBar;
        this.fadedView = fadedView;
        this.moreButton = moreButton;
        this.moveButton = moveButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.selectAllButton = selectAllButton;
        this.selectAllIcon = selectAllIcon;
        this.shareButton = shareButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileOperateRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileOperateRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_operate_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static FileOperateRecordBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.back_button;
        View backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.bottom_action_bar;
        View bottomActionBar = ViewBindings.findChildViewById(rootView, id);
        if (bottomActionBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.clear_button;
        View clearButton = ViewBindings.findChildViewById(rootView, id);
        if (clearButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.delete_button;
        View deleteButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.edit_bar;
        View editBar = ViewBindings.findChildViewById(rootView, id);
        if (editBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.faded_view;
        View fadedView = ViewBindings.findChildViewById(rootView, id);
        if (fadedView == null) {
            throw missing(rootView, id);
        }
        id = R.id.more_button;
        View moreButton = ViewBindings.findChildViewById(rootView, id);
        if (moreButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.move_button;
        View moveButton = ViewBindings.findChildViewById(rootView, id);
        if (moveButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missing(rootView, id);
        }
        id = R.id.refresh_layout;
        NasRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.select_all_button;
        ImageView selectAllButton = ViewBindings.findChildViewById(rootView, id);
        if (selectAllButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.select_all_icon;
        ImageView selectAllIcon = ViewBindings.findChildViewById(rootView, id);
        if (selectAllIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.share_button;
        View shareButton = ViewBindings.findChildViewById(rootView, id);
        if (shareButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missing(rootView, id);
        }
        return new FileOperateRecordBinding((LinearLayout) rootView, backButton, bottomActionBar, clearButton, deleteButton, editBar, fadedView, moreButton, moveButton, recyclerView, refreshLayout, selectAllButton, selectAllIcon, shareButton, titleText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
