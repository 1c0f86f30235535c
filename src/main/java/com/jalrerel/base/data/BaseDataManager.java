/*
 * Acts as the app-wide data store behind DataManager. It combines a LocalDatabase, which holds
 * pharmacies, surgeries, medicines, adherences, messages, appointments, dependents and notes, with
 * a PreferencesManager, which holds the auth token, the current user's email and id, and JSON
 * copies of the user and their preferences. Write methods mostly hand their argument to subscribe,
 * which runs the database call on the io scheduler and only prints any error. Read methods return
 * the DAO's Flowable, Single or LiveData directly, or wrap blocking queries in
 * Single.fromCallable. The user, user preferences, medicine types and notification listeners are
 * cached in fields that are loaded lazily and cleared around logout.
 */
package com.jalrerel.base.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;

import com.jalrerel.R;
import com.jalrerel.base.api.BasicHeader;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.data.LocalDatabase;
import com.jalrerel.data.api.model.Patient;
import com.jalrerel.data.api.model.User;
import com.jalrerel.data.api.model.UserPreferences;
import com.jalrerel.data.api.model.header.TokenHeader;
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
import com.jalrerel.notifications.NotificationListener;
import com.jalrerel.ui.screens.pharmacy.messages.ChatMessage;
import com.jalrerel.utils.Utils;
import com.jalrerel.utils.ViewUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Declared abstract, so only a subclass is instantiated; the methods here are shared by every such
 * subclass.
 */
public abstract class BaseDataManager implements DataManager {

    /**
     * Cached current user; null until setUser or a lazy load in getUser or getUserPreferences, and
     * set back to null on logout.
     */
    private User user;
    private UserPreferences userPreferences;
    /**
     * Created on first use by any of the listener methods, so the field may be null before then.
     */
    private List<NotificationListener> notificationListeners;
    Pharmacy supportChannel;
    protected Context context;
    private LocalDatabase localDatabase;
    private PreferencesManager preferencesManager;
    /**
     * Held in memory only; getMedicineTypes returns whatever setMedicineTypes last stored, and
     * null before that.
     */
    private List<MedicineType> medicineTypes;

    public BaseDataManager(Context context, LocalDatabase localDatabase, PreferencesManager preferencesManager) {
        this.context = context;
        this.localDatabase = localDatabase;
        this.preferencesManager = preferencesManager;
    }

    public String getString(int res) {
        return ViewUtils.getString(context, res);
    }

    @Override
    public BasicHeader getHeader() {
        String token = preferencesManager.getToken();
        if (token != null && !token.isEmpty()) {
            return new TokenHeader(appVersion(), token, clientId(), preferencesManager.getChainId());
        }
        return new BasicHeader(appVersion(), clientId());
    }

    @Override
    public BasicHeader getBasicHeader() {
        return new BasicHeader(appVersion(), clientId());
    }

    private String appVersion() {
        // Looks up this package's versionName; if the lookup fails, the trace is printed and an
        // empty string goes into the header instead.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Context getContext() {
        return context;
    }

    private String clientId() {
        return context.getString(R.string.client_id);
    }

    @Override
    public User getUser() {
        if (user == null || user.userId == null) {
            User user = preferencesManager.getJson(preferencesManager.getCurrentUserEmail(), User.class);
            if (user != null && user.email.equals(getCurrentEmail())) {
                user.userId = preferencesManager.getCurrentUserId();
                this.user = user;
            }
        }
        return user;
    }

    @Override
    public void setUser(User user) {
        setUserInternally(user);
        preferencesManager.setCurrentUserEmail(user.email);
        preferencesManager.saveJson(user.email, user);
    }

    @Override
    public boolean isEmailExist() {
        // Checks only that a current email is stored, not that a token exists.
        return !TextUtils.isEmpty(getCurrentEmail());
    }

    private String getCurrentEmail() {
        return preferencesManager.getCurrentUserEmail();
    }

    @Override
    public UserPreferences getUserPreferences() {
        if (user == null) {
            user = preferencesManager.getJson(preferencesManager.getCurrentUserEmail(), User.class);
        }
        if (userPreferences == null && user != null) {
            userPreferences = preferencesManager.getJson(user.userId, UserPreferences.class);
        }
        return userPreferences;
    }

