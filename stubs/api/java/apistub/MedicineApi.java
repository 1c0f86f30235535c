/*
 * Part of the API stand-in (see ApiServer): MedicineService. A patient's medicines (remedies) and
 * their schedules, suspend/activate/delete, notes, the doses (adherences) worked out from the
 * schedules with the actions taken on them, and the look-ups over the shipped catalogue: search,
 * form/strength filter, medicine types, barcodes, dispensing labels, GP records, questionnaires.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static apistub.AccountApi.own;
import static apistub.ApiServer.ApiException;
import static apistub.ApiServer.list;
import static apistub.ApiServer.object;
import static apistub.ApiServer.one;
import static apistub.Store.contains;
import static apistub.Store.merge;
import static apistub.Store.num;
import static apistub.Store.obj;
import static apistub.Store.objects;
import static apistub.Store.str;

/**
 * Registers the medicine routes on the given ApiServer, all reading and writing the shared Store
 * maps of remedies, adherences and medicine notes, with catalogue look-ups served from its seed
 * lists. Doses are never stored in advance: for each London calendar day in a requested range they
 * are worked out from a medicine's schedules, filtered by start date, end date and suspension, and
 * identified as the remedy id, a dash and the alarm's epoch second. An adherence is stored only
 * when a take, skip or delay arrives, and the alarm time is read back from the part of the id
 * after its last dash. From then on, that stored record replaces the computed dose. Every remedy
 * returned passes through view, which deep-copies it, drops the owner id, and adds taken, total
 * and progress counts from the stored adherences. Deleting a remedy also removes its stored
 * adherences and notes, and the GP route splits the patient's medicines from the GP's records by
 * comparing medicine names without regard to case.
 */
final class MedicineApi {

    private MedicineApi() {
    }

