/*
 * Common contract that gives every analytics event enum its reported string name.
 */
package com.jalrerel.data.api.anylytics

interface BaseEvents {
    val event: String
}
