/*
 * Order-schedule event names; each entry exposes its string through the BaseEvents event property.
 */
package com.jalrerel.data.api.anylytics

enum class OrderScheduleEvents(override val event: String) : BaseEvents {
    ShowOrderSchedule("show_order_schedule"),
    SetupOrderSchedule("setup_order_schedule"),
    CreateOrderSchedule("create_order_schedule"),
    ApproveOrderSchedule("approve_order_schedule")
}
