package com.huawei.netopen.module.apconfig.activity;

import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric decodes no animated images: Movie.decodeStream gives null for every stream. This
 * shadow gives a Movie for a stream that starts as a GIF does (and null for anything else), so
 * the pages that play the set-up animations open as on a device.
 */
@Implements(Movie.class)
public class ShadowGifMovie {
    @Implementation
    protected static Movie decodeStream(InputStream is) throws IOException {
        byte[] head = new byte[4];
        if (is.read(head) != 4 || !"GIF8".equals(new String(head, "US-ASCII"))) {
            return null;
        }
        return ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
    }
}
