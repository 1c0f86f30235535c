/*
 * Dagger factory that creates a PaymentClient through ApplicationModule.providePaymentClient from
 * an AuthManager and a DataManager. Each get() resolves the AuthManager provider first and the
 * DataManager provider second, matching the module method's parameter order, then passes both
 * through the static helper. The factory caches nothing, so each get() call returns whatever the
 * module method returns at that time.
 */
package com.jalrerel.di;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.payment.PaymentClient;
import com.jalrerel.ui.screens.auth.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApplicationModule_ProvidePaymentClientFactory implements Factory<PaymentClient> {
    private final ApplicationModule module;

    private final Provider<AuthManager> authManagerProvider;

    private final Provider<DataManager> dataManagerProvider;

    public ApplicationModule_ProvidePaymentClientFactory(ApplicationModule module, Provider<AuthManager> authManagerProvider, Provider<DataManager> dataManagerProvider) {
        this.module = module;
        this.authManagerProvider = authManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public PaymentClient get() {
        return providePaymentClient(module, authManagerProvider.get(), dataManagerProvider.get());
    }

    public static ApplicationModule_ProvidePaymentClientFactory create(ApplicationModule module, Provider<AuthManager> authManagerProvider, Provider<DataManager> dataManagerProvider) {
        return new ApplicationModule_ProvidePaymentClientFactory(module, authManagerProvider, dataManagerProvider);
    }

    // Direct entry point for callers holding both managers; it adds only a null check, throwing a
    // NullPointerException instead of returning null.
    public static PaymentClient providePaymentClient(ApplicationModule instance, AuthManager authManager, DataManager dataManager) {
        return Preconditions.checkNotNullFromProvides(instance.providePaymentClient(authManager, dataManager));
    }
}
