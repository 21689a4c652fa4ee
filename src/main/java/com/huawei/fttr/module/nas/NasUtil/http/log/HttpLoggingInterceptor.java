/*
 * Logs each OkHttp exchange as one request summary before the call proceeds and one response
 * summary after it, at the level read once per intercept. At BODY level the request body is
 * copied, devName is masked, and the JSON after "body=" is parsed. The resulting cmdType labels
 * the response line and sends QUIET_METHODS responses to logDebug instead of logInfo. Response
 * bodies are fully buffered and read through a clone, so the caller can still consume them.
 */
package com.huawei.fttr.module.nas.NasUtil.http.log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import unnamed.FastJsonUtils;
import unnamed.ModuleFacade;
import unnamed.SetUtil;

public class HttpLoggingInterceptor implements Interceptor {
	public static final String TAG = "HttpLoggingInterceptor";

	public static final Charset UTF8 = StandardCharsets.UTF_8;
	public static final Set<String> QUIET_METHODS = SetUtil.setOf(
			"HuaweiAgent_nasGetSsdInfo",
			"HuaweiAgent_GetSsdInfo",
			"getAllUserInfo",
			"abilityQuery",
			"mediaAddMlt",
			"fileAddMlt",
			"associationAddMlt",
			"opFileListAddMlt"
	);

	public final HttpLogger logger;

	public volatile Level level = Level.BASIC;

	public HttpLoggingInterceptor(HttpLogger logger) {
		this.logger = logger;
	}

	/**
	 * Decodes the request body in its content-type charset, with UTF-8 as the default. A missing
	 * body or binary-looking bytes leave the default result, and a write failure is logged while
	 * whatever already reached the buffer is still used.
	 */
	public static String readRequestBody(Request request) {
		RequestBody requestBody = request.body();
		Buffer buffer = new Buffer();
		Charset charset = UTF8;

		if (requestBody != null) {
			try {
				requestBody.writeTo(buffer);
			} catch (IOException e) {
				ModuleFacade.logException(TAG, "IOException : ", e);
			}
		}

		MediaType contentType = null;
		if (requestBody != null) {
			contentType = requestBody.contentType();
		}

		if (contentType != null) {
			charset = contentType.charset(UTF8);
		}

		String requestBodyStr = "";
		if (isPlainText(buffer)) {
			requestBodyStr = buffer.readString(charset);
		}

		return requestBodyStr;
	}

