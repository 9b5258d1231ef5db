// Part of the backend stand-in (see BackendStandIn): astro-cartography, Chinese astrology,
// numerology / Lo Shu grid, calculator, planetary-hour, festive-task and year-journey routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Answers computed from each request: planet lines and their crossings for a birth moment (from
 * the same mean-element ephemeris as ChartRoutes), the reading of a line or crossing, the user's
 * map settings (kept in memory), the four BaZi pillars, the Tai Sui clashes of a year, a Zi Wei
 * palace chart, the numerology numbers and Lo Shu grid of a name and birth date, and the planetary
 * hours of a day at a place.
 */
public final class FeatureRoutes {
    static final String API_HOST = "api.example";
    static final String ASTROLOGY_HOST = "astrology-api.example";
    static final String TEMP_HOST = "temp-api.example";
    static final String VEDIC_HOST = "vedicrishi-api.example";

    /** Planet keys of the acg-travel answer with their ChartRoutes body index. */
    private static final String[] ACG_PLANETS = {"sun", "moon", "mercury", "venus", "mars", "jupiter",
            "saturn", "uranus", "neptune", "pluto", "node"};
    private static final int[] ACG_BODY = {0, 1, 3, 5, 2, 4, 6, 7, 8, 9, 10};
    /** A few large cities, for the places near a line crossing. */
    private static final Object[][] CITIES = {
            {"London", 51.51, -0.13}, {"Paris", 48.86, 2.35}, {"Berlin", 52.52, 13.40}, {"Madrid", 40.42, -3.70},
            {"Rome", 41.90, 12.50}, {"Cairo", 30.04, 31.24}, {"Lagos", 6.52, 3.38}, {"Nairobi", -1.29, 36.82},
            {"Cape Town", -33.92, 18.42}, {"Dubai", 25.20, 55.27}, {"Mumbai", 19.08, 72.88}, {"Delhi", 28.61, 77.21},
            {"Bangkok", 13.76, 100.50}, {"Singapore", 1.35, 103.82}, {"Beijing", 39.90, 116.41}, {"Tokyo", 35.68, 139.69},
            {"Sydney", -33.87, 151.21}, {"Auckland", -36.85, 174.76}, {"Honolulu", 21.31, -157.86}, {"Los Angeles", 34.05, -118.24},
            {"Mexico City", 19.43, -99.13}, {"Chicago", 41.88, -87.63}, {"New York", 40.71, -74.01}, {"Toronto", 43.65, -79.38},
            {"Bogota", 4.71, -74.07}, {"Lima", -12.05, -77.04}, {"Sao Paulo", -23.55, -46.63}, {"Buenos Aires", -34.60, -58.38},
            {"Reykjavik", 64.15, -21.94}, {"Moscow", 55.76, 37.62}, {"Istanbul", 41.01, 28.98}, {"Tehran", 35.69, 51.39}};

