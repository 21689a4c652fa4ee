package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad;

import static com.huawei.fttr.module.nas.NasSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.accountManage.AccountCardViewHolder;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.accountManage.OfflineDownloadAccountAdapter;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.accountManage.OfflineDownloadAccountManagementActivity;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter.CloudTask;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter.OfflineDownloadTaskCenterFragment;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.CommonCloudDiskJsApi;
import com.huawei.fttr.module.nas.ui.setting.SettingsActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.NasStandIn;
import unnamed.CloudTaskRepository;
import unnamed.JsResponseCallback;

/**
 * Cloud-disk offline download: the plugin page asks for a file by its URL (downloadFiles), the
 * storage stand-in's plugin fetches it from a web server on this machine onto the storage, and the
 * transfer centre's cloud-disk page (polling getGlobalInfo) shows it finished; the storage settings
 * list the cloud-disk account signed in to the plugin and sign it out.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {
    private static final int BAIDU = 6;

    private static final byte[] REPORT = "annual report".getBytes(StandardCharsets.UTF_8);

    @Rule
    public NasSession session = new NasSession();

    private HttpServer web;

    private ActivityController<FragmentActivity> centre;

    @Before
    public void start() throws IOException {
        session.getNas().startCloudPlugin(NasStandIn.PLUGIN_PORT);
        PluginHttpClient.getInstance().initSecureClient();
        // The phone is on the network (the plugin client checks it before each request).
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/files/report.pdf", exchange -> {
            exchange.sendResponseHeaders(200, REPORT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(REPORT);
            }
        });
        web.start();
    }

    @After
    public void stop() {
        if (centre != null) {
            centre.pause().stop().destroy();
        }
        web.stop(0);
        CloudTaskRepository.getInstance().resetCaches();
    }

    @Test
    public void aFileIsFetchedOntoTheStorageAndShownFinishedInTheTaskCentre() throws Exception {
        org.json.JSONObject answer = askToDownload("http://127.0.0.1:" + web.getAddress().getPort() + "/files/report.pdf");
        assertEquals(answer.toString(), 0, answer.optInt("errorCode", -1));

        // The transfer centre's page, with the selection bar its host activity gives it.
        centre = Robolectric.buildActivity(FragmentActivity.class).setup();
        LinearLayout page = new LinearLayout(centre.get());
        TextView selectCount = new TextView(centre.get());
        selectCount.setId(R.id.tv_select_count);
        ImageView selectAll = new ImageView(centre.get());
        selectAll.setId(R.id.iv_select_all);
        FrameLayout container = new FrameLayout(centre.get());
        container.setId(R.id.fragment_container);
        page.addView(selectCount);
        page.addView(selectAll);
        page.addView(container);
        centre.get().setContentView(page);
        OfflineDownloadTaskCenterFragment tasks = new OfflineDownloadTaskCenterFragment(BAIDU);
        centre.get().getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, tasks).commitNow();

        CloudTask finished = await(() -> tasks.finishedAdapter.snapshot().isEmpty() ? null
            : tasks.finishedAdapter.snapshot().get(0));
        assertEquals("report.pdf", finished.getFileName());
        assertEquals(REPORT.length, finished.getTotalLength());
        assertEquals(View.VISIBLE, tasks.finishedTaskLayout.getVisibility());
        JSONObject kept = session.find("report.pdf");
        assertEquals(REPORT.length, kept.getLongValue("fileSize"));
        assertArrayEquals(REPORT, Files.readAllBytes(new File(session.getDataDir(),
            "shares/" + NasSession.USER + "/ssda/file/" + kept.getString("remotePath")).toPath()));
    }

    @Test
    public void aFileOfAnotherMachineIsNotFetched() throws Exception {
        askToDownload("http://files.example/report.pdf");

        CloudTaskRepository.getInstance().startPolling(ProcessLifecycleOwner.get(), BAIDU, 0, 20);
        await(() -> CloudTaskRepository.getInstance().getErrorTasksLiveData().getValue() == null
            || CloudTaskRepository.getInstance().getErrorTasksLiveData().getValue().isEmpty() ? null : Boolean.TRUE);
        assertTrue(session.getNas().listFiles().isEmpty());
    }

    @Test
    public void aFileWithoutItsTypeIsAnsweredWithAnError() throws Exception {
        org.json.JSONObject answer = askToDownload(new org.json.JSONObject().put("fileName", "report.pdf")
            .put("url", "http://127.0.0.1:" + web.getAddress().getPort() + "/files/report.pdf"));
        assertEquals(answer.toString(), -1, answer.optInt("statusCode"));
        assertTrue(session.getNas().listFiles().isEmpty());
    }

    @Test
    public void theSettingsListTheCloudAccountAndSignItOut() {
        session.getNas().signInCloud(BAIDU, "baidu-user");
        RecyclerView list = openAccountList();
        OfflineDownloadAccountManagementActivity accounts = (OfflineDownloadAccountManagementActivity) list.getContext();
        AccountCardViewHolder card = (AccountCardViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("baidu-user", card.getUserName());

        signOut(list);

        await(() -> list.getAdapter().getItemCount() == 0 ? Boolean.TRUE : null);
        assertEquals(View.VISIBLE, accounts.binding.emptyLayout.getVisibility());
    }

    @Test
    public void aSignOutThatFailsClosesItsLoadingDialog() {
        session.getNas().signInCloud(BAIDU, "baidu-user");
        RecyclerView list = openAccountList();
        RecyclerView other = openAccountList();
        signOut(other);
        await(() -> other.getAdapter().getItemCount() == 0 ? Boolean.TRUE : null);

        // already signed out on the other screen, so this sign-out fails
        signOut(list);
        OfflineDownloadAccountAdapter accounts = (OfflineDownloadAccountAdapter) list.getAdapter();
        await(() -> accounts.loadingDialog.isShowing() ? null : Boolean.TRUE);
        assertEquals(1, accounts.getItemCount());
    }

    /** From the settings' offline download entry: the account list, once it shows one account. */
    private static RecyclerView openAccountList() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.binding.offlineDownloadManage.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        RecyclerView list = Robolectric.buildActivity(OfflineDownloadAccountManagementActivity.class, intent)
            .setup().get().binding.accountList;
        await(() -> list.getAdapter().getItemCount() == 1 ? Boolean.TRUE : null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the first card's sign-out and confirms it. */
    private static void signOut(RecyclerView list) {
        ((AccountCardViewHolder) list.findViewHolderForAdapterPosition(0)).logoutButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * What the plugin page sends for one file of the cloud disk, and the answer it gets.
     */
    private static org.json.JSONObject askToDownload(String url) throws Exception {
        return askToDownload(new org.json.JSONObject().put("fileName", "report.pdf").put("originalFileType", 1)
            .put("url", url));
    }

    private static org.json.JSONObject askToDownload(org.json.JSONObject file) throws Exception {
        org.json.JSONObject request = new org.json.JSONObject().put("cmdType", "downloadFiles")
            .put("appName", CommonCloudDiskJsApi.CLOUD_BAIDU)
            .put("para", new org.json.JSONObject().put("fileList", new JSONArray().put(file)));
        AtomicReference<org.json.JSONObject> answer = new AtomicReference<>();
        new CommonCloudDiskJsApi(null, null).downloadFiles(request, new JsResponseCallback<Object>() {
            @Override
            public void progress(Object value) {
            }

            @Override
            public void complete() {
            }

            @Override
            public void complete(Object value) {
                answer.set((org.json.JSONObject) value);
            }
        });
        return await(answer::get);
    }
}
