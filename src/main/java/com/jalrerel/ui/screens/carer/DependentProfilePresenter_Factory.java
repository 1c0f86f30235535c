/*
 * Builds DependentProfilePresenter objects for Dagger from ten injected Providers, covering data,
 * user, surgery, exemption, address, analytics and medication dependencies. The constructor, or
 * the matching static create(), stores the providers. get() takes one value from each provider and
 * passes all ten to newInstance(), which calls the presenter constructor, so each get() returns a
 * new presenter. newInstance() can also be called directly with already-resolved dependencies,
 * bypassing the providers entirely.
 */
package com.jalrerel.ui.screens.carer;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.anylytics.AnalyticsManager;
import com.jalrerel.ui.screens.address.AddressManager;
import com.jalrerel.ui.screens.address.AddressNavigator;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.exemptions.ExemptionNavigator;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.ui.screens.surgery.SurgeryManager;
import com.jalrerel.ui.screens.surgery.SurgeryNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependentProfilePresenter_Factory implements Factory<DependentProfilePresenter> {
  /**
   * The ten provider fields are final and set once in the constructor, so the sources of a
   * factory's dependencies cannot change after it is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserNavigator> userNavigatorProvider;

  private final Provider<SurgeryNavigator> surgeryNavigatorProvider;

  private final Provider<SurgeryManager> surgeryManagerProvider;

  private final Provider<ExemptionNavigator> exemptionNavigatorProvider;

  private final Provider<AddressNavigator> addressNavigatorProvider;

  private final Provider<AddressManager> addressManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<MedicationsManager> medicationsManagerProvider;

  public DependentProfilePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserNavigator> userNavigatorProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<SurgeryManager> surgeryManagerProvider,
      Provider<ExemptionNavigator> exemptionNavigatorProvider,
      Provider<AddressNavigator> addressNavigatorProvider,
      Provider<AddressManager> addressManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MedicationsManager> medicationsManagerProvider) {
    // No argument is null-checked here; a null provider causes a NullPointerException only later,
    // when get() calls it.
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userNavigatorProvider = userNavigatorProvider;
    this.surgeryNavigatorProvider = surgeryNavigatorProvider;
    this.surgeryManagerProvider = surgeryManagerProvider;
    this.exemptionNavigatorProvider = exemptionNavigatorProvider;
    this.addressNavigatorProvider = addressNavigatorProvider;
    this.addressManagerProvider = addressManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.medicationsManagerProvider = medicationsManagerProvider;
  }

  @Override
  public DependentProfilePresenter get() {
    // The providers are called strictly in parameter order, from DataManager to
    // MedicationsManager, once each per call. No result is kept, so two get() calls produce two
    // distinct presenters with freshly requested dependencies.
    return newInstance(dataManagerProvider.get(), userManagerProvider.get(), userNavigatorProvider.get(), surgeryNavigatorProvider.get(), surgeryManagerProvider.get(), exemptionNavigatorProvider.get(), addressNavigatorProvider.get(), addressManagerProvider.get(), analyticsManagerProvider.get(), medicationsManagerProvider.get());
  }

  public static DependentProfilePresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserNavigator> userNavigatorProvider,
      Provider<SurgeryNavigator> surgeryNavigatorProvider,
      Provider<SurgeryManager> surgeryManagerProvider,
      Provider<ExemptionNavigator> exemptionNavigatorProvider,
      Provider<AddressNavigator> addressNavigatorProvider,
      Provider<AddressManager> addressManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MedicationsManager> medicationsManagerProvider) {
    // create() takes the same ten providers in the same order as the constructor and just forwards
    // them, so the two entry points behave the same.
    return new DependentProfilePresenter_Factory(dataManagerProvider, userManagerProvider, userNavigatorProvider, surgeryNavigatorProvider, surgeryManagerProvider, exemptionNavigatorProvider, addressNavigatorProvider, addressManagerProvider, analyticsManagerProvider, medicationsManagerProvider);
  }

  public static DependentProfilePresenter newInstance(DataManager dataManager,
      UserManager userManager, UserNavigator userNavigator, SurgeryNavigator surgeryNavigator,
      SurgeryManager surgeryManager, ExemptionNavigator exemptionNavigator,
      AddressNavigator addressNavigator, AddressManager addressManager,
      AnalyticsManager analyticsManager, MedicationsManager medicationsManager) {
    // The argument order here must match the DependentProfilePresenter constructor. It differs
    // from AddDependentPresenter, which takes UserNavigator second: here UserManager is second and
    // UserNavigator third. Copying arguments between these factories therefore needs care.
    return new DependentProfilePresenter(dataManager, userManager, userNavigator, surgeryNavigator, surgeryManager, exemptionNavigator, addressNavigator, addressManager, analyticsManager, medicationsManager);
  }
}