    private static final String[] STEMS = {"Jia", "Yi", "Bing", "Ding", "Wu", "Ji", "Geng", "Xin", "Ren", "Gui"};
    private static final String[] STEM_HANZI = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] STEM_ELEMENT = {"wood", "wood", "fire", "fire", "earth", "earth", "metal", "metal", "water", "water"};
    private static final String[] BRANCHES = {"Zi", "Chou", "Yin", "Mao", "Chen", "Si", "Wu", "Wei", "Shen", "You", "Xu", "Hai"};
    private static final String[] BRANCH_HANZI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"Rat", "Ox", "Tiger", "Rabbit", "Dragon", "Snake", "Horse", "Goat",
            "Monkey", "Rooster", "Dog", "Pig"};
    private static final String[] BRANCH_ELEMENT = {"water", "earth", "wood", "wood", "earth", "fire", "fire", "earth",
            "metal", "metal", "earth", "water"};
    private static final String[] PALACES = {"Life", "Siblings", "Spouse", "Children", "Wealth", "Health",
            "Travel", "Friends", "Career", "Property", "Fortune", "Parents"};
    private static final String[] PALACE_HANZI = {"命宮", "兄弟", "夫妻", "子女", "財帛", "疾厄", "遷移", "交友", "官祿", "田宅", "福德", "父母"};
    private static final String[] MAJOR_STARS = {"Zi Wei", "Tian Ji", "Tai Yang", "Wu Qu", "Tian Tong", "Lian Zhen",
            "Tian Fu", "Tai Yin", "Tan Lang", "Ju Men", "Tian Xiang", "Tian Liang", "Qi Sha", "Po Jun"};
    /** Chaldean order, and the ruler of each weekday's first hora (Sunday first). */
    private static final String[] CHALDEAN = {"Saturn", "Jupiter", "Mars", "Sun", "Venus", "Mercury", "Moon"};
    private static final String[] WEEKDAY_RULER = {"Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus", "Saturn"};

    /** Map settings per stand-in; one user, as the other route groups keep it. */
    private static final Map<BackendStandIn, JsonObject> SETTINGS = new WeakHashMap<>();

    private FeatureRoutes() {}

    static void register(BackendStandIn s) {
        s.route(ASTROLOGY_HOST, "POST", "/acg-travel", FeatureRoutes::acgTravel);
        s.route(API_HOST, "POST", "/user/acg-report", r -> acgReport(s, r));
        s.route(API_HOST, "POST", "/user/acg-report/location", r -> acgLocations(s, r));
        s.route(API_HOST, "GET", "/user/acg-settings", r -> settingsAnswer("settings", settings(s)));
        s.route(API_HOST, "POST", "/user/acg-settings", r -> settingsAnswer("settings saved", saveSettings(s, r)));
        s.route(API_HOST, "PUT", "/user/acg-settings", r -> settingsAnswer("settings updated", saveSettings(s, r)));
        s.route(API_HOST, "GET", "/user/acg-settings/reset", r -> {
            synchronized (SETTINGS) { SETTINGS.remove(s); }
            return settingsAnswer("settings reset", settings(s));
        });
        s.route(TEMP_HOST, "POST", "/chinese/bazi/chart", FeatureRoutes::baziChart);
        s.route(TEMP_HOST, "POST", "/chinese/tai-sui", FeatureRoutes::taiSui);
        s.route(TEMP_HOST, "POST", "/chinese/ziwei/chart", FeatureRoutes::ziWeiChart);
        s.route(VEDIC_HOST, "POST", "/v2_numero_report", FeatureRoutes::numeroReport);
        s.route(ASTROLOGY_HOST, "POST", "/hora_muhurta_dinman", FeatureRoutes::hora);
        s.route(API_HOST, "GET", "/user/application/festive-season-2025/{id}", FeatureRoutes::festiveTask);
        s.route(API_HOST, "GET", "/calculator/big3/{id}", r -> big3(profileChart(s, r)));
        s.route(API_HOST, "GET", "/calculator/juno/{id}", r -> juno(profileChart(s, r)));
        s.route(API_HOST, "GET", "/calculator/black-moon-lilith/{id}", r -> lilith(profileChart(s, r)));
        s.route(API_HOST, "GET", "/calculator/chiron/{id}", r -> chiron(profileChart(s, r)));
        s.route(API_HOST, "GET", "/calculator/know-you-node/{id}", r -> nodes(profileChart(s, r)));
        s.route(API_HOST, "GET", "/calculator/chinese/{id}", r -> chinese(profileOf(s, r)));
        s.route(TEMP_HOST, "POST", "/western/life-journey", FeatureRoutes::lifeJourney);
        s.route(API_HOST, "GET", "/user/feedback/journey", r -> journeyFeedback(s, null));
        s.route(API_HOST, "POST", "/user/feedback/journey", r -> journeyFeedback(s, r.body));
        s.route(API_HOST, "POST", "/user/feedback/app-feedback", r -> appFeedback(s, r));
    }

    // ---- calculators (Big 3, Juno, Black Moon Lilith, Chiron, lunar nodes, Chinese zodiac) ----

    private static final String[] SIGN_TRAIT = {"bold and quick to start", "steady and sensual", "curious and talkative",
            "caring and protective", "warm and expressive", "precise and helpful", "fair and sociable",
            "intense and private", "free and searching", "ambitious and patient", "original and detached",
            "dreamy and compassionate"};
    private static final String[] ELEMENTS = {"Wood", "Fire", "Earth", "Metal", "Water"};

    /** The signed-in user's profile of the path's id, read from the profile route of this stand-in. */
    private static JsonObject profileOf(BackendStandIn s, BackendStandIn.Req r) {
        String id = r.param("id");
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    s.baseUrl() + "/" + API_HOST + "/user/profile/user-id/0").openConnection();
            if (r.header("Authorization") != null) c.setRequestProperty("Authorization", r.header("Authorization"));
            if (c.getResponseCode() != 200) throw new BackendStandIn.Fail(c.getResponseCode(), "not signed in");
            try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                for (JsonElement p : com.google.gson.JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("response")) {
                    if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
                }
            }
        } catch (java.io.IOException e) {
            throw new BackendStandIn.Fail(500, String.valueOf(e));
        }
        throw new BackendStandIn.Fail(404, "no profile " + id);
    }

    private static ChartRoutes.Chart profileChart(BackendStandIn s, BackendStandIn.Req r) {
        JsonObject p = profileOf(s, r);
        double d = ChartRoutes.daysFromLocal((int) num(p, "birth_year"), (int) num(p, "birth_month"),
                (int) num(p, "birth_date"), (int) num(p, "birth_hour"), (int) num(p, "birth_min"), num(p, "birth_timezone"));
        return new ChartRoutes.Chart(d, num(p, "birth_lat"), num(p, "birth_lon"));
    }

    private static JsonObject calculatorAnswer(String message, JsonObject response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("message", message);
        o.add("response", response);
        return o;
    }

    private static int signIndex(double lon) { return (int) (ChartRoutes.norm(lon) / 30); }

    private static String key(int sign) { return ChartRoutes.SIGNS[sign].toLowerCase(Locale.ROOT); }

    private static JsonObject section(String titleName, String title, String descName, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty(titleName, title);
        o.addProperty(descName, desc);
        return o;
    }

    private static JsonElement big3(ChartRoutes.Chart c) {
        String[] names = {"Sun", "Moon", "Ascendant"};
        String[] role = {"your core self", "your emotional self", "the self others first see"};
        double[] lon = {c.lon[0], c.lon[1], c.asc};
        JsonArray list = new JsonArray();
        for (int i = 0; i < 3; i++) {
            int sign = signIndex(lon[i]);
            JsonObject item = new JsonObject();
            item.addProperty("name", names[i]);
            item.addProperty("sign", ChartRoutes.SIGNS[sign]);
            item.addProperty("fullDegree", Math.round(lon[i] * 100) / 100.0);
            item.addProperty("normDegree", Math.round((lon[i] - sign * 30) * 100) / 100.0);
            item.addProperty("sign_id", sign + 1);
            item.addProperty("sign_key", key(sign));
            item.add("response", section("title", ChartRoutes.SIGNS[sign], "description",
                    "With the " + names[i] + " in " + ChartRoutes.SIGNS[sign] + ", " + role[i] + " is "
                            + SIGN_TRAIT[sign] + "."));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("big3", list);
        return calculatorAnswer("Big 3", data);
    }

    /** Mean longitude of Juno (period 4.36 years, 33.6 deg at J2000), seen from the Sun. */
    private static JsonElement juno(ChartRoutes.Chart c) {
        int sign = signIndex(33.6 + 360.0 / (4.36 * 365.25) * c.d);
        JsonObject list = new JsonObject();
        list.add("first", section("title", "Your partner ideal", "desc",
                "Juno in " + ChartRoutes.SIGNS[sign] + " seeks a partner who is " + SIGN_TRAIT[sign] + "."));
        list.add("second", section("title", "What you give in a bond", "desc",
                "You keep a commitment alive by being " + SIGN_TRAIT[sign] + " yourself."));
        JsonObject juno = new JsonObject();
        juno.addProperty("title", "Juno in " + ChartRoutes.SIGNS[sign]);
        juno.add("list", list);
        JsonObject data = new JsonObject();
        data.addProperty("juno_sign_id", sign + 1);
        data.addProperty("juno_sign_key", key(sign));
        data.add("juno", juno);
        return calculatorAnswer("Juno", data);
    }

    /** Mean lunar apogee: 83.353 deg at J2000, 0.111404 deg a day. */
    private static JsonElement lilith(ChartRoutes.Chart c) {
        double lon = ChartRoutes.norm(83.3532 + 0.1114041 * c.d);
        int sign = signIndex(lon), house = ChartRoutes.house(lon, c.asc);
        JsonArray signs = new JsonArray(), houses = new JsonArray();
        JsonObject s1 = new JsonObject();
        s1.addProperty("title", "Lilith in " + ChartRoutes.SIGNS[sign]);
        s1.addProperty("interpretation", "Your untamed side is " + SIGN_TRAIT[sign] + ".");
        signs.add(s1);
        JsonObject h1 = new JsonObject();
        h1.addProperty("title", "Lilith in house " + house);
        h1.addProperty("interpretation", "You meet your shadow in the matters of house " + house + ".");
        houses.add(h1);
        JsonObject data = new JsonObject();
        data.addProperty("lilith_sign_id", sign + 1);
        data.addProperty("lilith_sign_key", key(sign));
        data.addProperty("lilith_house_number", house);
        data.addProperty("lilith_house_key", "house_" + house);
        data.add("lilith_sign", signs);
        data.add("lilith_house", houses);
        return calculatorAnswer("Black Moon Lilith", data);
    }

    private static JsonArray lines(String... texts) {
        JsonArray a = new JsonArray();
        for (String t : texts) a.add(t);
        return a;
    }

    private static JsonElement chiron(ChartRoutes.Chart c) {
        int sign = signIndex(c.lon[11]), house = c.house(11);
        String name = ChartRoutes.SIGNS[sign];
        JsonObject chironSign = new JsonObject();
        chironSign.addProperty("sign", name);
        chironSign.add("wounded", lines("You doubt being " + SIGN_TRAIT[sign] + " enough."));
        chironSign.add("healded", lines("You heal by owning being " + SIGN_TRAIT[sign] + "."));
        chironSign.add("desc", lines("Chiron in " + name + " marks where an old hurt turns into wisdom."));
        chironSign.add("say", lines("\"I am allowed to be " + SIGN_TRAIT[sign] + ".\""));
        JsonObject chironHouse = new JsonObject();
        chironHouse.addProperty("title", "Chiron in house " + house);
        chironHouse.add("desc", lines("The matters of house " + house + " are where you learn to help others."));
        JsonObject data = new JsonObject();
        data.addProperty("chiron_sign_id", sign + 1);
        data.addProperty("chiron_sign_key", key(sign));
        data.addProperty("chiron_house_number", house);
        data.addProperty("chiron_house_key", "house_" + house);
        data.add("chiron_sign", chironSign);
        data.add("chiron_house", chironHouse);
        return calculatorAnswer("Chiron", data);
    }

    private static JsonElement nodes(ChartRoutes.Chart c) {
        int north = signIndex(c.lon[10]), south = (north + 6) % 12;
        String n = ChartRoutes.SIGNS[north], s = ChartRoutes.SIGNS[south];
        String[][] parts = {{"Your path", "North Node in " + n, "You grow by becoming " + SIGN_TRAIT[north] + "."},
                {"Your past", "South Node in " + s, "You already know how to be " + SIGN_TRAIT[south] + "."},
                {"Your lesson", n + " over " + s, "Lean towards " + n + " even when " + s + " feels safer."},
                {"In love", "Partners who are " + SIGN_TRAIT[north], "They pull you towards your North Node."},
                {"At work", "Work that asks you to be " + SIGN_TRAIT[north], "It turns effort into growth."},
                {"Your gift", "What " + s + " gave you", "Use being " + SIGN_TRAIT[south] + " to help others."}};
        String[] keys = {"first", "second", "third", "fourth", "fifth", "sixth"};
        JsonObject list = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            JsonObject o = section("title", parts[i][1], "desc", parts[i][2]);
            o.addProperty("title_head", parts[i][0]);
            list.add(keys[i], o);
        }
        JsonObject know = new JsonObject();
        know.addProperty("north", n);
        know.addProperty("south", s);
        know.add("list", list);
        JsonObject data = new JsonObject();
        data.addProperty("node_sign", n);
        data.addProperty("node_sign_id", north + 1);
        data.add("know_your_nodes", know);
        return calculatorAnswer("Know your nodes", data);
    }

    /** The animal and element of the Chinese year of birth; the year turns at the start of spring, 4 February. */
    private static JsonElement chinese(JsonObject p) {
        int year = (int) num(p, "birth_year");
        if ((int) num(p, "birth_month") == 1 || ((int) num(p, "birth_month") == 2 && (int) num(p, "birth_date") < 4)) year--;
        int animal = Math.floorMod(year - 4, 12), element = Math.floorMod(year - 4, 10) / 2;
        String name = ANIMALS[animal], el = ELEMENTS[element];
        JsonObject details = new JsonObject();
        details.addProperty("name", name);
        details.addProperty("year", String.valueOf(year));
        details.addProperty("force", year % 2 == 0 ? "Yang" : "Yin");
        details.addProperty("element", el);
        details.addProperty("hours_ruled", String.format(Locale.ROOT, "%02d:00 - %02d:00", (23 + 2 * animal) % 24, (1 + 2 * animal) % 24));
        details.addProperty("best_compatibility", ANIMALS[(animal + 4) % 12] + ", " + ANIMALS[(animal + 8) % 12]);
        details.addProperty("worst_compatibility", ANIMALS[(animal + 6) % 12]);
        details.addProperty("colour", new String[]{"Green", "Red", "Yellow", "White", "Black"}[element]);
        details.addProperty("positive_traits", "The " + el + " " + name + " is resourceful and loyal.");
        details.addProperty("negative_traits", "The " + el + " " + name + " can be stubborn when crossed.");
        JsonArray report = new JsonArray();
        report.add(section("title", "Personality", "description", "Born in a " + el + " " + name + " year (" + year + ")."));
        report.add(section("title", "Compatibility", "description", "Best with the " + ANIMALS[(animal + 4) % 12]
                + " and the " + ANIMALS[(animal + 8) % 12] + "; hardest with the " + ANIMALS[(animal + 6) % 12] + "."));
        details.add("report", report);
        JsonObject data = new JsonObject();
        data.addProperty("chinese_zodiac_name", name);
        data.addProperty("chinese_zodiac_element", el);
        data.add("chinese", details);
        return calculatorAnswer("Chinese zodiac", data);
    }

    // ---- festive season tasks: "gift_1" is today's sky quiz, "gift_2" the story of the year so far ----

    private static JsonElement festiveTask(BackendStandIn.Req r) {
        String id = r.param("id");
        double d = ChartRoutes.daysSinceJ2000(LocalDateTime.now(java.time.ZoneOffset.UTC));
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("message", "Festive season " + id);
        if ("gift_1".equals(id)) {
            JsonArray questions = new JsonArray();
            String[] bodies = {"Sun", "Moon", "Mars", "Venus"};
            int[] index = {0, 1, 2, 5};
            for (int q = 0; q < bodies.length; q++) {
                int sign = signIndex(ChartRoutes.longitude(index[q], d));
                JsonObject question = new JsonObject();
                question.addProperty("id", q + 1);
                question.addProperty("question", "Which sign is the " + bodies[q] + " in today?");
                JsonArray options = new JsonArray();
                for (int k = 0; k < 4; k++) options.add(ChartRoutes.SIGNS[(sign + 3 * ((k + q) % 4)) % 12]);
                question.add("options", options);
                question.addProperty("correct_answer", ChartRoutes.SIGNS[sign]);
                question.addProperty("info", "Today the " + bodies[q] + " is at "
                        + Math.round(ChartRoutes.longitude(index[q], d) % 30) + " degrees " + ChartRoutes.SIGNS[sign] + ".");
                questions.add(question);
            }
            JsonObject data = new JsonObject();
            data.add("questions", questions);
            o.add("response", data);
        } else if ("gift_2".equals(id)) {
            JsonArray pages = new JsonArray();
            LocalDate today = LocalDate.now(java.time.ZoneOffset.UTC);
            for (int m = 1; m <= today.getMonthValue(); m += 3) {
                LocalDate first = LocalDate.of(today.getYear(), m, 1);
                int sign = signIndex(ChartRoutes.longitude(0, ChartRoutes.daysSinceJ2000(first.atTime(12, 0))));
                JsonObject page = new JsonObject();
                page.addProperty("page_number", pages.size() + 1);
                page.addProperty("bg_url", "");
                page.addProperty("title", first.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH)
                        + ": Sun in " + ChartRoutes.SIGNS[sign]);
                page.addProperty("description", "The season began " + SIGN_TRAIT[sign] + ".");
                pages.add(page);
            }
            o.add("response", pages);
        } else {
            throw new BackendStandIn.Fail(404, "no festive task " + id);
        }
        return o;
    }

    // ---- life journey: a year of months scored from the transits to the birth chart, and the life
    // chapters of annual profections (each birthday moves the year's house one on from the Ascendant) ----

    /** Traditional ruler of each sign, Aries first. */
    private static final String[] SIGN_RULER = {"mars", "venus", "mercury", "moon", "sun", "mercury", "venus",
            "mars", "jupiter", "saturn", "saturn", "jupiter"};
    private static final String[] HOUSE_THEME = {"Self", "Resources", "Learning", "Roots", "Joy", "Work and health",
            "Partnership", "Transformation", "Horizons", "Career", "Community", "Retreat"};
    /** Transiting bodies that score a month (ChartRoutes index) and whether each is a benefic. */
    private static final int[] SCORING_BODY = {4, 5, 6, 2};
    private static final boolean[] BENEFIC = {true, true, false, false};
    private static final String[] AREAS = {"career", "money", "love", "health"};
    /** Ratings of the year journey per stand-in, as the app last saved them. */
    private static final Map<BackendStandIn, JsonObject> JOURNEY_RATINGS = new WeakHashMap<>();

    private static JsonElement journeyFeedback(BackendStandIn s, JsonObject saved) {
        JsonObject data = new JsonObject();
        synchronized (JOURNEY_RATINGS) {
            if (saved != null) {
                if (!saved.has("ratings") || !saved.get("ratings").isJsonObject()) {
                    throw new BackendStandIn.Fail(400, "ratings is required");
                }
                JOURNEY_RATINGS.put(s, saved.getAsJsonObject("ratings").deepCopy());
            }
            JsonObject ratings = JOURNEY_RATINGS.get(s);
            data.add("ratings", ratings == null ? new JsonObject() : ratings.deepCopy());
        }
        return calculatorAnswer(saved != null ? "feedback saved" : "feedback", data);
    }

    /** App feedback (page, section, rating) per stand-in, in the order received. */
    private static final Map<BackendStandIn, List<JsonObject>> APP_FEEDBACK = new WeakHashMap<>();

    private static JsonElement appFeedback(BackendStandIn s, BackendStandIn.Req r) {
        String rating = r.field("rating");
        double stars;
        try {
            stars = Double.parseDouble(String.valueOf(rating));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) throw new BackendStandIn.Fail(400, "rating 1 to 5 is required");
        synchronized (APP_FEEDBACK) {
            APP_FEEDBACK.computeIfAbsent(s, k -> new ArrayList<>()).add(r.body.deepCopy());
        }
        return calculatorAnswer("Thanks for your feedback", r.body.deepCopy());
    }

    /** The app feedback received so far, for tests. */
    public static List<JsonObject> appFeedbackReceived(BackendStandIn s) {
        synchronized (APP_FEEDBACK) {
            return new ArrayList<>(APP_FEEDBACK.getOrDefault(s, new ArrayList<>()));
        }
    }

    /** The ratings the app saved for the year journey (null when none), for tests. */
    public static JsonObject journeyRatings(BackendStandIn s) {
        synchronized (JOURNEY_RATINGS) {
            JsonObject o = JOURNEY_RATINGS.get(s);
            return o == null ? null : o.deepCopy();
        }
    }

    /** Points a transiting body scores against a natal point: + for an easy aspect, - for a hard one. */
    private static int aspectScore(int t, double transitLon, double natalLon, StringBuilder note, String target) {
        double sep = Math.abs(ChartRoutes.norm(transitLon - natalLon + 180) - 180);
        double[] angles = {0, 60, 90, 120, 180};
        String[] names = {"conjunct", "sextile", "square", "trine", "opposite"};
        for (int k = 0; k < angles.length; k++) {
            if (Math.abs(sep - angles[k]) > 5) continue;
            boolean easy = k == 1 || k == 3 || (k == 0 && BENEFIC[t]);
            int weight = SCORING_BODY[t] == 4 || SCORING_BODY[t] == 6 ? 10 : 6;
            if (note != null && note.length() == 0) {
                note.append(ChartRoutes.BODIES[SCORING_BODY[t]]).append(' ').append(names[k]).append(" your ").append(target);
            }
            return easy ? weight : -weight;
        }
        return 0;
    }

    private static int clampScore(double v) { return (int) Math.max(0, Math.min(100, Math.round(v))); }

    private static String tone(int score) { return score >= 60 ? "sunny" : score <= 40 ? "stormy" : "cloudy"; }

    private static LocalDate birthday(int year, int month, int day) {
        LocalDate first = LocalDate.of(year, month, 1);
        return first.withDayOfMonth(Math.min(day, first.lengthOfMonth()));
    }

    private static JsonObject period(LocalDate start, LocalDate end, LocalDate asOf) {
        JsonObject o = new JsonObject();
        o.addProperty("start", start.toString());
        o.addProperty("end", end.toString());
        o.addProperty("tense", asOf.isAfter(end) ? "past" : asOf.isBefore(start) ? "future" : "present");
        return o;
    }

    private static JsonElement lifeJourney(BackendStandIn.Req r) {
        JsonObject birth = object(r.body, "birth_details");
        int by = (int) num(birth, "year"), bm = (int) num(birth, "month"), bd = (int) num(birth, "date");
        boolean timeKnown = birth.has("hour") && !birth.get("hour").isJsonNull();
        int hour = timeKnown ? (int) num(birth, "hour") : 12, minute = timeKnown ? (int) num(birth, "minute") : 0;
        double lat = num(birth, "latitude"), lon = num(birth, "longitude"), tz = num(birth, "timezone_offset");
        if (bm < 1 || bm > 12 || bd < 1 || bd > 31 || hour < 0 || hour > 23 || minute < 0 || minute > 59
                || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            throw new BackendStandIn.Fail(422, "invalid birth details");
        }
        LocalDate start, asOf;
        try {
            start = LocalDate.parse(r.field("start_date"));
            asOf = r.field("as_of") == null ? LocalDate.now(java.time.ZoneOffset.UTC) : LocalDate.parse(r.field("as_of"));
        } catch (RuntimeException e) {
            throw new BackendStandIn.Fail(400, "start_date and as_of are dates (yyyy-MM-dd)");
        }
        LocalDate end = start.plusYears(1).minusDays(1);
        ChartRoutes.Chart natal = new ChartRoutes.Chart(ChartRoutes.daysFromLocal(by, bm, bd, hour, minute, tz), lat, lon);
        int ascSign = signIndex(natal.asc);
        double[] areaPoint = {natal.mc, natal.asc + 30, natal.lon[5], natal.asc + 150};
        String[] areaTarget = {"Midheaven", "2nd house", "Venus", "6th house"};

        JsonArray months = new JsonArray();
        int[][] areaScores = new int[AREAS.length][12];
        int total = 0, best = 0, worst = 0;
        int[] scores = new int[12];
        for (int m = 0; m < 12; m++) {
            LocalDate first = start.plusMonths(m);
            double d = ChartRoutes.daysSinceJ2000(first.plusDays(14).atTime(12, 0));
            StringBuilder note = new StringBuilder();
            double sum = 0;
            double[] natalPoint = {natal.lon[0], natal.lon[1], natal.asc};
            String[] natalName = {"Sun", "Moon", "Ascendant"};
            for (int t = 0; t < SCORING_BODY.length; t++) {
                double tl = ChartRoutes.longitude(SCORING_BODY[t], d);
                for (int n = 0; n < natalPoint.length; n++) sum += aspectScore(t, tl, natalPoint[n], note, natalName[n]);
            }
            int sunHouse = ChartRoutes.house(ChartRoutes.longitude(0, d), natal.asc);
            sum += (sunHouse == 1 || sunHouse == 5 || sunHouse == 9 || sunHouse == 10 || sunHouse == 11) ? 8
                    : (sunHouse == 6 || sunHouse == 8 || sunHouse == 12) ? -8 : 0;
            int score = clampScore(50 + sum);
            scores[m] = score;
            total += score;
            if (score > scores[best]) best = m;
            if (score < scores[worst]) worst = m;
            JsonObject areas = new JsonObject();
            int top = 0, bottom = 0;
            for (int a = 0; a < AREAS.length; a++) {
                double areaSum = 0;
                for (int t = 0; t < SCORING_BODY.length; t++) {
                    areaSum += aspectScore(t, ChartRoutes.longitude(SCORING_BODY[t], d), areaPoint[a], null, areaTarget[a]);
                }
                areaScores[a][m] = clampScore(score + areaSum);
                if (areaScores[a][m] > areaScores[top][m]) top = a;
                if (areaScores[a][m] < areaScores[bottom][m]) bottom = a;
                JsonObject area = new JsonObject();
                area.addProperty("score", areaScores[a][m]);
                if (m > 0) area.addProperty("delta", areaScores[a][m] - areaScores[a][m - 1]);
                areas.add(AREAS[a], area);
            }
            JsonObject month = new JsonObject();
            month.addProperty("label", first.toString());
            month.addProperty("start", first.toString());
            month.addProperty("score", score);
            month.addProperty("tone", tone(score));
            month.addProperty("note", note.length() > 0 ? note + "." : "The Sun lights your " + sunHouse + ordinalSuffix(sunHouse) + " house.");
            month.addProperty("top_area", AREAS[top]);
            month.addProperty("bottom_area", AREAS[bottom]);
            month.add("areas", areas);
            months.add(month);
        }

        JsonObject areas = new JsonObject();
        for (int a = 0; a < AREAS.length; a++) {
            JsonObject area = new JsonObject();
            JsonArray trend = new JsonArray();
            int sum = 0, hi = 0, lo = 0;
            for (int m = 0; m < 12; m++) {
                trend.add(areaScores[a][m]);
                sum += areaScores[a][m];
                if (areaScores[a][m] > areaScores[a][hi]) hi = m;
                if (areaScores[a][m] < areaScores[a][lo]) lo = m;
            }
            area.addProperty("score", Math.round(sum / 12f));
            area.addProperty("best_month", hi + 1);
            area.addProperty("worst_month", lo + 1);
            area.add("trend", trend);
            areas.add(AREAS[a], area);
        }

        // the profection years that touch this period and the next, one chapter each
        JsonArray chapters = new JsonArray(), changes = new JsonArray();
        LocalDate nextEnd = end.plusYears(1);
        String previous = null;
        for (int y = start.getYear() - 1; y <= nextEnd.getYear(); y++) {
            int age = y - by;
            LocalDate from = birthday(y, bm, bd), to = birthday(y + 1, bm, bd).minusDays(1);
            if (age < 0 || to.isBefore(start) || from.isAfter(end)) continue;
            int house = age % 12;
            String lord = SIGN_RULER[(ascSign + house) % 12];
            JsonObject chapter = new JsonObject();
            chapter.addProperty("id", "profection-" + age);
            chapter.addProperty("title", "The year of " + HOUSE_THEME[house]);
            chapter.addProperty("lord_body", lord);
            chapter.addProperty("start", from.toString());
            chapter.addProperty("end", to.toString());
            chapter.addProperty("house", house + 1);
            chapter.addProperty("age", age);
            chapters.add(chapter);
            if (previous != null) {
                JsonObject change = new JsonObject();
                change.addProperty("date", from.toString());
                change.addProperty("from", previous);
                change.addProperty("to", "profection-" + age);
                change.addProperty("note", "At " + age + " the year turns to your " + (house + 1) + ordinalSuffix(house + 1)
                        + " house, ruled by " + lord.substring(0, 1).toUpperCase(Locale.ROOT) + lord.substring(1) + ".");
                changes.add(change);
            }
            previous = "profection-" + age;
        }

        JsonObject natalJson = new JsonObject();
        natalJson.addProperty("sun_zodiac_sign", key(signIndex(natal.lon[0])));
        natalJson.addProperty("moon_zodiac_sign", key(signIndex(natal.lon[1])));
        for (String[] angle : new String[][]{{"ascendant", "asc"}, {"midheaven", "mc"}}) {
            double at = angle[1].equals("asc") ? natal.asc : natal.mc;
            JsonObject point = new JsonObject();
            point.addProperty("longitude", Math.round(at * 100) / 100.0);
            point.addProperty("zodiac_sign", key(signIndex(at)));
            natalJson.add(angle[0], point);
        }
        natalJson.addProperty("chart_ruler", SIGN_RULER[ascSign]);
        natalJson.addProperty("sect", natal.house(0) >= 7 ? "day" : "night");

        JsonObject overall = new JsonObject();
        int average = Math.round(total / 12f);
        overall.addProperty("score", average);
        overall.addProperty("tone", tone(average));
        LocalDate bestMonth = start.plusMonths(best);
        overall.addProperty("verdict", "A " + (average >= 60 ? "bright" : average <= 40 ? "demanding" : "steady") + " year that peaks in "
                + bestMonth.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH) + ".");
        JsonObject swing = new JsonObject();
        swing.addProperty("points", scores[best] - scores[worst]);
        overall.add("swing", swing);

        JsonObject teaser = new JsonObject();
        teaser.addProperty("chapter_change", true);

        JsonObject data = new JsonObject();
        data.add("period", period(start, end, asOf));
        data.add("next_period", period(end.plusDays(1), nextEnd, asOf));
        data.add("next_teaser", teaser);
        data.add("overall", overall);
        data.add("months", months);
        data.add("areas", areas);
        data.add("chapters", chapters);
        data.add("chapter_changes", changes);
        data.add("natal", natalJson);
        return calculatorAnswer("Life journey", data);
    }

    private static String ordinalSuffix(int n) {
        return (n % 100 >= 11 && n % 100 <= 13) ? "th" : new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"}[n % 10];
    }

    // ---- request helpers ----

    private static double num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) throw new BackendStandIn.Fail(400, name + " is required");
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (RuntimeException x) {
            throw new BackendStandIn.Fail(400, name + " is not a number");
        }
    }

    private static JsonObject object(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonObject()) throw new BackendStandIn.Fail(400, name + " is required");
        return e.getAsJsonObject();
    }

    private static double sub180(double deg) {
        double d = ChartRoutes.norm(deg);
        return d > 180 ? d - 360 : d;
    }

    // ---- astro-cartography ----

    private static double[] equatorial(double eclipticLongitude) {
        double eps = Math.toRadians(23.4393), l = Math.toRadians(eclipticLongitude);
        double ra = Math.toDegrees(Math.atan2(Math.sin(l) * Math.cos(eps), Math.cos(l)));
        double dec = Math.toDegrees(Math.asin(Math.sin(eps) * Math.sin(l)));
        return new double[]{ChartRoutes.norm(ra), dec};
    }

    /** Longitude where the planet rises (sign -1) or sets (+1) at a latitude; NaN where it never does. */
    private static double horizonLongitude(double ra, double dec, double gmst, double lat, int sign) {
        double c = -Math.tan(Math.toRadians(lat)) * Math.tan(Math.toRadians(dec));
        if (c < -1 || c > 1) return Double.NaN;
        double h = Math.toDegrees(Math.acos(c));
        return sub180(ra + sign * h - gmst);
    }

    private static JsonElement acgTravel(BackendStandIn.Req r) {
        JsonObject b = r.body;
        double d = ChartRoutes.daysFromLocal((int) num(b, "year"), (int) num(b, "month"), (int) num(b, "day"),
                (int) num(b, "hour"), (int) num(b, "min"), num(b, "tzone"));
        double gmst = ChartRoutes.norm(280.46061837 + 360.98564736629 * d);
        JsonObject mc = new JsonObject(), ic = new JsonObject(), asc = new JsonObject(), dsc = new JsonObject();
        double[][] eq = new double[ACG_PLANETS.length][];
        double[] mcLon = new double[ACG_PLANETS.length];
        for (int p = 0; p < ACG_PLANETS.length; p++) {
            eq[p] = equatorial(ChartRoutes.longitude(ACG_BODY[p], d));
            mcLon[p] = sub180(eq[p][0] - gmst);
            mc.addProperty(ACG_PLANETS[p], Math.round(mcLon[p]));
            ic.addProperty(ACG_PLANETS[p], Math.round(sub180(mcLon[p] + 180)));
        }
        for (int lat = -85; lat <= 85; lat += 5) {
            JsonObject rising = new JsonObject(), setting = new JsonObject();
            for (int p = 0; p < ACG_PLANETS.length; p++) {
                double up = horizonLongitude(eq[p][0], eq[p][1], gmst, lat, -1);
                double down = horizonLongitude(eq[p][0], eq[p][1], gmst, lat, 1);
                if (Double.isNaN(up)) rising.add(ACG_PLANETS[p], null); else rising.addProperty(ACG_PLANETS[p], Math.round(up));
                if (Double.isNaN(down)) setting.add(ACG_PLANETS[p], null); else setting.addProperty(ACG_PLANETS[p], Math.round(down));
            }
            asc.add(String.valueOf(lat), rising);
            dsc.add(String.valueOf(lat), setting);
        }
        JsonObject out = new JsonObject();
        out.add("midheaven", mc);
        out.add("nadir", ic);
        out.add("zenith", mc.deepCopy());
        out.add("ascendant", asc);
        out.add("descendant", dsc);
        out.add("planetary_crossings", crossings(eq, mcLon, gmst));
        return out;
    }

    /** Planets whose lines a best-places category follows (keys of ACG_PLANETS). */
    private static final Map<String, String[]> CATEGORY_PLANETS = Map.ofEntries(
            Map.entry("LOVE", new String[]{"venus", "moon"}), Map.entry("CAREER", new String[]{"sun", "saturn", "jupiter"}),
            Map.entry("LUCK", new String[]{"jupiter"}), Map.entry("HEALING", new String[]{"moon", "neptune"}),
            Map.entry("HOME", new String[]{"moon"}), Map.entry("CREATIVITY", new String[]{"venus", "neptune", "sun"}),
            Map.entry("PARTNERSHIP", new String[]{"venus", "jupiter"}), Map.entry("ADVENTURE", new String[]{"mars", "uranus", "jupiter"}),
            Map.entry("PERSONAL_GROWTH", new String[]{"sun", "pluto"}), Map.entry("WEALTH", new String[]{"jupiter", "venus"}),
            Map.entry("LEARNING", new String[]{"mercury", "jupiter"}), Map.entry("SPIRITUALITY", new String[]{"neptune", "node"}));
    private static final String[] ANGLES = {"Midheaven", "Nadir", "Ascendant", "Descendant"};

    /**
     * Best places of a category for a profile: the cities within 800 km of a line (MC, IC, rising,
     * setting) of the category's planets, one entry per line, with the crossings of that line near
     * them. The places are sent only to a paid user; the lock is the user's paid state.
     */
    private static JsonElement acgLocations(BackendStandIn s, BackendStandIn.Req r) {
        String category = String.valueOf(r.field("category")).toUpperCase(Locale.ROOT);
        String[] planets = CATEGORY_PLANETS.get(category);
        if (planets == null) throw new BackendStandIn.Fail(400, "unknown category " + category);
        boolean paid = s.isPremium(CommerceRoutes.PREMIUM_USER);
        JsonArray entries = new JsonArray();
        if (paid) {
            r.params.put("id", String.valueOf(r.field("profile_id")));
            JsonObject p = profileOf(s, r);
            double d = ChartRoutes.daysFromLocal((int) num(p, "birth_year"), (int) num(p, "birth_month"),
                    (int) num(p, "birth_date"), (int) num(p, "birth_hour"), (int) num(p, "birth_min"), num(p, "birth_timezone"));
            double gmst = ChartRoutes.norm(280.46061837 + 360.98564736629 * d);
            double[][] eq = new double[ACG_PLANETS.length][];
            double[] mcLon = new double[ACG_PLANETS.length];
            for (int k = 0; k < ACG_PLANETS.length; k++) {
                eq[k] = equatorial(ChartRoutes.longitude(ACG_BODY[k], d));
                mcLon[k] = sub180(eq[k][0] - gmst);
            }
            JsonArray crossings = crossings(eq, mcLon, gmst);
            for (String planet : planets) {
                int k = java.util.Arrays.asList(ACG_PLANETS).indexOf(planet);
                for (int angle = 0; angle < 4; angle++) {
                    JsonArray places = new JsonArray(), near = new JsonArray();
                    for (Object[] city : CITIES) {
                        double lat = (double) city[1], lon = (double) city[2];
                        double lineLon = angle == 0 ? mcLon[k] : angle == 1 ? sub180(mcLon[k] + 180)
                                : horizonLongitude(eq[k][0], eq[k][1], gmst, lat, angle == 2 ? -1 : 1);
                        if (!Double.isNaN(lineLon) && distanceKm(lat, lon, lat, lineLon) <= 800) places.add((String) city[0]);
                    }
                    if (places.size() == 0) continue;
                    for (JsonElement c : crossings) {
                        JsonObject x = c.getAsJsonObject();
                        if (x.get("planet_crossing").getAsString().equals(shortName(planet)) && x.getAsJsonArray("places").size() > 0
                                && x.get("cusp_crossed").getAsString().equalsIgnoreCase(ANGLES[angle])) {
                            JsonObject n = new JsonObject();
                            n.addProperty("planet", x.get("planet_crossed").getAsString());
                            n.addProperty("category", x.get("cusp_target").getAsString());
                            near.add(n);
                        }
                    }
                    String name = Character.toUpperCase(planet.charAt(0)) + planet.substring(1);
                    JsonObject e = new JsonObject();
                    e.addProperty("category", name);
                    e.addProperty("planetary_line", ANGLES[angle] + " line");
                    e.add("places", places);
                    e.add("crossings", near);
                    JsonArray description = new JsonArray();
                    description.add("**" + name + " on the " + ANGLES[angle] + "** runs near these places: what "
                            + name + " stands for in your chart touches " + ANGLE_SENSE[angle] + " there.");
                    e.add("description", description);
                    entries.add(e);
                }
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("is_premium", paid);
        response.addProperty("remaining_premium_profile_count", 0);
        response.add("places", entries);
        return calculatorAnswer("locations", response);
    }

    /** The line codes of the acg-report requests, in the order of ANGLES, and what each line stands for. */
    private static final String[] ANGLE_CODES = {"MC", "IC", "AC", "DC"};
    private static final String[] ANGLE_SENSE = {"your public life and career", "your home and private life",
            "how you come across", "the people you meet and partner with"};
    /** Three themes of each planet of ACG_PLANETS. */
    private static final String[][] PLANET_THEMES = {{"Identity", "Vitality", "Recognition"}, {"Feelings", "Home", "Belonging"},
            {"Ideas", "Learning", "Contacts"}, {"Love", "Beauty", "Pleasure"}, {"Drive", "Courage", "Competition"},
            {"Luck", "Growth", "Generosity"}, {"Discipline", "Structure", "Responsibility"}, {"Change", "Freedom", "Originality"},
            {"Dreams", "Spirituality", "Imagination"}, {"Transformation", "Power", "Depth"}, {"Purpose", "Destiny", "Direction"}};
    /** The premium cards of a reading (the titles the app's journey knows) and the stay each reads the line for. */
    private static final String[][] PREMIUM_CARDS = {{"Relocate / Live Here", "living there for years"},
            {"Long Stay / Nomad", "a stay of some months"}, {"Short Visit / Vacation", "a visit of days or weeks"},
            {"Long Distance Place / Work / Fascination of Place", "a place that draws you from afar"},
            {"Work Trip / Business", "a work trip"}};

    /**
     * The reading of one line (response_type PLANETARY: category and planet) or of two crossing
     * lines (PARAN: paran_lines' primary and secondary line): the planets' themes, what each line
     * brings, and five premium cards. The cards' texts are sent only to a paid user; the lock is
     * the user's paid state.
     */
    private static JsonElement acgReport(BackendStandIn s, BackendStandIn.Req r) {
        List<int[]> lines = new ArrayList<>();
        if (r.body.has("paran_lines")) {
            lines.add(reportLine(r.body.getAsJsonObject("paran_lines").getAsJsonObject("primary_planetary_line")));
            lines.add(reportLine(r.body.getAsJsonObject("paran_lines").getAsJsonObject("secondary_planetary_line")));
        } else {
            lines.add(reportLine(r.body));
        }
        boolean paid = s.isPremium(CommerceRoutes.PREMIUM_USER);
        JsonArray free = new JsonArray(), themes = new JsonArray(), premium = new JsonArray();
        java.util.Set<String> planetThemes = new java.util.LinkedHashSet<>();
        for (int[] line : lines) planetThemes.addAll(List.of(PLANET_THEMES[line[0]]));
        planetThemes.forEach(themes::add);
        free.add(reportItem("Themes", "", themes));
        List<String> names = new ArrayList<>();
        for (int[] line : lines) {
            String planet = Character.toUpperCase(ACG_PLANETS[line[0]].charAt(0)) + ACG_PLANETS[line[0]].substring(1);
            String[] t = PLANET_THEMES[line[0]];
            names.add(planet + " " + ANGLES[line[1]]);
            free.add(reportItem(planet + " on the " + ANGLES[line[1]], planet + " brings " + t[0].toLowerCase(Locale.ROOT) + ", "
                    + t[1].toLowerCase(Locale.ROOT) + " and " + t[2].toLowerCase(Locale.ROOT) + " to " + ANGLE_SENSE[line[1]]
                    + " along this line.", new JsonArray()));
        }
        if (lines.size() == 2) {
            free.add(reportItem("Where they cross", "Near the crossing the " + names.get(0) + " line and the " + names.get(1)
                    + " line work together: " + ANGLE_SENSE[lines.get(0)[1]] + " meets " + ANGLE_SENSE[lines.get(1)[1]] + ".", new JsonArray()));
        }
        for (String[] card : PREMIUM_CARDS) {
            JsonObject c = new JsonObject();
            c.addProperty("title", card[0]);
            JsonArray desc = new JsonArray();
            if (paid) {
                for (int k = 0; k < lines.size(); k++) {
                    desc.add("For " + card[1] + ", the " + names.get(k) + " line puts " + String.join(", ",
                            PLANET_THEMES[lines.get(k)[0]]).toLowerCase(Locale.ROOT) + " at the centre of " + ANGLE_SENSE[lines.get(k)[1]] + ".");
                }
            }
            c.add("desc", desc);
            premium.add(c);
        }
        JsonObject response = new JsonObject();
        response.addProperty("is_premium", paid);
        response.addProperty("remaining_premium_profile_count", 0);
        response.add("free", free);
        response.add("premium", premium);
        return calculatorAnswer("acg report", response);
    }

    /** {planet index in ACG_PLANETS, line index in ANGLE_CODES} of a request's category and planet. */
    private static int[] reportLine(JsonObject line) {
        String category = line.has("category") ? line.get("category").getAsString().toUpperCase(Locale.ROOT) : "";
        String planet = line.has("planet") ? line.get("planet").getAsString().toLowerCase(Locale.ROOT) : "";
        int p = java.util.Arrays.asList(ACG_PLANETS).indexOf(planet), a = java.util.Arrays.asList(ANGLE_CODES).indexOf(category);
        if (p < 0 || a < 0) throw new BackendStandIn.Fail(400, "unknown line " + category + " " + planet);
        return new int[]{p, a};
    }

    private static JsonObject reportItem(String title, String desc, JsonArray themes) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("desc", desc);
        o.add("themes", themes);
        return o;
    }

    /** Where one planet's MC or IC meridian meets another planet's rising or setting curve. */
    private static JsonArray crossings(double[][] eq, double[] mcLon, double gmst) {
        JsonArray list = new JsonArray();
        for (int a = 0; a < ACG_PLANETS.length; a++) {
            for (int angle = 0; angle < 2; angle++) {
                double meridian = angle == 0 ? mcLon[a] : sub180(mcLon[a] + 180);
                for (int b = 0; b < ACG_PLANETS.length; b++) {
                    if (a == b) continue;
                    for (int sign = -1; sign <= 1; sign += 2) {
                        double previous = Double.NaN;
                        for (double lat = -70; lat <= 70; lat += 0.5) {
                            double lon = horizonLongitude(eq[b][0], eq[b][1], gmst, lat, sign);
                            double diff = Double.isNaN(lon) ? Double.NaN : sub180(lon - meridian);
                            if (!Double.isNaN(previous) && !Double.isNaN(diff) && Math.signum(previous) != Math.signum(diff)
                                    && Math.abs(diff - previous) < 90) {
                                list.add(crossing(ACG_PLANETS[a], angle == 0 ? "midheaven" : "nadir", ACG_PLANETS[b],
                                        sign < 0 ? "ascendant" : "descendant", lat, meridian));
                            }
                            previous = diff;
                        }
                    }
                }
            }
        }
        return list;
    }

    private static JsonObject crossing(String planet, String cusp, String other, String otherCusp, double lat, double lon) {
        JsonObject c = new JsonObject();
        c.addProperty("planet_crossing", shortName(planet));
        c.addProperty("cusp_crossed", cusp);
        c.addProperty("planet_crossed", shortName(other));
        c.addProperty("cusp_target", otherCusp);
        c.addProperty("longitude", String.format(Locale.US, "%.2f", lon));
        c.addProperty("latitude", String.format(Locale.US, "%.2f", lat));
        JsonArray places = new JsonArray();
        for (Object[] city : CITIES) {
            double km = distanceKm(lat, lon, (double) city[1], (double) city[2]);
            if (km <= 800) {
                JsonObject p = new JsonObject();
                p.addProperty("distance", String.format(Locale.US, "%.0f km", km));
                p.addProperty("place", (String) city[0]);
                p.addProperty("longitude", String.valueOf(city[2]));
                p.addProperty("latitude", String.valueOf(city[1]));
                places.add(p);
            }
        }
        c.add("places", places);
        return c;
    }

    /** The three-letter planet names the app expands again ("nor" is the north node). */
    private static String shortName(String planet) {
        return planet.equals("node") ? "nor" : planet.substring(0, 3);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject settings(BackendStandIn s) {
        synchronized (SETTINGS) {
            return SETTINGS.computeIfAbsent(s, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", 1);
                o.addProperty("user_id", 1);
                o.addProperty("line_range", "NONE");
                o.addProperty("line_width", "THIN");
                o.addProperty("map_effects", "DEFAULT");
                JsonArray planets = new JsonArray();
                planets.add("ALL_LINES");
                for (String p : ACG_PLANETS) planets.add(p.toUpperCase(Locale.US));
                o.add("planets", planets);
                String now = LocalDateTime.now().toString();
                o.addProperty("created_at", now);
                o.addProperty("updated_at", now);
                return o;
            });
        }
    }

    private static JsonObject saveSettings(BackendStandIn s, BackendStandIn.Req r) {
        JsonObject o = settings(s);
        synchronized (SETTINGS) {
            for (String key : new String[]{"line_range", "line_width", "map_effects", "planets"}) {
                if (r.body.has(key)) o.add(key, r.body.get(key));
            }
            o.addProperty("updated_at", LocalDateTime.now().toString());
        }
        return o;
    }

    private static JsonObject settingsAnswer(String message, JsonObject settings) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("message", message);
        o.add("response", settings.deepCopy());
        return o;
    }

    // ---- Chinese astrology ----

    private static int mod(int a, int m) { return ((a % m) + m) % m; }

    /** Solar-term month index 0..11 (0 = Yin month from Li Chun) from the Sun's longitude. */
    private static int solarMonth(double sunLongitude) {
        return mod((int) Math.floor((ChartRoutes.norm(sunLongitude - 315)) / 30), 12);
    }

    private static JsonObject pillar(int stem, int branch, int dayStem) {
        JsonObject p = new JsonObject();
        p.addProperty("stem", STEMS[stem]);
        p.addProperty("branch", BRANCHES[branch]);
        p.addProperty("animal", ANIMALS[branch]);
        p.addProperty("hanzi", STEM_HANZI[stem] + BRANCH_HANZI[branch]);
        p.addProperty("stem_element", STEM_ELEMENT[stem]);
        p.addProperty("branch_element", BRANCH_ELEMENT[branch]);
        p.addProperty("stem_polarity", stem % 2 == 0 ? "yang" : "yin");
        p.addProperty("ten_god", tenGod(dayStem, stem));
        p.addProperty("nayin", STEM_ELEMENT[stem] + " over " + BRANCH_ELEMENT[branch]);
        return p;
    }

    private static JsonObject ganzhi(int stem, int branch) {
        JsonObject g = new JsonObject();
        g.addProperty("stem", STEMS[stem]);
        g.addProperty("branch", BRANCHES[branch]);
        g.addProperty("hanzi", STEM_HANZI[stem] + BRANCH_HANZI[branch]);
        return g;
    }

    private static String tenGod(int dayStem, int other) {
        String[] elements = {"wood", "fire", "earth", "metal", "water"};
        int me = dayStem / 2, them = other / 2;
        boolean same = dayStem % 2 == other % 2;
        int rel = mod(them - me, 5);
        switch (rel) {
            case 0: return same ? "Friend" : "Rob Wealth";
            case 1: return same ? "Eating God" : "Hurting Officer";
            case 2: return same ? "Indirect Wealth" : "Direct Wealth";
            case 3: return same ? "Seven Killings" : "Direct Officer";
            default: return same ? "Indirect Resource" : "Direct Resource";
        }
    }

    /** Stems and branches of year, month, day and hour for a local birth moment. */
    private static int[][] fourPillars(JsonObject birth) {
        int year = (int) num(birth, "year"), month = (int) num(birth, "month"), day = (int) num(birth, "date");
        int hour = (int) num(birth, "hour"), minute = (int) num(birth, "minute");
        double tz = num(birth, "timezone_offset");
        double d = ChartRoutes.daysFromLocal(year, month, day, hour, minute, tz);
        double sun = ChartRoutes.longitude(0, d);
        // The Chinese year turns at Li Chun (Sun at 315°), around 4 February.
        int chineseYear = (month < 2 || (month == 2 && ChartRoutes.norm(sun - 315) > 180)) ? year - 1 : year;
        int yearStem = mod(chineseYear - 4, 10), yearBranch = mod(chineseYear - 4, 12);
        int m = solarMonth(sun);
        int monthBranch = mod(m + 2, 12);
        int monthStem = mod((yearStem % 5) * 2 + 2 + m, 10);
        long jdn = LocalDate.of(year, month, day).toEpochDay() + 2440588;
        // The early Zi hour (23:00) already belongs to the next day.
        if (hour >= 23) jdn++;
        int dayIndex = (int) mod((int) ((jdn + 49) % 60), 60);
        int dayStem = dayIndex % 10, dayBranch = dayIndex % 12;
        int hourBranch = mod((hour + 1) / 2, 12);
        int hourStem = mod((dayStem % 5) * 2 + hourBranch, 10);
        return new int[][]{{yearStem, yearBranch}, {monthStem, monthBranch}, {dayStem, dayBranch}, {hourStem, hourBranch}, {m}};
    }

    private static JsonElement baziChart(BackendStandIn.Req r) {
        JsonObject birth = object(r.body, "birth_details");
        JsonObject options = r.body.has("options") && r.body.get("options").isJsonObject() ? r.body.getAsJsonObject("options") : new JsonObject();
        int[][] p = fourPillars(birth);
        int dayStem = p[2][0];
        JsonObject pillars = new JsonObject();
        pillars.add("year", pillar(p[0][0], p[0][1], dayStem));
        pillars.add("month", pillar(p[1][0], p[1][1], dayStem));
        pillars.add("day", pillar(p[2][0], p[2][1], dayStem));
        pillars.add("hour", pillar(p[3][0], p[3][1], dayStem));

        double[] weight = new double[5];
        String[] elements = {"wood", "fire", "earth", "metal", "water"};
        for (int i = 0; i < 4; i++) {
            weight[p[i][0] / 2] += 1;
            weight[java.util.Arrays.asList(elements).indexOf(BRANCH_ELEMENT[p[i][1]])] += 1;
        }
        JsonObject five = new JsonObject();
        JsonArray missing = new JsonArray();
        for (int e = 0; e < 5; e++) {
            JsonObject share = new JsonObject();
            share.addProperty("weighted_count", weight[e]);
            share.addProperty("percent", weight[e] * 100 / 8);
            five.add(elements[e], share);
            if (weight[e] == 0) missing.add(elements[e]);
        }
        five.add("missing_elements", missing);

        int me = dayStem / 2;
        double support = weight[me] + weight[mod(me - 1, 5)];
        double drain = 8 - support;
        JsonObject master = new JsonObject();
        master.addProperty("stem", STEMS[dayStem]);
        master.addProperty("element", STEM_ELEMENT[dayStem]);
        master.addProperty("polarity", dayStem % 2 == 0 ? "yang" : "yin");
        master.addProperty("strength", support >= drain ? "strong" : "weak");
        master.addProperty("note", "Day Master " + STEMS[dayStem] + " " + STEM_ELEMENT[dayStem] + " with "
                + (int) support + " of 8 supporting elements.");
        JsonArray favorable = new JsonArray(), unfavorable = new JsonArray();
        int[] helps = support >= drain ? new int[]{mod(me + 1, 5), mod(me + 2, 5), mod(me + 3, 5)} : new int[]{me, mod(me - 1, 5)};
        for (int e = 0; e < 5; e++) {
            boolean good = false;
            for (int h : helps) good |= h == e;
            (good ? favorable : unfavorable).add(elements[e]);
        }
        master.add("favorable_elements", favorable);
        master.add("unfavorable_elements", unfavorable);

        int birthYear = (int) num(birth, "year");
        boolean male = "male".equalsIgnoreCase(r.field("gender"));
        boolean forward = (p[0][0] % 2 == 0) == male;
        int count = options.has("luck_pillars") ? Math.max(1, Math.min(8, options.get("luck_pillars").getAsInt())) : 8;
        int startAge = 1 + mod(birthYear * 7 + p[1][0], 9);
        JsonArray luck = new JsonArray();
        for (int i = 1; i <= count; i++) {
            int stem = mod(p[1][0] + (forward ? i : -i), 10), branch = mod(p[1][1] + (forward ? i : -i), 12);
            JsonObject lp = new JsonObject();
            lp.addProperty("sequence", i);
            lp.addProperty("from_age", startAge + (i - 1) * 10);
            lp.addProperty("to_age", startAge + i * 10);
            lp.addProperty("from_year", birthYear + startAge + (i - 1) * 10);
            lp.addProperty("to_year", birthYear + startAge + i * 10);
            lp.addProperty("ten_god", tenGod(dayStem, stem));
            lp.add("ganzhi", ganzhi(stem, branch));
            JsonArray keywords = new JsonArray();
            keywords.add(STEM_ELEMENT[stem] + " decade");
            keywords.add(tenGod(dayStem, stem).toLowerCase(Locale.US));
            lp.add("keywords", keywords);
            luck.add(lp);
        }
        JsonObject luckPillars = new JsonObject();
        luckPillars.addProperty("direction", forward ? "forward" : "backward");
        luckPillars.addProperty("start_age", startAge);
        luckPillars.addProperty("start_year", birthYear + startAge);
        luckPillars.add("pillars", luck);

        JsonObject range = options.has("annual_pillars") && options.get("annual_pillars").isJsonObject()
                ? options.getAsJsonObject("annual_pillars") : new JsonObject();
        int from = range.has("from_year") ? range.get("from_year").getAsInt() : LocalDate.now().getYear();
        int to = range.has("to_year") ? range.get("to_year").getAsInt() : from + 3;
        JsonArray annual = new JsonArray();
        for (int y = from; y <= to && y <= from + 20; y++) {
            int stem = mod(y - 4, 10), branch = mod(y - 4, 12);
            JsonObject ap = new JsonObject();
            ap.addProperty("year", y);
            ap.addProperty("ten_god", tenGod(dayStem, stem));
            ap.add("ganzhi", ganzhi(stem, branch));
            JsonArray clashes = new JsonArray();
            String[] names = {"year", "month", "day", "hour"};
            for (int i = 0; i < 4; i++) {
                if (mod(p[i][1] - branch, 12) == 6) {
                    JsonObject c = new JsonObject();
                    c.addProperty("pillar", names[i]);
                    c.addProperty("branch", BRANCHES[p[i][1]]);
                    clashes.add(c);
                }
            }
            ap.add("clash_with_natal", clashes);
            annual.add(ap);
        }

        JsonObject meta = new JsonObject();
        meta.addProperty("generated_at", LocalDateTime.now().toString());
        meta.addProperty("request_id", Integer.toHexString(r.body.hashCode()));
        JsonObject out = new JsonObject();
        out.add("meta", meta);
        out.add("day_master", master);
        out.add("five_elements", five);
        out.add("pillars", pillars);
        out.add("luck_pillars", luckPillars);
        out.add("annual_pillars", annual);
        return out;
    }

    private static JsonObject taiSuiOf(int year) {
        int branch = mod(year - 4, 12);
        JsonObject t = new JsonObject();
        t.addProperty("animal", ANIMALS[branch]);
        t.addProperty("branch", BRANCHES[branch]);
        t.addProperty("hanzi", "太歲" + BRANCH_HANZI[branch]);
        t.addProperty("general_name", "General of the " + ANIMALS[branch] + " year");
        return t;
    }

    /** The branch that breaks each branch (Zi-You, Chou-Chen, Yin-Hai, Mao-Wu, Si-Shen, Wei-Xu). */
    private static final int[] BREAK = {9, 4, 11, 6, 1, 8, 3, 10, 5, 0, 7, 2};

    private static boolean punishes(int birth, int year) {
        int[][] groups = {{2, 5, 8}, {1, 10, 7}};
        for (int[] g : groups) {
            boolean a = false, b = false;
            for (int x : g) { a |= x == birth; b |= x == year; }
            if (a && b && birth != year) return true;
        }
        if ((birth == 0 && year == 3) || (birth == 3 && year == 0)) return true;
        return birth == year && (birth == 4 || birth == 6 || birth == 9 || birth == 11);
    }

    /** Offences of a birth branch against the year branch: same sign, clash, harm, punishment, break. */
    private static List<String[]> offences(int birth, int year) {
        List<String[]> list = new ArrayList<>();
        if (birth == year) list.add(new String[]{"值太歲", "Zhi Tai Sui (same sign)", "Moderate"});
        if (mod(birth - year, 12) == 6) list.add(new String[]{"沖太歲", "Chong Tai Sui (clash)", "Severe"});
        if (mod(birth + year, 12) == 7) list.add(new String[]{"害太歲", "Hai Tai Sui (harm)", "Moderate"});
        if (punishes(birth, year)) list.add(new String[]{"刑太歲", "Xing Tai Sui (punishment)", "Moderate"});
        if (BREAK[birth] == year) list.add(new String[]{"破太歲", "Po Tai Sui (break)", "Moderate"});
        return list;
    }

    private static JsonElement taiSui(BackendStandIn.Req r) {
        int target = (int) num(r.body, "target_year");
        int yearBranch = mod(target - 4, 12);
        if (r.body.has("birth_details")) {
            JsonObject birth = object(r.body, "birth_details");
            int[][] p = fourPillars(birth);
            int birthBranch = p[0][1];
            JsonObject out = new JsonObject();
            out.addProperty("target_year", target);
            out.addProperty("birth_animal", ANIMALS[birthBranch]);
            out.add("tai_sui", taiSuiOf(target));
            JsonObject yp = new JsonObject();
            yp.addProperty("stem", STEMS[mod(target - 4, 10)]);
            yp.addProperty("branch", BRANCHES[yearBranch]);
            yp.addProperty("hanzi", STEM_HANZI[mod(target - 4, 10)] + BRANCH_HANZI[yearBranch]);
            out.add("year_pillar", yp);
            JsonArray list = new JsonArray();
            for (String[] o : offences(birthBranch, yearBranch)) {
                JsonObject e = new JsonObject();
                e.addProperty("hanzi", o[0]);
                e.addProperty("type", o[1]);
                e.addProperty("severity", o[2]);
                JsonArray k = new JsonArray();
                k.add("caution");
                k.add(o[2].equals("Severe") ? "avoid major risks" : "steady pace");
                e.add("keywords", k);
                list.add(e);
            }
            out.add("offenses", list);
            out.addProperty("status", list.size() == 0 ? "clear" : "offending");
            JsonArray kw = new JsonArray();
            kw.add(ANIMALS[birthBranch] + " in the " + ANIMALS[yearBranch] + " year");
            out.add("keywords", kw);
            out.addProperty("remedies_note", list.size() == 0
                    ? "Your sign does not offend Tai Sui in " + target + "."
                    : "Pay respects to Tai Sui early in " + target + " and keep plans modest.");
            return out;
        }
        JsonObject out = new JsonObject();
        out.addProperty("target_year", target);
        out.add("tai_sui", taiSuiOf(target));
        JsonArray affected = new JsonArray(), clear = new JsonArray();
        for (int b = 0; b < 12; b++) {
            List<String[]> o = offences(b, yearBranch);
            if (o.isEmpty()) {
                clear.add(ANIMALS[b]);
            } else {
                JsonObject a = new JsonObject();
                a.addProperty("animal", ANIMALS[b]);
                JsonArray types = new JsonArray();
                for (String[] x : o) types.add(x[1]);
                a.add("offense_types", types);
                affected.add(a);
            }
        }
        out.add("affected", affected);
        out.add("clear", clear);
        return out;
    }

    private static JsonElement ziWeiChart(BackendStandIn.Req r) {
        JsonObject birth = object(r.body, "birth_details");
        int[][] p = fourPillars(birth);
        int lunarMonth = p[4][0] + 1, hourBranch = p[3][1];
        int life = mod(2 + lunarMonth - 1 - hourBranch, 12);
        int body = mod(2 + lunarMonth - 1 + hourBranch, 12);
        int bureau = 2 + mod(p[0][0] + life, 5);
        String[] bureauNames = {"Water 2", "Wood 3", "Metal 4", "Earth 5", "Fire 6"};
        JsonArray palaces = new JsonArray();
        int day = (int) num(birth, "date");
        int ziWei = mod(day / Math.max(1, bureau - 1) + life, 12);
        for (int i = 0; i < 12; i++) {
            int branch = mod(life + i, 12);
            int stem = mod((p[0][0] % 5) * 2 + 2 + mod(branch - 2, 12), 10);
            JsonObject pal = new JsonObject();
            pal.addProperty("name", PALACES[i]);
            pal.addProperty("hanzi", PALACE_HANZI[i]);
            pal.addProperty("branch", BRANCHES[branch]);
            pal.addProperty("branch_hanzi", BRANCH_HANZI[branch]);
            pal.addProperty("stem", STEMS[stem]);
            pal.addProperty("stem_hanzi", STEM_HANZI[stem]);
            pal.addProperty("is_body_palace", branch == body);
            JsonObject daXian = new JsonObject();
            daXian.addProperty("from_age", bureau + i * 10);
            daXian.addProperty("to_age", bureau + i * 10 + 9);
            pal.add("da_xian", daXian);
            JsonArray majors = new JsonArray();
            for (int s = 0; s < MAJOR_STARS.length; s++) {
                if (mod(ziWei + s * 5, 12) == branch) {
                    JsonObject star = new JsonObject();
                    star.addProperty("star", MAJOR_STARS[s]);
                    star.addProperty("brightness", s % 3 == 0 ? "bright" : "neutral");
                    majors.add(star);
                }
            }
            pal.add("major_stars", majors);
            pal.add("auxiliary_stars", new JsonArray());
            palaces.add(pal);
        }
        JsonObject out = new JsonObject();
        JsonObject b = new JsonObject();
        b.addProperty("number", bureau);
        b.addProperty("name", bureauNames[bureau - 2]);
        out.add("bureau", b);
        JsonObject yp = new JsonObject();
        yp.addProperty("stem", STEMS[p[0][0]]);
        yp.addProperty("branch", BRANCHES[p[0][1]]);
        yp.addProperty("hanzi", STEM_HANZI[p[0][0]] + BRANCH_HANZI[p[0][1]]);
        out.add("year_pillar", yp);
        JsonObject lunar = new JsonObject();
        lunar.addProperty("month", lunarMonth);
        lunar.addProperty("hour_branch", BRANCHES[hourBranch]);
        lunar.addProperty("hour_branch_hanzi", BRANCH_HANZI[hourBranch]);
        out.add("lunar", lunar);
        JsonObject ming = new JsonObject();
        ming.addProperty("branch", BRANCHES[life]);
        out.add("ming_palace", ming);
        JsonObject shen = new JsonObject();
        shen.addProperty("branch", BRANCHES[body]);
        out.add("shen_palace", shen);
        JsonObject four = new JsonObject();
        String[] keys = {"hua_lu", "hua_quan", "hua_ke", "hua_ji"};
        for (int i = 0; i < 4; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("star", MAJOR_STARS[mod(p[0][0] * 3 + i * 4, MAJOR_STARS.length)]);
            four.add(keys[i], t);
        }
        out.add("four_transformations", four);
        out.add("palaces", palaces);
        return out;
    }

    // ---- numerology ----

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

    private static JsonElement numeroReport(BackendStandIn.Req r) {
        int day = (int) num(r.body, "date"), month = (int) num(r.body, "month"), year = (int) num(r.body, "year");
        String name = r.field("full_name") == null ? "" : r.field("full_name");
        String digits = String.format(Locale.US, "%02d%02d%d", day, month, year);
        int[] count = new int[10];
        for (char c : digits.toCharArray()) count[c - '0']++;
        int lifePath = reduce(reduce(day) + reduce(month) + reduce(year));
        JsonObject out = new JsonObject();
        out.addProperty("lifepath_number", lifePath);
        out.addProperty("expression_number", reduce(letters(name, true, true)));
        out.addProperty("personality_number", reduce(letters(name, false, true)));
        out.addProperty("soul_urge_number", reduce(letters(name, true, false)));
        int present = 0;
        for (int i = 1; i <= 9; i++) if (count[i] > 0) present++;
        out.addProperty("subconscious_self_number", present);
        JsonArray challenges = new JsonArray();
        challenges.add(Math.abs(reduce(month) - reduce(day)) % 9);
        challenges.add(Math.abs(reduce(day) - reduce(year)) % 9);
        out.add("challenge_numbers", challenges);
        out.addProperty("personal_month_number", reduce(reduce(day) + reduce(month) + reduce(LocalDate.now().getYear()) + LocalDate.now().getMonthValue()));
        JsonArray lifeReport = new JsonArray();
        lifeReport.add("Life path " + lifePath + " comes from the digits of " + digits + ".");
        out.add("life_path_number_report", lifeReport);
        JsonArray nameReport = new JsonArray();
        nameReport.add("The letters of " + (name.isEmpty() ? "your name" : name) + " add up to expression number "
                + reduce(letters(name, true, true)) + ".");
        out.add("name_number_report", nameReport);

        int[][] layout = {{3, 6, 9}, {2, 5, 8}, {1, 4, 7}};
        JsonArray grid = new JsonArray();
        for (int[] row : layout) {
            JsonArray cells = new JsonArray();
            for (int n : row) cells.add(count[n] == 0 ? 0 : Integer.parseInt(String.valueOf(n).repeat(count[n])));
            grid.add(cells);
        }
        JsonArray missing = new JsonArray();
        for (int i = 1; i <= 9; i++) if (count[i] == 0) missing.add(i);
        int[][] arrows = {{3, 6, 9}, {2, 5, 8}, {1, 4, 7}, {3, 2, 1}, {6, 5, 4}, {9, 8, 7}, {3, 5, 7}, {1, 5, 9}};
        String[] arrowNames = {"Intellect", "Emotional balance", "Practicality", "Planning", "Willpower", "Action",
                "Compassion", "Determination"};
        JsonArray strengths = new JsonArray(), weaknesses = new JsonArray();
        for (int a = 0; a < arrows.length; a++) {
            boolean full = true, empty = true;
            JsonArray numbers = new JsonArray();
            for (int n : arrows[a]) {
                full &= count[n] > 0;
                empty &= count[n] == 0;
                numbers.add(n);
            }
            if (!full && !empty) continue;
            JsonObject arrow = new JsonObject();
            arrow.addProperty("id", a + 1);
            arrow.addProperty(full ? "strength" : "weakness", arrowNames[a]);
            JsonArray report = new JsonArray();
            report.add((full ? "All of " : "None of ") + arrows[a][0] + ", " + arrows[a][1] + " and " + arrows[a][2]
                    + " appear in your birth date: " + (full ? "a natural strength in " : "room to grow in ")
                    + arrowNames[a].toLowerCase(Locale.US) + ".");
            arrow.add("report", report);
            arrow.add("numbers", numbers);
            (full ? strengths : weaknesses).add(arrow);
        }
        JsonObject loshu = new JsonObject();
        loshu.add("grid", grid);
        loshu.add("missing_numbers", missing);
        loshu.add("strength_arrow", strengths);
        loshu.add("weakness_arrow", weaknesses);
        out.add("loshu_grid", loshu);
        return out;
    }

    // ---- planetary hours ----

    /** Sunrise and sunset in local hours for a date and place; {NaN, NaN} in polar day or night. */
    private static double[] sunTimes(LocalDate date, double lat, double lon, double tz) {
        int n = date.getDayOfYear();
        double decl = 23.44 * Math.sin(Math.toRadians(360.0 / 365 * (284 + n)));
        double b = Math.toRadians(360.0 / 365 * (n - 81));
        double eqTime = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double c = (Math.sin(Math.toRadians(-0.83)) - Math.sin(Math.toRadians(lat)) * Math.sin(Math.toRadians(decl)))
                / (Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(decl)));
        if (c < -1 || c > 1) return new double[]{Double.NaN, Double.NaN};
        double h = Math.toDegrees(Math.acos(c)) / 15;
        double noon = 12 - lon / 15 + tz - eqTime / 60;
        return new double[]{noon - h, noon + h};
    }

    private static String clock(double hours) {
        int minutes = (int) Math.round(((hours % 24) + 24) % 24 * 60) % (24 * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static JsonElement hora(BackendStandIn.Req r) {
        LocalDate date = LocalDate.of((int) num(r.body, "year"), (int) num(r.body, "month"), (int) num(r.body, "day"));
        double lat = num(r.body, "lat"), lon = num(r.body, "lon"), tz = num(r.body, "tzone");
        double[] today = sunTimes(date, lat, lon, tz), tomorrow = sunTimes(date.plusDays(1), lat, lon, tz);
        if (Double.isNaN(today[0]) || Double.isNaN(tomorrow[0])) {
            throw new BackendStandIn.Fail(422, "the sun does not rise and set at this place on this date");
        }
        int weekday = date.getDayOfWeek().getValue() % 7;
        int start = java.util.Arrays.asList(CHALDEAN).indexOf(WEEKDAY_RULER[weekday]);
        JsonArray day = new JsonArray(), night = new JsonArray();
        double dayLength = (today[1] - today[0]) / 12, nightLength = (tomorrow[0] + 24 - today[1]) / 12;
        for (int i = 0; i < 24; i++) {
            boolean isDay = i < 12;
            double from = isDay ? today[0] + i * dayLength : today[1] + (i - 12) * nightLength;
            double to = from + (isDay ? dayLength : nightLength);
            JsonObject slot = new JsonObject();
            slot.addProperty("hora_id", i + 1);
            slot.addProperty("hora", CHALDEAN[(start + i) % 7]);
            slot.addProperty("time", clock(from) + " - " + clock(to));
            (isDay ? day : night).add(slot);
        }
        JsonObject hora = new JsonObject();
        hora.add("day", day);
        hora.add("night", night);
        JsonObject out = new JsonObject();
        out.add("hora", hora);
        return out;
    }
}
