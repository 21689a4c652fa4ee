/*
 * Converts between LanEdgeOntInfoRunStateType and JSON strings. write outputs getValue() through
 * fastjson2, and deserialze reads the next value through the fastjson 1.x parser and looks it up
 * with createLanEdgeOntInfoRunState.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ObjectDeserializer;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

import com.alibaba.fastjson2.writer.ObjectWriter;

public class LanEdgeOntInfoRunStateTypeCodec implements ObjectWriter, ObjectDeserializer {

    @Override
    public void write(JSONWriter jsonWriter, Object o, Object o1, Type type, long l) {
        LanEdgeOntInfoRunStateType lanEdgeOntInfoRunStateType = (LanEdgeOntInfoRunStateType) o;
        jsonWriter.writeString(lanEdgeOntInfoRunStateType.getValue());
    }

    @Override
    public <T> T deserialze(DefaultJSONParser defaultJSONParser, Type type, Object o) {
        Object object = defaultJSONParser.parse();
        // A JSON null returns here before toString is called, so it never reaches the lookup.
        if (object == null) {
            return null;
        }
        // Text that matches no constant yields null.
        return (T) LanEdgeOntInfoRunStateType.createLanEdgeOntInfoRunState(object.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
