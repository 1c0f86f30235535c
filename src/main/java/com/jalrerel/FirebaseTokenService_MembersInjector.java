/*
 * Fills the three @Inject fields of FirebaseTokenService from providers. It stores the providers
 * at construction time. injectMembers asks each provider for one instance and assigns it in the
 * order authManager, preferencesManager, dataManager. This order differs from the field order in
 * the service but does not change the result, because each assignment touches a separate field.
 */
package com.jalrerel;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.ui.screens.auth.AuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseTokenService_MembersInjector
        implements MembersInjector<FirebaseTokenService> {
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<DataManager> dataManagerProvider;

    public FirebaseTokenService_MembersInjector(
            Provider<AuthManager> authManagerProvider,
            Provider<PreferencesManager> preferencesManagerProvider,
            Provider<DataManager> dataManagerProvider) {
        // Providers are kept unresolved; a null provider only fails later, when injectMembers
        // calls get on it.
        this.authManagerProvider = authManagerProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Same as the constructor, with the arguments in the same auth, preferences, data order.
     */
    public static MembersInjector<FirebaseTokenService>
            create(
                    Provider<AuthManager> authManagerProvider,
                    Provider<PreferencesManager> preferencesManagerProvider,
                    Provider<DataManager> dataManagerProvider) {
        return new FirebaseTokenService_MembersInjector(
                authManagerProvider, preferencesManagerProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(FirebaseTokenService instance) {
        // Each provider is queried exactly once per injected instance.
        injectAuthManager(instance, authManagerProvider.get());
        injectPreferencesManager(instance, preferencesManagerProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
    }

    /**
     * The static setters write the service's package-private fields directly, so they only compile
     * from within that package.
     */
    public static void injectAuthManager(
            FirebaseTokenService instance, AuthManager authManager) {
        instance.authManager = authManager;
    }

    public static void injectPreferencesManager(
            FirebaseTokenService instance, PreferencesManager preferencesManager) {
        instance.preferencesManager = preferencesManager;
    }

    public static void injectDataManager(
            FirebaseTokenService instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
