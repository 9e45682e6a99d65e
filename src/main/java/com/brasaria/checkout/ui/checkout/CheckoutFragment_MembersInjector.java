/*
 * Fills the two injectable fields of a CheckoutFragment from Dagger providers. The component
 * builds one injector through create and then calls injectMembers on each fragment. That call
 * pulls a value from each provider and hands it to the static setters, which the component can
 * also call directly with values it already holds.
 */
package com.brasaria.checkout.ui.checkout;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutFragment_MembersInjector implements MembersInjector<CheckoutFragment>
{
    private final Provider<CheckoutViewModelFactory> viewModelFactoryProvider;

    private final Provider<Analytics> analyticsProvider;

    public CheckoutFragment_MembersInjector(
            Provider<CheckoutViewModelFactory> viewModelFactoryProvider,
            Provider<Analytics> analyticsProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<CheckoutFragment> create(
            Provider<CheckoutViewModelFactory> viewModelFactoryProvider,
            Provider<Analytics> analyticsProvider) {
        return new CheckoutFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
    }

    /**
     * Each injection calls the providers again, so a fragment gets whatever each binding yields at
     * that moment. The view model factory is assigned before analytics.
     */
    @Override
    public void injectMembers(CheckoutFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
    }

    public static void injectViewModelFactory(
            CheckoutFragment instance, CheckoutViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalytics(CheckoutFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }
}