    @Override
    public void setUserPreferences(UserPreferences userPreferences) {
        this.userPreferences = userPreferences;
        String id = user != null ? user.userId : null;
        if (id == null) {
            id = preferencesManager.getCurrentUserId();
        }
        preferencesManager.saveJson(id, userPreferences);
    }

    @Override
    public Boolean isLoggedIn() {
        return preferencesManager.getToken() != null && !preferencesManager.getToken().isEmpty();
    }

    @Override
    public void saveToken(AuthRegisterResponse authResponse) {
        preferencesManager.saveRefreshToken(authResponse.getRefreshToken());
        preferencesManager.saveToken(authResponse.getToken());
    }

    private void setUserInternally(User user) {
        this.user = user;
    }

    @Override
    public void insertOrUpdatePharmacy(Pharmacy pharmacy) {
        subscribe(pharmacy, this::insertOrUpdatePharmacyInternally);
    }

    /**
     * Keeps the pharmacy's associatedSurgeryId in step with its embedded surgery: when that id is
     * null or differs from the surgery's id, the id is updated and the surgery is saved as well.
     * The surgery path can re-enter here for its own embedded pharmacy, and the id checks end this
     * once each side matches. For example, take pharmacy P1 embedding surgery S1, where S1 embeds
     * P1 and no ids are set. P1 gets S1's id, S1 gets P1's id and re-enters for P1, which now
     * matches and is simply written. Then S1 is written, and finally P1 again.
     */
    public void insertOrUpdatePharmacyInternally(Pharmacy pharmacy) {
        if (pharmacy != null && pharmacy.associatedSurgery != null &&
                (pharmacy.associatedSurgeryId == null ||
                        !pharmacy.associatedSurgeryId.equals(pharmacy.associatedSurgery.surgeryId))) {
            pharmacy.associatedSurgeryId = pharmacy.associatedSurgery.surgeryId;
            insertOrUpdateSurgeryInternally(pharmacy.associatedSurgery);
        }
        localDatabase.pharmacies().insertOrUpdate(pharmacy);
    }

    @Override
    public void insertOrUpdatePreferredSurgery(GPSurgery surgery) {
        // Runs the surgery write, with its linked pharmacy if any, on the io scheduler.
        subscribe(surgery, this::insertOrUpdateSurgeryInternally);
    }

    /**
     * Mirror of insertOrUpdatePharmacyInternally with the roles swapped: it syncs
     * associatedPharmacyId, saves the embedded pharmacy when the id changed, then writes the
     * surgery.
     */
    public void insertOrUpdateSurgeryInternally(GPSurgery surgery) {
        if (surgery != null && surgery.associatedPharmacy != null &&
                (surgery.associatedPharmacyId == null ||
                        !surgery.associatedPharmacyId.equals(surgery.associatedPharmacy.pharmacyId))) {
            surgery.associatedPharmacyId = surgery.associatedPharmacy.pharmacyId;
            insertOrUpdatePharmacyInternally(surgery.associatedPharmacy);
        }
        localDatabase.surgeries().insertOrUpdate(surgery);
    }

    @Override
    public Single<Integer> medicinesCount() {
        return localDatabase.medicines().medicineCount();
    }

    /**
     * Applies the presenter's shared scheduler transformer; errors are only printed through
     * onError.
     */
    public <O> Disposable subscribeCompose(Flowable<O> observable, Consumer<? super O> onSuccess) {
        return observable.compose(BasePresenter.applySchedulers()).subscribe(onSuccess, this::onError);
    }

    public <O> Disposable subscribe(Observable<O> observable, Consumer<? super O> onSuccess) {
        // Subscribes on io with no observeOn, so onSuccess runs on an io thread, and a failure is
        // only printed, with nothing passed back to the caller.
        return observable.subscribeOn(Schedulers.io()).subscribe(onSuccess, this::onError);
    }

    /**
     * Wraps one value so that a blocking database call can run off the caller's thread; several
     * callers pass a placeholder string and ignore it. object must be non-null, since
     * Observable.just rejects null.
     */
    public <O> Disposable subscribe(O object, Consumer<? super O> onSuccess) {
        return subscribe(Observable.just(object), onSuccess);
    }

