package com.huawei.netopen.module.tools;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.ModuleUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Test host: a tap on an item of the home's tool grid (assets/homemenus/menus.xml), as the home
 * hands it on; gives the intent of the screen the item starts.
 */
public final class ToolGrid {
    private ToolGrid() {
    }

    public static Intent tap(String menuName) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        try (InputStream menus = app.getAssets().open("homemenus/menus.xml")) {
            HomeMenuParsingInstance.getHomeMenuParsingInstance().initHomeMenu(app, menus);
        }
        HomeMenuItem menu = null;
        for (HomeMenuItem item : HomeMenuParsingInstance.getHomeMenuParsingInstance().getHomeMenuItems().values()) {
            if (menuName.equals(item.getToolName())) {
                menu = item;
            }
        }
        assertNotNull(menuName + " is not on the grid", menu);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModeItemUtil.jumpToPluginActivity(home, ModuleUtils.getToolItem(menu), false);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(menuName + " starts nothing", started);
        return started;
    }
}
