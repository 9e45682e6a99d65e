/*
 * Builds QuizViewModelFactory objects from a UserRepository provider, either through get or
 * directly through newInstance.
 */
package com.brasaria.quiz.ui.quiz;

import com.brasaria.grapesgo.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuizViewModelFactory_Factory implements Factory<QuizViewModelFactory> {
  private final Provider<UserRepository> userRepositoryProvider;

  public QuizViewModelFactory_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public QuizViewModelFactory get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static QuizViewModelFactory_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new QuizViewModelFactory_Factory(userRepositoryProvider);
  }

  /**
   * Constructs from a repository the caller already holds, without touching any provider.
   */
  public static QuizViewModelFactory newInstance(UserRepository userRepository) {
    return new QuizViewModelFactory(userRepository);
  }
}
