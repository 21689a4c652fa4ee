package com.huawei.netopen.module.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.Point;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureType;
import com.huawei.netopen.module.ont.GatewayScreenWait;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.ToolGrid;
import com.huawei.netopen.module.tools.entry.HouseView;
import com.huawei.netopen.module.tools.entry.Marker;
import com.huawei.netopen.module.tools.entry.OntDeviceItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DeviceListSorter;
import unnamed.HouseSolutionAdapter;
import unnamed.OntDeviceAdapter;

/**
 * The tool grid's Wi-Fi simulation item: its entry page lists the simulation solutions the user
 * saved on the platform, newest first, and loads the next page when asked; a simulation of a
 * sample plan with the family's gateway and AP runs to its result and, saved, is listed.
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
        // the devices chosen for simulations are kept while the app runs: none yet
        DeviceListSorter.saveSelectedDevices(null, null);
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
        // in hundredths of a square metre, as the platform keeps it
        record.put("area", area * 100);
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

    /** The screen the given one started last, built and shown. */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Ticks the device of the list's laid-out row. */
    private static void tick(RecyclerView list, int row) {
        ((CheckBox) list.getChildAt(row).findViewById(R.id.checkbox_selected)).performClick();
    }

    @Test
    // the save draws the house with its devices into the solution's picture, on a phone's screen
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aSimulationOfASamplePlanReachesItsResultAndIsListed() throws Exception {
        WiFiSimulationActivity simulation = samplePlan(88f, "Hall AP");
        RecyclerView placeable = simulation.findViewById(R.id.rv_device_select);
        placeable.getChildAt(0).findViewById(R.id.ll_pick_device).performClick();
        placeable.getChildAt(1).findViewById(R.id.ll_pick_device).performClick();
        // the page shows the plan with its devices, which the signal map is then cut from
        drawn(simulation.findViewById(R.id.house_view));
        simulation.findViewById(R.id.btn_start_instant).performClick();
        // both devices stand at the plan's middle: the page warns that they are too close
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        View result = simulation.findViewById(R.id.ll_simulation_result);
        assertTrue(CloudStandIns.idleUntil(() -> result.isShown() && result.getHeight() > 0));
        assertTrue(((TextView) simulation.findViewById(R.id.simulation_result)).getText().toString().endsWith("%"));
        assertEquals(simulation.findViewById(R.id.tv_signal_quality), result.findViewById(R.id.tv_signal_quality));
        assertHouseWithDevicesAndSignalInView(simulation.findViewById(R.id.house_view));

        simulation.findViewById(R.id.iv_top_right).performClick();
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.dialog_edit)).setText("Flat with AP");
        name.findViewById(R.id.positive_btn).performClick();
        assertTrue(CloudStandIns.idleUntil(() -> shadowOf(simulation).peekNextStartedActivity() != null));
        RecyclerView list = next(simulation, SimulationEntryActivity.class).findViewById(R.id.my_house_solution);
        assertTrue(CloudStandIns.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(rowText(list, 0).startsWith("Flat with AP | 88 m² · 2/1 · ONT 1 · AP 1"));
    }

    /**
     * The simulation page of the sample plan (two bedrooms and a living room of that area) with
     * the family's gateway and its APs of those names chosen, opened from the entry page.
     */
    private WiFiSimulationActivity samplePlan(float area, String... apNames) throws Exception {
        standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        for (int i = 0; i < apNames.length; i++) {
            Map<String, Object> ap = new LinkedHashMap<>();
            ap.put("MAC", "AA:BB:CC:00:00:0" + (char) ('A' + i));
            ap.put("Name", apNames[i]);
            ap.put("IsAp", "1");
            ap.put("OnlineStatus", "Online");
            standIns.gateway.addLanDevice(ap);
        }
        standIns.cloud.addPresetHouse("two-a", 2, 1, area);
        SimulationEntryActivity entry = open();
        entry.findViewById(R.id.ll_sample_house).performClick();

        SelectSimulationDeviceActivity choice = next(entry, SelectSimulationDeviceActivity.class);
        RecyclerView gateways = choice.findViewById(R.id.ont_device_recyclerview);
        RecyclerView aps = choice.findViewById(R.id.ap_device_recyclerview);
        assertTrue(CloudStandIns.idleUntil(() -> gateways.getChildCount() == 1 && aps.getChildCount() == apNames.length));
        choice.findViewById(R.id.save_select_device).performClick();
        assertEquals(choice.getString(R.string.select_simulation_device_tip), ShadowToast.getTextOfLatestToast());
        tick(gateways, 0);
        for (int i = 0; i < apNames.length; i++) {
            tick(aps, i);
        }
        choice.findViewById(R.id.save_select_device).performClick();

        PresetSimulationHouseActivity plans = next(choice, PresetSimulationHouseActivity.class);
        RecyclerView houses = plans.findViewById(R.id.lv_house);
        assertTrue(CloudStandIns.idleUntil(() -> houses.getChildCount() == 1));
        houses.getChildAt(0).performClick();
        WiFiSimulationActivity simulation = next(plans, WiFiSimulationActivity.class);
        RecyclerView placeable = simulation.findViewById(R.id.rv_device_select);
        assertTrue(CloudStandIns.idleUntil(() -> placeable.getChildCount() == 1 + apNames.length
            && ((HouseView) simulation.findViewById(R.id.house_view)).getHouseData() != null));
        return simulation;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void apsInSideBySideBedroomsAreNotTooCloseThroughTheirWall() throws Exception {
        WiFiSimulationActivity simulation = samplePlan(74.5f, "Hall AP", "Study AP");
        HouseView house = simulation.findViewById(R.id.house_view);
        // the bedrooms lie side by side along the plan's top, the wall between them at x 0, and the
        // living room below them, its wall at y 374: the APs 4976 mm apart through the bedroom
        // wall, the gateway 3647 mm from the Study AP through the living room's
        place(simulation, "Hall AP", new Point(-2488, -1700));
        place(simulation, "Study AP", new Point(2488, -1700));
        place(simulation, "Home gateway", new Point(2488, 1947));
        simulation.findViewById(R.id.btn_start_instant).performClick();

        String tooShort = simulation.getString(R.string.simulation_distance_too_close_tip);
        assertFalse(tooShort, ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
            && GatewayScreenWait.findText(dialog.getWindow().getDecorView(), tooShort) != null));
        View result = simulation.findViewById(R.id.ll_simulation_result);
        assertTrue(CloudStandIns.idleUntil(() -> result.isShown() && result.getHeight() > 0));
        assertFalse(((TextView) simulation.findViewById(R.id.simulation_result_suggestion)).getText().toString()
            .contains(simulation.getString(R.string.simulation_advise_too_close)));
        assertEquals(3, house.getMarkers().size());
    }

    @Test
    public void aDeviceSetOnAnotherAtThePlansBottomEdgeIsKeptBesideIt() throws Exception {
        HouseView house = samplePlan(88f, "Hall AP").findViewById(R.id.house_view);
        int bottom = house.getHouseData().getMaxPoint().getPointY();
        OntDeviceItem ap = new OntDeviceItem();
        ap.setDeviceName("Hall AP");
        house.addMarker(new Point(0, bottom), ap, 80);
        house.addMarker(new Point(0, bottom), ap, 80);

        assertEquals(2, house.getMarkers().size());
    }

    /** A ticked AP's row, reused for the next AP, leaves the first one ticked. */
    @Test
    public void aTickedApRowReusedForTheNextApLeavesTheFirstTicked() throws Exception {
        standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        for (int i = 0; i < 2; i++) {
            Map<String, Object> ap = new LinkedHashMap<>();
            ap.put("MAC", "AA:BB:CC:00:00:0" + (char) ('A' + i));
            ap.put("Name", i == 0 ? "Hall AP" : "Study AP");
            ap.put("IsAp", "1");
            ap.put("OnlineStatus", "Online");
            standIns.gateway.addLanDevice(ap);
        }
        standIns.cloud.addPresetHouse("two-a", 2, 1, 88f);
        SimulationEntryActivity entry = open();
        entry.findViewById(R.id.ll_sample_house).performClick();
        SelectSimulationDeviceActivity choice = next(entry, SelectSimulationDeviceActivity.class);
        RecyclerView aps = choice.findViewById(R.id.ap_device_recyclerview);
        assertTrue(CloudStandIns.idleUntil(() -> aps.getChildCount() == 2));
        tick(aps, 0);

        // the list recycles the first row's holder for the second AP, which is not ticked
        bind(aps.getAdapter(), aps.getChildViewHolder(aps.getChildAt(0)), 1);

        assertTrue(((OntDeviceAdapter) aps.getAdapter()).getDevices().get(0).isSelected());
    }

    /** Picks the device of that name onto the plan's middle and drags it from there to the point. */
    private static void place(WiFiSimulationActivity simulation, String device, Point to) {
        RecyclerView placeable = simulation.findViewById(R.id.rv_device_select);
        for (int i = 0; i < placeable.getChildCount(); i++) {
            View row = placeable.getChildAt(i);
            if (device.contentEquals(((TextView) row.findViewById(R.id.pick_device_name)).getText())) {
                row.findViewById(R.id.ll_pick_device).performClick();
            }
        }
        HouseView house = simulation.findViewById(R.id.house_view);
        int[] at = new int[2];
        house.getLocationInWindow(at);
        android.graphics.Point from = house.pointToScreen(new Point(0, 0));
        android.graphics.Point end = house.pointToScreen(to);
        View window = house.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + from.x, at[1] + from.y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE,
                at[0] + from.x + (end.x - from.x) * step / 10f, at[1] + from.y + (end.y - from.y) * step / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, at[0] + end.x, at[1] + end.y, 0));
    }

    /**
     * The plan lies inside the view, its devices within its walls, and the signal map's colours
     * over the plan only, filling its rooms.
     */
    private static void assertHouseWithDevicesAndSignalInView(HouseView house) {
        Bitmap picture = drawn(house);
        Rect plan = new Rect(house.getBitmapLeft(), house.getBitmapTop(), house.getBitmapLeft() + house.getImageWidth(),
            house.getBitmapTop() + house.getImageHeight());
        assertTrue(plan + " in " + house.getWidth() + "x" + house.getHeight(),
            new Rect(0, 0, house.getWidth(), house.getHeight()).contains(plan));
        RectF walls = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (StructureData room : house.getHouseData().getStructureDataList()) {
            if (room.getType() == StructureType.ROOM) {
                walls.union(new RectF(room.getPoints().get(0).getPointX(), room.getPoints().get(0).getPointY(),
                    room.getPoints().get(2).getPointX(), room.getPoints().get(2).getPointY()));
            }
        }
        for (Marker device : house.getMarkers()) {
            assertTrue(walls.contains(device.getPoint().getPointX(), device.getPoint().getPointY()));
        }
        // in the living room, left of its name
        android.graphics.Point inside = house.pointToScreen(new Point((int) (walls.left + walls.width() / 4),
            (int) (walls.bottom - walls.height() / 4)));
        assertTrue(signal(picture.getPixel(inside.x, inside.y)));
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int x = i % picture.getWidth();
            int y = i / picture.getWidth();
            assertTrue(x + "," + y, plan.contains(x, y) || !signal(pixels[i]));
        }
    }

    /** The view as the page draws it. */
    private static Bitmap drawn(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /** A colour of the signal map: from red through yellow to green. */
    private static boolean signal(int pixel) {
        return Color.alpha(pixel) > 128 && Color.blue(pixel) < 64 && Math.max(Color.red(pixel), Color.green(pixel)) > 128;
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
