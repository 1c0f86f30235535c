package net.openid.appauth;

/** Stand-in (see AuthorizationService): the OAuth response types. */
public final class ResponseTypeValues {

    public static final String CODE = "code";

    private ResponseTypeValues() {
    }
}
