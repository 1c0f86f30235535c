/*
 * Declares the app-wide data access contract covering the user session, dependents, pharmacies,
 * surgeries, appointments, medicines, adherences, chat messages and notification listeners.
 * Results come back in several forms: plain values returned synchronously, RxJava Flowable
 * streams, Single one-shot results and LiveData. Typed table accessors such as users() and
 * medicines() sit beside higher-level queries. getPreferencesManager() exposes the
 * PreferencesManager contract that BasePreferencesManager implements.
 */
package com.jalrerel.base.data;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.jalrerel.base.api.BasicHeader;
import com.jalrerel.data.api.model.Patient;
import com.jalrerel.data.api.model.User;
import com.jalrerel.data.api.model.UserPreferences;
import com.jalrerel.data.api.model.response.Appointment;
import com.jalrerel.data.api.model.response.Dependent;
import com.jalrerel.data.api.model.response.GPSurgery;
import com.jalrerel.data.api.model.response.Medicine;
import com.jalrerel.data.api.model.response.MedicineNote;
import com.jalrerel.data.api.model.response.MedicineType;
import com.jalrerel.data.api.model.response.PatientAdherence;
import com.jalrerel.data.api.model.response.Pharmacy;
import com.jalrerel.data.api.model.response.RepeatOrderNote;
import com.jalrerel.data.api.model.response.login.AuthRegisterResponse;
import com.jalrerel.data.tables.AlarmsTable;
import com.jalrerel.data.tables.BannersTable;
import com.jalrerel.data.tables.ExemptionsTable;
import com.jalrerel.data.tables.MedicinesTable;
import com.jalrerel.data.tables.OrdersRepeatsTable;
import com.jalrerel.data.tables.PreferencesTable;
import com.jalrerel.data.tables.RelationsTable;
import com.jalrerel.data.tables.SchedulesTable;
import com.jalrerel.data.tables.ServicesTable;
import com.jalrerel.data.tables.UsersTable;
import com.jalrerel.notifications.NotificationListener;
import com.jalrerel.ui.screens.base.OnActionListener;
import com.jalrerel.ui.screens.pharmacy.messages.ChatMessage;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.joda.time.DateTime;

public interface DataManager {

    void saveToken(AuthRegisterResponse response);

    User getUser();

    void setUser(User user);

    boolean isEmailExist();

    /**
     * Returns nothing, so any Integer outcome can reach the caller only through the PublishSubject
     * it passes in.
     */
    void logOutUser(PublishSubject<Integer> subject);

    UsersTable users();

    boolean isLinked(Dependent dependent);

    UserPreferences getUserPreferences();

    void setUserPreferences(UserPreferences userPreferences);

    SchedulesTable schedules();

    boolean hasAdherences();

    ServicesTable pharmacyServices();

    PreferencesTable preferences();

    Flowable<List<Pharmacy>> getPharmacies();

    BannersTable banners();

    void insertOrUpdatePreferredSurgery(GPSurgery selectedSurgery);

    Pharmacy getPharmacyOnly(String pharmacyId);

    Single<Pharmacy> getPharmacy(String pharmacyId);

    RelationsTable relations();

    Single<GPSurgery> getSurgery(String surgerySpecifier);

    GPSurgery getGPSurgery(String selectedSurgery);

    /**
     * Returns a Disposable, so the caller owns the returned subscription and can dispose it; the
     * plural form below takes a whole list under one Disposable.
     */
    Disposable saveDependent(final Dependent dependent);

    Disposable saveDependents(final List<Dependent> dependents);

    Dependent loadDependent(String dependentId);

    Flowable<List<Dependent>> flowDependents(String userId);

    /**
     * This synchronous list version and the Flowable version below, named validDependents, take
     * the same userId argument.
     */
    List<Dependent> validDependants(String userId);

    Flowable<List<Dependent>> validDependents(String userId);

    Flowable<List<Dependent>> validDependentsWithSurgeries(String userId);

    Flowable<Dependent> flowDependentWithSurgery(String dependentId);

    Flowable<Dependent> flowDependent(String dependentId);

    Single<Dependent> dependent(String dependentId);

    boolean canPlaceOrder();

    /**
     * Has the same name and signature as the PreferencesManager push token getter, so callers can
     * read the token through this contract without going to the preferences directly.
     */
    String getPushTokenId();

    void savePushTokenId(String pushToken);

    BasicHeader getBasicHeader();

    BasicHeader getHeader();

    Context getContext();

    boolean canPlaceOrderWithAddress();

    LiveData<List<ChatMessage>> getMessages();

    /**
     * This overload reports its count through a callback, while the String overload below returns
     * an int directly for one chat id.
     */
    void getChatUnreadCount(OnActionListener<Integer> listener);

    int getChatUnreadCount(String chatId);

