// Stand-in for the OPPO push SDK's message base (push SDKs are not served).
package com.heytap.msp.push.mode;

public class BaseMode {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return 0;
    }
}
