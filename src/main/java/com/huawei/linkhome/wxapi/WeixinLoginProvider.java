/*
 * Starts WeChat login through the shared WeChatApiManager API and keeps the caller's callback,
 * which WXEntryActivity later reads to deliver the auth code. init registers with the manager.
 * login checks that WeChat is installed, stores the callback and then sends an auth request.
 */
package com.huawei.linkhome.wxapi;

import androidx.core.util.Consumer;

import android.content.Context;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.LoginProvider;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import unnamed.WeChatApiManager;

public class WeixinLoginProvider implements LoginProvider
{
    private Consumer<String> loginCallback;
    
    @Override
    public String getId ()
    {
        return ModuleName.WEI_XIN.getModuleName();
    }
    
    @Override
    public Consumer<String> getLoginCallback ()
    {
        return loginCallback;
    }
    
    @Override
    public void init (Context context)
    {
        WeChatApiManager.getInstance().register(context);
    }
    
    @Override
    public void login (Context activity, Consumer<String> loginCallback)
    {
        // If WeChat is not installed, the method returns before the callback is stored, so any
        // earlier callback stays in place.
        if (!WeChatApiManager.getInstance().getApi().isWXAppInstalled())
        {
            ToastUtil.show(activity, R.string.wx_not_install);
            return;
        }
        
        // The callback is stored before sendReq so it is already set when the response reaches
        // WXEntryActivity. It replaces any earlier callback.
        this.loginCallback = loginCallback;
        
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        WeChatApiManager.getInstance().getApi().sendReq(req);
    }
}
