/*
 * Declares the shared contract for list entries: every model returns an int type code from
 * getItemType, and the constants here are those codes. Code holding a mixed list can branch on
 * that int to tell entries apart. The constants are not declared in numeric order, so a new code
 * should be checked against every line here before it is picked.
 */
package com.jalrerel.ui.model;

public interface Item {
    int ORDER_MEDICINE = 2, DISCLAIMER = 3, ADHERENCE = 6, LIST_ITEM = 7, REFILL_MEDICINES = 8, APPOINTMENT = 9, TAG = 10, MEDICINE = 11;
    int GP = 12, PHARMACY = 13, ORDER_DETAILS_STATUS = 14, ORDER_DELIVERY_COLLECTION = 15, DEPENDENT = 16, ADDRESS = 17;
    int USER = 18;
    int ALARM_FIX_TIME = 19, EDITION_PHARMACY = 20, PHARMACY_SERVICES = 21, BANNER = 22, SERVICE_OFFERED = 23, SERVICE_OFFERED_DESCRIBED = 24;
    int ACTION_EVENT = 25, ACTION_EVENT_LARGE = 24, ESTIMATED_DELIVERY = 26, DELIVERY_NOTE = 27;
    int REPEAT_ORDER = 28, REPEAT_MEDICINES = 29, OTHER_MEDICINES = 30, POD = 34, BLOCKED_ORDER = 35, PAYMENT_CARD = 36, PAYMENT = 37, FLAGGED_ORDER = 38, DELIVERY_OPTION = 55;
    int DECLINED_REASON_ORDER = 39, OPENING_HOUR = 40, ONLINE_SHOP = 41, PRODUCT = 42, SCHEDULE_OPTION = 33;
    int TREATMENT_CARD = 43, ADD_ALARM = 44, VIEW = 45, EMPTY_SCREEN = 46, P_MED_INFO = 47, SLA = 48, HOME_COLLECTION_DELIVERY = 49;
    int NO_ALARM = 4, NOTIFICATION_PERMISSIONS = 5, NOT_AVAILABLE_TO_ORDER = 50, TIME_SLOT = 51, ORDER_PATIENT = 52, AD = 54;
    int PATIENT = 53, POSTCODE = 56, SERVICES_CARD = 57, ORDER_SCHEDULE = 58, OrderProgressItem = 59, MED_COLLECT = 60, ORDER_HELP = 62;
    int ProgressItem = 61, Suggestions = 64, Clinic = 65, TEXT = 66,  PHARMACY_MESSAGE = 63;

    /**
     * Returns the code that identifies this entry's kind; for Action it is whatever type the row
     * was built with.
     */
    int getItemType();

}
