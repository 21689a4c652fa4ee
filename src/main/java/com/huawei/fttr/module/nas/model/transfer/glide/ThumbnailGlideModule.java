package com.huawei.fttr.module.nas.model.transfer.glide;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.InputStream;

import unnamed.GlideModuleAnnotation;
import unnamed.GlideModuleBase;
import unnamed.ThumbnailLoaderFactory;

@GlideModuleAnnotation
public class ThumbnailGlideModule extends GlideModuleBase {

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
        // ThumbnailLoaderFactory is bound to ThumbnailUrl models and InputStream data. Glide keys
        // such models by ThumbnailUrl equality.
        registry.q(ThumbnailUrl.class, InputStream.class, new ThumbnailLoaderFactory());
    }
}
