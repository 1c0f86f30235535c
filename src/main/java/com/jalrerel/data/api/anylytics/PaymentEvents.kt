/*
 * Payment event identifiers. Each constant carries its event string through BaseEvents, and a
 * constant name need not match its string exactly, as PAYMENTCARD_ADDED shows.
 */
package com.jalrerel.data.api.anylytics

enum class PaymentEvents(override val event: String) : BaseEvents {
    PAYMENTCARD_ADDED("paymentcard_added"),
    EXEMPTED_FROM_PAYING("exempted_from_paying"),
    PAY_FOR_MEDICINE("pay_for_medicine"),
    ADD_PAYMENT_CARD_VIEW_LOADED("add_payment_card_view_loaded"),
    PAYMENT_CARD_ADD_NEW("payment_card_add_new"),
    PAYMENT_CARD_REMOVE("payment_card_remove"),
    PAYMENT_CARD_SELECT("payment_card_select")
}
