package com.jalrerel.data.api

/**
 * One accessor per REST service; callers shouldn't rely on getting the same instance twice.
 */
interface ApiManager {
    /*
     * API Services
     */
    val auth: AuthService

    val user: UserService

    val pharmacy: PharmacyService

    val medicine: MedicineService

    val order: OrderService

    val surgery: SurgeryService

    val misc: MiscService

    val basket: BasketService

    val marketPlace: MarketPlaceService

    val shop: ShopService

    val orderSchedule: OrderScheduleService

    val analytics: AnalyticsService

    val clinic: ClinicService
}
