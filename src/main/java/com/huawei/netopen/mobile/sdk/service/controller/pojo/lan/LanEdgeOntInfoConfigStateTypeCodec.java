/*
 * Reads and writes LanEdgeOntInfoConfigStateType as JSON. deserialze parses the next value with
 * the fastjson 1.x parser and passes its text to the enum's factory. write emits getValue()
 * through the fastjson2 writer.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ObjectDeserializer;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

import com.alibaba.fastjson2.writer.ObjectWriter;

public class LanEdgeOntInfoConfigStateTypeCodec implements ObjectDeserializer, ObjectWriter {
    public <T> T deserialze(DefaultJSONParser defaultJSONParser, Type type, Object o) {
        Object object = defaultJSONParser.parse();
        if (object == null) {
            return null;
        }
        // Tokens that are not strings are also turned into text with toString before the lookup.
        return (T) LanEdgeOntInfoConfigStateType.createLanEdgeOntInfoConfigState(object.toString());
    }

    public int getFastMatchToken() {
        return 0;
    }

    @Override
    public void write(JSONWriter writer, Object o, Object fieldName, Type type, long l) {
        LanEdgeOntInfoConfigStateType LanEdgeOntInfoConfigStateType = (LanEdgeOntInfoConfigStateType) o;
        writer.writeString(LanEdgeOntInfoConfigStateType.getValue());
    }
}
