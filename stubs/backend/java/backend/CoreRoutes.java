// Part of the backend stand-in (see BackendStandIn): the start flow's routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Prices, sign-in (Google account data, email one-time code, guest) and the user's birth profiles,
 * as the app's main server (api.example) answers them, plus the place search and time-zone
 * lookup of the astrology host (over PlaceTable). State lives in memory per stand-in: users by
 * email, the codes sent (each printed as the mail it stands for), and each user's profiles. The
 * profile routes act for the user of the request's token, or for the guest who signed in last when there is none. Sign-in tokens are JWT-shaped (the app reads id, name and email from the middle
 * segment); they carry no real signature.
 */
public final class CoreRoutes {
    static final String API_HOST = "api.example";
    static final String ASTROLOGY_HOST = "astrology-api.example";
    /** Host of RetroApiClient.createSearchService (the geocoding autocomplete of SearchGeoLocation). */
    static final String SEARCH_HOST = "search-api.example";

    /** Products of the price list: name, USD price, USD strike price, INR price, INR strike price. */
    private static final Object[][] PRODUCTS = {
            {"NATAL", 15, 25, 499, 999}, {"SYNASTRY", 15, 25, 499, 999}, {"VEDIC", 15, 25, 499, 999},
            {"STAR_SIGN", 5, 10, 199, 399}, {"SOLAR_RETURN", 15, 25, 499, 999}, {"TRANSIT", 15, 25, 499, 999},
            {"NATAL-SOLAR_RETURN", 25, 45, 899, 1799}, {"COSMIC_COMPATIBILITY_PREMIUM", 10, 20, 399, 799}};
    /** Subscription plans per profile limit 1..12; the price grows with the number of profiles. */
    private static final int PLAN_COUNT = 12;

    private static final class User {
        final int id; final String email, name;
        boolean initialFlowShown;
        final List<JsonObject> profiles = new ArrayList<>();
        User(int id, String email, String name) { this.id = id; this.email = email; this.name = name; }
    }

    private static final class State {
        final Map<String, User> usersByEmail = new LinkedHashMap<>();
        final Map<String, String> codes = new LinkedHashMap<>(), names = new LinkedHashMap<>();
        final SecureRandom random = new SecureRandom();
        String lastCode;
        int nextUserId = 1, nextProfileId = 1;
        User current;
    }

    private static final Map<BackendStandIn, State> STATES = new WeakHashMap<>();

    private CoreRoutes() {}

    static void register(BackendStandIn s) {
        State st = new State();
        synchronized (STATES) { STATES.put(s, st); }
        s.route(API_HOST, "GET", "/user/application/pricing", r -> pricing());
        s.route(API_HOST, "POST", "/user/google-login", r -> googleLogin(st, r));
        s.route(API_HOST, "POST", "/user/profile/guest", r -> guest(st));
        s.route(API_HOST, "POST", "/user/login", r -> sendOtp(st, r));
        s.route(API_HOST, "POST", "/user/validate-otp", r -> validateOtp(st, r));
        s.route(API_HOST, "POST", "/user/profile", r -> addProfile(st, r));
        s.route(API_HOST, "PUT", "/user/profile/toggle-premium", r -> markPremium(s, st, r));
        s.route(API_HOST, "PUT", "/user/profile/{profileId}", r -> updateProfile(st, r));
        s.route(API_HOST, "DELETE", "/user/profile/{profileId}", r -> deleteProfile(st, r));
        s.route(API_HOST, "GET", "/user/profile/user-id/{userId}", r -> profiles(st, r));
        s.route(ASTROLOGY_HOST, "POST", "/timezone_with_dst", CoreRoutes::timeZone);
        s.route(ASTROLOGY_HOST, "POST", "/geo_details", CoreRoutes::places);
        s.route(SEARCH_HOST, "GET", "/v1/autocomplete", CoreRoutes::autocomplete);
    }

    /** The last code sent to email by this stand-in, for a test to type in; null if none. */
    public static String codeSentTo(BackendStandIn s, String email) {
        State st;
        synchronized (STATES) { st = STATES.get(s); }
        if (st == null) return null;
        synchronized (st) { return st.codes.get(email.trim().toLowerCase()); }
    }

    /** The last code this stand-in mailed, to anyone, for the start command's steps; null if none. */
    public static String lastCodeMailed(BackendStandIn s) {
        State st;
        synchronized (STATES) { st = STATES.get(s); }
        if (st == null) return null;
        synchronized (st) { return st.lastCode; }
    }

