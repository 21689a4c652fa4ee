package unnamed;

import androidx.annotation.NonNull;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Keeps the plugins installed on the phone: the folder they are unpacked into (one folder per
 * plugin under the plugin root), the folder and preference store of the signed-in user, and the
 * apps and card widgets their descriptors (META-INF/*.xml) declare. The lists are read from disk
 * on {@link #refresh()} and kept in memory until the next refresh.
 */
public class PluginManager {
    private static final String TAG = PluginManager.class.getName();

    private static final String PLUGIN_ROOT = "plugins";

    private static final String META_INF = "META-INF";

    private static final String DEFAULT_USER = "default";

    private static final String USER_KEY = "clientId";

    private final SdkConfig sdkConfig;

    private final BaseSharedPreferences preferences;

    private volatile List<LocalPluginInfo> plugins = Collections.emptyList();

    private volatile List<App> apps = Collections.emptyList();

    private volatile List<CardWidgest> widgets = Collections.emptyList();

    @Inject
    public PluginManager(@NonNull SdkConfig sdkConfig, @NonNull BaseSharedPreferences preferences) {
        this.sdkConfig = sdkConfig;
        this.preferences = preferences;
    }

    /**
     * The folder all plugins are unpacked into.
     */
    public String getPluginRootPath() {
        return sdkConfig.getAppContext().getFilesDir().getAbsolutePath() + File.separator + PLUGIN_ROOT;
    }

    public String getPluginRootDir() {
        return getPluginRootPath();
    }

    public String getPluginDirectory() {
        return getPluginRootPath();
    }

    public String getDiskDir() {
        return getPluginRootPath();
    }

    /**
     * The signed-in user's key; "default" before anyone signs in.
     */
    public String getUserId() {
        String userId = preferences.getString2(USER_KEY);
        return SdkStringUtils.isEmpty(userId) ? DEFAULT_USER : userId;
    }

    /**
     * Name of the preference store that holds the installed plugin versions of the signed-in user.
     */
    public String getPreferenceName() {
        return getUserId();
    }

    public String getPreferencesName() {
        return getPreferenceName();
    }

    public String getPluginStoreKey() {
        return getPreferenceName();
    }

    /**
     * The signed-in user's folder under the plugin root.
     */
    public String getPluginPath() {
        return getPluginRootPath() + File.separator + getUserId();
    }

    public String getDirectory() {
        return getPluginPath();
    }

    /**
     * The folder of one plugin under the plugin root.
     */
    public String getPluginPath(String symbolicName) {
        return getPluginRootPath() + File.separator + symbolicName;
    }

    /**
     * Re-reads the installed plugins, their apps and widgets from disk.
     */
    public synchronized void refresh() {
        List<LocalPluginInfo> foundPlugins = new ArrayList<>();
        List<App> foundApps = new ArrayList<>();
        List<CardWidgest> foundWidgets = new ArrayList<>();
        File[] folders = new File(getPluginRootPath()).listFiles();
        if (folders != null) {
            Arrays.sort(folders);
            for (File folder : folders) {
                File metaInf = findMetaInf(folder);
                if (metaInf == null) {
                    continue;
                }
                LocalPluginInfo info = new LocalPluginInfo();
                info.setSymbolicName(folder.getName());
                info.setPluginPath(folder.getAbsolutePath());
                info.setPluginVersion(preferences.getStringByName(getPreferenceName(), folder.getName()));
                List<App> pluginApps = new ArrayList<>();
                readDescriptors(metaInf, pluginApps, foundWidgets);
                PluginApps appInfo = new PluginApps();
                appInfo.setApps(pluginApps);
                info.setApps(appInfo);
                foundPlugins.add(info);
                foundApps.addAll(pluginApps);
            }
        }
        plugins = Collections.unmodifiableList(foundPlugins);
        apps = Collections.unmodifiableList(foundApps);
        widgets = Collections.unmodifiableList(foundWidgets);
    }

    public void reload() {
        refresh();
    }

    public void refreshPluginList() {
        refresh();
    }

    public void start() {
        refresh();
    }

    public void refreshPlugins() {
        refresh();
    }

    public void reloadPlugins() {
        refresh();
    }

    /**
     * Drops what is held in memory (e.g. titles in the old language) and reads the plugins again.
     */
    public void clearCatchedPlugin() {
        synchronized (this) {
            plugins = Collections.emptyList();
            apps = Collections.emptyList();
            widgets = Collections.emptyList();
        }
        refresh();
    }

    public void reset() {
        clearCatchedPlugin();
    }

    /**
     * A new user has his own plugin folder and versions: read them.
     */
    public void onLoginSuccess() {
        refresh();
    }

    /**
     * Plugins may have been replaced by an upgrade: read them again.
     */
    public void onUpgradeChecked() {
        refresh();
    }

    public List<LocalPluginInfo> listRemotePlugins() {
        return plugins;
    }

    public List<LocalPluginInfo> getPlugins() {
        return plugins;
    }

    public List<LocalPluginInfo> getLocalPlugins() {
        return plugins;
    }

    /**
     * Symbolic names of the installed plugins.
     */
    public String[] getInstalledPlugins() {
        List<LocalPluginInfo> current = plugins;
        String[] names = new String[current.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = current.get(i).getSymbolicName();
        }
        return names;
    }

    /**
     * The plugins under root whose folder names are among names, read from their folders as
     * refresh reads them; empty when none is there.
     */
    public List<LocalPluginInfo> findLocalPlugins(File root, String[] names) {
        List<LocalPluginInfo> found = new ArrayList<>();
        if (root == null || names == null) {
            return found;
        }
        List<String> wanted = Arrays.asList(names);
        File[] folders = root.listFiles();
        if (folders == null) {
            return found;
        }
        Arrays.sort(folders);
        for (File folder : folders) {
            if (!wanted.contains(folder.getName())) {
                continue;
            }
            File metaInf = findMetaInf(folder);
            if (metaInf == null) {
                continue;
            }
            LocalPluginInfo info = new LocalPluginInfo();
            info.setSymbolicName(folder.getName());
            info.setPluginPath(folder.getAbsolutePath());
            info.setPluginVersion(preferences.getStringByName(getPreferenceName(), folder.getName()));
            List<App> pluginApps = new ArrayList<>();
            readDescriptors(metaInf, pluginApps, new ArrayList<>());
            PluginApps appInfo = new PluginApps();
            appInfo.setApps(pluginApps);
            info.setApps(appInfo);
            found.add(info);
        }
        return found;
    }

    public List<App> getApps() {
        return apps;
    }

    public List<CardWidgest> getWidgets() {
        return widgets;
    }

    private static File findMetaInf(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory() && META_INF.equalsIgnoreCase(file.getName())) {
                return file;
            }
        }
        return null;
    }

    private static void readDescriptors(File metaInf, List<App> foundApps, List<CardWidgest> foundWidgets) {
        File[] files = metaInf.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.getName().endsWith(".xml")) {
                continue;
            }
            Element root = parse(file);
            if (root == null) {
                continue;
            }
            NodeList appNodes = root.getElementsByTagName("app");
            for (int i = 0; i < appNodes.getLength(); i++) {
                Element node = (Element) appNodes.item(i);
                App app = new App();
                app.setName(node.getAttribute("name"));
                app.setTitle(node.getAttribute("title"));
                app.setIcon(node.getAttribute("icon"));
                app.setEntry(node.getAttribute("entry"));
                app.setExtendsPoint(node.getAttribute("extends-point"));
                foundApps.add(app);
            }
            NodeList widgetNodes = root.getElementsByTagName("widget");
            for (int i = 0; i < widgetNodes.getLength(); i++) {
                Element node = (Element) widgetNodes.item(i);
                CardWidgest widget = new CardWidgest();
                widget.setTitle(node.getAttribute("title"));
                widget.setSubtitle(node.getAttribute("subtitle"));
                widget.setIcon(node.getAttribute("icon"));
                widget.setLink(node.getAttribute("link"));
                widget.setEnabled(!"false".equalsIgnoreCase(node.getAttribute("enabled")));
                foundWidgets.add(widget);
            }
        }
    }

    private static Element parse(File file) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try (InputStream in = new FileInputStream(file)) {
            factory.setExpandEntityReferences(false);
            factory.setNamespaceAware(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // external entities resolve to nothing
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new ByteArrayInputStream(new byte[0])));
            // parse errors end up in the catch below instead of on the console
            builder.setErrorHandler(new DefaultHandler());
            Document document = builder.parse(in);
            return document.getDocumentElement();
        } catch (Exception e) {
            SensitiveLogger.error(TAG, "plugin descriptor unreadable: " + file.getName());
            return null;
        }
    }
}
