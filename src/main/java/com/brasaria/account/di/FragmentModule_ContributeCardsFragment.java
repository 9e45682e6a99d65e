/*
 * Registers CardsFragment for member injection by binding its subcomponent factory into
 * dagger.android's map, keyed by the fragment class.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.cards.CardsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeCardsFragment.CardsFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCardsFragment {
    private FragmentModule_ContributeCardsFragment() { }

    /**
     * When CardsFragment asks to be injected, the lookup by class finds this Factory and creates a
     * new subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(CardsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CardsFragmentSubcomponent.Factory builder);

    /**
     * Injects the members of a single CardsFragment.
     */
    @Subcomponent
    public interface CardsFragmentSubcomponent extends AndroidInjector<CardsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CardsFragment> { }
    }
}
