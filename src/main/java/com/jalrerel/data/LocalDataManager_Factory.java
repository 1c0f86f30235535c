/*
 * Builds LocalDataManager instances for Dagger injection: get() pulls one value from each of the
 * four stored providers and passes them to newInstance, which calls the constructor.
 */
package com.jalrerel.data;

import android.content.Context;

import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.data.feature.FeatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataManager_Factory implements Factory<LocalDataManager> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalDatabase> localDatabaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public LocalDataManager_Factory(Provider<Context> contextProvider,
      Provider<LocalDatabase> localDatabaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.contextProvider = contextProvider;
    this.localDatabaseProvider = localDatabaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public LocalDataManager get() {
    // Every call asks each provider again, so whether dependencies are shared depends on those
    // providers' scoping; argument order must match the constructor.
    return newInstance(contextProvider.get(), localDatabaseProvider.get(), preferencesManagerProvider.get(), featureManagerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static LocalDataManager_Factory create(Provider<Context> contextProvider,
      Provider<LocalDatabase> localDatabaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new LocalDataManager_Factory(contextProvider, localDatabaseProvider, preferencesManagerProvider, featureManagerProvider);
  }

  /**
   * Builds a LocalDataManager from already-resolved dependencies, bypassing the providers.
   */
  public static LocalDataManager newInstance(Context context, LocalDatabase localDatabase,
      PreferencesManager preferencesManager, FeatureManager featureManager) {
    return new LocalDataManager(context, localDatabase, preferencesManager, featureManager);
  }
}
