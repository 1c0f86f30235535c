/*
 * The ways a pharmacy can be chosen: list, map, or local or postal delivery matching. Each is
 * paired with a fixed snake_case string value.
 */
package com.jalrerel.ui.screens.pharmacy

enum class SelectionMethod(val value: String) {
    COM_PHARMACY_LIST("com_pharmacy_list"),
    NON_COM_PHARMACY_LIST("non_com_pharmacy_list"),
    COM_PHARMACY_MAP("com_pharmacy_map"),
    NON_COM_PHARMACY_MAP("non_com_pharmacy_map"),
    LOCAL_DELIVERY_MATCHING("local_delivery_matching"),
    POSTAL_DELIVERY_MATCHING("postal_delivery_matching"),
}
