package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.entity.BindOntEntity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;

import java.util.Optional;

/**
 * Sends the user either to an existing family page or to the create-family flow.
 */
public class FamilyNavigator {
    public static void openFamilyPage(UIActivity activity, FamilyResigterInfo familyResigterInfo,
        BindOntEntity bindOntEntity) {
        // Without a bound entity, nothing is opened.
        if (bindOntEntity == null) {
            return;
        }
        // A missing family, or a blank family id, leads to the creation flow instead.
        if (familyResigterInfo == null || StringUtils.isBlank(familyResigterInfo.getFamilyId())) {
            openCreateFamilyVt(activity, bindOntEntity.isOnlyPwdAuth());
        } else {
            // If there is no register module, nothing is opened and there is no fallback.
            Optional.ofNullable(ModuleFactory.getRegisterModule()).ifPresent(registerModule -> {
                Intent intent = new Intent(activity, registerModule.getFamilyActivityClass());
                intent.putExtra("familyName", familyResigterInfo.getFamilyName());
                intent.putExtra("familyID", familyResigterInfo.getFamilyId());
                intent.putExtra("createUserAccount", familyResigterInfo.getCreatorAccount());
                intent.putExtra("isPwdAuth", bindOntEntity.isOnlyPwdAuth());
                // If the family activity is already in the task, the activities above it are
                // closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            });
        }
    }

    private static void openCreateFamilyVt(UIActivity activity, boolean isPwdAuth) {
        MessageProvider sysSettingModule = ModuleFactory.getSysSettingModule();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPwdAuth", isPwdAuth);
        sysSettingModule.goToCreateFamilyVtActivity(activity, bundle);
        // Only this branch finishes the calling activity. The family-page branch leaves it
        // running.
        activity.finish();
    }
}
