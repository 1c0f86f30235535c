/*
 * Callback that receives one of three boxed Integer codes for a duplicate-medicine choice.
 */
package com.jalrerel.ui.screens.medicines.add;

public interface OnDuplicateActionListener {
    @interface DuplicateAction {
        Integer ADD_AGAIN = 1;
        Integer GO_TO_MEDICINE = 2;
        Integer CANCELLED = 3;
    }

    void onAction(Integer duplicateAction);
}
