/*
 * Groups the service interfaces behind one abstract accessor and adds RxJava helpers that run a
 * request and report to a success or failure callback. executeResponse subscribes on io, delivers
 * on the main thread and returns a RequestHandler wrapping the subscription; execute builds on it
 * and also routes a BasicResponse carrying an error to the failure callback. executeDownload
 * passes the response through saveFile to write the body to disk.
 */
package com.jalrerel.data.api

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import retrofit2.Response
import java.io.File
import java.io.IOException

abstract class ApiManager {
    /*
     * API Services
     */
    abstract val auth: AuthService

    abstract val user: UserService

    abstract val pharmacy: PharmacyService

    abstract val medicine: MedicineService

    abstract val order: OrderService

    abstract val surgery: SurgeryService

    abstract val misc: MiscService

    abstract val basket: BasketService

    abstract val marketPlace: MarketPlaceService

    abstract val shop: ShopService

    abstract val orderSchedule: OrderScheduleService

    abstract val analytics: AnalyticsService

    abstract val clinic: ClinicService

    /*
     * Getter-style access for callers that ask for a service as getX()
     */
    @JvmName("userService") fun getUser(): UserService = user

    /**
     * Kotlin already generates a JVM getter such as getPharmacy for each property, so these
     * functions need other JVM names to avoid a clash; Kotlin callers still write getPharmacy().
     */
    @JvmName("pharmacyService") fun getPharmacy(): PharmacyService = pharmacy

    @JvmName("miscService") fun getMisc(): MiscService = misc

    @JvmName("basketService") fun getBasket(): BasketService = basket

    @JvmName("marketPlaceService") fun getMarketPlace(): MarketPlaceService = marketPlace

    @JvmName("orderScheduleService") fun getOrderSchedule(): OrderScheduleService = orderSchedule
}

/**
 * A null receiver sends a new AppError to errorHandler; otherwise the value goes to
 * responseHandler, and the non-null assertion holds because isNull was just checked.
 */
fun <T> T?.validateNull(responseHandler: (T) -> Unit, errorHandler: (Throwable) -> Unit) {
    if (isNull()) {
        errorHandler(AppError())
    } else {
        responseHandler(this!!)
    }
}

/**
 * Renamed on the JVM because this and the extension above both compile to a static method taking
 * the value and two functions.
 */
@JvmName("validateNullValue")
fun <T> validateNull(value: T?, responseHandler: (T) -> Unit, errorHandler: (Throwable) -> Unit) =
    value.validateNull(responseHandler, errorHandler)

fun <T> T?.isNull(): Boolean {
    return this == null
}

fun <T> T?.getNotNull(): Boolean {
    return isNull().not()
}

/**
 * Example: a BasicResponse with error set goes to errorHandler with that error; one with a null
 * error, or any other item, goes to responseHandler; threading and null items are handled by
 * executeResponse.
 */
fun <T> Observable<T>.execute(
    responseHandler: (T) -> Unit,
    errorHandler: (Throwable) -> Unit
): RequestHandler {
    return executeResponse({
        if (it is BasicResponse) {
            if (it.error.isNull().not()) {
                errorHandler(it.error!!)
            } else {
                responseHandler(it)
            }
        } else {
            responseHandler(it)
        }
    }, errorHandler)
}

/**
 * A null item becomes a plain AppError, and any stream error reaches errorHandler unchanged.
 */
fun <T> Observable<T>.executeResponse(
    responseHandler: (T) -> Unit,
    errorHandler: (Throwable) -> Unit
): RequestHandler {
    val disposable = this.compose {
        it.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
        .subscribe({
            if (it.getNotNull()) {
                responseHandler(it)
            } else {
                errorHandler(AppError())
            }
        }, {
            errorHandler(it)
        })
    return RequestHandler(disposable)
}

/**
 * Writes the downloaded body to [fileToSave] on the io scheduler.
 *
 * return [RequestHandler] wrapping the subscription
 */
fun Observable<Response<ResponseBody>>.executeDownload(
    fileToSave: File,
    responseHandler: (File) -> Unit,
    errorHandler: (Throwable) -> Unit
): RequestHandler {
    // The file is written on the io scheduler; both handlers run on the main thread.
    val disposable = this.compose {
        // Only subscribeOn is applied here so the flatMap below also runs on io; putting observeOn
        // in this block would write the file on the main thread.
        it.subscribeOn(Schedulers.io())
    }
        .flatMap { response: Response<ResponseBody> ->
            saveFile(
                response,
                fileToSave
            )
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            responseHandler(it)
        }, {
            errorHandler(it)
        })

    return RequestHandler(disposable)
}

/** Source-first forms of the extensions above, as the managers call them. */
@JvmName("executeSource")
fun <T> execute(observable: Observable<T>, responseHandler: (T) -> Unit, errorHandler: (Throwable) -> Unit = {}) = observable.execute(responseHandler, errorHandler)

/**
 * Each wrapper needs its own JVM name because it compiles to the same static signature as its
 * extension; for execute and executeResponse an omitted errorHandler does nothing.
 */
@JvmName("executeResponseSource")
fun <T> executeResponse(observable: Observable<T>, responseHandler: (T) -> Unit, errorHandler: (Throwable) -> Unit = {}) = observable.executeResponse(responseHandler, errorHandler)

@JvmName("executeDownloadSource")
fun executeDownload(observable: Observable<Response<ResponseBody>>, fileToSave: File, responseHandler: (File) -> Unit, errorHandler: (Throwable) -> Unit) =
    observable.executeDownload(fileToSave, responseHandler, errorHandler)

/**
 * Emits fileToSave once and completes, or errors; IOException and any other Exception both print a
 * stack trace and end in onError.
 */
private fun saveFile(response: Response<ResponseBody>, fileToSave: File):Observable<File> {
    return Observable.create { subscriber ->
        try {
            var fileName = response.headers()["Content-Disposition"]
            if (fileName != null) {
                fileName = fileName.replace("attachment; filename=", "")
            }

            // A non-2xx response, for example 404, fails with Download failed with HTTP 404 before
            // anything is written.
            if (!response.isSuccessful) {
                throw IOException("Download failed with HTTP " + response.code())
            }

            // createNewFile throws IOException when the parent directory is missing, which ends in
            // onError.
            if (!fileToSave.exists())
                fileToSave.createNewFile()

            // sink() opens without appending, so earlier content is replaced; a null body writes
            // nothing and the now-empty file is still emitted.
            val sink = fileToSave.sink().buffer()
            response.body()?.source()?.let { sink.writeAll(it) }
            sink.close()
            subscriber.onNext(fileToSave)
            subscriber.onComplete()
        } catch (e: IOException) {
            e.printStackTrace()
            subscriber.onError(e)
        } catch (e: Exception) {
            e.printStackTrace()
            subscriber.onError(e)
        }
    }
}
