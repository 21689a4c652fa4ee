/*
 * View binding for the fragment_movie_show layout. inflate builds the view tree and hands its root
 * to bind, which finds the one required child, the refresh scroll view, and wraps the views. The
 * root must be a LinearLayout and fills both rootView and allLayout.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.NasRefreshScrollView;
import com.huawei.fttr.module.nas.R;

public final class FragmentMovieShowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout allLayout;

    @NonNull
    public final NasRefreshScrollView movieRefresh;

    public FragmentMovieShowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allLayout, @NonNull NasRefreshScrollView movieRefresh) {
        this.rootView = rootView;
        this.allLayout = allLayout;
        this.movieRefresh = movieRefresh;
    }

    @NonNull
    public static FragmentMovieShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMovieShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout parameters; the view is
        // added below when asked. With attachToParent true, a null parent throws.
        View root = inflater.inflate(R.layout.fragment_movie_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMovieShowBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails this cast with ClassCastException.
        LinearLayout rootLayout = (LinearLayout) rootView;
        // allLayout is the root view itself, not a separate child.
        LinearLayout allLayout = rootLayout;
        int id = R.id.movie_refresh;
        // The lookup searches below the root; null means the layout has no view with this ID.
        NasRefreshScrollView movieRefresh = (NasRefreshScrollView) ViewBindings.findChildViewById(rootView, id);
        if (movieRefresh == null) {
            // The message names the missing view's resource.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
            return new FragmentMovieShowBinding(rootLayout, allLayout, movieRefresh);
        }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
