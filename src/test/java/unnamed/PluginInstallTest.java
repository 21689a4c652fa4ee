package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.huawei.netopen.common.exception.ZipValidationException;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeNativeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A downloaded plugin archive is unpacked into the plugin folder and its version recorded for the
 * user; an archive whose entries would land outside the plugin folder is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginInstallTest {
    private BaseSharedPreferences preferences;

    private PluginManager plugins;

    private PluginUpgradeHelper installer;

    private ZipExtractor extractor;

    @Before
    public void setUp() {
        SdkConfig config = new SdkConfig();
        config.setAppContext(RuntimeEnvironment.getApplication());
        config.setAppType(AppType.GENERIC);
        preferences = new BaseSharedPreferences(new TaskType(config), config);
        plugins = new PluginManager(config, preferences);
        // Transfers are not used by an install; the helper only deletes and checks files with it.
        FileTransferManager files = new FileTransferManager(request -> () -> { }, request -> () -> { },
            new ThreadUtils(), file -> () -> { }, file -> () -> { });
        extractor = new ZipExtractor(files);
        installer = new PluginUpgradeHelper(files, extractor, plugins, preferences);
    }

    private String archive(String... namesAndTexts) throws IOException {
        File zip = File.createTempFile("plugin", ".zip", RuntimeEnvironment.getApplication().getCacheDir());
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip.getPath();
    }

    private String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void archiveIsUnpackedIntoThePluginFolderAndItsVersionKept() throws IOException {
        String first = archive("META-INF/plugin.xml", "<plugin/>", "www/index.html", "v1");
        installer.installPlugin(first, "com.example.camera", "1.0.1");

        File folder = new File(plugins.getPluginPath("com.example.camera"));
        assertEquals("v1", read(new File(folder, "www/index.html")));
        assertFalse(new File(first).exists());
        assertEquals("1.0.1", preferences.getStringByName(plugins.getUserId(), "com.example.camera"));

        installer.installPlugin(archive("www/index.html", "v2"), "com.example.camera", "1.0.2");
        assertEquals("v2", read(new File(folder, "www/index.html")));
        assertFalse(new File(folder, "META-INF/plugin.xml").exists());
        assertFalse(new File(folder.getPath() + "_temp").exists());
        assertEquals("1.0.2", preferences.getStringByName(plugins.getUserId(), "com.example.camera"));
    }

    @Test
    public void smallEntriesCountOnlyTheBytesTheyHold() throws IOException {
        String zip = archive("a.txt", "a", "b.txt", "b", "c.txt", "c");
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small");
        extractor.unzipFile(zip, target.getPath(), 1024);
        assertEquals("c", read(new File(target, "c.txt")));
    }

    @Test
    public void entryOutsideThePluginFolderIsRefused() throws IOException {
        String evil = archive("www/index.html", "ok", "../../escaped.txt", "boom");
        try {
            installer.installPlugin(evil, "com.example.evil", "9.9.9");
            fail("an archive with an entry outside its folder was installed");
        } catch (ZipValidationException expected) {
            assertTrue(expected.getMessage().contains("is out of"));
        }
        assertFalse(new File(plugins.getPluginPath("com.example.evil")).exists());
        assertFalse(new File(plugins.getPluginRootPath(), "escaped.txt").exists());
        assertFalse(new File(new File(plugins.getPluginRootPath()).getParentFile(), "escaped.txt").exists());
        assertEquals("", preferences.getStringByName(plugins.getUserId(), "com.example.evil"));
    }

    @Test
    public void singleExactVersionRangeMatchesOnlyThatVersion() {
        UpgradeNativeInfo app = new UpgradeNativeInfo();
        app.setAppName("home");
        app.setAppVersion("1.2.3");
        assertTrue(installer.isAppVersionInRange(app, "home:1.2.3"));
        app.setAppVersion("1.2.4");
        assertFalse(installer.isAppVersionInRange(app, "home:1.2.3"));
    }

    @Test
    public void pluginWithoutAnIconPassesThroughAParcel() {
        PluginListItem item = new PluginListItem();
        item.setPluginName("Lamp");
        item.setSymbolicName("com.example.lamp");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PluginListItem copy = PluginListItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Lamp", copy.getPluginName());
        assertEquals("com.example.lamp", copy.getSymbolicName());
    }
}
