package com.huawei.netopen.module.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.guide.CommonAutoBackupActivity;
import com.huawei.fttr.module.nas.ui.guide.SettingGuideActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasPreLoadActivity;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.home.ui.NetworkPage;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.module.apconfig.activity.ShadowGifMovie;
import com.huawei.netopen.module.setting.presenter.RemoteMessagePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.NasStandIn;
import unnamed.AccountManager;
import unnamed.HomeCardManager;
import unnamed.PreferenceStore;
import unnamed.UserAgreementRepository;

/**
 * The home's storage card, for a signed-in user whose bound gateway has a storage: the storage
 * screens log in to the storage service on their own (on the gateway's Wi-Fi) and open the
 * storage's main page, after the disclaimer and the guide for a first-time user.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowGifMovie.class)
public class StorageEntryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudStandIns standIns;

    private NasStandIn nas;

    private ServiceController<WebsocketService> service;

    private final List<ActivityController<?>> screens = new ArrayList<>();

    private Consumer<? super Throwable> appErrorHandler;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.startOnGatewayWifi();
        standIns.gateway.setStorageAccount("nasuser", "secret");
        nas = new NasStandIn(folder.newFolder("nas"), "nasuser", "secret", 7).start(NasStandIn.DEFAULT_PORT);
        standIns.cloud.setCloudFeature("supportFttrStorage", "1");
        standIns.cloud.addAccount("alice", "s3cret!");
        standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Maple Street");
        // the gateway's Wi-Fi reaches the internet
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // the phone's shared storage, which the backup choice looks at
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO);
        CloudStandIns.signIn("alice", "s3cret!");
        // the home binds the SDK's push service, which the system would create
        service = NetworkPage.bindPushService();
    }

    @After
    public void stop() {
        if (appErrorHandler != null) {
            RxJavaPlugins.setErrorHandler(appErrorHandler);
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get() instanceof NasFileManageActivity) {
                ((NasFileManageActivity) screens.get(i).get()).anrWatchdog.interrupt();
            }
            screens.get(i).pause().stop().destroy();
        }
        RemoteMessagePresenter.getInstance().unregisterRemoteMessage();
        service.destroy();
        AccountManager.getInstance().logout();
        HttpConfigurator.getInstance().clear();
        nas.stop();
        standIns.stop();
    }

    @Test
    public void firstTimeUserAgreesAndGoesThroughTheGuideToTheMainPage() throws Exception {
        Activity preload = clickStorageCard();
        assertTrue("no disclaimer", runUntil(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().findViewById(com.huawei.fttr.module.nas.R.id.agree_checked) != null));
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        disclaimer.findViewById(com.huawei.fttr.module.nas.R.id.agree_checked).performClick();
        disclaimer.findViewById(com.huawei.fttr.module.nas.R.id.nas_positive_btn).performClick();
        trustGatewayCertificate();

        SettingGuideActivity guide = open(preload, SettingGuideActivity.class);
        guide.findViewById(com.huawei.fttr.module.nas.R.id.complete_button).performClick();
        Intent backupIntent = shadowOf(guide).getNextStartedActivity();
        CommonAutoBackupActivity backup = open(backupIntent, CommonAutoBackupActivity.class);
        backup.syncArea.performClick();
        shadowOf(guide).receiveResult(backupIntent, shadowOf(backup).getResultCode(), shadowOf(backup).getResultIntent());

        assertMainPage(guide);
    }

    @Test
    public void returningUserReachesTheMainPage() throws Exception {
        UserAgreementRepository.agree();
        PreferenceStore.userStore().putBoolean("hasNasGuide", true);
        Activity preload = clickStorageCard();
        trustGatewayCertificate();

        assertMainPage(preload);
    }

    @Test
    public void mainPageKeepsDrawingItsTabsAfterItsStatusRefreshes() throws Exception {
        keep("{\"fid\":1000,\"parentId\":-1,\"fileName\":\"Holiday\",\"fileType\":4,\"ownerId\":7,\"isDeleted\":0}");
        UserAgreementRepository.agree();
        PreferenceStore.userStore().putBoolean("hasNasGuide", true);
        // the phone lists the storage for the first time (the module keeps its tables for the JVM)
        if (NasModule.getInstance().getAppDatabase() != null) {
            NasModule.getInstance().getAppDatabase().clearAllTables();
        }
        Activity preload = clickStorageCard();
        trustGatewayCertificate();
        // a view changed off the main thread throws there, and RxJava hands the throw on
        List<Throwable> offMainThread = new ArrayList<>();
        appErrorHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(error -> {
            if (String.valueOf(error.getCause()).contains("CalledFromWrongThreadException")) {
                offMainThread.add(error.getCause());
            }
        });
        NasFileManageActivity page = open(preload, NasFileManageActivity.class);

        // the page refreshes the storage's state every 5 s: 20 s of it
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        page.binding.fileTitle.performClick();
        assertTrue("no files", runUntil(() -> shown(page.getWindow().getDecorView(), "Holiday")));
        page.binding.albumTitle.performClick();
        assertTrue("no albums", runUntil(() -> shown(page.getWindow().getDecorView(),
            page.getString(com.huawei.fttr.module.nas.R.string.all_photo))));
        assertEquals("[]", offMainThread.toString());
    }

    @Test
    public void homeStorageCardShowsTheSpaceUsedOfTheDisk() throws Exception {
        // the storage holds a 3 GB film
        keep("{\"fid\":1000,\"parentId\":-1,\"fileName\":\"film.mkv\",\"fileType\":2,\"fileSize\":3000000000,"
            + "\"ownerId\":7,\"isDeleted\":0}");
        screens.add(Robolectric.buildActivity(LinkHomeMainActivity.class).setup());

        String[] text = new String[1];
        assertTrue("no space on the card", runUntil(() -> HomeCardManager.getCardByType("FAMILY_STORAGE") != null
            && (text[0] = HomeCardManager.getCardByType("FAMILY_STORAGE").getMessage()) != null && text[0].startsWith("3GB/")));
        assertTrue(text[0], text[0].matches("3GB/[0-9.]+[GT]B") && !text[0].endsWith("/0GB"));
        // above the space, the card's title says whose it is
        GridView cards = screens.get(0).get().findViewById(R.id.family_module_card);
        ArrayList<View> titles = new ArrayList<>();
        String title = RuntimeEnvironment.getApplication().getString(R.string.home_storage_name);
        assertTrue("no title on the storage card", runUntil(() -> {
            cards.findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT);
            return !titles.isEmpty();
        }));
    }

    /** As CloudStandIns.runUntil, for up to 45 s: the first loads are slow on a loaded machine. */
    private static boolean runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            if (CloudStandIns.runUntil(condition)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the home, waits for its storage card and clicks it; the storage's preload screen opens. */
    private Activity clickStorageCard() throws Exception {
        screens.add(Robolectric.buildActivity(LinkHomeMainActivity.class).setup());
        LinkHomeMainActivity home = (LinkHomeMainActivity) screens.get(0).get();
        GridView cards = home.findViewById(R.id.family_module_card);
        int[] storage = {-1};
        assertTrue("no storage card", runUntil(() -> {
            for (int i = 0; cards.getAdapter() != null && i < cards.getAdapter().getCount(); i++) {
                if (cards.getAdapter().getItem(i) == HomeCardManager.getCardByType("FAMILY_STORAGE")) {
                    storage[0] = i;
                }
            }
            return storage[0] >= 0;
        }));
        cards.getAdapter().getView(storage[0], null, cards).performClick();
        return open(home, NasPreLoadActivity.class);
    }

    /** The storage asks once to trust the gateway's certificate; the user trusts it. */
    private void trustGatewayCertificate() throws Exception {
        String trust = RuntimeEnvironment.getApplication().getString(
            com.huawei.fttr.module.nas.R.string.nas_register_server_trust);
        assertTrue("no trust dialog", runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
            && ShadowAlertDialog.getLatestAlertDialog().isShowing() && trust.contentEquals(
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The storage's main page is opened from the given screen, logged in to the storage. */
    private void assertMainPage(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(NasFileManageActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(AccountManager.getInstance().getToken().isEmpty());
    }

    private <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        return open(next[0], type);
    }

    private <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The storage, restarted, keeps these files (entries of its nas-state.json). */
    private void keep(String files) throws Exception {
        nas.stop();
        File kept = new File(folder.getRoot(), "nas");
        Files.write(new File(kept, "nas-state.json").toPath(),
            ("{\"nextFid\":2000,\"files\":[" + files + "]}").getBytes(StandardCharsets.UTF_8));
        nas = new NasStandIn(kept, "nasuser", "secret", 7).start(NasStandIn.DEFAULT_PORT);
        standIns.gateway.setStorage(nas);
    }

    /** A view of the window shows the text, with a size. */
    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
            && view.getWidth() > 0 && view.getHeight() > 0) {
            return true;
        }
        android.view.ViewGroup group = view instanceof android.view.ViewGroup ? (android.view.ViewGroup) view : null;
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            if (shown(group.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
