package com.huawei.fttr.module.nas.model.transfer.glide;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.b;
import com.bumptech.glide.c;

import java.io.InputStream;

import unnamed.GlideModuleAnnotation;
import unnamed.GlideModuleBase;
import unnamed.ThumbnailLoaderFactory;
import unnamed.fq8;

@GlideModuleAnnotation
public class ThumbnailGlideModule extends GlideModuleBase {

    @Override
    public void applyOptions(@fq8 Context context, @fq8 c builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(@fq8 Context context, @fq8 b glide, @fq8 Registry registry) {
        // ThumbnailLoaderFactory is bound to ThumbnailUrl models and InputStream data. Glide keys
        // such models by ThumbnailUrl equality.
        registry.q(ThumbnailUrl.class, InputStream.class, new ThumbnailLoaderFactory());
    }
}
