/*
 * Registers a Dagger subcomponent that injects CategoryFragment. The subcomponent's factory is
 * bound into a map keyed by the fragment's class, and Android injection looks up that map to find
 * the factory for a fragment instance.
 */
package com.brasaria.category.di;

import com.brasaria.category.ui.category.CategoryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CategoryFragmentModule_ContributeCategoryFragment.CategoryFragmentSubcomponent.class)
public abstract class CategoryFragmentModule_ContributeCategoryFragment {
    /**
     * The private constructor stops the module from being instantiated, since it only carries
     * annotations and an abstract binding.
     */
    private CategoryFragmentModule_ContributeCategoryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CategoryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CategoryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface CategoryFragmentSubcomponent extends AndroidInjector<CategoryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CategoryFragment> {
        }

    }
}
