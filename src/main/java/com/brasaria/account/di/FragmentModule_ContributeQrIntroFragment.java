/*
 * Registers QrIntroFragment for member injection, keyed by its class in the map of subcomponent
 * factories that dagger.android reads.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.qrreader.QrIntroFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeQrIntroFragment.QrIntroFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeQrIntroFragment {
    private FragmentModule_ContributeQrIntroFragment() { }

    /**
     * An injection lookup for QrIntroFragment.class reaches this Factory, which then builds the
     * subcomponent that injects the fragment.
     */
    @Binds
    @IntoMap
    @ClassKey(QrIntroFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QrIntroFragmentSubcomponent.Factory builder);

    /**
     * A subcomponent that injects one QrIntroFragment.
     */
    @Subcomponent
    public interface QrIntroFragmentSubcomponent extends AndroidInjector<QrIntroFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QrIntroFragment> { }
    }
}
