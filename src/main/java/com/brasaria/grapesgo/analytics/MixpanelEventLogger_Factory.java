/*
 * Supplies MixpanelEventLogger objects. get pulls a MixpanelAPI from its provider, and newInstance
 * constructs a new logger around it, so every get makes a new logger even when the provider
 * returns the same MixpanelAPI.
 */
package com.brasaria.grapesgo.analytics;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixpanelEventLogger_Factory implements Factory<MixpanelEventLogger> {
  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  public MixpanelEventLogger_Factory(Provider<MixpanelAPI> mixpanelAPIProvider) {
    this.mixpanelAPIProvider = mixpanelAPIProvider;
  }

  @Override
  public MixpanelEventLogger get() {
    return newInstance(mixpanelAPIProvider.get());
  }

  public static MixpanelEventLogger_Factory create(
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    // create only stores the provider; no MixpanelAPI is requested until get runs.
    return new MixpanelEventLogger_Factory(mixpanelAPIProvider);
  }

  public static MixpanelEventLogger newInstance(MixpanelAPI mixpanelAPI) {
    return new MixpanelEventLogger(mixpanelAPI);
  }
}
