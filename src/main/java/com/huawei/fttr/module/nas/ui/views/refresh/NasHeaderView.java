/*
 * Draws the header shown above a pull-to-refresh list. It inflates its own layout into itself and
 * swaps between an arrow with hint text while pulling and a progress bar while refreshing. It also
 * shows the last refresh time kept by a PullRefreshTimeStore. The refresh layout drives it through
 * the RefreshHeader callbacks. setRefreshTimeKey must run before onRefreshing or
 * onRefreshComplete, since both read timeHelper.
 */
package com.huawei.fttr.module.nas.ui.views.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

import unnamed.PullRefreshTimeStore;

public class NasHeaderView extends RelativeLayout implements NasRefreshLayout.RefreshHeader {
    // 最后一次刷新时间
    public LinearLayout updateTimeLayout;
    public TextView refreshTimeView;
    public ProgressBar progressBar;
    public TextView refreshTextView;

    // 下拉箭头图标
    public ImageView arrowView;

    // 下拉箭头旋转的阈值
    public static final int DEFAULT_ARROW_ROTATE_THRESHOLD = 100;

    // 下拉箭头180度
    public static final int ROTATED_ARROW_ANGLE = 180;

    // 刷新顶栏文字提示信息
    public String pullDownText;
    public String releaseText;

    public PullRefreshTimeStore timeHelper;

    /**
     * Builds the child views and loads the hint strings at once, so every field the callbacks use
     * is set once construction returns.
     */
    public NasHeaderView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setRefreshTimeKey(String refreshTimeKey) {
        timeHelper = new PullRefreshTimeStore(refreshTimeKey);
        if (!TextUtils.isEmpty(timeHelper.getLastUpdateText())) {
            refreshTimeView.setText(timeHelper.getLastUpdateText());
        }
    }

    @Override
    public void onPull(View stickyHeaderView, int visibleStickyHeaderHeight, int refreshLimit) {
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        refreshTextView.setVisibility(VISIBLE);

        if (refreshLimit < DEFAULT_ARROW_ROTATE_THRESHOLD) {
            refreshTextView.setText(pullDownText);
            arrowView.setImageResource(R.drawable.message_arrow);
            arrowView.setRotation(0);
        }else {
            refreshTextView.setText(releaseText);
            arrowView.setImageResource(R.drawable.message_arrow);
            arrowView.setRotation(ROTATED_ARROW_ANGLE);
        }
    }

    @Override
    public void onRefreshing(View stickyHeaderView) {
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        refreshTextView.setVisibility(GONE);
        if (!TextUtils.isEmpty(timeHelper.getLastUpdateText())) {
            refreshTimeView.setText(timeHelper.getLastUpdateText());
        }
    }

    @Override
    public void onRefreshComplete(View stickyHeaderView) {
        timeHelper.recordUpdateTime();
        updateTimeLayout.setVisibility(VISIBLE);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false returns the header layout itself, so it can be added
        // below with explicit full-width, wrap-height params.
        View layout = inflater.inflate(R.layout.nas_refresh_scrollview_header, this, false);
        this.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 绑定控件
        bindViews(layout);

        // 设置默认字符提示
        Resources resources = context.getResources();
        pullDownText = resources.getString(R.string.nas_pull_down_to_refresh);
        releaseText = resources.getString(R.string.nas_pull_to_refresh_header_hint_ready);
    }

    /**
     * Looks up the children by id in the inflated header layout; initView calls this before the
     * hint strings are read or any callback runs.
     */
    public final void bindViews(View layout) {
        arrowView = layout.findViewById(R.id.refresh_arrow);
        refreshTextView = layout.findViewById(R.id.refresh_text);
        refreshTimeView = layout.findViewById(R.id.refresh_time);
        progressBar = layout.findViewById(R.id.refresh_progress);
        updateTimeLayout = layout.findViewById(R.id.ll_update_time);
    }
}
