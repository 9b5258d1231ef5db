// Part of the backend stand-in (see BackendStandIn): the birth chart, solar return, transit and
// interactive chart routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Charts computed from the birth data in each request. Positions come from mean orbital elements
 * (circular heliocentric orbits turned geocentric, mean Moon and mean node): good to a few degrees,
 * enough for signs, houses, aspects, ingresses and retrogrades. Houses are equal houses from the
 * Ascendant. Nothing is canned: every answer follows from the request.
 */
final class ChartRoutes {
    static final String API_HOST = "api.example";
    static final String ASTROLOGY_HOST = "astrology-api.example";
    static final String TEMP_HOST = "temp-api.example";

    /** Body names in the order the astrology API lists them (the app indexes them 0..12). */
    static final String[] BODIES = {"Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus", "Saturn",
            "Uranus", "Neptune", "Pluto", "Node", "Chiron", "Part of Fortune"};
    static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
            "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    static final String[] ASPECT_NAMES = {"conjunction", "sextile", "square", "trine", "opposition"};
    static final double[] ASPECT_ANGLES = {0, 60, 90, 120, 180};
    /** Free interactive-chart questions per day for a user who has not paid. */
    static final int FREE_DAILY_QUESTIONS = 3;

    /** Heliocentric mean longitude at J2000 (deg), daily motion (deg), orbit radius (AU). */
    private static final double[][] ORBITS = {
            {252.25, 4.09233445, 0.387},   // Mercury
            {181.98, 1.60213034, 0.723},   // Venus
            {100.46, 0.98560910, 1.000},   // Earth
            {355.45, 0.52403840, 1.524},   // Mars
            {34.40, 0.08308529, 5.203},    // Jupiter
            {49.94, 0.03344414, 9.537},    // Saturn
            {313.23, 0.01172834, 19.19},   // Uranus
            {304.88, 0.00598103, 30.07},   // Neptune
            {238.93, 0.00396000, 39.48},   // Pluto
            {209.00, 0.01941000, 13.70},   // Chiron
    };

    private static final class State {
        final JsonObject settings = new JsonObject();
        final Map<String, Integer> questionsByDay = new java.util.HashMap<>();
    }

    private static final Map<BackendStandIn, State> STATES = new WeakHashMap<>();

    private ChartRoutes() {}

