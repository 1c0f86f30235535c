/*
 * Turns failures of the address look-up into messages. A throwable that is not an HttpException
 * casts to null and is returned unchanged through else.
 */
package com.jalrerel.data.api

import retrofit2.HttpException

/**
 * The postcode address look-up answers 400 for a malformed postcode and 404 when it finds no
 * addresses; both become an AppError the screen can show. Other failures pass through unchanged.
 */
fun newAddressApiError(throwable: Throwable): Throwable {
    return when ((throwable as? HttpException)?.code()) {
        400 -> AppError("Please enter a valid postcode.")
        404 -> AppError("No addresses were found for this postcode.")
        else -> throwable
    }
}
