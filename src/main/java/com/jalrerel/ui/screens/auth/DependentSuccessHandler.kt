/*
 * Handles the success side of a one-shot dependent subscription by handing the dependent to
 * onSuccess and then disposing the subscription whose Disposable sits in the shared Ref.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.response.Dependent

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

internal class DependentSuccessHandler(
    private val onSuccess: Consumer<Dependent>?,
    private val localDisposable: Ref.ObjectRef<Disposable>
) : Function1<Dependent?, Unit> {
    override fun invoke(dependent1: Dependent?) {
        onSuccess?.accept(dependent1)
        // A null onSuccess still leads to disposal, while an unset Ref element skips it.
        localDisposable.element?.dispose()
    }
}
