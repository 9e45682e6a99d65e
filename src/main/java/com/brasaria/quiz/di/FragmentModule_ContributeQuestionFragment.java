package com.brasaria.quiz.di;

import com.brasaria.quiz.ui.quiz.QuestionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@code QuestionFragment} to its {@link AndroidInjector} through
 * {@link QuestionFragmentSubcomponent}.
 */
@dagger.Module(subcomponents = FragmentModule_ContributeQuestionFragment.QuestionFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeQuestionFragment {

    /**
     * The private constructor blocks instantiation, since Dagger only needs this module's
     * annotations and abstract binding.
     */
    private FragmentModule_ContributeQuestionFragment() {}

    /**
     * Puts the {@link AndroidInjector.Factory} of {@link QuestionFragmentSubcomponent} into the
     * injector map under the {@link QuestionFragment} class key.
     */
    @Binds
    @IntoMap
    @ClassKey(QuestionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QuestionFragmentSubcomponent.Factory factory);

    /**
     * The {@link AndroidInjector} for {@link QuestionFragment}.
     */
    @Subcomponent
    public interface QuestionFragmentSubcomponent extends AndroidInjector<QuestionFragment> {

        /**
         * A separate factory means each QuestionFragment instance gets its own subcomponent
         * through create. The map binding above makes it reachable by the QuestionFragment class
         * key.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuestionFragment> {}
    }
}
