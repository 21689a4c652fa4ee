/*
 * Serializes EthernetInfo.Status as its value string with the fastjson2 writer and reads it back
 * with the fastjson 1.x parser through getStatusByValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ObjectDeserializer;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

import com.alibaba.fastjson2.writer.ObjectWriter;

public class StatusCodec implements ObjectWriter, ObjectDeserializer {
    @Override
    public void write(JSONWriter jsonWriter, Object o, Object o1, Type type, long l) {
        // Reads the value field directly, so that field must stay visible to this package.
        EthernetInfo.Status status = (EthernetInfo.Status)o;
        jsonWriter.writeString(status.value);
    }

    @Override
    public <T> T deserialze(DefaultJSONParser defaultJSONParser, Type type, Object o) {
        Object object = defaultJSONParser.parse();
        // A JSON null returns null without calling getStatusByValue.
        if (object == null){
            return null;
        }
        return (T)EthernetInfo.Status.getStatusByValue(object.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
