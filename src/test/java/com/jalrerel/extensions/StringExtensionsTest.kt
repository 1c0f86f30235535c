/*
 * Each string is also the assertion message, so a failure names the input; the accepted set covers
 * lower case, no space, BFPO and GIR, and the rejects include an empty string and a hyphen.
 */
package com.jalrerel.extensions

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The postcode rule that the address and postcode searches rest on. */
class StringExtensionsTest {

    @Test
    fun postcodesAreAcceptedInAnyCaseWithOrWithoutTheSpace() {
        listOf("SW1A 1AA", "sw1a 1aa", "M11AE", "BFPO 123", "GIR 0AA").forEach {
            assertTrue(it, it.isPostcode())
        }
    }

    @Test
    fun otherTextIsNotAPostcode() {
        listOf("", "12345", "SW1A 1A", "HELLO WORLD", "SW1A-1AA").forEach {
            assertFalse(it, it.isPostcode())
        }
    }
}