    private void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void logOutUser(PublishSubject<Integer> onLogout) {
        user = null;
        subscribe("logout", s -> {
            int count = 0;
            count = localDatabase.users().clear()
                    + localDatabase.schedules().clear()
                    + localDatabase.medicines().clear()
                    + localDatabase.ordersRepeats().clear()
                    + localDatabase.messages().deleteAll()
                    + localDatabase.adherences().deleteAll()
                    + localDatabase.pharmacies().deleteAll()
                    + localDatabase.preferences().clear()
                    + localDatabase.surgeries().deleteAll()
                    + localDatabase.appointments().deleteAll()
                    + localDatabase.dispenseMedicines().deleteAll()
                    + localDatabase.dependents().deleteAll()
                    + localDatabase.orderNotes().deleteAll()
                    + localDatabase.banners().clear()
                    + localDatabase.pharmacyServices().clear()
                    + localDatabase.alarms().clear()
                    + localDatabase.medicineTypes().deleteAll()
                    + localDatabase.notes().deleteAll()
                    + localDatabase.orderNotes().deleteAll()
                    + localDatabase.relations().clear();
            // Runs only after every table call above has returned, so the token and current email
            // are removed last.
            preferencesManager.logout();
            this.userPreferences = null;
            onLogout.onNext(count);
        });
    }

    @Override
    public List<MedicineType> getMedicineTypes() {
        return medicineTypes;
    }

    @Override
    public void setMedicineTypes(List<MedicineType> medicineTypes) {
        // Caches the list for getMedicineTypes and also persists it asynchronously through
        // insertMedicineTypes.
        this.medicineTypes = medicineTypes;
        insertMedicineTypes(medicineTypes);
    }

    private void insertOrUpdateMedicineInternally(Medicine medicine) {
        // Writes only when the medicine carries an embedded dispense record. That record is
        // stamped with the medicine's remedyId so that deleteByMedicine in
        // deleteAdherencesAndNotesInternally can find it later.
        if (medicine.cegedimDispenseMedicine != null) {
            medicine.cegedimDispenseMedicine.remedyId = medicine.remedyId;
            localDatabase.dispenseMedicines().insert(medicine.cegedimDispenseMedicine);
        }
    }

    @Override
    public void insertDispenseMedicine(Medicine medicine) {
        subscribe(medicine, this::insertOrUpdateMedicineInternally);
    }

    @Override
    public void deleteAdherencesAndNotes(String remedyId) {
        subscribe(remedyId, this::deleteAdherencesAndNotesInternally);
    }

    /**
     * Removes the adherences, notes and dispense records tied to one remedyId, in that order, on
     * the io thread that subscribe uses.
     */
    private void deleteAdherencesAndNotesInternally(String remedyId) {
        localDatabase.adherences().delete(remedyId);
        localDatabase.notes().delete(remedyId);
        localDatabase.dispenseMedicines().deleteByMedicine(remedyId);
    }

    @Override
    public void savePushTokenId(String tokenId) {
        preferencesManager.savePushTokenId(tokenId);
    }

    @Override
    public String getPushTokenId() {
        return preferencesManager.getPushTokenId();
    }

    @Override
    public void insertOrUpdateMessage(ChatMessage chatMessage) {
        subscribe(chatMessage, this::insertOrUpdateMessageInternally);
    }

    private void insertOrUpdateMessageInternally(ChatMessage chatMessage) {
        localDatabase.messages().insert(chatMessage);
    }

    @Override
    public LiveData<List<ChatMessage>> getMessages() {
        return localDatabase.messages().loadSortedMessages();
    }

    @Override
    public Flowable<List<ChatMessage>> getMessages(String pharmacyId) {
        return localDatabase.messages().loadSortedMessages(pharmacyId);
    }

    @Override
    public void insertOrUpdateMessages(List<ChatMessage> messages) {
        // The whole replacement in insertOrUpdateChatMessagesInternally runs on io.
        subscribe(messages, this::insertOrUpdateChatMessagesInternally);
    }

    /**
     * Treats the list as the full conversation for one pharmacy: when the list has items, it
     * deletes every stored message with the first message's pharmacyId and then inserts the list.
     * All messages in the list are expected to share that pharmacy; an empty list deletes nothing.
     */
    private void insertOrUpdateChatMessagesInternally(List<ChatMessage> chatMessages) {
        if (!Utils.isEmpty(chatMessages)) {
            localDatabase.messages().deleteAll(chatMessages.get(0).pharmacyId);
        }
        localDatabase.messages().insertAll(chatMessages);
    }

    @Override
    public List<NotificationListener> getNotificationListeners() {
        if (notificationListeners == null) {
            notificationListeners = new ArrayList<>();
        }
        return notificationListeners;
    }

