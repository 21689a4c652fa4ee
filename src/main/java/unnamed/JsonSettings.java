/*
 * Mutable holder of JSON read and write options: date format, charset, reader and writer feature
 * sets, reader and writer predicate arrays, a filter, and strict and enabled flags. The
 * constructor fills in defaults, and each option has a plain getter and setter, so callers read
 * whatever was last set. Arrays go in and out by reference without being copied, so changing a
 * returned array changes these settings.
 */
package unnamed;

import io.reactivex.rxjava3.functions.BiPredicate;

import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class JsonSettings {
    private String dateFormat;
    private Charset charset;
    private JSONReader.Feature[] readerFeatures;
    private JSONWriter.Feature[] writerFeatures;
    private BiPredicate[] writers;
    /**
     * Stays null until setFilterPatterns is called; the constructor sets no default.
     */
    private StringHashIndex filter;
    /**
     * Not set in the constructor, so it starts false.
     */
    private boolean strict;
    private BiPredicate[] readers;
    private boolean enabled;

    public JsonSettings() {
        dateFormat = "yyyy-MM-dd HH:mm:ss";
        charset = StandardCharsets.UTF_8;
        readerFeatures = new JSONReader.Feature[0];
        // Default writer features write byte arrays as Base64 and apply browser-safe escaping.
        // setWriterFeatures replaces this array rather than adding to it.
        writerFeatures = new JSONWriter.Feature[]{JSONWriter.Feature.WriteByteArrayAsBase64, JSONWriter.Feature.BrowserSecure};
        writers = new BiPredicate[0];
        readers = new BiPredicate[0];
        enabled = true;
    }

    public Charset getCharset() {
        return charset;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public JSONReader.Feature[] getReaderFeatures() {
        return readerFeatures;
    }

    public BiPredicate[] getWriters() {
        return writers;
    }

    public StringHashIndex getFilter() {
        return filter;
    }

    public JSONWriter.Feature[] getWriterFeatures() {
        return writerFeatures;
    }

    public BiPredicate[] getReaders() {
        return readers;
    }

    public boolean isStrict() {
        return strict;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    public void setReaderFeatures(JSONReader.Feature... features) {
        this.readerFeatures = features;
    }

    public void setWriters(BiPredicate... writers) {
        this.writers = writers;
    }

    /**
     * Builds a new filter from the given patterns and replaces any earlier one.
     */
    public void setFilterPatterns(String... patterns) {
        this.filter = com.alibaba.fastjson2.b.O(patterns);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWriterFeatures(JSONWriter.Feature... features) {
        this.writerFeatures = features;
    }

    public void setReaders(BiPredicate... readers) {
        this.readers = readers;
    }
}
