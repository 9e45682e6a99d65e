/*
 * Sets up the HTTP stack: an OkHttpClient using the 10 MiB cache from NetModuleInternal, a Moshi
 * instance with custom adapters, and a Retrofit LannorixApi that GrapesPublicApi wraps. Callers
 * depend on these singletons in that chain: cache to client, client and Moshi to Retrofit,
 * Retrofit to the API.
 */
package com.brasaria.grapesgo.di.modules

import android.content.Context

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.adapters.DeliveryTimesAdapter
import com.brasaria.grapesgo.data.adapters.ProductInfoAdapter
import com.brasaria.grapesgo.data.adapters.ProductItemAdapter
import com.brasaria.grapesgo.di.internal.NetModuleInternal
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.interceptors.NetworkInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Module
import dagger.Provides

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module(includes = [NetModuleInternal::class])
object NetModule {
    @Singleton
    @Provides
    @JvmStatic
    internal fun providesOkHttpClient(cache: Cache): OkHttpClient {
        val logger = HttpLoggingInterceptor()
        // BASIC logs only the request line and the response status, size and timing, never headers
        // or bodies.
        logger.level = HttpLoggingInterceptor.Level.BASIC

        // Both are application interceptors run in the order added, so the logger sees each
        // request after NetworkInterceptor has changed it. A connection may take up to 20 s and a
        // read up to 60 s before failing.
        return OkHttpClient.Builder()
            .addInterceptor(NetworkInterceptor())
            .addInterceptor(logger)
            .connectTimeout(20L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .cache(cache)
            .build()
    }

    @Singleton
    @Provides
    @JvmStatic
    internal fun providesPublicApiInterface(
        context: Context,
        okHttpClient: OkHttpClient,
        moshi: Moshi
    ): LannorixApi {
        // The base URL is the api_host string formatted with the subdomain and domain strings.
        // Retrofit rejects a base URL whose path does not end in a slash.
        return Retrofit.Builder()
            .baseUrl(
                context.getString(
                    R.string.api_host,
                    context.getString(R.string.api_subdomain),
                    context.getString(R.string.api_domain)
                )
            )
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()
            .create(LannorixApi::class.java)
    }

    @Singleton
    @Provides
    @JvmStatic
    internal fun providesPublicApi(api: LannorixApi): GrapesPublicApi =
        GrapesPublicApi(api)

    /**
     * Moshi tries adapters in the order added, so the three custom adapters and the Date adapter
     * win over the reflective KotlinJsonAdapterFactory, which acts as the fallback. nullSafe lets
     * a JSON null date become a null Date instead of failing.
     */
    @Singleton
    @Provides
    @JvmStatic
    internal fun providesMoshi(): Moshi =
        Moshi.Builder()
            .add(DeliveryTimesAdapter())
            .add(ProductItemAdapter())
            .add(ProductInfoAdapter())
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .add(KotlinJsonAdapterFactory())
            .build()
}