	/**
	 * Samples at most 64 bytes and 16 code points. A non-whitespace ISO control character marks
	 * the data as binary, so "{\"a\":1}\n" passes because newline counts as whitespace. An empty
	 * buffer passes too.
	 */
	public static boolean isPlainText(Buffer buffer) {
		try {
			Buffer prefix = new Buffer();
			long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
			buffer.copyTo(prefix, 0L, byteCount);

			for (int i = 0; i < 16 && !prefix.exhausted(); ++i) {
				int codePoint = prefix.readUtf8CodePoint();
				if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
					return false;
				}
			}

			return true;
		} catch (EOFException e) {
			return false;
		}
	}

	/**
	 * 提取json请求体
	 */
	public final JSONObject extractJsonBody(String requestBodyStr) {
		// For "x=1&body={...}", indexOf gives 4, and adding 5 lands on the "{" at 9. A missing
		// marker or unparsable JSON returns null.
		try {
			int bodyKeyIndex = requestBodyStr.indexOf("body={");
			if (bodyKeyIndex == -1) {
				return null;
			}
			// 跳过"body="，从"{"开始解析
			bodyKeyIndex += 5;
			return JSON.parseObject(requestBodyStr.substring(bodyKeyIndex));
		} catch (JSONException e) {
			return null;
		}
	}

	public Level getLevel() {
		return this.level;
	}

	public HttpLoggingInterceptor setLevel(Level level) {
		if (level == null) {
			this.level = Level.BASIC;
			return this;
		}

		this.level = level;
		return this;
	}

	public final boolean isEncoded(Headers headers) {
		String contentEncoding = headers.get("Content-Encoding");
		// Any Content-Encoding other than identity, such as gzip, counts as encoded, and that body
		// is not read.
		return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		// Reading the volatile field once keeps the whole exchange at one level even if setLevel
		// runs concurrently.
		Level level = this.level;
		Request request = chain.request();
		if (level == Level.NONE) {
			return chain.proceed(request);
		}

		boolean logBody = level == Level.BODY;
		boolean logHeaders = logBody || level == Level.HEADERS;

		Charset charset = UTF8;

		Buffer requestBuffer = new Buffer();

		RequestBody requestBody = request.body();
		boolean hasRequestBody = requestBody != null;
		JSONObject jsonRequestBody = null;

		StringBuffer requestInfo = new StringBuffer();
		requestInfo.append(">>>");
		requestInfo.append(request.method());
		requestInfo.append(" ");
		requestInfo.append(request.url());
		requestInfo.append(" ");

		if (!logHeaders && hasRequestBody) {
			requestInfo.append(" (");
			requestInfo.append(requestBody.contentLength());
			requestInfo.append("-byte body)");
			requestInfo.append('\n');
		}

		String cmdType = null;
		String requestBodyStr = null;

		if (logHeaders) {
			if (logBody && hasRequestBody) {
				if (this.isEncoded(request.headers())) {
					requestInfo.append("--> END ");
					requestInfo.append(request.method());
					requestInfo.append(" (encoded body omitted)");
					requestInfo.append('\n');
				} else {
					requestBody.writeTo(requestBuffer);
					MediaType contentType = requestBody.contentType();
					if (contentType != null) {
						charset = contentType.charset(UTF8);
					}

					if (isPlainText(requestBuffer)) {
						// The para helpers put the access token in devName, so its value is masked.
						requestBodyStr = requestBuffer.readString(charset).replaceAll("(\"devName\":\")[^\"]*", "$1***");
						jsonRequestBody = this.extractJsonBody(requestBodyStr);

						if (jsonRequestBody != null) {
							cmdType = FastJsonUtils.getString(jsonRequestBody, "cmdType");
							requestInfo.append("cmdType:").append(cmdType)
									.append(" para:").append(FastJsonUtils.getString(jsonRequestBody, "para"))
									.append(" devName:").append(FastJsonUtils.getString(jsonRequestBody, "devName"));
						} else {
							requestInfo.append(requestBodyStr);
						}

						requestInfo.append(" ").append(requestBody.contentLength()).append("-byte");
					} else {
						requestInfo.append("--> END ");
						requestInfo.append(request.method());
						requestInfo.append(" (binary ");
						requestInfo.append(requestBody.contentLength());
						requestInfo.append("-byte body omitted)");
						requestInfo.append('\n');
					}
				}
			} else {
				requestInfo.append("--> END ");
				requestInfo.append(request.method());
				requestInfo.append("\n");
			}
		}

		requestInfo.append(">\n");
		logger.logInfo(requestInfo.toString());

		long startNs = System.nanoTime();

		Response response;
		try {
			response = chain.proceed(request);
		} catch (IOException e) {
			// Logs the RequestBody object rather than its text, then rethrows so the caller sees
			// the original failure.
			this.logger.logInfo("<-- HTTP FAILED: " + request.body() + "\n Exception: " + e);
			throw e;
		}

		long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

		StringBuilder responseInfo = new StringBuilder();
		responseInfo.append("<<<");

		if (cmdType != null) {
			responseInfo.append("cmdType:").append(cmdType);
		} else {
			if (requestBodyStr != null) {
				responseInfo.append("Request:").append(requestBodyStr);
			}
		}

		ResponseBody responseBody = response.body();

		long contentLength = responseBody.contentLength();
		String bodySize = contentLength != -1L ? contentLength + "-byte" : "unknown-length";
		responseInfo.append(" ");
		responseInfo.append(response.code());
		responseInfo.append(" ");
		responseInfo.append(response.message());
		responseInfo.append(" ");
		responseInfo.append(response.request().url());
		responseInfo.append(" (");
		responseInfo.append(tookMs);
		responseInfo.append("ms");
		responseInfo.append(!logHeaders ? ", " + bodySize + "" : "");
		responseInfo.append(")");

		if (logHeaders) {
			if (logBody && HttpHeaders.hasBody(response)) {
				if (this.isEncoded(response.headers())) {
					responseInfo.append("<-- END HTTP (encoded body omitted)\n");
				} else {
					BufferedSource source = responseBody.source();
					// Pulls the whole body into the source's buffer so it can be read through a
					// clone without taking bytes from downstream consumers.
					source.request(Long.MAX_VALUE);
					Buffer buffer = source.buffer();
					// 响应没有Content-Type时沿用请求的字符集
					Charset responseCharset = charset;
					MediaType contentType = responseBody.contentType();
					if (contentType != null) {
						try {
							responseCharset = contentType.charset(UTF8);
						} catch (UnsupportedCharsetException e) {
							responseInfo.append("Couldn't decode the response body; charset is likely malformed.\n")
									.append("<-- END HTTP\n");
							return response;
						}
					}

					// As with the charset case above, this return ends interception before the
					// response summary reaches the logger.
					if (!isPlainText(buffer)) {
						responseInfo.append("<-- END HTTP (binary ")
								.append(buffer.size())
								.append("-byte body omitted)\n");
						return response;
					}

					// Only a declared length of zero skips the text; an unknown length (-1) is
					// still read.
					if (contentLength != 0L) {
						Buffer cloneBuffer = buffer.clone();
						responseInfo.append(cloneBuffer.readString(responseCharset));
					}

					responseInfo.append(" ");
					responseInfo.append(buffer.size());
					responseInfo.append("-byte");
				}
			} else {
				responseInfo.append("<-- END HTTP\n");
			}
		}

		responseInfo.append("<\n");

		// Without a parsed cmdType, the response always goes to logInfo.
		if (cmdType != null && QUIET_METHODS.contains(cmdType)) {
			logger.logDebug(responseInfo.toString());
		} else {
			logger.logInfo(responseInfo.toString());
		}

		return response;
	}

	public enum Level {
		/**
		 * No logs.
		 */
		NONE,
		/**
		 * Logs request and response lines.
		 */
		BASIC,
		/**
		 * In intercept, HEADERS only adds the END markers and drops byte counts from the
		 * summaries; no header lines are written.
		 */
		HEADERS,
		/**
		 * Logs request and response lines and their bodies (if present).
		 */
		BODY
	}
	/**
	 * intercept sends request summaries and failures to logInfo, and response summaries to
	 * logInfo, or to logDebug for quiet cmdTypes.
	 */
	public interface HttpLogger {
		void logDebug(String message);
		void logInfo(String message);
	}
}
