/*
 * Opens one Room database and exposes each of its DAOs as a singleton, so every repository shares
 * the same database instance. Each DAO provider simply delegates to the database accessor.
 */
package com.brasaria.grapesgo.di.modules

import android.app.Application

import androidx.room.Room

import com.brasaria.grapesgo.data.dao.AddressDao
import com.brasaria.grapesgo.data.dao.BasketItemDao
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao
import com.brasaria.grapesgo.data.dao.OrderDao
import com.brasaria.grapesgo.data.dao.PaymentMethodDao
import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.dao.ShopItemDao
import com.brasaria.grapesgo.data.dao.UserDao
import com.brasaria.grapesgo.data.db.GrapesDatabase

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
object RoomModule {
    @Provides
    @Singleton
    @JvmStatic
    internal fun providesDatabase(application: Application): GrapesDatabase {
        // When the stored schema version has no migration path, fallbackToDestructiveMigration
        // makes Room drop and recreate all tables, so local data such as basket items, addresses
        // and orders is lost rather than the app crashing.
        return Room
            .databaseBuilder(application, GrapesDatabase::class.java, "lannorix-db-cn")
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @Singleton
    @JvmStatic
    internal fun providesAddresssDao(db: GrapesDatabase): AddressDao {
        return db.addressDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    internal fun providesDeliveryTimesDao(db: GrapesDatabase): DeliveryTimesDao {
        return db.deliveryTimesDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    internal fun providesBasketItemDao(db: GrapesDatabase): BasketItemDao {
        return db.basketItemDao()
    }

    /**
     * ShopItemDao is served by the database's wineDao accessor.
     */
    @Provides
    @Singleton
    @JvmStatic
    internal fun providesWineDao(db: GrapesDatabase): ShopItemDao {
        return db.wineDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    internal fun providesProductDao(db: GrapesDatabase): ProductDao {
        return db.productDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    internal fun providesUserDao(db: GrapesDatabase): UserDao {
        return db.userDao()
    }

    /**
     * PaymentMethodDao is served by the database's creditCardDao accessor.
     */
    @Provides
    @Singleton
    @JvmStatic
    internal fun providesCreditCardDao(db: GrapesDatabase): PaymentMethodDao {
        return db.creditCardDao()
    }

    @Provides
    @Singleton
    @JvmStatic
    internal fun providesOrderDao(db: GrapesDatabase): OrderDao {
        return db.orderDao()
    }
}