    @Override
    public void addNotificationListener(NotificationListener notificationListener) {
        if (notificationListeners == null) {
            notificationListeners = new ArrayList<>();
        }
        if (!notificationListeners.contains(notificationListener)) {
            notificationListeners.add(notificationListener);
        }
    }

    @Override
    public void removeNotificationListener(NotificationListener notificationListener) {
        if (notificationListeners == null) {
            notificationListeners = new ArrayList<>();
        }
        notificationListeners.remove(notificationListener);
    }

    @Override
    public void insertOrUpdateAdherences(List<PatientAdherence> adherences) {
        subscribe(adherences, this::insertOrUpdateAdherencesInternally);
    }

    private void insertOrUpdateAdherencesInternally(List<PatientAdherence> adherences) {
        localDatabase.adherences().insertAll(adherences);
    }

    @Override
    public void insertOrUpdateAdherence(PatientAdherence patientAdherence) {
        subscribe(patientAdherence, this::insertOrUpdateAdherenceInternally);
    }

    private void insertOrUpdateAdherenceInternally(PatientAdherence adherence) {
        localDatabase.adherences().insert(adherence);
    }

    @Override
    public Flowable<List<PatientAdherence>> loadAdherencesNotes(String remedyId) {
        return localDatabase.adherences().loadAdherenceNotes(remedyId);
    }

    @Override
    public Single<List<PatientAdherence>> loadSingleFailedAdherences() {
        return localDatabase.adherences().loadFailedAdherences();
    }

    @Override
    public Single<List<PatientAdherence>> loadSinglePeriodAdherences(long dateStart, long dateEnd) {
        return localDatabase.adherences().loadSinglePeriodAdherences(dateStart, dateEnd);
    }

    @Override
    public Single<List<PatientAdherence>> loadSinglePeriodAdherences(Patient patient, long dateStart, long dateEnd) {
        if (patient.isDependant() && user != null) {
            return localDatabase.adherences().loadSinglePeriodAdherences(dateStart, dateEnd, user.userId, patient.getId());
        }
        return localDatabase.adherences().loadSinglePeriodAdherences(dateStart, dateEnd, patient.getId());
    }

    @Override
    public List<PatientAdherence> getPeriodAdherences(Patient patient, long dateStart, long dateEnd) {
        if (patient.isDependant() && user != null) {
            return localDatabase.adherences().getPeriodAdherences(dateStart, dateEnd, user.userId, patient.getId());
        }
        return localDatabase.adherences().getPeriodAdherences(dateStart, dateEnd, patient.getId());
    }

    @Override
    public Flowable<List<PatientAdherence>> flowAdherences() {
        return localDatabase.adherences().loadAdherences();
    }

    @Override
    public Flowable<List<PatientAdherence>> flowPeriodAdherences(long dateStart, long dateEnd) {
        return localDatabase.adherences().flowablePeriodAdherences(dateStart, dateEnd);
    }

    @Override
    public Single<List<PatientAdherence>> loadMissedAdherences(long dateStart, long dateEnd) {
        return Single.fromCallable(() -> {
            return uniqueAdherences(localDatabase.adherences().getMissedAdherences(dateStart, dateEnd));
        });
    }

    @Override
    public Flowable<List<PatientAdherence>> loadAdherences(String remedyId) {
        return localDatabase.adherences().loadAdherences(remedyId);
    }

    @Override
    public Pharmacy getPharmacyOnly(String pharmacyId) {
        return localDatabase.pharmacies().getPharmacyById(pharmacyId);
    }

    private GPSurgery getSurgeryOnly(String surgeryId) {
        return localDatabase.surgeries().getSurgeryById(surgeryId);
    }

    /**
     * Loads the surgery and attaches its pharmacy object when associatedPharmacyId is set; returns
     * null when no surgery has that id.
     */
    private GPSurgery getSurgeryInternally(String surgeryId) {
        GPSurgery item = getSurgeryOnly(surgeryId);
        if (item != null && item.associatedPharmacyId != null) {
            item.associatedPharmacy = getPharmacyOnly(item.associatedPharmacyId);
        }
        return item;
    }

    @Override
    public Single<GPSurgery> getSurgery(String surgeryId) {
        // Deferred until subscription; because RxJava 2 treats a null callable result as an error,
        // a missing surgery makes this Single fail instead of emitting.
        return Single.fromCallable(() -> getSurgeryInternally(surgeryId));
    }

