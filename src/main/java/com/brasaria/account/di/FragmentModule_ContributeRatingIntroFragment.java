/*
 * Registers RatingIntroFragment with dagger.android, binding a subcomponent factory under its
 * class so the fragment's members can be injected.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.rating.RatingIntroFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeRatingIntroFragment.RatingIntroFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeRatingIntroFragment {
    private FragmentModule_ContributeRatingIntroFragment() { }

    /**
     * When RatingIntroFragment requests injection, the lookup by its class returns this Factory,
     * which creates a new subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(RatingIntroFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RatingIntroFragmentSubcomponent.Factory builder);

    /**
     * Each subcomponent fills the members of one RatingIntroFragment.
     */
    @Subcomponent
    public interface RatingIntroFragmentSubcomponent extends AndroidInjector<RatingIntroFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RatingIntroFragment> { }
    }
}
