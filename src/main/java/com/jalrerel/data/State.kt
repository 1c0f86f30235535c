/*
 * Three states: absent, stored unencrypted, or stored encrypted.
 */
package com.jalrerel.data

enum class State {
    DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED
}
