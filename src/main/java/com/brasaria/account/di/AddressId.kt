/*
 * Qualifier that tells the nullable address id string apart from other injected strings.
 */
package com.brasaria.account.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class AddressId
