/*
 * Adds fragment swapping to an activity-backed view.
 */
package com.jalrerel.base.presenter;

import com.jalrerel.base.ui.BaseFragment;

public interface BaseFragmentActivityView extends BaseActivityView {

    void changeFragment(BaseFragment baseFragment);
}
