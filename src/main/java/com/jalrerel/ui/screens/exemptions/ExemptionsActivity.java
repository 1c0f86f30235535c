/*
 * Lists the exemption choices for a dependent as vertical cards with one bottom action button, and
 * forwards user actions to ExemptionsPresenter. onCreate binds the views, wires the button to
 * onSaveClicked and hands the presenter the Dependent, taken from the launching intent or from
 * saved state. After that, the presenter controls the list, the button text and the button's
 * visibility and enabled state through the ExemptionsView methods.
 */
package com.jalrerel.ui.screens.exemptions;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrerel.R;
import com.jalrerel.base.ui.BaseProgressActivity;
import com.jalrerel.base.ui.SmartRecyclerView;
import com.jalrerel.data.api.model.Exemption;
import com.jalrerel.data.api.model.response.Dependent;
import com.jalrerel.di.ActivityComponent;
import com.jalrerel.ui.widgets.ButtonPrimary;
import com.jalrerel.utils.ViewUtils;

import java.util.List;

public class ExemptionsActivity extends BaseProgressActivity<ExemptionsPresenter> implements ExemptionsView {

    public ButtonPrimary mBottomButton;

    public TextView textTitle;
    SmartRecyclerView<Exemption, ExemptionCardView> mRecyclerViewExemptions;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_exemptions;
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // The presenter is taken from the activity component instead of being constructed here.
        this.presenter = activityComponent.getExemptionsPresenter();
    }

    Dependent dependent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgressViews(false);

        setCentralisedTitle(R.string.select_exemption);

        mBottomButton = findViewById(R.id.bottomButton);
        textTitle = findViewById(R.id.textTitle);

        mBottomButton.setOnClickListener(view -> presenter.onSaveClicked());

        mRecyclerViewExemptions = findViewById(R.id.recyclerViewExemptions);

        // A fresh launch reads the intent extra, and a recreation reads the bundle under the same
        // "Dependent" key that onSaveInstanceState writes. If neither holds one, dependent stays
        // null.
        if (savedInstanceState == null) {
            dependent = getIntent().getParcelableExtra("Dependent");
        } else {
            dependent = savedInstanceState.getParcelable("Dependent");
        }

        // This has to be set before Save is tapped, because onSaveClicked sends this dependent
        // together with the chosen status.
        presenter.dependent = dependent;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the dependent under this key lets a recreated activity restore it in onCreate.
        outState.putParcelable("Dependent", dependent);
    }

    @Override
    public void buttonText(String text) {
        mBottomButton.setText(text);
    }

    @Override
    public void displayExemptions(List<Exemption> exemptions) {

        // A click hands the tapped Exemption to the presenter, which keeps exactly one item
        // selected and updates the button.
        mRecyclerViewExemptions.setOnItemClickListener(presenter::onExemptionClicked);

        mRecyclerViewExemptions.smartBinder(new SmartRecyclerView.SmartViewBinder<Exemption, ExemptionCardView>() {
            @Override
            public ExemptionCardView itemView(Context context) {
                // Each row is a new ExemptionCardView, filled by its own bind method from the
                // Exemption.
                return new ExemptionCardView(context);
            }

            @Override
            public void bind(ExemptionCardView view, Exemption exemption) {
                view.bind(exemption);
            }
        }).vertically(exemptions);
    }

    @Override
    public void hideBottomButton() {
        ViewUtils.setGone(mBottomButton);
    }

    @Override
    public void showBottomButton() {
        ViewUtils.setVisible(mBottomButton);
    }

    @Override
    public SmartRecyclerView<Exemption, ExemptionCardView> getRecyclerView() {
        return mRecyclerViewExemptions;
    }

    @Override
    public void enableBottomButton(boolean enable) {
        mBottomButton.setEnable(enable);
    }

}
