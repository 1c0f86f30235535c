/*
 * Broad error categories; BaseError defaults to UNKNOWN and tests for HTTP_UNAUTHORIZED.
 */
package com.jalrerel.base.api;

public enum ErrorKind {
    HTTP_UNAUTHORIZED,
    NETWORK,
    UNKNOWN
}
