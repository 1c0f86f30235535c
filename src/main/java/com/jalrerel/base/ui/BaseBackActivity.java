/*
 * BaseActivity variant that calls showAsBackArrow in onCreate, after the parent's setup has
 * finished, for every subclass screen.
 */
package com.jalrerel.base.ui;

import android.os.Bundle;

import com.jalrerel.base.presenter.BasePresenter;

public abstract class BaseBackActivity<T extends BasePresenter<?>> extends BaseActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAsBackArrow();
    }
}
