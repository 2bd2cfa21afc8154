/*
 * Builds a Retrofit-backed StickerService whose OkHttp client has 120-second connect, read and
 * write timeouts and passes every request through UrlInterceptor. The Retrofit instance is created
 * on the first createService call and kept, so the base URL (read from a system property, with a
 * fallback) and the converters are fixed at that moment. Later calls only create a new service
 * proxy from the cached instance.
 */
package app.network

import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {
    private var retrofit: Retrofit? = null

    fun createService(): StickerService {
        val gson = GsonBuilder().setLenient().create()
        // The lenient Gson built just above only takes effect here, on the first build; later
        // calls create it and discard it.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("statussaver.api.url", "https://api.example/app/statussaver/"))
                .client(createClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }
        return retrofit!!.create(StickerService::class.java)
    }

    /**
     * A fresh OkHttpClient is built each time this is called, but createService calls it only
     * while the Retrofit instance is still unbuilt.
     */
    fun createClient(): OkHttpClient {
        return OkHttpClient().newBuilder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(UrlInterceptor())
            .build()
    }

    // Rebuilds each request with its own URL before passing it on
    class UrlInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val urlBuilder = original.url().newBuilder()
            val url = urlBuilder.build()

            val request = original.newBuilder()
                .url(url)
                .build()
            return chain.proceed(request)
        }
    }
}
