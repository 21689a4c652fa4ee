package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.AppType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Installed plugins as the plugin manager reads them from the plugin folder: which folders count,
 * the apps their descriptors declare, and the signed-in user's folder and version store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginManagerTest {
    private BaseSharedPreferences preferences;

    private PluginManager manager;

    @Before
    public void setUp() {
        SdkConfig config = new SdkConfig();
        config.setAppContext(RuntimeEnvironment.getApplication());
        config.setAppType(AppType.GENERIC);
        preferences = new BaseSharedPreferences(new TaskType(config), config);
        manager = new PluginManager(config, preferences);
    }

    private File plugin(String name, String descriptor) throws IOException {
        File folder = new File(manager.getPluginRootPath(), name);
        File metaInf = new File(folder, "META-INF");
        metaInf.mkdirs();
        if (descriptor != null) {
            Files.write(new File(metaInf, "plugin.xml").toPath(), descriptor.getBytes(StandardCharsets.UTF_8));
        }
        return folder;
    }

    @Test
    public void onlyFoldersWithMetaInfArePluginsAndTheirAppsAreRead() throws IOException {
        preferences.setString("clientId", "c42");
        plugin("com.example.topo", "<plugin><app name=\"topo\" title=\"Topology\" entry=\"index.html\"/>"
            + "<widget title=\"Map\" link=\"map.html\"/></plugin>");
        plugin("com.example.broken", "not xml");
        new File(manager.getPluginRootPath(), "leftover").mkdirs();
        preferences.setStringByName("c42", "com.example.topo", "1.2.0");

        manager.refresh();

        assertArrayEquals(new String[] {"com.example.broken", "com.example.topo"}, manager.getInstalledPlugins());
        assertEquals("1.2.0", manager.getLocalPlugins().get(1).getPluginVersion());
        assertEquals(1, manager.getApps().size());
        assertEquals("Topology", manager.getApps().get(0).getTitle());
        assertEquals("index.html", manager.getLocalPlugins().get(1).getAppInfo().getApps().get(0).getEntry());
        assertEquals("Map", manager.getWidgets().get(0).getTitle());
        assertEquals(manager.getPluginRootPath() + File.separator + "c42", manager.getPluginPath());
        assertEquals("c42", manager.getPreferenceName());
    }

    @Test
    public void beforeSignInTheDefaultUserIsUsed() {
        assertEquals("default", manager.getUserId());
        assertEquals(manager.getPluginRootPath() + File.separator + "default", manager.getDirectory());
    }
}
