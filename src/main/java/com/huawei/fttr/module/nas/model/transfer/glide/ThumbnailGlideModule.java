/*
 * Registers Glide components so ThumbnailUrl models load as InputStreams through
 * ThumbnailLoaderFactory. Turning off manifest parsing means Glide skips manifest-declared
 * modules.
 */
package com.huawei.fttr.module.nas.model.transfer.glide;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import unnamed.ThumbnailLoaderFactory;

@GlideModule
public class ThumbnailGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull Glide glide, @androidx.annotation.NonNull Registry registry) {
        // append adds this loader after Glide's existing ones for the type pair instead of
        // replacing them.
        registry.append(ThumbnailUrl.class, InputStream.class, new ThumbnailLoaderFactory());
    }
}
