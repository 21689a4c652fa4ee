/*
 * View binding for the secret_show_fragment layout. inflate builds the view tree and passes its
 * root to bind, which looks up eleven required children one after another, each inside the success
 * branch of the one before. The first child not found stops binding with a NullPointerException
 * naming that child's resource, so later children are never searched. Only when all are found is
 * the root cast to LinearLayout and every view passed to the constructor, which stores references
 * without checks.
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

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration.DecorRecyclerView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

public final class SecretShowFragmentBinding implements ViewBinding {
    /**
     * The inflated root, also returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final DecorRecyclerView fileList;

    @NonNull
    public final ImageView addFileButton;

    @NonNull
    public final ImageView moreOptionButton;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final NasRefreshLayout refreshContainer;

    @NonNull
    public final TextViewDrawable deleteButton;

    @NonNull
    public final TextViewDrawable moreButton;

    @NonNull
    public final TextViewDrawable moveOutButton;

    @NonNull
    public final TextViewDrawable renameButton;

    public SecretShowFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar,
            @NonNull DecorRecyclerView fileList, @NonNull ImageView addFileButton,
            @NonNull ImageView moreOptionButton, @NonNull ImageView backButton, @NonNull TextView titleView,
            @NonNull NasRefreshLayout refreshContainer, @NonNull TextViewDrawable deleteButton,
            @NonNull TextViewDrawable moreButton, @NonNull TextViewDrawable moveOutButton,
            @NonNull TextViewDrawable renameButton) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.fileList = fileList;
        this.addFileButton = addFileButton;
        this.moreOptionButton = moreOptionButton;
        this.backButton = backButton;
        this.titleView = titleView;
        this.refreshContainer = refreshContainer;
        this.deleteButton = deleteButton;
        this.moreButton = moreButton;
        this.moveOutButton = moveOutButton;
        this.renameButton = renameButton;
    }

    @NonNull
    public static SecretShowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecretShowFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout parameters; with
        // attachToParent true the parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.secret_show_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecretShowFragmentBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so whichever branch throws still holds the ID
        // that was searched for last.
        int id = R.id.bottom_bar;
        // Lookup order is fixed: bottom bar, file list, three image buttons, title, refresh
        // container, then four TextViewDrawable buttons.
        LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomBar != null) {
            id = R.id.file_list;
            // A view found under an ID but of another class fails its cast with
            // ClassCastException, not with the missing-view error.
            DecorRecyclerView fileList = (DecorRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (fileList != null) {
                id = R.id.iv_add_file;
                ImageView addFileButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (addFileButton != null) {
                    id = R.id.iv_more_option;
                    ImageView moreOptionButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (moreOptionButton != null) {
                        id = R.id.iv_top_left_back;
                        ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (backButton != null) {
                            id = R.id.iv_top_title;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                id = R.id.refresh_container;
                                NasRefreshLayout refreshContainer = (NasRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                if (refreshContainer != null) {
                                    id = R.id.tv_delete;
                                    TextViewDrawable deleteButton = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
                                    if (deleteButton != null) {
                                        id = R.id.tv_more;
                                        TextViewDrawable moreButton = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
                                        if (moreButton != null) {
                                            id = R.id.tv_move_out;
                                            TextViewDrawable moveOutButton = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
                                            if (moveOutButton != null) {
                                                id = R.id.tv_rename;
                                                TextViewDrawable renameButton = (TextViewDrawable) ViewBindings.findChildViewById(rootView, id);
                                                if (renameButton != null) {
                                                    // The root is cast only after every child is found,
                                                    // so a wrong root type shows up after all the
                                                    // lookups rather than before.
                                                    LinearLayout rootLayout = (LinearLayout) rootView;
                                                    // Argument order must match the constructor's
                                                    // parameters; several neighbours share a type, so a
                                                    // swap would still compile.
                                                    return new SecretShowFragmentBinding(rootLayout, bottomBar, fileList, addFileButton, moreOptionButton, backButton, titleView, refreshContainer, deleteButton, moreButton, moveOutButton, renameButton);
                                                } else {
                                                    // Reached when tv_rename, the last of the eleven
                                                    // lookups, is missing.
                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                                }
                                            } else {
                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                            }
                                        } else {
                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                        }
                                    } else {
                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                    }
                                } else {
                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                                }
                            } else {
                                // Reached when iv_top_title is missing; all earlier children were
                                // found.
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                            }
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        } else {
            // Reached when bottom_bar, the first lookup, is missing; id still holds
            // R.id.bottom_bar.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
