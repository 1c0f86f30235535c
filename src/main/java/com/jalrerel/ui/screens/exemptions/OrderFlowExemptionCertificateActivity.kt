/*
 * Declares an order-flow subclass of the add-certificate activity that adds no behavior.
 */
package com.jalrerel.ui.screens.exemptions

class OrderFlowExemptionCertificateActivity : AddExemptionCertificateActivity()
