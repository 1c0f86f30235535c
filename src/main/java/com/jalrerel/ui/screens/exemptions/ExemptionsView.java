/*
 * Defines the screen operations ExemptionsPresenter calls on ExemptionsActivity: showing the
 * exemption list, setting the button's text, visibility and enabled state, and exposing the list
 * for selection updates.
 */
package com.jalrerel.ui.screens.exemptions;

import com.jalrerel.base.presenter.BaseView;
import com.jalrerel.base.ui.SmartRecyclerView;
import com.jalrerel.data.api.model.Exemption;

import java.util.List;

public interface ExemptionsView extends BaseView {
    void buttonText(String text);

    void displayExemptions(List<Exemption> exemptions);

    void hideBottomButton();

    void showBottomButton();

    void enableBottomButton(boolean enable);

    SmartRecyclerView<Exemption, ExemptionCardView> getRecyclerView();

}
