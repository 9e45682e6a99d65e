/*
 * Makes QrReaderFragment injectable by binding its subcomponent factory into the class-keyed
 * injector map that dagger.android reads.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.qrreader.QrReaderFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeQrReaderFragment.QrReaderFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeQrReaderFragment {
    private FragmentModule_ContributeQrReaderFragment() { }

    /**
     * Stores the Factory under QrReaderFragment.class; fragments of other classes never reach this
     * entry.
     */
    @Binds
    @IntoMap
    @ClassKey(QrReaderFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QrReaderFragmentSubcomponent.Factory builder);

    /**
     * Each subcomponent made from this Factory injects the members of one QrReaderFragment.
     */
    @Subcomponent
    public interface QrReaderFragmentSubcomponent extends AndroidInjector<QrReaderFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QrReaderFragment> { }
    }
}
