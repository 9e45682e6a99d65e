/*
 * Has Dagger generate Android injectors for the order details and orders fragments, so each can be
 * injected through a component that installs this module.
 */
package com.brasaria.orders.di

import com.brasaria.orders.ui.orderdetails.OrderDetailsFragment
import com.brasaria.orders.ui.orderdetails.OrdersFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {
  @ContributesAndroidInjector
  abstract fun contributeOrderDetailsFragment(): OrderDetailsFragment

  @ContributesAndroidInjector
  abstract fun contributeOrdersFragment(): OrdersFragment
}
