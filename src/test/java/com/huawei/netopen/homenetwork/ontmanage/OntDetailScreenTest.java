package com.huawei.netopen.homenetwork.ontmanage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.entry.DetailContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The gateway detail page asks the bound gateway (through the cloud) for its system info and
 * lists the load the gateway reports next to the name and address it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OntDetailScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void detailListShowsTheLoadTheGatewayReports() {
        Ont ont = new Ont();
        ont.setMac(session.gateway().getMac());
        ont.setName("Living room gateway");
        ont.setIp("192.168.100.1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OntDetailActivity.class).putExtra("ont", ont);
        OntDetailActivity page = Robolectric.buildActivity(OntDetailActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.lv_ont_list_content);

        BoundGatewaySession.idleUntil(() -> list.getAdapter() != null);

        Map<String, String> rows = rows(list.getAdapter());
        assertEquals("23%", rows.get(page.getString(R.string.cpu_usage)));
        assertEquals("41%", rows.get(page.getString(R.string.memory_usage)));
        assertEquals("Living room gateway", rows.get(page.getString(R.string.device_name_new)));
        assertEquals("192.168.100.1", rows.get(page.getString(R.string.ip_address)));
    }

    private static Map<String, String> rows(ListAdapter adapter) {
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            DetailContent row = (DetailContent) adapter.getItem(i);
            rows.put(row.getTitle(), row.getValue());
        }
        return rows;
    }
}
