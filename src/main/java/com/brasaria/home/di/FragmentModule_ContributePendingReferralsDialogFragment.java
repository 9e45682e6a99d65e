/*
 * Makes PendingReferralBottomSheetDialogFragment injectable through dagger-android: the binding
 * places its subcomponent factory in the injector map keyed by the fragment class, and that
 * factory builds the subcomponent that injects the fragment.
 */
package com.brasaria.home.di;

import com.brasaria.home.ui.refer.PendingReferralBottomSheetDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributePendingReferralsDialogFragment.PendingReferralBottomSheetDialogFragmentSubcomponent.class)
public abstract class FragmentModule_ContributePendingReferralsDialogFragment {
  private FragmentModule_ContributePendingReferralsDialogFragment() {}

  /**
   * The key must be the fragment's concrete class, since lookup uses the instance's exact class; a
   * subclass is a different key and would not find this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(PendingReferralBottomSheetDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PendingReferralBottomSheetDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PendingReferralBottomSheetDialogFragmentSubcomponent
      extends AndroidInjector<PendingReferralBottomSheetDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PendingReferralBottomSheetDialogFragment> {}
  }
}
