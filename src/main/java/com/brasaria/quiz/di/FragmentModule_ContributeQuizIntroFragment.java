package com.brasaria.quiz.di;

import com.brasaria.quiz.ui.quiz.QuizIntroFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@code QuizIntroFragment} to its {@link AndroidInjector} through
 * {@link QuizIntroFragmentSubcomponent}.
 */
@dagger.Module(subcomponents = FragmentModule_ContributeQuizIntroFragment.QuizIntroFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeQuizIntroFragment {

    /**
     * The private constructor prevents instances, because Dagger needs only this module's
     * annotations and abstract binding method.
     */
    private FragmentModule_ContributeQuizIntroFragment() {}

    /**
     * Puts the {@link AndroidInjector.Factory} of {@link QuizIntroFragmentSubcomponent} into the
     * injector map under the {@link QuizIntroFragment} class key.
     */
    @Binds
    @IntoMap
    @ClassKey(QuizIntroFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QuizIntroFragmentSubcomponent.Factory factory);

    /**
     * The {@link AndroidInjector} for {@link QuizIntroFragment}.
     */
    @Subcomponent
    public interface QuizIntroFragmentSubcomponent extends AndroidInjector<QuizIntroFragment> {

        /**
         * create produces a new subcomponent for every QuizIntroFragment. The factory is found
         * through the QuizIntroFragment class key registered by the binding above.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuizIntroFragment> {}
    }
}
