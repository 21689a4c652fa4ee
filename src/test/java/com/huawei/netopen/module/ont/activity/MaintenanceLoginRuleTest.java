package com.huawei.netopen.module.ont.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.netopen.common.entity.LocalTokenEntity;
import com.huawei.netopen.common.util.LocalTokenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceLocator;

/**
 * The gateway page hides backup and restore under the gateway's maintenance login: a local login
 * whose token is the maintenance (KERNAL) kind.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceLoginRuleTest {
    private LocalTokenManager tokens;

    @Before
    public void setUp() {
        tokens = new LocalTokenManager(ServiceLocator.getInstance().getBaseSharedPreferences());
    }

    @Test
    public void localLoginWithTheMaintenanceTokenIsTheMaintenanceLogin() {
        tokens.setLocalLogin(true);
        tokens.saveLocalTokenWithInfo("telecomadmin",
            new LocalTokenEntity("kernel-token", LocalTokenManager.LocalTokenType.KERNAL), "0001");

        assertTrue(tokens.isTestAuthority());
    }

    @Test
    public void localLoginWithTheUserTokenIsNot() {
        tokens.setLocalLogin(true);
        tokens.saveLocalTokenWithInfo("useradmin",
            new LocalTokenEntity("user-token", LocalTokenManager.LocalTokenType.ONT), "0001");

        assertFalse(tokens.isTestAuthority());
    }

    @Test
    public void cloudLoginIsNotEvenWithAMaintenanceTokenLeft() {
        tokens.saveLocalTokenWithInfo("telecomadmin",
            new LocalTokenEntity("kernel-token", LocalTokenManager.LocalTokenType.KERNAL), "0001");
        tokens.setLocalLogin(false);

        assertFalse(tokens.isTestAuthority());
    }
}
