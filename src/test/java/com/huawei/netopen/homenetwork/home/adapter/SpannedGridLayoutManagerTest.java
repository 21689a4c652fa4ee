package com.huawei.netopen.homenetwork.home.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The network page's tool grid: in two columns of square cells, a card takes two rows of its
 * column and the tools after it fill the other column row by row.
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
}
