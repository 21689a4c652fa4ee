/*
 * Drives the launch screen: it decides whether the NAS user agreement still counts as signed,
 * picks the first page to show and runs start-up setup. checkSignOnLaunch sets signedFlag from
 * local state at once. For a login that is not local and whose local version is valid, it also
 * asks the network for the signed status, through either NceRequestModel or OntServiceHelper.
 * Those network results go to UserAgreementRepository, not to signedFlag. updateSignDisclaimer
 * records agreement locally and reports it over one of the same two paths, while decideStartPage
 * turns the "hasNasGuide" preference into a page name.
 */
package com.huawei.fttr.module.nas.viewmodel.loading;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.OntService.OntServiceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApModeChecker;
import unnamed.CertificationUtil;
import unnamed.LogUtils;
import unnamed.LiveValue;
import unnamed.NasPathProvider;
import unnamed.NceRequestModel;
import unnamed.PreferenceStore;
import unnamed.UserAgreementRepository;

/**
 * LoadingViewModel for initialization and time consuming tasks
 *
 */
public class LoadingViewModel extends ViewModel {
    public static final String TAG = LoadingViewModel.class.getSimpleName();

    public static final String PAGE_NAS_FILE = "NAS_FILE_PAGE";

    public static final String PAGE_GUIDE = "GUIDE_PAGE";

    /**
     * Holds PAGE_NAS_FILE or PAGE_GUIDE once decideStartPage has run, and stays unset before that.
     */
    public final LiveValue<String> page = new LiveValue<>();

    /**
     * True when AP mode is active or the local agreement version is valid, false when it was never
     * signed locally or its version is invalid; later network answers do not change it.
     */
    public final LiveValue<Boolean> signedFlag = new LiveValue<>();

    public static String getTag() {
        return TAG;
    }

    /**
     * Does nothing when the argument is false. The local agree call runs before the remote report,
     * so local state is already updated even when the request fails, because both report paths
     * only log errors.
     */
    public static void updateSignDisclaimer(boolean isSignForVpnAccess) {
        if (isSignForVpnAccess) {
            UserAgreementRepository.agree();
            if (ApModeChecker.isApModeOn()) {
                updateSignDisclaimerViaRequester();
            } else {
                updateSignDisclaimerToNce();
            }
        }
    }

    /**
     * Reports the signed state through OntServiceHelper; neither callback retries or changes local
     * state, they only log.
     */
    public static void updateSignDisclaimerToNce() {

        OntServiceHelper
            .getInstance()
            .updateSignPrivacyState(new ICommonLinkHomeService.Callback<String>() {
                @Override
                public void handle(String resData) {
                    LogUtils.logVerbose(getTag(), "updateSignDisclaimerStateToNce success" + ":" + resData);
                }

                @Override
                public void exception(NasActionException e) {
                    LogUtils.logInfoThrowable(getTag(), "updateSignDisclaimerStateToNce Error, ", e);
                }
            });
    }

    /**
     * Same report as updateSignDisclaimerToNce but through NceRequestModel; a failure is only
     * logged, with its error message.
     */
    public static void updateSignDisclaimerViaRequester() {

        NceRequestModel.getInstance().updateSignDisclaimer(new ICommonLinkHomeService.Callback<String>() {
            @Override
            public void handle(String resData) {
                LogUtils.logVerbose(getTag(), "updateSignDisclaimerStateToNce success" + ":" + resData);
            }

            @Override
            public void exception(NasActionException e) {
                LogUtils.logInfo(getTag(), "updateSignDisclaimerStateToNce Error" + e.getErrorMessage());
            }
        });
    }

    /**
     * Cases are checked in order: an active AP mode wins over everything, so no local or remote
     * check runs then.
     */
    public void checkSignOnLaunch() {
        if (ApModeChecker.isApModeActive()) {
            signedFlag.setValue(true);
        } else if (!UserAgreementRepository.hasSignedLocally()) {
            // Has not set on device requires re-sign
            signedFlag.setValue(false);
        } else {
            // Has sign on device, the validity to be verified
            boolean isValidVersion = UserAgreementRepository.isAgreementVersionValid();
            signedFlag.setValue(isValidVersion);
            // Via Network
            if (isValidVersion && !LinkHomeServiceHelper.getInstance().isLocalLogin()) {
                // Either AP check being true selects the NceRequestModel path; only when both are
                // false is OntServiceHelper used.
                if (ApModeChecker.isApModeSupported() || ApModeChecker.isApModeReady()) {
                    fetchSignStatusFromRequester();
                } else {
                    fetchSignStatusFromNce();
                }
            }
        }
    }

