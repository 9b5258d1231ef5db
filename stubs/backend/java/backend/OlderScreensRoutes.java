// Part of the backend stand-in (see BackendStandIn): the legacy (older screens) numerology routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Western numerology of the legacy numerology screens (form fields date, month, year, full_name):
 * POST numerological_numbers gives all core numbers; POST lifepath_number, personality_number,
 * expression_number, soul_urge_number, challenge_numbers and sub_conscious_self_number give one
 * number with its report. Numbers are reduced Pythagorean sums (11, 22 and 33 kept).
 */
final class OlderScreensRoutes {
    static final String ASTROLOGY_HOST = "astrology-api.example";

    private static final String[] MEANINGS = {
            "0: freedom of choice, every path is open.",
            "1: independence, initiative and the drive to lead.",
            "2: cooperation, diplomacy and sensitivity to others.",
            "3: expression, creativity and joy in communication.",
            "4: order, patience and building things that last.",
            "5: change, adventure and a love of freedom.",
            "6: responsibility, care and devotion to home and family.",
            "7: reflection, analysis and the search for truth.",
            "8: ambition, authority and mastery of the material world.",
            "9: compassion, generosity and a wide view of life."};

    /** Host of LambdaApiClient (POST "/" with an "operation" field). */
    static final String LAMBDA_HOST = "lambda-api.example";

    /** Orders of the legacy report forms, per stand-in: order id -> the order as last posted. */
    private static final Map<BackendStandIn, Map<String, JsonObject>> ORDERS = new WeakHashMap<>();

    /** The placeholder hosts under which the legacy screens reach the account service. */
    private static final String[] ACCOUNT_HOSTS = {"api.astroapp.example", "api.example-app.example", "api.example",
            "horoscope-app.example", "php.app.example", "php.horoscope-service.example", "php.sample-host.example",
            "php.service.example", "sync-service.example", "sync.astro-service.example", "sync.example",
            "sync.horoscope-service.example"};

    /** Accounts of the legacy account service, per stand-in: email -> account. */
    private static final Map<BackendStandIn, Map<String, Account>> ACCOUNTS = new WeakHashMap<>();

    private static final class Account {
        final long userId;
        final java.util.List<JsonObject> profiles = new java.util.ArrayList<>();
        Account(long userId) { this.userId = userId; }
    }

    private OlderScreensRoutes() {}

    static void register(BackendStandIn s) {
        synchronized (ORDERS) { ORDERS.put(s, new LinkedHashMap<>()); }
        s.route(LAMBDA_HOST, "POST", "/", r -> operation(s, r));
        synchronized (ACCOUNTS) { ACCOUNTS.put(s, new LinkedHashMap<>()); }
        for (String host : ACCOUNT_HOSTS) {
            s.route(host, "POST", "/services/western_account_sync.php", r -> account(s, r));
        }
        s.route(ASTROLOGY_HOST, "POST", "/numerological_numbers", OlderScreensRoutes::numbers);
        s.route(ASTROLOGY_HOST, "POST", "/lifepath_number", r -> report(r, "lifepath_number", "Your life path number is "));
        s.route(ASTROLOGY_HOST, "POST", "/personality_number", r -> report(r, "personality_number", "Your personality number is "));
        s.route(ASTROLOGY_HOST, "POST", "/expression_number", r -> report(r, "expression_number", "Your expression number is "));
        s.route(ASTROLOGY_HOST, "POST", "/soul_urge_number", r -> report(r, "soul_urge_number", "Your soul urge number is "));
        s.route(ASTROLOGY_HOST, "POST", "/sub_conscious_self_number", r -> report(r, "subconscious_self_number", "Your subconscious self number is "));
        s.route(ASTROLOGY_HOST, "POST", "/challenge_numbers", OlderScreensRoutes::challenges);
        s.route(ASTROLOGY_HOST, "POST", "/sun_sign_prediction/daily/{sign}", r -> daily(r, 0));
        s.route(ASTROLOGY_HOST, "POST", "/sun_sign_prediction/daily/next/{sign}", r -> daily(r, 1));
        s.route(ASTROLOGY_HOST, "POST", "/horoscope_prediction/monthly/{sign}", OlderScreensRoutes::monthly);
        s.route(ASTROLOGY_HOST, "POST", "/solar_return_details", OlderScreensRoutes::solarReturnDetails);
        s.route(ASTROLOGY_HOST, "POST", "/tropical_transits/daily", OlderScreensRoutes::dailyTransits);
        s.route(ASTROLOGY_HOST, "POST", "/synastry_horoscope", OlderScreensRoutes::synastry);
        s.route(ASTROLOGY_HOST, "POST", "/synastry_wheel_chart", OlderScreensRoutes::synastryWheel);
        s.route(ASTROLOGY_HOST, "POST", "/love_compatibility_report/tropical", OlderScreensRoutes::loveReport);
        s.route(ASTROLOGY_HOST, "POST", "/personality_report/tropical", OlderScreensRoutes::personalReport);
        s.route(API_HOST, "GET", "/user/application/report/birth-chart", r -> birthChartReportPage());
        s.route("orders.example", "POST", "/php/admin/createorder.php", r -> pdfOrder(s, r));
    }

