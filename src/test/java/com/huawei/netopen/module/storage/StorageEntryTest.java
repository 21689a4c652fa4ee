package com.huawei.netopen.module.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.photomanage.NasPreLoadActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.StorageProvider;
import com.huawei.netopen.support.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home's storage card opens the storage screens through the storage module's provider.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageEntryTest {
    @Test
    public void storageCardOpensThePreloadScreen() {
        StorageProvider provider = ModuleManager.getInstance().getProvider(ModuleName.STORAGE.getModuleName());
        assertNotNull(provider);
        assertNotNull(NasModule.getInstance().getAppDatabase());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        ((StorageProviderImpl) provider).jumpToNasPage(home, false);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NasPreLoadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra(StorageProviderImpl.EXTRA_ENTER_TYPE, -1));
    }
}
