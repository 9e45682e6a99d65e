/*
 * Builds the video player's object graph from a VideoPlayerModule, an optional FormatterModule and
 * a parent BrasaRiaAppComponent, all set through Builder. The constructor wires memoized providers
 * for module values; inject(VideoPlayerActivity) then gives the activity a new view-model factory
 * and a DispatchingAndroidInjector. That injector maps three fragment classes to subcomponent
 * factories, and each subcomponent fills its fragment's fields from this component's providers and
 * from the parent component. Module strings and the date formatter are created once per component
 * instance and reused by every injection it performs.
 */
package com.brasaria.videoplayer.di;

import androidx.fragment.app.Fragment;

import com.brasaria.grapesgo.di.BrasaRiaAppComponent;
import com.brasaria.grapesgo.di.modules.FormatterModule;
import com.brasaria.grapesgo.di.modules.FormatterModule_ProvidesDateFormatterFactory;
import com.brasaria.grapesgo.di.modules.FragmentModule_ContributeAddProductDialogFragment;
import com.brasaria.grapesgo.di.modules.FragmentModule_ContributeSuccessfulCodeRedemptionFragment;
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment;
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment_MembersInjector;
import com.brasaria.grapesgo.ui.AddProductViewModelFactory;
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment;
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector;
import com.brasaria.videoplayer.VideoPlayerActivity;
import com.brasaria.videoplayer.VideoPlayerActivity_MembersInjector;
import com.brasaria.videoplayer.ui.videoplayer.VideoPlayerFragment;
import com.brasaria.videoplayer.ui.videoplayer.VideoPlayerFragment_MembersInjector;
import com.brasaria.videoplayer.ui.videoplayer.VideoPlayerViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Component for the video player screen. App-wide objects such as analytics and the wine
 * repository come from BrasaRiaAppComponent, while the video id, section id and producer name
 * come from VideoPlayerModule.
 */
public final class DaggerVideoPlayerComponent implements VideoPlayerComponent {
  /**
   * These three hold DoubleCheck-wrapped module providers, so each string is computed at most once
   * per component and the same value reaches both the activity's and the fragment's view-model
   * factories.
   */
  private Provider<String> providesPublicVideoIdProvider;

  private Provider<String> providesSectionIdProvider;

  private Provider<String> providesProducerNameProvider;

  /**
   * These three are the values of the injector map, keyed by fragment class; unlike the string
   * providers they are not memoized and return a fresh subcomponent factory on every get().
   */
  private Provider<FragmentModule_ContributesVideoPlayerFragment.VideoPlayerFragmentSubcomponent.Factory> videoPlayerFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory> successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory> addProductBottomSheetFragmentSubcomponentFactoryProvider;

  /**
   * Memoized, so every VideoPlayerFragment injected by this component receives the same
   * SimpleDateFormat instance.
   */
  private Provider<SimpleDateFormat> providesDateFormatterProvider;

  /**
   * Kept so wineRepository() and analytics() are asked for at each injection rather than captured
   * once at construction.
   */
  private final BrasaRiaAppComponent brasaRiaAppComponent;

  private DaggerVideoPlayerComponent(VideoPlayerModule videoPlayerModuleParam,
      FormatterModule formatterModuleParam,
      BrasaRiaAppComponent brasaRiaAppComponentParam) {
    this.brasaRiaAppComponent = brasaRiaAppComponentParam;
    // Must run before any inject call, because every provider field stays null until initialize()
    // assigns it.
    initialize(videoPlayerModuleParam, formatterModuleParam, brasaRiaAppComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new factory on each call, so activity and fragment get separate factory objects that
   * carry the same memoized ids and producer name. A null repository from the parent component
   * throws NullPointerException here.
   */
  private VideoPlayerViewModelFactory getVideoPlayerViewModelFactory() {
    return new VideoPlayerViewModelFactory(providesPublicVideoIdProvider.get(), providesSectionIdProvider.get(), providesProducerNameProvider.get(), Preconditions.checkNotNull(brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Sized for exactly these three entries. The raw Provider casts let the typed subcomponent
    // factory providers fit the map's wildcard value type; only fragments of these three classes
    // have an entry to dispatch to.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(VideoPlayerFragment.class, (Provider) videoPlayerFragmentSubcomponentFactoryProvider).put(SuccessfulReferralCodeRedemptionDialogFragment.class, (Provider) successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider).put(AddProductBottomSheetFragment.class, (Provider) addProductBottomSheetFragmentSubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // A new map and injector are built on every call; the empty second map means no injector is
    // registered by string key.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  private void initialize(final VideoPlayerModule videoPlayerModuleParam,
      final FormatterModule formatterModuleParam,
      final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // DoubleCheck caches the first result, so each module method runs at most once per component
    // however many injections happen.
    this.providesPublicVideoIdProvider = DoubleCheck.provider(VideoPlayerModule_ProvidesPublicVideoIdFactory.create(videoPlayerModuleParam));
    this.providesSectionIdProvider = DoubleCheck.provider(VideoPlayerModule_ProvidesSectionIdFactory.create(videoPlayerModuleParam));
    this.providesProducerNameProvider = DoubleCheck.provider(VideoPlayerModule_ProvidesProducerNameFactory.create(videoPlayerModuleParam));
    // Each get() returns a new factory; the factory classes have no fields, so nothing is lost by
    // not caching them, since shared state lives in the enclosing component.
    this.videoPlayerFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributesVideoPlayerFragment.VideoPlayerFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributesVideoPlayerFragment.VideoPlayerFragmentSubcomponent.Factory get() {
        return new VideoPlayerFragmentSubcomponentFactory();
      }
    };
    this.successfulReferralCodeRedemptionDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory get() {
        return new SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentFactory();
      }
    };
    this.addProductBottomSheetFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory get() {
        return new AddProductBottomSheetFragmentSubcomponentFactory();
      }
    };
    this.providesDateFormatterProvider = DoubleCheck.provider(FormatterModule_ProvidesDateFormatterFactory.create(formatterModuleParam));
  }

  @Override
  public void inject(VideoPlayerActivity activity) {
    // Both fields receive fresh objects on every call; the view-model factory is set before the
    // dispatching injector.
    injectVideoPlayerActivity(activity);
  }

  @Override
  public void inject(Fragment fragment) {
  }

  /**
   * Returns the instance only for use in expressions; inject() ignores the result.
   */
  private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity instance) {
    VideoPlayerActivity_MembersInjector.injectViewModelFactory(instance, getVideoPlayerViewModelFactory());
    VideoPlayerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private final class VideoPlayerFragmentSubcomponentFactory implements FragmentModule_ContributesVideoPlayerFragment.VideoPlayerFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributesVideoPlayerFragment.VideoPlayerFragmentSubcomponent create(VideoPlayerFragment fragment) {
      // A null fragment fails here with NullPointerException, before any subcomponent exists.
      Preconditions.checkNotNull(fragment);
      return new VideoPlayerFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentFactory implements FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent create(
        SuccessfulReferralCodeRedemptionDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl(fragment);
    }
  }

  private final class AddProductBottomSheetFragmentSubcomponentFactory implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent create(AddProductBottomSheetFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AddProductBottomSheetFragmentSubcomponentImpl(fragment);
    }
  }

