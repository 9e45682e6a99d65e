/*
 * Adds PostcodeLookupFragment to dagger.android's injector map under its class, so the fragment
 * can be injected through a dedicated subcomponent.
 */
package com.brasaria.account.di;

import com.brasaria.account.ui.postcodelookup.PostcodeLookupFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributePostcodeLookupFragment.PostcodeLookupFragmentSubcomponent.class)
public abstract class FragmentModule_ContributePostcodeLookupFragment {
    private FragmentModule_ContributePostcodeLookupFragment() { }

    /**
     * Binds the subcomponent's Factory as the value for PostcodeLookupFragment.class; a second
     * binding with that key would be a duplicate.
     */
    @Binds
    @IntoMap
    @ClassKey(PostcodeLookupFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PostcodeLookupFragmentSubcomponent.Factory builder);

    /**
     * Builds one injector for each PostcodeLookupFragment instance.
     */
    @Subcomponent
    public interface PostcodeLookupFragmentSubcomponent extends AndroidInjector<PostcodeLookupFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PostcodeLookupFragment> { }
    }
}
