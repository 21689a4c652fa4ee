/*
 * Builds POST requests to the device. Callers fill the params JSON object through the chained
 * setters. Then newCall, newAuthCall or executeJsonCall sets the URL (the auth variants also add a
 * Token header) and puts pathPrefix plus the serialized params into the body of an HttpCall. The
 * builder, request and httpClient fields are reused by every build, so each build replaces the
 * stored request. For a large para array, splitRequests builds one call per batch of at most
 * MAX_BATCH_SIZE elements. executeBatch runs such a list one call after another on the IO
 * scheduler.
 */
package com.huawei.fttr.module.nas.NasUtil.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.FastJsonUtils;
import unnamed.ModuleFacade;
import androidx.annotation.NonNull;
import unnamed.BaseStringUtils;

public class ApiRequest extends HttpRequestBase {
	public static final String TOKEN_HEADER = "Token";
	public static final int MAX_BATCH_SIZE = 250;
	public static final String PARA_KEY = "para";
	public static final String PARAMS_KEY = "params";
	public static final String CMD_TYPE_KEY = "cmdType";
	public static final String DEV_NAME_KEY = "devName";
	public static final String APP_TIME_KEY = "appTime";
	public static final String APP_OP_ID_KEY = "appOpId";

	/**
	 * Json-RPC 请求
	 */
	public static final String JSONRPC_KEY = "jsonrpc";
	public static final String JSONRPC_VERSION = "2.0";
	public static final String ID_KEY = "id";
	public static final String EMPTY = "";
	public static final String METHOD_KEY = "method";
	public static final String FTTR_AGENT_METHOD = "FttrAgent";

	public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");
	public static final String CLASS_NAME = ApiRequest.class.getName();

	/**
	 * Request payload. It is serialized into the body only when a call is built, so changes made
	 * after a build do not reach that built request.
	 */
	public JSONObject params;
	public String pathPrefix;

	public ApiRequest(OkHttpClient client, String url) {
		super(client, url);
		this.params = new JSONObject();
		this.pathPrefix = "";
	}

	public ApiRequest setParams(JSONObject params) {
		this.params = params;
		return this;
	}

	public ApiRequest putParam(String key, Object para) {
		this.params.put(key, para);
		return this;
	}

	/**
	 * Fills the common envelope: para, the access token under devName, appTime in whole seconds
	 * (12345678 ms gives "12345") and a fresh UUID as appOpId. Calling it again overwrites these
	 * keys instead of adding new ones.
	 */
	public ApiRequest addParaWithOpId(Object para) {
		this.params.put("para", para);
		this.params.put("devName", ModuleFacade.getAccessToken());
		this.params.put("appTime", String.valueOf(System.currentTimeMillis() / 1000));
		this.params.put("appOpId", BaseStringUtils.generateUuid());
		return this;
	}

	/**
	 * Same envelope without appOpId, so an appOpId left by an earlier call stays in params.
	 */
	public ApiRequest addParaWithoutOpId(Object para) {
		this.params.put("para", para);
		this.params.put("devName", ModuleFacade.getAccessToken());
		this.params.put("appTime", String.valueOf(System.currentTimeMillis() / 1000));
		return this;
	}

	public ApiRequest addParaWithGivenOpId(Object para, String appOpId) {
		this.params.put("para", para);
		this.params.put("devName", ModuleFacade.getAccessToken());
		this.params.put("appTime", String.valueOf(System.currentTimeMillis() / 1000));
		this.params.put("appOpId", appOpId);
		return this;
	}

	public ApiRequest setCmdType(String cmdType) {
		this.params.put("cmdType", cmdType);
		return this;
	}

	public ApiRequest setPathPrefix(String pathPrefix) {
		this.pathPrefix = pathPrefix;
		return this;
	}

	/**
	 * Wraps the value in a JSON-RPC 2.0 envelope: params holds the value, method is
	 * FTTR_AGENT_METHOD and id is the EMPTY constant. Other keys already in params remain.
	 */
	public ApiRequest setJsonRpcParams(Object params) {
		this.params.put(PARAMS_KEY, params);
		this.params.put(JSONRPC_KEY, JSONRPC_VERSION);
		this.params.put(ID_KEY, EMPTY);
		this.params.put(METHOD_KEY, FTTR_AGENT_METHOD);
		return this;
	}

	@Override
	public HttpCall newAuthCall() {
		this.builder.url(this.url)
			.addHeader(TOKEN_HEADER, ModuleFacade.getSessionToken());
		return buildFormCall();
	}

	@Override
	public HttpCall newCall() {
		this.builder.url(this.url);
		return buildFormCall();
	}