    private static JsonObject ok(String message, JsonElement response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("message", message);
        if (response != null) o.add("response", response);
        return o;
    }

    private static JsonObject refused(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 400);
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static JsonElement pricing() {
        JsonObject plans = new JsonObject();
        JsonArray monthly = new JsonArray(), yearly = new JsonArray();
        for (int limit = 1; limit <= PLAN_COUNT; limit++) {
            monthly.add(plan(limit, 5 + limit, 10 + 2 * limit, 199 + 50 * limit, 399 + 100 * limit));
            yearly.add(plan(limit, 40 + 8 * limit, 120 + 24 * limit, 1499 + 400 * limit, 4799 + 1200 * limit));
        }
        plans.add("monthly", monthly);
        plans.add("yearly", yearly);
        JsonArray products = new JsonArray();
        for (Object[] p : PRODUCTS) {
            JsonObject o = new JsonObject();
            o.addProperty("name", (String) p[0]);
            o.addProperty("price", String.valueOf(p[1]));
            o.addProperty("strike_price", String.valueOf(p[2]));
            o.addProperty("price_inr", String.valueOf(p[3]));
            o.addProperty("strike_price_inr", String.valueOf(p[4]));
            o.addProperty("product_type", "MANUAL");
            o.addProperty("play_store_key", ((String) p[0]).toLowerCase().replace('-', '_'));
            products.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("plans", plans);
        response.add("products", products);
        return ok("Pricing", response);
    }

    private static JsonObject plan(int limit, int usd, int strikeUsd, int inr, int strikeInr) {
        JsonObject o = new JsonObject();
        o.addProperty("profile_limit", limit);
        o.addProperty("price_usd", usd);
        o.addProperty("strike_price_usd", strikeUsd);
        o.addProperty("price_inr", inr);
        o.addProperty("strike_price_inr", strikeInr);
        return o;
    }

    /** Finds or creates the user of an email and makes it the signed-in one. */
    private static User signIn(State st, String email, String name) {
        String key = email.trim().toLowerCase();
        User u = st.usersByEmail.get(key);
        if (u == null) {
            u = new User(st.nextUserId++, key, name == null || name.isBlank() ? key : name.trim());
            st.usersByEmail.put(key, u);
        }
        st.current = u;
        return u;
    }

    private static String token(User u) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject header = new JsonObject();
        header.addProperty("alg", "none");
        JsonObject payload = new JsonObject();
        payload.addProperty("id", String.valueOf(u.id));
        payload.addProperty("name", u.name);
        payload.addProperty("email", u.email);
        return b64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".stand-in";
    }

