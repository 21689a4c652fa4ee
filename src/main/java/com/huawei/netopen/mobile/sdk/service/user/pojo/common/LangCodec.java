/*
 * Converts ThirdAuthParam.Lang to and from its short code in JSON. Writing implements the
 * fastjson2 ObjectWriter. Reading implements the fastjson ObjectDeserializer, parses the next
 * value and maps its text back through Lang.convert.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ObjectDeserializer;
import com.alibaba.fastjson2.JSONWriter;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;

import java.lang.reflect.Type;

import com.alibaba.fastjson2.writer.ObjectWriter;

/**
 * 语言枚举编解码器
 *
 */

public class LangCodec implements ObjectWriter, ObjectDeserializer {
    @Override
    public <T> T deserialze(DefaultJSONParser defaultJSONParser, Type type, Object o) {
        // Any parsed value is turned to text first, so "zh_TW" gives TRADITIONAL_CHINESE. JSON
        // null, or a code matching no constant, gives null.
        Object value =  defaultJSONParser.parse();
        return value == null ? null : (T) ThirdAuthParam.Lang.convert(value.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object o, Type type, long l) {
        // The object is cast to Lang, so this writer fits only Lang-typed fields. ENGLISH is
        // written as the string "en".
        jsonWriter.writeString(((ThirdAuthParam.Lang) object).getValue());
    }
}
