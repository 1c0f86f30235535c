package com.facebook;

/** Stand-in (see FacebookSdk): an error of the Facebook sign-in or of a Graph request. */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
