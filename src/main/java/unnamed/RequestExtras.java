/*
 * Collects request metadata as named values plus a list of keys marked removed, through chainable
 * put and remove calls. A put clears the key's removal mark and a remove drops its value, so a
 * single call leaves a key either stored or marked removed. The getters hand out copies.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlinx.coroutines.InternalCoroutinesApi;

import androidx.media3.common.util.Assertions;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@InternalCoroutinesApi
public class RequestExtras {
    private final Map<String, Object> extras = new HashMap();
    private final List<String> removedKeys = new ArrayList();

    @Builder
    //내 메서드 뒤에 바로 다른 메서드를 호출할 수 있게, this를 반환함
    private RequestExtras putExtra(String key, Object value) {
        this.extras.put(Assertions.requireNonNull(key), Assertions.requireNonNull(value));
        // Clearing the mark lets a later put undo an earlier remove; ArrayList.remove(Object)
        // drops only the first matching entry.
        this.removedKeys.remove(key);
        return this;
    }

    public static RequestExtras setContentLength(RequestExtras requestExtras, long contentLength) {
        return requestExtras.putLong("exo_len", contentLength);
    }

    public static RequestExtras setRedirectUri(RequestExtras requestExtras, @Nullable Uri redirectUri) {
        // A null redirect marks the key removed instead of storing a value.
        return redirectUri == null ? requestExtras.remove("exo_redir") : requestExtras.putString("exo_redir", redirectUri.toString());
        //redirect가 null인면 remove
    }

    public Map<String, Object> getExtras() {
        HashMap<String, Object> extrasCopy = new HashMap(this.extras);
        Iterator iterator = extrasCopy.entrySet().iterator();

        while(iterator.hasNext()) {
            Entry<String, Object> next = (Entry)iterator.next();
            Object value = next.getValue();
            if (value instanceof byte[]) {
                byte[] valueByteArray = (byte[])value;
                // Byte arrays are copied so callers cannot change the stored bytes through the
                // returned map.
                next.setValue(Arrays.copyOf(valueByteArray, valueByteArray.length));
            }
        }

        return Collections.unmodifiableMap(extrasCopy);
    }

    public List<String> getRemovedKeys() {
        return Collections.unmodifiableList(new ArrayList(this.removedKeys));
    }

    @Builder
    public RequestExtras remove(String key) {
        // Each call appends, so removing the same key twice leaves two entries in the list.
        this.removedKeys.add(key);
        this.extras.remove(key);
        return this;
    }

    @Builder
    public RequestExtras putLong(String key, long tag) {
        // The long is boxed to a Long before it is stored.
        return this.putExtra(key, tag);
    }

    @Builder
    public RequestExtras putString(String key, String tag) {
        return this.putExtra(key, tag);
    } // 바이트 배열 key/tag 저장
    @Builder
    public RequestExtras putBytes(String key, byte[] tag) {
        // The input array is copied, so later changes by the caller do not reach the stored value;
        // a null array throws NullPointerException at tag.length.
        return this.putExtra(key, Arrays.copyOf(tag, tag.length));
    }
}
