/*
 * Builds an RPC request JSON object that sets a PPPoE account. The command fields go into an inner
 * JSON object: the stored local token, the next sequence id, the account's details and the given
 * password. The string form of that object is Base64-encoded into the request's Parameter field.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PPPoEAccount;
import javax.inject.Inject;

//PPPoE 프로토콜 또는 PPPoE 계정 정보를 설정하는 요청 패킷을 생성
public class PppoeRequestBuilder {
    private static final String TAG = "st5";

    @NonNull
    private final BaseSharedPreferences preferences;

    @Inject
    @Keep
    public PppoeRequestBuilder(@NonNull BaseSharedPreferences baseSharedPreferences) {
        // Fails at construction, so the later token lookup cannot run against a null preferences
        // object.
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.preferences = baseSharedPreferences;
    }

    //pppoe 요청 데이터 생성, 계정 이름/비밀번호를 설정
    public JSONObject buildSetPppoeAccountRequest(PPPoEAccount pppoeAccount, String pppoePassword) {
        JSONObject rpcRequest = CommandPacketBuilder.newRpcRequest();

        JSONObject setPppoeAccount = new JSONObject();
        setPppoeAccount.put("Token", preferences.getString2("local_token"));
        setPppoeAccount.put("SequenceId", SequenceIds.next());
        setPppoeAccount.put("CmdType", "SET_PPPOE_ACCOUNT");
        setPppoeAccount.put("WANName", pppoeAccount.getWanName());
        setPppoeAccount.put("Account", pppoeAccount.getAccount());
        setPppoeAccount.put("Password", pppoePassword);
        // The dial mode is sent by its name; a null dial mode throws NullPointerException here.
        setPppoeAccount.put("DialMode", pppoeAccount.getDialMode().getName());
        setPppoeAccount.put("IdleTime", pppoeAccount.getIdleTime());
        rpcRequest.put("Parameter", Base64Utils.encode(setPppoeAccount.toString()));

        return rpcRequest;
    }
}
