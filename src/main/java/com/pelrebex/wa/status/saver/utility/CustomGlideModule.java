package com.pelrebex.wa.status.saver.utility;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import w2.a_2;

/**
 * Glide module that routes URL loads through an OkHttp client with long timeouts.
 */
public final class CustomGlideModule extends a_2 {
    @Override
    public void a(Context context, Glide glide, Registry registry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(registry, "registry");
        super.a(context, glide, registry);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Each of the three builder settings gets 240 seconds. They must be set before build() on
        // the next line, since the client is created there.
        builder.M(240, timeUnit).a0(240, timeUnit).d(240, timeUnit);
        // Glide fetches GlideUrl models into InputStreams with the client built above.
        registry.d(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
