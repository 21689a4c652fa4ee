package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huawei.netopen.homenetwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wallpaper picked for a gateway is kept: the screen opened again for that gateway shows it
 * chosen, another gateway keeps its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeWallpaperV2ActivityTest {
    private static ChangeWallpaperV2Activity open(String mac) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeWallpaperV2Activity.class);
        intent.putExtra("MAC", mac);
        return Robolectric.buildActivity(ChangeWallpaperV2Activity.class, intent).setup().get();
    }

    private static boolean shownChosen(ChangeWallpaperV2Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridview_wallpaper);
        ListAdapter adapter = grid.getAdapter();
        return adapter.getView(position, null, grid).getPaddingLeft() > 0;
    }

    @Test
    public void choiceIsKeptPerGateway() {
        ChangeWallpaperV2Activity activity = open("AABBCCDDEEFF");
        GridView grid = activity.findViewById(R.id.gridview_wallpaper);
        assertTrue(grid.getAdapter().getCount() > 2);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);

        ChangeWallpaperV2Activity again = open("AABBCCDDEEFF");
        assertTrue(shownChosen(again, 2));
        assertEquals(false, shownChosen(again, 0));
        ChangeWallpaperV2Activity other = open("112233445566");
        assertTrue(shownChosen(other, 0));
        assertEquals(false, shownChosen(other, 2));
    }
}
