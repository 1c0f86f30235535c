package com.jalrerel.ui.screens.medicines

fun getTypeText(quantity: Float, mappedType: MappedType): String {
    // Only quantities above 1 are plural; 1, 0.5 or 0 take nameSingle.
    return if (quantity > 1) mappedType.namePlural else mappedType.nameSingle
}
