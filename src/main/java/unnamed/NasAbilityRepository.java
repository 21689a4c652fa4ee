/*
 * Issues the NAS queries as RxJava Single results. queryAbility sends the abilityQuery command to
 * /capi through an authenticated HttpConfigurator call. queryCapability and queryAutoUpload post
 * JSON bodies through PluginHttpClient. The auto-upload path depends on the cloud operator
 * reported by PhotoBackupViewModel, which getCloudPathPrefix maps to a URL prefix. All query
 * methods are static, and the class has no instance fields.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.http.PluginHttpClient;

import io.reactivex.rxjava3.core.Single;

import org.json.JSONArray;

/**
 * NAS能力及自动上传相关请求的仓库层
 */
public class NasAbilityRepository {
    
    public static final String PHOTO_DIR_NAME = "我的照片和视频";
    
    public static final String ABILITY_QUERY = "abilityQuery";
    
    public static final String TAG = "ONTAbilityRepo";
    
    /**
     * Operator codes compared against PhotoBackupViewModel.getCloudOperators in
     * getCloudPathPrefix.
     */
    public static final int TYPE_CLOUD_WO = 1;
    
    public static final int TYPE_CLOUD_189 = 2;
    
    public static final int TYPE_CLOUD_HW = 5;
    /**
     * Returns the instance of this class.
     *
     * @return A instance of this class.
     */
    public static NasAbilityRepository getInstance() {
        return AbilityRepositoryHolder.getInstance();
    }
    
    /**
     * The command carries an empty parameter object, added without an operation id.
     */
    public static Single<BaseResponse> queryAbility() {
        JSONObject params = new JSONObject();
        
        return HttpConfigurator.getInstance().setPath("/capi").setCmdType(ABILITY_QUERY)
            .addParaWithoutOpId(params).newAuthCall().toBaseResponseSingle();
    }
    
    public static Single<org.json.JSONObject> queryCapability() {
        org.json.JSONObject params = new org.json.JSONObject();
        return PluginHttpClient.getInstance().postForJsonResult("/getCapability", params);
    }
    
    /**
     * The body lists one fid of -1 and one directory entry for PHOTO_DIR_NAME, with enable and
     * fileType set to 1 and isEncrypt set to 0. isEncrypt is also set to 0 at the top level.
     */
    public static Single<org.json.JSONObject> queryAutoUpload() {
        org.json.JSONObject params = new org.json.JSONObject();
        JSONArray fidList = new JSONArray();
        JSONArray dirList = new JSONArray();
        try {
            fidList.put(-1);
            org.json.JSONObject dirParams = new org.json.JSONObject();
            dirParams.put("fid", -1);
            dirParams.put("enable", 1);
            dirParams.put("fileType", 1);
            dirParams.put("dirName", PHOTO_DIR_NAME);
            dirParams.put("isEncrypt", 0);
            dirList.put(dirParams);
            
            params.put("fidList", fidList);
            params.put("dirList", dirList);
            params.put("isEncrypt", 0);
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "getNasAutoUpload failed ", e);
        }
        
        String path = getCloudPathPrefix() + "/autoUpload";
        return PluginHttpClient.getInstance().postForJsonResult(path, params);
    }
    
    /**
     * For example, an operator of 2 gives "/cloud189" and so the path "/cloud189/autoUpload". An
     * operator other than 1, 2 or 5 gives an empty prefix and a bare "/autoUpload". Each branch
     * calls getCloudOperators again.
     */
    public static String getCloudPathPrefix() {
        if (PhotoBackupViewModel.getCloudOperators() == TYPE_CLOUD_WO) {
            return "/cloudwo"; 
        } else if (PhotoBackupViewModel.getCloudOperators() == TYPE_CLOUD_189) {
            return "/cloud189";
        } else if (PhotoBackupViewModel.getCloudOperators() == TYPE_CLOUD_HW) {
            return "/cloudhw";
        } else {
            return "";
        }
        
    }
    
    public NasAbilityRepository() {
    }
    
    /**
     * INSTANCE is created when this holder class is first initialised, for example by the first
     * getInstance call.
     */
    public static final class AbilityRepositoryHolder {
        public static final NasAbilityRepository INSTANCE = new NasAbilityRepository();
        
        public static NasAbilityRepository getInstance() {
            return INSTANCE;
        }
    }
}
