/*
 * Builds the splash feature's object graph on top of an application-level component and injects
 * the splash activity and the intro tour video fragment. The builder requires the app component,
 * and the constructor wires the providers once through initialize. Injecting the activity gives it
 * a cached messaging service and a dispatching injector whose map has a single entry, for
 * IntroTourVideoFragment. When that fragment is later injected through it, the entry's factory
 * creates a per-fragment subcomponent that pulls repositories, analytics and preferences from the
 * app component and null-checks each.
 */
package com.brasaria.feature.splash.di;

import androidx.fragment.app.Fragment;

import com.brasaria.feature.splash.SplashActivity;
import com.brasaria.feature.splash.SplashActivity_MembersInjector;
import com.brasaria.feature.splash.ui.MessagingService;
import com.brasaria.feature.splash.ui.splash.IntroTourVideoFragment;
import com.brasaria.feature.splash.ui.splash.IntroTourVideoFragment_MembersInjector;
import com.brasaria.feature.splash.ui.splash.IntroTourVideoViewModelFactory;
import com.brasaria.grapesgo.di.BrasaRiaAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerSplashComponent implements SplashComponent {
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  private Provider<MessagingService> providesMessagingServiceProvider;

  /**
   * Returns a new subcomponent factory on every get(); the factory keeps no state of its own and
   * reaches the app component only through the outer instance.
   */
  private Provider<FragmentModule_ContributeIntroTourVideoFragment.IntroTourVideoFragmentSubcomponent.Factory> introTourVideoFragmentSubcomponentFactoryProvider;

  private DaggerSplashComponent(BrasaRiaAppComponent brasaRiaAppComponent) {
    this.brasaRiaAppComponent = brasaRiaAppComponent;

    initialize(brasaRiaAppComponent);
  }

  public static DaggerSplashComponent.Builder builder() {
    return new Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The raw Provider cast is needed because Java generics are invariant: a provider of the
    // concrete subcomponent factory type is not a Provider<AndroidInjector.Factory<?>>. Since only
    // IntroTourVideoFragment is a key, the resulting injector has no factory for any other class.
    return Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(IntroTourVideoFragment.class, (Provider) introTourVideoFragmentSubcomponentFactoryProvider);
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // A new DispatchingAndroidInjector is built on every call, so each injected activity gets its
    // own, made from the class-keyed map and an empty string-keyed map.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // DoubleCheck wraps the stateless factory so the first MessagingService is cached and reused
    // for every later get() on this component; without it each activity injection would call the
    // module again.
    this.providesMessagingServiceProvider = DoubleCheck.provider(SplashModule_ProvidesMessagingServiceFactory.create());

    this.introTourVideoFragmentSubcomponentFactoryProvider = new javax.inject.Provider<FragmentModule_ContributeIntroTourVideoFragment.IntroTourVideoFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeIntroTourVideoFragment.IntroTourVideoFragmentSubcomponent.Factory get() {
        return new IntroTourVideoFragmentSubcomponentFactory();
      }};
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(Fragment fragment) {
    
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    // The messaging service is set before the Android injector, matching the order in
    // SplashActivity_MembersInjector.injectMembers.
    SplashActivity_MembersInjector.injectMessagingService(instance, providesMessagingServiceProvider.get());
    SplashActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private final class IntroTourVideoFragmentSubcomponentFactory implements FragmentModule_ContributeIntroTourVideoFragment.IntroTourVideoFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeIntroTourVideoFragment.IntroTourVideoFragmentSubcomponent create(IntroTourVideoFragment fragment) {
      // A null fragment fails here with a NullPointerException before any subcomponent is created.
      Preconditions.checkNotNull(fragment);
      return new IntroTourVideoFragmentSubcomponentImpl(fragment);
    }
  }

  private final class IntroTourVideoFragmentSubcomponentImpl implements FragmentModule_ContributeIntroTourVideoFragment.IntroTourVideoFragmentSubcomponent {
    private IntroTourVideoFragmentSubcomponentImpl(IntroTourVideoFragment fragment) {
      
    }

    private IntroTourVideoViewModelFactory getIntroTourVideoViewModelFactory() {
      // A new view model factory is built for each injection; a null from either repository
      // accessor throws a NullPointerException with the given message instead of reaching the
      // factory.
      return new IntroTourVideoViewModelFactory(Preconditions.checkNotNull(brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(brasaRiaAppComponent.addressRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(IntroTourVideoFragment fragment) {
      injectIntroTourVideoFragment(fragment);
    }

    private IntroTourVideoFragment injectIntroTourVideoFragment(IntroTourVideoFragment instance) {
      IntroTourVideoFragment_MembersInjector.injectViewModelFactory(instance, getIntroTourVideoViewModelFactory());
      // Analytics and preferences are read from the app component at injection time, so the
      // fragment gets whatever instances that component returns at that moment.
      IntroTourVideoFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      IntroTourVideoFragment_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(brasaRiaAppComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  public static final class Builder {
    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    @Deprecated
    public Builder splashModule(SplashModule splashModule) {
      // The module is only null-checked and never stored, since the messaging service is obtained
      // through SplashModule.INSTANCE rather than a module passed to the builder.
      Preconditions.checkNotNull(splashModule);
      return this;
    }

    public Builder brasaRiaAppComponent(BrasaRiaAppComponent brasaRiaAppComponent) {
      // A null argument fails here at once rather than later in build().
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    public SplashComponent build() {
      // Throws IllegalStateException if brasaRiaAppComponent was never set.
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      return new DaggerSplashComponent(brasaRiaAppComponent);
    }
  }
}
