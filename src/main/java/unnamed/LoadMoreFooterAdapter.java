/*
 * Paging LoadStateAdapter that shows a single PullPullRefreshFooter as a list item in every load
 * state. It keeps the most recently created holder so that outside calls for pull offset, release,
 * reset, loading check and finish go straight to that footer. Each of these calls does nothing, or
 * returns false, until a holder has been created. The refresh text and line visibility are stored
 * on the adapter and applied only when the footer is bound.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.LoadState;
import androidx.paging.LoadStateAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.ui.views.recyclerviewx.PullPullRefreshFooter;

public class LoadMoreFooterAdapter extends LoadStateAdapter<LoadMoreFooterAdapter.FooterHolder> {
    /**
     * Defaults to true. setShown only stores the value, so a change takes effect at the next bind.
     */
    public boolean shown = true;

    public String refreshText;

    public FooterHolder holder;

    public LoadMoreFooterAdapter() {
        // Sets the initial state passed to onBindViewHolder. Because displayLoadStateAsItem always
        // returns true, the footer item is shown in every state.
        setLoadState(LoadState.Loading.INSTANCE);
    }

    @Override
    public void onBindViewHolder(@NonNull FooterHolder holder, @NonNull LoadState loadState) {
        // A null text leaves the footer's own text unchanged.
        if (refreshText != null) {
            FooterHolder.getFooter(holder).setRefreshText(refreshText);
        }
        FooterHolder.getFooter(holder).setLinesShown(shown);
    }

    @NonNull
    @Override
    public FooterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, @NonNull LoadState loadState) {
        // Only the last holder created is kept. If the footer view is created again, later control
        // calls go to the new one.
        holder = new FooterHolder(new PullPullRefreshFooter(viewGroup.getContext()));
        return holder;
    }

    @Override
    public boolean displayLoadStateAsItem(@NonNull LoadState loadState) {
        // Replaces the Paging default, which shows the item only while loading or on error, so the
        // footer stays in the list even when not loading.
        return true;
    }

    public void setShown(boolean isShow) {
        this.shown = isShow;
    }

    public void reset() {
        if (holder == null) {
            return;
        }
        FooterHolder.getFooter(holder).reset();
    }

    public void setPullOffset(float offset) {
        if (holder == null) {
            return;
        }
        FooterHolder.getFooter(holder).onPull(offset);
    }

    public void setRefreshText(String text) {
        refreshText = text;
    }

    /**
     * The pull was let go: the footer starts loading when pulled far enough, else springs back.
     */
    public boolean release() {
        if (holder == null) {
            return false;
        }
        return FooterHolder.getFooter(holder).onRelease();
    }

    public boolean isRefreshing() {
        if (holder == null) {
            return false;
        }
        // Reads the loading state from the footer's own state field, not from the adapter's
        // LoadState.
        return FooterHolder.getFooter(holder).state == PullPullRefreshFooter.STATE_LOADING;
    }

    public void completeRefresh() {
        if (holder == null) {
            return;
        }
        FooterHolder.getFooter(holder).finishLoad();
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public final PullPullRefreshFooter footer;

        public FooterHolder(@NonNull PullPullRefreshFooter view) {
            super(view);
            footer = view;
        }

        public static PullPullRefreshFooter getFooter(FooterHolder holder) {
            return holder.footer;
        }
    }
}
