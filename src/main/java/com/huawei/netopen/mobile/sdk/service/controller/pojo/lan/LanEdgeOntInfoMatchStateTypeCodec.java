/*
 * Lets fastjson handle LanEdgeOntInfoMatchStateType as a plain string. write emits getValue()
 * through the fastjson2 writer, and deserialze parses the next value with the fastjson 1.x parser
 * and resolves it with createLanEdgeOntInfoMatchState.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ObjectDeserializer;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

import com.alibaba.fastjson2.writer.ObjectWriter;

public class LanEdgeOntInfoMatchStateTypeCodec implements ObjectWriter,  ObjectDeserializer {

    @Override
    public void write(JSONWriter jsonWriter, Object o, Object o1, Type type, long l) {
        LanEdgeOntInfoMatchStateType lanEdgeOntInfoMatchStateType = (LanEdgeOntInfoMatchStateType) o;
        jsonWriter.writeString(lanEdgeOntInfoMatchStateType.getValue());
    }

    @Override
    public <T> T deserialze(DefaultJSONParser defaultJSONParser, Type type, Object o) {
        Object object = defaultJSONParser.parse();
        if (object == null) {
            return null;
        }
        // Text with no matching constant, such as "partial", yields null rather than an exception.
        return (T) LanEdgeOntInfoMatchStateType.createLanEdgeOntInfoMatchState(object.toString());
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
