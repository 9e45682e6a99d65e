/*
 * Adds RatingFragment to dagger.android's injector map, keyed by its class, so a dedicated
 * subcomponent can inject its members.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.rating.RatingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeRatingFragment.RatingFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeRatingFragment {
    private FragmentModule_ContributeRatingFragment() { }

    /**
     * The Factory that Dagger supplies is filed under RatingFragment.class, and a duplicate key
     * elsewhere would be a duplicate map entry.
     */
    @Binds
    @IntoMap
    @ClassKey(RatingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RatingFragmentSubcomponent.Factory builder);

    /**
     * Injects one RatingFragment per subcomponent.
     */
    @Subcomponent
    public interface RatingFragmentSubcomponent extends AndroidInjector<RatingFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RatingFragment> { }
    }
}
