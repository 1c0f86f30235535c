/*
 * Read-only service fields that a list Item shows: name, description, icon and placeholder.
 */
package com.jalrerel.data.api.model.response

import com.jalrerel.ui.model.Item

interface ServiceViewModel : Item {

    val name: String

    val description: String?

    val icon: String?

    val placeHolder: Int
}
