/*
 * Supplies the Samba user name and password as a UserAccountEntity through accountLiveData.
 * loadAccount uses the pair held by sambaStore first and only asks the server when either value is
 * blank. A successful server reply is written back to sambaStore, so the next load is served from
 * that store. Every failure path posts null, so observers read null as "no account".
 */
package com.huawei.fttr.module.nas.viewmodel.user;

import androidx.lifecycle.ViewModel;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.model.entity.user.UserAccountEntity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;
import unnamed.BaseStringUtils;
import unnamed.SambaCredentialStore;
import unnamed.LiveValue;

/**
 * Retrieve account information from NCE
 */
public class UserAccountViewModel extends ViewModel {

    public static final String TAG = UserAccountViewModel.class.getName();

    /**
     * Cache hits are set directly with setValue, while server results are posted from the
     * callback; it holds null after any failed server load.
     */
    public final LiveValue<UserAccountEntity> accountLiveData = new LiveValue<>();

    public final SambaCredentialStore sambaStore = new SambaCredentialStore();

    public static String getTag() {
        return TAG;
    }

    public LiveValue<UserAccountEntity> getAccountLiveData() {
        return accountLiveData;
    }

    public void refresh() {
        // Load account info, maybe local cache or nce interface
        loadAccount();
    }

    public final void loadAccount() {
        // Read cache
        UserAccountEntity cachedAccount = readCachedAccount();
        // Either blank field makes readCachedAccount return null, which leads to a server request.
        if (cachedAccount != null) {
            // Found samba account in local cache
            accountLiveData.setValue(cachedAccount);

        } else {
            // Load from nce server
            requestAccountFromNce();
        }
    }

    public void requestAccountFromNce() {
        // Captured before the request so the elapsed time can be logged after a successful parse.
        final long startTime = System.currentTimeMillis();
        this.sambaStore.fetchSambaUserInfo(new ICommonLinkHomeService.Callback<String>() {
            @Override
            public void handle(String resData) {
                try {
                    JSONObject obj = new JSONObject(resData);
                    String status = obj.getString("Status");
                    // Any Status other than "0" posts null; a missing Status or response field
                    // throws JSONException and also ends in null.
                    if (!"0".equals(status)) {
                        accountLiveData.postValue(null);
                        return;
                    }
                    JSONObject response = obj.getJSONObject("response");

                    String username = response.getString("userName");
                    String password = response.getString("password");

                    // Save to local cache
                    sambaStore.setSambaUserName(username);
                    sambaStore.setSambaPassword(password);

                    accountLiveData.postValue(new UserAccountEntity(username, password));
                    LogUtils.logVerbose("NAS_VPN", "getSambaUserInfo speed " + (System.currentTimeMillis() - startTime));
                } catch (JSONException e) {
                    LogUtils.logInfoThrowable(getTag(), "GetUserAccountFromNce parse json exception", e);
                    accountLiveData.postValue(null);
                }
            }

            @Override
            public void exception(NasActionException e) {
                LogUtils.logInfoThrowable(getTag(), "Get Samba user exception: [%s]", e);
                accountLiveData.postValue(null);
            }
        });
    }

    public final UserAccountEntity readCachedAccount() {
        String username = sambaStore.getSambaUserName();
        String password = sambaStore.getSambaPassword();
        // Both values must be non-blank; one blank value is treated as no cached account at all.
        if (BaseStringUtils.isBlank(username) || BaseStringUtils.isBlank(password)) {
            return null;
        }
        // Only the masked user name is logged, never the password.
        LogUtils.logVerbose(TAG, "Samba User is " + BaseStringUtils.maskFileName(username));
        return new UserAccountEntity(username, password);
    }

}
