/*
 * Paging load-state adapter used as a pull-to-refresh header: because displayLoadStateAsItem
 * returns true for every state, its single header item is always shown. It creates a
 * RecyclerViewHeader on view creation and keeps the latest holder. Outside code drives that header
 * through reset, pull, release and load calls, each of which does nothing, or returns false, until
 * a holder exists.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.LoadState;
import androidx.paging.LoadStateAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.ui.views.recyclerviewx.RecyclerViewHeader;

public class LoadMoreAdapter extends LoadStateAdapter<LoadMoreAdapter.HeaderViewHolder> {

    /**
     * Set by onCreateViewHolder and replaced on each call, so only the newest header is
     * controlled; null before the first creation.
     */
    public HeaderViewHolder holder;

    public LoadMoreAdapter() {
        setLoadState(LoadState.Loading.INSTANCE);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerViewHeader headerView;

        public HeaderViewHolder(@NonNull View headerView) {
            super(headerView);
            // The cast throws ClassCastException for any view that is not a RecyclerViewHeader.
            this.headerView = (RecyclerViewHeader)headerView;
        }

        public static RecyclerViewHeader getHeaderView(HeaderViewHolder holder) {
            return holder.headerView;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final HeaderViewHolder holder, @NonNull final LoadState loadState) {

    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @NonNull final LoadState loadState) {
        holder = new HeaderViewHolder(new RecyclerViewHeader(parent.getContext()
            .getApplicationContext()));
        return holder;
    }

    @Override
    public boolean displayLoadStateAsItem(@NonNull LoadState loadState) {
        return true;
    }

    public void resetHeader() {
        if (this.holder == null) {
            return;
        }
        holder.headerView.reset();
    }

    public void onPull(float offset) {
        if (holder == null) {
            return;
        }
        holder.headerView.onPull(offset);
    }

    public boolean canRefresh() {
        if (holder == null) {
            return false;
        }
        return holder.headerView.release();
    }

    public void startRefresh() {
        if (holder == null) {
            return;
        }
        holder.headerView.startLoad();
    }
}
