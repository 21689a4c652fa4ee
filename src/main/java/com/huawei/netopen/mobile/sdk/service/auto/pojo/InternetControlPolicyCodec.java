package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ObjectDeserializer;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

import com.alibaba.fastjson2.writer.ObjectWriter;

/**
 * InternetControlPolicyCodec
 */
public class InternetControlPolicyCodec implements ObjectDeserializer, ObjectWriter {
    /**
     * default constructor
     */
    public InternetControlPolicyCodec() {
        //default constructor
    }

    /**
     * Get Fast Match Token
     *
     * @return 0
     */
    @Override
    public int getFastMatchToken() {
        return 0;
    }

    /**
     * Get the Object from the JSONParser Object
     *
     * @param parser     Default JSONPARSER
     * @param type       Type
     * @param <T>        Get object
     * @param fieldName fieldName
     * @return <T>
     */
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // A JSON null leaves the field null. Any other token is matched by its toString form, and
        // unknown text becomes DEFAULT rather than failing.
        Object value = parser.parse();
        if (value == null) {
            return null;
        } else {
            // noinspection unchecked
            return (T) BaseInternetControlConfig.InternetControlPolicy.getInternetControlPolicyByValue(value.toString());
        }
    }

    /**
     * Write policy value into JSONWriter
     *
     * @param jsonWriter JSONWriter
     * @param object     Object
     * @param fieldName  fieldName
     * @param fileType   fileType
     * @param features   features
     * @throws JSONException
     */
    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fileType, long features) throws JSONException {
        // This is the inverse of deserialze: it writes the value string. The cast is unchecked, so
        // object must be an InternetControlPolicy. A null object throws NullPointerException.
        jsonWriter.writeString(((BaseInternetControlConfig.InternetControlPolicy) object).value);
    }
}