    @Override
    public Single<Pharmacy> getPharmacy(String pharmacyId) {
        return localDatabase.pharmacies().getPharmacy(pharmacyId);
    }

    @Override
    public Flowable<List<Pharmacy>> getPharmacies() {
        return localDatabase.pharmacies().loadAll();
    }

    @Override
    public GPSurgery getGPSurgery(String surgeryId) {
        return getSurgeryInternally(surgeryId);
    }

    @Override
    public void suspendAdherences(Medicine medicine, PublishSubject<Integer> onDelete) {
        subscribe("", s -> {
            try {
                onDelete.onNext(localDatabase.adherences().delete(medicine.remedyId, medicine.suspendTimestamp.getMillis(), medicine.endDate.getMillis()));
            } catch (NullPointerException e) {
                // -1 signals that the suspend or end date was missing
                onDelete.onNext(-1);
            }
        });
    }

    private void insertOrUpdateNotesInternally(List<MedicineNote> notes) {
        localDatabase.notes().insertAll(notes);
    }

    @Override
    public void insertOrUpdateNote(MedicineNote note) {
        // Single-note insert queued on io.
        subscribe(note, this::insertOrUpdateNoteInternally);
    }

    private void insertOrUpdateNoteInternally(MedicineNote note) {
        localDatabase.notes().insert(note);
    }

    @Override
    public Flowable<List<MedicineNote>> loadMedicineNotes(String remedyId) {
        return localDatabase.notes().loadNotesByMedicine(remedyId);
    }

    @Override
    public void insertOrUpdateAppointments(List<Appointment> appointments) {
        subscribe(appointments, this::insertOrUpdateAppointmentsInternally);
    }

    /**
     * Syncs the table to the given list: it upserts every item, then deletes any stored
     * appointment that the list does not contain by equals. For example, if A, B and C are stored
     * and the list is A and D, then A and D are written and B and C are deleted, leaving A and D.
     * An empty list therefore removes every appointment.
     */
    private void insertOrUpdateAppointmentsInternally(List<Appointment> appointments) {
        localDatabase.appointments().insertAll(appointments);
        for (Appointment a : localDatabase.appointments().getAppointments()) {
            if (!appointments.contains(a)) {
                localDatabase.appointments().delete(a.appointmentId);
            }
        }
    }

    @Override
    public Flowable<List<Appointment>> flowAppointments(DateTime start, DateTime end) {
        return localDatabase.appointments().flowPeriodAppointments(start.getMillis(), end.getMillis());
    }

    @Override
    public Flowable<List<Appointment>> flowAppointments() {
        return localDatabase.appointments().flowAppointments();
    }

    @Override
    public void insertMedicineTypes(List<MedicineType> medicineTypes) {
        subscribe(medicineTypes, this::insertOrUpdateMedicineTypesInternally);
    }

    private void insertOrUpdateMedicineTypesInternally(List<MedicineType> medicineTypes) {
        localDatabase.medicineTypes().insertAll(medicineTypes);
    }

    @Override
    public LiveData<List<MedicineType>> loadMedicineTypes() {
        return localDatabase.medicineTypes().loadTypes();
    }

    @Override
    public Single<List<MedicineType>> loadSingleMedicineTypes() {
        return localDatabase.medicineTypes().singleLoadTypes();
    }

    @Override
    public Flowable<MedicineType> loadMedicineType(String name) {
        return localDatabase.medicineTypes().flowMedicineType(name);
    }

    @Override
    public void deleteAppointment(String appointmentId) {
        subscribe("", s-> localDatabase.appointments().delete(appointmentId));
    }

    @Override
    public MedicineType getMedicineType(String type) {
        return localDatabase.medicineTypes().getMedicineType(type);
    }

    @Override
    public void setDisclaimerClosedAt(String pharmacyId, long time) {
        preferencesManager.saveLong(pharmacyId, time);
    }

    @Override
    public long getDisclaimerClosedAt(String pharmacyId) {
        return preferencesManager.getLong(pharmacyId);
    }

    @Override
    public void deleteAdherences(Consumer<Integer> onDeleted) {
        subscribe("", s-> {
            if (onDeleted != null) {
                onDeleted.accept(localDatabase.adherences().deleteAll());
            }
        });
    }

