/*
 * Supplies the pull-up footer's content by inflating a footer layout into the base class's
 * contentView. Callers can then toggle the two horizontal divider lines and change the hint text
 * inside it.
 */
package com.huawei.fttr.module.nas.ui.views.recyclerviewx;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.refresh.PullRefreshFooterBase;

/**
 * 上拉刷新Footer
 *
 */

public class PullPullRefreshFooter extends PullRefreshFooterBase {
    public PullPullRefreshFooter(Context context) {
        super(context);
    }

    @Override
    public void createContent() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.nas_refresh_scrollview_footer, null);
    }

    @Override
    public void onStateChanged(int newState) {
        super.onStateChanged(newState);
    }

    /**
     * set the footer horizontal lines shown
     *
     * @param isShow true is shown
     */
    public void setLinesShown(boolean isShow) {
        // Both side lines share one flag, so they are shown or hidden together; GONE also removes
        // the space they take in the layout.
        contentView.findViewById(R.id.horizontal_line_left).setVisibility(isShow ? VISIBLE : GONE);
        contentView.findViewById(R.id.horizontal_line_right).setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * set the refresh text
     *
     * @param text text
     */
    public void setRefreshText(String text) {
        // Looks the text view up on each call, so createContent must have run before this.
        TextView refreshText = contentView.findViewById(R.id.refresh_text);
        refreshText.setText(text);
    }

}
