/*
 * Registers ProductDetailFragment for Android injection: the @Binds @IntoMap entry, keyed by the
 * fragment class, maps to the Factory of the nested subcomponent, so a DispatchingAndroidInjector
 * asked to inject that fragment uses this subcomponent.
 */
package com.brasaria.grapesgo.productdetail.di;

import com.brasaria.grapesgo.productdetail.ui.productdetail.ProductDetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentModule_ContributeWineDetailFragment.ProductDetailFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeWineDetailFragment {
  /**
   * A private constructor in an abstract class means the module cannot be instantiated or
   * subclassed outside itself.
   */
  private FragmentModule_ContributeWineDetailFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ProductDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductDetailFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ProductDetailFragmentSubcomponent extends AndroidInjector<ProductDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductDetailFragment> {}
  }
}
