package com.huawei.netopen.module.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.ToolGrid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.HouseSolutionAdapter;

/**
 * The tool grid's Wi-Fi simulation item: its entry page lists the simulation solutions the user
 * saved on the platform, newest first, and loads the next page when asked.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WiFiSimulationEntryTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!", "13700001234");
        CloudStandIns.signIn("alice", "s3cret!");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    private void save(String taskId, String name, int area, int apNum) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("taskId", taskId);
        record.put("name", name);
        record.put("houseUid", "two-a");
        record.put("houseType", "preset");
        record.put("area", area);
        record.put("roomNum", 2);
        record.put("hallNum", 1);
        record.put("ontNum", 1);
        record.put("apNum", apNum);
        standIns.cloud.addSimulationRecord(record);
    }

    private SimulationEntryActivity open() throws Exception {
        Intent intent = ToolGrid.tap("WIFI_SIMULATION");
        assertEquals(SimulationEntryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SimulationEntryActivity.class, intent).setup().get();
    }

    private static String rowText(RecyclerView list, int position) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        bind(adapter, holder, position);
        LinearLayout row = (LinearLayout) holder.itemView;
        return ((TextView) row.getChildAt(0)).getText() + " | " + ((TextView) row.getChildAt(1)).getText();
    }

    @SuppressWarnings("unchecked")
    private static <VH extends RecyclerView.ViewHolder> void bind(RecyclerView.Adapter<VH> adapter,
        RecyclerView.ViewHolder holder, int position) {
        adapter.bindViewHolder((VH) holder, position);
    }

    private long historyQueries() {
        return standIns.cloud.getRequestedPaths().stream()
            .filter("GET rest/omapp/wifisms/v1/simulation/task/history"::equals).count();
    }

    @Test
    public void entryListsTheSavedSolutionsNewestFirst() throws Exception {
        save("task-1", "Flat with one AP", 88, 1);
        save("task-2", "Flat with two APs", 88, 2);
        SimulationEntryActivity page = open();
        RecyclerView list = page.findViewById(R.id.my_house_solution);

        assertTrue(CloudStandIns.idleUntil(() -> list.getAdapter().getItemCount() == 2));

        assertTrue(rowText(list, 0).startsWith("Flat with two APs | 88 m² · 2/1 · ONT 1 · AP 2"));
        assertTrue(rowText(list, 1).startsWith("Flat with one AP"));
        assertTrue(standIns.cloud.getRequestedPaths().contains("GET rest/omapp/wifisms/v1/simulation/task/history"));
    }

    @Test
    public void aFullPageLetsTheNextPageLoadAfterIt() throws Exception {
        for (int i = 1; i <= 7; i++) {
            save("task-" + i, "Solution " + i, 60 + i, 1);
        }
        SimulationEntryActivity page = open();
        RecyclerView list = page.findViewById(R.id.my_house_solution);
        // the page asks for the first page when it is made and again when it comes to the front
        assertTrue(CloudStandIns.idleUntil(() -> historyQueries() == 2 && list.getAdapter().getItemCount() == 5));
        long settled = System.currentTimeMillis() + 300;
        CloudStandIns.idleUntil(() -> System.currentTimeMillis() > settled);

        ((HouseSolutionAdapter) list.getAdapter()).loadMore();

        assertTrue(CloudStandIns.idleUntil(() -> list.getAdapter().getItemCount() == 7));
        assertTrue(rowText(list, 0).startsWith("Solution 7"));
        assertTrue(rowText(list, 6).startsWith("Solution 1"));
    }
}
