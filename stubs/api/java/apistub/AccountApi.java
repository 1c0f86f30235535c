/*
 * Part of the API stand-in (see ApiServer): AuthService and UserService. Accounts, tokens,
 * verification and password-reset links, details, preferences, dependants, avatars, exemptions,
 * attributions, GP linkage.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static apistub.ApiServer.ApiException;
import static apistub.ApiServer.list;
import static apistub.ApiServer.object;
import static apistub.ApiServer.one;
import static apistub.Store.bool;
import static apistub.Store.merge;
import static apistub.Store.str;

final class AccountApi {

    private AccountApi() {
    }

    static void register(ApiServer api) {
        Store s = api.store;
        // the emails the service sends (verification and password-reset links), the latest per address
        Map<String, JsonObject> outbox = new java.util.concurrent.ConcurrentHashMap<>();
        api.open("GET", "outbox/{email}", r -> {
            JsonObject mail = outbox.get(r.path("email").trim().toLowerCase());
            if (mail == null) throw ApiServer.notFound("Email");
            return mail;
        });

        // ---- AuthService ----
        api.open("POST", "users/username/exists", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("exist", s.userByEmail(str(r.body(), "username")) != null);
            return object(result);
        });
        api.open("POST", "users", r -> {
            JsonObject body = r.body();
            String email = str(body, "username") != null ? str(body, "username") : str(body, "email");
            String password = str(body, "user_password") != null ? str(body, "user_password") : str(body, "password");
            if (email == null || email.isBlank() || !email.contains("@")) throw ApiServer.badRequest("A valid email is required");
            if (password == null || password.isEmpty()) throw ApiServer.badRequest("A password is required");
            if (s.userByEmail(email) != null) throw new ApiException(409, "3073", "An account with this email already exists");
            JsonObject user = newUser(s, body, email.trim(), "email");
            user.remove("email");
            user.remove("password");
            s.passwords.put(str(user, "user_id"), password);
            String link = s.secret();
            s.verifications.put(link, str(user, "user_id"));
            outbox.put(email.trim().toLowerCase(), mail("verification_token", link));
            return one(auth(s, str(user, "user_id"), true));
        });
        api.open("POST", "tokens", r -> {
            JsonObject body = r.body();
            String refresh = str(body, "refresh_token");
            if (refresh != null) {
                String userId = s.refreshTokens.get(refresh);
                String email = str(body, "username");
                if (userId == null || !s.users.containsKey(userId)
                        || (email != null && !email.trim().equalsIgnoreCase(str(s.user(userId), "username")))) {
                    throw new ApiException(401, "4001", "Refresh token not valid");
                }
                s.refreshTokens.remove(refresh);
                return one(auth(s, userId, false));
            }
            JsonObject user = s.userByEmail(str(body, "username") != null ? str(body, "username") : str(body, "email"));
            if (user == null) throw new ApiException(400, "3071", "No account uses this email");
            String userId = str(user, "user_id");
            String password = str(body, "user_password") != null ? str(body, "user_password") : str(body, "password");
            if (!String.valueOf(s.passwords.get(userId)).equals(password)) {
                throw new ApiException(400, "3072", "The password is incorrect");
            }
            user.addProperty("last_login", Store.now());
            user.addProperty("last_login_method", "email");
            attribute(user, body);
            return one(auth(s, userId, false));
        });
        api.route("GET", "tokens/authorise", r -> one(one(auth(s, r.userId, false))));
        api.route("DELETE", "tokens", r -> {
            s.tokens.remove(r.token);
            return new JsonObject();
        });
        api.route("PUT", "tokens", r -> {
            JsonObject push = new JsonObject();
            push.addProperty("fcm_token", str(r.body(), "fcm_token"));
            push.addProperty("token_id", s.id("p"));
            push.addProperty("user_id", r.userId);
            s.pushTokens.put(r.userId, push);
            return one(push);
        });
        api.open("POST", "passwordreset", r -> {
            JsonObject user = s.userByEmail(str(r.body(), "username"));
            if (user == null) throw new ApiException(400, "3071", "No account uses this email");
            String token = s.secret();
            s.passwordResets.put(token, str(user, "user_id"));
            // the emailed link: PUT passwordreset/{reset_token} {"user_password": ...}
            JsonObject body = mail("reset_token", token);
            outbox.put(str(user, "username").toLowerCase(), body);
            return body;
        });
        api.open("PUT", "passwordreset/{token}", r -> {
            String userId = s.passwordResets.remove(r.path("token"));
            String password = str(r.body(), "user_password");
            if (userId == null || !s.users.containsKey(userId)) throw ApiServer.notFound("Reset link");
            if (password == null || password.isEmpty()) throw ApiServer.badRequest("A password is required");
            s.passwords.put(userId, password);
            s.dropSessions(userId);
            return ApiServer.success(true);
        });
        api.route("POST", "users/{userId}/verification", r -> {
            String userId = own(r);
            s.user(userId);
            String token = s.secret();
            s.verifications.put(token, userId);
            JsonObject body = mail("verification_token", token);
            outbox.put(str(s.user(userId), "username").toLowerCase(), body);
            return body;
        });
        // the link the verification email carries
        api.open("GET", "verify/{token}", r -> {
            String userId = s.verifications.remove(r.path("token"));
            if (userId == null || !s.users.containsKey(userId)) throw ApiServer.notFound("Verification link");
            JsonObject user = s.user(userId);
            user.addProperty("is_verified", true);
            user.addProperty("login_verified", true);
            return one(user);
        });
        api.open("POST", "users/social-login", r -> socialLogin(s, r.body()));
        api.route("PUT", "users/nhs/refresh", r -> {
            JsonObject user = s.user(r.userId);
            user.addProperty("last_login_method", "nhs");
            return one(auth(s, r.userId, false));
        });
        api.route("PUT", "users/nhs/match", r -> {
            JsonObject body = r.body();
            JsonObject user = s.user(r.userId);
            merge(user, body, "surgery_id", "branch_link", "date_link_actioned");
            String nhsNumber = str(body, "nhs_number");
            if (nhsNumber != null && !validNhsNumber(nhsNumber)) throw new ApiException(400, "3090", "The NHS number is not valid");
            JsonObject result = auth(s, r.userId, false);
            boolean matched = nhsNumber != null && s.surgeries.containsKey(str(body, "surgery_id"));
            if (matched) {
                JsonObject update = new JsonObject();
                update.addProperty("preferred_surgery", str(body, "surgery_id"));
                updatePreferences(s, r.userId, update);
            }
            result.addProperty("match_success", matched);
            result.addProperty("gpsoc_success", matched && str(user, "gpsoc_id") != null);
            JsonArray surgeries = new JsonArray();
            if (!matched) s.surgeries.values().forEach(x -> surgeries.add(s.surgeryView(x)));
            result.add("surgeries", surgeries);
            return one(result);
        });
        api.route("GET", "users/{userId}/card_auth", r -> {
            String userId = own(r);
            String secret = "seti_" + s.id("") + "_secret_" + s.secret().substring(0, 16);
            s.clientSecrets.put(secret, userId);
            JsonObject key = new JsonObject();
            key.addProperty("client_secret", secret);
            return object(key);
        });
        api.route("GET", "users/{userId}/payment_customer", r -> {
            String userId = own(r);
            JsonObject prefs = s.preferences(userId);
            String customer = str(prefs, "stripe_customer_id");
            if (customer == null) {
                customer = "cus_" + s.id("");
                prefs.addProperty("stripe_customer_id", customer);
            }
            // an ephemeral key for the customer, as the payment SDK reads it
            JsonObject key = new JsonObject();
            key.addProperty("id", "ephkey_" + s.id(""));
            key.addProperty("object", "ephemeral_key");
            JsonArray associated = new JsonArray();
            JsonObject owner = new JsonObject();
            owner.addProperty("id", customer);
            owner.addProperty("type", "customer");
            associated.add(owner);
            key.add("associated_objects", associated);
            key.addProperty("created", Store.now());
            key.addProperty("expires", Store.now() + 3600);
            key.addProperty("livemode", false);
            key.addProperty("secret", "ek_test_" + s.secret());
            key.addProperty("api_version", r.query("api_version"));
            return object(key);
        });

        // ---- UserService ----
        api.route("GET", "users/{userId}", r -> one(s.user(own(r))));
        api.route("PUT", "users/{userId}", r -> {
            String userId = own(r);
            JsonObject user = s.user(userId);
            JsonObject body = r.body();
            if (body.has("old_password")) {
                if (!String.valueOf(s.passwords.get(userId)).equals(str(body, "old_password"))) {
                    throw new ApiException(400, "3072", "The password is incorrect");
                }
                String password = str(body, "user_password");
                if (password == null || password.isEmpty()) throw ApiServer.badRequest("A password is required");
                s.passwords.put(userId, password);
                return one(user);
            }
            String nhsNumber = str(body, "nhs_number");
            if (nhsNumber != null && !nhsNumber.isEmpty() && !validNhsNumber(nhsNumber)) throw new ApiException(400, "3090", "The NHS number is not valid");
            merge(user, body, "user_password", "username", "user_id", "avatar_name", "attribution", "consents");
            if (body.has("avatar_name")) user.addProperty("avatar_url", avatarUrl(s, str(body, "avatar_name")));
            // how the patient heard of the app (kept apart from the invite link's "attribution")
            if (body.has("attribution")) user.add("heard_about", body.get("attribution").deepCopy());
            if (body.has("consents")) user.add("consents", stamped(body.getAsJsonArray("consents")));
            return one(user);
        });
        api.route("PUT", "users/{userId}/username", r -> {
            String userId = own(r);
            JsonObject user = s.user(userId);
            JsonObject body = r.body();
            if (!String.valueOf(s.passwords.get(userId)).equals(str(body, "user_password"))) {
                throw new ApiException(400, "3072", "The password is incorrect");
            }
            String email = str(body, "username");
            if (email == null || !email.contains("@")) throw ApiServer.badRequest("A valid email is required");
            JsonObject other = s.userByEmail(email);
            if (other != null && other != user) throw new ApiException(409, "3073", "An account with this email already exists");
            JsonArray previous = user.has("previous_usernames") && user.get("previous_usernames").isJsonArray()
                    ? user.getAsJsonArray("previous_usernames") : new JsonArray();
            previous.add(str(user, "username"));
            user.add("previous_usernames", previous);
            user.addProperty("username", email.trim());
            return one(user);
        });
        api.route("PUT", "users/{userId}/profile", r -> {
            JsonObject user = s.user(own(r));
            user.addProperty("avatar_url", s.keepFile(filePart(r)));
            return one(user);
        });
        api.route("GET", "users/{patientId}/preferences", r -> one(preferencesView(s, own(r, "patientId"))));
        api.route("PUT", "users/{patientId}/preferences", r -> {
            String userId = own(r, "patientId");
            updatePreferences(s, userId, r.body());
            return one(preferencesView(s, userId));
        });
        api.route("GET", "users/{userId}/dependent", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : s.dependents(own(r)).values()) if (!bool(d, "is_deleted")) list.add(dependentView(s, d));
            return list(list);
        });
        api.route("GET", "users/{userId}/dependent/{dependentId}", r -> one(dependentView(s, dependent(s, r))));
        api.route("POST", "users/{userId}/dependent", r -> {
            String userId = own(r);
            JsonObject body = r.body();
            if (str(body, "forename") == null) throw ApiServer.badRequest("A forename is required");
            JsonObject d = merge(new JsonObject(), body, "avatar_name", "dependent_id", "patient_id");
            String id = s.id("d");
            d.addProperty("dependent_id", id);
            d.addProperty("patient_id", userId);
            d.addProperty("is_deleted", false);
            if (body.has("avatar_name")) d.addProperty("avatar_url", avatarUrl(s, str(body, "avatar_name")));
            s.dependents(userId).put(id, d);
            return one(dependentView(s, d));
        });
        api.route("PUT", "users/{userId}/dependent/{dependentId}", r -> {
            JsonObject d = dependent(s, r);
            JsonObject body = r.body();
            merge(d, body, "avatar_name", "dependent_id", "patient_id");
            if (body.has("avatar_name")) d.addProperty("avatar_url", avatarUrl(s, str(body, "avatar_name")));
            return one(dependentView(s, d));
        });
        api.route("PUT", "users/{userId}/dependent/{dependentId}/profile", r -> {
            JsonObject d = dependent(s, r);
            d.addProperty("avatar_url", s.keepFile(filePart(r)));
            return one(dependentView(s, d));
        });
        api.open("GET", "avatars", r -> {
            List<JsonObject> list = new ArrayList<>();
            String type = r.query("type");
            for (JsonObject a : s.seedList("avatars")) {
                if (type == null || type.isEmpty() || type.equals(str(a, "type"))) list.add(a);
            }
            return list(list);
        });
        api.route("POST", "users/{patientId}/gpsoc/link", r -> {
            String userId = own(r, "patientId");
            JsonObject body = r.body();
            String dependentId = str(body, "dependent_id");
            JsonObject patient = dependentId != null ? s.dependents(userId).get(dependentId) : s.user(userId);
            if (patient == null) throw ApiServer.notFound("Dependent");
            if (str(patient, "gpsoc_id") != null) throw new ApiException(409, "9104", "This account is already linked to a GP");
            JsonObject surgery = null;
            for (JsonObject x : s.surgeries.values()) if (String.valueOf(str(body, "odsCode")).equalsIgnoreCase(str(x, "odsCode"))) surgery = x;
            if (surgery == null) throw new ApiException(400, "9301", "No active GP surgery has this ODS code");
            if (!bool(surgery, "is_active")) throw new ApiException(400, "9301", "This GP surgery is not active");
            String key = str(body, "linkageKey"), account = str(body, "accountId");
            if (key == null || key.isBlank() || account == null || account.isBlank()) throw ApiServer.badRequest("Linkage key and account id are required");
            String gpsocId = s.id("g");
            patient.addProperty("gpsoc_id", gpsocId);
            JsonObject credentials = new JsonObject();
            credentials.addProperty("gp_user_id", str(body, "accountId"));
            credentials.addProperty("gp_ods_code", str(body, "odsCode"));
            credentials.addProperty("gp_linkage_key", str(body, "linkageKey"));
            patient.add("gp_integration_credentials", credentials);
            JsonObject result = new JsonObject();
            result.addProperty("_id", dependentId != null ? dependentId : userId);
            result.addProperty("gpsoc_id", gpsocId);
            return object(result);
        });
        api.route("GET", "users/nhs/management", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("redirect_uri", s.baseUrl + "nhs/account?user=" + r.userId);
            return one(result);
        });
        api.open("GET", "dependents/relationships/list", r -> list(s.seedList("relationships")));
        api.route("GET", "users/{userId}/exemption", r -> {
            String patientId = exemptionPatient(s, r, r.query("dependent_id"));
            JsonObject certificate = s.exemptionCertificates.get(patientId);
            return certificate == null ? list(List.of()) : one(certificate);
        });
        api.route("POST", "users/{userId}/exemption", r -> {
            Multipart.Part dependentPart = r.parts.get("dependent_id");
            Multipart.Part expiryPart = r.parts.get("expiry_date");
            String patientId = exemptionPatient(s, r, dependentPart == null ? null : dependentPart.text().replace("\"", "").trim());
            JsonObject certificate = new JsonObject();
            String expiry = expiryPart == null ? null : expiryPart.text().replace("\"", "").trim();
            if (expiry != null && !expiry.isEmpty()) certificate.add("expiry_date", new JsonPrimitive(Long.parseLong(expiry)));
            certificate.addProperty("certificate_url", s.keepFile(filePart(r)));
            s.exemptionCertificates.put(patientId, certificate);
            return one(certificate);
        });
        api.route("DELETE", "users/{userId}/exemption", r -> {
            String patientId = exemptionPatient(s, r, str(r.body(), "dependent_id"));
            boolean removed = s.exemptionCertificates.remove(patientId) != null;
            JsonObject target = patientId.equals(r.userId) ? s.preferences(patientId) : s.dependents(r.userId).get(patientId);
            if (target != null) target.remove("exemption");
            if (!removed) throw ApiServer.notFound("Exemption certificate");
            JsonObject result = new JsonObject();
            if (!patientId.equals(r.userId)) result.addProperty("dependent_id", patientId);
            result.addProperty("deleted", true);
            return one(result);
        });
        api.open("GET", "attributions", r -> {
            List<JsonObject> list = new ArrayList<>();
            String commissionable = r.query("commissionable");
            for (JsonObject a : s.seedList("attributions")) {
                if (commissionable == null || commissionable.equals(str(a, "commissionable"))) list.add(a);
            }
            return list(list);
        });
        api.open("GET", "exemptions", r -> list(s.seedList("exemptions")));
        api.route("POST", "users/{userId}/request-delete-account", r -> {
            String userId = own(r);
            s.user(userId);
            s.users.remove(userId);
            s.passwords.remove(userId);
            s.preferences.remove(userId);
            s.dependents.remove(userId);
            s.baskets.remove(userId);
            s.dropSessions(userId);
            return one(ApiServer.success(true));
        });
    }

    // ---- helpers ----

    private static JsonObject mail(String name, String token) {
        JsonObject mail = new JsonObject();
        mail.addProperty(name, token);
        return mail;
    }

    /** The {userId} of the path, which must be the signed-in account. */
    static String own(ApiServer.Request r) {
        return own(r, "userId");
    }

    static String own(ApiServer.Request r, String name) {
        String id = r.path(name);
        if (!r.userId.equals(id)) throw new ApiException(403, "403", "This token belongs to another account");
        return id;
    }

    static JsonObject newUser(Store s, JsonObject body, String email, String method) {
        JsonObject user = merge(new JsonObject(), body, "user_password", "branch_link", "date_link_actioned",
                "access_token", "login_type", "redirect_uri");
        String id = s.id("u");
        user.addProperty("user_id", id);
        user.addProperty("username", email);
        user.addProperty("client_id", "android");
        user.addProperty("date_created", Store.now());
        user.addProperty("last_login", Store.now());
        user.addProperty("is_verified", !"email".equals(method));
        user.addProperty("login_verified", !"email".equals(method));
        user.addProperty("last_login_method", method);
        user.addProperty("lang", "en");
        user.addProperty("commissionable", true);
        JsonArray roles = new JsonArray();
        roles.add("patient");
        user.add("roles", roles);
        if (body.has("consents")) user.add("consents", stamped(body.getAsJsonArray("consents")));
        s.users.put(id, user);
        attribute(user, body);
        s.preferences(id);
        return user;
    }

    /** Records the invite link the account came through (AttributionRequest), once. */
    static void attribute(JsonObject user, JsonObject body) {
        if (str(body, "branch_link") == null || user.has("attribution")) return;
        JsonObject attribution = new JsonObject();
        attribution.addProperty("branch_link", str(body, "branch_link"));
        if (body.has("date_link_actioned")) attribution.add("date_link_actioned", body.get("date_link_actioned"));
        user.add("attribution", attribution);
    }

    /** The log-in answer (SocialAuthUserResponse): a new token pair and the user. */
    static JsonObject auth(Store s, String userId, boolean newUser) {
        JsonObject result = s.issueTokens(userId);
        result.addProperty("new_user", newUser);
        result.add("user", s.user(userId).deepCopy());
        return result;
    }

    private static JsonObject socialLogin(Store s, JsonObject body) {
        String type = str(body, "login_type");
        String accessToken = str(body, "access_token");
        if (type == null || accessToken == null || accessToken.isEmpty()) {
            throw new ApiException(400, "400", "A login type and access token are required");
        }
        String key = type + ":" + accessToken;
        String userId = s.socialAccounts.get(key);
        boolean created = false;
        if (userId == null || !s.users.containsKey(userId)) {
            // the email comes from an ID token's claims (a JWT; its signature is not checked here), or
            // is the token itself when that is an email, else an address made from the token
            JsonObject claims = claims(accessToken);
            String email = str(claims, "email") != null ? str(claims, "email")
                    : accessToken.contains("@") ? accessToken.substring(accessToken.lastIndexOf(':') + 1)
                    : accessToken + "@" + type + ".invalid";
            if (str(body, "forename") == null && str(claims, "given_name") != null) body.addProperty("forename", str(claims, "given_name"));
            if (str(body, "surname") == null && str(claims, "family_name") != null) body.addProperty("surname", str(claims, "family_name"));
            JsonObject existing = s.userByEmail(email);
            if (existing == null) {
                existing = newUser(s, body, email, type);
                created = true;
            }
            userId = str(existing, "user_id");
            s.socialAccounts.put(key, userId);
        }
        JsonObject user = s.user(userId);
        attribute(user, body);
        user.addProperty("last_login_method", type);
        user.addProperty("last_login", Store.now());
        if ("nhs".equals(type) && str(user, "nhs_id") == null) user.addProperty("nhs_id", accessToken);
        JsonObject result = auth(s, userId, created);
        if ("nhs".equals(type)) {
            boolean matched = str(user, "nhs_number") != null && str(s.preferences(userId), "preferred_surgery") != null;
            result.addProperty("match_success", matched);
            JsonArray surgeries = new JsonArray();
            if (!matched) s.surgeries.values().forEach(x -> surgeries.add(s.surgeryView(x)));
            result.add("surgeries", surgeries);
        }
        return one(result);
    }

    /** The payload of a JWT, or null when the token is not one. */
    private static JsonObject claims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            String json = new String(java.util.Base64.getUrlDecoder().decode(parts[1]), java.nio.charset.StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Modulus 11 check of a 10-digit NHS number. */
    static boolean validNhsNumber(String number) {
        String digits = number.replace(" ", "");
        if (!digits.matches("\\d{10}")) return false;
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += (digits.charAt(i) - '0') * (10 - i);
        int check = 11 - sum % 11;
        if (check == 11) check = 0;
        return check != 10 && check == digits.charAt(9) - '0';
    }

    static Multipart.Part filePart(ApiServer.Request r) {
        for (Multipart.Part p : r.parts.values()) if (p.fileName != null) return p;
        Multipart.Part p = r.parts.get("file");
        if (p == null) throw ApiServer.badRequest("A file part is required");
        return p;
    }

    static String avatarUrl(Store s, String name) {
        for (JsonObject a : s.seedList("avatars")) if (String.valueOf(name).equals(str(a, "name"))) return str(a, "url");
        return null;
    }

    private static JsonArray stamped(JsonArray consents) {
        JsonArray copy = consents.deepCopy();
        for (JsonElement c : copy) if (c.isJsonObject()) c.getAsJsonObject().addProperty("last_update", Store.now());
        return copy;
    }

    private static JsonObject dependent(Store s, ApiServer.Request r) {
        JsonObject d = s.dependents(own(r)).get(r.path("dependentId"));
        if (d == null || bool(d, "is_deleted")) throw ApiServer.notFound("Dependent");
        return d;
    }

    private static JsonObject dependentView(Store s, JsonObject d) {
        JsonObject view = d.deepCopy();
        JsonObject certificate = s.exemptionCertificates.get(str(d, "dependent_id"));
        if (certificate != null) view.add("exemption", certificate.deepCopy());
        return view;
    }

    private static String exemptionPatient(Store s, ApiServer.Request r, String dependentId) {
        String userId = own(r);
        if (dependentId == null || dependentId.isEmpty() || dependentId.equals(userId)) return userId;
        if (!s.isOwnPatient(userId, dependentId)) throw ApiServer.notFound("Dependent");
        return dependentId;
    }

    /** Applies whichever preference fields the request carries (ids are turned into the full objects). */
    static void updatePreferences(Store s, String userId, JsonObject body) {
        JsonObject prefs = s.preferences(userId);
        JsonObject user = s.user(userId);
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            switch (key) {
                case "preferred_pharmacy" -> {
                    String id = value.isJsonNull() ? null : value.getAsString();
                    if (id == null || id.isEmpty()) {
                        prefs.remove("preferred_pharmacy");
                        user.remove("preferred_pharmacy");
                        prefs.addProperty("nominated", false);
                    } else {
                        prefs.add("preferred_pharmacy", s.pharmacyView(s.pharmacy(id)));
                        user.addProperty("preferred_pharmacy", id);
                    }
                }
                case "preferred_surgery" -> {
                    String id = value.isJsonNull() ? null : value.getAsString();
                    if (id == null || id.isEmpty()) prefs.remove("preferred_surgery");
                    else prefs.add("preferred_surgery", s.surgeryView(s.surgery(id)));
                }
                case "exemption_status" -> {
                    if (value.isJsonNull()) {
                        prefs.remove("exemption_status");
                        prefs.remove("readable_status");
                    } else {
                        prefs.add("exemption_status", value);
                        prefs.addProperty("readable_status", s.readableExemption(value.getAsString()));
                    }
                }
                default -> {
                    if (!value.isJsonNull()) prefs.add(key, value.deepCopy());
                }
            }
        }
    }

    /** Preferences as sent: with the exemption certificate and the user's GP link id. */
    static JsonObject preferencesView(Store s, String userId) {
        JsonObject view = s.preferences(userId).deepCopy();
        JsonObject certificate = s.exemptionCertificates.get(userId);
        if (certificate != null) view.add("exemption", certificate.deepCopy());
        String gpsocId = str(s.user(userId), "gpsoc_id");
        if (gpsocId != null) view.addProperty("gpsoc_id", gpsocId);
        return view;
    }
}
