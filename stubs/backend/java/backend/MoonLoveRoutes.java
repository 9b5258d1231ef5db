// Part of the backend stand-in (see BackendStandIn): the moon calendar, love (synastry) and saved
// astro-pulse routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Moon data worked out from the date asked for (phase and age from the mean synodic month, the
 * Moon's sign and nakshatra from its mean longitude with the main periodic term), and synastry
 * from the two birth moments (approximate longitudes of the Sun, Moon and inner planets, their
 * cross aspects and house overlays). The precision is a few degrees, which is all a stand-in
 * needs. Days after today and the deeper synastry cards are locked for unpaid users.
 */
final class MoonLoveRoutes {
    static final String API_HOST = "api.example";
    /** Host of RetroApiClient.createTempService (western/*). */
    static final String TEMP_HOST = "temp-api.example";

    private static final double SYNODIC = 29.530588853;
    /** A new moon: 2000-01-06 18:14 UTC, as days since the J2000 epoch (2000-01-01 12:00 UTC). */
    private static final double NEW_MOON_J2000 = 5.2597;
    private static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
            "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    private static final String[] ELEMENTS = {"fire", "earth", "air", "water"};
    private static final String[] NAKSHATRAS = {"Ashwini", "Bharani", "Krittika", "Rohini", "Mrigashira", "Ardra",
            "Punarvasu", "Pushya", "Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni", "Hasta", "Chitra",
            "Swati", "Vishakha", "Anuradha", "Jyeshtha", "Mula", "Purva Ashadha", "Uttara Ashadha", "Shravana",
            "Dhanishta", "Shatabhisha", "Purva Bhadrapada", "Uttara Bhadrapada", "Revati"};
    /** Phase name, meaning, activities (two), ritual, affirmation. */
    private static final String[][] PHASES = {
            {"New Moon", "a time to set intentions and begin quietly",
                    "Write down one intention for this cycle", "Start a small new habit",
                    "Light a candle and name what you want to grow", "I plant the seeds of what I wish to become."},
            {"Waxing Crescent", "a time to gather courage and take first steps",
                    "Take the first practical step on a plan", "Reach out to someone who can help",
                    "Water a plant as you repeat your intention", "Every small step carries me forward."},
            {"First Quarter", "a time to act decisively and meet challenges",
                    "Tackle the hardest task first", "Make a decision you have been postponing",
                    "Stand tall and breathe deeply for five minutes", "I meet every challenge with courage."},
            {"Waxing Gibbous", "a time to refine, adjust and prepare",
                    "Review and improve work in progress", "Practise a skill with patience",
                    "Tidy one space to make room for results", "I refine my path with patience and care."},
            {"Full Moon", "a time of culmination, clarity and celebration",
                    "Celebrate what you have achieved", "Share your feelings openly",
                    "Sit in moonlight and give thanks", "I shine fully and receive what I have earned."},
            {"Waning Gibbous", "a time to share wisdom and give back",
                    "Teach or help someone with what you know", "Express gratitude to people close to you",
                    "Journal three lessons from this cycle", "I share my light generously."},
            {"Last Quarter", "a time to release, forgive and clear space",
                    "Let go of a task that no longer serves you", "Declutter a drawer or inbox",
                    "Write what you release and tear the paper", "I release what I no longer need."},
            {"Waning Crescent", "a time to rest, reflect and recover",
                    "Rest and go to bed early", "Meditate or take a quiet walk",
                    "Take a warm bath with salt", "I rest and trust the cycle to renew me."}};
    /** Filter key, label, element it favours. */
    private static final String[][] FILTERS = {{"love", "Love", "water"}, {"career", "Career", "earth"},
            {"health", "Health", "fire"}, {"money", "Money", "earth"}, {"travel", "Travel", "air"}};

    private MoonLoveRoutes() {}

    static void register(BackendStandIn s) {
        s.route(API_HOST, "POST", "/user/application/moon-calendar", r -> moonDay(s, r));
        s.route(API_HOST, "POST", "/user/application/moon-calendar/V2", r -> moonMonth(s, r));
        s.route(API_HOST, "POST", "/user/application/daily-prediction/tasks", r -> userTasks(s, r));
        s.route(API_HOST, "POST", "/user/application/daily-prediction/tasks/start", r -> startTask(s, r));
        s.route(API_HOST, "POST", "/user/application/daily-prediction/tasks/end", r -> endTask(s, r));
        s.route(API_HOST, "POST", "/user/application/synastry-response", r -> synastry(s, r));
        s.route(TEMP_HOST, "POST", "/western/compatibility/composite/interpretation", MoonLoveRoutes::composite);
        s.route(TEMP_HOST, "POST", "/western/love-meter", MoonLoveRoutes::loveMeter);
        s.route(STAR_SIGN_HOST, "POST", "/", MoonLoveRoutes::starSignCompatibility);
        s.route(API_HOST, "GET", "/user/astropulse/pulse/{date}", MoonLoveRoutes::pulseOfDay);
        s.route(API_HOST, "POST", "/user/astropulse/save-content", r -> savePulse(s, r));
        s.route(API_HOST, "GET", "/user/astropulse/save-content/history/{page}", r -> savedPulses(s, r));
        s.route(API_HOST, "DELETE", "/user/astropulse/save-content", r -> unsavePulse(s, r));
    }

    // ---------------------------------------------------------------- saved astro-pulse cards

    /** Saved pulse cards of each stand-in (one device), newest first. */
    private static final Map<BackendStandIn, List<JsonObject>> SAVED = new WeakHashMap<>();
    private static final int SAVED_PER_PAGE = 10;

    private static synchronized List<JsonObject> saved(BackendStandIn s) {
        return SAVED.computeIfAbsent(s, k -> new ArrayList<>());
    }

    private static JsonObject answer(String message, JsonElement response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("message", message);
        if (response != null) o.add("response", response);
        return o;
    }

    /** The Moon's card of a pulse day: its phase and sign that day, with the phase's two activities. */
    private static JsonObject moonPulseCard(String pulseId, LocalDate day) {
        double d = daysSinceJ2000(day.atTime(12, 0));
        String[] phase = PHASES[phaseIndex(moonAge(d))];
        String sign = SIGNS[(int) (moonLongitude(d) / 30)];
        JsonObject card = new JsonObject();
        card.addProperty("id", pulseId);
        card.addProperty("category", "Moon");
        card.addProperty("image_url", "https://assets.example/astropulse/" + phase[0].toLowerCase(java.util.Locale.ROOT).replace(' ', '_') + ".png");
        card.addProperty("title", phase[0] + " in " + sign);
        card.addProperty("summary", "With the Moon in " + sign + ", this is " + phase[1] + ".");
        JsonArray description = new JsonArray();
        description.add(phase[2]);
        description.add(phase[3]);
        card.add("description", description);
        return card;
    }

    /** Body index (ChartRoutes.BODIES), what it colours; the tone of each element (fire, earth, air, water). */
    private static final Object[][] PULSE_BODIES = {{0, "your sense of purpose"}, {3, "how you think and talk"},
            {5, "love and what you value"}, {2, "your drive and how you act"}};
    private static final String[] ELEMENT_TONES = {"bold and direct", "steady and practical", "curious and social", "feeling and intuitive"};

