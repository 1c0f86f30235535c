/*
 * Runs a Facebook login for a BaseActivity and reports the resulting access token to a
 * caller-supplied listener, or null on cancel or error. Along the way it drives the progress
 * indicator of the activity's presenter.
 */
package com.jalrerel;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.base.ui.BaseActivity;
import com.jalrerel.ui.screens.base.OnActionListener;

import java.util.Collections;

public class FacebookLoginHelper {

    private BaseActivity baseActivity;
    private BasePresenter basePresenter;

    public FacebookLoginHelper(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        basePresenter = baseActivity.getPresenter();
    }

    /**
     * Returns null when a current token already exists, after calling the listener at once.
     * Otherwise it returns the CallbackManager that the caller must feed its activity results to,
     * so that the registered callback fires.
     */
    public CallbackManager login(OnActionListener<AccessToken> onActionListener) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            basePresenter.showProgress();
            onActionListener.onAction(accessToken);
            return null;
        }

        basePresenter.showProgress();

        LoginManager.getInstance().logInWithReadPermissions(
                baseActivity, Collections.singletonList("email,public_profile"));

        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                onActionListener.onAction(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                basePresenter.dismissProgress();
                onActionListener.onAction(null);
            }

            @Override
            public void onError(FacebookException exception) {
                basePresenter.dismissProgress();
                basePresenter.onError(exception);
                onActionListener.onAction(null);
            }
        });

        return callbackManager;
    }
}
