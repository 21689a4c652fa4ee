// Stand-in for the Umeng push SDK's message (the push part is not served).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String msg_id;

    public String title;

    public String text;

    public String activity;

    public Map<String, String> extra = new HashMap<>();
}