    public LiveData<String> getPage() {
        return page;
    }

    public LiveData<Boolean> getSignedFlag() {
        return signedFlag;
    }

    /**
     * Initialization of time-consuming tasks
     */
    public void init() {
        // Save last login account
        saveNasGuideFlag();
        // Start initialization
        PluginHttpClient.getInstance().initSecureClient();
        // Runs after the secure HTTP client is set up, in the same call.
        CertificationUtil.ensureCertificate();
    }

    /**
     * Determine start page
     */
    public void decideStartPage() {
        // Determine navigation in NasFile/Guide
        if (PreferenceStore.getInstance().getBoolean("hasNasGuide")) {
            // Any stored true for "hasNasGuide" goes straight to the file page; a false or absent
            // flag shows the guide.
            this.page.setValue(PAGE_NAS_FILE);
        } else {
            this.page.setValue(PAGE_GUIDE);
        }
    }

    public final void saveNasGuideFlag() {
        // Writes only the account id, fetched with argument true, under "nasLastLoginAccount"; it
        // does not set "hasNasGuide".
        PreferenceStore.getInstance().putString("nasLastLoginAccount", NasPathProvider.getInstance().getAccountId(true));
    }

    public final void fetchSignStatusFromNce() {
        // Null is posted first so observers see the status as pending until the callback posts a
        // Boolean.
        UserAgreementRepository.postSignedStatus(null);

        OntServiceHelper
            .getInstance()
            .getSignPrivacyState(new ICommonLinkHomeService.Callback<String>() {
                @Override
                public void handle(String resData) {
                    // Starts false, so an empty list, no matching record or a JSON error all post
                    // false.
                    boolean isSigned = false;
                    try {
                        JSONObject obj = new JSONObject(resData);
                        JSONArray list = obj.getJSONArray("protocolList");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject record = list.getJSONObject(i);
                            // The first record of this type decides and later ones are ignored;
                            // for example a matching record with signedVersion "1.0.0" posts true,
                            // while "1.1.0" posts false.
                            if ("NasUserAgree".equals(record.getString("signedProtocolType"))) {
                                // Versions must match
                                isSigned = "1.0.0".equals(record.getString("signedVersion"));
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.logInfo(getTag(), "getSignFromNce JSONException");
                    }
                    UserAgreementRepository.postSignedStatus(isSigned);
                }

                @Override
                public void exception(NasActionException e) {
                    LogUtils.logInfo(getTag(), "getSignFromNce Error");
                    // A failed request posts true, so a network error does not force the user to
                    // sign again.
                    UserAgreementRepository.postSignedStatus(true);
                }
            });
    }

    public final void fetchSignStatusFromRequester() {
        // Same flow and rules as fetchSignStatusFromNce, through NceRequestModel: null first, then
        // false on no match, wrong version or bad JSON, and true on request failure.
        UserAgreementRepository.postSignedStatus(null);

        NceRequestModel.getInstance().getSignInfo(new ICommonLinkHomeService.Callback<String>() {
            @Override
            public void handle(String resData) {
                boolean isSigned = false;
                try {
                    JSONObject obj = new JSONObject(resData);
                    JSONArray list = obj.getJSONArray("protocolList");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject record = list.getJSONObject(i);
                        if ("NasUserAgree".equals(record.getString("signedProtocolType"))) {
                            // Versions must match
                            isSigned = "1.0.0".equals(record.getString("signedVersion"));
                            break;
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.logInfo(getTag(), "getSignFromNce JSONException");
                }
                UserAgreementRepository.postSignedStatus(isSigned);

            }

            @Override
            public void exception(NasActionException e) {
                LogUtils.logInfoThrowable(getTag(), "getSignFromNce Error, ", e);
                UserAgreementRepository.postSignedStatus(true);
            }
        });
    }
}
