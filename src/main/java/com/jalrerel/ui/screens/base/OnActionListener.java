/*
 * Single-method callback that hands one value of type T to its implementer.
 */
package com.jalrerel.ui.screens.base;

public interface OnActionListener<T> {

    void onAction(T data);
}
