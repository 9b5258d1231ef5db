// Part of the backend stand-in (see BackendStandIn): the moon calendar and love (synastry) routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

/**
 * Moon data worked out from the date asked for (phase and age from the mean synodic month, the
 * Moon's sign and nakshatra from its mean longitude with the main periodic term), and synastry
 * from the two birth moments (approximate longitudes of the Sun, Moon and inner planets, their
 * cross aspects and house overlays). The precision is a few degrees, which is all a stand-in
 * needs. Days after today and the deeper synastry cards are locked for unpaid users.
 */
final class MoonLoveRoutes {
    static final String API_HOST = "api.example";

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
        s.route(API_HOST, "POST", "/user/application/synastry-response", r -> synastry(s, r));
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
}
