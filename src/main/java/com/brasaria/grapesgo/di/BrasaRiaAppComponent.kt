/*
 * Declares the app-wide singleton Dagger component, which combines the listed modules and exposes
 * their bindings. BrasaRiaApp receives its fields through inject, and the AndroidInjector<Service>
 * supertype lets the component inject Service instances. The provision methods hand the database,
 * DAOs, network clients, analytics and repositories to code that holds the component instead of
 * being injected itself.
 */
package com.brasaria.grapesgo.di

import android.app.Application
import android.app.Service
import android.content.Context

import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.dao.OrderDao
import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.dao.ShopItemDao
import com.brasaria.grapesgo.data.db.GrapesDatabase
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.BasketRepository
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository
import com.brasaria.grapesgo.data.repositories.Encryption
import com.brasaria.grapesgo.data.repositories.OrderRepository
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository
import com.brasaria.grapesgo.data.repositories.SearchRepository
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.di.modules.AnalyticsModule
import com.brasaria.grapesgo.di.modules.AppModule
import com.brasaria.grapesgo.di.modules.FirebaseModule
import com.brasaria.grapesgo.di.modules.NetModule
import com.brasaria.grapesgo.di.modules.PaymentModule
import com.brasaria.grapesgo.di.modules.RoomModule
import com.brasaria.grapesgo.di.modules.ServiceModule
import com.brasaria.grapesgo.di.modules.UtilModule
import com.brasaria.grapesgo.mappers.CreditCardMapper
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.util.CCValidator
import com.squareup.moshi.Moshi

import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

import io.intercom.android.sdk.Intercom

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        AnalyticsModule::class,
        FirebaseModule::class,
        NetModule::class,
        RoomModule::class,
        ServiceModule::class,
        UtilModule::class,
        PaymentModule::class
    ]
)
interface BrasaRiaAppComponent : AndroidInjector<Service> {
    fun inject(application: BrasaRiaApp)

    fun application(): Application

    fun appContext(): Context
    fun orderDao(): OrderDao
    fun productDao(): ProductDao
    fun shopItemDao(): ShopItemDao

    /**
     * The two API interfaces are separate bindings, so each one can be built on its own client
     * setup in the network module.
     */
    fun lannorixApi(): LannorixApi
    fun publicApi(): GrapesPublicApi
    fun intercom(): Intercom
    fun analytics(): Analytics

    fun okHttpClient(): OkHttpClient
    fun moshi(): Moshi

    fun database(): GrapesDatabase
    fun appPreferences(): AppPreferences
    fun basketRepository(): BasketRepository
    fun addressRepository(): AddressRepository
    fun wineRepository(): ShopItemRepository
    fun ccValidator(): CCValidator
    fun encryption(): Encryption
    fun orderRepository(): OrderRepository
    fun deliveryTimesRepository(): DeliveryTimesRepository
    fun creditCardMapper(): CreditCardMapper
    fun creditCardRepository(): PaymentMethodRepository
    fun userRepository(): UserRepository
    fun searchRepository(): SearchRepository
}
