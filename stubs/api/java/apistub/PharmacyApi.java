/*
 * Part of the API stand-in (see ApiServer): PharmacyService, SurgeryService and ShopService.
 * Search by text and by location over the shipped pharmacies and surgeries, pharmacy services,
 * availabilities, appointments, chat messages, banners, shop categories and products.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static apistub.AccountApi.own;
import static apistub.ApiServer.ApiException;
import static apistub.ApiServer.list;
import static apistub.ApiServer.object;
import static apistub.ApiServer.one;
import static apistub.ApiServer.page;
import static apistub.Store.bool;
import static apistub.Store.contains;
import static apistub.Store.dbl;
import static apistub.Store.num;
import static apistub.Store.str;

final class PharmacyApi {

    private PharmacyApi() {
    }

    static final ZoneId LONDON = ZoneId.of("Europe/London");

    static void register(ApiServer api) {
        Store s = api.store;

        // ---- PharmacyService ----
        api.open("POST", "pharmacies/search", r -> {
            JsonObject q = r.body();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : s.pharmacies.values()) {
                if (q.has("commissionable") && bool(q, "commissionable") && !bool(p, "commissionable")) continue;
                JsonObject view = s.pharmacyView(p);
                if (!near(s, q, view, "coord_lat", "coord_long", "pharmacy_name", "address", "postcode")) continue;
                if (view.has("distance_value")) {
                    // searched around a place: a delivering pharmacy says whether that place is within its delivery radius
                    // (DeliveryPartner names the flag only by its field)
                    double miles = dbl(view, "distance_value", 0) / ("km".equals(str(q, "unit")) ? 1.609344 : 1);
                    JsonObject partner = new JsonObject();
                    partner.addProperty("enabled", bool(p, "repeat_delivery"));
                    partner.addProperty("deliversToUser", bool(p, "repeat_delivery") && miles <= dbl(Store.obj(p, "delivery_criteria"), "radius", 0));
                    view.add("delivery_partner", partner);
                }
                found.add(view);
            }
            found.sort(byDistance());
            return list(found);
        });
        api.open("GET", "pharmacies/{pharmacyId}", r -> one(s.pharmacyView(s.pharmacy(r.path("pharmacyId")))));
        api.route("GET", "patients/{patientId}/pharmacies", r -> {
            String userId = own(r, "patientId");
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject p : s.pharmacies.values()) {
                List<JsonObject> thread = s.messages.get(str(p, "_id") + "/" + userId);
                boolean preferred = str(p, "_id").equals(str(s.user(userId), "preferred_pharmacy"));
                if ((thread == null || thread.isEmpty()) && !preferred) continue;
                JsonObject view = s.pharmacyView(p);
                view.addProperty("pharmacy_id", str(p, "_id"));
                view.addProperty("patient_id", userId);
                view.addProperty("patient_forename", str(s.user(userId), "forename"));
                view.addProperty("patient_surname", str(s.user(userId), "surname"));
                if (thread != null && !thread.isEmpty()) {
                    JsonObject last = thread.get(thread.size() - 1);
                    view.addProperty("last_message", str(last, "message_body"));
                    view.addProperty("last_message_timestamp", num(last, "message_date"));
                    view.addProperty("last_message_timeuuid", str(last, "message_id"));
                    view.addProperty("unread", !"patient".equals(str(last, "message_author")) && !bool(last, "read"));
                } else {
                    view.addProperty("unread", false);
                }
                result.add(view);
            }
            return list(result);
        });
        api.open("GET", "chains/{chainId}/banners", r -> {
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject b : s.seedList("banners")) if (r.path("chainId").equals(str(b, "chainID"))) result.add(b);
            return list(result);
        });
        api.open("GET", "pharmacies/{pharmacyId}/otc/banners", r -> {
            JsonObject p = s.pharmacy(r.path("pharmacyId"));
            String chain = str(Store.obj(p, "chain"), "_id");
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject b : s.seedList("otc_banners")) if (String.valueOf(chain).equals(str(b, "chainID"))) result.add(b);
            return list(result);
        });
        api.open("GET", "pharmacies/{pharmacyId}/services", r -> {
            s.pharmacy(r.path("pharmacyId"));
            return list(s.pharmacyServices(r.path("pharmacyId")));
        });
        api.open("GET", "pharmacies/{pharmacyId}/services/{serviceId}", r -> one(service(s, r.path("pharmacyId"), r.path("serviceId"))));
        api.open("GET", "services/category", r -> list(s.seedList("service_categories")));
        api.route("GET", "pharmacies/{pharmacyId}/services/{serviceId}/availability", r -> {
            JsonObject service = service(s, r.path("pharmacyId"), r.path("serviceId"));
            Long start = r.queryLong("start");
            return list(availability(s, s.pharmacy(r.path("pharmacyId")), service, start == null ? Store.now() : start));
        });
        api.route("POST", "pharmacies/{pharmacyId}/patients/{patientId}/services/{serviceId}/appointments", r -> {
            JsonObject pharmacy = s.pharmacy(r.path("pharmacyId"));
            JsonObject service = service(s, r.path("pharmacyId"), r.path("serviceId"));
            String patientId = patient(s, r);
            JsonObject body = r.body();
            Long time = num(body, "appointment_time");
            if (time == null) throw ApiServer.badRequest("An appointment time is required");
            checkSlotFree(s, pharmacy, service, time, null);
            JsonObject a = new JsonObject();
            a.addProperty("appointment_id", s.id("a"));
            a.addProperty("patient_id", patientId);
            String dependentId = str(body, "dependent_id");
            JsonObject who = dependentId != null ? s.dependents(patientId).get(dependentId) : s.user(patientId);
            if (who == null) throw ApiServer.notFound("Dependent");
            if (dependentId != null) a.addProperty("dependent_id", dependentId);
            a.addProperty("patient_forename", str(who, "forename"));
            a.addProperty("patient_surname", str(who, "surname"));
            a.addProperty("pharmacy_id", str(pharmacy, "_id"));
            a.addProperty("pharmacy_name", str(pharmacy, "pharmacy_name"));
            a.addProperty("service_id", str(service, "service_id"));
            a.addProperty("service_name", str(service, "service_name"));
            a.addProperty("status", "booked");
            setTime(a, time);
            s.appointments.put(str(a, "appointment_id"), a);
            return one(a);
        });
        api.route("PUT", "pharmacies/{pharmacyId}/patients/{patientId}/appointments/{appointmentId}", r -> {
            JsonObject a = appointment(s, r);
            JsonObject body = r.body();
            Long time = num(body, "appointment_time");
            if (time != null && time != (long) num(a, "appointment_time")) {
                checkSlotFree(s, s.pharmacy(str(a, "pharmacy_id")), service(s, str(a, "pharmacy_id"), str(a, "service_id")), time, str(a, "appointment_id"));
                setTime(a, time);
            }
            if (str(body, "status") != null) a.addProperty("status", str(body, "status"));
            return one(a);
        });
        api.route("GET", "patients/{patientId}/appointments", r -> {
            String userId = own(r, "patientId");
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject a : s.appointments.values()) if (userId.equals(str(a, "patient_id"))) result.add(a);
            result.sort(Comparator.comparingLong(a -> num(a, "appointment_time")));
            return list(result);
        });
        api.route("DELETE", "pharmacies/{pharmacyId}/patients/{patientId}/appointments/{appointmentId}", r -> {
            JsonObject a = appointment(s, r);
            a.addProperty("status", "cancelled");
            return one(a);
        });
        api.route("POST", "pharmacies/{pharmacyId}/patients/{patientId}/messages", r -> {
            JsonObject pharmacy = s.pharmacy(r.path("pharmacyId"));
            if (!bool(pharmacy, "allow_messaging")) throw new ApiException(403, "403", "This pharmacy does not take messages");
            String patientId = patient(s, r);
            String text = str(r.body(), "message_body");
            if (text == null || text.isBlank()) throw ApiServer.badRequest("A message is required");
            JsonObject m = new JsonObject();
            m.addProperty("message_id", s.id("m"));
            m.addProperty("patient_id", patientId);
            m.addProperty("pharmacy_id", str(pharmacy, "_id"));
            m.addProperty("message_author", "patient");
            m.addProperty("message_body", text);
            m.addProperty("message_date", Math.max(Store.now(), lastMessageTime(s, r) + 1));
            s.messages.computeIfAbsent(str(pharmacy, "_id") + "/" + patientId, k -> new ArrayList<>()).add(m);
            return one(m);
        });
        // the pharmacy's side: it changes its own settings (a null field is dropped)
        api.open("PUT", "pharmacist/pharmacies/{pharmacyId}", r -> {
            JsonObject pharmacy = s.pharmacy(r.path("pharmacyId"));
            for (var e : r.body().entrySet()) {
                if (e.getValue().isJsonNull()) pharmacy.remove(e.getKey());
                else pharmacy.add(e.getKey(), e.getValue().deepCopy());
            }
            return one(s.pharmacyView(pharmacy));
        });
        // the pharmacy's side of the chat: a pharmacist's reply
        api.open("POST", "pharmacist/pharmacies/{pharmacyId}/patients/{patientId}/messages", r -> {
            JsonObject pharmacy = s.pharmacy(r.path("pharmacyId"));
            String patientId = r.path("patientId");
            List<JsonObject> thread = s.messages.get(str(pharmacy, "_id") + "/" + patientId);
            if (thread == null) throw ApiServer.notFound("Conversation");
            String text = str(r.body(), "message_body");
            if (text == null || text.isBlank()) throw ApiServer.badRequest("A message is required");
            JsonObject m = new JsonObject();
            m.addProperty("message_id", s.id("m"));
            m.addProperty("patient_id", patientId);
            m.addProperty("pharmacy_id", str(pharmacy, "_id"));
            m.addProperty("message_author", "pharmacy");
            m.addProperty("message_body", text);
            m.addProperty("message_date", Math.max(Store.now(), num(thread.get(thread.size() - 1), "message_date") + 1));
            thread.add(m);
            return one(m);
        });
        api.route("GET", "pharmacies/{pharmacyId}/patients/{patientId}/messages", r -> {
            s.pharmacy(r.path("pharmacyId"));
            String patientId = patient(s, r);
            List<JsonObject> thread = s.messages.getOrDefault(r.path("pharmacyId") + "/" + patientId, List.of());
            Long cursor = r.queryLong("cursor_timestamp");
            Long limit = r.queryLong("limit");
            List<JsonObject> result = new ArrayList<>();
            for (int i = thread.size() - 1; i >= 0 && (limit == null || result.size() < limit); i--) {
                JsonObject m = thread.get(i);
                if (cursor != null && num(m, "message_date") >= cursor) continue;
                m.addProperty("read", true);
                result.add(m);
            }
            return list(result);
        });
        api.route("GET", "pharmacies/{pharmacyId}/patients/{patientId}/nomination", r -> {
            JsonObject pharmacy = s.pharmacy(r.path("pharmacyId"));
            String patientId = patient(s, r);
            JsonObject user = s.user(patientId);
            Multipart.Part form = new Multipart.Part();
            form.fileName = "nomination.txt";
            form.contentType = "text/plain; charset=utf-8";
            form.data = ("Nomination form\n\nPatient: " + str(user, "forename") + " " + str(user, "surname")
                    + "\nNHS number: " + str(user, "nhs_number") + "\nNominated pharmacy: " + str(pharmacy, "pharmacy_name")
                    + ", " + str(pharmacy, "address") + "\n").getBytes(StandardCharsets.UTF_8);
            JsonObject result = new JsonObject();
            result.addProperty("nominated_pdf_url", s.keepFile(form));
            return one(result);
        });
        api.open("GET", "services/{id}", r -> {
            for (JsonObject m : s.seedList("master_services")) {
                if (r.path("id").equals(str(m, "service_catalog_id"))) return object(masterService(s, r, m));
            }
            throw ApiServer.notFound("Service");
        });
        api.open("GET", "services", r -> {
            String category = r.query("category");
            String pharmacyId = r.query("pharmacy_id");
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject m : s.seedList("master_services")) {
                if (category != null && !category.isEmpty() && !category.equals(str(m, "category"))) continue;
                if (pharmacyId != null && offeredBy(s, pharmacyId, str(m, "service_catalog_id")) == null) continue;
                if (r.query("postcode") != null && nearestOffering(s, str(m, "service_catalog_id"), r.query("postcode")).isEmpty()) continue;
                result.add(masterService(s, r, m));
            }
            Long page = r.queryLong("page"), limit = r.queryLong("limit");
            return page(result, page == null ? 1 : page.intValue(), limit == null ? 20 : limit.intValue());
        });
        api.open("GET", "services/{id}/pharmacies", r -> {
            JsonObject location = new JsonObject();
            if (r.query("postcode") != null) location.addProperty("postcode", r.query("postcode"));
            if (r.query("latitude") != null) location.addProperty("latitude", r.query("latitude"));
            if (r.query("longitude") != null) location.addProperty("longitude", r.query("longitude"));
            String preferred = r.userId == null ? null : str(s.user(r.userId), "preferred_pharmacy");
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject p : s.pharmacies.values()) {
                JsonObject service = offeredBy(s, str(p, "_id"), r.path("id"));
                if (service == null) continue;
                JsonObject view = p.deepCopy();
                if (!near(s, location, view, "coord_lat", "coord_long", "pharmacy_name", "address", "postcode")) continue;
                JsonObject item = new JsonObject();
                item.addProperty("service_id", str(service, "service_id"));
                item.addProperty("service_title", str(service, "service_name"));
                item.addProperty("service_description", str(service, "service_description"));
                item.addProperty("service_icon", str(service, "service_icon"));
                item.addProperty("service_enabled", bool(service, "service_enabled"));
                item.add("booking_by", service.get("booking_by"));
                JsonObject at = new JsonObject();
                at.add("latitude", p.get("coord_lat"));
                at.add("longitude", p.get("coord_long"));
                item.add("pharmacy_location", at);
                item.add("pharmacy_address", p.get("address_object"));
                item.addProperty("pharmacy_id", str(p, "_id"));
                item.addProperty("pharmacy_name", str(p, "pharmacy_name"));
                item.add("distance", view.get("distance"));
                item.addProperty("my_pharmacy", str(p, "_id").equals(preferred));
                item.add("pharmacy_rating", p.get("pharmacy_rating"));
                item.addProperty("telephone", str(p, "telephone"));
                item.addProperty("timezone", str(p, "timezone"));
                nextAppointment(item, availability(s, p, service, Store.now()));
                result.add(item);
            }
            result.sort(byDistance());
            return list(result);
        });
        api.open("POST", "pharmacies/v2/otc-teaser-click", r -> {
            JsonObject event = new JsonObject();
            event.addProperty("event", "otc_teaser_click");
            event.addProperty("user_id", r.userId);
            event.addProperty("timestamp", Store.now());
            s.events.add(event);
            return ApiServer.success(true);
        });

        // ---- SurgeryService ----
        api.open("POST", "surgeries/search", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject x : s.surgeries.values()) {
                JsonObject view = s.surgeryView(x);
                if (near(s, r.body(), view, "lat", "lon", "surgery_name", "address_1", "postcode")) found.add(view);
            }
            found.sort(byDistance());
            return list(found);
        });
        api.open("GET", "surgeries/{surgeryId}", r -> one(s.surgeryView(s.surgery(r.path("surgeryId")))));

        // ---- ShopService ----
        api.open("GET", "shop/categories", r -> {
            String type = r.query("type");
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject c : s.seedList("shop_categories")) if (type == null || type.equals(str(c, "group"))) result.add(c);
            if ("index".equals(r.query("order_by"))) result.sort(Comparator.comparingLong(c -> num(c, "index")));
            Long limit = r.queryLong("limit");
            return page(result, 1, limit == null ? 100 : limit.intValue());
        });
        api.open("GET", "shop/products", r -> products(s, r, null));
        api.open("GET", "shop/products/search", r -> products(s, r, r.query("term")));
        api.open("GET", "shop/products/{productId}", r -> object(product(s, r.path("productId"))));
    }

    // ---- helpers ----

    /** A catalogue service, marked when the caller's chosen pharmacy offers it. */
    private static JsonObject masterService(Store s, ApiServer.Request r, JsonObject m) {
        JsonObject view = m.deepCopy();
        String preferred = r.userId == null ? null : str(s.user(r.userId), "preferred_pharmacy");
        view.addProperty("my_pharmacy", preferred != null && offeredBy(s, preferred, str(m, "service_catalog_id")) != null);
        return view;
    }

    static JsonObject product(Store s, String id) {
        for (JsonObject p : s.seedList("products")) if (id.equals(str(p, "product_id"))) return p;
        throw ApiServer.notFound("Product");
    }

    /** Products of a category group (and category, and seller), after the cursor product, optionally matching a term. */
    private static JsonObject products(Store s, ApiServer.Request r, String term) {
        String group = r.query("category_group"), category = r.query("category"), organisation = r.query("organisation_name");
        String after = r.query("after");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : s.seedList("products")) {
            if (group != null && !group.isEmpty() && !group.equals(str(p, "category_group"))) continue;
            if (category != null && !category.isEmpty() && !category.equals(str(p, "category"))
                    && !category.equalsIgnoreCase(categoryTitle(s, str(p, "category")))) continue; // the app asks by the category's title
            if (organisation != null && !organisation.isEmpty() && !organisation.equals(str(p, "organisation_name"))
                    && !organisation.equals(chainName(s, str(p, "organisation_name")))) continue; // the app names the seller by its chain
            if (term != null && !contains(str(p, "product_name"), term) && !contains(str(p, "description"), term)) continue;
            all.add(p);
        }
        int from = 0;
        if (after != null && !after.isEmpty()) {
            for (int i = 0; i < all.size(); i++) if (after.equals(str(all.get(i), "product_id"))) from = i + 1;
        }
        Long limit = r.queryLong("limit");
        int size = limit == null ? 20 : limit.intValue();
        List<JsonObject> rest = all.subList(from, all.size());
        JsonObject body = page(rest, 1, size);
        body.getAsJsonObject("pagination").addProperty("total", all.size());
        if (rest.size() > size) body.getAsJsonObject("pagination").addProperty("after", str(rest.get(size - 1), "product_id"));
        return body;
    }

    private static String chainName(Store s, String pharmacyName) {
        for (JsonObject x : s.pharmacies.values()) {
            if (String.valueOf(pharmacyName).equals(str(x, "pharmacy_name"))) return str(Store.obj(x, "chain"), "name");
        }
        return null;
    }

    private static String categoryTitle(Store s, String id) {
        for (JsonObject c : s.seedList("shop_categories")) if (String.valueOf(id).equals(str(c, "_id"))) return str(c, "title");
        return null;
    }

    /**
     * Whether the item matches a LocationSearchRequest: by name/postcode text, or within the range
     * (miles, default 10) of the given coordinates or postcode. Sets the item's "distance".
     */
    static boolean near(Store s, JsonObject q, JsonObject item, String latKey, String lonKey, String... textKeys) {
        String name = str(q, "name");
        Double lat = coordinate(q, "latitude", "lat"), lon = coordinate(q, "longitude", "lon", "lng");
        if ((lat == null || lon == null) && str(q, "postcode") != null) {
            JsonObject pc = s.postcode(str(q, "postcode"));
            if (pc == null) return false;
            lat = dbl(pc, "latitude", 0);
            lon = dbl(pc, "longitude", 0);
        }
        if (lat != null && lon != null) {
            double d = Store.miles(lat, lon, dbl(item, latKey, 0), dbl(item, lonKey, 0));
            double range = dbl(q, "range", 10);
            if ("km".equals(str(q, "unit"))) d = d * 1.609344;
            item.addProperty("distance", String.format("%.1f %s", d, "km".equals(str(q, "unit")) ? "km" : "mi"));
            item.addProperty("distance_value", d);
            if (d > range) return false;
        }
        if (name != null && !name.isBlank()) {
            String n = name.trim();
            boolean hit = false;
            for (String key : textKeys) {
                String value = str(item, key);
                if (contains(value, n) || (value != null && value.replace(" ", "").equalsIgnoreCase(n.replace(" ", "")))) hit = true;
            }
            return hit;
        }
        return true;
    }

    static Double coordinate(JsonObject q, String... keys) {
        for (String k : keys) {
            String v = str(q, k);
            if (v != null && !v.isEmpty()) return Double.parseDouble(v);
        }
        JsonObject location = Store.obj(q, "location");
        return location == null ? null : coordinate(location, keys);
    }

    private static Comparator<JsonObject> byDistance() {
        return Comparator.comparingDouble(o -> dbl(o, "distance_value", 0));
    }

    static JsonObject service(Store s, String pharmacyId, String serviceId) {
        s.pharmacy(pharmacyId);
        for (JsonObject x : s.pharmacyServices(pharmacyId)) if (serviceId.equals(str(x, "service_id"))) return x;
        throw ApiServer.notFound("Service");
    }

    private static JsonObject offeredBy(Store s, String pharmacyId, String catalogId) {
        for (JsonObject x : s.pharmacyServices(pharmacyId)) {
            if (catalogId.equals(str(x, "service_catalog_id")) && bool(x, "service_enabled")) return x;
        }
        return null;
    }

    private static List<JsonObject> nearestOffering(Store s, String catalogId, String postcode) {
        List<JsonObject> result = new ArrayList<>();
        JsonObject q = new JsonObject();
        q.addProperty("postcode", postcode);
        q.addProperty("range", 25);
        for (JsonObject p : s.pharmacies.values()) {
            if (offeredBy(s, str(p, "_id"), catalogId) != null && near(s, q, p.deepCopy(), "coord_lat", "coord_long")) result.add(p);
        }
        return result;
    }

    private static String patient(Store s, ApiServer.Request r) {
        String patientId = r.path("patientId");
        if (!s.isOwnPatient(r.userId, patientId)) throw new ApiException(403, "403", "This token belongs to another account");
        return patientId;
    }

    private static JsonObject appointment(Store s, ApiServer.Request r) {
        String patientId = patient(s, r);
        JsonObject a = s.appointments.get(r.path("appointmentId"));
        if (a == null || !patientId.equals(str(a, "patient_id"))) throw ApiServer.notFound("Appointment");
        return a;
    }

    private static long lastMessageTime(Store s, ApiServer.Request r) {
        List<JsonObject> thread = s.messages.get(r.path("pharmacyId") + "/" + r.path("patientId"));
        return thread == null || thread.isEmpty() ? 0 : num(thread.get(thread.size() - 1), "message_date");
    }

    private static void setTime(JsonObject a, long time) {
        a.addProperty("appointment_time", time);
        // the pharmacy's wall-clock time, in the form the app's Date reader takes
        a.addProperty("appointment_time_with_offset", ZonedDateTime.ofInstant(Instant.ofEpochSecond(time), LONDON)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")));
    }

    /** The first free slot's wall-clock time, in the form the app's date reader takes. */
    static void nextAppointment(JsonObject item, List<JsonObject> slots) {
        for (JsonObject slot : slots) {
            if (Store.num(slot, "a") == 1) {
                item.addProperty("next_appointment", ZonedDateTime.ofInstant(Instant.ofEpochSecond(num(slot, "timestamp")), LONDON)
                        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")));
                return;
            }
        }
    }

    /** Hourly slots over seven days from start, within the pharmacy's opening hours; "a" is 0 once booked. */
    static List<JsonObject> availability(Store s, JsonObject pharmacy, JsonObject service, long start) {
        List<JsonObject> slots = new ArrayList<>();
        LocalDate first = Instant.ofEpochSecond(start).atZone(LONDON).toLocalDate();
        for (int day = 0; day < 7; day++) {
            LocalDate date = first.plusDays(day);
            JsonObject hours = openingHours(pharmacy, date.getDayOfWeek());
            if (hours == null) continue;
            int open = Integer.parseInt(str(hours, "open").substring(0, 2));
            int close = Integer.parseInt(str(hours, "close").substring(0, 2));
            for (int hour = open; hour < close; hour++) {
                long time = date.atTime(hour, 0).atZone(LONDON).toEpochSecond();
                if (time < start) continue;
                JsonObject slot = new JsonObject();
                slot.addProperty("timestamp", time);
                slot.addProperty("a", booked(s, str(pharmacy, "_id"), str(service, "service_id"), time, null) ? 0 : 1);
                slot.addProperty("time", String.format("%02d:00", hour));
                slot.addProperty("s", hour);
                slots.add(slot);
            }
        }
        return slots;
    }

    private static JsonObject openingHours(JsonObject pharmacy, DayOfWeek day) {
        JsonArray hours = pharmacy.getAsJsonArray("opening_hours");
        if (hours == null) return null;
        String name = day.name().substring(0, 1) + day.name().substring(1).toLowerCase();
        for (var h : hours) if (name.equalsIgnoreCase(str(h.getAsJsonObject(), "day"))) return h.getAsJsonObject();
        return null;
    }

    private static boolean booked(Store s, String pharmacyId, String serviceId, long time, String except) {
        for (JsonObject a : s.appointments.values()) {
            if (pharmacyId.equals(str(a, "pharmacy_id")) && serviceId.equals(str(a, "service_id"))
                    && time == num(a, "appointment_time") && !"cancelled".equals(str(a, "status"))
                    && !str(a, "appointment_id").equals(except)) return true;
        }
        return false;
    }

    private static void checkSlotFree(Store s, JsonObject pharmacy, JsonObject service, long time, String except) {
        if (booked(s, str(pharmacy, "_id"), str(service, "service_id"), time, except)) {
            throw new ApiException(409, "409", "This time is already booked");
        }
    }
}
