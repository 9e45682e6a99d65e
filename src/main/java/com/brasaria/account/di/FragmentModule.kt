/*
 * Registers generated Android injectors for the account fragments: addresses, credits, rating, QR
 * reading, postcode lookup and cards. They are installed directly in the account component, so
 * these fragments see its bindings but not the address-scoped ones.
 */
package com.brasaria.account.di

import com.brasaria.account.ui.addresses.AddressBookFragment
import com.brasaria.account.ui.cards.CardsFragment
import com.brasaria.account.ui.cards.PaymentCountryFragment
import com.brasaria.account.ui.cards.PaymentInformationFragment
import com.brasaria.account.ui.credits.CreditsFragment
import com.brasaria.account.ui.postcodelookup.PostcodeLookupFragment
import com.brasaria.account.ui.qrreader.QrIntroFragment
import com.brasaria.account.ui.qrreader.QrReaderFragment
import com.brasaria.account.ui.rating.RatingFragment
import com.brasaria.account.ui.rating.RatingIntroFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class FragmentModule {

    /**
     * Each method yields a generated child subcomponent, and a fragment needs an entry here before
     * the Android injector can find it in the account component.
     */
    @ContributesAndroidInjector
    abstract fun contributeAddressBookFragment(): AddressBookFragment

    @ContributesAndroidInjector
    abstract fun contributeCreditsFragment(): CreditsFragment

    @ContributesAndroidInjector
    abstract fun contributeRatingIntroFragment(): RatingIntroFragment

    @ContributesAndroidInjector
    abstract fun contributeRatingFragment(): RatingFragment

    @ContributesAndroidInjector
    abstract fun contributeQrIntroFragment(): QrIntroFragment

    @ContributesAndroidInjector
    abstract fun contributeQrReaderFragment(): QrReaderFragment

    @ContributesAndroidInjector
    abstract fun contributePostcodeLookupFragment(): PostcodeLookupFragment

    /**
     * The cards and payment fragments sit in the account component, not in the address
     * subcomponent that injects CardsActivity.
     */
    @ContributesAndroidInjector
    abstract fun contributeCardsFragment(): CardsFragment

    @ContributesAndroidInjector
    abstract fun contributePaymentInfoFragment(): PaymentInformationFragment

    @ContributesAndroidInjector
    abstract fun contributePaymentCountryFragment(): PaymentCountryFragment
}
