/*
 * Part of the API stand-in (see ApiServer): AnalyticsService, ClinicService, MarketPlaceService and
 * the address look-ups MiscService calls by full URL (point those settings here):
 *   postcode to addresses   GET {base}find/{postcode}                 (SearchedAddress)
 *   geocoding               GET {base}maps/api/geocode/json?address=  (PlacesResult)
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static apistub.ApiServer.list;
import static apistub.ApiServer.one;
import static apistub.Store.bool;
import static apistub.Store.dbl;
import static apistub.Store.obj;
import static apistub.Store.objects;
import static apistub.Store.str;

final class MiscApi {

    private MiscApi() {
    }

    static void register(ApiServer api) {
        Store s = api.store;

        // ---- AnalyticsService ----
        api.open("POST", "events", r -> {
            JsonObject body = r.body();
            if (str(body, "event") == null) throw ApiServer.badRequest("An event name is required");
            JsonObject event = body.deepCopy();
            event.addProperty("_id", s.id("e"));
            event.addProperty("user_id", r.userId);
            s.events.add(event);
            JsonObject result = new JsonObject();
            result.addProperty("_id", str(event, "_id"));
            result.addProperty("event", str(event, "event"));
            return one(result);
        });

        // what the account has sent (as the analytics side reads it)
        api.route("GET", "events", r -> {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject e : s.events) if (r.userId.equals(str(e, "user_id"))) own.add(e);
            return list(own);
        });

        // ---- address look-ups (MiscService, by full URL) ----
        api.open("GET", "find/{postcode}", r -> {
            String postcode = r.path("postcode").trim();
            if (!postcode.replace(" ", "").matches("(?i)[A-Z]{1,2}[0-9][A-Z0-9]?[0-9][A-Z]{2}")) {
                throw new ApiServer.ApiException(400, "400", "Bad Request");
            }
            JsonObject found = s.postcode(postcode);
            if (found == null || found.getAsJsonArray("addresses").isEmpty()) {
                throw new ApiServer.ApiException(404, "404", "Not Found");
            }
            JsonObject result = new JsonObject();
            result.add("latitude", found.get("latitude"));
            result.add("longitude", found.get("longitude"));
            result.add("addresses", found.get("addresses").deepCopy());
            return result;
        });
        api.open("GET", "maps/api/geocode/json", r -> {
            // Any key parameter is ignored here, unlike Google's Geocoding API, which answers
            // REQUEST_DENIED without a valid key; an address only matches when it contains a
            // seeded postcode, spaces and case aside, while the real service resolves free-text
            // addresses of any kind.
            String query = r.query("address") != null ? r.query("address") : "";
            String latlng = r.query("latlng");
            JsonArray results = new JsonArray();
            for (JsonObject p : s.seedList("postcodes")) {
                String code = str(p, "postcode");
                boolean hit = code != null && query.replace(" ", "").toUpperCase().contains(code.replace(" ", "").toUpperCase());
                // With latlng given, the address match is replaced, and only seeded postcodes
                // under one mile from the point are returned, whereas Google's reverse geocoding
                // returns the addresses nearest the point, however far away they are.
                if (latlng != null) {
                    String[] parts = latlng.split(",");
                    hit = Store.miles(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                            dbl(p, "latitude", 0), dbl(p, "longitude", 0)) < 1;
                }
                if (hit) results.add(place(p));
            }
            JsonObject body = new JsonObject();
            body.add("results", results);
            body.addProperty("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
            return body;
        });

        // ---- ClinicService ----
        api.open("GET", "clinics/{clinicId}", r -> {
            for (JsonObject c : s.seedList("clinics")) if (r.path("clinicId").equals(str(c, "_id"))) return one(c);
            throw ApiServer.notFound("Clinic");
        });

        // ---- MarketPlaceService ----
        api.open("POST", "marketplace/home", r -> {
            JsonObject q = r.body();
            List<JsonObject> sections = new ArrayList<>();
            String preferred = r.userId == null ? null : str(s.user(r.userId), "preferred_pharmacy");
            String pharmacyId = str(q, "pharmacy_id") != null ? str(q, "pharmacy_id") : preferred;
            // schedules that want the patient's attention
            if (r.userId != null) {
                JsonArray alerts = new JsonArray();
                for (JsonObject x : s.schedules.values()) {
                    if (!r.userId.equals(str(x, "user_id")) || "2".equals(str(x, "status_code"))) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("_id", str(x, "_id"));
                    item.addProperty("title", str(x, "status_text"));
                    // the schedule's medicines
                    List<String> names = new ArrayList<>();
                    for (JsonObject m : objects(x, "remedies")) names.add(str(m, "medicine_name"));
                    item.addProperty("service_description", String.join(", ", names));
                    item.addProperty("action", str(x, "cta_button_text"));
                    item.addProperty("color", str(x, "card_color"));
                    item.addProperty("patient_forename", str(obj(x, "patient"), "forename"));
                    alerts.add(item);
                }
                if (!alerts.isEmpty()) sections.add(section("Order schedules", "alert_cards", alerts));
            }
            // the shop's category groups (the app lists a group's categories by its id), sold by the chosen pharmacy or,
            // without one, by the nearest seller; with no seller near, the groups come without one (the app's teaser listing)
            JsonObject seller = pharmacyId != null ? s.pharmacies.get(pharmacyId) : nearestSeller(s, q);
            if (pharmacyId == null ? location(s, q) != null : seller != null && bool(seller, "otc_enabled")) {
                JsonArray items = new JsonArray();
                for (JsonObject g : s.seedList("shop_groups")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("_id", str(g, "_id"));
                    if (seller != null) {
                        item.addProperty("pharmacy_id", str(seller, "_id"));
                        item.addProperty("organisation_name", str(seller, "pharmacy_name"));
                        item.addProperty("seller_id", str(obj(obj(seller, "chain"), "otc"), "seller_id"));
                    }
                    item.addProperty("title", str(g, "title"));
                    item.addProperty("service_description", str(g, "description"));
                    item.addProperty("image", str(g, "image_url"));
                    item.addProperty("action", "shop");
                    items.add(item);
                }
                sections.add(section("Pharmacy shop", "pharmacy_only", items));
            }
            // services near the given place or the chosen pharmacy
            JsonArray services = new JsonArray();
            for (JsonObject p : s.pharmacies.values()) {
                if (!nearby(s, q, p, pharmacyId)) continue;
                for (JsonObject x : s.pharmacyServices(str(p, "_id"))) {
                    if (!bool(x, "service_enabled")) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("_id", str(x, "service_catalog_id")); // the app opens the master service by it
                    item.addProperty("pharmacy_id", str(p, "_id"));
                    item.addProperty("organisation_name", str(p, "pharmacy_name"));
                    item.addProperty("service_id", str(x, "service_id"));
                    item.addProperty("service_catalog_id", str(x, "service_catalog_id"));
                    item.addProperty("service_description", str(x, "service_description"));
                    item.addProperty("title", str(x, "service_name"));
                    item.addProperty("icon", str(x, "service_icon"));
                    item.addProperty("action", "service");
                    services.add(item);
                }
            }
            if (!services.isEmpty()) sections.add(section("Pharmacy services", "services", services));
            JsonArray clinics = new JsonArray();
            for (JsonObject c : s.seedList("clinics")) {
                JsonObject item = new JsonObject();
                item.addProperty("_id", str(c, "_id"));
                item.addProperty("title", str(c, "title"));
                item.addProperty("service_description", str(c, "summary"));
                item.addProperty("image", str(c, "image"));
                item.addProperty("redirect_url", str(c, "url"));
                item.addProperty("action", "clinic");
                clinics.add(item);
            }
            if (!clinics.isEmpty()) sections.add(section("Clinics", "clinics", clinics));
            return list(sections);
        });
        api.open("POST", "marketplace/delivery-options", r -> {
            JsonObject q = r.body();
            String userId = r.userId;
            String preferred = userId == null ? null : str(s.user(userId), "preferred_pharmacy");
            String pharmacyId = str(q, "pharmacy_id") != null ? str(q, "pharmacy_id") : preferred;
            JsonObject place = location(s, q);
            // marketplace: without a chosen pharmacy, the options are those of the one nearest the postcode
            if (pharmacyId == null && place != null) pharmacyId = nearest(s, place);
            if (pharmacyId == null) throw ApiServer.badRequest("Choose a pharmacy first");
            JsonObject pharmacy = s.pharmacy(pharmacyId);
            String status = userId == null ? null : str(s.preferences(userId), "exemption_status");
            boolean exempt = status != null && !status.isBlank() && !OrderApi.PAYING.equals(status);
            String previous = null;
            for (JsonObject o : s.orders.values()) {
                if (userId != null && userId.equals(str(o, "user_id")) && pharmacyId.equals(str(o, "pharmacy_id"))) {
                    previous = obj(o, "delivery") != null ? str(obj(o, "delivery"), "option") : "collect";
                }
            }
            JsonObject options = obj(pharmacy, "delivery_options");
            List<JsonObject> result = new ArrayList<>();
            String distance = null;
            double miles = -1;
            if (place != null) {
                miles = Store.miles(dbl(place, "latitude", 0), dbl(place, "longitude", 0), dbl(pharmacy, "coord_lat", 0), dbl(pharmacy, "coord_long", 0));
                distance = String.format("%.1f mi", miles);
            }
            if (options == null || bool(obj(options, "collection"), "repeat")) {
                result.add(option(pharmacy, "collect", "Collect from the pharmacy", "Pick up your order at " + str(pharmacy, "pharmacy_name"),
                        "Collect", null, distance, "collect".equals(previous), exempt));
            }
            double radius = dbl(obj(pharmacy, "delivery_criteria"), "radius", 0);
            if (bool(pharmacy, "repeat_delivery") && (options == null || bool(obj(options, "local_delivery"), "repeat"))
                    && (miles < 0 || miles <= radius)) {
                JsonObject prices = obj(obj(pharmacy, "chain"), "paid_delivery");
                Double price = prices == null || !bool(obj(pharmacy, "paid_delivery"), "active") ? null : dbl(prices, "delivery_cost", 0);
                result.add(option(pharmacy, "local", "Local delivery", "Delivered to your door by the pharmacy",
                        "Deliver", price, distance, "local".equals(previous), exempt));
            }
            if (bool(obj(pharmacy, "postal_partner"), "active")) {
                result.add(option(pharmacy, "postal", "Postal delivery", "Sent by post to your address", "Post", null, distance,
                        "postal".equals(previous), exempt));
            }
            return list(result);
        });
        api.open("POST", "marketplace/pharmacies/{pharmacyId}/services/{serviceId}/availabilities", r -> {
            JsonObject pharmacy = s.pharmacy(r.path("pharmacyId"));
            JsonObject service = PharmacyApi.service(s, r.path("pharmacyId"), r.path("serviceId"));
            JsonObject item = new JsonObject();
            item.addProperty("service_id", str(service, "service_id"));
            item.addProperty("service_title", str(service, "service_name"));
            item.addProperty("service_description", str(service, "service_description"));
            item.addProperty("service_icon", str(service, "service_icon"));
            item.addProperty("service_enabled", bool(service, "service_enabled"));
            item.add("booking_by", service.get("booking_by"));
            item.addProperty("pharmacy_id", str(pharmacy, "_id"));
            item.addProperty("pharmacy_name", str(pharmacy, "pharmacy_name"));
            item.add("pharmacy_address", pharmacy.get("address_object"));
            JsonObject at = new JsonObject();
            at.add("latitude", pharmacy.get("coord_lat"));
            at.add("longitude", pharmacy.get("coord_long"));
            item.add("pharmacy_location", at);
            item.add("pharmacy_rating", pharmacy.get("pharmacy_rating"));
            item.addProperty("telephone", str(pharmacy, "telephone"));
            item.addProperty("timezone", str(pharmacy, "timezone"));
            JsonObject place = location(s, r.body());
            if (place != null) {
                item.addProperty("distance", String.format("%.1f mi", Store.miles(dbl(place, "latitude", 0), dbl(place, "longitude", 0),
                        dbl(pharmacy, "coord_lat", 0), dbl(pharmacy, "coord_long", 0))));
            }
            item.addProperty("my_pharmacy", r.userId != null && str(pharmacy, "_id").equals(str(s.user(r.userId), "preferred_pharmacy")));
            List<JsonObject> slots = PharmacyApi.availability(s, pharmacy, service, Store.now());
            PharmacyApi.nextAppointment(item, slots);
            item.add("available_timeslots", Store.array(slots));
            return one(item);
        });
    }

    private static JsonObject section(String title, String type, JsonArray items) {
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        section.addProperty("type", type);
        section.add("items", items);
        return section;
    }

    /** The active pharmacy selling in the shop nearest the request's place, within 10 miles. */
    private static JsonObject nearestSeller(Store s, JsonObject q) {
        JsonObject place = location(s, q), best = null;
        double range = 10;
        for (JsonObject p : place == null ? List.<JsonObject>of() : s.pharmacies.values()) {
            double d = Store.miles(dbl(place, "latitude", 0), dbl(place, "longitude", 0), dbl(p, "coord_lat", 0), dbl(p, "coord_long", 0));
            if (bool(p, "is_pharmacy_active") && bool(p, "otc_enabled") && d <= range) { best = p; range = d; }
        }
        return best;
    }

    /** The active pharmacy nearest a place. */
    private static String nearest(Store s, JsonObject place) {
        JsonObject best = null;
        for (JsonObject p : s.pharmacies.values()) {
            if (bool(p, "is_pharmacy_active") && (best == null || Store.miles(dbl(place, "latitude", 0), dbl(place, "longitude", 0), dbl(p, "coord_lat", 0), dbl(p, "coord_long", 0))
                    < Store.miles(dbl(place, "latitude", 0), dbl(place, "longitude", 0), dbl(best, "coord_lat", 0), dbl(best, "coord_long", 0)))) best = p;
        }
        return best == null ? null : str(best, "_id");
    }

    /** Coordinates ("latitude"/"longitude") from a request's own or its location's, else from its postcode. */
    private static JsonObject location(Store s, JsonObject q) {
        Double lat = PharmacyApi.coordinate(q, "latitude", "lat"), lon = PharmacyApi.coordinate(q, "longitude", "lon", "lng");
        if (lat != null && lon != null) {
            JsonObject place = new JsonObject();
            place.addProperty("latitude", lat);
            place.addProperty("longitude", lon);
            return place;
        }
        String postcode = str(q, "postcode") != null ? str(q, "postcode") : str(obj(q, "location"), "postcode");
        return s.postcode(postcode);
    }

    private static boolean nearby(Store s, JsonObject q, JsonObject pharmacy, String pharmacyId) {
        JsonObject place = location(s, q);
        if (place == null) return str(pharmacy, "_id").equals(pharmacyId);
        return Store.miles(dbl(place, "latitude", 0), dbl(place, "longitude", 0),
                dbl(pharmacy, "coord_lat", 0), dbl(pharmacy, "coord_long", 0)) <= 10;
    }

    private static JsonObject option(JsonObject pharmacy, String type, String title, String description, String button,
                                     Double price, String distance, boolean previous, boolean exempt) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("descriptions", description);
        o.addProperty("button_text", button);
        // delivery_type names the offer as DeliveryOptions.deliveryOption() and the option cards read it
        o.addProperty("delivery_type", "collect".equals(type) ? "collection" : "local".equals(type) ? (price != null ? "paid_delivery" : "local_delivery") : type);
        o.addProperty("delivery_option_type", "collect".equals(type) ? "collection" : type); // the app shows a collection card's map and other pharmacies by "collection"
        // only a pharmacy with a collection point offers the 24/7 collection choice
        boolean point = "collect".equals(type) && bool(obj(obj(pharmacy, "delivery_options"), "collection_point"), "repeat");
        o.addProperty("collection_type", point ? "collection_point" : null);
        if (price != null) o.addProperty("delivery_price", exempt ? 0 : price);
        o.addProperty("distance", distance);
        o.addProperty("pharmacy_name", str(pharmacy, "pharmacy_name"));
        o.addProperty("pharmacy_id", str(pharmacy, "_id"));
        o.addProperty("previously_selected", previous);
        o.add("pharmacy_rating", pharmacy.get("pharmacy_rating"));
        o.addProperty("exempted_delivery_charge", exempt && price != null);
        return o;
    }

    /** A postcode record as a geocoding result (Place). */
    private static JsonObject place(JsonObject p) {
        JsonObject location = new JsonObject();
        location.add("lat", p.get("latitude"));
        location.add("lng", p.get("longitude"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        geometry.addProperty("location_type", "APPROXIMATE");
        JsonObject place = new JsonObject();
        place.addProperty("formatted_address", str(p, "area") + " " + str(p, "postcode") + ", UK");
        place.add("geometry", geometry);
        place.addProperty("place_id", "pc-" + str(p, "postcode").replace(" ", ""));
        JsonArray types = new JsonArray();
        types.add("postal_code");
        place.add("types", types);
        JsonArray components = new JsonArray();
        JsonObject component = new JsonObject();
        component.addProperty("long_name", str(p, "postcode"));
        component.addProperty("short_name", str(p, "postcode"));
        component.add("types", types.deepCopy());
        components.add(component);
        place.add("address_components", components);
        return place;
    }
}
