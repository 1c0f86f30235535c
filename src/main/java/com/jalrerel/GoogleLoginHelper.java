/*
 * Runs Google sign-in from a BaseActivity and reports the resulting account to a listener supplied
 * by the caller. The constructor builds a client that asks for an ID token and the email address.
 * signIn stores the listener and launches the sign-in screen with request code 10. The activity
 * must forward its onActivityResult here, where the account is extracted and passed on. On failure
 * the listener receives null, and the status code then decides whether the error goes to the
 * presenter, the sign-in is retried once, or nothing more happens.
 */
package com.jalrerel;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jalrerel.base.ui.BaseActivity;
import com.jalrerel.data.api.AppError;
import com.jalrerel.ui.screens.base.OnActionListener;

public class GoogleLoginHelper {
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Identifies the sign-in result in onActivityResult; results with any other request code are
     * ignored.
     */
    private static final int RC_SIGN_IN = 10;
    private OnActionListener<GoogleSignInAccount> onActionCompleteListener;
    private BaseActivity baseActivity;
    /**
     * Allows at most one automatic retry per signIn call.
     */
    private boolean signInRetried;

    public GoogleLoginHelper(BaseActivity activity) {
        baseActivity = activity;

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }
    public void signOut()
    {
        mGoogleSignInClient.signOut();
    }

    public void signIn(OnActionListener<GoogleSignInAccount> actionListener) {
        onActionCompleteListener = actionListener;
        // Reset so that each new sign-in attempt may retry once again after status code 8.
        signInRetried = false;
        try {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            baseActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
        } catch (Exception e) {
            // Errors while building or launching the intent go to the presenter, and the listener
            // is not called in that case.
            baseActivity.getPresenter().onError(e);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows the failed task's ApiException, which the catch block inspects by
            // status code.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully
            onActionCompleteListener.onAction(account);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("Google Login", "signInResult:failed code=" + e.getStatusCode());
            // The listener always hears of a failure with null before any retry or error report,
            // so a retried sign-in that succeeds calls it a second time, then with the account.
            onActionCompleteListener.onAction(null);

            // Status 12500 is reported as an AppError with a fixed message instead of the raw
            // exception.
            if(e.getStatusCode() == 12500)
            {
                baseActivity.getPresenter().onError(new AppError("Play services requires update!"));
            }
            else if(e.getStatusCode() == 8 && !signInRetried)
            {
                // Retry the sign-in once
                signInRetried = true;
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                baseActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
            // Codes 12501 and 13 are not reported
            else if(e.getStatusCode() != 12501 && e.getStatusCode() != 13)
            {
                // Any other status code reaches the presenter as the ApiException itself.
                baseActivity.getPresenter().onError(e);
            }
        }
    }

}
