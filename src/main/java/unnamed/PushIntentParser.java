/*
 * Checks its three arguments, then hands push parsing to TaskExecutor. The task turns the intent
 * into BaseMode messages and passes each one, with the caller's callback, to every registered push
 * handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

import java.util.List;

public class PushIntentParser {
    // 푸시 인텐트 파싱 및 처리 실행
    public static void parseIntent2(final Context context, final Intent intent, final IDataMessageCallBackService callback) {
        // A null argument only logs a warning and returns, so the caller gets neither an exception
        // nor a callback.
        if (context == null) {
            Logger4.warn("context is null , please check param of parseIntent()");
            return;
        }

        if (intent == null) {
            Logger4.warn("intent is null , please check param of parseIntent()");
            return;
        }

        if (callback == null) {
            Logger4.warn("callback is null , please check param of parseIntent()");
            return;
        }
        //스레드에서 수행
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                //intent에서 베이스 모드를 파싱하고, 등록된 핸들러를 실행
                List<BaseMode> baseModes = PushParser.parse(context, intent);
                if (baseModes != null) {
                    for (BaseMode baseMode : baseModes) {
                        if (baseMode != null) {
                            // The handler list is fetched again for each message. Null messages
                            // and null handlers are skipped, and a null parse result does nothing.
                            for (PushHandler pushHandler : PushRegistry.getInstance().getHandlers()) {
                                if (pushHandler != null) {
                                    //pushHandler를 통해 메시지를 처리
                                    pushHandler.handle(context, baseMode, callback);
                                }
                            }
                        }
                    }
                }
            }
        });

    }
}
