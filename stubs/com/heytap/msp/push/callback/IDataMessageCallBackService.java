// Stand-in for the OPPO push SDK's data message callback (push SDKs are not served).
package com.heytap.msp.push.callback;

import com.heytap.msp.push.mode.BaseMode;

public interface IDataMessageCallBackService {
    void processMessage(android.content.Context context, BaseMode message);
}
