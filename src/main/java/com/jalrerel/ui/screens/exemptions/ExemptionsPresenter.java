/*
 * Loads the user's available exemptions, lets one be picked and saves its exemptionStatus through
 * UserManager, passing the Dependent, which may be null. The flow runs onViewAttached, then
 * onExemptionsLoaded (sort and display), then onExemptionClicked (single selection), then
 * onSaveClicked, then onExemptionUpdated. That last step either opens the certificate screen or
 * closes the flow. currentExemption and dependent are the state these steps share.
 */
package com.jalrerel.ui.screens.exemptions;

import com.jalrerel.R;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.data.api.model.Exemption;
import com.jalrerel.data.api.model.response.Dependent;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.auth.UserNavigator;
import com.jalrerel.ui.screens.orders.OrdersManager;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public class ExemptionsPresenter extends BasePresenter<ExemptionsView> {

    public List<Exemption> loadedExemptions;
    /**
     * Stays null until the first click, and while it is null onSaveClicked does nothing.
     */
    public Exemption currentExemption = null;
    DataManager dataManager;
    private UserManager userManager;
    private UserNavigator userNavigator;
    public ExemptionNavigator exemptionNavigator;
    public  OrdersManager ordersManager;

    @Inject
    public ExemptionsPresenter(DataManager dataManager, UserManager userManager, UserNavigator userNavigator,ExemptionNavigator exemptionNavigator, OrdersManager ordersManager) {
        super(dataManager);

        this.dataManager = dataManager;
        this.userManager = userManager;
        this.userNavigator = userNavigator;
        this.exemptionNavigator = exemptionNavigator;
        this.ordersManager = ordersManager;
    }

    /**
     * Set by ExemptionsActivity from its intent or saved state, and may be null.
     */
    public Dependent dependent = null;

    @Override
    public void onViewAttached() {
        // The button stays hidden until the list arrives, so Save can't be tapped before there is
        // anything to choose.
        view.hideBottomButton();
        showProgress();
        userManager.exemptions(this::onLocalExemptionsLoaded, this::onThrowableError);
    }

    private Unit onLocalExemptionsLoaded(List<? extends Exemption> exemptions) {
        // Adapts the Kotlin-style callback, which must return Unit, to the Java handler. The list
        // cast is unchecked.
        onExemptionsLoaded((List<Exemption>) exemptions);
        return null;
    }

    protected void onExemptionsLoaded(List<Exemption> exemptions) {
        // The button appears disabled because nothing is selected until the first click enables
        // it.
        view.enableBottomButton(false);
        dismissProgress();
        this.loadedExemptions = exemptions;
        // Sorts the received list in place by Exemption's natural order before it is shown.
        Collections.sort(loadedExemptions);
        view.displayExemptions(loadedExemptions);
        view.showBottomButton();
    }

    public void onExemptionClicked(Exemption exemption) {

        // Every flag is cleared first, so tapping A and then B leaves only B selected.
        for (Exemption loadedExemption : view.getRecyclerView().getItems()) {
            loadedExemption.selected = false;
        }

        // The button reads Next when a certificate step follows and Save otherwise.
        view.buttonText(getString(exemption.certificateRequired ? R.string.next : R.string.save));
        view.enableBottomButton(true);
        exemption.selected = true;
        currentExemption = exemption;


        // A full refresh is needed because both the old and the new selection changed.
        view.getRecyclerView().getBaseAdapter().notifyDataSetChanged();

    }

    public void onSaveClicked() {
        if (currentExemption != null) {
            view.showProgress();
            userManager.exemption(dependent, currentExemption.exemptionStatus, o -> {
                onExemptionUpdated();
                return null;
            }, this::onThrowableError);
        }
    }

    private void onExemptionUpdated() {
        dismissProgress();

        // Copies the saved status onto the local dependent, so the object passed to the
        // certificate screen already carries it.
        if (dependent != null)
            dependent.exemptionStatus = currentExemption.exemptionStatus;

        if (currentExemption.certificateRequired) {
            exemptionNavigator.addExemptionCertificate(dependent);
        } else {
            userNavigator.finishNavigationAffinity();
        }
    }

    protected void notifyResult() {
        // Returns the choice by putting currentExemption into the current activity's intent under
        // "Exemption".
        userNavigator.sendResult(userNavigator.currentActivity().getIntent().putExtra("Exemption", currentExemption));
    }

    @Override
    protected boolean shouldDisplayError() {
        return true;
    }

    public CharSequence getTitle() {
        return null;
    }

}
