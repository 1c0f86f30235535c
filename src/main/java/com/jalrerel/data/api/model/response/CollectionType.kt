/*
 * Lists the collection kinds. toString gives each kind's wire string, so ALL_DAY gives "24h".
 */
package com.jalrerel.data.api.model.response

enum class CollectionType(val collection: String) {
    NO_COLLECTION("no_collection"),
    STANDARD("standard"),
    ALL_DAY("24h");

    override fun toString(): String {
        return this.collection
    }
}
