/*
 * Hosts the first-order linkage fragment and passes it this activity's intent as its arguments.
 */
package com.jalrerel.ui.screens.orders.firstorder

import com.jalrerel.extensions.withArguments
import com.jalrerel.ui.screens.surgery.LinkageActivity

class FirstOrderLinkageActivity : LinkageActivity() {
    override fun onCreateFragment() = FirstOrderLinkageFragment().withArguments(intent)
}
