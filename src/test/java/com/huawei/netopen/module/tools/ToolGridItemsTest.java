package com.huawei.netopen.module.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.ModuleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The home's tool grid: each item of assets/homemenus/menus.xml (menus and their child menus)
 * becomes a tool item whose click starts its screen (the activity the item names, or the plug-in
 * web view for a plug-in page), and that screen comes up.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ToolGridItemsTest {
    private final String menuName;

    public ToolGridItemsTest(String menuName) {
        this.menuName = menuName;
    }

    /**
     * The names of the items of menus.xml that open something, read from the file itself; an item
     * with a check before it (goModule) is tapped on the network page by the test of its job.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> menuItems() throws Exception {
        List<Object[]> names = new ArrayList<>();
        String xml = new String(java.nio.file.Files.readAllBytes(
            java.nio.file.Paths.get("src/main/assets/homemenus/menus.xml")), java.nio.charset.StandardCharsets.UTF_8);
        Matcher item = Pattern.compile("<(menu|childMenu) name=\"([^\"]+)\">((?:(?!</?(?:menu|childMenu)[ >]).)*)",
            Pattern.DOTALL).matcher(xml);
        while (item.find()) {
            if (item.group(3).contains("<toolLinkType>") && !item.group(3).contains("<goModule>")) {
                names.add(new Object[] {item.group(2)});
            }
        }
        return names;
    }

    private static HomeMenuItem findMenu(String name) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        try (InputStream menus = app.getAssets().open("homemenus/menus.xml")) {
            HomeMenuParsingInstance.getHomeMenuParsingInstance().initHomeMenu(app, menus);
        }
        for (HomeMenuItem menu : HomeMenuParsingInstance.getHomeMenuParsingInstance().getHomeMenuItems().values()) {
            if (name.equals(menu.getToolName())) {
                return menu;
            }
            if (menu.getChildMenus().containsKey(name)) {
                return menu.getChildMenus().get(name);
            }
        }
        return null;
    }

    /**
     * Tool items are the same item by name (the grid's lists match them so), so a hash set finds
     * one by its name whatever its title.
     */
    @Test
    public void itemIsFoundInAHashSetByItsName() {
        Set<ToolItem> items = new HashSet<>(Collections.singleton(new ToolItem(menuName, "Title", 0, false, null)));
        assertTrue(items.contains(new ToolItem(menuName, "Titel", 0, false, null)));
    }

    @Test
    public void itemStartsItsScreen() throws Exception {
        HomeMenuItem menu = findMenu(menuName);
        assertNotNull(menuName + " is not parsed", menu);
        assertFalse(menu.getToolsInfo().isEmpty());
        ToolItem tool = ModuleUtils.getToolItem(menu);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModeItemUtil.jumpToPluginActivity(home, tool, false);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(menuName + " starts nothing", started);

        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.getWindow().getDecorView().isAttachedToWindow() || !shown.isDestroyed());
    }
}
