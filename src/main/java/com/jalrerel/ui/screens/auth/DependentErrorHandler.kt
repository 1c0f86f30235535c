/*
 * Handles the error side of a one-shot dependent subscription by forwarding the error and then
 * disposing the subscription held in the shared reference.
 */
package com.jalrerel.ui.screens.auth

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

internal class DependentErrorHandler(
    private val onError: Consumer<Throwable>?,
    private val localDisposable: Ref.ObjectRef<Disposable>
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        onError?.accept(e)
        // Disposal comes after the consumer runs, so onError sees the error before the
        // subscription is torn down.
        localDisposable.element?.dispose()
    }
}
