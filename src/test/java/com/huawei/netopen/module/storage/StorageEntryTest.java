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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasSession;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.guide.CommonAutoBackupActivity;
import com.huawei.fttr.module.nas.ui.guide.SettingGuideActivity;
import com.huawei.fttr.module.nas.ui.photomanage.MediaFileShowActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasPreLoadActivity;
import com.huawei.fttr.module.nas.ui.share.SpecialAlbumsShowActivity;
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

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.server.NasSmbStandIn;
import standin.server.NasStandIn;
import unnamed.AccountManager;
import unnamed.HomeCardManager;
import unnamed.PreferenceStore;
import unnamed.UserAgreementRepository;

/**
 * The home's storage card, for a signed-in user whose bound gateway has a storage: the storage
 * screens log in to the storage service on their own (on the gateway's Wi-Fi) and open the
 * storage's main page, after the disclaimer and the guide for a first-time user; there the
 * storage's photos are drawn from their bytes on its shares.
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

    /** The colours of the photos uploaded, by name. */
    private final Map<String, Integer> colours = new HashMap<>();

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
        NasSession.closeSmbConnections();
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
        Activity preload = openListingTheStorageAnew();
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

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void picturesOfTheStorageShowInItsPhotosAlbumsFilesAndFullView() throws Exception {
        // two photos of different sizes uploaded to the user's space, each of one colour, and added to its files
        keep(uploaded(1000, "sunset", 900, 0xE01010, "media") + "," + uploaded(1001, "lake", 400, 0x1010E0, "media") + ","
            + uploaded(1002, "sunset", 900, 0xE01010, "file") + "," + uploaded(1003, "lake", 400, 0x1010E0, "file"));
        nas.startFileService(NasSmbStandIn.DEFAULT_PORT);
        Activity preload = openListingTheStorageAnew();
        // the page is made once the phone holds the storage's list: its Photos tab misses a list written
        // while it loads its first page (it shows it after the next change of the list)
        assertTrue("not listed", runUntil(() -> NasModule.getInstance().getAppDatabase().getNasFileDao().getFileById(1001) != null));
        NasFileManageActivity page = open(preload, NasFileManageActivity.class);
        List<String> both = List.of("lake.jpg", "sunset.jpg");

        // the Photos tab's cells (Glide loads on its own threads and hands over on the main looper)
        View photos = page.imgManageFragment.getRecyclerView();
        assertTrue("photos " + picturesIn(photos), runUntil(() -> both.equals(picturesIn(photos))));
        // the Files tab's rows of the two photos, each beside its name
        page.binding.fileTitle.performClick();
        View files = page.fileManageFragment.getView();
        assertTrue("files " + picturesIn(files), runUntil(() -> both.equals(picturesIn(files))));
        for (View icon : viewsOf(files, com.huawei.fttr.module.nas.R.id.file_icon)) {
            TextView name = ((View) icon.getParent().getParent()).findViewById(com.huawei.fttr.module.nas.R.id.file_name);
            assertTrue(name.getText() + " shows " + pictureIn(icon),
                pictureIn(icon) == null || name.getText().toString().equals(pictureIn(icon)));
        }
        // the Albums tab: All photos, its cover the newest photo cropped to the cover (legacy graphics draw
        // no pixels into a crop: a bitmap of the cover's size is made from a decoded photo only), then its cells
        page.binding.albumTitle.performClick();
        String allPhotos = page.getString(com.huawei.fttr.module.nas.R.string.all_photo);
        View[] tile = new View[1];
        assertTrue("no cover", runUntil(() -> (tile[0] = albumTile(page.albumFragment.getView(), allPhotos)) != null
            && coverSized(tile[0].findViewById(com.huawei.fttr.module.nas.R.id.album_icon))));
        tile[0].findViewById(com.huawei.fttr.module.nas.R.id.photo_album).performClick();
        SpecialAlbumsShowActivity album = open(page, SpecialAlbumsShowActivity.class);
        RecyclerView cells = album.imgManageFragment.getRecyclerView();
        assertTrue("album " + picturesIn(cells), runUntil(() -> both.equals(picturesIn(cells))));
        // a photo tapped there opens the full view with that photo, square as it is
        View picture = viewsOf(cells, com.huawei.fttr.module.nas.R.id.photo).get(0);
        String tapped = pictureIn(picture);
        cells.findContainingItemView(picture).performClick();
        MediaFileShowActivity viewer = open(album, MediaFileShowActivity.class);
        RecyclerView pages = (RecyclerView) viewer.binding.viewPager.getChildAt(0);
        View[] full = new View[1];
        assertTrue("full view", runUntil(() -> (full[0] = pages.getLayoutManager()
            .findViewByPosition(viewer.binding.viewPager.getCurrentItem())) != null
            && List.of(tapped).equals(picturesIn(full[0]))));
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewsOf(full[0], com.huawei.fttr.module.nas.R.id.photo_view).get(0))
            .getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), shown.getHeight());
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

    /**
     * A returning user clicks the storage card and trusts the gateway's certificate, the phone listing
     * the storage for the first time (the module keeps its tables for the JVM); the preload screen.
     */
    private Activity openListingTheStorageAnew() throws Exception {
        UserAgreementRepository.agree();
        PreferenceStore.userStore().putBoolean("hasNasGuide", true);
        if (NasModule.getInstance().getAppDatabase() != null) {
            NasModule.getInstance().getAppDatabase().clearAllTables();
        }
        Activity preload = clickStorageCard();
        trustGatewayCertificate();
        return preload;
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

    /**
     * A square photo of one colour, as uploaded: its bytes in the user's media (library) or file folder
     * (area), and its entry in the storage's list (for keep), a row of the media table for the library.
     * Square as the cells and icons, whose centre crop then keeps the decoded bitmap, with the photo's
     * colour in its corner.
     */
    private String uploaded(long fid, String name, int size, int colour, String area) throws Exception {
        File dir = new File(folder.getRoot(), "nas/shares/nasuser/" + NasStandIn.DISK_DIR + "/" + area);
        dir.mkdirs();
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new java.awt.Color(colour));
        graphics.fillRect(0, 0, size, size);
        graphics.dispose();
        ImageIO.write(image, "jpg", new File(dir, name + "_" + fid + ".jpg"));
        colours.put(name + ".jpg", colour);
        return "{\"fid\":" + fid + ",\"parentId\":-1,\"fileName\":\"" + name + ".jpg\",\"realName\":\"" + name + "_" + fid
            + ".jpg\",\"fileType\":1,\"fileSize\":" + size + ",\"ownerId\":7,\"isDeleted\":0,\"ssdSn\":\"" + NasStandIn.DISK_SN
            + "\",\"originPath\":\"/sdcard/DCIM/Camera/" + name + ".jpg\",\"modifyTime\":" + (1700000000000L + fid)
            + ("media".equals(area) ? ",\"table\":\"media\"}" : "}");
    }

    /** The names (sorted) of the uploaded photos that the image views under the root show. */
    private List<String> picturesIn(View root) {
        List<String> names = new ArrayList<>();
        for (View view : viewsOf(root, View.NO_ID)) {
            String name = pictureIn(view);
            if (name != null) {
                names.add(name);
            }
        }
        Collections.sort(names);
        return names;
    }

    /** The uploaded photo whose colour the view's bitmap has in its corner (JPEG moves it a little), or null. */
    private String pictureIn(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        if (!view.isShown() || !(drawable instanceof BitmapDrawable)) {
            return null;
        }
        int pixel = ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
        for (Map.Entry<String, Integer> photo : colours.entrySet()) {
            int colour = photo.getValue();
            if (Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 24) {
                return photo.getKey();
            }
        }
        return null;
    }

    /** The shown image views under the root with that id (NO_ID: all of them). */
    private static List<View> viewsOf(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root instanceof ImageView && root.isShown() && (id == View.NO_ID || root.getId() == id)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(viewsOf(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The album's tile in the album list under the root, or null. */
    private static View albumTile(View root, String album) {
        for (View cover : viewsOf(root, com.huawei.fttr.module.nas.R.id.album_icon)) {
            View tile = (View) cover.getParent().getParent();
            if (album.contentEquals(((TextView) tile.findViewById(com.huawei.fttr.module.nas.R.id.album_name)).getText())) {
                return tile;
            }
        }
        return null;
    }

    /** The cover holds a bitmap of its own size. */
    private static boolean coverSized(ImageView cover) {
        return cover.getDrawable() instanceof BitmapDrawable && cover.getWidth() > 0
            && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == cover.getWidth()
            && ((BitmapDrawable) cover.getDrawable()).getBitmap().getHeight() == cover.getHeight();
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
