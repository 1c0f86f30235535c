/*
 * Part of the API stand-in (see ApiServer): everything it knows, in memory. It starts from the
 * shipped data set (SeedData) and holds what the app sends: accounts, tokens, preferences,
 * dependants, medicines, adherences, orders, baskets, schedules, appointments, messages.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private long sequence = 1000;

    // accounts and sessions
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // access token -> user id
    final Map<String, String> refreshTokens = new HashMap<>();   // refresh token -> user id
    final Map<String, String> verifications = new HashMap<>();   // emailed verification token -> user id
    final Map<String, String> passwordResets = new HashMap<>();  // emailed reset token -> user id
    final Map<String, String> socialAccounts = new HashMap<>();  // login type + access token -> user id
    final Map<String, JsonObject> pushTokens = new LinkedHashMap<>();
    final Map<String, JsonObject> preferences = new HashMap<>();
    final Map<String, Map<String, JsonObject>> dependents = new HashMap<>();
    final Map<String, JsonObject> exemptionCertificates = new HashMap<>(); // patient id -> certificate
    final Map<String, String> clientSecrets = new HashMap<>();
    final Map<String, Multipart.Part> files = new HashMap<>();
    final List<JsonObject> events = new ArrayList<>();

    // medicines
    final Map<String, JsonObject> remedies = new LinkedHashMap<>();    // patient medicines by remedy id
    final Map<String, JsonObject> adherences = new LinkedHashMap<>();
    final Map<String, JsonObject> medicineNotes = new LinkedHashMap<>();

    // orders
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> repeatComments = new HashMap<>();
    final Map<String, JsonObject> schedules = new LinkedHashMap<>();
    final Map<String, JsonObject> baskets = new HashMap<>();            // user id -> basket
    final List<JsonObject> reviews = new ArrayList<>();

    // pharmacies
    final Map<String, JsonObject> appointments = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> messages = new HashMap<>();     // pharmacy id + patient id -> messages

    // the shipped data set
    final Map<String, JsonObject> pharmacies = new LinkedHashMap<>();
    final Map<String, JsonObject> surgeries = new LinkedHashMap<>();
    final JsonObject seed;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seed = JsonParser.parseString(SeedData.JSON.replace("{base}", baseUrl)).getAsJsonObject();
        for (JsonObject p : seedList("pharmacies")) pharmacies.put(str(p, "_id"), p);
        for (JsonObject s : seedList("surgeries")) surgeries.put(str(s, "surgery_id"), s);
        java.util.regex.Matcher images = java.util.regex.Pattern.compile("files/(img-[a-z0-9-]+\\.png)").matcher(SeedData.JSON);
        while (images.find()) files.computeIfAbsent(images.group(1), Store::picture);
    }

    /** A plain one-colour 96x96 PNG, its colour taken from the name. */
    private static Multipart.Part picture(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        float hue = (name.hashCode() & 0xffff) / 65535f;
        int rgb = java.awt.Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Multipart.Part part = new Multipart.Part();
        part.fileName = name;
        part.contentType = "image/png";
        part.data = out.toByteArray();
        return part;
    }

    List<JsonObject> seedList(String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = seed.getAsJsonArray(name);
        if (array != null) array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    String id(String prefix) {
        return prefix + Long.toHexString(System.currentTimeMillis()) + (++sequence);
    }

    String secret() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Keeps an uploaded file and returns the address it is served from. */
    String keepFile(Multipart.Part part) {
        String id = id("f") + (part.fileName != null && part.fileName.contains(".")
                ? part.fileName.substring(part.fileName.lastIndexOf('.')) : "");
        files.put(id, part);
        return baseUrl + "files/" + id;
    }

    // ---- small JSON helpers ----

    /** DateTime values travel as Unix seconds. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static Long num(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) return null;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double dbl(JsonObject o, String key, double fallback) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) return fallback;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s != null && s.equalsIgnoreCase("true");
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) if (item.isJsonObject()) list.add(item.getAsJsonObject());
        }
        return list;
    }

    /** Copies the given (non-null) fields of the request onto the stored object, except those named. */
    static JsonObject merge(JsonObject target, JsonObject source, String... skip) {
        outer:
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            for (String s : skip) if (s.equals(e.getKey())) continue outer;
            if (e.getValue().isJsonNull()) continue;
            target.add(e.getKey(), e.getValue().deepCopy());
        }
        return target;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    static boolean contains(String text, String term) {
        return text != null && term != null && text.toLowerCase().contains(term.toLowerCase());
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The shipped postcode record (coordinates and addresses), matched without spaces or case. */
    JsonObject postcode(String postcode) {
        if (postcode == null) return null;
        String key = postcode.replace(" ", "").toUpperCase();
        for (JsonObject p : seedList("postcodes")) {
            if (str(p, "postcode").replace(" ", "").equalsIgnoreCase(key)) return p;
        }
        return null;
    }

    // ---- accounts ----

    JsonObject user(String userId) {
        JsonObject user = users.get(userId);
        if (user == null) throw ApiServer.notFound("User");
        return user;
    }

    JsonObject userByEmail(String email) {
        if (email == null) return null;
        for (JsonObject u : users.values()) {
            if (email.trim().equalsIgnoreCase(str(u, "username"))) return u;
        }
        return null;
    }

    JsonObject preferences(String userId) {
        return preferences.computeIfAbsent(userId, id -> {
            JsonObject p = new JsonObject();
            p.addProperty("user_id", id);
            p.addProperty("time_format", "24h");
            p.addProperty("nominated", false);
            p.add("delivery_addresses", new JsonArray());
            JsonObject push = new JsonObject();
            push.addProperty("medicines", true);
            p.add("push_notifications", push);
            return p;
        });
    }

    String readableExemption(String status) {
        for (JsonObject e : seedList("exemptions")) {
            if (status != null && status.equals(str(e, "exemption_status"))) return str(e, "readable_status");
        }
        return status;
    }

    Map<String, JsonObject> dependents(String userId) {
        return dependents.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    /** The account holder or one of their (not deleted) dependants, by patient id. */
    boolean isOwnPatient(String userId, String patientId) {
        if (userId == null || patientId == null) return false;
        if (userId.equals(patientId)) return true;
        JsonObject d = dependents(userId).get(patientId);
        return d != null && !bool(d, "is_deleted");
    }

    /** Issues a new access/refresh token pair for the user. */
    JsonObject issueTokens(String userId) {
        String token = secret();
        String refresh = secret();
        tokens.put(token, userId);
        refreshTokens.put(refresh, userId);
        JsonObject auth = new JsonObject();
        auth.addProperty("token", token);
        auth.addProperty("refresh_token", refresh);
        auth.addProperty("token_id", id("t"));
        auth.addProperty("user_id", userId);
        return auth;
    }

    void dropSessions(String userId) {
        tokens.values().removeIf(userId::equals);
        refreshTokens.values().removeIf(userId::equals);
    }

    // ---- places ----

    JsonObject pharmacy(String id) {
        JsonObject p = pharmacies.get(id);
        if (p == null) throw ApiServer.notFound("Pharmacy");
        return p;
    }

    JsonObject surgery(String id) {
        JsonObject s = surgeries.get(id);
        if (s == null) throw ApiServer.notFound("Surgery");
        return s;
    }

    /** A copy of the pharmacy with its associated surgery object filled in. */
    JsonObject pharmacyView(JsonObject pharmacy) {
        JsonObject view = pharmacy.deepCopy();
        view.addProperty("pharmacy_id", str(pharmacy, "_id")); // the app reads a pharmacy's id under both names
        String surgeryId = str(pharmacy, "associated_surgery");
        if (surgeryId != null && surgeries.containsKey(surgeryId)) {
            view.add("associated_surgery_object", surgeries.get(surgeryId).deepCopy());
        }
        view.add("services", array(pharmacyServices(str(pharmacy, "_id"))));
        return view;
    }

    JsonObject surgeryView(JsonObject surgery) {
        JsonObject view = surgery.deepCopy();
        String pharmacyId = str(surgery, "associated_pharmacy");
        if (pharmacyId != null && pharmacies.containsKey(pharmacyId)) {
            view.add("associated_pharmacy_object", pharmacies.get(pharmacyId).deepCopy());
        }
        return view;
    }

    List<JsonObject> pharmacyServices(String pharmacyId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : seedList("pharmacy_services")) {
            if (pharmacyId.equals(str(s, "pharmacy_id"))) list.add(s.deepCopy());
        }
        return list;
    }
}
