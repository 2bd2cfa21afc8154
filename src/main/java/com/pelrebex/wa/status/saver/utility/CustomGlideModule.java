/*
 * Sets up Glide's network loading: after the default registrations, it swaps the loader that turns
 * a GlideUrl into an InputStream for one backed by OkHttp, whose client waits up to 240 seconds to
 * connect, read and write.
 */
package com.pelrebex.wa.status.saver.utility;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

/**
 * The annotation lets Glide's annotation processor find this module and apply it for the whole
 * app.
 */
@GlideModule
public final class CustomGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(registry, "registry");
        super.registerComponents(context, glide, registry);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(240, timeUnit).readTimeout(240, timeUnit).writeTimeout(240, timeUnit);
        // replace, rather than append, drops Glide's default loader for this model and data pair,
        // so every GlideUrl fetch goes through the OkHttp client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
