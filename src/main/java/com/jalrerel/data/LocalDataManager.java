/*
 * Fills the BaseDataManager contract with table wrappers over the Room DAOs and with a few answers
 * kept in the preferences. Chat badge counts are stored per chat id. A comma-joined id list under
 * CHAT_BADGE_IDS lets getChatUnreadCount add them all up. enableCertificate compares this build's
 * version code with a number stored as a feature flag.
 */
package com.jalrerel.data;

import android.content.Context;
import android.text.TextUtils;

import com.jalrerel.BuildConfig;
import com.jalrerel.base.data.BaseDataManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.data.api.model.User;
import com.jalrerel.data.api.model.response.Dependent;
import com.jalrerel.data.feature.FeatureFlags;
import com.jalrerel.data.feature.FeatureManager;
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
import com.jalrerel.ui.screens.base.OnActionListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's DataManager: BaseDataManager over the Room database, with the tables, the chat badge
 * counts and the certificate switch.
 */
public class LocalDataManager extends BaseDataManager {

    private static final String CHAT_BADGE_IDS = "ChatBadgeIds";

    private final LocalDatabase localDatabase;

    public LocalDataManager(Context context, LocalDatabase localDatabase, PreferencesManager preferencesManager,
                            FeatureManager featureManager) {
        super(context, localDatabase, preferencesManager);
        this.localDatabase = localDatabase;
    }

    /**
     * Each table accessor wraps a fresh object on every call. PreferencesTable and MedicinesTable
     * take the whole database; the others take one DAO.
     */
    @Override
    public UsersTable users() {
        return new UsersTable(localDatabase.users());
    }

    @Override
    public SchedulesTable schedules() {
        return new SchedulesTable(localDatabase.schedules());
    }

    @Override
    public ServicesTable pharmacyServices() {
        return new ServicesTable(localDatabase.pharmacyServices());
    }

    @Override
    public PreferencesTable preferences() {
        return new PreferencesTable(localDatabase);
    }

    @Override
    public BannersTable banners() {
        return new BannersTable(localDatabase.banners());
    }

    @Override
    public RelationsTable relations() {
        return new RelationsTable(localDatabase.relations());
    }

    @Override
    public MedicinesTable medicines() {
        return new MedicinesTable(localDatabase);
    }

    @Override
    public OrdersRepeatsTable ordersRepeats() {
        return new OrdersRepeatsTable(localDatabase.ordersRepeats());
    }

    @Override
    public AlarmsTable alarms() {
        return new AlarmsTable(localDatabase.alarms());
    }

    @Override
    public ExemptionsTable exemptions() {
        return new ExemptionsTable(localDatabase.exemptions());
    }

    /**
     * With no dependent this asks about the user.
     */
    @Override
    public boolean isLinked(Dependent dependent) {
        // A given dependent answers alone. The user is consulted only when dependent is null, and
        // a missing user gives false.
        if (dependent != null) return dependent.isGPSOCLinked();
        User user = getUser();
        return user != null && user.isGPSOCLinked();
    }

    /**
     * Pinning is on for builds at or above the certificate build number feature flag.
     */
    @Override
    public boolean enableCertificate() {
        try {
            // With the flag "120", version code 125 gives true and 110 gives false. A missing flag
            // gives false, and an unparsable one such as "abc" ends in the catch with false.
            String buildNumber = getPreferencesManager().getString(FeatureFlags.APP_CERTIFICATE_BUILD_NUMBER.getValue());
            return buildNumber != null && BuildConfig.VERSION_CODE >= Integer.parseInt(buildNumber);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getChatUnreadCount(String chatId) {
        // A null chat id gives 0 without reading the preferences.
        return chatId == null ? 0 : getPreferencesManager().getMessageCountFromPharmacy(chatId);
    }

    /**
     * The sum of every chat's badge count.
     */
    @Override
    public void getChatUnreadCount(OnActionListener<Integer> listener) {
        // Only ids saved through saveChatBadgeCount are summed, and the listener is called
        // synchronously on the calling thread.
        int count = 0;
        for (String id : chatBadgeIds()) {
            count += getChatUnreadCount(id);
        }
        listener.onAction(count);
    }

    @Override
    public void saveChatBadgeCount(String dependentId, int value) {
        // A null id saves nothing, neither the count nor the id.
        if (dependentId == null) return;
        getPreferencesManager().saveMessageCountFromPharmacy(dependentId, value);
        // The id stays listed even when its count is saved as 0. The set keeps ids unique, so
        // saving the same id twice lists it once.
        Set<String> ids = chatBadgeIds();
        ids.add(dependentId);
        getPreferencesManager().save(CHAT_BADGE_IDS, TextUtils.join(",", ids));
    }

    private Set<String> chatBadgeIds() {
        // LinkedHashSet keeps first-saved order, so the joined string is stable; a stored "a,,b"
        // reads back as {a, b}.
        Set<String> ids = new LinkedHashSet<>();
        String stored = getPreferencesManager().getString(CHAT_BADGE_IDS);
        if (stored != null) {
            for (String id : stored.split(",")) {
                if (!id.isEmpty()) ids.add(id);
            }
        }
        return ids;
    }
}
