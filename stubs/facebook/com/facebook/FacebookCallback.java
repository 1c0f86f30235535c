package com.facebook;

/** Stand-in (see FacebookSdk): the outcome of a Facebook sign-in. */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