    void saveChatBadgeCount(String dependentId, int value);

    List<PatientAdherence> getPeriodAdherences(Patient patient, long dateFrom, long dateTo);

    Single<List<Appointment>> loadAppointments();

    void insertOrUpdateAppointment(Appointment appointment);

    void insertOrUpdateAppointments(List<Appointment> appointments);

    void deleteAppointment(String appointmentId);

    void insertOrUpdateMessage(ChatMessage message);

    void insertOrUpdateMessages(final List<ChatMessage> chatMessages);

    int appointmentsCount();

    Single<Appointment> appointmentByService(String serviceId);

    /**
     * Overloads the single-argument form with a DateTime, so a lookup can be narrowed to a date as
     * well as a service id.
     */
    Single<Appointment> appointmentByService(String serviceId, DateTime date);

    void setMedicineTypes(List<MedicineType> types);

    void insertMedicineTypes(List<MedicineType> types);

    List<MedicineType> getMedicineTypes();

    LiveData<List<MedicineType>> loadMedicineTypes();

    Flowable<MedicineType> loadMedicineType(String medicineTypeId);

    MedicineType getMedicineType(String medicineTypeId);

    boolean enableCertificate();

    Flowable<List<PatientAdherence>> flowAdherences();

    Flowable<List<PatientAdherence>> loadAdherencesNotes(String adherenceId);

    MedicinesTable medicines();

    /**
     * Returns a boxed Boolean, so callers that unbox it directly must allow for a null result.
     */
    Boolean isLoggedIn();

    void insertOrUpdateNote(MedicineNote note);

    Flowable<List<MedicineNote>> loadMedicineNotes(String medicineId);

    void setDisclaimerClosedAt(String confirmation, long time);

    /**
     * Paired with setDisclaimerClosedAt, with the confirmation string acting as the key for the
     * stored long time.
     */
    long getDisclaimerClosedAt(String confirmation);

    Flowable<List<RepeatOrderNote>> flowOrderNotes(String medicineId);

    void insertOrUpdateOrderNote(RepeatOrderNote note);

    void insertOrUpdateOrderNotes(final List<RepeatOrderNote> notes);

    Flowable<List<PatientAdherence>> loadAdherences(String medicineId);

    void insertOrUpdateAdherence(PatientAdherence adherence);

    void insertOrUpdateAdherences(final List<PatientAdherence> adherences);

    Flowable<List<PatientAdherence>> flowPeriodAdherences(long dateFrom, long dateTo);

    Single<List<PatientAdherence>> loadSinglePeriodAdherences(long dateFrom, long dateTo);

    /**
     * Overload of the method above that adds a Patient argument, while the date range parameters
     * stay the same.
     */
    Single<List<PatientAdherence>> loadSinglePeriodAdherences(Patient patient, long dateFrom, long dateTo);

    PatientAdherence getAdherence(String adherenceId);

    /**
     * Marked deprecated, so the compiler warns at any new call site; like logOutUser, it reports
     * an Integer outcome through the passed-in subject.
     */
    @Deprecated
    void suspendAdherences(Medicine medicine, PublishSubject<Integer> subject);

    /**
     * Delivers its Integer result to the given Consumer instead of returning it.
     */
    void deleteAdherences(Consumer<Integer> consumer);

    void deleteAdherencesAndNotes(String medicineId);

    OrdersRepeatsTable ordersRepeats();

    /**
     * Paired with removeNotificationListener; getNotificationListeners returns them as a plain
     * List.
     */
    void addNotificationListener(NotificationListener listener);

    void removeNotificationListener(NotificationListener listener);

    List<NotificationListener> getNotificationListeners();

    void insertDispenseMedicine(Medicine repeatMedicine);

    AlarmsTable alarms();

    ExemptionsTable exemptions();

    List<PatientAdherence> uniqueAdherences(List<PatientAdherence> adherences);

    Flowable<List<Appointment>> flowAppointments(DateTime from, DateTime to);

    Flowable<List<Appointment>> flowAppointments();

    /**
     * Gives access to the key/value settings contract, which BasePreferencesManager implements
     * over SecurePreferences.
     */
    PreferencesManager getPreferencesManager();

    void insertOrUpdatePharmacy(Pharmacy pharmacy);

    List<Appointment> getAppointments();

    Single<List<PatientAdherence>> loadSingleFailedAdherences();

    Single<List<PatientAdherence>> loadMissedAdherences(long dateFrom, long dateTo);

    Single<List<MedicineType>> loadSingleMedicineTypes();

    /**
     * Unlike the no-argument getMessages, which returns LiveData, this overload returns a Flowable
     * for a single dependent id.
     */
    Flowable<List<ChatMessage>> getMessages(String dependentId);

    Single<Integer> medicinesCount();
}
