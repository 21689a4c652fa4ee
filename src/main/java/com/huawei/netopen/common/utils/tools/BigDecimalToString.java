/*
 * Serializes BigDecimal values as JSON strings in plain notation and parses them back from
 * strings, pairing a fastjson2 writer with a fastjson 1 deserializer.
 */
package com.huawei.netopen.common.utils.tools;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ObjectDeserializer;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.math.BigDecimal;

import com.alibaba.fastjson2.writer.ObjectWriter;

public class BigDecimalToString implements ObjectWriter, ObjectDeserializer {
    @Override
    public void write(JSONWriter jsw, Object obj, Object fieldName, Type fieldType, long features) {
        // toPlainString avoids exponent form, so 1E+3 is written as "1000".
        jsw.writeString(((BigDecimal) obj).toPlainString());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object o) {
        return (T) new BigDecimal(parser.parseObject(String.class));
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
