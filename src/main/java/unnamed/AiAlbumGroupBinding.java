/*
 * View binding for the album-group screen layout. inflate builds the view tree from
 * activity_ai_album_group_show, and bind looks up its five required child views by id and wraps
 * them together with the LinearLayout root. A binding is created only when every child is found;
 * otherwise bind throws and names the first missing id.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

/**
 * 相册分类展示页面的视图绑定
 */
public final class AiAlbumGroupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView aiAlbumGroupList;

    @NonNull
    public final TextView aiAlbumGroupTitle;

    @NonNull
    public final ImageView createAlbum;

    @NonNull
    public final ImageView ivTopLeft;

    @NonNull
    public final LinearLayout titleLayout;

    /**
     * Only stores references and does no lookup, so callers normally go through bind or inflate to
     * get views that were checked as non-null.
     */
    public AiAlbumGroupBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView aiAlbumGroupList,
                                @NonNull TextView aiAlbumGroupTitle, @NonNull ImageView createAlbum, @NonNull ImageView ivTopLeft, @NonNull LinearLayout titleLayout) {
        this.rootView = rootView;
        this.aiAlbumGroupList = aiAlbumGroupList;
        this.aiAlbumGroupTitle = aiAlbumGroupTitle;
        this.createAlbum = createAlbum;
        this.ivTopLeft = ivTopLeft;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiAlbumGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params derived from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiAlbumGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing false makes inflate return the layout root itself rather than the parent. The
        // parent still supplies layout params, and addView attaches the root afterwards when
        // asked.
        View root = inflater.inflate(R.layout.activity_ai_album_group_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiAlbumGroupBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it holds the id of the view that was not
        // found.
        int id;
        missingId:
        {
            id = R.id.ai_album_group_list;
            RecyclerView aiAlbumGroupList = ViewBindings.findChildViewById(rootView, id);
            if (aiAlbumGroupList == null) {
                break missingId;
            }
            id = R.id.ai_album_group_title;
            TextView aiAlbumGroupTitle = ViewBindings.findChildViewById(rootView, id);
            if (aiAlbumGroupTitle == null) {
                break missingId;
            }
            id = R.id.create_album;
            ImageView createAlbum = ViewBindings.findChildViewById(rootView, id);
            if (createAlbum == null) {
                break missingId;
            }
            id = R.id.iv_top_left;
            ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }
            id = R.id.title_layout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // The cast holds only when rootView is the layout's LinearLayout root, which is what
            // inflate passes in.
            return new AiAlbumGroupBinding((LinearLayout) rootView, aiAlbumGroupList, aiAlbumGroupTitle, createAlbum,
                    ivTopLeft, titleLayout);
        }
        // Reached only through a break. Turns the numeric id into its resource name for the
        // message; for example, a missing title view gives a name ending in ai_album_group_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
