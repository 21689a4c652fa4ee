/*
 * Reads and writes a Samba user name and password in the user preference store, each under a key
 * made of the device store's "mac" value plus a fixed suffix, so each device keeps its own pair.
 * It also requests the Samba user info from a remote side, choosing the request path by AP mode.
 * The remote result only reaches the caller's callback; nothing here stores it.
 */
package unnamed;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.OntService.OntServiceHelper;
import com.huawei.fttr.module.nas.model.entity.user.UserAccountEntity;

import org.json.JSONObject;

public class SambaCredentialStore {

    /**
     * Log lines from this class appear under UserAccountEntity's class name.
     */
    public static final String TAG = UserAccountEntity.class.getName();
    public static final String SAMBA_NAME_KEY = "sambName";
    public static final String SAMBA_PWD_KEY = "sambPwd";

    public String getSambaPassword() {
        String onuId = PreferenceStore.getDeviceStore().queryString("mac");
        // The key is the mac value followed by "sambPwd"; the getter and setter must build it the
        // same way to meet.
        return PreferenceStore.getUserStore().getString(onuId + SAMBA_PWD_KEY);
    }

    public void fetchSambaUserInfo(ICommonLinkHomeService.Callback<String> callback) {
        LogUtils.logVerbose(TAG, "Get samba user info from remote");
        // In AP mode the request goes through NceRequestModel. Otherwise a LinkHome request is
        // sent, and the same callback receives the result either way.
        if (ApModeChecker.isApMode()) {
            NceRequestModel.getInstance().getSsdUserInfo(callback);
        } else {
            // The request body is built with Boolean.TRUE and sent as its JSON string.
            JSONObject request = OntServiceHelper.getSambaUserInfoPack(Boolean.TRUE);
            LinkHomeServiceHelper.getInstance().sendRequest(request.toString(), callback);
        }
    }

    public void setSambaPassword(String sambaPassword) {
        String onuId = PreferenceStore.getDeviceStore().queryString("mac");
        PreferenceStore.getUserStore().putString(onuId + SAMBA_PWD_KEY, sambaPassword);
    }

    public String getSambaUserName() {
        String onuId = PreferenceStore.getDeviceStore().queryString("mac");
        // Uses the "sambName" suffix, so the name and password never share a key for the same mac
        // value.
        return PreferenceStore.getUserStore().getString(onuId + SAMBA_NAME_KEY);
    }

    public void setSambaUserName(String sambaUserName) {
        String onuId = PreferenceStore.getDeviceStore().queryString("mac");
        PreferenceStore.getUserStore().putString(onuId + SAMBA_NAME_KEY, sambaUserName);
    }
}
