/*
 * Part of the API stand-in (see ApiServer): OrderService, OrderScheduleService and BasketService
 * (the basket lives under the gateway base URL). Orders with repeats and shop products, delivery
 * time slots, notes, feedback, schedules that place their orders when due, and the basket.
 * The pharmacy's side of an order (moving it on) is the open route PUT pharmacist/orders/{id}.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static apistub.ApiServer.ApiException;
import static apistub.ApiServer.list;
import static apistub.ApiServer.object;
import static apistub.ApiServer.one;
import static apistub.Store.bool;
import static apistub.Store.dbl;
import static apistub.Store.merge;
import static apistub.Store.num;
import static apistub.Store.obj;
import static apistub.Store.objects;
import static apistub.Store.str;

final class OrderApi {

    private OrderApi() {
    }

    /** The exemption status of a patient who pays for prescriptions (Exemption.EXEMPTION_PAYING). */
    static final String PAYING = " _EXEMPTION_STATUS";

    static final Set<String> OPEN = Set.of("new", "requested", "processing", "accepted", "ready");

    static void register(ApiServer api) {
        Store s = api.store;

        // ---- OrderService ----
        api.route("GET", "orders", r -> {
            String patientId = r.query("patient_id") != null ? r.query("patient_id") : r.userId;
            if (!s.isOwnPatient(r.userId, patientId)) throw new ApiException(403, "403", "This token belongs to another account");
            dueSchedules(s, r.userId);
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject o : s.orders.values()) {
                if (patientId.equals(str(o, "patient_id")) || patientId.equals(str(obj(o, "repeat"), "dependent_id"))) result.add(o);
            }
            result.sort(Comparator.comparingLong((JsonObject o) -> num(o, "date_created")).reversed());
            Long page = r.queryLong("page"), limit = r.queryLong("limit");
            if (page != null && limit != null) {
                // pages count from 0, as the app asks for the first one
                int from = (int) Math.min(result.size(), page * limit);
                result = result.subList(from, (int) Math.min(result.size(), from + limit));
            }
            return list(result);
        });
        api.route("GET", "orders/{orderId}", r -> object(order(s, r, r.path("orderId"))));
        api.route("POST", "orders", r -> {
            JsonObject order = createOrder(s, r.userId, r.body(), null);
            // the order takes what the basket held (the app fills its order from the basket), so the basket is emptied
            s.baskets.remove(r.userId);
            return one(order);
        });
        api.route("PUT", "orders/{orderId}", r -> {
            JsonObject order = order(s, r, r.path("orderId"));
            JsonObject body = r.body();
            if (body.has("status")) {
                String status = str(body, "status");
                String current = str(order, "status");
                boolean cancel = "declined".equals(status) && Set.of("new", "requested").contains(current);
                boolean received = "done".equals(status) && Set.of("ready", "delivered").contains(current);
                if (!cancel && !received) throw new ApiException(409, "409", "The order can't go from " + current + " to " + status);
                setStatus(order, status, r.userId);
            }
            JsonObject delivery = obj(body, "delivery");
            if (delivery != null) {
                JsonObject current = obj(order, "delivery") != null ? obj(order, "delivery") : new JsonObject();
                merge(current, delivery);
                checkDeliveryZone(s, s.pharmacy(str(order, "pharmacy_id")), current);
                order.add("delivery", current);
                order.remove("collect");
                pay(s, order);
            }
            if (body.has("collect")) {
                order.add("collect", body.get("collect").deepCopy());
                order.remove("delivery");
                pay(s, order);
            }
            if (str(body, "payment_method_id") != null) {
                if (!OPEN.contains(str(order, "status"))) throw new ApiException(409, "409", "The payment of a closed order can't be changed");
                order.addProperty("payment_method_id", str(body, "payment_method_id"));
                pay(s, order);
            }
            order.addProperty("timestamp", Store.now());
            return body.has("payment_method_id") && body.size() == 1 ? object(order) : one(order);
        });
        api.route("GET", "repeats/{repeatId}/comments", r -> {
            repeatOrder(s, r);
            return list(s.repeatComments.getOrDefault(r.path("repeatId"), List.of()));
        });
        api.route("POST", "repeats/{repeatId}/comments", r -> {
            JsonObject order = repeatOrder(s, r);
            String text = str(r.body(), "comment");
            if (text == null || text.isBlank()) throw ApiServer.badRequest("A note is required");
            if (!OPEN.contains(str(order, "status"))) throw new ApiException(409, "409", "Notes can't be added to a finished order");
            JsonObject note = new JsonObject();
            note.addProperty("comment_id", s.id("c"));
            note.addProperty("repeat_id", r.path("repeatId"));
            note.addProperty("author_role", "patient");
            note.addProperty("author_id", r.userId);
            note.addProperty("comment", text);
            note.addProperty("comment_timestamp", Store.now());
            // the sender and time line that the app shows above the note (HTML)
            JsonObject author = s.user(r.userId);
            note.addProperty("comment_updated", "<b>" + str(author, "forename") + " " + str(author, "surname") + "</b> "
                    + DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm").format(Instant.ofEpochSecond(Store.now()).atZone(PharmacyApi.LONDON)));
            s.repeatComments.computeIfAbsent(r.path("repeatId"), k -> new ArrayList<>()).add(note);
            return one(note);
        });
        api.route("GET", "pharmacies/{pharmacyId}/timeslots", r -> {
            JsonObject pharmacy = s.pharmacy(r.path("pharmacyId"));
            JsonObject days = new JsonObject();
            LocalDate today = LocalDate.now(PharmacyApi.LONDON);
            for (int d = 1; d <= 5; d++) {
                LocalDate date = today.plusDays(d);
                JsonArray slots = new JsonArray();
                for (JsonObject hours : objects(pharmacy, "opening_hours")) {
                    if (!date.getDayOfWeek().name().equalsIgnoreCase(str(hours, "day"))) continue;
                    int open = Integer.parseInt(str(hours, "open").substring(0, 2));
                    int close = Integer.parseInt(str(hours, "close").substring(0, 2));
                    for (int h = open; h + 2 <= close; h += 2) {
                        JsonObject window = new JsonObject();
                        window.addProperty("start", date.atTime(h, 0).atZone(PharmacyApi.LONDON).toEpochSecond());
                        window.addProperty("end", date.atTime(h + 2, 0).atZone(PharmacyApi.LONDON).toEpochSecond());
                        JsonObject slot = new JsonObject();
                        slot.addProperty("date", date.toString());
                        slot.add("timeslot", window);
                        slots.add(slot);
                    }
                }
                if (!slots.isEmpty()) days.add(date.toString(), slots);
            }
            return object(days);
        });
        api.route("POST", "reviews", r -> {
            JsonObject body = r.body();
            JsonObject order = order(s, r, str(body, "reviewed_item_id"));
            double rating = dbl(body, "rating", -1);
            if (rating < 1 || rating > 5) throw ApiServer.badRequest("A rating from 1 to 5 is required");
            order.addProperty("rating", rating);
            JsonObject review = body.deepCopy();
            review.addProperty("author_id", r.userId);
            review.addProperty("date_created", Store.now());
            s.reviews.add(review);
            JsonObject pharmacy = s.pharmacy(str(order, "pharmacy_id"));
            double sum = 0;
            int count = 0;
            for (JsonObject o : s.orders.values()) {
                if (str(pharmacy, "_id").equals(str(o, "pharmacy_id")) && o.has("rating")) {
                    sum += dbl(o, "rating", 0);
                    count++;
                }
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("totalReviews", count);
            stats.addProperty("averageRating", Math.round(sum / count * 10) / 10.0);
            pharmacy.add("pharmacy_rating", stats);
            return new JsonObject();
        });
        // the pharmacy's side: moves an order on (processing, ready, delivered, declined ...)
        api.open("PUT", "pharmacist/orders/{orderId}", r -> {
            JsonObject order = s.orders.get(r.path("orderId"));
            if (order == null) throw ApiServer.notFound("Order");
            String status = str(r.body(), "status");
            if (status == null) throw ApiServer.badRequest("A status is required");
            setStatus(order, status, str(order, "pharmacy_id"));
            if (str(r.body(), "gp_status") != null && order.has("repeat")) {
                obj(order, "repeat").addProperty("gp_status", str(r.body(), "gp_status"));
            }
            // the pharmacy hands the repeat to a prescription ordering direct hub (its contact details)
            if (obj(r.body(), "pod") != null && order.has("repeat")) obj(order, "repeat").add("pod", obj(r.body(), "pod").deepCopy());
            // the pharmacy's service level for the order: the period it promises to have it done in (Unix seconds)
            if (obj(r.body(), "sla") != null) order.add("sla", obj(r.body(), "sla").deepCopy());
            // the payment side: the card payment failed (status "failed" and the reason the app shows)
            if (str(r.body(), "payment_status") != null && obj(order, "payment") != null) {
                obj(order, "payment").addProperty("status", str(r.body(), "payment_status"));
                obj(order, "payment").addProperty("failReason", str(r.body(), "fail_reason"));
            }
            return one(order);
        });

        // ---- OrderScheduleService ----
        api.route("POST", "order-schedule", r -> object(schedule(s, r.userId, r.body())));
        api.route("GET", "order-schedule", r -> {
            dueSchedules(s, r.userId);
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject x : s.schedules.values()) if (r.userId.equals(str(x, "user_id"))) result.add(x);
            return list(result);
        });
        api.route("GET", "order-schedule/{id}", r -> {
            dueSchedules(s, r.userId);
            return object(ownSchedule(s, r));
        });
        api.route("DELETE", "order-schedule/{id}", r -> {
            s.schedules.remove(str(ownSchedule(s, r), "_id"));
            return object(ApiServer.success(true));
        });
        api.route("PUT", "order-schedule/{id}", r -> {
            JsonObject schedule = ownSchedule(s, r);
            JsonObject body = r.body();
            if (body.has("remedies")) schedule.add("remedies", scheduleRemedies(s, schedule, objects(body, "remedies")));
            merge(schedule, body, "remedies");
            if (body.has("delivery")) schedule.remove("collect");
            if (body.has("collect")) schedule.remove("delivery");
            describe(schedule);
            JsonObject result = new JsonObject();
            Long due = num(schedule, "coming_order_date");
            if (bool(schedule, "approved") && due != null && due <= Store.now()) result.add("order", placeScheduledOrder(s, schedule));
            result.add("order_schedule", schedule);
            return object(result);
        });
        api.route("PUT", "order-schedule/{id}/suspend", r -> {
            JsonObject schedule = ownSchedule(s, r);
            schedule.addProperty("state", "suspended");
            describe(schedule);
            return object(schedule);
        });
        api.route("PUT", "order-schedule/{id}/reactivate", r -> {
            JsonObject schedule = ownSchedule(s, r);
            schedule.addProperty("state", "active");
            Long due = num(schedule, "coming_order_date");
            if (due == null || due < Store.now()) {
                schedule.addProperty("coming_order_date", Store.now() + 86400L * num(schedule, "cycle_length"));
            }
            describe(schedule);
            return object(schedule);
        });

        // ---- BasketService (gateway) ----
        api.route("GET", "gateway/users/{userId}/basket", r -> object(basket(s, AccountApi.own(r))));
        api.route("DELETE", "gateway/users/{userId}/basket", r -> {
            s.baskets.remove(AccountApi.own(r));
            return ApiServer.success(true);
        });
        api.route("POST", "gateway/basket/repeat", r -> {
            JsonObject basket = basket(s, r.userId);
            JsonObject body = r.body();
            String patientId = str(body, "dependent_id") != null ? str(body, "dependent_id") : r.userId;
            if (!s.isOwnPatient(r.userId, patientId)) throw ApiServer.notFound("Dependent");
            JsonObject repeat = new JsonObject();
            repeat.add("medicines", remedies(s, objects(body, "medicines")));
            if (str(body, "dependent_id") != null) repeat.addProperty("dependent_id", str(body, "dependent_id"));
            basket.add("repeat", repeat);
            return object(touch(basket));
        });
        api.route("DELETE", "gateway/basket/{basketId}/repeat", r -> {
            JsonObject basket = ownBasket(s, r);
            basket.add("repeat", JsonNull.INSTANCE);
            return object(touch(basket));
        });
        api.route("POST", "gateway/basket/otc", r -> {
            JsonObject basket = basket(s, r.userId);
            JsonObject body = r.body();
            JsonObject product = PharmacyApi.product(s, String.valueOf(str(body, "product_id")));
            long quantity = num(body, "quantity") == null ? 1 : num(body, "quantity");
            if (quantity < 1) throw ApiServer.badRequest("The quantity must be at least 1");
            JsonArray otc = basket.getAsJsonArray("otc");
            for (JsonElement e : otc) {
                JsonObject line = e.getAsJsonObject();
                if (!String.valueOf(str(body, "pharmacy_id")).equals(String.valueOf(str(line, "pharmacy_id")))) {
                    throw new ApiException(409, "409", "The basket holds products of another pharmacy");
                }
            }
            JsonObject line = null;
            for (JsonElement e : otc) if (str(product, "product_id").equals(str(e.getAsJsonObject(), "product_id"))) line = e.getAsJsonObject();
            if (line == null) {
                line = product.deepCopy();
                line.addProperty("quantity", 0);
                if (str(body, "pharmacy_id") != null) line.addProperty("pharmacy_id", str(body, "pharmacy_id"));
                if (body.has("questionnaire")) line.add("questionnaire", body.get("questionnaire").deepCopy());
                otc.add(line);
            }
            line.addProperty("quantity", num(line, "quantity") + quantity);
            return object(touch(basket));
        });
        api.route("PUT", "gateway/basket/{basketId}/otc/{productId}", r -> {
            JsonObject basket = ownBasket(s, r);
            JsonObject line = basketLine(basket, r.path("productId"));
            Long quantity = num(r.body(), "quantity");
            if (quantity == null || quantity < 0) throw ApiServer.badRequest("A quantity is required");
            if (quantity == 0) basket.getAsJsonArray("otc").remove(line);
            else line.addProperty("quantity", quantity);
            return object(touch(basket));
        });
        api.route("DELETE", "gateway/basket/{basketId}/otc/{productId}", r -> {
            JsonObject basket = ownBasket(s, r);
            basket.getAsJsonArray("otc").remove(basketLine(basket, r.path("productId")));
            return object(touch(basket));
        });
    }

    // ---- orders ----

    private static JsonObject order(Store s, ApiServer.Request r, String orderId) {
        JsonObject order = orderId == null ? null : s.orders.get(orderId);
        if (order == null || !r.userId.equals(str(order, "user_id"))) throw ApiServer.notFound("Order");
        return order;
    }

    private static JsonObject repeatOrder(Store s, ApiServer.Request r) {
        for (JsonObject o : s.orders.values()) {
            if (r.path("repeatId").equals(str(o, "repeat_id")) && r.userId.equals(str(o, "user_id"))) return o;
        }
        throw ApiServer.notFound("Repeat");
    }

    /** Places an order (OrderRequest) for the account, with its repeat and/or shop products. */
    static JsonObject createOrder(Store s, String userId, JsonObject body, String scheduleId) {
        JsonObject user = s.user(userId);
        String pharmacyId = str(body, "pharmacy_id") != null ? str(body, "pharmacy_id") : str(user, "preferred_pharmacy");
        if (pharmacyId == null) throw ApiServer.badRequest("Choose a pharmacy first");
        JsonObject pharmacy = s.pharmacy(pharmacyId);
        JsonObject repeatRequest = obj(body, "repeat");
        List<JsonObject> products = objects(body, "otc");
        if (repeatRequest == null && products.isEmpty()) throw ApiServer.badRequest("The order has no medicines or products");

        JsonObject order = new JsonObject();
        String id = s.id("o");
        order.addProperty("_id", id);
        order.addProperty("user_id", userId);
        order.addProperty("patient_id", userId);
        order.addProperty("pharmacy_id", pharmacyId);
        order.addProperty("date_created", Store.now());
        order.addProperty("timestamp", Store.now());
        order.add("actions", new JsonArray());
        JsonObject pharmacyBase = new JsonObject();
        for (String key : new String[]{"_id", "pharmacy_name", "telephone", "address_object", "status", "opening_hours"}) {
            if (pharmacy.has(key)) pharmacyBase.add(key, pharmacy.get(key).deepCopy());
        }
        order.add("pharmacy", pharmacyBase);
        if (scheduleId != null) order.addProperty("order_schedule_id", scheduleId);
        else if (str(body, "order_schedule_id") != null) order.addProperty("order_schedule_id", str(body, "order_schedule_id"));

        if (repeatRequest != null) {
            String dependentId = str(repeatRequest, "dependent_id");
            String patientId = dependentId != null ? dependentId : userId;
            if (!s.isOwnPatient(userId, patientId)) throw ApiServer.notFound("Dependent");
            JsonArray remedies = remedies(s, objects(repeatRequest, "medicines"));
            if (remedies.isEmpty()) throw ApiServer.badRequest("Choose at least one medicine");
            // medicines already in an open order block this one; the answer names them and the rest (suggested)
            JsonArray blocked = new JsonArray();
            JsonArray suggested = new JsonArray();
            for (JsonElement wanted : remedies) {
                String remedyId = str(wanted.getAsJsonObject(), "remedy_id");
                JsonObject inOrder = null;
                for (JsonObject o : s.orders.values()) {
                    if (!OPEN.contains(str(o, "status")) || obj(o, "repeat") == null) continue;
                    for (JsonObject placed : objects(obj(o, "repeat"), "remedies")) {
                        if (remedyId != null && remedyId.equals(str(placed, "remedy_id"))) inOrder = placed;
                    }
                }
                if (inOrder != null) blocked.add(inOrder.deepCopy());
                else suggested.add(wanted);
            }
            if (!blocked.isEmpty()) {
                ApiException existing = new ApiException(409, "4057", "An order for " + str(blocked.get(0).getAsJsonObject(), "medicine_name") + " is already in progress");
                JsonObject answer = new JsonObject();
                answer.addProperty("isBlocked", true);
                answer.add("blockedRemedies", blocked);
                answer.add("suggestedRemedies", suggested);
                existing.data = new JsonArray();
                existing.data.add(answer);
                throw existing;
            }
            JsonObject who = dependentId != null ? s.dependents(userId).get(dependentId) : user;
            JsonObject prefs = s.preferences(userId);
            JsonObject repeat = new JsonObject();
            repeat.addProperty("patient_forename", str(who, "forename"));
            repeat.addProperty("patient_surname", str(who, "surname"));
            repeat.addProperty("note", str(repeatRequest, "note"));
            repeat.addProperty("prescription_collection_by", str(repeatRequest, "prescription_collection_by"));
            repeat.add("remedies", remedies);
            String surgeryId = dependentId != null && str(who, "surgery_id") != null ? str(who, "surgery_id")
                    : str(obj(prefs, "preferred_surgery"), "surgery_id");
            if (surgeryId != null && s.surgeries.containsKey(surgeryId)) {
                JsonObject surgery = s.surgeries.get(surgeryId);
                if (!bool(surgery, "is_active")) throw new ApiException(400, "9301", "Your GP surgery is not active");
                repeat.addProperty("surgery_id", surgeryId);
                repeat.add("surgery", surgery.deepCopy());
                repeat.addProperty("integration_status", str(surgery, "integration_method"));
            }
            String exemption = dependentId != null ? str(who, "exemption_status") : str(prefs, "exemption_status");
            boolean exempt = exemption != null && !exemption.isBlank() && !PAYING.equals(exemption);
            repeat.addProperty("exempt", exempt);
            // exempt patients pay no prescription charge
            if (exempt) for (JsonElement line : remedies) line.getAsJsonObject().addProperty("price", 0);
            if (dependentId != null) {
                repeat.addProperty("dependent_id", dependentId);
                repeat.add("dependent", who.deepCopy());
            }
            order.add("repeat", repeat);
            order.addProperty("repeat_id", s.id("r"));
        }
        if (!products.isEmpty()) {
            JsonArray otc = new JsonArray();
            for (JsonObject p : products) {
                JsonObject line = PharmacyApi.product(s, String.valueOf(str(p, "product_id"))).deepCopy();
                line.addProperty("quantity", num(p, "quantity") == null ? 1 : num(p, "quantity"));
                line.addProperty("pharmacy_id", pharmacyId);
                otc.add(line);
            }
            order.add("otc", otc);
        }
        if (obj(body, "delivery") != null) {
            order.add("delivery", obj(body, "delivery").deepCopy());
            checkDeliveryZone(s, pharmacy, obj(order, "delivery"));
        }
        if (obj(body, "collect") != null) order.add("collect", obj(body, "collect").deepCopy());
        if (str(body, "payment_method_id") != null) order.addProperty("payment_method_id", str(body, "payment_method_id"));
        pay(s, order);
        boolean otcOnly = !order.has("repeat");
        order.addProperty("status", otcOnly ? "new" : "requested");
        JsonObject delivery = obj(order, "delivery");
        order.addProperty("delivery_eligible", delivery == null && bool(pharmacy, "repeat_delivery"));
        setStatus(order, str(order, "status"), userId);
        order.add("blockedRemedies", new JsonArray());
        order.add("suggestedRemedies", new JsonArray());
        order.addProperty("isBlocked", false);
        s.orders.put(id, order);
        return order;
    }

    /** Repeat medicines (RepeatOrderMedicineRequest) as the order lists them, filled in from the patient's stored medicines. */
    static JsonArray remedies(Store s, List<JsonObject> requested) {
        JsonArray result = new JsonArray();
        for (JsonObject m : requested) {
            String remedyId = str(m, "remedy_id") != null ? str(m, "remedy_id") : str(m, "id");
            JsonObject stored = remedyId == null ? null : s.remedies.get(remedyId);
            JsonObject line = new JsonObject();
            line.addProperty("id", s.id("l"));
            line.addProperty("remedy_id", remedyId);
            line.addProperty("patient_remedy_id", remedyId);
            line.addProperty("medicine_name", str(m, "medicine_name") != null ? str(m, "medicine_name") : str(stored, "medicine_name"));
            line.addProperty("medicine_id", str(m, "medicine_id") != null ? str(m, "medicine_id") : str(stored, "medicine_id"));
            line.addProperty("medicine_type", str(m, "medicine_type") != null ? str(m, "medicine_type") : str(stored, "medicine_type"));
            line.addProperty("dose_discrete", str(m, "dose_discrete") != null ? str(m, "dose_discrete") : str(stored, "dose_discrete"));
            line.addProperty("course_quantity", str(m, "course_quantity") != null ? str(m, "course_quantity") : str(stored, "course_quantity"));
            line.addProperty("price", dbl(m, "price", dbl(stored, "price", 0)));
            line.addProperty("status", "requested");
            line.addProperty("date_created", Store.now());
            if (stored != null && stored.has("medicine")) line.add("medicine", stored.get("medicine").deepCopy());
            result.add(line);
        }
        return result;
    }

    /** Moves the order to a status and records the action ("from_to_to") with its author. */
    static void setStatus(JsonObject order, String status, String authorId) {
        String from = str(order, "status");
        JsonObject action = new JsonObject();
        action.addProperty("repeat_id", str(order, "repeat_id"));
        action.addProperty("action_id", "a" + System.nanoTime());
        action.addProperty("action", from == null || from.equals(status) ? status : from + "_to_" + status);
        action.addProperty("pharmacy_id", str(order, "pharmacy_id"));
        action.addProperty("author_id", authorId);
        action.addProperty("action_timestamp", Store.now());
        order.getAsJsonArray("actions").add(action);
        order.addProperty("status", status);
        order.addProperty("timestamp", Store.now());
    }

    /** Works out the order's payment: products and priced medicines, plus the pharmacy's delivery fee. */
    private static void pay(Store s, JsonObject order) {
        JsonObject pharmacy = s.pharmacy(str(order, "pharmacy_id"));
        double subtotal = 0;
        for (JsonObject line : objects(order, "otc")) subtotal += dbl(line, "price", 0) * dbl(line, "quantity", 1);
        if (order.has("repeat")) for (JsonObject line : objects(obj(order, "repeat"), "remedies")) subtotal += dbl(line, "price", 0);
        double deliveryTotal = 0;
        JsonObject delivery = obj(order, "delivery");
        JsonObject prices = obj(obj(pharmacy, "chain"), "paid_delivery");
        if (delivery != null && "local".equals(str(delivery, "option")) && prices != null && obj(pharmacy, "paid_delivery") != null
                && bool(obj(pharmacy, "paid_delivery"), "active")) {
            deliveryTotal = bool(delivery, "concession") ? dbl(prices, "concession_cost", 0) : dbl(prices, "delivery_cost", 0);
        }
        if ((subtotal + deliveryTotal) > 0 && str(order, "payment_method_id") == null && !bool(obj(obj(pharmacy, "chain"), "payment"), "pay_on_collection")) {
            throw new ApiException(402, "3095", "Add a payment card to place this order");
        }
        JsonObject payment = new JsonObject();
        JsonObject method = new JsonObject();
        boolean card = str(order, "payment_method_id") != null;
        method.addProperty("code", card ? 1 : 0);
        method.addProperty("name", card ? "card" : "pay_on_collection");
        method.addProperty("pay_on_collection", !card);
        payment.add("method", method);
        payment.addProperty("delivery_total", deliveryTotal);
        payment.addProperty("subtotal", subtotal);
        payment.addProperty("total", subtotal + deliveryTotal);
        order.add("payment", payment);
    }

    /** A local delivery must be within the pharmacy's delivery radius (miles) of the address's postcode; a postal one needs a postal partner. */
    private static void checkDeliveryZone(Store s, JsonObject pharmacy, JsonObject delivery) {
        if ("postal".equals(str(delivery, "option")) && !bool(obj(pharmacy, "postal_partner"), "active")) {
            throw new ApiException(400, "3088", "This pharmacy does not send orders by post");
        }
        if (!"local".equals(str(delivery, "option"))) return;
        if (!bool(pharmacy, "repeat_delivery")) throw new ApiException(400, "3088", "This pharmacy does not deliver");
        JsonObject address = obj(delivery, "address");
        JsonObject postcode = s.postcode(str(address, "postcode"));
        JsonObject criteria = obj(pharmacy, "delivery_criteria");
        if (postcode == null || criteria == null) return;
        double radius = dbl(criteria, "radius", 0);
        double d = Store.miles(dbl(postcode, "latitude", 0), dbl(postcode, "longitude", 0),
                dbl(pharmacy, "coord_lat", 0), dbl(pharmacy, "coord_long", 0));
        if (d > radius) throw new ApiException(400, "3088", "This address is outside the pharmacy's delivery area");
    }

    // ---- order schedules ----

    private static JsonObject schedule(Store s, String userId, JsonObject body) {
        String patientId = str(body, "dependent_id") != null ? str(body, "dependent_id") : userId;
        if (!s.isOwnPatient(userId, patientId)) throw ApiServer.notFound("Dependent");
        long cycle = num(body, "cycle_length") == null ? 0 : num(body, "cycle_length");
        if (cycle < 1) throw ApiServer.badRequest("A cycle length in days is required");
        JsonObject schedule = new JsonObject();
        schedule.addProperty("_id", s.id("s"));
        schedule.addProperty("user_id", userId);
        schedule.addProperty("cycle_length", cycle);
        schedule.addProperty("state", "active");
        schedule.addProperty("date_created", Store.now());
        schedule.addProperty("creation_method", str(body, "creation_method"));
        if (str(body, "dependent_id") != null) schedule.addProperty("dependent_id", str(body, "dependent_id"));
        JsonObject creator = new JsonObject();
        creator.addProperty("id", userId);
        creator.addProperty("role", "patient");
        schedule.add("created_by", creator);
        JsonObject who = patientId.equals(userId) ? s.user(userId) : s.dependents(userId).get(patientId);
        JsonObject patient = new JsonObject();
        patient.addProperty("_id", patientId);
        patient.addProperty("forename", str(who, "forename"));
        patient.addProperty("surname", str(who, "surname"));
        patient.addProperty("managed_patient", bool(who, "managed_patient"));
        schedule.add("patient", patient);
        String orderId = str(body, "order_id");
        String pharmacyId = str(body, "pharmacy_id");
        if (orderId != null) {
            JsonObject order = s.orders.get(orderId);
            if (order == null || !userId.equals(str(order, "user_id"))) throw ApiServer.notFound("Order");
            schedule.add("last_order", order.deepCopy());
            pharmacyId = str(order, "pharmacy_id");
            if (order.has("delivery")) schedule.add("delivery", order.get("delivery").deepCopy());
            if (order.has("collect")) schedule.add("collect", order.get("collect").deepCopy());
            if (str(order, "payment_method_id") != null) schedule.addProperty("payment_method_id", str(order, "payment_method_id"));
            order.addProperty("order_schedule_id", str(schedule, "_id"));
        }
        if (pharmacyId == null) pharmacyId = str(s.user(userId), "preferred_pharmacy");
        if (pharmacyId == null) throw ApiServer.badRequest("Choose a pharmacy first");
        schedule.add("pharmacy", s.pharmacyView(s.pharmacy(pharmacyId)));
        merge(schedule, body, "remedies", "order_id", "pharmacy_id", "cycle_length", "dependent_id", "patient_id", "creation_method");
        schedule.add("remedies", scheduleRemedies(s, schedule, objects(body, "remedies")));
        if (schedule.getAsJsonArray("remedies").isEmpty()) throw ApiServer.badRequest("Choose at least one medicine");
        if (num(schedule, "coming_order_date") == null) {
            long from = orderId != null ? num(obj(schedule, "last_order"), "date_created") : Store.now();
            schedule.addProperty("coming_order_date", from + 86400 * cycle);
        }
        schedule.addProperty("approved", orderId != null || bool(body, "approved"));
        describe(schedule);
        s.schedules.put(str(schedule, "_id"), schedule);
        return schedule;
    }

    private static JsonArray scheduleRemedies(Store s, JsonObject schedule, List<JsonObject> requested) {
        List<JsonObject> asOrder = new ArrayList<>();
        for (JsonObject m : requested) {
            JsonObject line = new JsonObject();
            line.addProperty("remedy_id", str(m, "id"));
            if (str(m, "name") != null) line.addProperty("medicine_name", str(m, "name"));
            asOrder.add(line);
        }
        // a schedule names each medicine by the patient's remedy id (the app sends and matches "id" as that)
        JsonArray result = remedies(s, asOrder);
        for (JsonElement e : result) e.getAsJsonObject().addProperty("id", str(e.getAsJsonObject(), "remedy_id"));
        return result;
    }

    private static JsonObject ownSchedule(Store s, ApiServer.Request r) {
        JsonObject schedule = s.schedules.get(r.path("id"));
        if (schedule == null || !r.userId.equals(str(schedule, "user_id"))) throw ApiServer.notFound("Order schedule");
        return schedule;
    }

    /** The card texts and status code the app shows for a schedule's state. */
    private static void describe(JsonObject schedule) {
        boolean suspended = "suspended".equals(str(schedule, "state"));
        Long due = num(schedule, "coming_order_date");
        String date = due == null ? "" : Instant.ofEpochSecond(due).atZone(PharmacyApi.LONDON).format(DateTimeFormatter.ofPattern("d MMM yyyy"));
        schedule.addProperty("order_status", suspended ? "suspended" : "active");
        schedule.addProperty("status_code", suspended ? "6" : bool(schedule, "approved") ? "2" : "1");
        schedule.addProperty("status_text", suspended ? "Paused" : "Next order on " + date);
        schedule.addProperty("card_color", suspended ? "#9E9E9E" : "#2E7D32");
        schedule.addProperty("cta_button_text", suspended ? "Resume" : "View");
        long days = due == null ? 0 : Math.max(0, (due - Store.now() + 86399) / 86400);
        schedule.addProperty("descriptive_text_order_schedule", suspended ? "Paused: no orders are requested"
                : "Your next order will be requested in " + days + " days (" + date + ")");
        // the line that a medicine's card shows under the medicine's name
        schedule.addProperty("descriptive_text_remedy", suspended ? "Order schedule paused" : "In an order schedule, next order on " + date);
    }

    /** Places the orders of the account's active, approved schedules that have come due. */
    private static void dueSchedules(Store s, String userId) {
        for (JsonObject schedule : new ArrayList<>(s.schedules.values())) {
            Long due = num(schedule, "coming_order_date");
            if (!userId.equals(str(schedule, "user_id")) || "suspended".equals(str(schedule, "state"))
                    || !bool(schedule, "approved") || due == null || due > Store.now()) continue;
            try {
                placeScheduledOrder(s, schedule);
            } catch (ApiException e) {
                schedule.addProperty("status_code", "4");
                schedule.addProperty("status_text", e.getMessage());
                schedule.addProperty("coming_order_date", Store.now() + 86400);
            }
        }
    }

    private static JsonObject placeScheduledOrder(Store s, JsonObject schedule) {
        JsonObject request = new JsonObject();
        request.addProperty("pharmacy_id", str(obj(schedule, "pharmacy"), "_id"));
        JsonObject repeat = new JsonObject();
        JsonArray medicines = new JsonArray();
        for (JsonObject m : objects(schedule, "remedies")) {
            JsonObject line = new JsonObject();
            line.addProperty("remedy_id", str(m, "remedy_id"));
            line.addProperty("medicine_name", str(m, "medicine_name"));
            medicines.add(line);
        }
        repeat.add("medicines", medicines);
        if (str(schedule, "dependent_id") != null) repeat.addProperty("dependent_id", str(schedule, "dependent_id"));
        request.add("repeat", repeat);
        if (schedule.has("delivery")) request.add("delivery", schedule.get("delivery"));
        if (schedule.has("collect")) request.add("collect", schedule.get("collect"));
        if (str(schedule, "payment_method_id") != null) request.addProperty("payment_method_id", str(schedule, "payment_method_id"));
        JsonObject order = createOrder(s, str(schedule, "user_id"), request, str(schedule, "_id"));
        schedule.add("last_order", order.deepCopy());
        schedule.addProperty("coming_order_date", Store.now() + 86400L * num(schedule, "cycle_length"));
        describe(schedule);
        return order;
    }

    // ---- basket ----

    private static JsonObject basket(Store s, String userId) {
        return s.baskets.computeIfAbsent(userId, id -> {
            JsonObject b = new JsonObject();
            b.addProperty("_id", s.id("b"));
            b.addProperty("user_id", id);
            b.add("otc", new JsonArray());
            b.add("repeat", JsonNull.INSTANCE);
            b.addProperty("date_created", Instant.now().toString());
            return touch(b);
        });
    }

    private static JsonObject ownBasket(Store s, ApiServer.Request r) {
        JsonObject basket = s.baskets.get(r.userId);
        if (basket == null || !r.path("basketId").equals(str(basket, "_id"))) throw ApiServer.notFound("Basket");
        return basket;
    }

    private static JsonObject basketLine(JsonObject basket, String productId) {
        for (JsonElement e : basket.getAsJsonArray("otc")) if (productId.equals(str(e.getAsJsonObject(), "product_id"))) return e.getAsJsonObject();
        throw ApiServer.notFound("Basket product");
    }

    private static JsonObject touch(JsonObject basket) {
        double subtotal = 0;
        for (JsonObject line : objects(basket, "otc")) subtotal += dbl(line, "price", 0) * dbl(line, "quantity", 0);
        JsonObject repeat = obj(basket, "repeat");
        if (repeat != null) for (JsonObject m : objects(repeat, "medicines")) subtotal += dbl(m, "price", 0);
        basket.addProperty("subtotal", Math.round(subtotal * 100) / 100.0);
        basket.addProperty("date_updated", Instant.now().toString());
        return basket;
    }
}
