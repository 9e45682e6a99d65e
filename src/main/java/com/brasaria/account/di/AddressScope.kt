/*
 * Scope for bindings kept once per address subcomponent instance.
 */
package com.brasaria.account.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AddressScope
