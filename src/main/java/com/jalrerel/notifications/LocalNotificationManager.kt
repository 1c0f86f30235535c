/*
 * Turns a BaseNotification into a posted system notification whose tap opens an activity carrying
 * the notification back as JSON. The public sendNotification sets up a builder and then branches
 * on the type string. End-of-day reminders are posted asynchronously, and only when today has an
 * unactioned adherence. Medicine alarms gain take or use, skip and delay buttons handled by
 * NotificationIntentService, and other types are posted as built. The private sendNotification
 * registers the channel and posts with the type as tag, and handleAlarm rebuilds a notification
 * from an intent's JSON extra and feeds it to the public path.
 */
package com.jalrerel.notifications

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import androidx.room.EmptyResultSetException
import com.jalrerel.NotificationIntentService
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.PreferencesManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.di.ApplicationModule
import com.jalrerel.di.qualifiers.ApplicationContext
import com.jalrerel.extensions.FLAG_IMMUTABLE_OR_UPDATE_CURRENT
import com.jalrerel.extensions.fromHtml
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.SplashActivity
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class LocalNotificationManager(
        @ApplicationContext private val context: Context,
        val preferencesManager: PreferencesManager,
        val dataManager: DataManager
) {


    /**
     * Null if the service is unavailable; posting then does nothing, while both cancel overloads
     * throw.
     */
    private val notificationManager: NotificationManager? = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    /**
     * The result goes to setPriority; on Android 8 and later the system applies the channel
     * importance instead.
     */
    private fun getNotificationPriority(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager.IMPORTANCE_HIGH
        } else {
            Notification.PRIORITY_HIGH
        }
    }

    @JvmOverloads
    fun sendNotification(baseNotification: BaseNotification, classToHandle: Class<out Any>? =  null) {
        val clazz = classToHandle ?: if (dataManager.isLoggedIn()) MainActivity::class.java else SplashActivity::class.java
        // One id serves as notify id, cancel key and request code for every PendingIntent below.
        val notificationId = preferencesManager.nextNotificationId
        val channelId = "HealtheraChannel"
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
        val resultIntent = Intent(context, clazz)
        // The whole notification travels as JSON under the key handleAlarm reads back.
        val serializedJson = ApplicationModule.gsonBuilder(false).create().toJson(baseNotification)
        resultIntent.putExtra(Utils.name(BaseNotification::class.java), serializedJson)
        // The per-notification request code keeps each tap intent distinct, so one post cannot
        // overwrite another's JSON extra.
        val resultPendingIntent = getActivity(notificationId, resultIntent)
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
                .setColor(context.getColor(R.color.colorPrimaryDark))
                .setContentTitle(baseNotification.title)
                .setContentText(baseNotification.message)
                .setPriority(getNotificationPriority())
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)

        /*
          To get to know which notification is pushed in locally and handle in-app events accordingly
         */
        if (baseNotification.type == "reminder") {
            // Flags are set at build time, before the notification is posted.
            preferencesManager.setActionEventStatus("ORDER_MEDICATION", true)
        }

        if (baseNotification.type == "renew_cycle") {
            preferencesManager.setActionEventStatus("RENEW_CYCLE", true)
        }


        // Posted only when adherence notifications are on and some adherence in today's local day
        // is not actioned, and break posts it once. The load is asynchronous, a failed load posts
        // nothing, and the return skips the final post.
        if (baseNotification.type == "eodreminder") {
            if (preferencesManager.isAdherenceNotificationsOn) {
                val now = TimeUtils.nowLocal()
                dataManager.loadSinglePeriodAdherences(now.withTimeAtStartOfDay().millis, TimeUtils.withEndOfDay(now).millis)
                        .compose(BasePresenter.singleSchedulers())
                        .subscribe({ adherences ->
                            for (adherence in adherences) {
                                if (!adherence.isActioned) {
                                    sendNotification(baseNotification, channelId, notificationId, notificationBuilder.build())
                                    break
                                }
                            }
                        }) { it.fillInStackTrace() }
            }
            return
        } else if (baseNotification.type == "alarm" && baseNotification is MedicineNotification) {
            if (!preferencesManager.isMedicineNotificationsOn) return
            // Stamped before parcelling, so each action intent carries the id the notification is
            // posted under.
            baseNotification.notificationId = notificationId

            // Take, skip and delay share a request code but differ by action, so they remain three
            // separate PendingIntents.
            val takeIntent = Intent(context, NotificationIntentService::class.java)
            takeIntent.action = "take"
            takeIntent.putExtra("MedicineNotification", baseNotification as Parcelable?)
            val takePendingIntent = getService(notificationId, takeIntent)

            val noResponseIntent = Intent(context, NotificationIntentService::class.java)
            noResponseIntent.action = "skip"
            noResponseIntent.putExtra("MedicineNotification", baseNotification as Parcelable?)
            val noResponsePendingIntent = getService(notificationId, noResponseIntent)

            // The button reads as use instead of take when the message contains the use or
            // quantity string; both fire the take intent.
            if (!baseNotification.message.contains(context.getString(R.string.use)) && !baseNotification.message.contains(context.getString(R.string.quantity))) {
                notificationBuilder.addAction(NotificationCompat.Action(R.drawable.ic_notification_take, context.getString(R.string.take_in_notification).fromHtml(), takePendingIntent))
            } else {
                notificationBuilder.addAction(NotificationCompat.Action(R.drawable.ic_notification_take, context.getString(R.string.use_in_notification).fromHtml(), takePendingIntent))
            }

            notificationBuilder.addAction(NotificationCompat.Action(R.drawable.ic_notification_skip, context.getString(R.string.skip_in_notification).fromHtml(), noResponsePendingIntent))
            val delayIntent = Intent(context, NotificationIntentService::class.java)
            delayIntent.action = "delay"
            delayIntent.putExtra("MedicineNotification", baseNotification as Parcelable?)
            val delayPendingIntent = getService(notificationId, delayIntent)
            notificationBuilder.addAction(NotificationCompat.Action(R.drawable.ic_notification_delay, context.getString(R.string.delay_in_notification).fromHtml(), delayPendingIntent))
        }

        // Reached by every type but eodreminder, and by MedicineNotification alarms only when
        // medicine notifications are on.
        sendNotification(baseNotification, channelId, notificationId, notificationBuilder.build())
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private fun getService(id: Int, intent: Intent): PendingIntent {
        return PendingIntent.getService(context, id, intent, FLAG_IMMUTABLE_OR_UPDATE_CURRENT)
    }

    private fun getActivity(id: Int, intent: Intent): PendingIntent {
        return PendingIntent.getActivity(context, id, intent, FLAG_IMMUTABLE_OR_UPDATE_CURRENT)
    }

    /**
     * All types share one channel id, so on Android 8 and later re-registering it only renames
     * that channel to the current type's label. The type is the tag, so cancelling needs the same
     * type and id.
     */
    private fun sendNotification(baseNotification: BaseNotification, channelId: String, notificationId: Int, notification: Notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, notificationChannel(baseNotification), NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager?.createNotificationChannel(notificationChannel)
        }
        notificationManager?.notify(baseNotification.type, notificationId, notification)
    }

    /**
     * Mutable channel display names read by notificationChannel on each post.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Channel {
        companion object {
            var MEDICINES = "Medicines"
            var ORDERS_REMINDERS = "Orders Reminders"
            var APPOINTMENTS = "Appointments"
            var MESSAGES = "Messages"
            var ORDERS = "Orders"
            var EOD_NOTIFICATION = "EOD Reminder"
            var RENEW_CYCLE = "Renew Cycle"
            var SERVICE = "Service"
        }
    }

    /**
     * Null or unrecognised types get the app name as channel label.
     */
    private fun notificationChannel(baseNotification: BaseNotification): CharSequence {
        return when (baseNotification.type) {
            "renew_cycle" -> Channel.RENEW_CYCLE
            "alarm" -> Channel.MEDICINES
            "order" -> Channel.ORDERS
            "message" -> Channel.MESSAGES
            "reminder" -> Channel.ORDERS_REMINDERS
            "eodreminder" -> Channel.EOD_NOTIFICATION
            "appointment" -> Channel.APPOINTMENTS
            "service" -> Channel.SERVICE
            else -> context.getString(R.string.app_name)
        }
    }

    /**
     * Acts as a null-tag cancel, so it only removes notifications posted with a null type.
     */
    fun cancel(notificationId: Int) {
        notificationManager!!.cancel(notificationId)
    }

    fun cancel(tag: String, notificationId: Int) {
        notificationManager!!.cancel(tag, notificationId)
    }

    /**
     * Parses and posts on the computation scheduler; sendNotification uses its login-based default
     * activity.
     */
    @SuppressLint("CheckResult")
    fun handleAlarm(intent: Intent) {
        val callable = Callable {
            val extras = intent.extras
            if (extras != null && extras.containsKey(Utils.name(BaseNotification::class.java))) {
                val json = extras.getString(Utils.name(BaseNotification::class.java))
                val gson = ApplicationModule.gsonBuilder(false).create()
                // This first parse only reads the type; a null JSON string parses to null, and the
                // resulting NullPointerException is caught below.
                val baseNotification = gson.fromJson(json, BaseNotification::class.java)
                try {
                    // Both alarm and renew_cycle are re-parsed as MedicineNotification so subtype
                    // fields survive and the alarm branch of sendNotification accepts the
                    // instance.
                    if (baseNotification.type == "alarm") {
                        return@Callable gson.fromJson(json, MedicineNotification::class.java)
                    } else if (baseNotification.type == "renew_cycle") {
                        return@Callable gson.fromJson(json, MedicineNotification::class.java)
                    }
                    return@Callable baseNotification
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }

            }
            // A missing extra or a caught NullPointerException lands here; the error handler
            // prints it and nothing is posted.
            throw EmptyResultSetException("Empty Broadcast!")

        }
        val single = Single.fromCallable<BaseNotification>(callable).subscribeOn(Schedulers.computation())
        single.subscribe(
                { baseNotification -> sendNotification(baseNotification) }
        ) { throwable -> throwable.printStackTrace() }
    }
}
