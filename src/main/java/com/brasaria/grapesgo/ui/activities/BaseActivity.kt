/*
 * Makes every subclass set up its dependency injection before AppCompatActivity.onCreate runs, so
 * injected members exist during state restore.
 */
package com.brasaria.grapesgo.ui.activities

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

  @CallSuper
  override fun onCreate(savedInstanceState: Bundle?) {
    initializeDependencyInjector()
    super.onCreate(savedInstanceState)
  }

  abstract fun initializeDependencyInjector()
}