    static void register(ApiServer api) {
        Store s = api.store;

        api.route("GET", "users/{userId}/remedies", r -> {
            String userId = own(r);
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject m : s.remedies.values()) if (userId.equals(str(m, "user_id"))) result.add(view(s, m));
            return list(result);
        });
        api.route("POST", "users/{userId}/remedies", r -> {
            String userId = own(r);
            JsonObject body = r.body();
            if (str(body, "medicine_name") == null || str(body, "medicine_name").isBlank()) throw ApiServer.badRequest("A medicine name is required");
            String dependentId = str(body, "dependent_id");
            if (dependentId != null && !s.isOwnPatient(userId, dependentId)) throw ApiServer.notFound("Dependent");
            checkReminders(body);
            JsonObject m = merge(new JsonObject(), body, "remedy_id", "adherences", "user_id");
            m.addProperty("remedy_id", s.id("m"));
            m.addProperty("user_id", userId);
            m.addProperty("patient_id", dependentId != null ? dependentId : userId);
            m.addProperty("date_created", Store.now());
            m.addProperty("date_modified", Store.now());
            if (!m.has("start_date")) m.addProperty("start_date", Store.now());
            if (!m.has("allow_edit")) m.addProperty("allow_edit", true);
            if (!m.has("can_request")) m.addProperty("can_request", true);
            if (!m.has("source")) m.addProperty("source", "patient");
            JsonObject catalogue = catalogueEntry(s, str(body, "medicine_id"));
            if (catalogue != null) {
                JsonObject main = new JsonObject();
                main.addProperty("medicine_id", str(catalogue, "medicine_id"));
                main.addProperty("name", str(catalogue, "medicine_name"));
                main.addProperty("medicine_type", str(catalogue, "medicine_type"));
                main.add("controlled", catalogue.get("controlled"));
                m.add("medicine", main);
                if (!m.has("price")) m.add("price", catalogue.get("price"));
            }
            s.remedies.put(str(m, "remedy_id"), m);
            return one(view(s, m));
        });
        api.route("PUT", "users/{userId}/remedies/{remedyId}", r -> {
            JsonObject m = remedy(s, r);
            JsonObject body = r.body();
            if (body.has("schedule") || body.has("contraception_schedule")) checkReminders(body);
            merge(m, body, "remedy_id", "patient_id", "user_id", "adherences", "dependent_id");
            m.addProperty("date_modified", Store.now());
            return object(view(s, m));
        });
        api.route("PUT", "users/{userId}/remedies/{remedyId}/activate", r -> {
            JsonObject m = remedy(s, r);
            m.remove("suspend_timestamp");
            Long end = num(m, "end_date");
            if (end != null && end < Store.now()) m.remove("end_date");
            m.addProperty("date_modified", Store.now());
            return one(view(s, m));
        });
        api.route("PUT", "users/{userId}/remedies/{remedyId}/suspend", r -> {
            JsonObject m = remedy(s, r);
            Long from = num(r.body(), "from");
            m.addProperty("suspend_timestamp", from == null ? Store.now() : from);
            m.addProperty("date_modified", Store.now());
            return one(view(s, m));
        });
        api.route("DELETE", "users/{userId}/remedies/{remedyId}", r -> {
            JsonObject m = remedy(s, r);
            s.remedies.remove(str(m, "remedy_id"));
            s.adherences.values().removeIf(a -> str(m, "remedy_id").equals(str(a, "remedy_id")));
            s.medicineNotes.values().removeIf(n -> str(m, "remedy_id").equals(str(n, "remedy_id")));
            return new JsonObject();
        });
        api.route("GET", "users/{userId}/remedies/{remedyId}/notes", r -> {
            JsonObject m = remedy(s, r);
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject n : s.medicineNotes.values()) if (str(m, "remedy_id").equals(str(n, "remedy_id"))) result.add(n);
            return list(result);
        });
        api.route("POST", "users/{userId}/notes", r -> {
            String userId = own(r);
            JsonObject body = r.body();
            JsonObject m = s.remedies.get(String.valueOf(str(body, "remedy_id")));
            if (m == null || !userId.equals(str(m, "user_id"))) throw ApiServer.notFound("Medicine");
            if (str(body, "note") == null || str(body, "note").isBlank()) throw ApiServer.badRequest("A note is required");
            JsonObject n = merge(new JsonObject(), body, "note_id");
            n.addProperty("note_id", s.id("n"));
            n.addProperty("patient_id", str(m, "patient_id"));
            n.addProperty("date_created", Store.now());
            n.addProperty("date_modified", Store.now());
            s.medicineNotes.put(str(n, "note_id"), n);
            if (str(n, "adherence_id") != null && s.adherences.containsKey(str(n, "adherence_id"))) {
                s.adherences.get(str(n, "adherence_id")).addProperty("note", str(n, "note"));
            }
            return one(n);
        });
        api.route("PUT", "users/{userId}/notes/{noteId}", r -> {
            String userId = own(r);
            JsonObject n = s.medicineNotes.get(r.path("noteId"));
            JsonObject m = n == null ? null : s.remedies.get(str(n, "remedy_id"));
            if (m == null || !userId.equals(str(m, "user_id"))) throw ApiServer.notFound("Note");
            if (str(r.body(), "note") != null) n.addProperty("note", str(r.body(), "note"));
            n.addProperty("date_modified", Store.now());
            return one(n);
        });
        api.route("GET", "users/{userId}/adherences", r -> {
            String userId = own(r);
            Long start = r.queryLong("start"), end = r.queryLong("end");
            if (start == null || end == null || end < start) throw ApiServer.badRequest("start and end (epoch seconds) are required");
            if (end - start > 400L * 86400) throw ApiServer.badRequest("The range is too long");
            boolean dependents = "true".equals(r.query("include_dependents"));
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject m : s.remedies.values()) {
                if (!userId.equals(str(m, "user_id"))) continue;
                if (!dependents && !userId.equals(str(m, "patient_id"))) continue;
                result.addAll(doses(s, m, start, end));
            }
            result.sort(Comparator.comparingLong(a -> num(a, "alarm_time")));
            return list(result);
        });
        api.route("PUT", "users/{userId}/remedies/{remedyId}/adherences/{adherenceId}", r -> {
            JsonObject m = remedy(s, r);
            JsonObject body = r.body();
            String action = str(body, "action");
            if (!Set.of("take", "skip", "delay").contains(String.valueOf(action))) throw ApiServer.badRequest("The action must be take, skip or delay");
            String id = r.path("adherenceId");
            JsonObject a = s.adherences.get(id);
            if (a == null) {
                // the dose's own time is in its id; a delay's body carries the new time
                Long alarm = alarmOf(id);
                if (alarm == null) alarm = num(body, "alarm_time");
                if (alarm == null || !isDose(m, alarm)) throw ApiServer.notFound("Dose");
                a = dose(m, alarm);
                s.adherences.put(id, a);
            }
            a.addProperty("action", action);
            if ("delay".equals(action) && num(body, "alarm_time") != null) a.addProperty("alarm_time", num(body, "alarm_time"));
            a.addProperty("action_time", num(body, "action_time") == null ? Store.now() : num(body, "action_time"));
            if (str(body, "note") != null) a.addProperty("note", str(body, "note"));
            a.addProperty("date_modified", Store.now());
            return one(a);
        });
        api.route("GET", "users/{userId}/gpsoc/medicines", r -> {
            String userId = own(r);
            String dependentId = r.query("dependent_id");
            String patientId = dependentId != null ? dependentId : userId;
            if (!s.isOwnPatient(userId, patientId)) throw ApiServer.notFound("Dependent");
            JsonObject patient = dependentId != null ? s.dependents(userId).get(dependentId) : s.user(userId);
            if (str(patient, "gpsoc_id") == null) throw new ApiException(400, "400", "Link to your GP first");
            JsonArray gp = new JsonArray();
            for (JsonObject record : s.seedList("gp_records")) {
                if (String.valueOf(str(patient, "nhs_number")).replace(" ", "").equals(str(record, "nhs_number"))) {
                    for (JsonObject med : objects(record, "medicines")) gp.add(med);
                }
            }
            JsonArray own = new JsonArray(), matched = new JsonArray();
            Set<String> gpNames = new HashSet<>();
            for (JsonElement e : gp) gpNames.add(String.valueOf(str(e.getAsJsonObject(), "medicine_name")).toLowerCase());
            for (JsonObject m : s.remedies.values()) {
                if (!userId.equals(str(m, "user_id")) || !patientId.equals(str(m, "patient_id"))) continue;
                if (gpNames.contains(String.valueOf(str(m, "medicine_name")).toLowerCase())) matched.add(view(s, m));
                else own.add(view(s, m));
            }
            // a GP medicine that one of the patient's own already matches is no longer to be matched
            Set<String> matchedNames = new HashSet<>();
            for (JsonElement e : matched) matchedNames.add(String.valueOf(str(e.getAsJsonObject(), "medicine_name")).toLowerCase());
            JsonArray unmatched = new JsonArray();
            for (JsonElement e : gp) if (!matchedNames.contains(String.valueOf(str(e.getAsJsonObject(), "medicine_name")).toLowerCase())) unmatched.add(e);
            JsonObject result = new JsonObject();
            result.add("matchedMedicines", matched);
            result.add("gpsocMedicines", unmatched);
            result.add("healtheraMedicines", own);
            return object(result);
        });
        api.open("GET", "remedies/search", r -> {
            List<JsonObject> result = new ArrayList<>();
            Set<String> names = new HashSet<>();
            for (JsonObject c : s.seedList("medicines")) {
                String name = str(c, "medicine_name");
                if (!contains(name, r.query("term")) && !contains(str(c, "generic_name"), r.query("term"))) continue;
                if (names.add(name)) result.add(filter(s, name, null, null));
            }
            return list(result);
        });
        api.open("GET", "medicines/search", r -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject c : s.seedList("medicines")) {
                if (contains(str(c, "medicine_name"), r.query("term")) || contains(str(c, "generic_name"), r.query("term"))) names.add(str(c, "medicine_name"));
            }
            JsonArray result = new JsonArray();
            names.forEach(result::add);
            JsonObject body = new JsonObject();
            body.add("data", result);
            return body;
        });
        api.open("GET", "medicines/filter", r -> {
            if (r.query("name") == null) throw ApiServer.badRequest("A medicine name is required");
            JsonObject found = filter(s, r.query("name"), r.query("form"), r.query("strength"));
            if (found == null) throw ApiServer.notFound("Medicine");
            return object(found);
        });
        api.open("GET", "medicines/types", r -> list(s.seedList("medicine_types")));
        api.open("GET", "medicines/barcode/{barcode}", r -> {
            for (JsonObject c : s.seedList("medicines")) {
                if (r.path("barcode").equals(str(c, "barcode"))) return object(asMedicine(c));
            }
            throw new ApiException(404, "4045", "No medicine has this barcode");
        });
        api.open("GET", "medicines/dispense/barcode/{barcode}", r -> {
            for (JsonObject d : s.seedList("dispense_labels")) {
                if (r.path("barcode").equals(str(d, "printed_code"))) return object(d);
            }
            throw new ApiException(404, "4045", "No dispensed medicine has this barcode");
        });
        api.open("GET", "questionnaires/{questionnaireId}", r -> {
            for (JsonObject q : s.seedList("questionnaires")) if (r.path("questionnaireId").equals(str(q, "_id"))) return object(q);
            throw ApiServer.notFound("Questionnaire");
        });
    }

    // ---- medicines ----

    private static JsonObject remedy(Store s, ApiServer.Request r) {
        String userId = own(r);
        JsonObject m = s.remedies.get(r.path("remedyId"));
        if (m == null || !userId.equals(str(m, "user_id"))) throw ApiServer.notFound("Medicine");
        return m;
    }

    /** The medicine as sent, with its counts of doses so far. */
    private static JsonObject view(Store s, JsonObject m) {
        JsonObject view = m.deepCopy();
        view.remove("user_id");
        long taken = 0, total = 0;
        for (JsonObject a : s.adherences.values()) {
            if (!str(m, "remedy_id").equals(str(a, "remedy_id"))) continue;
            total++;
            if ("take".equals(str(a, "action"))) taken++;
        }
        view.addProperty("past_adherences", taken);
        view.addProperty("total_adherences", total);
        view.addProperty("progress", total == 0 ? 0f : (float) taken / total);
        return view;
    }

    /** Two reminders of one medicine at the same day and time answer 5009. */
    private static void checkReminders(JsonObject medicine) {
        Set<String> seen = new HashSet<>();
        for (JsonObject x : objects(medicine, "schedule")) {
            String key = str(x, "day_offset") + "/" + str(x, "day_iterator") + "/" + str(x, "alarm_window");
            if (!seen.add(key)) throw new ApiException(400, "5009", "There is already a reminder at this time");
        }
    }

    /** The doses of a medicine between start and end, each with the action taken on it if any. */
    private static List<JsonObject> doses(Store s, JsonObject m, long start, long end) {
        List<JsonObject> result = new ArrayList<>();
        LocalDate day = Instant.ofEpochSecond(start).atZone(PharmacyApi.LONDON).toLocalDate();
        LocalDate last = Instant.ofEpochSecond(end).atZone(PharmacyApi.LONDON).toLocalDate();
        for (; !day.isAfter(last); day = day.plusDays(1)) {
            for (JsonObject x : schedules(m)) {
                if (!onDay(m, x, day)) continue;
                Long window = num(x, "alarm_window");
                long alarm = day.atStartOfDay(PharmacyApi.LONDON).toEpochSecond() + (window == null ? 0 : window);
                if (alarm < start || alarm > end || !active(m, alarm)) continue;
                JsonObject stored = s.adherences.get(adherenceId(m, alarm));
                JsonObject a = stored != null ? stored : dose(m, alarm);
                a.addProperty("dose_quantity", x.has("dose_max") ? x.get("dose_max").getAsFloat() : 1f);
                result.add(a);
            }
        }
        return result;
    }

    private static List<JsonObject> schedules(JsonObject m) {
        List<JsonObject> list = objects(m, "schedule");
        JsonObject contraception = obj(m, "contraception_schedule");
        if (contraception != null) list.add(contraception);
        return list;
    }

    private static boolean onDay(JsonObject m, JsonObject x, LocalDate day) {
        Long cycleOn = num(x, "cycle_on"), cycleOff = num(x, "cycle_off");
        Long from = num(x, "cycle_start_date") != null ? num(x, "cycle_start_date") : num(m, "start_date");
        LocalDate first = Instant.ofEpochSecond(from == null ? 0 : from).atZone(PharmacyApi.LONDON).toLocalDate();
        long days = ChronoUnit.DAYS.between(first, day);
        if (days < 0) return false;
        if (cycleOn != null && cycleOff != null) return days % (cycleOn + cycleOff) < cycleOn;
        Long iterator = num(x, "day_iterator"), offset = num(x, "day_offset");
        if (iterator == null || iterator <= 1) return true;
        if (iterator == 7 && offset != null && offset >= 1) return day.getDayOfWeek().getValue() == offset;
        return days % iterator == 0;
    }

    private static boolean active(JsonObject m, long time) {
        Long start = num(m, "start_date"), end = num(m, "end_date"), suspended = num(m, "suspend_timestamp");
        LocalDate startDay = start == null ? null : Instant.ofEpochSecond(start).atZone(PharmacyApi.LONDON).toLocalDate();
        if (startDay != null && time < startDay.atStartOfDay(PharmacyApi.LONDON).toEpochSecond()) return false;
        if (end != null && time > end) return false;
        return suspended == null || time < suspended;
    }

    private static boolean isDose(JsonObject m, long alarm) {
        LocalDate day = Instant.ofEpochSecond(alarm).atZone(PharmacyApi.LONDON).toLocalDate();
        long seconds = alarm - day.atStartOfDay(PharmacyApi.LONDON).toEpochSecond();
        for (JsonObject x : schedules(m)) {
            Long window = num(x, "alarm_window");
            if ((window == null ? 0 : window) == seconds && onDay(m, x, day) && active(m, alarm)) return true;
        }
        return false;
    }

    private static String adherenceId(JsonObject m, long alarm) {
        return str(m, "remedy_id") + "-" + alarm;
    }

    private static Long alarmOf(String adherenceId) {
        int dash = adherenceId.lastIndexOf('-');
        try {
            return dash < 0 ? null : Long.parseLong(adherenceId.substring(dash + 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject dose(JsonObject m, long alarm) {
        JsonObject a = new JsonObject();
        a.addProperty("adherence_id", adherenceId(m, alarm));
        a.addProperty("remedy_id", str(m, "remedy_id"));
        a.addProperty("patient_id", str(m, "patient_id"));
        if (str(m, "dependent_id") != null) a.addProperty("dependent_id", str(m, "dependent_id"));
        a.addProperty("action", alarm > Store.now() ? "scheduled" : "unanswered");
        a.addProperty("alarm_time", alarm);
        a.addProperty("dose_discrete", str(m, "dose_discrete"));
        a.addProperty("date_modified", Store.now());
        return a;
    }

    // ---- catalogue ----

    private static JsonObject catalogueEntry(Store s, String medicineId) {
        if (medicineId == null) return null;
        for (JsonObject c : s.seedList("medicines")) if (medicineId.equals(str(c, "medicine_id"))) return c;
        return null;
    }

    static JsonObject asMedicine(JsonObject c) {
        JsonObject m = new JsonObject();
        m.addProperty("medicine_id", str(c, "medicine_id"));
        m.addProperty("medicine_name", str(c, "medicine_name"));
        m.addProperty("generic_name", str(c, "generic_name"));
        m.addProperty("medicine_type", str(c, "medicine_type"));
        m.addProperty("barcode", str(c, "barcode"));
        m.add("controlled", c.get("controlled"));
        m.add("price", c.get("price"));
        JsonArray form = new JsonArray();
        form.add(str(c, "form"));
        m.add("form", form);
        JsonArray strength = new JsonArray();
        strength.add(str(c, "strength"));
        m.add("strength", strength);
        JsonObject main = new JsonObject();
        main.addProperty("medicine_id", str(c, "medicine_id"));
        main.addProperty("name", str(c, "medicine_name"));
        main.addProperty("medicine_type", str(c, "medicine_type"));
        main.add("controlled", c.get("controlled"));
        m.add("medicine", main);
        return m;
    }

    /**
     * A catalogue medicine narrowed by form and strength: the forms and strengths still open, and,
     * once one entry is left, its id and type.
     */
    private static JsonObject filter(Store s, String name, String form, String strength) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject c : s.seedList("medicines")) {
            if (!name.equalsIgnoreCase(str(c, "medicine_name"))) continue;
            if (form != null && !form.isEmpty() && !form.equalsIgnoreCase(str(c, "form"))) continue;
            if (strength != null && !strength.isEmpty() && !strength.equalsIgnoreCase(str(c, "strength"))) continue;
            matches.add(c);
        }
        if (matches.isEmpty()) return null;
        if (matches.size() == 1) return asMedicine(matches.get(0));
        Set<String> forms = new LinkedHashSet<>(), strengths = new LinkedHashSet<>();
        for (JsonObject c : matches) {
            forms.add(str(c, "form"));
            strengths.add(str(c, "strength"));
        }
        JsonObject m = new JsonObject();
        m.addProperty("medicine_name", str(matches.get(0), "medicine_name"));
        m.addProperty("generic_name", str(matches.get(0), "generic_name"));
        m.addProperty("medicine_type", str(matches.get(0), "medicine_type"));
        JsonArray f = new JsonArray();
        forms.forEach(f::add);
        m.add("form", f);
        JsonArray st = new JsonArray();
        strengths.forEach(st::add);
        m.add("strength", st);
        return m;
    }
}
