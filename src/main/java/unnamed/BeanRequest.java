/*
 * Runs a prepared HTTP call and parses a JSON string taken from the body into T with fastjson,
 * then passes it to the emitter. That happens on a 2xx response whose JSON body has errorCode 0.
 * Every other path ends in emitter.onError: a non-successful status, a nonzero errorCode, or a
 * JSON or I/O failure, which is also logged.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BeanRequest<T> extends BaseRequest<T>
{
    public final TypeReference<T> typeReference;

    /**
     * Chooses where extractResponse looks for the payload. The four-argument constructor sets it
     * to true.
     */
    public final boolean hasQueryResult;

    public BeanRequest(int priority, SingleEmitter<T> emitter,
            Call call, TypeReference<T> typeReference)
    {
        super(priority, emitter, call);
        this.typeReference = typeReference;
        this.hasQueryResult = true;
    }

    public BeanRequest(int priority, SingleEmitter<T> emitter,
            Call call, TypeReference<T> typeReference, boolean hasQueryResult)
    {
        super(priority, emitter, call);
        this.typeReference = typeReference;
        this.hasQueryResult = hasQueryResult;
    }

    /**
     * With hasQueryResult set, returns response.QueryResult, or logs and returns an empty string
     * when "response" is missing or not an object. Without it, returns the "response" field as a
     * string. optString yields an empty string for an absent key.
     */
    public final String extractResponse(JSONObject body)
    {
        if (hasQueryResult)
        {
            JSONObject resp = body.optJSONObject("response");
            if (resp != null)
            {
                return resp.optString("QueryResult");
            }
            else
            {
                ModuleFacade.logWarning("ONT_SERVICE", "optJSONObject error ! resp is null !");
                return "";
            }
        }
        else
        {
            return body.optString("response");
        }

    }

    @Override
    public void run()
    {
        try
        {
            Response response = call.execute();
            if (response.isSuccessful())
            {
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);
                // optInt gives 0 when errorCode is missing or not numeric, so a body without that
                // field is treated as success.
                int errorCode = jsonObject.optInt("errorCode");
                if (errorCode == 0)
                {
                    String queryResult = extractResponse(jsonObject);
                    T bean = JSON.parseObject(queryResult, typeReference);
                    emitter.onSuccess(bean);
                    return;
                }
                else
                {
                    emitter.onError(new Throwable("errorCode:" + errorCode));
                    return;
                }
            }
            else
            {
                // Only this branch closes the response explicitly. On success, body().string()
                // reads the body fully and closes it.
                response.close();
                emitter.onError(
                    new Throwable("code:" + response.code() + " " + "message:" + response.message()));
                return;
            }
        }
        catch (JSONException | IOException | com.alibaba.fastjson.JSONException e)
        {
            ModuleFacade.logException("ONT_SERVICE", "getBean error, hasQueryResult: " + hasQueryResult, e);
            emitter.onError(new Throwable("getBean error:" + e.getMessage()));
        }
    }
}
