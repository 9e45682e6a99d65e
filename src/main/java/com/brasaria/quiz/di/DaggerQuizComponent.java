/*
 * Wires the quiz screens for dependency injection: a builder takes the app-wide component, and
 * this component injects QuizActivity with a DispatchingAndroidInjector whose map sends each of
 * three fragment classes to a subcomponent factory. When a fragment is injected through that
 * dispatcher, its factory creates a subcomponent that copies analytics, preferences or a new view
 * model factory from the app component into the fragment's fields. Nothing is cached: factories,
 * subcomponents and the dispatcher are rebuilt on each request.
 */
package com.brasaria.quiz.di;

import androidx.fragment.app.Fragment;

import com.brasaria.grapesgo.di.BrasaRiaAppComponent;
import com.brasaria.quiz.QuizActivity;
import com.brasaria.quiz.QuizActivity_MembersInjector;
import com.brasaria.quiz.ui.quiz.QuestionFragment;
import com.brasaria.quiz.ui.quiz.QuestionFragment_MembersInjector;
import com.brasaria.quiz.ui.quiz.QuizFragment;
import com.brasaria.quiz.ui.quiz.QuizFragment_MembersInjector;
import com.brasaria.quiz.ui.quiz.QuizIntroFragment;
import com.brasaria.quiz.ui.quiz.QuizIntroFragment_MembersInjector;
import com.brasaria.quiz.ui.quiz.QuizViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * This component gets analytics, user repository and app preferences from BrasaRiaAppComponent.
 * It holds one subcomponent factory provider for each quiz fragment type.
 */
public final class DaggerQuizComponent implements QuizComponent {
  /**
   * Set only in initialize, which the constructor calls, so these are non-null before any inject
   * call; each get returns a new factory.
   */
  private Provider<FragmentModule_ContributeQuizIntroFragment.QuizIntroFragmentSubcomponent.Factory> quizIntroFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeQuizFragment.QuizFragmentSubcomponent.Factory> quizFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeQuestionFragment.QuestionFragmentSubcomponent.Factory> questionFragmentSubcomponentFactoryProvider;

  private final BrasaRiaAppComponent brasaRiaAppComponent;

  /**
   * The app component must be stored before any injection, because the inner factories and
   * subcomponents read it through DaggerQuizComponent.this when they inject.
   */
  private DaggerQuizComponent(BrasaRiaAppComponent brasaRiaAppComponent) {
    this.brasaRiaAppComponent = brasaRiaAppComponent;

    initialize(brasaRiaAppComponent);
  }

  public static DaggerQuizComponent.Builder builder() {
    return new DaggerQuizComponent.Builder();
  }

  /**
   * Maps QuizIntroFragment, QuizFragment and QuestionFragment to their factory providers; the raw
   * Provider casts are needed because each provider's type argument is the specific subcomponent
   * Factory rather than AndroidInjector.Factory<?>, and Java generics do not treat one Provider
   * type as the other. The builder is sized for exactly these three entries.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(QuizIntroFragment.class, (Provider) quizIntroFragmentSubcomponentFactoryProvider).put(QuizFragment.class, (Provider) quizFragmentSubcomponentFactoryProvider).put(QuestionFragment.class, (Provider) questionFragmentSubcomponentFactoryProvider).build();
  }

  /**
   * Creates a new dispatcher on every call from the three-entry class map and an empty
   * string-keyed map, so lookup works only by class; a fragment of any other class has no factory
   * here.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BrasaRiaAppComponent brasaRiaAppComponentParam) {
    // Anonymous providers rather than ready instances keep creation lazy: a factory object exists
    // only when the dispatcher asks for one.
    this.quizIntroFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeQuizIntroFragment.QuizIntroFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeQuizIntroFragment.QuizIntroFragmentSubcomponent.Factory get(
          ) {
        return new QuizIntroFragmentSubcomponentFactory();
      }
    };
    this.quizFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeQuizFragment.QuizFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeQuizFragment.QuizFragmentSubcomponent.Factory get() {
        return new QuizFragmentSubcomponentFactory();
      }
    };
    this.questionFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeQuestionFragment.QuestionFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeQuestionFragment.QuestionFragmentSubcomponent.Factory get(
          ) {
        return new QuestionFragmentSubcomponentFactory();
      }
    };
  }

  @Override
  public void inject(QuizActivity quizActivity) {
    injectQuizActivity(quizActivity);
  }

  /**
   * Each activity gets its own dispatcher instance; two activities injected here hold different
   * dispatchers backed by the same three factory providers.
   */
  private QuizActivity injectQuizActivity(QuizActivity instance) {
    QuizActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  @Override
  public void inject(Fragment fragment) {
  }

  public static final class Builder {
    private BrasaRiaAppComponent brasaRiaAppComponent;

    private Builder() {
    }

    /**
     * A null argument fails here with a NullPointerException rather than later in build.
     */
    public DaggerQuizComponent.Builder brasaRiaAppComponent(
        BrasaRiaAppComponent brasaRiaAppComponent) {
      this.brasaRiaAppComponent = Preconditions.checkNotNull(brasaRiaAppComponent);
      return this;
    }

    /**
     * Calling build without first setting brasaRiaAppComponent throws IllegalStateException.
     */
    public QuizComponent build() {
      Preconditions.checkBuilderRequirement(brasaRiaAppComponent, BrasaRiaAppComponent.class);
      return new DaggerQuizComponent(brasaRiaAppComponent);
    }
  }

  /**
   * Each create call checks the fragment and returns a fresh subcomponent; the impl's constructor
   * does not keep the fragment, so the instance that gets filled is the one later passed to
   * inject.
   */
  private final class QuizIntroFragmentSubcomponentFactory
      implements FragmentModule_ContributeQuizIntroFragment.QuizIntroFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeQuizIntroFragment.QuizIntroFragmentSubcomponent create(
        QuizIntroFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new QuizIntroFragmentSubcomponentImpl(fragment);
    }
  }