  private final class VideoPlayerFragmentSubcomponentImpl implements FragmentModule_ContributesVideoPlayerFragment.VideoPlayerFragmentSubcomponent {
    /**
     * The fragment is not stored; injection works on the instance passed to inject() and reads
     * everything from the enclosing component.
     */
    private VideoPlayerFragmentSubcomponentImpl(VideoPlayerFragment fragment) {
    }

    @Override
    public void inject(VideoPlayerFragment fragment) {
      injectVideoPlayerFragment(fragment);
    }

    private VideoPlayerFragment injectVideoPlayerFragment(VideoPlayerFragment instance) {
      VideoPlayerFragment_MembersInjector.injectViewModelFactory(instance, getVideoPlayerViewModelFactory());
      // Each fragment injection creates another view-model factory but reuses the component-wide
      // date formatter.
      VideoPlayerFragment_MembersInjector.injectSdf(instance, DaggerVideoPlayerComponent.this.providesDateFormatterProvider.get());
      // Analytics comes from the parent component at injection time; a null result throws
      // NullPointerException, leaving the two earlier fields already assigned.
      VideoPlayerFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerVideoPlayerComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl implements FragmentModule_ContributeSuccessfulCodeRedemptionFragment.SuccessfulReferralCodeRedemptionDialogFragmentSubcomponent {
    private SuccessfulReferralCodeRedemptionDialogFragmentSubcomponentImpl(
        SuccessfulReferralCodeRedemptionDialogFragment fragment) {
    }

    @Override
    public void inject(SuccessfulReferralCodeRedemptionDialogFragment fragment) {
      injectSuccessfulReferralCodeRedemptionDialogFragment(fragment);
    }

    private SuccessfulReferralCodeRedemptionDialogFragment injectSuccessfulReferralCodeRedemptionDialogFragment(
        SuccessfulReferralCodeRedemptionDialogFragment instance) {
      // Only analytics is injected for this dialog; nothing from the video player module is
      // involved.
      SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerVideoPlayerComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class AddProductBottomSheetFragmentSubcomponentImpl implements FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent {
    private AddProductBottomSheetFragmentSubcomponentImpl(AddProductBottomSheetFragment fragment) {
    }

    private AddProductViewModelFactory getAddProductViewModelFactory() {
      // Needs only the parent's repository, so this factory does not depend on the video id or
      // section id; a null repository throws NullPointerException.
      return new AddProductViewModelFactory(Preconditions.checkNotNull(DaggerVideoPlayerComponent.this.brasaRiaAppComponent.wineRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(AddProductBottomSheetFragment fragment) {
      injectAddProductBottomSheetFragment(fragment);
    }

    private AddProductBottomSheetFragment injectAddProductBottomSheetFragment(
        AddProductBottomSheetFragment instance) {
      AddProductBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, getAddProductViewModelFactory());
      return instance;
    }
  }

  /**
   * Setters may be called in any order and each rejects null at once; whether required parts are
   * present is checked only in build().
   */
  public static final class Builder {
    private VideoPlayerModule videoPlayerModule;

    private FormatterModule formatterModule;

    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    public Builder videoPlayerModule(VideoPlayerModule videoPlayerModule) {
      this.videoPlayerModule = Preconditions.checkNotNull(videoPlayerModule);
      return this;
    }

    public Builder formatterModule(FormatterModule formatterModule) {
      this.formatterModule = Preconditions.checkNotNull(formatterModule);
      return this;
    }

    public Builder brasaRiaAppComponent(BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    /**
     * videoPlayerModule and brasaRiaAppComponent are required, and build() throws
     * IllegalStateException if either was never set. formatterModule is optional and defaults to a
     * new FormatterModule.
     */
    public VideoPlayerComponent build() {
      Preconditions.checkBuilderRequirement(videoPlayerModule, VideoPlayerModule.class);
      if (formatterModule == null) {
        this.formatterModule = new FormatterModule();
      }
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      // Each build() yields a separate component with its own memoized strings and formatter;
      // building twice reuses the same module objects, including a FormatterModule defaulted by
      // the first call.
      return new DaggerVideoPlayerComponent(videoPlayerModule, formatterModule, brasaRiaAppComponent);
    }
  }
}
