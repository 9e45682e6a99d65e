/*
 * Defines a custom Dagger scope annotation that is kept at runtime.
 */
package com.brasaria.grapesgo.di.annotations

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class LibraryScope
