/*
 * Implements ApiManager by asking the injected Retrofit instance to create each service interface.
 * Every property has a getter instead of a stored value, so each read calls retrofit.create again
 * and no service instance is kept. Base URL, converters and call adapters all come from however
 * that Retrofit was built.
 */
package com.jalrerel.data.api

import javax.inject.Inject
import retrofit2.Retrofit

class ApiManagerImpl @Inject constructor(private val retrofit: Retrofit) : ApiManager() {

    /**
     * Lets each property pass only its interface class; Retrofit builds the implementation from
     * that interface's annotations.
     */
    private fun <T> createService(interfaceClazz: Class<T>): T {
        return retrofit.create(interfaceClazz)
    }

    /**
     * A getter, not an initializer: reading auth twice calls create twice.
     */
    override val auth: AuthService
        get() = createService(AuthService::class.java)

    override val user: UserService
        get() = createService(UserService::class.java)

    override val pharmacy: PharmacyService
        get() = createService(PharmacyService::class.java)

    override val medicine: MedicineService
        get() = createService(MedicineService::class.java)

    override val order: OrderService
        get() = createService(OrderService::class.java)

    override val surgery: SurgeryService
        get() = createService(SurgeryService::class.java)

    override val misc: MiscService
        get() = createService(MiscService::class.java)

    override val basket: BasketService
        get() = createService(BasketService::class.java)

    override val marketPlace: MarketPlaceService
        get() = createService(MarketPlaceService::class.java)

    override val shop: ShopService
        get() = createService(ShopService::class.java)

    override val orderSchedule: OrderScheduleService
        get() = createService(OrderScheduleService::class.java)

    override val analytics: AnalyticsService
        get() = createService(AnalyticsService::class.java)

    override val clinic: ClinicService
        get() = createService(ClinicService::class.java)
}
