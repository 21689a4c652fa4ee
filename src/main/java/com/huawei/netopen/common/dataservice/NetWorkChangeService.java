/*
 * Singleton that, when the active connection is cellular, asks Android for a Wi-Fi network and
 * binds the whole process to it once one is available. It also wraps the SDK gateway search with a
 * waiting screen. bindToNetwork stores the ConnectivityManager and the network callback in fields
 * that the delayed task, onAvailable and unBindToNetwork share later. isSetTransportType records
 * whether a binding was made, so unBindToNetwork clears only a binding this class set.
 */
package com.huawei.netopen.common.dataservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 进行网络变更后的处理，搜索网关
 */
public final class NetWorkChangeService {

    private static final String TAG = NetWorkChangeService.class.getName();

    private static final String MOBILE = "MOBILE";

    /**
     * Delay in milliseconds before the caller's callback runs once a Wi-Fi request has started.
     */
    private static final int SEARCH_GATE_DELAY = 100;

    private static NetWorkChangeService sInstance;

    private boolean isSetTransportType;

    private ConnectivityManager mConnManager;

    private ConnectivityManager.NetworkCallback mNetCallback;

    private NetWorkChangeService() {}

    public static synchronized NetWorkChangeService getInstance(){
        if(sInstance == null){
            sInstance = new NetWorkChangeService();
        }
        return sInstance;
    }

    private void searchGateDelayed(CommonCallbackUtil.SimpleCallback callback) {
        // Handler() attaches to the calling thread's Looper, so bindToNetwork must run on a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        // Runs after the delay whether or not Wi-Fi became available, then drops the request.
        // mNetCallback is read only when this runs, so it unregisters the callback registered
        // right after scheduling.
        Runnable searchGate = () -> {
            callback.callback();
            unregisterNetworkCallback();
        };
        handler.postDelayed(searchGate, SEARCH_GATE_DELAY);
    }

    private void unregisterNetworkCallback(){
        if(mConnManager != null && mNetCallback != null) {
            try {
                mConnManager.unregisterNetworkCallback(mNetCallback);
            }catch (IllegalArgumentException e) {
                Logger.error(TAG,"unregisterNetworkCallback IllegalArgumentException");
            }
        }
    }

    /**
     * 移动网络下请求WiFi网络并将进程绑定到该网络
     */
    public void bindToNetwork(UIActivity activity, CommonCallbackUtil.SimpleCallback callback) {
        Context ctx = activity.getApplicationContext();
        mConnManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mConnManager.getActiveNetworkInfo();
        // With no active network there is nothing to switch from, so the callback runs at once.
        if (networkInfo == null) {
            callback.callback();
            return;
        }
        String networkName = networkInfo.getTypeName();
        if (networkName.equals(MOBILE)) {
            // The callback is scheduled before the request is made, so the caller waits at most
            // about 100 ms rather than for Wi-Fi to appear.
            searchGateDelayed(callback);
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            // Removes any callback left from an earlier call before the field is overwritten, so
            // it does not stay registered.
            unregisterNetworkCallback();
            mNetCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    // Marks the binding so unBindToNetwork knows there is one to undo.
                    isSetTransportType = true;
                    mConnManager.bindProcessToNetwork(network);
                    unregisterNetworkCallback();
                }
            };
            mConnManager.requestNetwork(builder.build(), mNetCallback);
        } else {
            callback.callback();
        }
    }

    /**
     * A null context or no active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 搜索当前网络的Gateway
     */
    public void searchGateway(UIActivity activity,final Callback<List<SearchedUserGateway>> callback) {
        activity.showWaitingScreen();
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                activity.dismissWaitingScreen();
                // Only the first entry is checked. A null or empty list, or a first entry without
                // a device MAC, is reported as handle(null) rather than as an exception.
                if (searchedUserGateways == null || searchedUserGateways.isEmpty() || searchedUserGateways.get(0) == null ||
                        TextUtils.isEmpty(searchedUserGateways.get(0).getDeviceMac())) {
                    Logger.error(TAG, "searchGateway isEmpty");
                    callback.handle(null);
                    return;
                }
                callback.handle(searchedUserGateways);
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "searchGateway, %s", e.toString());
                callback.exception(e);
            }
        });
    }

    public void unBindToNetwork() {
        if(isSetTransportType && mConnManager != null){
            isSetTransportType = false;
            // Passing null clears the process binding, returning traffic to the system default
            // network.
            mConnManager.bindProcessToNetwork(null);
        }
    }
}
