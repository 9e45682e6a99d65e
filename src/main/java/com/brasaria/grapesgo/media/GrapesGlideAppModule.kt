/*
 * Empty AppGlideModule marked @GlideModule so Glide's annotation processor generates the app's
 * Glide setup.
 */
package com.brasaria.grapesgo.media

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GrapesGlideAppModule : AppGlideModule()
