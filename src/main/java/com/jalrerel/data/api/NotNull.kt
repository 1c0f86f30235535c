package com.jalrerel.data.api

val Any?.notNull: Boolean
    get() = this != null
