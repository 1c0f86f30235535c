/*
 * Helpers for moving data through Android bundles, intents and parcels: Parcelables keyed by their
 * class simple name, typed puts that skip null values, reflection that copies an object's fields
 * into a bundle, parcel encodings for booleans and dates, and parsing of a notification from
 * intent extras. toBundle collects fields through getAllFields and writes each one through the
 * Any-typed put, which picks a typed overload. parseNotification first tries a stored notification
 * object, then JSON, then flat extras chosen by a type string.
 */
@file:JvmName("IntentExtensionsKt")

package com.jalrerel.extensions

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.jalrerel.di.ApplicationModule
import com.jalrerel.logDebug
import com.jalrerel.notifications.AppointmentNotification
import com.jalrerel.notifications.BaseNotification
import com.jalrerel.notifications.LocalConversionNotification
import com.jalrerel.notifications.MarketingNotification
import com.jalrerel.notifications.MedicineNotification
import com.jalrerel.notifications.MessageNotification
import com.jalrerel.notifications.OrderNotification
import com.jalrerel.notifications.OrderScheduleNotification
import com.jalrerel.notifications.ServiceNotification
import com.jalrerel.utils.Utils
import org.joda.time.DateTime
import org.json.JSONObject
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Date

/**
 * The extra's key is the class simple name, the same key that Bundle.put(parcelable) writes. Any
 * exception, such as a type mismatch, yields null instead of propagating. API 33 and up use the
 * type-checked lookup.
 */
fun <T: Parcelable> Intent.getExtra(clazz: Class<T>): T? {
  return try {
    if (Build.VERSION.SDK_INT >= 33) getParcelableExtra(clazz.simpleName, clazz)
    else @Suppress("DEPRECATION") getParcelableExtra(clazz.simpleName)
  } catch (e: Throwable) {
    null
  }
}

/**
 * Uses the same key and null fallback as Intent.getExtra, but reads from a bundle directly.
 */
fun <T: Parcelable> Bundle.getExtra(clazz: Class<T>): T? {
  return try {
    if (Build.VERSION.SDK_INT >= 33) getParcelable(clazz.simpleName, clazz)
    else @Suppress("DEPRECATION") getParcelable(clazz.simpleName)
  } catch (e: Throwable) {
    null
  }
}

/**
 * The key is the runtime class simple name, so two classes with the same simple name share one
 * entry. A null value leaves the bundle unchanged.
 */
fun <T : Parcelable> Bundle.put(parcelable: T?): Bundle {
  parcelable?.let { putParcelable(parcelable.javaClass.simpleName, parcelable) }
  return this
}

/**
 * Null values are skipped rather than stored, so a later read sees the key as absent; the typed
 * overloads below follow the same rule.
 */
fun Bundle.put(key: String, data: String?): Bundle {
  data?.let { putString(key, data) }
  return this
}

fun Bundle.put(key: String, data: Int?): Bundle {
  data?.let { putInt(key, data) }
  return this
}

fun Bundle.put(key: String, data: Boolean?): Bundle {
  data?.let { putBoolean(key, data) }
  return this
}

fun Bundle.put(key: String, data: Float?): Bundle {
  data?.let { putFloat(key, data) }
  return this
}

fun Bundle.put(key: String, data: Double?): Bundle {
  data?.let { putDouble(key, data) }
  return this
}

fun Bundle.bundleToStringMap(): Map<String, String> {
  val map = mutableMapOf<String, String>()
  // Each value is turned into text through a string template, so a null value becomes the text
  // null and a nested bundle uses Bundle's own toString.
  for (key in keySet()) map[key] = "${get(key)}"
  return map
}

fun Bundle.bundleToMap(): Map<String, Any?> {
  val map = mutableMapOf<String, Any?>()
  for (key in keySet()) {
    val value = get(key)
    // Nested bundles are converted recursively, so they become nested maps.
    if (value is Bundle) map[key] = value.bundleToMap()
    else map[key] = value
  }
  return map
}

fun Bundle.toJsonObject(): JSONObject {
  val json = JSONObject()
  for (key in keySet()) json.put(key, get(key))
  return json
}

@JvmName("getAllFieldsOf")
fun Class<*>?.getAllFields(): List<Field> = getAllFields(this)

/**
 * Walks from the given class up through each superclass and collects the declared fields of every
 * level, private ones included. Subclass fields come before superclass fields, and a null type
 * yields an empty list.
 */
fun getAllFields(type: Class<*>?): List<Field> {
  val fields = mutableListOf<Field>()
  var clazz = type
  while (clazz != null) {
    fields.addAll(clazz.declaredFields)
    clazz = clazz.superclass
  }
  return fields
}

/**
 * A null receiver yields an empty bundle because no fields are found. Static, transient and
 * volatile fields are skipped; the rest go through put(key, Any?), so types it does not handle are
 * dropped without error. Any reflection failure returns null.
 */
fun Any?.toBundle(): Bundle? {
  return try {
    val bundle = Bundle()
    val fieldsList = getAllFields(this?.javaClass)
    for (field in fieldsList) {
      // Needed so that private fields can be read with get.
      field.isAccessible = true
      if (!Modifier.isStatic(field.modifiers) &&
        !Modifier.isTransient(field.modifiers) &&
        !Modifier.isVolatile(field.modifiers)
      ) bundle.put(field.name, field.get(this))
    }
    bundle
  } catch (e: Throwable) {
    null
  }
}

