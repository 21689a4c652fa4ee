/*
 * Converts EthernetInfo.Duplex to and from its text value for JSON, writing through the fastjson2
 * writer interface and reading through the older fastjson deserializer interface, so one class
 * serves both directions.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ObjectDeserializer;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

import com.alibaba.fastjson2.writer.ObjectWriter;

/**
 * Converts EthernetInfo.Duplex to and from its string value
 */
public class DuplexCodec implements ObjectWriter, ObjectDeserializer {
    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long l) {
        // Expects a non-null Duplex and writes its text, so FULL becomes "Full".
        jsonWriter.writeString(((EthernetInfo.Duplex) object).getValue());
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object obj) {
        final Object val = parser.parse();
        if (val == null) {
            return null;
        }
        // The match is exact and case-sensitive: "Full" gives FULL, but "full" or any unknown text
        // gives null rather than an error.
        return (T) EthernetInfo.Duplex.getDuplexByValue(val.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