    // ---- the birth-chart report page of LandingPageNew: one card per part of the report ----

    /** Host of RetroApiClient.createService. */
    static final String API_HOST = "api.example";

    /** The parts of the natal report: the ten bodies read in sign and house, then the aspects. */
    private static final String[] REPORT_BODIES = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter", "Saturn",
            "Uranus", "Neptune", "Pluto"};

    private static JsonElement birthChartReportPage() {
        JsonArray items = new JsonArray();
        items.add(card("paragraph", "description", "Natal Chart Report", "text_color", "#FFFFFF"));
        items.add(card("line_view", "line_view_color", "#F9D77C"));
        items.add(card("color_card", "description", "Your chart drawn for the exact minute and place of your birth, read in "
                + (REPORT_BODIES.length + 2) + " chapters.", "card_color", "#3A1050", "text_color", "#FFFFFF"));
        for (String body : REPORT_BODIES) {
            items.add(card("collapsible_card", "header_text", body, "description", "Your " + body + " by sign and by house: "
                    + "what it asks of you and where in life it works.", "text_color", "#FFFFFF", "card_color", "#2A0A3A"));
        }
        items.add(card("collapsible_card", "header_text", "Aspects", "description", "Each angle between two of the "
                + REPORT_BODIES.length + " bodies, and how the two work together.", "text_color", "#FFFFFF", "card_color", "#2A0A3A"));
        items.add(card("collapsible_card", "header_text", "Ascendant and houses", "description",
                "Your rising sign and the twelve houses from it.", "text_color", "#FFFFFF", "card_color", "#2A0A3A"));
        items.add(card("result_box", "result_text", (REPORT_BODIES.length + 2) + " chapters, as a PDF in your language",
                "card_color", "#1F002B", "card_border_color", "#F9D77C", "text_color", "#F9D77C"));
        JsonObject response = new JsonObject();
        response.add("dataItems", items);
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("success", true);
        out.add("response", response);
        return out;
    }

    private static JsonObject card(String type, String... keyValues) {
        JsonObject o = new JsonObject();
        o.addProperty("component_type", type);
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    // ---- sun-sign predictions: from the Moon's (or the month's Sun's) sign seen from the asked sign ----

    private static final String[] SIGNS = {"aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra",
            "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"};
    /** The life area each house stands for, used in the texts. */
    private static final String[] HOUSE_AREAS = {"yourself and your plans", "money and what you value",
            "talks, short trips and siblings", "home and family", "romance, play and creativity",
            "daily work and health", "partnerships", "shared resources and deep feelings",
            "learning and long journeys", "career and reputation", "friends and hopes", "rest and reflection"};
    /** How well each house from the Moon favours an area, on the 0 to 10 scale the screens read. */
    private static final int[] HOUSE_RATING = {8, 6, 8, 6, 10, 6, 8, 4, 8, 10, 8, 4};

    private static int signIndex(BackendStandIn.Req r) {
        String sign = r.param("sign") == null ? "" : r.param("sign").toLowerCase(Locale.US);
        for (int i = 0; i < SIGNS.length; i++) if (SIGNS[i].equals(sign)) return i;
        throw new BackendStandIn.Fail(400, "unknown sign " + sign);
    }

    /** The date in the asked time zone (hours east of UTC, default 0), plus offsetDays. */
    private static java.time.LocalDate day(BackendStandIn.Req r, int offsetDays) {
        double tz = 0;
        try {
            if (r.field("timezone") != null) tz = Double.parseDouble(r.field("timezone"));
        } catch (NumberFormatException ignored) {
        }
        return java.time.Instant.now().plusSeconds((long) (tz * 3600))
                .atZone(java.time.ZoneOffset.UTC).toLocalDate().plusDays(offsetDays);
    }

    /** Mean ecliptic longitude of the Moon's sign (0 = Aries) at noon UTC of the day. */
    private static int moonSign(java.time.LocalDate date) {
        double d = date.toEpochDay() - 10957 + 0.0; // days since 2000-01-01 12:00
        double lon = (218.316 + 13.176396 * d) % 360;
        if (lon < 0) lon += 360;
        return (int) (lon / 30);
    }

    /** Mean ecliptic longitude of the Sun's sign at noon UTC of the day. */
    private static int sunSign(java.time.LocalDate date) {
        double d = date.toEpochDay() - 10957 + 0.0;
        double lon = (280.460 + 0.9856474 * d) % 360;
        if (lon < 0) lon += 360;
        return (int) (lon / 30);
    }

    private static String text(String area, int house, String body) {
        return "With the " + body + " in your " + ordinal(house + 1) + " house, " + area + " is lit up by "
                + HOUSE_AREAS[house] + ".";
    }

    private static String ordinal(int n) {
        return n + (n == 1 ? "st" : n == 2 ? "nd" : n == 3 ? "rd" : "th");
    }

    private static JsonElement daily(BackendStandIn.Req r, int offsetDays) {
        int sign = signIndex(r);
        java.time.LocalDate date = day(r, offsetDays);
        int moon = moonSign(date);
        String[] areas = {"personal_life", "profession", "health", "emotions", "travel", "luck"};
        String[] words = {"your personal life", "work", "your health", "your mood", "travel", "luck"};
        JsonObject prediction = new JsonObject();
        for (int i = 0; i < areas.length; i++) {
            // Each area looks at a different house from the Moon's: the Moon's own house, then
            // the houses 2, 4, ... signs on, so the areas differ on the same day.
            int house = ((moon - sign + 12) % 12 + 2 * i) % 12;
            prediction.addProperty(areas[i], text(words[i], house, "Moon in " + cap(SIGNS[moon])));
            prediction.addProperty(areas[i] + "_rating", String.valueOf(HOUSE_RATING[house]));
        }
        JsonObject out = new JsonObject();
        out.addProperty("sun_sign", cap(SIGNS[sign]));
        out.addProperty("prediction_date", date.toString());
        out.add("prediction", prediction);
        return out;
    }

    private static JsonElement monthly(BackendStandIn.Req r) {
        int sign = signIndex(r);
        java.time.LocalDate date = day(r, 0).withDayOfMonth(15);
        int sun = sunSign(date);
        int house = (sun - sign + 12) % 12;
        JsonArray prediction = new JsonArray();
        prediction.add("This month the Sun moves through " + cap(SIGNS[sun]) + ", your " + ordinal(house + 1)
                + " house: the focus is on " + HOUSE_AREAS[house] + ".");
        int next = (house + 1) % 12;
        prediction.add("From the second half of the month the Sun turns to your " + ordinal(next + 1)
                + " house, bringing " + HOUSE_AREAS[next] + " to the front.");
        JsonObject out = new JsonObject();
        out.addProperty("sun_sign", cap(SIGNS[sign]));
        out.addProperty("prediction_month", date.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.US)
                + " " + date.getYear());
        out.add("prediction", prediction);
        return out;
    }

    // ---- solar return: the moment in solar_year when the Sun is back at its birth longitude ----

    /** Apparent ecliptic longitude of the Sun (degrees) at a Julian day (UT), low-precision. */
    private static double sunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t);
        double c = (1.914602 - 0.004817 * t) * Math.sin(m) + 0.019993 * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double lon = (l0 + c) % 360;
        return lon < 0 ? lon + 360 : lon;
    }

    private static double julianDay(java.time.LocalDateTime utc) {
        return utc.toEpochSecond(java.time.ZoneOffset.UTC) / 86400.0 + 2440587.5;
    }

    private static JsonElement solarReturnDetails(BackendStandIn.Req r) {
        int day = number(r, "day"), month = number(r, "month"), year = number(r, "year");
        int hour = number(r, "hour"), min = number(r, "min"), solarYear = number(r, "solar_year");
        double tz;
        try {
            tz = Double.parseDouble(r.field("tzone"));
        } catch (RuntimeException e) {
            throw new BackendStandIn.Fail(400, "tzone is required");
        }
        long offsetSeconds = Math.round(tz * 3600);
        java.time.LocalDateTime birthUtc = java.time.LocalDateTime.of(year, month, day, hour, min).minusSeconds(offsetSeconds);
        double natalSun = sunLongitude(julianDay(birthUtc));
        java.time.LocalDateTime guess = birthUtc.withYear(solarYear);
        double jd = julianDay(guess);
        for (int i = 0; i < 8; i++) {
            double diff = natalSun - sunLongitude(jd);
            if (diff > 180) diff -= 360;
            if (diff < -180) diff += 360;
            jd += diff / 0.98564736;
        }
        java.time.LocalDateTime returnLocal = java.time.LocalDateTime.ofEpochSecond(
                Math.round((jd - 2440587.5) * 86400.0) + offsetSeconds, 0, java.time.ZoneOffset.UTC);
        JsonObject out = new JsonObject();
        out.addProperty("solar_return_date", returnLocal.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm:ss")));
        out.addProperty("natal_sun_longitude", natalSun);
        out.addProperty("solar_year", solarYear);
        return out;
    }

    // ---- legacy account service (western_account_sync.php): accounts, their profiles, premium counts ----

    private static JsonElement account(BackendStandIn s, BackendStandIn.Req r) {
        Map<String, Account> accounts;
        synchronized (ACCOUNTS) { accounts = ACCOUNTS.get(s); }
        String api = String.valueOf(r.field("api_name"));
        String email = r.field("email");
        JsonObject out = new JsonObject();
        synchronized (accounts) {
            if (email == null || email.isEmpty()) {
                if (!api.equals("NEW_PREMIUM_PLAN") && !api.equals("ADD_NEW_PREMIUM_PROFILE")) {
                    throw new BackendStandIn.Fail(400, "email is required");
                }
            }
            Account account = email == null ? null : accounts.computeIfAbsent(email, e -> new Account(accounts.size() + 1));
            switch (api) {
                case "CREATE_USER": {
                    JsonArray profiles = new JsonArray();
                    for (JsonObject p : account.profiles) if (p.get("is_deleted").getAsInt() == 0) profiles.add(p.deepCopy());
                    out.addProperty("status", true);
                    out.addProperty("data", profiles.size() > 0);
                    out.addProperty("user_id", account.userId);
                    out.add("profile", profiles);
                    return out;
                }
                case "SYNC_PROFILE": {
                    JsonArray synced = new JsonArray();
                    JsonElement sent = r.body.get("profile");
                    if (sent != null && sent.isJsonArray()) {
                        for (JsonElement e : sent.getAsJsonArray()) synced.add(store(account, e.getAsJsonObject()));
                    }
                    out.addProperty("status", true);
                    out.add("profile", synced);
                    return out;
                }
                case "ADD_PROFILE": {
                    out.addProperty("status", true);
                    out.addProperty("data", true);
                    out.add("profile", store(account, profileOf(r)));
                    return out;
                }
                case "EDIT_PROFILE": {
                    JsonObject sent = profileOf(r);
                    JsonObject stored = find(account, sent);
                    if (stored == null) {
                        out.addProperty("status", false);
                        out.addProperty("msg", "unknown profile");
                        return out;
                    }
                    for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                        if (!e.getKey().equals("id")) stored.add(e.getKey(), e.getValue());
                    }
                    out.addProperty("status", true);
                    out.add("profile", stored.deepCopy());
                    return out;
                }
                case "DELETE_PROFILE": {
                    JsonObject stored = find(account, profileOf(r));
                    if (stored != null) stored.addProperty("is_deleted", 1);
                    out.addProperty("status", stored != null);
                    return out;
                }
                case "PREMIUM_PLAN_COUNT": {
                    // No plan is ever paid here, so no premium profile slot is available.
                    int active = 0;
                    for (JsonObject p : account.profiles) if ("1".equals(p.get("is_premium_profile").getAsString())) active++;
                    out.addProperty("status", true);
                    out.addProperty("premium_profile_limit", "0");
                    out.addProperty("active_premium_profile", String.valueOf(active));
                    out.addProperty("remaining_premium_profile", "0");
                    return out;
                }
                case "NEW_PREMIUM_PLAN": {
                    // The plan order is only created; it stays unpaid.
                    out.addProperty("status", true);
                    out.addProperty("orderId", "PLAN" + (1000 + accounts.size()) + "-" + System.nanoTime() % 100000);
                    out.addProperty("payment_status", "pending");
                    return out;
                }
                case "ADD_NEW_PREMIUM_PROFILE": {
                    out.addProperty("status", false);
                    out.addProperty("msg", "No premium profile left on the plan");
                    return out;
                }
                default:
                    throw new BackendStandIn.Fail(400, "unknown api_name " + api);
            }
        }
    }

    private static JsonObject profileOf(BackendStandIn.Req r) {
        JsonElement p = r.body.get("profile");
        if (p == null || !p.isJsonObject()) throw new BackendStandIn.Fail(400, "profile is required");
        return p.getAsJsonObject();
    }

    private static JsonObject find(Account account, JsonObject sent) {
        String id = sent.has("id") ? sent.get("id").getAsString() : null;
        for (JsonObject p : account.profiles) {
            if (id != null && id.equals(p.get("id").getAsString())) return p;
        }
        return null;
    }

    /** Stores a profile of the account with a new server id, and answers it as stored. */
    private static JsonObject store(Account account, JsonObject sent) {
        JsonObject p = sent.deepCopy();
        p.addProperty("id", account.profiles.size() + 1 + account.userId * 1000);
        p.addProperty("user_id", account.userId);
        p.addProperty("is_deleted", 0);
        if (!p.has("is_premium_profile")) p.addProperty("is_premium_profile", "0");
        account.profiles.add(p);
        return p.deepCopy();
    }

    // ---- legacy order service: CREATE_ORDER keeps the order, UPDATE_ORDER records its payment ----

    private static JsonElement operation(BackendStandIn s, BackendStandIn.Req r) {
        Map<String, JsonObject> orders;
        synchronized (ORDERS) { orders = ORDERS.get(s); }
        String op = String.valueOf(r.field("operation"));
        JsonObject out = new JsonObject();
        synchronized (orders) {
            switch (op) {
                case "CREATE_ORDER": {
                    String id = "ORD" + (1000 + orders.size() + 1);
                    JsonObject order = r.body.deepCopy();
                    order.addProperty("order_id", id);
                    order.addProperty("payment_status", "pending");
                    orders.put(id, order);
                    out.addProperty("status", true);
                    out.addProperty("order_id", id);
                    return out;
                }
                case "UPDATE_ORDER": {
                    String id = r.field("order_id") != null ? r.field("order_id")
                            : r.field("orderId") != null ? r.field("orderId") : r.field("orderid");
                    JsonObject order = id == null ? null : orders.get(id);
                    if (order == null) {
                        out.addProperty("status", false);
                        out.addProperty("msg", "unknown order");
                        return out;
                    }
                    String payment = r.field("payment_status") == null ? "pending" : r.field("payment_status");
                    order.addProperty("payment_status", payment);
                    if (r.field("payment_ref") != null) order.addProperty("payment_ref", r.field("payment_ref"));
                    out.addProperty("status", true);
                    out.addProperty("order_id", id);
                    out.addProperty("payment_status", payment);
                    return out;
                }
                default:
                    throw new BackendStandIn.Fail(400, "unknown operation " + op);
            }
        }
    }

    /** The Vedic PDF order form's order service: keeps the order unpaid and answers its "orderid". */
    private static JsonElement pdfOrder(BackendStandIn s, BackendStandIn.Req r) {
        Map<String, JsonObject> orders;
        synchronized (ORDERS) { orders = ORDERS.get(s); }
        if (r.field("email") == null || r.field("email").isEmpty()) throw new BackendStandIn.Fail(400, "email is required");
        JsonObject out = new JsonObject();
        synchronized (orders) {
            String id = "ORD" + (1000 + orders.size() + 1);
            JsonObject order = r.body.deepCopy();
            order.addProperty("payment_status", "pending");
            orders.put(id, order);
            out.addProperty("status", true);
            out.addProperty("orderid", id);
        }
        return out;
    }

    private static String cap(String s) {
        return s.substring(0, 1).toUpperCase(Locale.US) + s.substring(1);
    }

    private static int number(BackendStandIn.Req r, String name) {
        String v = r.field(name);
        if (v == null || v.trim().isEmpty()) throw new BackendStandIn.Fail(400, name + " is required");
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new BackendStandIn.Fail(400, name + " is not a number");
        }
    }

    private static int reduce(int n) {
        while (n > 9 && n != 11 && n != 22 && n != 33) {
            int s = 0;
            for (char c : String.valueOf(n).toCharArray()) s += c - '0';
            n = s;
        }
        return n;
    }

    private static int letters(String name, boolean vowels, boolean consonants) {
        int sum = 0;
        for (char c : name.toUpperCase(Locale.US).toCharArray()) {
            if (c < 'A' || c > 'Z') continue;
            boolean vowel = "AEIOU".indexOf(c) >= 0;
            if ((vowel && vowels) || (!vowel && consonants)) sum += (c - 'A') % 9 + 1;
        }
        return sum;
    }

    private static JsonObject numbersOf(BackendStandIn.Req r) {
        int day = number(r, "date"), month = number(r, "month"), year = number(r, "year");
        String name = r.field("full_name") == null ? "" : r.field("full_name");
        JsonObject out = new JsonObject();
        out.addProperty("lifepath_number", reduce(reduce(day) + reduce(month) + reduce(year)));
        out.addProperty("personality_number", reduce(letters(name, false, true)));
        out.addProperty("expression_number", reduce(letters(name, true, true)));
        out.addProperty("soul_urge_number", reduce(letters(name, true, false)));
        // Count of the different digits 1-9 present in the name's letter values.
        boolean[] seen = new boolean[10];
        for (char c : name.toUpperCase(Locale.US).toCharArray()) if (c >= 'A' && c <= 'Z') seen[(c - 'A') % 9 + 1] = true;
        int present = 0;
        for (int i = 1; i <= 9; i++) if (seen[i]) present++;
        out.addProperty("subconscious_self_number", present);
        int d = reduce(day) % 11, m = reduce(month) % 11, y = reduce(year) % 11;
        d = d > 9 ? reduce(d) : d;
        int first = Math.abs(m - d) % 9, second = Math.abs(d - y) % 9;
        JsonArray challenges = new JsonArray();
        challenges.add(first);
        challenges.add(second);
        challenges.add(Math.abs(first - second));
        challenges.add(Math.abs(m - y) % 9);
        out.add("challenge_numbers", challenges);
        return out;
    }

    private static String meaning(int n) {
        if (n == 11) return "11: intuition and inspiration, a master number.";
        if (n == 22) return "22: the master builder, turning vision into form.";
        if (n == 33) return "33: the master teacher, service through compassion.";
        return MEANINGS[Math.max(0, Math.min(9, n))];
    }

    private static JsonElement numbers(BackendStandIn.Req r) {
        return numbersOf(r);
    }

    private static JsonElement report(BackendStandIn.Req r, String key, String lead) {
        int n = numbersOf(r).get(key).getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty(key, n);
        JsonArray report = new JsonArray();
        report.add(lead + meaning(n));
        out.add("report", report);
        return out;
    }

    private static JsonElement challenges(BackendStandIn.Req r) {
        JsonArray numbers = numbersOf(r).getAsJsonArray("challenge_numbers");
        JsonObject out = new JsonObject();
        out.add("challenge_numbers", numbers);
        JsonArray report = new JsonArray();
        String[] stage = {"first", "second", "main", "last"};
        for (int i = 0; i < numbers.size(); i++) {
            JsonArray one = new JsonArray();
            one.add("Your " + stage[i] + " challenge is " + meaning(numbers.get(i).getAsInt()));
            report.add(one);
        }
        out.add("report", report);
        return out;
    }

    // ---- daily transits and synastry of the legacy screens (ephemeris of ChartRoutes) ----

    private static double decimal(BackendStandIn.Req r, String name) {
        try {
            return Double.parseDouble(r.field(name).trim());
        } catch (RuntimeException e) {
            throw new BackendStandIn.Fail(400, name + " must be a number");
        }
    }

    /** The chart of the birth data sent under the prefix ("" or "p_"/"s_"). */
    private static ChartRoutes.Chart birthChart(BackendStandIn.Req r, String prefix) {
        double d = ChartRoutes.daysFromLocal(number(r, prefix + "year"), number(r, prefix + "month"), number(r, prefix + "day"),
                number(r, prefix + "hour"), number(r, prefix + "min"), decimal(r, prefix + "tzone"));
        return new ChartRoutes.Chart(d, decimal(r, prefix + "lat"), decimal(r, prefix + "lon"));
    }

    /** The index of the aspect that the two longitudes make within orb, or -1. */
    private static int aspect(double a, double b, double orb) {
        double diff = Math.abs(ChartRoutes.norm(a - b + 180) - 180);
        for (int k = 0; k < ChartRoutes.ASPECT_ANGLES.length; k++) {
            if (Math.abs(diff - ChartRoutes.ASPECT_ANGLES[k]) <= orb) return k;
        }
        return -1;
    }

    private static final java.time.format.DateTimeFormatter TRANSIT_TIME =
            java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.US);

    /**
     * Aspects of the transiting planets at noon of transit_date/month/year (local) to the natal
     * planets, each with the local moments it comes into and leaves its orb.
     */
    private static JsonElement dailyTransits(BackendStandIn.Req r) {
        ChartRoutes.Chart natal = birthChart(r, "");
        double tz = decimal(r, "tzone");
        double now = ChartRoutes.daysFromLocal(number(r, "transit_year"), number(r, "transit_month"), number(r, "transit_date"), 12, 0, tz);
        JsonArray relations = new JsonArray();
        for (int t = 0; t < 10; t++) {
            double orb = t == 1 ? 3 : 1.5;
            double step = t == 1 ? 1 / 48.0 : t < 6 && t != 4 ? 0.25 : 2;
            for (int n = 0; n < 10; n++) {
                int k = aspect(ChartRoutes.longitude(t, now), natal.lon[n], orb);
                if (k < 0) continue;
                double start = now, end = now;
                while (now - start < 400 && aspect(ChartRoutes.longitude(t, start - step), natal.lon[n], orb) == k) start -= step;
                while (end - now < 400 && aspect(ChartRoutes.longitude(t, end + step), natal.lon[n], orb) == k) end += step;
                JsonObject o = new JsonObject();
                o.addProperty("transit_planet", ChartRoutes.BODIES[t]);
                o.addProperty("natal_planet", ChartRoutes.BODIES[n]);
                o.addProperty("aspect_type", cap(ChartRoutes.ASPECT_NAMES[k]));
                o.addProperty("start_time", localTime(start, tz));
                o.addProperty("end_time", localTime(end, tz));
                relations.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("transit_relation", relations);
        return out;
    }

    private static String localTime(double daysSinceJ2000, double tz) {
        return java.time.LocalDateTime.ofEpochSecond(946728000L + Math.round((daysSinceJ2000 + tz / 24) * 86400), 0,
                java.time.ZoneOffset.UTC).format(TRANSIT_TIME);
    }

    private static JsonArray synastryPlanets(ChartRoutes.Chart c) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < ChartRoutes.BODIES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("name", ChartRoutes.BODIES[i]);
            o.addProperty("norm_degree", c.lon[i] % 30);
            o.addProperty("is_retro", String.valueOf(c.speed[i] < 0));
            o.addProperty("sign", c.sign(i));
            o.addProperty("house", c.house(i));
            out.add(o);
        }
        return out;
    }

    /** The houses of the other chart that the planets of one chart fall in. */
    private static JsonArray housesIn(ChartRoutes.Chart planets, ChartRoutes.Chart houses) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < ChartRoutes.BODIES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("name", ChartRoutes.BODIES[i]);
            o.addProperty("synastry_house", ChartRoutes.house(planets.lon[i], houses.asc));
            out.add(o);
        }
        return out;
    }

    /** Both charts (p_ and s_ fields), each one's planets in the other's houses, and the aspects between them. */
    private static JsonElement synastry(BackendStandIn.Req r) {
        ChartRoutes.Chart first = birthChart(r, "p_"), second = birthChart(r, "s_");
        JsonObject synastry = new JsonObject();
        synastry.add("house_1", housesIn(first, second));
        synastry.add("house_2", housesIn(second, first));
        JsonArray aspects = new JsonArray();
        for (int a = 0; a < 10; a++) {
            for (int b = 0; b < 10; b++) {
                int k = aspect(first.lon[a], second.lon[b], 6);
                if (k < 0) continue;
                double diff = Math.abs(ChartRoutes.norm(first.lon[a] - second.lon[b] + 180) - 180);
                JsonObject o = new JsonObject();
                o.addProperty("first", ChartRoutes.BODIES[a]);
                o.addProperty("second", ChartRoutes.BODIES[b]);
                o.addProperty("type", cap(ChartRoutes.ASPECT_NAMES[k]));
                o.addProperty("orb", String.format(Locale.US, "%.2f", Math.abs(diff - ChartRoutes.ASPECT_ANGLES[k])));
                aspects.add(o);
            }
        }
        synastry.add("aspects", aspects);
        JsonObject out = new JsonObject();
        out.add("first", synastryPlanets(first));
        out.add("second", synastryPlanets(second));
        out.add("synastry", synastry);
        return out;
    }

    /** The chart image's address for the two birth moments (the image host is not served here). */
    private static JsonElement synastryWheel(BackendStandIn.Req r) {
        ChartRoutes.Chart first = birthChart(r, "p_"), second = birthChart(r, "s_");
        JsonObject out = new JsonObject();
        out.addProperty("chart_url", String.format(Locale.US, "https://cdn.astrology-api.example/synastry/%.4f_%.4f.png", first.d, second.d));
        return out;
    }

    private static final String[] ELEMENTS = {"fire", "earth", "air", "water"};

    /** Paragraphs on the two Suns, Moons and Venus-Mars pairs, from their signs' elements and the angle between them. */
    private static JsonElement loveReport(BackendStandIn.Req r) {
        ChartRoutes.Chart first = birthChart(r, "p_"), second = birthChart(r, "s_");
        JsonArray report = new JsonArray();
        int[][] pairs = {{0, 0}, {1, 1}, {5, 2}, {2, 5}};
        String[] topics = {"Your Suns", "Your Moons", "Your Venus and the partner's Mars", "Your Mars and the partner's Venus"};
        for (int i = 0; i < pairs.length; i++) {
            int a = (int) (first.lon[pairs[i][0]] / 30), b = (int) (second.lon[pairs[i][1]] / 30);
            int distance = Math.min((a - b + 12) % 12, (b - a + 12) % 12);
            String mood = distance == 0 ? "share the same sign and understand each other without words"
                    : distance == 4 ? "are in signs of the same element and flow easily together"
                    : distance == 2 ? "are in friendly signs that spark lively exchange"
                    : distance == 6 ? "stand opposite each other: attraction, with lessons in balance"
                    : distance == 3 ? "are in tense signs that ask for patience and compromise"
                    : "are in signs that see the world differently and grow by learning from each other";
            report.add(topics[i] + " (" + ChartRoutes.SIGNS[a] + ", " + ELEMENTS[a % 4] + " and " + ChartRoutes.SIGNS[b] + ", "
                    + ELEMENTS[b % 4] + ") " + mood + ".");
        }
        JsonObject out = new JsonObject();
        out.add("love_report", report);
        return out;
    }

    /** The bodies of the personality report (indexes into ChartRoutes.BODIES) and what each tells. */
    private static final int[] PERSONAL_BODIES = {0, 1, 3, 5, 2};
    private static final String[] PERSONAL_THEMES = {"who you are at heart", "what you need to feel at home",
            "how you think and speak", "how you love", "how you act"};

    /**
     * The personality report of the birth sent: the rising sign, then the Sun, Moon, Mercury, Venus
     * and Mars, each in its sign and house. "report" is a list of paragraphs; the all-languages
     * client (it sends Accept-Language) reads it as one string.
     */
    private static JsonElement personalReport(BackendStandIn.Req r) {
        ChartRoutes.Chart natal = birthChart(r, "");
        int rising = (int) (natal.asc / 30) % 12;
        java.util.List<String> paragraphs = new java.util.ArrayList<>();
        paragraphs.add("Your rising sign is " + ChartRoutes.SIGNS[rising] + ", a " + ELEMENTS[rising % 4]
                + " sign: it colours the first impression you give.");
        for (int i = 0; i < PERSONAL_BODIES.length; i++) {
            double lon = natal.lon[PERSONAL_BODIES[i]];
            int sign = (int) (lon / 30), house = ChartRoutes.house(lon, natal.asc);
            paragraphs.add("Your " + ChartRoutes.BODIES[PERSONAL_BODIES[i]] + ", " + PERSONAL_THEMES[i] + ", is in "
                    + ChartRoutes.SIGNS[sign] + " (" + ELEMENTS[sign % 4] + ") in your " + ordinal(house) + " house: it works through "
                    + HOUSE_AREAS[house - 1] + ".");
        }
        JsonObject out = new JsonObject();
        if (r.header("Accept-Language") != null) {
            out.addProperty("report", String.join("\n\n", paragraphs));
        } else {
            JsonArray report = new JsonArray();
            paragraphs.forEach(report::add);
            out.add("report", report);
        }
        return out;
    }
}