    private static JsonObject session(User u, boolean isNewUser) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token(u));
        o.addProperty("is_profiles", !u.profiles.isEmpty());
        o.addProperty("is_new_user", isNewUser);
        o.addProperty("show_user_initial_flow", u.initialFlowShown);
        o.addProperty("show_user_initial_flow_v2", u.initialFlowShown);
        return o;
    }

    private static JsonElement googleLogin(State st, BackendStandIn.Req r) {
        String email = r.field("email");
        if (email == null || !email.contains("@")) return refused("email is required");
        synchronized (st) {
            boolean known = st.usersByEmail.containsKey(email.trim().toLowerCase());
            return ok("Logged in", session(signIn(st, email, r.field("name")), !known));
        }
    }

    private static JsonElement guest(State st) {
        synchronized (st) {
            int id = st.nextUserId;
            User u = signIn(st, "guest-" + id + "@guest.invalid", "Guest");
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            return ok("Guest created", o);
        }
    }

    private static JsonElement sendOtp(State st, BackendStandIn.Req r) {
        String email = r.field("email");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return refused("Enter a valid email");
        synchronized (st) {
            String code = String.format("%04d", st.random.nextInt(10_000));
            st.codes.put(email.trim().toLowerCase(), code);
            st.names.put(email.trim().toLowerCase(), text(r, "name", ""));
            st.lastCode = code;
            // the mail it stands for
            System.out.println("mail to " + email.trim() + ": your sign-in code is " + code);
        }
        return ok("OTP sent to " + email.trim(), null);
    }

    private static JsonElement validateOtp(State st, BackendStandIn.Req r) {
        String email = r.field("email"), otp = r.field("otp");
        if (email == null || otp == null) return refused("email and otp are required");
        synchronized (st) {
            String key = email.trim().toLowerCase();
            String sent = st.codes.get(key);
            if (sent == null || !sent.equals(otp.trim())) return refused("Invalid OTP");
            st.codes.remove(key);
            boolean known = st.usersByEmail.containsKey(key);
            return ok("Verified", session(signIn(st, email, st.names.remove(key)), !known));
        }
    }

    /**
     * The user of the request's "Authorization: Bearer" token (the id in its middle segment), or,
     * without a token (a guest), the user who signed in last.
     */
    private static User current(State st, BackendStandIn.Req r) {
        String auth = r.header("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            String[] parts = auth.substring(7).trim().split("\\.");
            try {
                JsonObject payload = com.google.gson.JsonParser.parseString(new String(
                        Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                String id = payload.get("id").getAsString();
                for (User u : st.usersByEmail.values()) {
                    if (String.valueOf(u.id).equals(id)) return u;
                }
            } catch (RuntimeException e) {
                throw new BackendStandIn.Fail(401, "bad token");
            }
            throw new BackendStandIn.Fail(401, "unknown user");
        }
        if (st.current == null) throw new BackendStandIn.Fail(401, "not signed in");
        return st.current;
    }

    /** The profile fields the app sends; name and birth date are required. */
    private static JsonObject profileFrom(BackendStandIn.Req r, int id, boolean primary) {
        String name = r.field("name");
        if (name == null || name.isBlank()) throw new BackendStandIn.Fail(400, "name is required");
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name.trim());
        p.addProperty("gender", text(r, "gender", ""));
        p.addProperty("relationship_status", text(r, "relationship_status", ""));
        p.addProperty("birth_date", number(r, "birth_date", 1, 31));
        p.addProperty("birth_month", number(r, "birth_month", 1, 12));
        p.addProperty("birth_year", number(r, "birth_year", 1, 9999));
        p.addProperty("birth_hour", number(r, "birth_hour", 0, 23));
        p.addProperty("birth_min", number(r, "birth_min", 0, 59));
        p.addProperty("birth_lat", text(r, "birth_lat", "0"));
        p.addProperty("birth_lon", text(r, "birth_lon", "0"));
        p.addProperty("birth_place", text(r, "birth_place", "").trim());
        p.addProperty("birth_timezone", text(r, "birth_timezone", "0"));
        p.addProperty("is_unknown_time", Boolean.parseBoolean(text(r, "is_unknown_time", "false")));
        p.addProperty("is_primary", primary);
        p.addProperty("is_premium", false);
        p.addProperty("is_premium_used", false);
        return p;
    }

    private static String text(BackendStandIn.Req r, String name, String fallback) {
        String v = r.field(name);
        return v == null ? fallback : v;
    }

    private static int number(BackendStandIn.Req r, String name, int min, int max) {
        try {
            int n = (int) Double.parseDouble(r.field(name));
            if (n >= min && n <= max) return n;
        } catch (RuntimeException ignored) {
            // reported below
        }
        throw new BackendStandIn.Fail(400, name + " must be a number from " + min + " to " + max);
    }

    private static JsonElement addProfile(State st, BackendStandIn.Req r) {
        synchronized (st) {
            User u = current(st, r);
            JsonObject p = profileFrom(r, st.nextProfileId, u.profiles.isEmpty());
            st.nextProfileId++;
            u.profiles.add(p);
            u.initialFlowShown = true;
            return ok("Profile added", p);
        }
    }

    private static int profileIndex(User u, String id) {
        for (int i = 0; i < u.profiles.size(); i++) {
            if (u.profiles.get(i).get("id").getAsString().equals(id)) return i;
        }
        throw new BackendStandIn.Fail(404, "no profile " + id);
    }

    private static JsonElement updateProfile(State st, BackendStandIn.Req r) {
        synchronized (st) {
            User u = current(st, r);
            int i = profileIndex(u, r.param("profileId"));
            JsonObject old = u.profiles.get(i);
            JsonObject p = profileFrom(r, old.get("id").getAsInt(), old.get("is_primary").getAsBoolean());
            u.profiles.set(i, p);
            return ok("Profile updated", p);
        }
    }

    private static JsonElement deleteProfile(State st, BackendStandIn.Req r) {
        synchronized (st) {
            User u = current(st, r);
            JsonObject removed = u.profiles.remove(profileIndex(u, r.param("profileId")));
            return ok("Profile deleted", removed);
        }
    }

    /** Gives a profile a premium slot; only when a test has marked the user paid (CommerceRoutes). */
    private static JsonElement markPremium(BackendStandIn s, State st, BackendStandIn.Req r) {
        synchronized (st) {
            User u = current(st, r);
            if (!s.isPremium(CommerceRoutes.PREMIUM_USER)) throw new BackendStandIn.Fail(403, "no subscription");
            JsonObject p = u.profiles.get(profileIndex(u, String.valueOf(r.field("profile_id"))));
            p.addProperty("is_premium", Boolean.parseBoolean(text(r, "is_premium", "true")));
            return ok("Profile updated", p);
        }
    }

    /** The signed-in user's profiles; with page and size (getUserProfiles) one page of them. */
    private static JsonElement profiles(State st, BackendStandIn.Req r) {
        synchronized (st) {
            List<JsonObject> all = new ArrayList<>(current(st, r).profiles);
            String query = r.field("query");
            if (query != null && !query.isBlank()) {
                all.removeIf(p -> !p.get("name").getAsString().toLowerCase().contains(query.trim().toLowerCase()));
            }
            int from = 0, to = all.size();
            if (r.field("page") != null && r.field("size") != null) {
                int size = Math.max(1, Integer.parseInt(r.field("size")));
                from = Math.min(all.size(), Math.max(0, Integer.parseInt(r.field("page")) - 1) * size);
                to = Math.min(all.size(), from + size);
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : all.subList(from, to)) list.add(p.deepCopy());
            return ok("Profiles", list);
        }
    }

    /**
     * The offset from UTC in hours at a place: that of the time zone of the nearest city of the
     * place table, on the request's date (month-day-year, summer time included) or today.
     */
    private static JsonElement timeZone(BackendStandIn.Req r) {
        double lat, lon;
        try {
            lat = Double.parseDouble(r.field("latitude"));
            lon = Double.parseDouble(r.field("longitude"));
        } catch (RuntimeException e) {
            throw new BackendStandIn.Fail(400, "latitude and longitude are required");
        }
        if (lat < -90 || lat > 90 || lon < -180 || lon > 180) throw new BackendStandIn.Fail(400, "coordinates out of range");
        Instant at = Instant.now();
        String date = r.field("date");
        if (date != null && date.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
            String[] p = date.split("-");
            at = LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), Integer.parseInt(p[1]))
                    .atTime(12, 0).toInstant(ZoneOffset.UTC);
        }
        JsonObject o = new JsonObject();
        o.addProperty("timezone", PlaceTable.offsetHours(PlaceTable.nearest(lat, lon).zone, at));
        return o;
    }

    /** The places of the country (form field country) whose name contains the field name. */
    private static JsonElement places(BackendStandIn.Req r) {
        JsonArray list = new JsonArray();
        for (PlaceTable.Place p : PlaceTable.search(r.field("country"), r.field("name"))) {
            JsonObject o = new JsonObject();
            o.addProperty("place", p.name);
            o.addProperty("country", p.countryName());
            o.addProperty("latitude", p.latitude);
            o.addProperty("longitude", p.longitude);
            list.add(o);
        }
        return list;
    }

    /** GeoJSON features of the places whose name contains the query text (any country). */
    private static JsonElement autocomplete(BackendStandIn.Req r) {
        String text = text(r, "text", "").trim();
        if (text.isEmpty()) throw new BackendStandIn.Fail(400, "text is required");
        JsonArray features = new JsonArray();
        for (PlaceTable.Place p : PlaceTable.search(null, text)) {
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Point");
            JsonArray coordinates = new JsonArray();
            coordinates.add(p.longitude);
            coordinates.add(p.latitude);
            geometry.add("coordinates", coordinates);
            JsonObject properties = new JsonObject();
            properties.addProperty("label", p.name + ", " + p.countryName());
            properties.addProperty("country", p.countryName());
            properties.addProperty("county", "");
            properties.addProperty("region_a", p.countryCode);
            properties.addProperty("name", p.name);
            JsonObject feature = new JsonObject();
            feature.addProperty("type", "Feature");
            feature.add("geometry", geometry);
            feature.add("properties", properties);
            features.add(feature);
        }
        JsonObject query = new JsonObject();
        query.addProperty("text", text);
        JsonObject engine = new JsonObject();
        engine.addProperty("name", "stand-in");
        engine.addProperty("author", "stand-in");
        engine.addProperty("version", "1");
        JsonObject geocoding = new JsonObject();
        geocoding.addProperty("version", "1");
        geocoding.addProperty("attribution", "IANA time zone database cities");
        geocoding.add("query", query);
        geocoding.add("warnings", new JsonArray());
        geocoding.add("engine", engine);
        geocoding.addProperty("timestamp", System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.add("geocoding", geocoding);
        o.addProperty("type", "FeatureCollection");
        o.add("features", features);
        return o;
    }
}
