/*
 * Queries and changes cloud-disk settings through CloudDiskApi and reports each outcome to a
 * callback as one Boolean. Every method subscribes a SingleObserver to the returned Single and
 * registers its Disposable with DisposableManager. The callback gets true only on that method's
 * success condition; a failed response, unparsable data or a stream error report false. The two
 * status readers are static, while setMgtAutoUpload needs an instance.
 */
package unnamed;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class NasSettingsApi {

    public static final int TYPE_PLUGIN = 21;


    public static final int TYPE_AUTO_UPLOAD = 1;

    /**
     * Reports true only when the response succeeds and its data JSON has status 1. Any other
     * status, or a missing status key (which makes getInt throw JSONException), reports false.
     */
    public static void getAutoFilesState(ICommonLinkHomeService.Callback<Boolean> callback) {
        CloudDiskApi.getAutoFilesState().subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                if (!baseResponse.isSuccess()) {

                    callback.handle(false);
                    LogUtils.logInfo(ContentValues.TAG, "getAutoFilesState failed, errorCode is " + baseResponse.errorCode);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(baseResponse.data);
                    int connectedOntStatus = jsonObject.getInt("status");
                    if (connectedOntStatus == 1) {
                        callback.handle(true);
                    } else {
                        callback.handle(false);
                    }
                } catch (JSONException e) {
                    callback.handle(false);
                    LogUtils.logInfoThrowable(ContentValues.TAG, "getAutoFilesState failed", e);
                }
            }

            // Stream errors report false without logging, unlike the other failure paths of this
            // method.
            @Override
            public void onError(@NonNull Throwable e) {
                callback.handle(false);
            }
        });
    }

    /**
     * Same flow as getAutoFilesState for the plugin given by pluginId, but here status 0 means
     * true and any other value, such as 1, means false.
     */
    public static void getPluginStatus(ICommonLinkHomeService.Callback<Boolean> callback, int pluginId) {
        CloudDiskApi.getPluginStatus(pluginId).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                if (!baseResponse.isSuccess()) {
                    callback.handle(false);
                    LogUtils.logInfo(ContentValues.TAG, "getPluginStatus failed, errorCode is " + baseResponse.errorCode);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(baseResponse.data);
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        callback.handle(true);
                    } else {
                        callback.handle(false);
                    }
                } catch (JSONException e) {
                    callback.handle(false);
                    LogUtils.logInfoThrowable(ContentValues.TAG, "getPluginStatus failed", e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                callback.handle(false);
            }
        });
    }

    /**
     * Reports the response's own success flag without reading its data payload; stream errors are
     * logged before reporting false.
     */
    public void setMgtAutoUpload(int pluginAccountType, ICommonLinkHomeService.Callback<Boolean> callback) {
        CloudDiskApi.setAutoUpload(pluginAccountType).subscribe(new SingleObserver<BaseResponse>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                if (response.isSuccess()) {
                    // 请求成功
                    callback.handle(true);
                } else {
                    LogUtils.logInfo(ContentValues.TAG, "setMgtAutoUpload error ! error code = " + response.errorCode);
                    callback.handle(false);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.logInfoThrowable(ContentValues.TAG, "setMgtAutoUpload failed: ", e);
                callback.handle(false);
            }
        });
    }
}