    @Override
    public PreferencesManager getPreferencesManager() {
        return preferencesManager;
    }

    @Override
    public boolean canPlaceOrder() {
        return user != null && userPreferences != null && userPreferences.hasPharmacy() && userPreferences.hasSurgery();
    }

    @Override
    public boolean canPlaceOrderWithAddress() {
        return canPlaceOrder() && user.isValidAddressToOrder();
    }

    @Override
    public PatientAdherence getAdherence(String adherenceId) {
        return localDatabase.adherences().getAdherence(adherenceId);
    }

    @Override
    public Disposable saveDependent(Dependent dependent) {
        return subscribe(dependent, localDatabase.dependents()::insertOrUpdate);
    }

    @Override
    public Flowable<List<Dependent>> flowDependents(String id) {
        return localDatabase.dependents().flowDependents(id);
    }

    @Override
    public Flowable<List<Dependent>> validDependents(String id) {
        return localDatabase.dependents().flowValidDependents(id);
    }

    @Override
    public Flowable<List<Dependent>> validDependentsWithSurgeries(String id) {
        return validDependents(id).map(dependents -> {
            for (Dependent dependent : dependents) {
                dependent.surgery = getSurgeryInternally(dependent.surgeryId);
            }
            return dependents;
        });
    }

    @Override
    public Flowable<Dependent> flowDependent(String id) {
        return localDatabase.dependents().dependent(id);
    }

    @Override
    public Flowable<Dependent> flowDependentWithSurgery(String dependentId) {
        return localDatabase.dependents().dependent(dependentId).map(dependent -> {
            dependent.surgery = getSurgeryInternally(dependent.surgeryId);
            return dependent;
        });
    }

    @Override
    public Disposable saveDependents(List<Dependent> dependents) {
        return subscribe(dependents, localDatabase.dependents()::insertAll);
    }

    @Override
    public List<PatientAdherence> uniqueAdherences(List<PatientAdherence> adherences) {
        List<PatientAdherence> items = new ArrayList<>();
        for (PatientAdherence pa : adherences) {
            if (!items.contains(pa)) {
                items.add(pa);
            }
        }
        return items;
    }

    @Override
    public Single<Dependent> dependent(String id) {
        return Single.fromCallable(() -> {
            Dependent dependent = localDatabase.dependents().getDependent(id);
            if (dependent == null) {
                throw new EmptyResultSetException("Dependent not exist!!");
            }
            if (dependent.surgeryId != null) {
                dependent.surgery = localDatabase.surgeries().getSurgeryById(dependent.surgeryId);
            }
            return dependent;
        });
    }

    @Override
    public Dependent loadDependent(String id) {
        return localDatabase.dependents().getDependent(id);
    }

    @Override
    public void insertOrUpdateOrderNote(RepeatOrderNote data) {
        subscribe("", (i) -> localDatabase.orderNotes().insert(data));
    }

    @Override
    public void insertOrUpdateOrderNotes(List<RepeatOrderNote> notes) {
        subscribe("", (i) -> localDatabase.orderNotes().insertAll(notes));
    }

    @Override
    public Flowable<List<RepeatOrderNote>> flowOrderNotes(String id) {
        return localDatabase.orderNotes().flowSortedOrderNotes(id);
    }

    @Override
    public Single<Appointment> appointmentByService(String id) {
        return localDatabase.appointments().appointmentByService(id);
    }

    @Override
    public Single<Appointment> appointmentByService(String id, DateTime dateTime) {
        return localDatabase.appointments().appointmentByService(id, dateTime.getMillis(), "declined");
    }

    @Override
    public void insertOrUpdateAppointment(Appointment appointment) {
        subscribe(appointment, this::insertOrUpdateAppointmentInternally);
    }

    private void insertOrUpdateAppointmentInternally(Appointment appointment) {
        localDatabase.appointments().insert(appointment);
    }

    @Override
    public Single<List<Appointment>> loadAppointments() {
        return localDatabase.appointments().loadAppointments();
    }

    @Override
    public List<Appointment> getAppointments() {
        return localDatabase.appointments().getAppointments();
    }

    @Override
    public boolean hasAdherences() {
        return localDatabase.adherences().count() > 0;
    }

    @Override
    public int appointmentsCount() {
        return localDatabase.appointments().count();
    }

    @Override
    public List<Dependent> validDependants(String userId) {
        return localDatabase.dependents().getValidDependents(userId);
    }
}
