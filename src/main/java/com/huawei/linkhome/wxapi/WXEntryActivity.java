/*
 * Receives WeChat SDK callbacks delivered to this activity by intent and turns an authorization
 * response into either a toast or an auth code for the WeChat login provider. onCreate builds an
 * IWXAPI and hands it the launching intent, and onNewIntent does the same for a later intent. The
 * SDK then calls onResp, which passes the response to handleAuthResponse. On a successful
 * send-auth response, the code goes to the callback held by the provider that ModuleManager
 * returns for the WeChat module name, which WeixinLoginProvider.login stores. The activity
 * finishes after every response.
 */
package com.huawei.linkhome.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.support.ModuleManager;
import com.huawei.netopen.support.Provider;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler
{
    private static final String TAG = WXEntryActivity.class.getSimpleName();
    
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    
    private IWXAPI api;

    /**
     * Maps the SDK error code to user feedback. Only ERR_OK with the send-auth type forwards
     * anything, and every branch reaches finish() below.
     */
    private void handleAuthResponse (BaseResp baseResp)
    {
        switch (baseResp.errCode)
        {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.show(this, R.string.wx_auth_denied);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.show(this, R.string.wx_auth_cancel);
                break;
            // A communication error only logs and shows no toast, unlike denial or cancel.
            case BaseResp.ErrCode.ERR_COMM:
                Logger.debug(TAG, "WX response BaseResp.ErrCode.ERR_COMM");
                break;
            case BaseResp.ErrCode.ERR_OK:
                Logger.debug(TAG, "WX response success");
                // The type check guards the cast, because a success response for any other command
                // is not a SendAuth.Resp.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
                {
                    SendAuth.Resp authResp = (SendAuth.Resp)baseResp;
                    // instanceof also rejects a null provider, so if nothing is registered under
                    // this module name the code is dropped silently.
                    Provider p = ModuleManager.getInstance().getProvider(ModuleName.WEI_XIN.getModuleName());
                    if (p instanceof WeixinLoginProvider)
                    {
                        WeixinLoginProvider provider = (WeixinLoginProvider)p;
                        // The callback is null when login() returned before storing it, for
                        // example because WeChat was not installed.
                        if (provider.getLoginCallback() != null)
                        {
                            provider.getLoginCallback().accept(authResp.code);
                        }
                    }
                }
                break;
            default:
                ToastUtil.show(this, R.string.wx_auth_fail);
                break;
        }
        // Ends the activity whatever the outcome, so it does not remain after control returns from
        // WeChat.
        this.finish();
    }
    
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // handleIntent below parses the intent and calls back onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent (Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent() returns this newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }
    
    @Override
    public void onReq (BaseReq baseReq)
    {
        // Requests coming from WeChat are only logged.
        Logger.debug(TAG, "WXEntryActivity onReq");
    }
    
    @Override
    public void onResp (BaseResp baseResp)
    {
        Logger.debug(TAG, "onResp baseResp.errCode = %s, type=%s", baseResp.errCode, baseResp.getType());
        handleAuthResponse(baseResp);
    }
}
