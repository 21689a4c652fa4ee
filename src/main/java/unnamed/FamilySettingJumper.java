/*
 * Opens the family settings screen through the system-settings module, but only when
 * AppIdUtil.isWeFttr() passes. It picks the first family bound to the current user, or an empty
 * FamilyBean when there is no user or no bound family. It packs that family's MAC, its name, and
 * whether its admin account equals the stored "userAccount" preference into a Bundle. It seeds the
 * "last_cloud_mac" preference if that is empty, then hands the bundle to
 * goToMyFamilySettingActivity.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * 跳去家庭管理页面
 */
public class FamilySettingJumper implements ActivityLauncher {
    /**
     * Uses the simple name of JumpActionRegistry rather than of this class, so log lines from here
     * appear under that name.
     */
    private static final String TAG = JumpActionRegistry.class.getSimpleName();

    @Override
    public void launch(Context context) {
        // When the check fails, the method logs and returns without opening any screen.
        if (!AppIdUtil.isWeFttr()) {
            Logger.error(TAG, "not supported jumpType: Enterprise");
            return;
        }
        MessageProvider api = ModuleFactory.getSysSettingModule();
        UserBean userBean = DataHolder.getInstance().getUserBean();
        // A null user yields an empty map, so the flow still runs and reaches the empty-bean
        // default below.
        Map<String, FamilyBean> familyBeanMap = userBean == null ? Collections.emptyMap() : userBean.getBindFamilyMap();
        Collection<FamilyBean> familyBeen = familyBeanMap.values();
        FamilyBean familyBean;
        if (familyBeen.isEmpty()) {
            familyBean = new FamilyBean();
        } else {
            // Takes whichever value the map's iterator yields first; which family that is depends
            // on the map implementation.
            familyBean = familyBeen.iterator().next();
        }
        Bundle bundle = new Bundle();
        // Null name and MAC values become "", so readers of the bundle get non-null strings.
        bundle.putString("deviceId", familyBean.getMac() == null ? "" : familyBean.getMac());
        bundle.putString("familyName", familyBean.getFamilyName() != null ? familyBean.getFamilyName() : "");
        bundle.putBoolean("isFamilyAdmin", StringUtils.equals(familyBean.getAdminAccount(), AppSharedPreferences.getString("userAccount")));
        if (StringUtils.isEmpty(AppSharedPreferences.getString("last_cloud_mac"))) {
            // Written only when nothing is stored yet, so an earlier value is never overwritten
            // here.
            AppSharedPreferences.setString("last_cloud_mac", familyBean.getMac());
        }
        api.goToMyFamilySettingActivity(context, bundle);
    }
}