    static void register(BackendStandIn s) {
        State st = new State();
        synchronized (STATES) { STATES.put(s, st); }
        s.route(ASTROLOGY_HOST, "POST", "/western_horoscope", ChartRoutes::westernHoroscope);
        s.route(ASTROLOGY_HOST, "POST", "/planets/tropical", ChartRoutes::tropicalPlanets);
        s.route(ASTROLOGY_HOST, "POST", "/planets", ChartRoutes::vedicPlanets);
        s.route(ASTROLOGY_HOST, "POST", "/horo_chart/{chartId}", ChartRoutes::horoChart);
        s.route(ASTROLOGY_HOST, "POST", "/basic_panchang", ChartRoutes::basicPanchang);
        s.route(ASTROLOGY_HOST, "POST", "/current_vdasha_date", ChartRoutes::currentDasha);
        s.route(TEMP_HOST, "POST", "/transits/events", ChartRoutes::transitEvents);
        s.route(TEMP_HOST, "POST", "/transits/personalized", ChartRoutes::personalizedTransits);
        s.route(API_HOST, "POST", "/user/application/transit-current-sky-details/{profileId}", ChartRoutes::currentSky);
        s.route(TEMP_HOST, "POST", "/western/intelligence-profile", ChartRoutes::profileIntelligence);
        s.route(API_HOST, "POST", "/user/application/birth-chart-response/{profileId}", ChartRoutes::birthChartDashboard);
        s.route(API_HOST, "POST", "/user/application/solar-return-response/{profileId}", ChartRoutes::solarReturn);
        s.route(API_HOST, "POST", "/user/application/birth-chart-categories/{profileId}", ChartRoutes::insights);
        s.route(API_HOST, "GET", "/user/settings", r -> ok("settings", st.settings.deepCopy()));
        s.route(API_HOST, "POST", "/user/settings", r -> {
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) st.settings.add(e.getKey(), e.getValue());
            return ok("settings saved", st.settings.deepCopy());
        });
        s.route(API_HOST, "GET", "/user/interactive-chat/eligibility", r -> eligibility(s, st));
        s.route(API_HOST, "POST", "/user/interactive-chat", r -> interactiveChat(s, st, r));
        s.route(API_HOST, "POST", "/user/interactive-chat/local-insight", ChartRoutes::localInsight);
    }

    // ---- ephemeris ----

    static double norm(double deg) {
        double d = deg % 360;
        return d < 0 ? d + 360 : d;
    }

    /** Days since J2000.0 (2000-01-01 12:00 UT) of a moment in UT. */
    static double daysSinceJ2000(LocalDateTime ut) {
        return (ut.toEpochSecond(ZoneOffset.UTC) - 946728000L) / 86400.0;
    }

    private static double[] helio(int i, double d) {
        double l = Math.toRadians(norm(ORBITS[i][0] + ORBITS[i][1] * d));
        return new double[]{ORBITS[i][2] * Math.cos(l), ORBITS[i][2] * Math.sin(l)};
    }

    private static double geocentric(int orbit, double d) {
        double[] p = helio(orbit, d), e = helio(2, d);
        return norm(Math.toDegrees(Math.atan2(p[1] - e[1], p[0] - e[0])));
    }

    /** Longitude of body index i (see BODIES; not Part of Fortune) d days after J2000. */
    static double longitude(int i, double d) {
        switch (i) {
            case 0: return norm(280.46 + 0.9856474 * d);
            case 1: {
                double mean = 218.316 + 13.176396 * d;
                double anomaly = Math.toRadians(134.963 + 13.064993 * d);
                return norm(mean + 6.289 * Math.sin(anomaly));
            }
            case 2: return geocentric(3, d);
            case 3: return geocentric(0, d);
            case 4: return geocentric(4, d);
            case 5: return geocentric(1, d);
            case 6: return geocentric(5, d);
            case 7: return geocentric(6, d);
            case 8: return geocentric(7, d);
            case 9: return geocentric(8, d);
            case 10: return norm(125.04 - 0.0529538 * d);
            case 11: return geocentric(9, d);
            default: throw new IllegalArgumentException("body " + i);
        }
    }

    /** Daily motion in degrees (negative = retrograde). */
    static double speed(int i, double d) {
        double diff = norm(longitude(i, d + 0.5) - longitude(i, d - 0.5) + 180) - 180;
        return diff;
    }

    /** Ascendant and midheaven for a moment and place. */
    static double[] angles(double d, double lat, double lon) {
        double eps = Math.toRadians(23.4393);
        double ramc = Math.toRadians(norm(280.46061837 + 360.98564736629 * d + lon));
        double mc = norm(Math.toDegrees(Math.atan2(Math.sin(ramc), Math.cos(ramc) * Math.cos(eps))));
        double asc = norm(Math.toDegrees(Math.atan2(Math.cos(ramc),
                -(Math.sin(ramc) * Math.cos(eps) + Math.tan(Math.toRadians(lat)) * Math.sin(eps)))));
        return new double[]{asc, mc};
    }

    static int house(double longitude, double asc) {
        return (int) (norm(longitude - asc) / 30) + 1;
    }

    /** A computed natal chart. */
    static final class Chart {
        final double[] lon = new double[13], speed = new double[13];
        final double asc, mc, d;

        Chart(double d, double lat, double lonPlace) {
            this.d = d;
            double[] a = angles(d, lat, lonPlace);
            asc = a[0];
            mc = a[1];
            for (int i = 0; i < 12; i++) {
                lon[i] = longitude(i, d);
                speed[i] = speed(i, d);
            }
            lon[12] = norm(asc + lon[1] - lon[0]);
            speed[12] = 0;
        }

        String sign(int i) { return SIGNS[(int) (lon[i] / 30)]; }
        int house(int i) { return ChartRoutes.house(lon[i], asc); }
    }

    // ---- request helpers ----

    private static double num(BackendStandIn.Req r, String name, double fallback) {
        String v = r.field(name);
        if (v == null || v.trim().isEmpty()) return fallback;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new BackendStandIn.Fail(400, name + " is not a number: " + v);
        }
    }

    private static double num(JsonObject o, String name, double fallback) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) return fallback;
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (RuntimeException ex) {
            throw new BackendStandIn.Fail(400, name + " is not a number");
        }
    }

    /** UT days since J2000 from local civil date/time and the offset in hours. */
    static double daysFromLocal(int year, int month, int day, int hour, int minute, double tz) {
        LocalDateTime local = LocalDateTime.of(year, month, day, hour, minute);
        return daysSinceJ2000(local.minusSeconds(Math.round(tz * 3600)));
    }

    private static Chart chartFrom(BackendStandIn.Req r, String yearKey, String monthKey, String dayKey,
                                   String hourKey, String minKey, String latKey, String lonKey, String tzKey) {
        int year = (int) num(r, yearKey, 2000), month = (int) num(r, monthKey, 1), day = (int) num(r, dayKey, 1);
        int hour = (int) num(r, hourKey, 12), minute = (int) num(r, minKey, 0);
        if (month < 1 || month > 12 || day < 1 || day > 31 || hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            throw new BackendStandIn.Fail(400, "invalid birth date or time");
        }
        double d = daysFromLocal(year, month, day, hour, minute, num(r, tzKey, 0));
        return new Chart(d, num(r, latKey, 0), num(r, lonKey, 0));
    }

    private static JsonObject ok(String message, JsonElement response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("message", message);
        o.add("response", response);
        return o;
    }

    private static String fmt(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private static String degreeText(double lon) {
        double inSign = lon % 30;
        int deg = (int) inSign;
        int min = (int) Math.round((inSign - deg) * 60);
        if (min == 60) { deg++; min = 0; }
        return deg + "°" + (min < 10 ? "0" : "") + min + "' " + SIGNS[(int) (lon / 30) % 12];
    }

    // ---- astrology-api.example ----

    /** The natal chart (planets, equal houses, angles, Lilith, aspects) for the birth data sent. */
    private static JsonElement westernHoroscope(BackendStandIn.Req r) {
        Chart c = chartFrom(r, "year", "month", "day", "hour", "min", "lat", "lon", "tzone");
        JsonObject out = new JsonObject();
        JsonArray planets = new JsonArray();
        for (int i = 0; i < 13; i++) planets.add(planetJson(c, i, BODIES[i]));
        out.add("planets", planets);
        JsonArray houses = new JsonArray();
        for (int h = 0; h < 12; h++) {
            double cusp = norm(c.asc + 30 * h);
            JsonObject o = new JsonObject();
            o.addProperty("house", h + 1);
            o.addProperty("sign", SIGNS[(int) (cusp / 30)]);
            o.addProperty("degree", cusp);
            houses.add(o);
        }
        out.add("houses", houses);
        out.addProperty("ascendant", c.asc);
        out.addProperty("midheaven", c.mc);
        // In this stub the vertex is just the point opposite the Ascendant, that is, the
        // Descendant. The astronomical Vertex, where the prime vertical meets the ecliptic in the
        // west, depends on latitude and generally lies elsewhere.
        out.addProperty("vertex", norm(c.asc + 180));
        // Mean Black Moon Lilith.
        double lilith = norm(263.353 + 0.1114041 * c.d);
        JsonObject l = new JsonObject();
        l.addProperty("name", "Lilith");
        l.addProperty("full_degree", lilith);
        l.addProperty("norm_degree", lilith % 30);
        l.addProperty("speed", 0.1114);
        l.addProperty("is_retro", "false");
        l.addProperty("sign_id", (int) (lilith / 30) + 1);
        l.addProperty("sign", SIGNS[(int) (lilith / 30)]);
        l.addProperty("house", house(lilith, c.asc));
        out.add("lilith", l);
        addKeywords(out, c);
        JsonArray aspects = new JsonArray();
        for (int a = 0; a < 10; a++) {
            for (int b = a + 1; b < 10; b++) {
                double diff = Math.abs(norm(c.lon[a] - c.lon[b] + 180) - 180);
                for (int k = 0; k < ASPECT_ANGLES.length; k++) {
                    double orb = Math.abs(diff - ASPECT_ANGLES[k]);
                    if (orb <= (k == 1 ? 4 : 7)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("aspecting_planet", BODIES[a]);
                        o.addProperty("aspected_planet", BODIES[b]);
                        o.addProperty("aspecting_planet_id", a);
                        o.addProperty("aspected_planet_id", b);
                        o.addProperty("type", capital(ASPECT_NAMES[k]));
                        o.addProperty("orb", orb);
                        o.addProperty("diff", diff);
                        aspects.add(o);
                    }
                }
            }
        }
        out.add("aspects", aspects);
        return out;
    }

    /** Rising sign and its ruler, Moon phase, dominant element and mode, and the hemispheres of the ten planets. */
    private static void addKeywords(JsonObject out, Chart c) {
        int asc = (int) (c.asc / 30) % 12;
        int ruler = RULERS[asc];
        out.addProperty("rising_sign", SIGNS[asc] + " rises: it colours the first impression you give and the way you meet the world.");
        out.addProperty("ascendant_ruler", BODIES[ruler] + " rules your " + SIGNS[asc] + " Ascendant and stands in "
                + c.sign(ruler) + ", house " + c.house(ruler) + ".");
        double elongation = norm(c.lon[1] - c.lon[0]);
        int phase = (int) (norm(elongation + 22.5) / 45) % 8;
        String[] phases = {"New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous", "Full Moon",
                "Waning Gibbous", "Last Quarter", "Waning Crescent"};
        JsonObject moon = new JsonObject();
        moon.addProperty("moon_phase_id", phase + 1);
        moon.addProperty("moon_phase_calc", "The Moon was " + fmt(elongation) + "° ahead of the Sun.");
        moon.addProperty("moon_phase_description", "You were born under a " + phases[phase] + ".");
        out.add("moon_phase", moon);
        int[] element = new int[4], mode = new int[3];
        int east = 0, north = 0;
        for (int i = 0; i < 10; i++) {
            int sign = (int) (c.lon[i] / 30) % 12;
            element[sign % 4]++;
            mode[sign % 3]++;
            int h = c.house(i);
            if (h >= 10 || h <= 3) east++;
            if (h <= 6) north++;
        }
        int topElement = 0, topMode = 0;
        for (int e = 1; e < 4; e++) if (element[e] > element[topElement]) topElement = e;
        for (int m = 1; m < 3; m++) if (mode[m] > mode[topMode]) topMode = m;
        JsonObject elements = new JsonObject();
        elements.addProperty("dominant_element_id", topElement + 1);
        elements.addProperty("description", ELEMENTS[topElement] + " leads your chart: " + element[topElement] + " of 10 planets.");
        out.add("elements", elements);
        JsonObject modes = new JsonObject();
        modes.addProperty("dominant_mode_id", topMode + 1);
        modes.addProperty("description", MODALITIES[topMode] + " signs hold " + mode[topMode] + " of 10 planets.");
        out.add("modes", modes);
        JsonObject eastWest = new JsonObject();
        eastWest.addProperty("id", east >= 5 ? 2 : 1);
        eastWest.addProperty("description", east + " planets in the eastern half, " + (10 - east) + " in the western.");
        JsonObject northSouth = new JsonObject();
        northSouth.addProperty("id", north >= 5 ? 2 : 1);
        northSouth.addProperty("description", north + " planets below the horizon, " + (10 - north) + " above it.");
        JsonObject hemisphere = new JsonObject();
        hemisphere.add("east_west", eastWest);
        hemisphere.add("north_south", northSouth);
        out.add("hemisphere", hemisphere);
    }

    private static JsonObject planetJson(Chart c, int i, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("full_degree", c.lon[i]);
        o.addProperty("norm_degree", c.lon[i] % 30);
        o.addProperty("speed", c.speed[i]);
        o.addProperty("is_retro", String.valueOf(c.speed[i] < 0));
        o.addProperty("sign_id", (int) (c.lon[i] / 30) + 1);
        o.addProperty("sign", c.sign(i));
        o.addProperty("house", c.house(i));
        return o;
    }

    /** Positions of the ten planets (and node, Chiron) for the moment and place sent. */
    private static JsonElement tropicalPlanets(BackendStandIn.Req r) {
        Chart c = chartFrom(r, "year", "month", "day", "hour", "min", "lat", "lon", "tzone");
        JsonArray out = new JsonArray();
        for (int i = 0; i < 12; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("name", BODIES[i]);
            o.addProperty("fullDegree", c.lon[i]);
            o.addProperty("normDegree", c.lon[i] % 30);
            o.addProperty("speed", c.speed[i]);
            o.addProperty("isRetro", String.valueOf(c.speed[i] < 0));
            o.addProperty("sign", c.sign(i));
            o.addProperty("house", c.house(i));
            out.add(o);
        }
        return out;
    }

    // ---- transits (temp-api.example) ----

    private static int bodyIndex(String id) {
        for (int i = 0; i < 12; i++) {
            if (BODIES[i].equalsIgnoreCase(id) || (i == 10 && "node".equalsIgnoreCase(id))) return i;
        }
        return -1;
    }

    private static List<Integer> bodies(JsonObject body, String key) {
        List<Integer> out = new ArrayList<>();
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) {
                int i = bodyIndex(e.getAsString());
                if (i >= 0 && i < 10) out.add(i);
            }
        }
        if (out.isEmpty()) for (int i = 0; i < 10; i++) out.add(i);
        return out;
    }

    private static List<Integer> aspects(JsonObject body) {
        List<Integer> out = new ArrayList<>();
        if (body.has("aspects") && body.get("aspects").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("aspects")) {
                for (int k = 0; k < ASPECT_NAMES.length; k++) {
                    if (ASPECT_NAMES[k].equalsIgnoreCase(e.getAsString())) out.add(k);
                }
            }
        }
        if (out.isEmpty()) for (int k = 0; k < ASPECT_NAMES.length; k++) out.add(k);
        return out;
    }

    private static LocalDate date(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) throw new BackendStandIn.Fail(400, key + " is required");
        try {
            return LocalDate.parse(e.getAsString().trim());
        } catch (RuntimeException ex) {
            throw new BackendStandIn.Fail(400, key + " must be yyyy-MM-dd");
        }
    }

    /** Local ISO moment with offset for d days after J2000 (UT) at offset tz hours. */
    static String moment(double d, double tz) {
        ZoneOffset offset = ZoneOffset.ofTotalSeconds((int) Math.round(tz * 3600));
        LocalDateTime ut = LocalDateTime.ofEpochSecond(946728000L + Math.round(d * 86400), 0, ZoneOffset.UTC);
        return ut.atOffset(ZoneOffset.UTC).withOffsetSameInstant(offset).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /** Signed distance of a from b in (-180, 180]. */
    private static double delta(double a, double b) {
        return norm(a - b + 180) - 180;
    }

    private static final double STEP = 0.25;

    /** Events of the sky between two dates: aspects, ingresses, stations and lunar phases. */
    private static JsonElement transitEvents(BackendStandIn.Req r) {
        JsonObject body = r.body;
        LocalDate start = date(body, "start_date"), end = date(body, "end_date");
        if (end.isBefore(start) || end.isAfter(start.plusDays(400))) {
            throw new BackendStandIn.Fail(400, "end_date must be on or after start_date, within 400 days");
        }
        double tz = num(body, "timezone_offset", 0);
        List<Integer> bodies = bodies(body, "bodies");
        List<Integer> aspects = aspects(body);
        double d0 = daysFromLocal(start.getYear(), start.getMonthValue(), start.getDayOfMonth(), 0, 0, tz);
        double d1 = daysFromLocal(end.getYear(), end.getMonthValue(), end.getDayOfMonth(), 23, 59, tz);
        JsonArray events = new JsonArray();
        for (double d = d0; d < d1; d += STEP) {
            double n = Math.min(d + STEP, d1);
            for (int a : bodies) {
                double la = longitude(a, d), lb = longitude(a, n);
                if ((int) (la / 30) != (int) (lb / 30)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("from_sign", SIGNS[(int) (la / 30)]);
                    m.addProperty("from_sign_id", (int) (la / 30) + 1);
                    m.addProperty("to_sign", SIGNS[(int) (lb / 30)]);
                    m.addProperty("to_sign_id", (int) (lb / 30) + 1);
                    events.add(event("sign_ingress", "ingress", BODIES[a], null, n, tz, m));
                }
                double sa = speed(a, d), sb = speed(a, n);
                if (a > 1 && a != 10 && Math.signum(sa) != Math.signum(sb)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("from_state", sa < 0 ? "retrograde" : "direct");
                    m.addProperty("to_state", sb < 0 ? "retrograde" : "direct");
                    events.add(event("direction_change", sb < 0 ? "station_retrograde" : "station_direct", BODIES[a], null, n, tz, m));
                }
                for (int b : bodies) {
                    if (b <= a) continue;
                    for (int k : aspects) {
                        double before = Math.abs(delta(longitude(a, d), longitude(b, d))) - ASPECT_ANGLES[k];
                        double after = Math.abs(delta(lb, longitude(b, n))) - ASPECT_ANGLES[k];
                        if (Math.signum(before) != Math.signum(after) && Math.abs(before - after) < 20) {
                            JsonObject m = new JsonObject();
                            m.addProperty("aspect", ASPECT_NAMES[k]);
                            m.addProperty("aspect_id", ASPECT_NAMES[k]);
                            events.add(event("aspect_exact", ASPECT_NAMES[k], BODIES[a], BODIES[b], n, tz, m));
                        }
                    }
                }
            }
            double eb = norm(longitude(1, d) - longitude(0, d)), ea = norm(longitude(1, n) - longitude(0, n));
            String[] phases = {"new_moon", "first_quarter", "full_moon", "last_quarter"};
            for (int q = 0; q < 4; q++) {
                double target = q * 90;
                if (delta(eb, target) < 0 && delta(ea, target) >= 0) {
                    JsonObject m = new JsonObject();
                    m.addProperty("phase", phases[q]);
                    m.addProperty("phase_id", q);
                    m.addProperty("angle", target);
                    double moon = longitude(1, n);
                    m.addProperty("current_moon_sign", SIGNS[(int) (moon / 30)]);
                    m.addProperty("current_moon_sign_id", (int) (moon / 30) + 1);
                    events.add(event("lunar_phase", phases[q], "Moon", "Sun", n, tz, m));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("events", events);
        return out;
    }

    private static JsonObject event(String type, String subtype, String planet, String related, double d, double tz, JsonObject metadata) {
        JsonObject o = new JsonObject();
        o.addProperty("event_type", type);
        o.addProperty("event_subtype", subtype);
        o.addProperty("planet", planet);
        o.addProperty("planet_id", planet.toLowerCase());
        if (related != null) {
            o.addProperty("related_planet", related);
            o.addProperty("related_planet_id", related.toLowerCase());
        }
        o.addProperty("moment_local", moment(d, tz));
        o.add("metadata", metadata);
        return o;
    }

    /** Orbs by aspect from "conjunction:8,opposition:8,trine:6,square:6,sextile:4". */
    private static double[] orbs(JsonObject body) {
        double[] orbs = {8, 4, 6, 6, 8};
        JsonElement e = body.get("aspects_orbs");
        if (e != null && !e.isJsonNull()) {
            for (String part : e.getAsString().split(",")) {
                String[] kv = part.split(":");
                if (kv.length != 2) continue;
                for (int k = 0; k < ASPECT_NAMES.length; k++) {
                    if (ASPECT_NAMES[k].equalsIgnoreCase(kv[0].trim())) {
                        try { orbs[k] = Double.parseDouble(kv[1].trim()); } catch (NumberFormatException ignored) {}
                    }
                }
            }
        }
        return orbs;
    }

    /** Transits to the natal chart in the birth details: aspects, house entries and stations. */
    private static JsonElement personalizedTransits(BackendStandIn.Req r) {
        JsonObject body = r.body;
        JsonObject birth = body.has("birth_details") && body.get("birth_details").isJsonObject()
                ? body.getAsJsonObject("birth_details") : null;
        if (birth == null) throw new BackendStandIn.Fail(400, "birth_details is required");
        double tz = num(birth, "timezone_offset", 0);
        Chart natal = new Chart(daysFromLocal((int) num(birth, "year", 2000), (int) num(birth, "month", 1),
                (int) num(birth, "date", 1), (int) num(birth, "hour", 12), (int) num(birth, "minute", 0), tz),
                num(birth, "latitude", 0), num(birth, "longitude", 0));
        LocalDate start = date(body, "start_date"), end = date(body, "end_date");
        if (end.isBefore(start) || end.isAfter(start.plusDays(400))) {
            throw new BackendStandIn.Fail(400, "end_date must be on or after start_date, within 400 days");
        }
        boolean moon = body.has("include_moon_transits") && body.get("include_moon_transits").getAsBoolean();
        List<Integer> transiting = bodies(body, "bodies");
        if (!moon) transiting.remove(Integer.valueOf(1));
        List<Integer> aspects = aspects(body);
        double[] orbs = orbs(body);
        double d0 = daysFromLocal(start.getYear(), start.getMonthValue(), start.getDayOfMonth(), 0, 0, tz);
        double d1 = daysFromLocal(end.getYear(), end.getMonthValue(), end.getDayOfMonth(), 23, 59, tz);
        JsonArray timeline = new JsonArray();
        for (double d = d0; d < d1; d += STEP) {
            double n = Math.min(d + STEP, d1);
            for (int t : transiting) {
                double lt = longitude(t, d), ln = longitude(t, n);
                for (int p = 0; p < 10; p++) {
                    for (int k : aspects) {
                        double before = Math.abs(delta(lt, natal.lon[p])) - ASPECT_ANGLES[k];
                        double after = Math.abs(delta(ln, natal.lon[p])) - ASPECT_ANGLES[k];
                        if (Math.signum(before) != Math.signum(after) && Math.abs(before - after) < 20) {
                            double rate = Math.max(Math.abs(speed(t, n)), 0.01);
                            double span = orbs[k] / rate;
                            JsonObject m = new JsonObject();
                            m.addProperty("aspect", ASPECT_NAMES[k]);
                            m.addProperty("aspect_id", ASPECT_NAMES[k]);
                            m.addProperty("transit_sign", SIGNS[(int) (ln / 30)]);
                            m.addProperty("transit_natal_house", house(ln, natal.asc));
                            m.addProperty("natal_planet_house", natal.house(p));
                            m.addProperty("start_moment_local", moment(n - span, tz));
                            m.addProperty("exact_moment_local", moment(n, tz));
                            m.addProperty("end_moment_local", moment(n + span, tz));
                            timeline.add(personalEvent("transit_aspects", ASPECT_NAMES[k], t, p, n, tz, m));
                        }
                    }
                }
                int hb = house(lt, natal.asc), ha = house(ln, natal.asc);
                if (hb != ha) {
                    JsonObject m = new JsonObject();
                    m.addProperty("from_house", hb);
                    m.addProperty("to_house", ha);
                    m.addProperty("transit_sign", SIGNS[(int) (ln / 30)]);
                    m.addProperty("transit_natal_house", ha);
                    m.addProperty("exact_moment_local", moment(n, tz));
                    timeline.add(personalEvent("house_transits", "house_ingress", t, -1, n, tz, m));
                }
                double sa = speed(t, d), sb = speed(t, n);
                if (t > 1 && Math.signum(sa) != Math.signum(sb)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("from", sa < 0 ? "retrograde" : "direct");
                    m.addProperty("to", sb < 0 ? "retrograde" : "direct");
                    m.addProperty("transit_sign", SIGNS[(int) (ln / 30)]);
                    m.addProperty("transit_natal_house", ha);
                    m.addProperty("exact_moment_local", moment(n, tz));
                    timeline.add(personalEvent("direction_changes", sb < 0 ? "station_retrograde" : "station_direct", t, -1, n, tz, m));
                }
            }
        }
        JsonObject out = new JsonObject();
        JsonObject range = new JsonObject();
        range.addProperty("start_date", start.toString());
        range.addProperty("end_date", end.toString());
        range.addProperty("timezone_offset", tz);
        out.add("range", range);
        JsonObject summary = new JsonObject();
        summary.addProperty("total_events", timeline.size());
        out.add("summary", summary);
        out.add("timeline", timeline);
        return out;
    }

    private static JsonObject personalEvent(String type, String subtype, int t, int natal, double d, double tz, JsonObject metadata) {
        JsonObject o = new JsonObject();
        o.addProperty("event_type", type);
        o.addProperty("event_subtype", subtype);
        o.addProperty("transiting_planet", BODIES[t]);
        o.addProperty("transiting_planet_id", BODIES[t].toLowerCase());
        if (natal >= 0) {
            o.addProperty("natal_planet", BODIES[natal]);
            o.addProperty("natal_planet_id", BODIES[natal].toLowerCase());
        }
        o.addProperty("moment_local", moment(d, tz));
        o.add("metadata", metadata);
        return o;
    }

    private static final DateTimeFormatter SKY_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    private static final DateTimeFormatter SKY_SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.US);
    private static final double[] SKY_ORBS = {8, 4, 6, 6, 8};

    /**
     * The sky of a day at a place (type "general": planets with sign, degree and retrograde, and
     * the aspects between them) or its transits to the birth chart in the body (type
     * "personalized": each planet's sign and natal house, and its aspects to natal planets). A
     * date range (start_transit_date to end_transit_date, MM-dd-yyyy) lists the aspects in orb on
     * any of its days; without an end date, those of the start day. Each aspect says when it comes
     * into orb and leaves it.
     */
    private static JsonElement currentSky(BackendStandIn.Req r) {
        boolean general = !"personalized".equalsIgnoreCase(r.field("type"));
        LocalDate start, end;
        try {
            start = LocalDate.parse(String.valueOf(r.field("start_transit_date")).trim(), SKY_DATE);
            String e = r.field("end_transit_date");
            end = e == null || e.trim().isEmpty() ? start : LocalDate.parse(e.trim(), SKY_DATE);
        } catch (RuntimeException ex) {
            throw new BackendStandIn.Fail(400, "start_transit_date and end_transit_date must be MM-dd-yyyy");
        }
        if (end.isBefore(start) || end.isAfter(start.plusDays(60))) {
            throw new BackendStandIn.Fail(400, "end_transit_date must be on or after the start, within 60 days");
        }
        // The app sends "null" while it has no offset for the place yet: the sky is then given in UTC.
        String tzText = r.field("current_timezone");
        double tz = tzText == null || !tzText.trim().matches("-?\\d+(\\.\\d+)?") ? 0 : Double.parseDouble(tzText.trim());
        int hour = general ? (int) num(r, "hour", 12) : 12, minute = general ? (int) num(r, "minute", 0) : 0;
        double d0 = daysFromLocal(start.getYear(), start.getMonthValue(), start.getDayOfMonth(), hour, minute, tz);
        double d1 = d0 + (end.toEpochDay() - start.toEpochDay());
        Chart natal = general ? null : chartFrom(r, "year", "month", "day", "hour", "minute", "latitude", "longitude", "timezone");
        JsonArray planets = new JsonArray(), aspects = new JsonArray();
        for (int i = 0; i < 10; i++) {
            double lon = longitude(i, d0);
            JsonObject p = new JsonObject();
            p.addProperty("planetSign", BODIES[i]);
            p.addProperty("planetImg", "https://cdn.example/planets/" + BODIES[i].toLowerCase() + ".png");
            p.addProperty("zodiacSign", SIGNS[(int) (lon / 30)]);
            p.addProperty("zodiacImg", "https://cdn.example/signs/" + SIGNS[(int) (lon / 30)].toLowerCase() + ".png");
            if (general) {
                p.addProperty("degree", degreeText(lon));
                p.addProperty("isRetro", String.valueOf(speed(i, d0) < 0));
            } else {
                p.addProperty("transitText", BODIES[i] + " in your " + ordinal(house(lon, natal.asc)) + " house");
            }
            planets.add(p);
            // Moving planet i against the other sky planets after it, or against each natal planet.
            for (int j = general ? i + 1 : 0; j < 10; j++) {
                for (int k = 0; k < ASPECT_NAMES.length; k++) {
                    double from = Double.NaN, to = Double.NaN;
                    for (double d = d0 - 60; d <= d1 + 60; d += STEP) {
                        double other = general ? longitude(j, d) : natal.lon[j];
                        boolean in = Math.abs(Math.abs(delta(longitude(i, d), other)) - ASPECT_ANGLES[k]) <= SKY_ORBS[k];
                        if (in && Double.isNaN(from)) from = d;
                        if (!in && !Double.isNaN(from)) {
                            if (d > d0 && from <= d1 + 1) { to = d; break; }
                            from = Double.NaN;
                        }
                    }
                    if (!Double.isNaN(from) && Double.isNaN(to) && from <= d1 + 1) to = d1 + 60;
                    if (Double.isNaN(from) || Double.isNaN(to)) continue;
                    JsonObject a = new JsonObject();
                    a.addProperty("title", BODIES[i] + " " + ASPECT_NAMES[k] + " " + (general ? "" : "natal ") + BODIES[j]);
                    a.addProperty("from", LocalDate.parse(moment(from, tz).substring(0, 10)).format(SKY_SHOWN));
                    a.addProperty("to", LocalDate.parse(moment(to, tz).substring(0, 10)).format(SKY_SHOWN));
                    a.addProperty("aspect_icon", "https://cdn.example/aspects/" + ASPECT_NAMES[k] + ".png");
                    aspects.add(a);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add(general ? "planets" : "planet", planets);
        out.add("aspects", aspects);
        return ok(general ? "current sky" : "transits", out);
    }

    // ---- birth chart tab (api.example) ----

    private static Chart chartFromProfileBody(BackendStandIn.Req r) {
        return chartFrom(r, "year", "month", "day", "hour", "minute", "latitude", "longitude", "timezone");
    }

    private static String capital(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static JsonObject action(String type, String title, String description, String onTap, boolean locked) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.addProperty("description", description);
        o.addProperty("on_tap", onTap);
        o.addProperty("is_content_locked", locked);
        return o;
    }

    private static JsonObject section(String pageType, String title, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("page_type", pageType);
        o.addProperty("type", pageType);
        o.addProperty("title", title);
        o.addProperty("description", description);
        o.addProperty("showDivider", true);
        return o;
    }

    /** A library page of one planet: sign, house and degree, locked after the first three. */
    private static JsonObject planetPage(Chart c, int i, String category, boolean locked) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "planet_" + BODIES[i].toLowerCase().replace(' ', '_'));
        o.addProperty("image", "https://cdn.example/planets/" + BODIES[i].toLowerCase().replace(' ', '_') + ".png");
        o.addProperty("title", BODIES[i] + " in " + c.sign(i));
        o.addProperty("description", BODIES[i] + " at " + degreeText(c.lon[i]) + " in house " + c.house(i)
                + (c.speed[i] < 0 ? ", retrograde" : ""));
        o.addProperty("page_type", "common");
        o.addProperty("nav_header", BODIES[i]);
        o.addProperty("category", category);
        o.addProperty("is_content_locked", locked);
        JsonArray data = new JsonArray();
        JsonObject block = new JsonObject();
        block.addProperty("component_type", "paragraph");
        block.addProperty("text_color", "#FFFFFF");
        block.addProperty("title", BODIES[i] + " in " + c.sign(i) + ", house " + c.house(i));
        block.addProperty("description", "Position " + degreeText(c.lon[i]) + ", daily motion " + fmt(c.speed[i]) + "°.");
        data.add(block);
        o.add("data", data);
        return o;
    }

    /** The birth chart tab: wheel header, quick actions, deep dives, library, ask sections. */
    private static JsonElement birthChartDashboard(BackendStandIn.Req r) {
        Chart c = chartFromProfileBody(r);
        String name = r.field("name") == null ? "" : r.field("name");
        String big3 = "Sun in " + c.sign(0) + ", Moon in " + c.sign(1) + ", " + SIGNS[(int) (c.asc / 30)] + " rising";
        JsonArray items = new JsonArray();

        JsonObject wheel = section("birth_chart_wheel", name.isEmpty() ? "Your birth chart" : name + "'s birth chart", big3);
        wheel.addProperty("title_prefix", "NATAL CHART");
        wheel.addProperty("btn_text", "Interactive");
        items.add(wheel);

        JsonObject quick = section("quick_actions", "Quick actions", "");
        JsonArray quickItems = new JsonArray();
        quickItems.add(action("PLANETS", "Planets", "Where each planet sits", "PLANETARY_POSITIONS", false));
        quickItems.add(action("INSIGHTS", "Key insights", "Your chart in cards", "KEY_INSIGHTS", false));
        quickItems.add(action("ASK", "Ask your chart", "Questions about your placements", "ASK_YOUR_CHART_INPUT", false));
        quick.add("action_items", quickItems);
        items.add(quick);

        JsonObject insight = section("shareable_insight_card", "Your chart in a line",
                "With the Sun in " + c.sign(0) + " and the Moon in " + c.sign(1) + ", you meet the world as a "
                        + SIGNS[(int) (c.asc / 30)] + " rising.");
        JsonArray insightActions = new JsonArray();
        insightActions.add(action("SHARE", "Share to story", null, "GENERATE_SHARE_IMAGE", false));
        insightActions.add(action("SAVE", "Share image", null, "SAVE_INSIGHT_TO_PROFILE", false));
        insight.add("action_items", insightActions);
        items.add(insight);

        JsonObject dives = section("deep_dives", "Deep dives", "Your Big Three");
        JsonArray diveItems = new JsonArray();
        diveItems.add(action("DEEP_DIVE", "Sun in " + c.sign(0), "House " + c.house(0) + ", " + degreeText(c.lon[0]), "KEY_INSIGHTS", false));
        diveItems.add(action("DEEP_DIVE", "Moon in " + c.sign(1), "House " + c.house(1) + ", " + degreeText(c.lon[1]), "PLANETARY_POSITIONS", false));
        diveItems.add(action("DEEP_DIVE", SIGNS[(int) (c.asc / 30)] + " rising", "Ascendant " + degreeText(c.asc), "OPEN_PAYWALL", true));
        dives.add("action_items", diveItems);
        JsonObject footer = new JsonObject();
        footer.addProperty("title", "See all placements");
        footer.addProperty("type", "LIBRARY");
        footer.addProperty("on_tap", "LIBRARY_BIRTH_CHART");
        dives.add("footer_item", footer);
        items.add(dives);

        JsonObject library = section("birth_chart_library", "Chart library", "Every placement of your chart");
        JsonArray libraryActions = new JsonArray();
        libraryActions.add(action("LIBRARY", "Birth Chart", "All placements", "LIBRARY_BIRTH_CHART", false));
        libraryActions.add(action("LIBRARY", "Personality & Individuality", "Sun, Moon and Mercury", "LIBRARY_PERSONALITY", false));
        library.add("action_items", libraryActions);
        JsonArray pages = new JsonArray();
        for (int i = 0; i < 10; i++) {
            pages.add(planetPage(c, i, i < 3 || i == 3 ? "Personality & Individuality" : "Birth Chart", i >= 3));
        }
        library.add("internal_dataItems", pages);
        items.add(library);

        JsonObject upsell = section("premium_upsell_banner", "Unlock your full chart", "All placements, aspects and reports");
        upsell.addProperty("btn_text", "Unlock");
        upsell.addProperty("on_tap", "OPEN_PAYWALL");
        items.add(upsell);

        JsonObject ask = section("ask_your_astrologer", "Ask your astrologer", "Questions about your chart");
        ask.addProperty("input_placeholder", "Type your question");
        ask.addProperty("btn_text", "Ask");
        ask.addProperty("on_tap", "ASK_ASTROLOGER_INPUT");
        ask.addProperty("astrologer_name", "Mira Solis");
        ask.addProperty("astrologer_type", "MODERN_ASTROLOGER");
        JsonArray chips = new JsonArray();
        chips.add(action("CHIP", "What does my " + c.sign(1) + " Moon need?", null, null, false));
        chips.add(action("CHIP", "How does my " + c.sign(0) + " Sun shine at work?", null, null, false));
        chips.add(action("CHIP", "What is my house " + c.house(0) + " Sun about?", null, null, false));
        chips.add(action("CHIP", "What does " + SIGNS[(int) (c.asc / 30)] + " rising show?", null, null, false));
        ask.add("action_items", chips);
        items.add(ask);

        JsonObject bar = section("ask_your_chart_bar", "Ask your chart", "");
        bar.addProperty("input_placeholder", "Ask anything about your chart");
        bar.addProperty("on_tap", "ASK_YOUR_CHART_INPUT");
        JsonArray barChips = new JsonArray();
        barChips.add(action("CHIP", "Why is my " + BODIES[2] + " in " + c.sign(2) + "?", null, null, false));
        barChips.add(action("CHIP", "What does " + BODIES[6] + " in house " + c.house(6) + " mean?", null, null, false));
        bar.add("action_items", barChips);
        items.add(bar);

        JsonObject payload = new JsonObject();
        payload.add("dataItems", items);
        payload.addProperty("remaining_premium_profile_count", 0);
        return ok("birth chart", payload);
    }

    /** Insight cards, one per planet from the Sun to Pluto: the card, then its detail page. */
    private static JsonElement insights(BackendStandIn.Req r) {
        Chart c = chartFromProfileBody(r);
        JsonArray items = new JsonArray();
        for (int i = 0; i < 10; i++) {
            String slug = BODIES[i].toLowerCase();
            JsonObject o = new JsonObject();
            o.addProperty("card_header", BODIES[i] + " in " + c.sign(i));
            o.addProperty("card_description", "House " + c.house(i) + (c.speed[i] < 0 ? ", retrograde" : ""));
            o.addProperty("card_img", "https://cdn.example/insights/" + slug + ".png");
            o.addProperty("card_icon", "https://cdn.example/planets/" + slug + ".png");
            o.addProperty("title", BODIES[i] + " in " + c.sign(i) + ", house " + c.house(i));
            o.addProperty("description", BODIES[i] + " stands at " + degreeText(c.lon[i]) + " in your " + ordinal(c.house(i))
                    + " house" + (c.speed[i] < 0 ? " and was retrograde when you were born." : "."));
            o.addProperty("image", "https://cdn.example/insights/" + slug + "_detail.png");
            o.addProperty("icon", "https://cdn.example/planets/" + slug + ".png");
            items.add(o);
        }
        JsonObject payload = new JsonObject();
        payload.add("dataItems", items);
        return ok("insights", payload);
    }

    private static String ordinal(int n) {
        String suffix = (n % 100 >= 11 && n % 100 <= 13) ? "th" : new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"}[n % 10];
        return n + suffix;
    }

    /** The moment in the given year when the Sun returns to its natal longitude. */
    static double solarReturnDay(double natalSun, int year, double tz) {
        double d = daysFromLocal(year, 1, 1, 0, 0, tz);
        double best = d;
        double bestDiff = 999;
        for (double x = d; x < d + 366; x += 0.5) {
            double diff = Math.abs(delta(longitude(0, x), natalSun));
            if (diff < bestDiff) { bestDiff = diff; best = x; }
        }
        for (int i = 0; i < 40; i++) {
            best -= delta(longitude(0, best), natalSun) / 0.9856474;
        }
        return best;
    }

    /** The solar return of the requested solar_year at the birth place. */
    private static JsonElement solarReturn(BackendStandIn.Req r) {
        Chart natal = chartFromProfileBody(r);
        int year = (int) num(r, "solar_year", LocalDate.now().getYear());
        double tz = num(r, "timezone", 0);
        double d = solarReturnDay(natal.lon[0], year, tz);
        Chart sr = new Chart(d, num(r, "latitude", 0), num(r, "longitude", 0));
        String when = moment(d, tz).substring(0, 16).replace('T', ' ');
        JsonArray items = new JsonArray();
        String[][] focus = {
                {"Solar return " + year, "Your Sun returns to " + degreeText(natal.lon[0]) + " on " + when
                        + ". The year's chart rises in " + SIGNS[(int) (sr.asc / 30)] + "."},
                {"Sun in house " + sr.house(0), "The year's focus falls on house " + sr.house(0) + "."},
                {"Moon in " + sr.sign(1), "The year's emotional tone: Moon in " + sr.sign(1) + ", house " + sr.house(1) + "."},
                {"Venus in " + sr.sign(5), "Relationships this year: Venus in " + sr.sign(5) + ", house " + sr.house(5) + "."},
                {"Mars in " + sr.sign(2), "Drive this year: Mars in " + sr.sign(2) + ", house " + sr.house(2) + "."},
                {"Saturn in " + sr.sign(6), "Lessons this year: Saturn in " + sr.sign(6) + ", house " + sr.house(6) + "."},
        };
        for (int i = 0; i < focus.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", "solar_" + year + "_" + i);
            o.addProperty("image", "https://cdn.example/solar/" + i + ".png");
            o.addProperty("title", focus[i][0]);
            o.addProperty("description", focus[i][1]);
            o.addProperty("page_type", "common");
            o.addProperty("nav_header", "Solar return " + year);
            o.addProperty("category", "Solar Return");
            o.addProperty("is_content_locked", i >= 2);
            JsonArray data = new JsonArray();
            JsonObject block = new JsonObject();
            block.addProperty("component_type", "paragraph");
            block.addProperty("text_color", "#FFFFFF");
            block.addProperty("title", focus[i][0]);
            block.addProperty("description", focus[i][1]);
            data.add(block);
            o.add("data", data);
            items.add(o);
        }
        JsonObject payload = new JsonObject();
        JsonArray categories = new JsonArray();
        categories.add("Solar Return");
        payload.add("categories", categories);
        payload.add("dataItems", items);
        payload.addProperty("remaining_premium_profile_count", 0);
        return ok("solar return " + year, payload);
    }

    // ---- interactive chart (api.example) ----

    private static JsonElement eligibility(BackendStandIn s, State st) {
        int used;
        synchronized (st) { used = st.questionsByDay.getOrDefault(LocalDate.now().toString(), 0); }
        JsonObject o = new JsonObject();
        o.addProperty("is_eligible", used < FREE_DAILY_QUESTIONS);
        o.addProperty("is_premium", false);
        return ok(used < FREE_DAILY_QUESTIONS ? "eligible" : "daily limit reached", o);
    }

    /** An answer about the tapped element: explanation text and a highlight timeline of it. */
    private static JsonElement interactiveChat(BackendStandIn s, State st, BackendStandIn.Req r) {
        String today = LocalDate.now().toString();
        synchronized (st) {
            int used = st.questionsByDay.getOrDefault(today, 0);
            if (used >= FREE_DAILY_QUESTIONS) throw new BackendStandIn.Fail(429, "daily limit reached");
            st.questionsByDay.put(today, used + 1);
        }
        String query = r.field("query") == null ? "" : r.field("query");
        JsonObject tapped = r.body.has("tapped_element") && r.body.get("tapped_element").isJsonObject()
                ? r.body.getAsJsonObject("tapped_element") : new JsonObject();
        String type = tapped.has("type") ? tapped.get("type").getAsString() : "CENTER";
        String id = tapped.has("id") ? tapped.get("id").getAsString() : "";
        JsonObject response = new JsonObject();
        response.addProperty("response_type", "chart_interaction");
        JsonArray explanation = new JsonArray();
        explanation.add("You asked: " + query);
        explanation.add(type.equalsIgnoreCase("CENTER") ? "Your whole chart answers together; start with your Sun, Moon and rising sign."
                : "Look at the " + type.toLowerCase() + " " + id + ": its sign shows the style, its house the area of life.");
        response.add("ai_explanation", explanation);
        JsonArray timeline = new JsonArray();
        if (!type.equalsIgnoreCase("CENTER") && !id.isEmpty()) {
            JsonObject step = new JsonObject();
            step.addProperty("step_order", 1);
            step.addProperty("description", "Focus on " + id);
            step.addProperty("duration_ms", 900);
            JsonArray actions = new JsonArray();
            JsonObject highlight = new JsonObject();
            highlight.addProperty("type", "HIGHLIGHT");
            highlight.addProperty("target_type", type.toUpperCase());
            highlight.addProperty("target_id", id);
            highlight.addProperty("style", "GLOW");
            highlight.addProperty("color", "#66FFD700");
            actions.add(highlight);
            step.add("actions", actions);
            timeline.add(step);
        }
        response.add("visual_timeline", timeline);
        return ok("answer", response);
    }

    /** A short description of the focused element and questions to ask about it. */
    private static JsonElement localInsight(BackendStandIn.Req r) {
        String category = r.field("category") == null ? "" : r.field("category");
        String key = r.field("selected_key") == null ? "" : r.field("selected_key");
        StringBuilder text = new StringBuilder();
        text.append(capital(category.toLowerCase())).append(' ').append(key).append(" is your focus.");
        for (String list : new String[]{"house", "planet", "sign"}) {
            if (r.body.has(list) && r.body.get(list).isJsonArray() && r.body.getAsJsonArray(list).size() > 0) {
                List<String> names = new ArrayList<>();
                for (JsonElement e : r.body.getAsJsonArray(list)) names.add(e.getAsString());
                text.append(" Connected ").append(list).append(names.size() > 1 ? "s: " : ": ").append(String.join(", ", names)).append('.');
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("description", text.toString());
        JsonArray questions = new JsonArray();
        questions.add("What does " + key + " say about me?");
        questions.add("How does " + key + " shape my relationships?");
        questions.add("What should I work on with " + key + "?");
        o.add("question_list", questions);
        return ok("insight", o);
    }

    // ---- profile intelligence (temp-api.example) ----

    static final String[] ELEMENTS = {"Fire", "Earth", "Air", "Water"};
    static final String[] MODALITIES = {"Cardinal", "Fixed", "Mutable"};
    /** Traditional ruler (body index) of each sign. */
    static final int[] RULERS = {2, 5, 3, 1, 0, 3, 5, 2, 4, 6, 6, 4};
    /** Intelligence, its significator (body index) and the house that supports it, with careers. */
    static final Object[][] INTELLIGENCES = {
            {"linguistic", "Linguistic", 3, 3, "Writing, teaching, media"},
            {"logical", "Logical-mathematical", 6, 6, "Engineering, finance, research"},
            {"spatial", "Spatial", 5, 5, "Design, architecture, visual arts"},
            {"bodily", "Bodily-kinesthetic", 2, 1, "Sport, crafts, surgery"},
            {"musical", "Musical", 8, 5, "Music, sound, performance"},
            {"interpersonal", "Interpersonal", 1, 7, "Counselling, sales, leadership"},
            {"intrapersonal", "Intrapersonal", 0, 12, "Psychology, writing, strategy"},
            {"naturalist", "Naturalist", 4, 9, "Biology, travel, environment"},
    };

    /** Birth summary, balances, dominance, temperament and scored intelligences of the birth data sent. */
    private static JsonElement profileIntelligence(BackendStandIn.Req r) {
        JsonObject b = r.body.has("birth_details") && r.body.get("birth_details").isJsonObject()
                ? r.body.getAsJsonObject("birth_details") : null;
        if (b == null) throw new BackendStandIn.Fail(400, "birth_details is required");
        int year = (int) num(b, "year", 2000), month = (int) num(b, "month", 1), day = (int) num(b, "date", 1);
        int hour = (int) num(b, "hour", 12), minute = (int) num(b, "minute", 0);
        if (month < 1 || month > 12 || day < 1 || day > 31 || hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            throw new BackendStandIn.Fail(400, "invalid birth date or time");
        }
        Chart c = new Chart(daysFromLocal(year, month, day, hour, minute, num(b, "timezone_offset", 0)),
                num(b, "latitude", 0), num(b, "longitude", 0));
        int[] sign = new int[10];
        double[] element = new double[4], modality = new double[3];
        for (int i = 0; i < 10; i++) {
            sign[i] = (int) (c.lon[i] / 30);
            double weight = i < 2 ? 2 : 1;
            element[sign[i] % 4] += weight;
            modality[sign[i] % 3] += weight;
        }
        int asc = (int) (c.asc / 30);
        element[asc % 4] += 2;
        modality[asc % 3] += 2;
        double total = 0;
        for (double e : element) total += e;
        JsonObject elementBalance = new JsonObject(), modalityBalance = new JsonObject();
        int topElement = 0, topModality = 0;
        for (int k = 0; k < 4; k++) {
            elementBalance.addProperty(ELEMENTS[k], Math.round(element[k] / total * 1000) / 10.0);
            if (element[k] > element[topElement]) topElement = k;
        }
        for (int k = 0; k < 3; k++) {
            modalityBalance.addProperty(MODALITIES[k], Math.round(modality[k] / total * 1000) / 10.0);
            if (modality[k] > modality[topModality]) topModality = k;
        }
        // Dominance: angular house, own sign, chart ruler and luminaries.
        double[] dominance = new double[10];
        List<List<String>> reasons = new ArrayList<>();
        int ruler = RULERS[asc];
        for (int i = 0; i < 10; i++) {
            List<String> why = new ArrayList<>();
            int h = c.house(i);
            if (h == 1 || h == 4 || h == 7 || h == 10) { dominance[i] += 3; why.add("angular in house " + h); }
            if (RULERS[sign[i]] == i) { dominance[i] += 2; why.add("in its own sign " + SIGNS[sign[i]]); }
            if (i == ruler) { dominance[i] += 3; why.add("chart ruler"); }
            if (i < 2) { dominance[i] += 1; why.add("luminary"); }
            reasons.add(why);
        }
        Integer[] order = new Integer[10];
        for (int i = 0; i < 10; i++) order[i] = i;
        java.util.Arrays.sort(order, (x, y) -> Double.compare(dominance[y], dominance[x]));
        JsonArray dominantPlanets = new JsonArray();
        for (int k = 0; k < 3; k++) {
            int i = order[k];
            JsonObject o = new JsonObject();
            o.addProperty("planet", BODIES[i]);
            o.addProperty("planet_id", BODIES[i].toLowerCase());
            o.addProperty("dominance_score", dominance[i]);
            JsonArray why = new JsonArray();
            for (String w : reasons.get(i)) why.add(w);
            o.add("reasons", why);
            dominantPlanets.add(o);
        }
        boolean daySect = c.house(0) >= 7;
        double elongation = norm(c.lon[1] - c.lon[0]);
        String[] phases = {"New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous", "Full Moon",
                "Waning Gibbous", "Last Quarter", "Waning Crescent"};
        String temperament = new String[]{"Choleric", "Melancholic", "Sanguine", "Phlegmatic"}[topElement];

        JsonObject summary = new JsonObject();
        summary.addProperty("sun_sign", SIGNS[sign[0]]);
        summary.addProperty("sun_sign_id", sign[0] + 1);
        summary.addProperty("moon_sign", SIGNS[sign[1]]);
        summary.addProperty("moon_sign_id", sign[1] + 1);
        summary.addProperty("ascendant_sign", SIGNS[asc]);
        summary.addProperty("ascendant_sign_id", asc + 1);
        summary.addProperty("dominant_element", ELEMENTS[topElement]);
        summary.addProperty("moon_phase", phases[(int) (norm(elongation + 22.5) / 45) % 8]);
        summary.addProperty("sect", daySect ? "Day" : "Night");
        summary.addProperty("temperament", temperament);

        JsonObject signature = new JsonObject();
        signature.addProperty("element", ELEMENTS[topElement]);
        signature.addProperty("modality", MODALITIES[topModality]);
        int signatureSign = 0;
        for (int k = 0; k < 12; k++) if (k % 4 == topElement && k % 3 == topModality) signatureSign = k;
        signature.addProperty("sign", SIGNS[signatureSign]);
        signature.addProperty("sign_id", signatureSign + 1);
        JsonObject dominanceJson = new JsonObject();
        dominanceJson.addProperty("chart_ruler", BODIES[ruler]);
        dominanceJson.add("element_balance", elementBalance);
        dominanceJson.add("modality_balance", modalityBalance);
        dominanceJson.add("signature", signature);
        dominanceJson.add("dominant_planets", dominantPlanets);

        JsonObject temperamentJson = new JsonObject();
        temperamentJson.addProperty("temperament", temperament);
        temperamentJson.addProperty("primary_style", MODALITIES[topModality] + " " + ELEMENTS[topElement]);
        temperamentJson.addProperty("style_planet", BODIES[order[0]]);
        temperamentJson.addProperty("style_planet_id", BODIES[order[0]].toLowerCase());
        temperamentJson.addProperty("under_stress", "Leans on " + BODIES[order[1]] + " in " + SIGNS[sign[order[1]]]);

        // Chart shape from the widest empty arc between planets.
        double[] sorted = new double[10];
        for (int i = 0; i < 10; i++) sorted[i] = c.lon[i];
        java.util.Arrays.sort(sorted);
        double gap = 0;
        for (int i = 0; i < 10; i++) gap = Math.max(gap, norm(sorted[(i + 1) % 10] - sorted[i]));
        String shape = gap >= 240 ? "Bundle" : gap >= 180 ? "Bowl" : gap >= 120 ? "Locomotive" : "Splash";
        JsonObject chartShape = new JsonObject();
        chartShape.addProperty("shape", shape);
        chartShape.addProperty("shape_id", shape.toLowerCase());

        // Intelligences: significator condition, supporting house occupancy and aspects to it.
        JsonArray intelligences = new JsonArray();
        double[] scores = new double[INTELLIGENCES.length];
        double scoreSum = 0;
        for (int k = 0; k < INTELLIGENCES.length; k++) {
            int p = (Integer) INTELLIGENCES[k][2], h = (Integer) INTELLIGENCES[k][3];
            double significator = 40 + dominance[p] * 6;
            int occupants = 0, contacts = 0;
            for (int i = 0; i < 10; i++) {
                if (c.house(i) == h) occupants++;
                double diff = Math.abs(norm(c.lon[i] - c.lon[p] + 180) - 180);
                for (double angle : ASPECT_ANGLES) if (i != p && Math.abs(diff - angle) <= 6) contacts++;
            }
            double house = Math.min(100, 30 + occupants * 25), confirmations = Math.min(100, contacts * 15);
            scores[k] = Math.round((significator * 0.5 + house * 0.25 + confirmations * 0.25) * 10) / 10.0;
            scoreSum += scores[k];
            JsonObject o = new JsonObject();
            o.addProperty("key", (String) INTELLIGENCES[k][0]);
            o.addProperty("display", (String) INTELLIGENCES[k][1]);
            o.addProperty("score", scores[k]);
            o.addProperty("band", scores[k] >= 60 ? "Strong" : scores[k] >= 45 ? "Moderate" : "Developing");
            JsonObject components = new JsonObject();
            components.addProperty("significator", significator);
            components.addProperty("house", house);
            components.addProperty("confirmations", confirmations);
            o.add("components", components);
            JsonObject primary = new JsonObject();
            primary.addProperty("planet", BODIES[p]);
            primary.addProperty("planet_id", BODIES[p].toLowerCase());
            primary.addProperty("sign", SIGNS[sign[p]]);
            primary.addProperty("sign_id", sign[p] + 1);
            primary.addProperty("house", c.house(p));
            primary.addProperty("dignity", RULERS[sign[p]] == p ? "domicile" : "peregrine");
            primary.addProperty("condition", significator);
            o.add("primary_significator", primary);
            JsonArray evidence = new JsonArray();
            evidence.add(BODIES[p] + " in " + SIGNS[sign[p]] + ", house " + c.house(p));
            evidence.add(occupants + " planet(s) in house " + h);
            o.add("evidence", evidence);
            intelligences.add(o);
        }
        Integer[] ranked = new Integer[INTELLIGENCES.length];
        for (int k = 0; k < ranked.length; k++) ranked[k] = k;
        java.util.Arrays.sort(ranked, (x, y) -> Double.compare(scores[y], scores[x]));
        JsonObject profileShape = new JsonObject();
        String[] bands = {"dominant", "strong", "moderate", "developing", "latent"};
        for (String band : bands) profileShape.add(band, new JsonArray());
        for (int k = 0; k < ranked.length; k++) {
            int i = ranked[k];
            intelligences.get(i).getAsJsonObject().addProperty("share_percent", Math.round(scores[i] / scoreSum * 1000) / 10.0);
            profileShape.getAsJsonArray(bands[Math.min(4, k * 5 / ranked.length)]).add((String) INTELLIGENCES[i][1]);
        }
        JsonArray top = new JsonArray(), friction = new JsonArray();
        for (int k = 0; k < 3; k++) {
            int i = ranked[k];
            JsonObject o = new JsonObject();
            o.addProperty("intelligence", (String) INTELLIGENCES[i][1]);
            o.addProperty("aptitude_score", scores[i]);
            o.addProperty("verdict", k == 0 ? "Best fit" : "Good fit");
            JsonArray clusters = new JsonArray();
            for (String cl : ((String) INTELLIGENCES[i][4]).split(", ")) clusters.add(cl);
            o.add("career_clusters", clusters);
            top.add(o);
        }
        int last = ranked[ranked.length - 1];
        JsonObject f = new JsonObject();
        f.addProperty("intelligence", (String) INTELLIGENCES[last][1]);
        f.addProperty("reason", BODIES[(Integer) INTELLIGENCES[last][2]] + " has little support in this chart");
        friction.add(f);
        JsonObject career = new JsonObject();
        career.add("top", top);
        career.add("friction", friction);

        // Patterns: three or more planets in one sign.
        JsonArray patterns = new JsonArray();
        for (int k = 0; k < 12; k++) {
            JsonArray involved = new JsonArray();
            for (int i = 0; i < 10; i++) if (sign[i] == k) involved.add(BODIES[i]);
            if (involved.size() >= 3) {
                JsonObject o = new JsonObject();
                o.addProperty("type", "stellium");
                o.addProperty("display", "Stellium in " + SIGNS[k]);
                o.addProperty("sign", SIGNS[k]);
                o.addProperty("sign_id", k + 1);
                o.addProperty("element", ELEMENTS[k % 4]);
                o.addProperty("evidence", involved.size() + " planets in " + SIGNS[k]);
                o.add("involved_planets", involved);
                patterns.add(o);
            }
        }

        JsonObject out = new JsonObject();
        out.add("birth_summary", summary);
        out.add("dominance", dominanceJson);
        out.add("temperament", temperamentJson);
        out.add("chart_shape", chartShape);
        out.add("intelligences", intelligences);
        out.add("profile_shape", profileShape);
        out.add("career", career);
        out.add("patterns", patterns);
        return out;
    }

    // ---- vedic (sidereal, Lahiri) charts on astrology-api.example ----

    /** Vedic bodies in the API's id order: Sun..Saturn, Rahu, Ketu, then the Ascendant. */
    static final String[] VEDIC = {"Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus", "Saturn", "Rahu", "Ketu", "Ascendant"};
    static final String[] VEDIC_SMALL = {"Su", "Mo", "Ma", "Me", "Ju", "Ve", "Sa", "Ra", "Ke", "As"};
    static final String[] NAKSHATRAS = {"Ashwini", "Bharani", "Krittika", "Rohini", "Mrigashira", "Ardra", "Punarvasu",
            "Pushya", "Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni", "Hasta", "Chitra", "Swati", "Vishakha",
            "Anuradha", "Jyeshtha", "Mula", "Purva Ashadha", "Uttara Ashadha", "Shravana", "Dhanishta", "Shatabhisha",
            "Purva Bhadrapada", "Uttara Bhadrapada", "Revati"};
    /** Vimshottari lords from Ketu, with their years. */
    static final String[] DASHA_LORDS = {"Ketu", "Venus", "Sun", "Moon", "Mars", "Rahu", "Jupiter", "Saturn", "Mercury"};
    static final int[] DASHA_YEARS = {7, 20, 6, 10, 7, 18, 16, 19, 17};

    /** Sidereal longitudes (Lahiri ayanamsa) of VEDIC's bodies for the birth data sent; index 10 is the day number. */
    private static double[] vedicLongitudes(BackendStandIn.Req r) {
        return vedicLongitudes(chartFrom(r, "year", "month", "day", "hour", "min", "lat", "lon", "tzone"));
    }

    /** Sidereal longitudes (Lahiri ayanamsa) of VEDIC's bodies in a chart; index 10 is the day number. */
    static double[] vedicLongitudes(Chart c) {
        double ayanamsa = 23.853 + 0.0139667 * c.d / 365.25;
        int[] tropical = {0, 1, 2, 3, 4, 5, 6};
        double[] out = new double[11];
        for (int i = 0; i < 7; i++) out[i] = norm(c.lon[tropical[i]] - ayanamsa);
        out[7] = norm(c.lon[10] - ayanamsa);
        out[8] = norm(out[7] + 180);
        out[9] = norm(c.asc - ayanamsa);
        out[10] = c.d;
        return out;
    }

    private static String nakshatra(double lon) {
        return NAKSHATRAS[(int) (lon / (360.0 / 27)) % 27];
    }

    private static JsonElement vedicPlanets(BackendStandIn.Req r) {
        return vedicPlanets(vedicLongitudes(r));
    }

    /** The planets of vedicLongitudes with sign, whole-sign house from the Ascendant and nakshatra. */
    static JsonArray vedicPlanets(double[] lon) {
        int ascSign = (int) (lon[9] / 30);
        JsonArray out = new JsonArray();
        for (int i = 0; i < 10; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i);
            o.addProperty("name", VEDIC[i]);
            o.addProperty("fullDegree", lon[i]);
            o.addProperty("normDegree", lon[i] % 30);
            o.addProperty("isRetro", String.valueOf(i >= 2 && i < 7 && speed(new int[]{0, 1, 2, 3, 4, 5, 6}[i], lon[10]) < 0 || i == 7 || i == 8));
            o.addProperty("sign", SIGNS[(int) (lon[i] / 30)]);
            o.addProperty("house", ((int) (lon[i] / 30) - ascSign + 12) % 12 + 1);
            o.addProperty("nakshatra", nakshatra(lon[i]));
            out.add(o);
        }
        return out;
    }

    /** The whole-sign houses from the Ascendant with their sign number (1 = Aries) and planets. */
    private static JsonElement horoChart(BackendStandIn.Req r) {
        double[] lon = vedicLongitudes(r);
        int ascSign = (int) (lon[9] / 30);
        JsonArray out = new JsonArray();
        for (int h = 0; h < 12; h++) {
            int sign = (ascSign + h) % 12;
            JsonObject o = new JsonObject();
            o.addProperty("sign", String.valueOf(sign + 1));
            o.addProperty("sign_name", SIGNS[sign]);
            JsonArray planet = new JsonArray(), small = new JsonArray();
            for (int i = 0; i < 9; i++) {
                if ((int) (lon[i] / 30) == sign) {
                    planet.add(VEDIC[i]);
                    small.add(VEDIC_SMALL[i]);
                }
            }
            o.add("planet", planet);
            o.add("planet_small", small);
            out.add(o);
        }
        return out;
    }

    /** Birth panchang: weekday, tithi, nakshatra, yoga, karana, ascendant and Moon sign. */
    private static JsonElement basicPanchang(BackendStandIn.Req r) {
        double[] lon = vedicLongitudes(r);
        double elongation = norm(lon[1] - lon[0]);
        int tithi = (int) (elongation / 12);
        String[] tithis = {"Pratipada", "Dwitiya", "Tritiya", "Chaturthi", "Panchami", "Shashthi", "Saptami", "Ashtami",
                "Navami", "Dashami", "Ekadashi", "Dwadashi", "Trayodashi", "Chaturdashi"};
        String tithiName = tithi == 14 ? "Purnima" : tithi == 29 ? "Amavasya" : tithis[tithi % 15 % 14];
        JsonObject o = new JsonObject();
        LocalDate date = LocalDate.of((int) num(r, "year", 2000), (int) num(r, "month", 1), (int) num(r, "day", 1));
        o.addProperty("day", date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US));
        o.addProperty("tithi", (tithi < 15 ? "Shukla " : "Krishna ") + tithiName);
        o.addProperty("Naksahtra", nakshatra(lon[1]));
        // In this stub the yoga is given only as a number from 1 to 27, in steps of 13°20' of the
        // summed Sun and Moon. A panchang gives it by name, from Vishkambha to Vaidhriti.
        o.addProperty("yog", "Yoga " + ((int) (norm(lon[0] + lon[1]) / (360.0 / 27)) + 1));
        // In this stub the karana is a number cycling from 1 to 7 in 6° steps of elongation,
        // starting at the first half-tithi. A panchang counts its seven movable karanas by name
        // only from the second half-tithi, after the fixed Kimstughna, and ends the lunar month
        // with the fixed Shakuni, Chatushpada and Naga.
        o.addProperty("karan", "Karana " + ((int) (elongation / 6) % 7 + 1));
        o.addProperty("ascendant", SIGNS[(int) (lon[9] / 30)]);
        o.addProperty("sign", SIGNS[(int) (lon[1] / 30)]);
        return o;
    }

    /** The Vimshottari periods running today (major to the fifth level) from the Moon's nakshatra at birth. */
    private static JsonElement currentDasha(BackendStandIn.Req r) {
        double[] lon = vedicLongitudes(r);
        double span = 360.0 / 27, nak = lon[1] / span;
        int lord = (int) nak % 9;
        double start = lon[10] - (nak - Math.floor(nak)) * DASHA_YEARS[lord] * 365.25;
        double now = daysSinceJ2000(LocalDateTime.now(ZoneOffset.UTC));
        JsonObject out = new JsonObject();
        String[] levels = {"major", "minor", "sub_minor", "sub_sub_minor", "sub_sub_sub_minor"};
        double length = DASHA_YEARS[lord] * 365.25;
        // Whole cycles of 120 years are skipped; then each level splits its period in Vimshottari proportions.
        while (start + length <= now) {
            start += length;
            lord = (lord + 1) % 9;
            length = DASHA_YEARS[lord] * 365.25;
        }
        for (int level = 0; level < levels.length; level++) {
            JsonObject o = new JsonObject();
            o.addProperty("planet", DASHA_LORDS[lord]);
            o.addProperty("planet_id", lord);
            o.addProperty("start", dashaDate(start));
            o.addProperty("end", dashaDate(start + length));
            out.add(levels[level], o);
            double parent = length;
            int sub = lord;
            length = parent * DASHA_YEARS[sub] / 120.0;
            while (start + length <= now) {
                start += length;
                sub = (sub + 1) % 9;
                length = parent * DASHA_YEARS[sub] / 120.0;
            }
            lord = sub;
        }
        return out;
    }

    private static String dashaDate(double d) {
        return LocalDateTime.ofEpochSecond(946728000L + Math.round(d * 86400), 0, ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("d-M-yyyy H:mm"));
    }
}
