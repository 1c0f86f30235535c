/*
 * Supplies an ApiManager to Dagger by asking ApplicationModule to build one from a Retrofit
 * instance. get() pulls the Retrofit from its provider and forwards both values to the static
 * helper, which calls the module and rejects a null result.
 */
package com.jalrerel.di;

import com.jalrerel.data.api.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvidesServiceManagerCustomFactory implements Factory<ApiManager> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvidesServiceManagerCustomFactory(ApplicationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiManager get() {
    return providesServiceManagerCustom(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvidesServiceManagerCustomFactory create(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvidesServiceManagerCustomFactory(module, retrofitProvider);
  }

  public static ApiManager providesServiceManagerCustom(ApplicationModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // consumers never receive a null ApiManager.
    return Preconditions.checkNotNullFromProvides(instance.providesServiceManagerCustom(retrofit));
  }
}
