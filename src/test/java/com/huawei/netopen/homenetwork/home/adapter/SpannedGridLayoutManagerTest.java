package com.huawei.netopen.homenetwork.home.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.huawei.netopen.homenetwork.home.widget.AutoScrollBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The network page's tool grid: in two columns of square cells, a card takes two rows of its
 * column and the tools after it fill the other column row by row; the home's banner pages on by
 * itself again once a touch on it ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpannedGridLayoutManagerTest {
    @Test
    public void cardTakesTwoRowsAndToolsFillTheOtherColumn() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new SpannedGridLayoutManager(position -> position == 0
            ? new SpannedGridLayoutManager.SpanSize(1, 2) : new SpannedGridLayoutManager.SpanSize(1, 1), 2, 1f));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Cells fill their span, as the tool grid's cells do.
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 1000);

        View card = grid.getLayoutManager().findViewByPosition(0);
        View first = grid.getLayoutManager().findViewByPosition(1);
        View second = grid.getLayoutManager().findViewByPosition(2);
        assertEquals(400, card.getHeight());
        assertEquals(0, card.getLeft());
        assertEquals(200, first.getLeft());
        assertEquals(0, first.getTop());
        assertEquals(200, second.getLeft());
        assertEquals(200, second.getTop());
    }

    @Test
    public void bannerPagesOnByItselfAfterATouch() {
        AutoScrollBanner banner = new AutoScrollBanner(RuntimeEnvironment.getApplication());
        banner.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
                container.removeView((View) page);
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
                return view == page;
            }
        });
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
    }
}