/**
 * Dispatches on the runtime type to the matching typed overload. A Parcelable is keyed by its
 * class simple name instead of the given key, and other types, such as Long or lists, are ignored.
 */
fun Bundle.put(key: String, value: Any?) {
  value?.let { item ->
    when (item) {
      is Boolean -> put(key, item)
      is String -> put(key, item)
      is Int -> put(key, item)
      is Double -> put(key, item)
      is Float -> put(key, item)
      is Parcelable -> put(item)
      else -> {
      }
    }
  }
}

fun Parcel.writeBool(value: Boolean?) {
  // Encoded as the string 1 or 0, with a null string for null, so that readBool can return three
  // states.
  value?.let { if (it) writeString("1") else writeString("0") } ?: writeString(null)
}

fun Parcel.readBool(): Boolean? {
  // Any string other than 1 reads as false, and a null string reads as null.
  return readString()?.equals("1")
}

fun Parcel.writeDateTime(dateTime: DateTime?) {
  // -1 is the marker for null that readDateTime checks.
  writeLong(dateTime?.millis ?: -1)
}

fun Parcel.readDateTime(): DateTime? {
  val millis = readLong()
  // The instant comes from the stored millis, while the zone and chronology come from the DateTime
  // that nowUTC returns.
  return if (millis == -1L) null else nowUTC().withMillis(millis)
}

fun Parcel.writeDate(date: Date?) {
  // Stored as ISO text, with null written as a null string that readDate turns back into null.
  writeString(date?.toStringISOFormat())
}

fun Parcel.readDate(): Date? {
  return readString()?.toDateISOFormat()
}

private inline fun <reified T : Any> fromJson(data: String?, clazz: Class<T>): T? {
  // Builds a new Gson from ApplicationModule on each call.
  return ApplicationModule.gsonBuilder(false).create().fromJson(data, clazz)
}

@Suppress("UNCHECKED_CAST")
fun Intent?.parseNotification(): BaseNotification? {
  // A null intent or missing extras returns null.
  this?.extras?.let { extras ->
    val notificationClass = Utils.name(BaseNotification::class.java)
    // When the key from Utils.name is present, the notification is read first as a Parcelable
    // under its simple name, then as JSON stored under this key.
    if (extras.containsKey(notificationClass)) {
      var notification = extras.getExtra(BaseNotification::class.java)
      if (notification == null) {
        val data = extras.getString(notificationClass)
        // The JSON is parsed first as the base type only to read its flags, then parsed again as
        // the concrete subclass. The first matching flag in this order wins; with no flag set, the
        // base object is returned.
        notification = fromJson(data, BaseNotification::class.java)
        notification?.let {
          if (it.isRepeat) notification = fromJson(data, OrderNotification::class.java)
          else if (it.isMedicineNotification || it.isRenewCycle) notification = fromJson(data, MedicineNotification::class.java)
          else if (it.isMessage) notification = fromJson(data, MessageNotification::class.java)
          else if (it.isAppointment) notification = fromJson(data, AppointmentNotification::class.java)
          else if (it.isService) notification = fromJson(data, ServiceNotification::class.java)
          else if (it.isOrderSchedule) notification = fromJson(data, OrderScheduleNotification::class.java)
          else if (it.isLocalConversion) notification = fromJson(data, LocalConversionNotification::class.java)
          else if (it.isMarketing) notification = fromJson(data, MarketingNotification::class.java)
        }
      }
      return notification
    }
    var notification: BaseNotification? = null
    // With no stored notification, a flat type extra picks the subclass and copies selected string
    // extras into it; an unknown or missing type returns null.
    extras.getString("type")?.let { type ->
      when (type) {
        "surgery" -> BaseNotification()
        "alarm", "eodreminder", "renew_cycle" -> MedicineNotification().apply {
        }
        "message" -> MessageNotification().apply {
          pharmacyId = extras.getString("pharmacy_id")
        }
        "appointment" -> AppointmentNotification()
        "service" -> {
          ServiceNotification().apply {
            serviceId = extras.getString("service_id")
          }
        }
        "marketing" -> MarketingNotification().apply {
          appDeepLink = extras.getString("app_deep_link")
          id = extras.getString("id")
          logDebug("marketing parse notification $extras")
        }
        "order" -> OrderNotification().apply {
          orderId = extras.getString("order_id")
          // These boolean extras arrive as strings. toBoolean is true only for true, ignoring
          // case, and a missing key gives false.
          selectTimeslot = extras.getString("selectTimeslot")?.toBoolean() ?: false
          leaveReview = extras.getString("leaveReview")?.toBoolean() ?: false
          deliveryEligible = extras.getString("deliveryEligible")?.toBoolean() ?: false
          title = extras.getString("title")
        }
        else -> null
      }?.let { item ->
        item.type = type
        notification = item
      }
    }
    return notification
  }
  return null
}

/**
 * Combines immutability with replacing the extras of an existing matching PendingIntent.
 */
val FLAG_IMMUTABLE_OR_UPDATE_CURRENT: Int
  get() = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
