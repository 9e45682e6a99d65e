package com.brasaria.quiz.di;

import com.brasaria.quiz.ui.quiz.QuizFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@code QuizFragment} to its {@link AndroidInjector} through
 * {@link QuizFragmentSubcomponent}.
 */
@dagger.Module(subcomponents = FragmentModule_ContributeQuizFragment.QuizFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeQuizFragment {

    /**
     * The module is never constructed, because only its abstract binding and annotations are used.
     */
    private FragmentModule_ContributeQuizFragment() {}

    /**
     * Puts the {@link AndroidInjector.Factory} of {@link QuizFragmentSubcomponent} into the
     * injector map under the {@link QuizFragment} class key.
     */
    @Binds
    @IntoMap
    @ClassKey(QuizFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QuizFragmentSubcomponent.Factory factory);

    /**
     * The {@link AndroidInjector} for {@link QuizFragment}.
     */
    @Subcomponent
    public interface QuizFragmentSubcomponent extends AndroidInjector<QuizFragment> {

        /**
         * Each QuizFragment passed to create gets its own subcomponent. The class-keyed map entry
         * above is how a dispatching injector finds this factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuizFragment> {}
    }
}