    /** The pulse of a day: the Moon's card, then the Sun, Mercury, Venus and Mars in their signs that day. */
    private static JsonElement pulseOfDay(BackendStandIn.Req r) {
        LocalDate day = LocalDate.parse(r.param("date"));
        ChartRoutes.Chart sky = new ChartRoutes.Chart(daysSinceJ2000(day.atTime(12, 0)), 0, 0);
        JsonArray cards = new JsonArray();
        cards.add(moonPulseCard(String.valueOf(day.toEpochDay() * 10), day));
        for (int k = 0; k < PULSE_BODIES.length; k++) {
            int body = (Integer) PULSE_BODIES[k][0], sign = (int) (sky.lon[body] / 30);
            String name = ChartRoutes.BODIES[body], signName = ChartRoutes.SIGNS[sign], tone = ELEMENT_TONES[sign % 4];
            JsonObject card = new JsonObject();
            card.addProperty("id", String.valueOf(day.toEpochDay() * 10 + k + 1));
            card.addProperty("category", "Transit");
            card.addProperty("title", name + " in " + signName);
            card.addProperty("summary", name + " in " + signName + " colours " + PULSE_BODIES[k][1] + ": " + tone + " today.");
            JsonArray description = new JsonArray();
            description.add(name + " stands at " + (int) (sky.lon[body] % 30) + "° " + signName + " today.");
            description.add("Let " + PULSE_BODIES[k][1] + " be " + tone + ".");
            card.add("description", description);
            cards.add(card);
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("title", "How was today's pulse?");
        JsonArray categories = new JsonArray();
        for (String[] f : FILTERS) categories.add(f[1]);
        feedback.add("category", categories);
        JsonObject response = new JsonObject();
        response.addProperty("id", (int) day.toEpochDay());
        response.addProperty("content_date", day.toString());
        response.add("pulse_content", cards);
        response.add("feedback_category", feedback);
        response.addProperty("feedback_status", false);
        JsonObject o = answer("Pulse of " + day, response);
        o.addProperty("pulse_status", true);
        return o;
    }

    /** Saves the card of that pulse day: the Moon's phase and sign that day, with the phase's two activities. */
    private static JsonElement savePulse(BackendStandIn s, BackendStandIn.Req r) {
        String pulseId = r.field("pulse_id"), date = r.field("content_date");
        if (pulseId == null || date == null || date.length() < 10) throw new BackendStandIn.Fail(422, "pulse_id and content_date are required");
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        JsonObject card = moonPulseCard(pulseId, day);
        card.addProperty("pulse_date", date);
        card.addProperty("astropulse_id", (int) day.toEpochDay());
        List<JsonObject> list = saved(s);
        synchronized (MoonLoveRoutes.class) {
            list.removeIf(i -> i.getAsJsonObject("saved_content").get("id").getAsString().equals(pulseId));
            JsonObject item = new JsonObject();
            item.addProperty("id", list.stream().mapToInt(i -> i.get("id").getAsInt()).max().orElse(0) + 1);
            item.addProperty("astropulse_id", (int) day.toEpochDay());
            item.add("saved_content", card);
            item.addProperty("created_at", LocalDateTime.now(ZoneOffset.UTC).toString());
            item.addProperty("updated_at", LocalDateTime.now(ZoneOffset.UTC).toString());
            list.add(0, item);
        }
        return answer("Saved", null);
    }

    private static JsonElement savedPulses(BackendStandIn s, BackendStandIn.Req r) {
        int page = Math.max(1, Integer.parseInt(r.param("page")));
        List<JsonObject> list;
        synchronized (MoonLoveRoutes.class) { list = new ArrayList<>(saved(s)); }
        int last = Math.max(1, (list.size() + SAVED_PER_PAGE - 1) / SAVED_PER_PAGE);
        int from = Math.min(list.size(), (page - 1) * SAVED_PER_PAGE), to = Math.min(list.size(), from + SAVED_PER_PAGE);
        JsonArray data = new JsonArray();
        for (JsonObject item : list.subList(from, to)) data.add(item);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", list.size());
        pagination.addProperty("perPage", SAVED_PER_PAGE);
        pagination.addProperty("currentPage", page);
        pagination.addProperty("lastPage", last);
        pagination.addProperty("prevPage", Math.max(1, page - 1));
        pagination.addProperty("nextPage", Math.min(last, page + 1));
        pagination.addProperty("from", from + 1);
        pagination.addProperty("to", to);
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.add("pagination", pagination);
        return answer("Saved pulses", response);
    }

    private static JsonElement unsavePulse(BackendStandIn s, BackendStandIn.Req r) {
        String pulseId = r.field("save_content_id"), astropulseId = r.field("astropulse_id");
        boolean removed;
        synchronized (MoonLoveRoutes.class) {
            removed = saved(s).removeIf(i -> i.getAsJsonObject("saved_content").get("id").getAsString().equals(pulseId)
                    && i.get("astropulse_id").getAsString().equals(astropulseId));
        }
        if (!removed) throw new BackendStandIn.Fail(404, "no saved pulse " + pulseId);
        return answer("Removed", null);
    }

    // ---------------------------------------------------------------- astronomy

    /** Days since 2000-01-01 12:00 UTC. */
    static double daysSinceJ2000(LocalDateTime utc) {
        LocalDateTime epoch = LocalDateTime.of(2000, 1, 1, 12, 0);
        return ChronoUnit.SECONDS.between(epoch, utc) / 86400.0;
    }

    static double norm(double deg) {
        double d = deg % 360.0;
        return d < 0 ? d + 360.0 : d;
    }

    static double moonAge(double d) {
        double age = (d - NEW_MOON_J2000) % SYNODIC;
        return age < 0 ? age + SYNODIC : age;
    }

    static double moonLongitude(double d) {
        double l = 218.316 + 13.176396 * d;
        double mMoon = Math.toRadians(134.963 + 13.064993 * d);
        double mSun = Math.toRadians(357.529 + 0.98560028 * d);
        double elong = Math.toRadians(297.850 + 12.190749 * d);
        return norm(l + 6.289 * Math.sin(mMoon) + 1.274 * Math.sin(2 * elong - mMoon)
                + 0.658 * Math.sin(2 * elong) - 0.186 * Math.sin(mSun) + 0.214 * Math.sin(2 * mMoon));
    }

    static double sunLongitude(double d) {
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        return norm(280.459 + 0.98564736 * d + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
    }

    /** Geocentric longitude of a planet from circular orbits (radius in AU, mean longitude at J2000, daily motion). */
    static double planetLongitude(double d, double radius, double l0, double n) {
        double lp = Math.toRadians(norm(l0 + n * d));
        double le = Math.toRadians(norm(100.464 + 0.98560910 * d));
        double x = radius * Math.cos(lp) - Math.cos(le);
        double y = radius * Math.sin(lp) - Math.sin(le);
        return norm(Math.toDegrees(Math.atan2(y, x)));
    }

    static int phaseIndex(double age) {
        return (int) Math.floor((age / SYNODIC) * 8 + 0.5) % 8;
    }

    static int illumination(double age) {
        return (int) Math.round((1 - Math.cos(2 * Math.PI * age / SYNODIC)) / 2 * 100);
    }

    /** Local wall time with a UTC offset in hours (e.g. 5.5) to UTC. */
    static LocalDateTime toUtc(int year, int month, int day, int hour, int minute, double tz) {
        return LocalDateTime.of(year, month, day, hour, minute).minusMinutes(Math.round(tz * 60));
    }

    // ---------------------------------------------------------------- moon calendar

    private static boolean premium(BackendStandIn s, BackendStandIn.Req r) {
        return s.isPremium(String.valueOf(r.field("user_id")));
    }

    private static int intField(BackendStandIn.Req r, String name, int fallback) {
        String v = r.field(name);
        if (v == null || v.trim().isEmpty()) return fallback;
        try {
            return (int) Math.round(Double.parseDouble(v.trim()));
        } catch (NumberFormatException e) {
            throw new BackendStandIn.Fail(400, name + " must be a number, got " + v);
        }
    }

    private static double doubleField(BackendStandIn.Req r, String name) {
        String v = r.field(name);
        if (v == null || v.trim().isEmpty()) return 0;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new BackendStandIn.Fail(400, name + " must be a number, got " + v);
        }
    }

    private static JsonObject envelope(JsonElement response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("message", "ok");
        o.add("response", response);
        return o;
    }

    private static JsonObject section(String title, String description, String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("description", description);
        o.addProperty("image", "");
        o.addProperty("icon", "");
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.add("value", value);
        o.add("data", data);
        return o;
    }

    // ---------------------------------------------------------------- personalised daily prediction

    /** The life area of each house counted from the profile's Sun sign. */
    private static final String[] HOUSE_AREAS = {"yourself and your plans", "money and what you value",
            "talks and short trips", "home and family", "romance and creativity", "daily work and health",
            "partnerships", "shared resources and deep feelings", "learning and long journeys",
            "career and reputation", "friends and hopes", "rest and reflection"};
    /** Per element of the transiting sign: lucky colour, remedy title, its instruction. */
    private static final String[][] ELEMENT_REMEDIES = {
            {"Red", "Sun salutation", "Greet the day with twelve slow rounds of sun salutation."},
            {"Green", "Grounding walk", "Walk barefoot on grass or earth for ten minutes."},
            {"Yellow", "Breath of clarity", "Breathe in for four counts and out for six, ten times."},
            {"White", "Water offering", "Offer a glass of water to a plant and name one wish."}};

    /** The signed-in user's profile of that id, read from the profile route of this stand-in. */
    private static JsonObject userProfile(BackendStandIn s, BackendStandIn.Req r, String id) {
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

    private static int profileInt(JsonObject p, String name) {
        return p.has(name) && !p.get(name).isJsonNull() ? (int) Math.round(p.get(name).getAsDouble()) : 0;
    }

    private static String ordinal(int n) {
        return n + (n == 1 ? "st" : n == 2 ? "nd" : n == 3 ? "rd" : "th");
    }

    /**
     * The profile's prediction for "Today", "Tomorrow" (the Moon's sign that day) or "Monthly" (the
     * Sun's sign mid-month), read as a house from the profile's Sun sign: heading, two cards, the
     * focus, three insights, favourable things and the day's remedy.
     */
    private static JsonElement userTasks(BackendStandIn s, BackendStandIn.Req r) {
        String id = r.field("profile_id");
        String period = r.field("day") == null ? "Today" : r.field("day");
        JsonObject p = userProfile(s, r, id);
        double birth = daysSinceJ2000(toUtc(profileInt(p, "birth_year"), profileInt(p, "birth_month"),
                profileInt(p, "birth_date"), profileInt(p, "birth_hour"), profileInt(p, "birth_min"),
                p.has("birth_timezone") ? p.get("birth_timezone").getAsDouble() : 0));
        int sun = (int) (sunLongitude(birth) / 30);
        boolean monthly = "Monthly".equalsIgnoreCase(period);
        LocalDate date = LocalDate.now(ZoneOffset.UTC).plusDays("Tomorrow".equalsIgnoreCase(period) ? 1 : 0);
        if (monthly) date = date.withDayOfMonth(15);
        double d = daysSinceJ2000(date.atTime(12, 0));
        int transit = (int) ((monthly ? sunLongitude(d) : moonLongitude(d)) / 30);
        String body = monthly ? "Sun" : "Moon";
        int house = (transit - sun + 12) % 12;
        String[] element = ELEMENT_REMEDIES[transit % 4];
        String name = p.has("name") ? p.get("name").getAsString() : "You";

        JsonArray items = new JsonArray();
        JsonObject header = new JsonObject();
        header.addProperty("page_type", "header_text");
        JsonObject heading = new JsonObject();
        heading.addProperty("title", name + (monthly ? ", your " + date.getMonth().getDisplayName(
                java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH) : ", your " + period.toLowerCase(java.util.Locale.ENGLISH)));
        heading.addProperty("tagline", "The " + body + " in " + SIGNS[transit] + " lights your " + ordinal(house + 1) + " house");
        heading.addProperty("titleColor", "#5E35B1");
        heading.addProperty("taglineColor", "#2E7D32");
        header.add("headerContent", heading);
        items.add(header);

        JsonObject cards = new JsonObject();
        cards.addProperty("page_type", "border_image_text_card");
        JsonObject left = new JsonObject();
        left.addProperty("title", "Mood");
        left.addProperty("content", "The " + body + " in " + SIGNS[transit] + ", one of the " + ELEMENTS[transit % 4] + " signs, colours your feelings.");
        JsonObject right = new JsonObject();
        right.addProperty("title", "Focus");
        right.addProperty("content", "Give time to " + HOUSE_AREAS[house] + ".");
        for (JsonObject side : new JsonObject[] {left, right}) {
            side.addProperty("titleColor", "#2E7D32");
            side.addProperty("contentColor", "#424242");
        }
        cards.add("leftContent", left);
        cards.add("rightContent", right);
        items.add(cards);

        JsonObject focus = new JsonObject();
        focus.addProperty("page_type", "focus_area");
        focus.addProperty("content", "Your " + SIGNS[sun] + " Sun meets the " + body + " in " + SIGNS[transit] + ": "
                + HOUSE_AREAS[house] + " come first, while " + HOUSE_AREAS[(house + 6) % 12] + " can wait.");
        items.add(focus);

        JsonObject insights = new JsonObject();
        insights.addProperty("page_type", "today_insights");
        insights.addProperty("text", "Insights");
        insights.addProperty("text_color", "#5E35B1");
        JsonArray list = new JsonArray();
        String[][] areas = {{"Love", "4"}, {"Career", "9"}, {"Health", "5"}};
        for (String[] a : areas) {
            int apart = Math.abs(house - Integer.parseInt(a[1]));
            int score = 100 - 15 * Math.min(apart, 12 - apart);
            JsonObject i = new JsonObject();
            i.addProperty("icon", "");
            i.addProperty("text", a[0]);
            i.addProperty("text_color", "#FFFFFF");
            i.addProperty("description", a[0] + " is " + (score >= 70 ? "favoured" : score >= 40 ? "steady" : "quiet")
                    + " with the " + body + " in your " + ordinal(house + 1) + " house.");
            i.addProperty("description_color", "#DDDDDD");
            i.addProperty("percentage", score + "%");
            i.addProperty("percentage_color", "#90EE90");
            i.addProperty("card_color", "#1E304C");
            i.addProperty("card_border_color", "#32A852");
            list.add(i);
        }
        insights.add("insights", list);
        items.add(insights);

        JsonObject favorable = new JsonObject();
        favorable.addProperty("page_type", "favorable");
        favorable.addProperty("text", "Favourable");
        favorable.addProperty("color", "#5E35B1");
        JsonArray fav = new JsonArray();
        int hour = 6 + transit;
        String[][] things = {{"time", "Favourable time", String.format(java.util.Locale.ENGLISH, "%02d:00 - %02d:00", hour, hour + 2), null},
                {"colour", "Lucky colour", null, element[0]},
                {"number", "Lucky number", null, String.valueOf((sun + house) % 9 + 1)}};
        for (String[] t : things) {
            JsonObject c = new JsonObject();
            c.addProperty("key", t[0]);
            c.addProperty("title", t[1]);
            if (t[2] != null) c.addProperty("time", t[2]);
            if (t[3] != null) c.addProperty("text", t[3]);
            fav.add(c);
        }
        favorable.add("cards", fav);
        items.add(favorable);

        JsonObject remedies = new JsonObject();
        remedies.addProperty("page_type", "remedies");
        remedies.addProperty("text", "Remedies");
        remedies.addProperty("to_perform", true);
        JsonObject remedy = new JsonObject();
        remedy.addProperty("id", Integer.parseInt(id) * 100 + transit);
        remedy.addProperty("profile_id", Integer.parseInt(id));
        remedy.addProperty("type", "ritual");
        remedy.addProperty("title", element[1]);
        remedy.addProperty("short_description", element[2]);
        remedy.addProperty("karma_points", TASK_KARMA);
        String status = taskStatus(s, remedy.get("id").getAsInt());
        remedy.addProperty("status", status);
        if ("completed".equals(status)) remedy.addProperty("karma_earned", TASK_KARMA);
        JsonArray remedyList = new JsonArray();
        remedyList.add(remedy);
        remedies.add("remedies", remedyList);
        items.add(remedies);

        JsonObject response = new JsonObject();
        response.add("dataItems", items);
        return envelope(response);
    }

    // ---------------------------------------------------------------- remedy tasks

    /** Each stand-in's remedy tasks that were started or completed: task id to status. */
    private static final Map<BackendStandIn, Map<Integer, String>> TASKS = new WeakHashMap<>();
    private static final int TASK_KARMA = 10;

    private static synchronized Map<Integer, String> tasks(BackendStandIn s) {
        return TASKS.computeIfAbsent(s, k -> new java.util.HashMap<>());
    }

    /** The task's status: assigned until it is started. */
    private static synchronized String taskStatus(BackendStandIn s, int id) {
        return tasks(s).getOrDefault(id, "assigned");
    }

    private static int taskId(BackendStandIn.Req r) {
        String id = r.field("id");
        if (id == null || !id.matches("\\d+")) throw new BackendStandIn.Fail(422, "id is required");
        return Integer.parseInt(id);
    }

    /** Starts an assigned task; a completed one can't start again. */
    private static synchronized JsonElement startTask(BackendStandIn s, BackendStandIn.Req r) {
        int id = taskId(r);
        if ("completed".equals(tasks(s).get(id))) throw new BackendStandIn.Fail(409, "task " + id + " is already completed");
        tasks(s).put(id, "started");
        return answer("Task started", null);
    }

    /** Ends a started task, which earns its karma. */
    private static synchronized JsonElement endTask(BackendStandIn s, BackendStandIn.Req r) {
        int id = taskId(r);
        if (!"started".equals(tasks(s).get(id))) throw new BackendStandIn.Fail(409, "task " + id + " was not started");
        tasks(s).put(id, "completed");
        JsonObject done = new JsonObject();
        done.addProperty("id", id);
        return answer("Task completed: you earned " + TASK_KARMA + " karma", done);
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static JsonElement moonDay(BackendStandIn s, BackendStandIn.Req r) {
        int day = intField(r, "day", 0), month = intField(r, "month", 0), year = intField(r, "year", 0);
        LocalDate date;
        try {
            date = LocalDate.of(year, month, day);
        } catch (RuntimeException e) {
            throw new BackendStandIn.Fail(400, "day/month/year do not form a date: " + day + "/" + month + "/" + year);
        }
        double tz = doubleField(r, "tzone");
        LocalDateTime utc = toUtc(year, month, day, intField(r, "hour", 12), intField(r, "min", 0), tz);
        double d = daysSinceJ2000(utc);
        double age = moonAge(d);
        int phase = phaseIndex(age);
        double lon = moonLongitude(d);
        int sign = (int) (lon / 30);
        // The sign changes after the Moon covers the rest of it at about 13.18 degrees a day.
        double daysToNext = (30 - lon % 30) / 13.176396;
        LocalDateTime nextSign = utc.plusMinutes(Math.round(daysToNext * 1440)).plusMinutes(Math.round(tz * 60));
        String nakshatra = NAKSHATRAS[(int) (norm(lon - 24) / (360.0 / 27)) % 27];
        String[] p = PHASES[phase];
        String signName = SIGNS[sign];
        String element = ELEMENTS[sign % 4];

        JsonObject o = new JsonObject();
        o.addProperty("is_content_locked", !premium(s, r) && date.isAfter(LocalDate.now(ZoneOffset.UTC)));
        o.addProperty("moonZodiac", signName);
        o.addProperty("nextMoonZodiac", SIGNS[(sign + 1) % 12]);
        o.addProperty("nextmoonZodiacDate", nextSign.toString().replace('T', ' '));
        o.addProperty("voc", daysToNext < 0.25 ? "Void of course until " + nextSign.toLocalTime() : "");
        o.addProperty("age", String.format(java.util.Locale.ENGLISH, "%.1f days", age));
        o.addProperty("percentage", illumination(age));
        o.addProperty("nakshatraMoon", nakshatra);
        o.add("moonPhase", section(p[0], "The Moon is " + illumination(age) + "% lit: " + p[1] + ".",
                "moon_phase", new com.google.gson.JsonPrimitive(p[0] + " in " + signName)));
        JsonArray cycle = new JsonArray();
        for (int i = 0; i < 8; i += 2) {
            double target = i * SYNODIC / 8;
            double ahead = target - age;
            if (ahead < 0) ahead += SYNODIC;
            JsonObject c = new JsonObject();
            c.addProperty("title", PHASES[i][0]);
            c.addProperty("degree", String.valueOf(i * 45));
            c.addProperty("dateTime", utc.plusMinutes(Math.round(ahead * 1440)).plusMinutes(Math.round(tz * 60))
                    .toLocalDate().toString());
            c.addProperty("imageUrl", "");
            cycle.add(c);
        }
        o.add("moonPhaseCycle", cycle);
        o.add("dailyActivities", section("Daily activities", "What the " + p[0] + " favours today.",
                "daily_activities", strings(p[2], p[3])));
        JsonObject ritual = new JsonObject();
        ritual.addProperty("title", p[0] + " ritual");
        ritual.addProperty("description", p[4]);
        JsonArray rituals = new JsonArray();
        rituals.add(ritual);
        o.add("todaysRituals", section("Today's rituals", "A small ritual for the " + p[0] + ".",
                "todays_rituals", rituals));
        JsonObject signValue = new JsonObject();
        signValue.add("category", strings(element, sign % 3 == 0 ? "cardinal" : sign % 3 == 1 ? "fixed" : "mutable"));
        signValue.add("data", strings("The Moon in " + signName + " colours feelings with " + element + " energy.",
                "Next it moves into " + SIGNS[(sign + 1) % 12] + "."));
        o.add("moonSign", section("Moon in " + signName, "How the Moon's sign shapes the day.", "moon_sign", signValue));
        o.add("nakshatra", section("Nakshatra: " + nakshatra, "The lunar mansion of the day.", "nakshatra",
                new com.google.gson.JsonPrimitive("The Moon travels through " + nakshatra + ".")));
        JsonObject affirmation = section("Moon affirmation", p[5], "affirmation", strings(p[5]));
        affirmation.addProperty("affirmation_bg", "");
        o.add("affirmation", affirmation);
        JsonObject distance = new JsonObject();
        double anomaly = norm(134.963 + 13.064993 * d);
        long km = Math.round(385000.6 - 20905 * Math.cos(Math.toRadians(anomaly)));
        distance.addProperty("name", "Distance");
        distance.addProperty("distance", km + " km");
        JsonObject perigee = new JsonObject();
        perigee.addProperty("moon_within_perigee", km < 370000 ? "yes" : "no");
        perigee.addProperty("moon_within_apogee", km > 400000 ? "yes" : "no");
        distance.add("isPerigeeOrApogee", perigee);
        o.add("perigeeAndApogeeDistance", distance);
        JsonArray filters = new JsonArray();
        for (String[] f : FILTERS) {
            JsonObject fo = new JsonObject();
            fo.addProperty("recommendation_key", f[0]);
            fo.addProperty("label", f[1]);
            fo.addProperty("icon", "");
            filters.add(fo);
        }
        o.add("filters", filters);
        return envelope(o);
    }

    private static JsonElement moonMonth(BackendStandIn s, BackendStandIn.Req r) {
        int month = intField(r, "month", 0), year = intField(r, "year", 0);
        if (month < 1 || month > 12 || year < 1) throw new BackendStandIn.Fail(400, "month/year out of range");
        LocalDate first = LocalDate.of(year, month, 1);
        JsonArray days = new JsonArray();
        for (LocalDate date = first; date.getMonthValue() == month; date = date.plusDays(1)) {
            double d = daysSinceJ2000(date.atTime(12, 0));
            double age = moonAge(d);
            int phase = phaseIndex(age);
            int sign = (int) (moonLongitude(d) / 30);
            JsonObject o = new JsonObject();
            o.addProperty("date", date.toString());
            o.addProperty("sign_id", sign + 1);
            o.addProperty("moon_sign", SIGNS[sign]);
            o.addProperty("moon_phase", PHASES[phase][0]);
            o.addProperty("moon_phase_id", phase + 1);
            o.addProperty("moon_age_in_days", Math.round(age * 10) / 10.0);
            o.addProperty("moon_day", (int) Math.floor(age) + 1);
            o.addProperty("moon_illumination", illumination(age));
            JsonObject recs = new JsonObject();
            for (String[] f : FILTERS) recs.add(f[0], recommendation(f, phase, sign));
            o.add("recommendations", recs);
            o.addProperty("day", date.getDayOfMonth());
            o.addProperty("icon", "");
            days.add(o);
        }
        JsonArray filters = new JsonArray();
        for (String[] f : FILTERS) {
            JsonObject fo = new JsonObject();
            fo.addProperty("recommendation_key", f[0]);
            fo.addProperty("label", f[1]);
            fo.addProperty("icon", "");
            filters.add(fo);
        }
        JsonObject o = new JsonObject();
        o.add("data", days);
        o.add("filters", filters);
        boolean paid = premium(s, r);
        o.addProperty("is_content_locked", !paid);
        o.addProperty("threshold_date", LocalDate.now(ZoneOffset.UTC).toString());
        return envelope(o);
    }

    /** A 1-5 score: waxing phases favour starting, the filter's own element adds one, hard phases take one off. */
    private static JsonObject recommendation(String[] filter, int phase, int sign) {
        double score = 3;
        if (phase >= 1 && phase <= 4) score += 1;
        if (phase == 6 || phase == 7) score -= 1;
        if (ELEMENTS[sign % 4].equals(filter[2])) score += 1;
        if (phase == 2 || phase == 6) score -= 0.5;
        score = Math.max(1, Math.min(5, score));
        String[] p = PHASES[phase];
        JsonObject o = new JsonObject();
        o.addProperty("score", score);
        o.addProperty("focus_area", filter[0]);
        o.add("tags", strings(p[0], SIGNS[sign], ELEMENTS[sign % 4]));
        JsonArray best = new JsonArray();
        JsonObject b = new JsonObject();
        b.addProperty("id", filter[0] + "_best_" + phase);
        b.addProperty("label", p[2]);
        b.addProperty("description", "The " + p[0] + " is " + p[1] + ".");
        best.add(b);
        o.add("best_for", best);
        JsonArray avoid = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty("id", filter[0] + "_avoid_" + phase);
        a.addProperty("label", phase <= 4 ? "Ending things abruptly" : "Starting big new ventures");
        a.addProperty("description", "Work with the Moon's direction rather than against it.");
        avoid.add(a);
        o.add("avoid", avoid);
        JsonArray why = new JsonArray();
        JsonObject w = new JsonObject();
        w.addProperty("rule_id", "element_" + ELEMENTS[sign % 4]);
        w.addProperty("text", "The Moon in " + SIGNS[sign] + " (" + ELEMENTS[sign % 4] + ")"
                + (ELEMENTS[sign % 4].equals(filter[2]) ? " supports " : " is neutral for ") + filter[1].toLowerCase() + ".");
        why.add(w);
        o.add("why", why);
        return o;
    }

    // ---------------------------------------------------------------- synastry

    private static final String[] PLANETS = {"Sun", "Moon", "Mercury", "Venus", "Mars"};
    private static final String[][] ASPECTS = {{"Conjunction", "0", "8"}, {"Sextile", "60", "6"},
            {"Square", "90", "7"}, {"Trine", "120", "8"}, {"Opposition", "180", "8"}};

    /** The five longitudes of one person, and the ascendant, from the p_ / s_ fields. */
    static double[] chart(BackendStandIn.Req r, String prefix) {
        int year = intField(r, prefix + "_year", 0), month = intField(r, prefix + "_month", 0),
                day = intField(r, prefix + "_day", 0);
        if (year < 1 || month < 1 || month > 12 || day < 1 || day > 31)
            throw new BackendStandIn.Fail(400, prefix + " birth date is missing or invalid");
        LocalDateTime utc = toUtc(year, month, day, intField(r, prefix + "_hour", 12), intField(r, prefix + "_min", 0),
                doubleField(r, prefix + "_tzone"));
        double d = daysSinceJ2000(utc);
        double lat = doubleField(r, prefix + "_lat"), lon = doubleField(r, prefix + "_lon");
        double lst = Math.toRadians(norm(280.46061837 + 360.98564736629 * d + lon));
        double eps = Math.toRadians(23.4393);
        double asc = norm(Math.toDegrees(Math.atan2(Math.cos(lst),
                -(Math.sin(lst) * Math.cos(eps) + Math.tan(Math.toRadians(lat)) * Math.sin(eps)))));
        return new double[]{sunLongitude(d), moonLongitude(d), planetLongitude(d, 0.387, 252.251, 4.09233445),
                planetLongitude(d, 0.723, 181.980, 1.60213034), planetLongitude(d, 1.524, 355.433, 0.52402068), asc};
    }

    private static JsonElement synastry(BackendStandIn s, BackendStandIn.Req r) {
        double[] a = chart(r, "p"), b = chart(r, "s");
        String nameA = String.valueOf(r.field("p_name")), nameB = String.valueOf(r.field("s_name"));
        JsonArray aspects = new JsonArray();
        int harmony = 0, tension = 0;
        for (int i = 0; i < PLANETS.length; i++) {
            for (int j = 0; j < PLANETS.length; j++) {
                double sep = Math.abs(a[i] - b[j]);
                if (sep > 180) sep = 360 - sep;
                for (String[] asp : ASPECTS) {
                    double orb = Math.abs(sep - Double.parseDouble(asp[1]));
                    if (orb <= Double.parseDouble(asp[2])) {
                        JsonObject o = new JsonObject();
                        o.addProperty("first", PLANETS[i]);
                        o.addProperty("second", PLANETS[j]);
                        o.addProperty("type", asp[0]);
                        o.addProperty("orb", String.format(java.util.Locale.ENGLISH, "%.1f", orb));
                        aspects.add(o);
                        if (asp[0].equals("Square") || asp[0].equals("Opposition")) tension++; else harmony++;
                    }
                }
            }
        }
        JsonArray overlays = new JsonArray();
        addOverlays(overlays, a, b, nameA, nameB);
        addOverlays(overlays, b, a, nameB, nameA);
        int score = (int) Math.round(50 + 50.0 * (harmony - tension) / Math.max(1, harmony + tension));

        JsonArray chartData = new JsonArray();
        JsonObject ov = new JsonObject();
        ov.add("overlays", overlays);
        chartData.add(ov);
        JsonObject as = new JsonObject();
        as.add("aspects", aspects);
        chartData.add(as);

        boolean paid = premium(s, r);
        JsonArray items = new JsonArray();
        items.add(card("synastry_chart", "synastry_chart", "Synastry chart", "Chart",
                nameA + " and " + nameB + ": " + aspects.size() + " aspects between your charts.", false, chartData));
        items.add(card("compatibility", "collapsing", "Overall compatibility", "Score",
                "Your charts score " + score + "% together.", false,
                paragraphs(harmony + " flowing aspects and " + tension + " challenging ones link your charts.",
                        "Sun in " + SIGNS[(int) (a[0] / 30)] + " meets Sun in " + SIGNS[(int) (b[0] / 30)] + ".")));
        items.add(card("emotions", "collapsing", "Emotional bond", "Moon",
                "How your feelings meet.", !paid,
                paragraphs(nameA + "'s Moon in " + SIGNS[(int) (a[1] / 30)] + " and " + nameB + "'s Moon in "
                        + SIGNS[(int) (b[1] / 30)] + " share " + relation(a[1], b[1]) + ".")));
        items.add(card("attraction", "collapsing", "Attraction", "Venus & Mars",
                "Where the spark comes from.", !paid,
                paragraphs(nameA + "'s Venus and " + nameB + "'s Mars form " + relation(a[3], b[4]) + ".",
                        nameB + "'s Venus and " + nameA + "'s Mars form " + relation(b[3], a[4]) + ".")));
        items.add(card("communication", "collapsing", "Communication", "Mercury",
                "How you talk and think together.", !paid,
                paragraphs("Your Mercuries in " + SIGNS[(int) (a[2] / 30)] + " and " + SIGNS[(int) (b[2] / 30)]
                        + " form " + relation(a[2], b[2]) + ".")));
        JsonObject o = new JsonObject();
        o.add("dataItems", items);
        o.addProperty("remaining_premium_profile_count", 0);
        o.addProperty("compatibility_score", score);
        return envelope(o);
    }

    private static String relation(double x, double y) {
        double sep = Math.abs(x - y);
        if (sep > 180) sep = 360 - sep;
        for (String[] asp : ASPECTS) {
            if (Math.abs(sep - Double.parseDouble(asp[1])) <= Double.parseDouble(asp[2])) return "a " + asp[0].toLowerCase();
        }
        return "no major aspect (" + Math.round(sep) + " degrees apart)";
    }

    private static void addOverlays(JsonArray into, double[] planets, double[] houses, String owner, String houseOwner) {
        for (int i = 0; i < PLANETS.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("planet", PLANETS[i]);
            o.addProperty("planet_owner", owner);
            o.addProperty("house_owner", houseOwner);
            o.addProperty("house", (int) (norm(planets[i] - houses[5]) / 30) + 1);
            o.addProperty("sign", SIGNS[(int) (planets[i] / 30)]);
            into.add(o);
        }
    }

    private static JsonArray paragraphs(String... texts) {
        JsonArray a = new JsonArray();
        for (String t : texts) {
            JsonObject p = new JsonObject();
            p.addProperty("component_type", "paragraph");
            p.addProperty("description", t);
            p.addProperty("text_color", "#FFFFFF");
            a.add(p);
        }
        return a;
    }

    private static JsonObject card(String id, String pageType, String title, String tag, String description,
                                   boolean locked, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("page_type", pageType);
        o.addProperty("title", title);
        o.addProperty("tag", tag);
        o.addProperty("description", description);
        o.addProperty("image", "");
        o.addProperty("is_content_locked", locked);
        o.addProperty("nav_header", title);
        o.addProperty("collapsing_image", "");
        o.add("data", data);
        return o;
    }
    // ---------------------------------------------------------------- composite and love meter

    private static final String[] IDS = {"sun", "moon", "mercury", "venus", "mars", "jupiter", "saturn"};
    private static final String[] ELEMENT_NAMES = {"Fire", "Earth", "Air", "Water"};

    /** Longitudes of the seven planets, then ascendant and midheaven, from a birth_details object. */
    static double[] birthChart(JsonObject person, String who) {
        JsonObject b = person != null && person.has("birth_details") && person.get("birth_details").isJsonObject()
                ? person.getAsJsonObject("birth_details") : null;
        if (b == null) throw new BackendStandIn.Fail(400, who + ".birth_details is missing");
        int year = num(b, "year"), month = num(b, "month"), day = num(b, "date");
        if (year < 1 || month < 1 || month > 12 || day < 1 || day > 31)
            throw new BackendStandIn.Fail(400, who + " birth date is invalid");
        LocalDateTime utc = toUtc(year, month, day, num(b, "hour"), num(b, "minute"),
                b.has("timezone_offset") ? b.get("timezone_offset").getAsDouble() : 0);
        double d = daysSinceJ2000(utc);
        double lat = b.has("latitude") ? b.get("latitude").getAsDouble() : 0;
        double lon = b.has("longitude") ? b.get("longitude").getAsDouble() : 0;
        double ramc = norm(280.46061837 + 360.98564736629 * d + lon);
        double lst = Math.toRadians(ramc), eps = Math.toRadians(23.4393);
        double asc = norm(Math.toDegrees(Math.atan2(Math.cos(lst),
                -(Math.sin(lst) * Math.cos(eps) + Math.tan(Math.toRadians(lat)) * Math.sin(eps)))));
        double mc = norm(Math.toDegrees(Math.atan2(Math.sin(lst), Math.cos(lst) * Math.cos(eps))));
        return new double[]{sunLongitude(d), moonLongitude(d), planetLongitude(d, 0.387, 252.251, 4.09233445),
                planetLongitude(d, 0.723, 181.980, 1.60213034), planetLongitude(d, 1.524, 355.433, 0.52402068),
                planetLongitude(d, 5.203, 34.351, 0.08308529), planetLongitude(d, 9.537, 50.077, 0.03344414), asc, mc};
    }

    private static int num(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? (int) Math.round(o.get(k).getAsDouble()) : 0;
        } catch (RuntimeException e) {
            throw new BackendStandIn.Fail(400, k + " must be a number");
        }
    }

    /** The midpoint on the shorter arc between two longitudes. */
    static double midpoint(double a, double b) {
        double diff = norm(b - a);
        return diff > 180 ? norm(a + (diff - 360) / 2) : norm(a + diff / 2);
    }

    private static String cap(String id) {
        return Character.toUpperCase(id.charAt(0)) + id.substring(1);
    }

    private static JsonObject chartJson(double[] c) {
        JsonObject o = new JsonObject();
        double asc = c[7], mc = c[8];
        o.addProperty("ascendant", asc);
        o.addProperty("descendant", norm(asc + 180));
        o.addProperty("midheaven", mc);
        o.addProperty("vertex", norm(mc + 90));
        o.addProperty("house_system", "equal");
        o.addProperty("node_type", "true");
        o.addProperty("zodiac_mode", "tropical");
        JsonArray planets = new JsonArray();
        int[] elementCount = new int[4];
        int east = 0;
        int north = 0;
        for (int i = 0; i < IDS.length; i++) {
            int sign = (int) (c[i] / 30);
            int house = (int) (norm(c[i] - asc) / 30) + 1;
            elementCount[sign % 4]++;
            if (house >= 10 || house <= 3) east++;
            if (house <= 6) north++;
            JsonObject p = new JsonObject();
            p.addProperty("element", ELEMENT_NAMES[sign % 4]);
            p.addProperty("full_degree", Math.round(c[i] * 100) / 100.0);
            p.addProperty("house", house);
            p.addProperty("is_retro", false);
            p.addProperty("name", cap(IDS[i]));
            p.addProperty("norm_degree", Math.round((c[i] % 30) * 100) / 100.0);
            p.addProperty("planet_id", IDS[i]);
            p.addProperty("sign", SIGNS[sign]);
            p.addProperty("sign_id", sign + 1);
            planets.add(p);
        }
        o.add("planets", planets);
        JsonArray houses = new JsonArray();
        for (int h = 0; h < 12; h++) {
            double deg = norm(asc + 30 * h);
            JsonObject ho = new JsonObject();
            ho.addProperty("degree", Math.round(deg * 100) / 100.0);
            ho.addProperty("house", h + 1);
            ho.addProperty("sign", SIGNS[(int) (deg / 30)]);
            ho.addProperty("sign_id", (int) (deg / 30) + 1);
            houses.add(ho);
        }
        o.add("houses", houses);
        JsonArray aspects = new JsonArray();
        double[] power = new double[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            for (int j = i + 1; j < IDS.length; j++) {
                double sep = Math.abs(c[i] - c[j]);
                if (sep > 180) sep = 360 - sep;
                for (String[] asp : ASPECTS) {
                    double orb = Math.abs(sep - Double.parseDouble(asp[1]));
                    double max = Double.parseDouble(asp[2]);
                    if (orb <= max) {
                        double strength = Math.round((1 - orb / max) * 1000) / 10.0;
                        power[i] += strength / 10;
                        power[j] += strength / 10;
                        JsonObject a = new JsonObject();
                        a.addProperty("aspecting_planet", cap(IDS[i]));
                        a.addProperty("aspecting_planet_id", IDS[i]);
                        a.addProperty("aspected_planet", cap(IDS[j]));
                        a.addProperty("aspected_planet_id", IDS[j]);
                        a.addProperty("orb", Math.round(orb * 100) / 100.0);
                        a.addProperty("strength", strength);
                        a.addProperty("type", asp[0]);
                        a.addProperty("type_id", asp[0].toLowerCase());
                        aspects.add(a);
                    }
                }
            }
        }
        o.add("aspects", aspects);
        // Placement power: angular houses (1, 4, 7, 10) count most, then succedent, then cadent.
        Integer[] order = new Integer[IDS.length];
        double total = 0;
        double[] placement = new double[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            int house = (int) (norm(c[i] - asc) / 30) + 1;
            placement[i] = house % 3 == 1 ? 3 : house % 3 == 2 ? 2 : 1;
            order[i] = i;
            total += placement[i] + power[i];
        }
        final double[] tp = new double[IDS.length];
        for (int i = 0; i < IDS.length; i++) tp[i] = placement[i] + power[i];
        java.util.Arrays.sort(order, (x, y) -> Double.compare(tp[y], tp[x]));
        JsonArray powers = new JsonArray();
        for (int rank = 0; rank < order.length; rank++) {
            int i = order[rank];
            JsonObject p = new JsonObject();
            p.addProperty("aspect_power", Math.round(power[i] * 10) / 10.0);
            p.addProperty("placement_power", placement[i]);
            p.addProperty("total_power", Math.round(tp[i] * 10) / 10.0);
            p.addProperty("percent", Math.round(tp[i] / total * 1000) / 10.0);
            p.addProperty("name", cap(IDS[i]));
            p.addProperty("planet_id", IDS[i]);
            p.addProperty("rank", rank + 1);
            p.addProperty("essential_dignity", "peregrine");
            powers.add(p);
        }
        JsonObject strength = new JsonObject();
        strength.add("planets", powers);
        strength.addProperty("strongest_planet", cap(IDS[order[0]]));
        strength.addProperty("strongest_planet_id", IDS[order[0]]);
        strength.addProperty("weakest_planet", cap(IDS[order[order.length - 1]]));
        strength.addProperty("weakest_planet_id", IDS[order[order.length - 1]]);
        o.add("planet_strength", strength);
        JsonObject elements = new JsonObject();
        JsonArray el = new JsonArray();
        int dominant = 0;
        for (int e = 0; e < 4; e++) {
            if (elementCount[e] > elementCount[dominant]) dominant = e;
            JsonObject eo = new JsonObject();
            eo.addProperty("count", elementCount[e]);
            eo.addProperty("id", ELEMENT_NAMES[e].toLowerCase());
            eo.addProperty("name", ELEMENT_NAMES[e]);
            el.add(eo);
        }
        elements.addProperty("dominant_element_name", ELEMENT_NAMES[dominant]);
        elements.add("elements", el);
        o.add("elements", elements);
        JsonObject hemisphere = new JsonObject();
        JsonObject ew = new JsonObject();
        ew.addProperty("count", Math.max(east, IDS.length - east));
        ew.addProperty("id", east >= IDS.length - east ? 1 : 2);
        ew.addProperty("name", east >= IDS.length - east ? "East" : "West");
        JsonObject ns = new JsonObject();
        ns.addProperty("count", Math.max(north, IDS.length - north));
        ns.addProperty("id", north >= IDS.length - north ? 3 : 4);
        ns.addProperty("name", north >= IDS.length - north ? "North" : "South");
        hemisphere.add("east_west", ew);
        hemisphere.add("north_south", ns);
        o.add("hemisphere", hemisphere);
        double age = norm(c[1] - c[0]) / 360 * SYNODIC;
        JsonObject phase = new JsonObject();
        phase.addProperty("illumination_percent", illumination(age));
        phase.addProperty("moon_age_days", Math.round(age * 10) / 10.0);
        phase.addProperty("moon_phase_name", PHASES[phaseIndex(age)][0]);
        phase.addProperty("moon_phase_description", "The Sun-Moon angle marks " + PHASES[phaseIndex(age)][1] + ".");
        o.add("moon_phase", phase);
        return o;
    }

    private static JsonElement composite(BackendStandIn.Req r) {
        JsonObject a = r.body.has("person_a") && r.body.get("person_a").isJsonObject() ? r.body.getAsJsonObject("person_a") : null;
        JsonObject b = r.body.has("person_b") && r.body.get("person_b").isJsonObject() ? r.body.getAsJsonObject("person_b") : null;
        double[] ca = birthChart(a, "person_a"), cb = birthChart(b, "person_b");
        double[] mid = new double[ca.length];
        for (int i = 0; i < ca.length; i++) mid[i] = midpoint(ca[i], cb[i]);
        JsonObject composite = chartJson(mid);
        JsonObject o = new JsonObject();
        o.addProperty("method_type", r.field("method_type") == null ? "midpoint" : r.field("method_type"));
        String sun = SIGNS[(int) (mid[0] / 30)], moon = SIGNS[(int) (mid[1] / 30)], rising = SIGNS[(int) (mid[7] / 30)];
        JsonObject big3 = new JsonObject();
        big3.addProperty("sun_sign", sun);
        big3.addProperty("moon_sign", moon);
        big3.addProperty("rising_sign", rising);
        o.add("composite_big3", big3);
        String element = composite.getAsJsonObject("elements").get("dominant_element_name").getAsString();
        o.addProperty("relationship_theme", element + "-led partnership with a " + sun + " core");
        o.addProperty("interpretation_summary", "Together you shine as a " + sun + " Sun, feel as a " + moon
                + " Moon and meet the world as " + rising + " rising.");
        o.add("composite_chart", composite);
        o.add("primary_chart", chartJson(ca));
        o.add("secondary_chart", chartJson(cb));
        JsonArray strengths = new JsonArray();
        JsonArray challenges = new JsonArray();
        for (JsonElement e : composite.getAsJsonArray("aspects")) {
            JsonObject asp = e.getAsJsonObject();
            String line = asp.get("aspecting_planet").getAsString() + " " + asp.get("type").getAsString().toLowerCase()
                    + " " + asp.get("aspected_planet").getAsString();
            String type = asp.get("type").getAsString();
            if (type.equals("Square") || type.equals("Opposition")) challenges.add(line + ": a tension to work through together.");
            else strengths.add(line + ": an easy flow between you.");
        }
        o.add("strengths", strengths);
        o.add("challenges", challenges);
        return o;
    }

    private static JsonElement loveMeter(BackendStandIn.Req r) {
        JsonObject a = r.body.has("person_a") && r.body.get("person_a").isJsonObject() ? r.body.getAsJsonObject("person_a") : null;
        JsonObject b = r.body.has("person_b") && r.body.get("person_b").isJsonObject() ? r.body.getAsJsonObject("person_b") : null;
        double[] ca = birthChart(a, "person_a"), cb = birthChart(b, "person_b");
        String nameA = a.has("name") ? a.get("name").getAsString() : "Person A";
        String nameB = b.has("name") ? b.get("name").getAsString() : "Person B";
        // Dimensions: each scores the cross aspects between the planets that govern it.
        String[][] dims = {{"emotional", "1", "1"}, {"romance", "3", "4"}, {"communication", "2", "2"},
                {"commitment", "6", "0"}, {"passion", "4", "3"}};
        JsonArray dimensions = new JsonArray();
        JsonArray strengths = new JsonArray();
        JsonArray frictions = new JsonArray();
        int sum = 0;
        double pullAB = 0, pullBA = 0;
        for (String[] dim : dims) {
            int x = Integer.parseInt(dim[1]), y = Integer.parseInt(dim[2]);
            double sep = Math.abs(ca[x] - cb[y]);
            if (sep > 180) sep = 360 - sep;
            String found = null;
            double foundOrb = 0;
            for (String[] asp : ASPECTS) {
                double orb = Math.abs(sep - Double.parseDouble(asp[1]));
                if (orb <= Double.parseDouble(asp[2])) { found = asp[0]; foundOrb = orb; }
            }
            boolean hard = "Square".equals(found) || "Opposition".equals(found);
            int score = found == null ? 50 : (int) Math.round(hard ? 35 + foundOrb * 3 : 95 - foundOrb * 3);
            sum += score;
            if (x == 3 || x == 4) pullAB += score; else pullBA += score;
            JsonObject d = new JsonObject();
            d.addProperty("key", dim[0]);
            d.addProperty("score", score);
            d.addProperty("contact_count", found == null ? 0 : 1);
            if (found != null) {
                JsonObject top = new JsonObject();
                top.addProperty("orb", Math.round(foundOrb * 100) / 100.0);
                top.addProperty("person_a_planet", cap(IDS[x]));
                top.addProperty("person_b_planet", cap(IDS[y]));
                top.addProperty("type", found);
                d.add("top_contact", top);
                JsonObject h = new JsonObject();
                h.addProperty("dimension", dim[0]);
                h.addProperty("orb", Math.round(foundOrb * 100) / 100.0);
                h.addProperty("person_a_planet", cap(IDS[x]));
                h.addProperty("person_b_planet", cap(IDS[y]));
                h.addProperty("type", found);
                h.addProperty("tone", hard ? "challenging" : "harmonious");
                h.addProperty("report", nameA + "'s " + cap(IDS[x]) + " " + found.toLowerCase() + " " + nameB + "'s "
                        + cap(IDS[y]) + (hard ? " asks for patience in " : " brings ease to ") + dim[0] + ".");
                (hard ? frictions : strengths).add(h);
            }
            dimensions.add(d);
        }
        int score = Math.round(sum / (float) dims.length);
        JsonObject o = new JsonObject();
        JsonObject love = new JsonObject();
        love.addProperty("score", score);
        love.addProperty("band", score >= 75 ? "Soulmates" : score >= 60 ? "Strong match" : score >= 45 ? "Promising" : "Challenging");
        love.addProperty("report", nameA + " and " + nameB + " score " + score + "% across five dimensions of love.");
        o.add("love_score", love);
        JsonObject persons = new JsonObject();
        JsonObject pa = new JsonObject();
        pa.addProperty("name", nameA);
        pa.addProperty("zodiac_sign", SIGNS[(int) (ca[0] / 30)]);
        JsonObject pb = new JsonObject();
        pb.addProperty("name", nameB);
        pb.addProperty("zodiac_sign", SIGNS[(int) (cb[0] / 30)]);
        persons.add("person_a", pa);
        persons.add("person_b", pb);
        o.add("persons", persons);
        JsonObject pull = new JsonObject();
        JsonObject ab = new JsonObject();
        ab.addProperty("score", (int) Math.round(pullAB / 2));
        JsonObject ba = new JsonObject();
        ba.addProperty("score", (int) Math.round(pullBA / 3));
        pull.add("person_a_to_person_b", ab);
        pull.add("person_b_to_person_a", ba);
        pull.addProperty("balance", Math.abs(pullAB / 2 - pullBA / 3) < 10 ? "balanced"
                : pullAB / 2 > pullBA / 3 ? nameA + " pulls harder" : nameB + " pulls harder");
        pull.addProperty("report", "Attraction runs " + (Math.abs(pullAB / 2 - pullBA / 3) < 10 ? "evenly both ways." : "more strongly one way."));
        o.add("pull", pull);
        o.add("dimensions", dimensions);
        JsonObject highlights = new JsonObject();
        highlights.add("strengths", strengths);
        highlights.add("frictions", frictions);
        o.add("highlights", highlights);
        return o;
    }

    // ---------------------------------------------------------------- star-sign compatibility

    /** Host of StarSignCalculatorHome's ZODIAC_COMPATIBILITY request (operation WEB_API). */
    static final String STAR_SIGN_HOST = "starsign-api.example";
    private static final String[] RANK_KEYS = {"first", "second", "third", "fourth", "fifth"};

    /**
     * The five signs that suit the Sun sign of the birth moment best, ranked by how the signs meet:
     * the same element (trine) first, then the element that feeds it (sextile), then the opposite sign.
     */
    private static JsonElement starSignCompatibility(BackendStandIn.Req r) {
        if (!"ZODIAC_COMPATIBILITY".equals(r.field("api_type")))
            throw new BackendStandIn.Fail(400, "unknown api_type " + r.field("api_type"));
        int year = intField(r, "year", 0), month = intField(r, "month", 0), day = intField(r, "day", 0);
        if (year < 1 || month < 1 || month > 12 || day < 1 || day > 31)
            throw new BackendStandIn.Fail(400, "birth date is missing or invalid");
        LocalDateTime utc = toUtc(year, month, day, intField(r, "hour", 12), intField(r, "min", 0), doubleField(r, "tzone"));
        int sun = (int) (sunLongitude(daysSinceJ2000(utc)) / 30);
        int[] steps = {4, 8, 2, 10, 6};
        String[] why = {"shares your %s element and flows with you easily",
                "shares your %s element and understands your pace",
                "feeds your %s element and keeps things lively",
                "feeds your %s element and brings fresh ideas",
                "sits opposite you and completes what your %s nature lacks"};
        JsonObject list = new JsonObject();
        for (int i = 0; i < RANK_KEYS.length; i++) {
            String sign = SIGNS[(sun + steps[i]) % 12];
            JsonObject item = new JsonObject();
            item.addProperty("title", (i + 1) + ". " + sign);
            item.addProperty("desc", sign + " " + String.format(why[i], ELEMENTS[sun % 4]) + ".");
            list.add(RANK_KEYS[i], item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", "Best matches for " + SIGNS[sun]);
        String element = ELEMENTS[sun % 4];
        o.addProperty("intro", "Your Sun is in " + SIGNS[sun] + (element.matches("[aeiou].*") ? ", an " : ", a ")
                + element + " sign. These five signs suit you best, in order.");
        o.add("list", list);
        return o;
    }
}
