/*
 * Common Error supertype for AppError and its subclasses.
 */
package com.jalrerel.data.api

open class BaseAppError : Error()