	@NonNull
	public final HttpCall buildFormCall() {
		// With pathPrefix "body=" and params {"cmdType":"q"}, the body is body={"cmdType":"q"},
		// the shape that HttpLoggingInterceptor.extractJsonBody searches for. With empty params,
		// only the prefix is sent.
		String content = this.pathPrefix;
		if (this.params.size() > 0) {
			content += this.params;
		}

		RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, content);
		this.builder.post(body);
		this.request = this.builder.build();
		return new HttpCall(this.httpClient.newCall(this.request));
	}

	/**
	 * json请求
	 */
	@NonNull
	public final HttpCall buildJsonCall() {
		String content = this.pathPrefix;
		if (this.params.size() > 0) {
			content += this.params;
		}

		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
		this.builder.post(body);
		this.request = this.builder.build();
		return new HttpCall(this.httpClient.newCall(this.request));
	}

	/**
	 * Builds a cold Observable, so nothing is sent until subscription. Each call yields one
	 * BaseResponse, and index and lastIndex let subscribers spot the final item: for 3 calls,
	 * lastIndex is 2.
	 */
	public static Observable<BaseResponse> executeBatch(List<HttpCall> starterList) {
		return Observable.<BaseResponse>create(emitter -> {
			int listSize = starterList.size();
			boolean loopReqSuc = false;

			for (int loopIndex = 0; loopIndex < listSize; ++loopIndex) {
				HttpCall httpCall = starterList.get(loopIndex);
				BaseResponse baseResponse = new BaseResponse();

				try {
					baseResponse.index = loopIndex;
					baseResponse.lastIndex = listSize - 1;
					Response response = httpCall.execute();
					if (response == null) {
						ModuleFacade.logWarning(CLASS_NAME, "response is null");
						baseResponse.errorCode = BaseResponse.ErrCodeBaseResponse.NULL_RESPONSE.getStatusCode();
						baseResponse.data = BaseResponse.ErrCodeBaseResponse.NULL_RESPONSE.getStatusMsg();
					} else if (!response.isSuccessful()) {
						ModuleFacade.logWarning(CLASS_NAME, "response not success, code is :" + response.code());
						response.close();
						baseResponse.errorCode = BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED.getStatusCode();
						baseResponse.data = BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED.getStatusMsg();
					} else {
						ResponseBody body = response.body();
						// body.string() reads the whole body. Missing keys fall back to the opt
						// getters' defaults.
						org.json.JSONObject responseJson = new org.json.JSONObject(body.string());
						baseResponse.errorCode = responseJson.optInt("errorCode");
						baseResponse.taskGroupId = responseJson.optInt("taskGroupId");
						baseResponse.data = responseJson.optString("response");
						// Success here means a successful HTTP status, even when the parsed
						// errorCode reports an error.
						loopReqSuc = true;
					}

					emitter.onNext(baseResponse);
				} catch (Exception e) {
					// A timeout or other exception does not stop the loop. That call is reported
					// as RESPONSE_FAILED, and the next call runs.
					if (e instanceof SocketTimeoutException) {
						ModuleFacade.logException(CLASS_NAME, "HTTP Socket Timeout: ", e);
					} else {
						ModuleFacade.logException(CLASS_NAME, "HTTP unknown error, exception: ", e);
					}

					baseResponse.errorCode = BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED.getStatusCode();
					baseResponse.data = BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED.getStatusMsg();
					emitter.onNext(baseResponse);
				}
			}

			// The stream completes if at least one call got a successful response. Otherwise,
			// including for an empty list, it ends with onError after all per-call items have been
			// emitted.
			if (loopReqSuc) {
				emitter.onComplete();
			} else {
				emitter.onError(new Throwable());
			}

		}).subscribeOn(Schedulers.io());
	}

	// 带Token的json形式的执行
	public HttpCall executeJsonCall() {
		this.builder.url(this.url)
				.addHeader(TOKEN_HEADER, ModuleFacade.getSessionToken());
		return buildJsonCall();
	}

	/**
	 * Parses para back into an array and splits it. For each batch it rewrites para and serializes
	 * params at once, so each body carries only its own batch. Afterwards, params holds the last
	 * batch.
	 */
	public List<HttpCall> splitRequests() {
		List<HttpCall> httpCallList = new ArrayList<>();
		JSONArray jsonArray = FastJsonUtils.parseJsonArray(FastJsonUtils.getString(this.params, "para"));
		List<JSONArray> jsonArrayList = this.splitIntoBatches(jsonArray);

		this.builder.url(this.url)
				.addHeader(TOKEN_HEADER, ModuleFacade.getSessionToken());

		for(JSONArray subArray: jsonArrayList) {
			this.params.put("para", subArray);
			String content = this.pathPrefix;
			if (this.params.size() > 0) {
				content += this.params;
			}

			RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, content);
			this.builder.post(body);
			this.request = this.builder.build();
			httpCallList.add(new HttpCall(this.httpClient.newCall(this.request)));
		}

		return httpCallList;
	}

	/**
	 * Makes ceil(size / 250) slices. For 600 elements, count is 600/250 + 1 = 3, giving [0,250),
	 * [250,500) and [500,600). An empty array yields an empty list. Each slice is reserialized
	 * into a new JSONArray rather than kept as a subList view.
	 */
	public final List<JSONArray> splitIntoBatches(JSONArray sourceList) {
		List<JSONArray> jsonArrayList = new ArrayList<>();
		int listSize = sourceList.size();
		int count = listSize % MAX_BATCH_SIZE == 0 ? listSize / MAX_BATCH_SIZE : listSize / MAX_BATCH_SIZE + 1;

		for(int i = 1; i <= count; ++i) {
			List<Object> list = sourceList.subList((i - 1) * MAX_BATCH_SIZE, Math.min(i * MAX_BATCH_SIZE, listSize));
			JSONArray jsonArray = FastJsonUtils.parseJsonArray(JSON.toJSONString(list));
			jsonArrayList.add(jsonArray);
		}

		return jsonArrayList;
	}
}
