/*
 * Declares the app's Room database: which entity classes become tables, how fields that are not
 * primitives turn into column values, and which DAOs callers can get. Room generates the concrete
 * subclass. Callers obtain an instance through Room's builder and then use the abstract DAO
 * getters, each working on tables listed here. Most converters hand the value to Moshi and store
 * JSON text, while Date columns use epoch milliseconds.
 */
package com.brasaria.grapesgo.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.brasaria.grapesgo.data.dao.AddressDao
import com.brasaria.grapesgo.data.dao.BasketItemDao
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao
import com.brasaria.grapesgo.data.dao.OrderDao
import com.brasaria.grapesgo.data.dao.PaymentMethodDao
import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.dao.ShopItemDao
import com.brasaria.grapesgo.data.dao.UserDao
import com.brasaria.grapesgo.data.db.converters.AddressTypeConverter
import com.brasaria.grapesgo.data.db.converters.AnnouncementDataConverter
import com.brasaria.grapesgo.data.db.converters.CategoryListTypeConverter
import com.brasaria.grapesgo.data.db.converters.DateTypeConverter
import com.brasaria.grapesgo.data.db.converters.DeliveryTypeConverter
import com.brasaria.grapesgo.data.db.converters.DiscountablePriceTypeConverter
import com.brasaria.grapesgo.data.db.converters.IntListTypeConverter
import com.brasaria.grapesgo.data.db.converters.MediaListTypeConverter
import com.brasaria.grapesgo.data.db.converters.MediaTypeConverter
import com.brasaria.grapesgo.data.db.converters.NameTypeConverter
import com.brasaria.grapesgo.data.db.converters.OrderItemListTypeConverter
import com.brasaria.grapesgo.data.db.converters.PriceTypeConverter
import com.brasaria.grapesgo.data.db.converters.ProducerTypeConverter
import com.brasaria.grapesgo.data.db.converters.ProductVariantListTypeConverter
import com.brasaria.grapesgo.data.db.converters.ProductVariantTypeConverter
import com.brasaria.grapesgo.data.db.converters.RestaurantListTypeConverter
import com.brasaria.grapesgo.data.db.converters.ReviewConverter
import com.brasaria.grapesgo.data.db.converters.ReviewListTypeConverter
import com.brasaria.grapesgo.data.db.converters.ShippingTypeConverter
import com.brasaria.grapesgo.data.db.converters.StatusTypeConverter
import com.brasaria.grapesgo.data.db.converters.StringListTypeConverter
import com.brasaria.grapesgo.data.db.converters.ThresholdConverter
import com.brasaria.grapesgo.data.db.converters.UserTypeConverter
import com.brasaria.grapesgo.data.db.converters.VideoReviewConverter
import com.brasaria.grapesgo.data.db.converters.VideoReviewListTypeConverter
import com.brasaria.grapesgo.data.db.converters.VoucherValueConverter
import com.brasaria.grapesgo.data.db.converters.WineListTypeConverter
import com.brasaria.grapesgo.data.db.converters.WinePriceTypeConverter
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.Announcement
import com.brasaria.grapesgo.data.models.AppCount
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.Auth
import com.brasaria.grapesgo.data.models.BasketItem
import com.brasaria.grapesgo.data.models.Bookmark
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.UserInfo
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.models.Wine

/**
 * Every class in this list becomes a table, including the ones UserDao reads such as app_mode,
 * app_count and announcements. If an entity's fields change without raising version, Room rejects
 * the existing database file on open. Raising the version requires a migration or a destructive
 * fallback from the builder. With exportSchema false, no schema JSON is written, so there is no
 * exported history to check migrations against.
 */
@Database(
    entities = [
        DeliveryTime::class,
        User::class,
        UserInfo::class,
        AppMode::class,
        Address::class,
        Order::class,
        Product::class,
        Wine::class,
        PaymentMethod::class,
        Auth::class,
        BasketItem::class,
        Bookmark::class,
        VoucherCode::class,
        AppCount::class,
        Announcement::class,
    ],
    version = 8,
    exportSchema = false
)
/**
 * These converters are registered at database level, so every entity and DAO can use them. Room
 * picks a converter by exact type: a List<Review> field uses ReviewListTypeConverter, while a
 * single Review uses ReviewConverter. A new model type stored in a column needs its converter
 * added here, or Room fails at build time because it cannot store the field.
 */
@TypeConverters(
    MediaListTypeConverter::class,
    MediaTypeConverter::class,
    OrderItemListTypeConverter::class,
    DeliveryTypeConverter::class,
    StatusTypeConverter::class,
    DateTypeConverter::class,
    UserTypeConverter::class,
    AddressTypeConverter::class,
    ProductVariantListTypeConverter::class,
    ProductVariantTypeConverter::class,
    ProducerTypeConverter::class,
    PriceTypeConverter::class,
    ReviewConverter::class,
    CategoryListTypeConverter::class,
    WineListTypeConverter::class,
    AnnouncementDataConverter::class,
    NameTypeConverter::class,
    WinePriceTypeConverter::class,
    ReviewListTypeConverter::class,
    RestaurantListTypeConverter::class,
    StringListTypeConverter::class,
    ShippingTypeConverter::class,
    ThresholdConverter::class,
    VoucherValueConverter::class,
    VideoReviewConverter::class,
    VideoReviewListTypeConverter::class,
    IntListTypeConverter::class,
    DiscountablePriceTypeConverter::class
)
/**
 * Abstract because Room generates the implementation at build time; each getter returns a DAO
 * backed by this same database instance.
 */
abstract class GrapesDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun orderDao(): OrderDao
    abstract fun addressDao(): AddressDao
    abstract fun wineDao(): ShopItemDao
    abstract fun productDao(): ProductDao
    abstract fun basketItemDao(): BasketItemDao
    abstract fun deliveryTimesDao(): DeliveryTimesDao
    abstract fun creditCardDao(): PaymentMethodDao
};
