/*
 * Converts RoomType to and from its integer code for fastjson: write emits getValue(), and reading
 * parses an integer and returns the constant whose code equals it.
 */
package com.huawei.netopen.module.tools.entry;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.lang.reflect.Type;

/**
 * 房间类型与整数值之间的序列化转换
 */
public class RoomTypeValueToString  implements ObjectSerializer, ObjectDeserializer {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object o) {
        int value = parser.parseObject(Integer.class);
        RoomType[] values = RoomType.values();
        for (RoomType enumResult : values) {
            if (value == enumResult.getValue()) {
                return (T) enumResult;
            }
        }
        // Codes with no matching constant fall back to the first declared constant, OPEN_AREA; for
        // example 7 reads as OPEN_AREA.
        return (T) RoomType.values()[0];
    }
    @Override
    public int getFastMatchToken() {
        // Tells the parser the expected token is an integer literal.
        return JSONToken.LITERAL_INT;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object object, Object o, Type type, int i) {
        jsonSerializer.write(((RoomType)object).getValue());
    }
}
