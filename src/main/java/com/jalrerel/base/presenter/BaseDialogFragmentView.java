/*
 * Adds access to the BaseDialogFragment behind a fragment view.
 */
package com.jalrerel.base.presenter;

import com.jalrerel.base.ui.BaseDialogFragment;

public interface BaseDialogFragmentView extends BaseFragmentView {
    BaseDialogFragment getBaseDialogFragment();
}
