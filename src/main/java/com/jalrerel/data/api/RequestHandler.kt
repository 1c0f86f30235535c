/*
 * Wraps an RxJava Disposable so callers can cancel its subscription through cancel().
 */
package com.jalrerel.data.api

import io.reactivex.disposables.Disposable

class RequestHandler(val disposable: Disposable) { fun cancel() = disposable.dispose() }
