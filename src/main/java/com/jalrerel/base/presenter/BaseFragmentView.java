/*
 * Fragment-side view contract; BasePresenter reaches the hosting activity through
 * getBaseFragment().
 */
package com.jalrerel.base.presenter;

import android.content.DialogInterface;
import android.os.Bundle;

import com.jalrerel.base.ui.BaseFragment;

public interface BaseFragmentView extends BaseView {

    BaseFragment getBaseFragment();

    Bundle getArguments();

    void showOKAlert(String message);

    void showOKAlert(String message, DialogInterface.OnClickListener callOnClickListener);

}
