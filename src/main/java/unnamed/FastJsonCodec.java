/*
 * Adapts fastjson2 to Redisson's codec contract: the value encoder turns an object into a pooled
 * ByteBuf holding its JSON bytes, and the value decoder reads those bytes back, either untyped or
 * into one fixed Type. Both halves are built once by the constructors from a writer configuration
 * and a reader configuration, and are only read after that. Every public constructor ends in the
 * protected one. Which read branch decode takes depends only on the Type given at construction.
 */
package unnamed;

import com.alibaba.fastjson2.writer.ObjectWriter;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.lang.reflect.Type;

import org.redisson.client.codec.BaseCodec;
import org.redisson.client.handler.State;
import org.redisson.client.protocol.Decoder;
import org.redisson.client.protocol.Encoder;

public class FastJsonCodec extends BaseCodec {

    final JsonEncoder encoder;
    final JsonDecoder decoder;

    /**
     * Uses field-based writing and reading, and decodes every value as the given type; a null or
     * Object type sends decode to its untyped branch instead.
     */
    public FastJsonCodec(Type type) {
        this(com.alibaba.fastjson2.d.l(
                JSONWriter.Feature.FieldBased),
                com.alibaba.fastjson2.d.i(JSONReader.Feature.FieldBased), type);
    }

    /**
     * Adds WriteClassName on the writer side and passes acceptNames into the reader configuration;
     * type is null, so decode always takes the untyped branch.
     */
    public FastJsonCodec(String... acceptNames) {
        this(com.alibaba.fastjson2.d.l(JSONWriter.Feature.FieldBased, JSONWriter.Feature.WriteClassName),
                com.alibaba.fastjson2.d.c(JSONReader.l(acceptNames), JSONReader.Feature.FieldBased),
                null);
    }

    public FastJsonCodec(JSONWriter.a writerFeature, JSONReader.c readerFeature) {
        this(writerFeature, readerFeature, null);
    }

    public FastJsonCodec(JSONWriter.a writerFeature, JSONReader.c readerFeature, Type type) {
        this(new JsonEncoder(writerFeature), new JsonDecoder(readerFeature, type));
    }

    protected FastJsonCodec(JsonEncoder encoder, JsonDecoder decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    @Override
    public Decoder<Object> getValueDecoder() {
        return decoder;
    }

    @Override
    public Encoder getValueEncoder() {
        return encoder;
    }

    static final class JsonEncoder implements Encoder {

        final JSONWriter.a writerFeature;

        public JsonEncoder(JSONWriter.a writerFeature) {
            this.writerFeature = writerFeature;
        }

        @Override
        public ByteBuf encode(Object in) throws IOException {
            try (JSONWriter jsonWriter = JSONWriter.o1(writerFeature)) {
                // A null input skips the class lookup entirely and takes its own writer call.
                if (in == null) {
                    jsonWriter.K3();
                } else {
                    jsonWriter.J1(in);

                    Class<?> clazz = in.getClass();
                    // A JSONObject takes a separate writer call only when writerFeature.j()
                    // returns 0; every other class, and JSONObject in any other case, is written
                    // by the ObjectWriter looked up for its runtime class.
                    if (clazz == JSONObject.class && writerFeature.j() == 0) {
                        jsonWriter.f2((JSONObject) in);
                    } else {
                        ObjectWriter objectWriter = writerFeature.n(clazz, clazz);
                        objectWriter.write(jsonWriter, in, null, null, 0);
                    }
                }

                //creates a buffer large enough to hold the entire byte array
                int length = jsonWriter.K1();
                // The buffer's initial capacity is the value held in length; ByteBufOutputStream
                // writes into byteBuf, and buffer() returns that same ByteBuf.
                ByteBuf byteBuf = ByteBufAllocator.DEFAULT.buffer(length);

                //Creates a new ByteBuf output stream
                ByteBufOutputStream outputStream = new ByteBufOutputStream(byteBuf);
                jsonWriter.w(outputStream);
                return outputStream.buffer();
            } catch (NullPointerException | NumberFormatException e) {
                throw new JSONException("JSON#toJSONString cannot serialize '" + in + "'", e);
            }
        }

    }

    protected static final class JsonDecoder implements Decoder<Object> {

        final JSONReader.c readerFeature;
        final Type type;

        public JsonDecoder(JSONReader.c readerFeature, Type type) {
            this.readerFeature = readerFeature;
            this.type = type;
        }

        @Override
        public Object decode(ByteBuf buf, State state) throws IOException {
            // The stream reads buf from its current reader index; state is never consulted, and
            // try-with-resources closes the reader after either return.
            try (JSONReader reader = JSONReader.q3(new ByteBufInputStream(buf), readerFeature)) {
                // Both null and Object.class mean there is no target type, so the untyped read is
                // used; any other Type goes to the typed read.
                if (type == null || type == Object.class) {
                    return reader.G3();
                }
                return reader.A3(type);
            }
        }
    }

}
