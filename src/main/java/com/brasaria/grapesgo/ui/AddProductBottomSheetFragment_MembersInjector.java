/*
 * Sets the single view-model factory field of an AddProductBottomSheetFragment. On every call,
 * injectMembers asks the stored provider for a value and passes it to the static setter, which
 * writes the field directly.
 */
package com.brasaria.grapesgo.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddProductBottomSheetFragment_MembersInjector implements MembersInjector<AddProductBottomSheetFragment> {
  private final Provider<AddProductViewModelFactory> viewModelFactoryProvider;

  public AddProductBottomSheetFragment_MembersInjector(
      Provider<AddProductViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddProductBottomSheetFragment> create(
      Provider<AddProductViewModelFactory> viewModelFactoryProvider) {
    return new AddProductBottomSheetFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddProductBottomSheetFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The field is written with no null check, so a null factory is stored. A null instance fails
   * with a NullPointerException.
   */
  public static void injectViewModelFactory(AddProductBottomSheetFragment instance,
      AddProductViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
