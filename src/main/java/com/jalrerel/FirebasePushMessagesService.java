/*
 * Receives Firebase Cloud Messaging data messages, turns each payload map into a typed
 * notification object and, after refreshing related app data, hands it to the local notification
 * manager. onCreate must run before any message arrives, because it injects the managers that
 * onMessageReceived uses. Each message is logged entry by entry and is handled only once the user
 * preference lookup succeeds. handleRemoteMessageReceived then picks a notification class from the
 * "type" entry, refreshes data for the order, appointment and message types, and lets registered
 * listeners decide whether to display it. The static helpers cancel shown notifications by tag
 * with a fixed id of 0, or all at once.
 */
package com.jalrerel;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.base.ui.BaseApplication;
import com.jalrerel.notifications.AppointmentNotification;
import com.jalrerel.notifications.BaseNotification;
import com.jalrerel.notifications.LocalNotificationManager;
import com.jalrerel.notifications.MarketingNotification;
import com.jalrerel.notifications.MessageNotification;
import com.jalrerel.notifications.NotificationListener;
import com.jalrerel.notifications.OrderNotification;
import com.jalrerel.notifications.OrderScheduleNotification;
import com.jalrerel.notifications.ServiceNotification;
import com.jalrerel.ui.screens.auth.UserManager;
import com.jalrerel.ui.screens.orders.OrdersManager;
import com.jalrerel.ui.screens.pharmacy.PharmacyManager;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import javax.inject.Inject;

public class FirebasePushMessagesService extends FirebaseMessagingService {

    /**
     * Serialises the payload map to JSON and parses that JSON back into the notification class
     * chosen by type.
     */
    @Inject Gson gson;
    @Inject DataManager dataManager;
    @Inject UserManager userManager;
    @Inject OrdersManager ordersManager;
    @Inject PharmacyManager pharmacyManager;
    @Inject PreferencesManager preferencesManager;
    @Inject LocalNotificationManager localNotificationManager;

    Disposable disposable;

    /**
     * Payload key whose value selects the notification class; messages without it are dropped
     * before any parsing.
     */
    public static final String KEY_TYPE = "type";

    /**
     * Uses the tag "message", the same string the switch below uses for chat payloads.
     */
    public static void clearChatMessageNotifications(Context context) {
        clearNotifications(context, "message");
    }

    /**
     * Uses the tag "order", the same string as the order payload type.
     */
    public static void clearRepeatNotifications(Context context) {
        clearNotifications(context, "order");
    }

    /**
     * Cancels only the one notification posted with this tag and id 0; notifications with the same
     * tag but another id stay. If getSystemService returns null, nothing is cancelled.
     */
    public static void clearNotifications(Context context, String tag) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            int id = 0;
            notificationManager.cancel(tag, id);
        }
    }

    /**
     * Removes every notification this app has posted, whatever its tag or id.
     */
    public static void clearAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills the @Inject fields; every handler below dereferences them, so this must run before
        // any message is handled.
        BaseApplication.get(getApplicationContext()).getApplicationComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Logs every payload entry as "key => value" under the FCM tag, before any filtering, so
        // dropped messages are still visible in the log.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            LogManagerKt.logDebug("FCM", entry.getKey() + " => " + entry.getValue());
        }

        // The payload is processed only inside the success callback of the preference lookup; on
        // failure the error goes to onError and no notification is built. Both lambdas return null
        // to satisfy their callback types.
        userManager.userPreference(
                preference -> {
                    handleRemoteMessageReceived(remoteMessage);
                    return null;
                },
                throwable -> {
                    onError(throwable);
                    return null;
                });
    }

    /**
     * Disposes the held subscription if there is one; the error itself is neither logged nor
     * shown.
     */
    private void onError(Throwable throwable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void handleRemoteMessageReceived(RemoteMessage remoteMessage) {
        // Returns early when the payload lacks the type key or no user is logged in, so nothing is
        // refreshed or displayed.
        if (!remoteMessage.getData().containsKey(KEY_TYPE) || !dataManager.isLoggedIn()) {
            return;
        }

        String type = remoteMessage.getData().get(KEY_TYPE);
        // The whole data map becomes one JSON object, so Gson can fill the fields of whichever
        // notification class the type selects from the same string entries.
        String messageJson = gson.toJson(remoteMessage.getData());

        BaseNotification notification = null;
        // containsKey succeeds even when the stored value is null, and switching on a null String
        // throws, so a null type skips parsing and leaves notification null.
        if (type != null) {
            switch (type) {
                // Order payloads also refresh that order when the parsed object carries an
                // orderId; without one, only the notification is built.
                case "order":
                    OrderNotification orderNotification = gson.fromJson(messageJson, OrderNotification.class);
                    notification = orderNotification;
                    if (orderNotification != null) {
                        String orderId = orderNotification.orderId;
                        if (orderId != null) {
                            ordersManager.refreshOrder(orderId, throwable -> {
                                onError(throwable);
                                return null;
                            });
                        }
                    }
                    break;
                case "order_schedules":
                    OrderScheduleNotification orderScheduleNotification = gson.fromJson(messageJson, OrderScheduleNotification.class);
                    notification = orderScheduleNotification;
                    break;
                case "appointment":
                    // The appointment reload starts before parsing and does not depend on the
                    // parse result.
                    pharmacyManager.loadAppointments(throwable -> {
                        onError(throwable);
                        return null;
                    });

                    AppointmentNotification appointmentNotification = gson.fromJson(messageJson, AppointmentNotification.class);
                    notification = appointmentNotification;

                    break;
                case "message":
                    MessageNotification messageNotification = gson.fromJson(messageJson, MessageNotification.class);
                    notification = messageNotification;
                    // Reloads the chat between the current user and the pharmacy named in the
                    // payload; this call needs fromJson to have returned an object.
                    pharmacyManager.loadMessages(userManager.getCurrentUserId(), messageNotification.getPharmacyId(), throwable -> {
                        onError(throwable);
                        return null;
                    });
                    break;
                case "marketing":
                    MarketingNotification marketingNotification = gson.fromJson(messageJson, MarketingNotification.class);
                    notification = marketingNotification;
                    break;
                case "service":
                    ServiceNotification serviceNotification = gson.fromJson(messageJson, ServiceNotification.class);
                    notification = serviceNotification;
                    break;
                default:
                    // Unrecognised types still produce a plain BaseNotification, so they are
                    // displayed unless a listener turns them down.
                    BaseNotification baseNotification = gson.fromJson(messageJson, BaseNotification.class);
                    notification = baseNotification;
                    break;
            }
        }

        // Send notification
        if (notification == null) {
            return;
        }

        // Display is allowed by default. Each listener whose getType equals the notification's
        // type overrides the decision, so when several match, the last one in the list wins: for
        // listeners returning false then true for the same type, the result is true.
        boolean shouldDisplayNotification = true;
        for (NotificationListener notificationListener: dataManager.getNotificationListeners()) {
            if (notificationListener.getType().equals(notification.getType())) {
                shouldDisplayNotification = notificationListener.shouldDisplayNotification(notification);
            }
        }

        if (shouldDisplayNotification) {
            // Only reached when no matching listener, or the last matching one, said true.
            localNotificationManager.sendNotification(notification);
        }
    }

}
