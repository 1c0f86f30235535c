/*
 * Lists the kinds of action an EmptyState can carry in its optional action field. EmptyStateView's
 * bind does not read that field.
 */
package com.jalrerel.ui.screens.home.adherences

enum class EventAction {
    ADD_MEDICATION,
    ADD_DEPENDENT,
    ORDER_MEDICATION,
    RENEW_CYCLE,
    NOMINATE_PHARMACY,
    BOOK_SERVICE,
    INVITE_FRIEND,
    ADD_ALARM,
    LINK_GP,
    SET_REMINDER,
    ADD_NHS_NUMBER,
    BOOK_DELIVERY_TIME,
    SHOP_PRODUCTS,
    ADD_MEDICINE_NEW_USER,
    ERECTILE_DYSFUNCTION,
    SERVICE_PROMOTION,
    VIEW_REMINDERS
}
