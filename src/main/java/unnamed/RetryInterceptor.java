package unnamed;

import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.http.log.HttpLoggingInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import org.jetbrains.annotations.NotNull;

//http 요청이 실패하면 지정된 횟수만큼 자동으로 다시 요청을 시도
public class RetryInterceptor implements Interceptor {
    private static final String TAG = "sta";

    //최대 재시도 횟수
    private final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    //재시도 로직
    Response proceedWithRetry(Chain chain, int tries) throws IOException {
        //현재 요청
        Request request = chain.request();

        Response response;
        try {
           //요청을 처리
            response = chain.proceed(request);
        } catch (Exception e) {
            //요청 실패하면 로그를 기록, 재시도 하려면?
            MyLogUtils.processLog("HTTP Request failed, retry count: " + tries);
            //재시도 한다면 최대 횟수보다 작아야 됨
            if(this.maxRetries > tries) {
                //재귀 호출
                response = proceedWithRetry(chain, tries + 1);
            }else response=null;

        }
        return response;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        //하트비트 요청 -> 재시도 없이 그대로 처리
        return HttpLoggingInterceptor.bodyToString(request).contains("heartbeat") ? chain.proceed(request) : this.proceedWithRetry(chain, 0);
    }
}