  private final class QuizIntroFragmentSubcomponentImpl
      implements FragmentModule_ContributeQuizIntroFragment.QuizIntroFragmentSubcomponent {
    private QuizIntroFragmentSubcomponentImpl(QuizIntroFragment quizIntroFragment) {

    }

    @Override
    public void inject(QuizIntroFragment quizIntroFragment) {
      injectQuizIntroFragment(quizIntroFragment);
    }

    /**
     * Analytics is fetched from the app component on each injection; a null result throws
     * NullPointerException with the given message, and the field is not written.
     */
    private QuizIntroFragment injectQuizIntroFragment(QuizIntroFragment instance) {
      QuizIntroFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerQuizComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class QuizFragmentSubcomponentFactory
      implements FragmentModule_ContributeQuizFragment.QuizFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeQuizFragment.QuizFragmentSubcomponent create(QuizFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new QuizFragmentSubcomponentImpl(fragment);
    }
  }

  private final class QuizFragmentSubcomponentImpl
      implements FragmentModule_ContributeQuizFragment.QuizFragmentSubcomponent {
    private QuizFragmentSubcomponentImpl(QuizFragment quizFragment) {

    }

    /**
     * A new QuizViewModelFactory wrapping the app component's user repository is built for every
     * QuizFragment injection, so fragments never share one factory.
     */
    private QuizViewModelFactory getQuizViewModelFactory() {
      return new QuizViewModelFactory(Preconditions.checkNotNull(DaggerQuizComponent.this.brasaRiaAppComponent.userRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(QuizFragment quizFragment) {
      injectQuizFragment(quizFragment);
    }

    /**
     * Fields are set in the order view model factory, app preferences, analytics; if a later
     * app-component call returns null, the check throws after the earlier fields have already been
     * written.
     */
    private QuizFragment injectQuizFragment(QuizFragment instance) {
      QuizFragment_MembersInjector.injectViewModelFactory(instance, getQuizViewModelFactory());
      QuizFragment_MembersInjector.injectAppPreferences(instance, Preconditions.checkNotNull(DaggerQuizComponent.this.brasaRiaAppComponent.appPreferences(), "Cannot return null from a non-@Nullable component method"));
      QuizFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerQuizComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class QuestionFragmentSubcomponentFactory
      implements FragmentModule_ContributeQuestionFragment.QuestionFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeQuestionFragment.QuestionFragmentSubcomponent create(
        QuestionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new QuestionFragmentSubcomponentImpl(fragment);
    }
  }

  private final class QuestionFragmentSubcomponentImpl
      implements FragmentModule_ContributeQuestionFragment.QuestionFragmentSubcomponent {
    private QuestionFragmentSubcomponentImpl(QuestionFragment questionFragment) {

    }

    @Override
    public void inject(QuestionFragment questionFragment) {
      injectQuestionFragment(questionFragment);
    }

    /**
     * Same pattern as the intro fragment: only the analytics field is set, read from the app
     * component at injection time.
     */
    private QuestionFragment injectQuestionFragment(QuestionFragment instance) {
      QuestionFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNull(DaggerQuizComponent.this.brasaRiaAppComponent.analytics(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }
}
