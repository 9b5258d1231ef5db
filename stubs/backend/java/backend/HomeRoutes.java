// Part of the backend stand-in (see BackendStandIn): the home tab and what it opens.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Home feed (dashboard sections for the asked profile and today's date), the astro-pulse card of a
 * picked date, festival rewards and streak with their claims, wallet gifts, blogs, what's new, tips,
 * the server-driven dynamic page and AI search. Answers are computed from the request and the small
 * state below; rewards and gifts are only marked claimed, and premium gifts stay locked for every
 * user who is not premium.
 */
final class HomeRoutes {
    static final String API_HOST = "api.example";
    static final String LAMBDA_HOST = "lambda-api.example";
    static final String SEARCH_HOST = "search-api.example";

    private static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
            "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    private static final String[] ELEMENTS = {"fire", "earth", "air", "water"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;

    /** Claimed festival reward ids, claimed streak reward ids, redeemed wallet gift keys. */
    private static final Map<Integer, Boolean> claimedRewards = new ConcurrentHashMap<>();
    private static final Map<Integer, Boolean> claimedStreak = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> redeemedGifts = new ConcurrentHashMap<>();
    /** AI search questions by id, in asking order, and how often each answer was fetched. */
    private static final Map<String, JsonObject> questions = new LinkedHashMap<>();
    private static final Map<String, AtomicInteger> answerPolls = new ConcurrentHashMap<>();
    private static final AtomicInteger nextQuestionId = new AtomicInteger(1000);
    /** Day the festival streak started (first streak request). */
    private static volatile LocalDate streakStart;
    /** Per user (Authorization header): the day of the last dashboard visit and the visits that day. */
    private static final Map<String, LocalDate> visitDay = new ConcurrentHashMap<>();
    private static final Map<String, AtomicInteger> visitsToday = new ConcurrentHashMap<>();
    /** Claims not yet announced by a nudge ("congratulation:title" / "winner:title"), and nudges the user closed. */
    private static final List<String> unannouncedClaims = new ArrayList<>();
    private static final Map<String, String> nudgeStatus = new ConcurrentHashMap<>();

    private HomeRoutes() {}

    static void reset() {
        claimedRewards.clear();
        claimedStreak.clear();
        redeemedGifts.clear();
        synchronized (questions) { questions.clear(); }
        answerPolls.clear();
        streakStart = null;
        visitDay.clear();
        visitsToday.clear();
        synchronized (unannouncedClaims) { unannouncedClaims.clear(); }
        nudgeStatus.clear();
    }

    static void register(BackendStandIn s) {
        // each stand-in starts with no claims, questions or visits
        reset();
        s.route(API_HOST, "POST", "/user/application/dashboard/v3", HomeRoutes::dashboard);
        s.route(API_HOST, "POST", "/user/astro-pulse", HomeRoutes::astroPulseDate);
        s.route(API_HOST, "GET", "/user/blogs", HomeRoutes::blogList);
        s.route(API_HOST, "GET", "/user/blogs/{id}", r -> blogDetail(r.param("id")));
        s.route(API_HOST, "GET", "/user/whats-new", r -> whatsNew());
        s.route(API_HOST, "GET", "/user/application/tips", r -> tips());
        s.route(API_HOST, "GET", "/user/ai-search/{q_id}", r -> aiAnswer(r.param("q_id")));
        s.route(API_HOST, "GET", "/user/nudge/for-user", HomeRoutes::nudgeForUser);
        s.route(API_HOST, "PUT", "/user/nudge/status", HomeRoutes::setNudgeStatus);
        s.route(SEARCH_HOST, "POST", "/search", HomeRoutes::askQuestion);
        s.route(SEARCH_HOST, "GET", "/queries/trending", r -> trending());
        s.route(SEARCH_HOST, "GET", "/queries/user/recent", r -> recent());
        for (String host : new String[]{LAMBDA_HOST, API_HOST}) {
            s.route(host, "POST", "/user/dynamic-page", HomeRoutes::dynamicPage);
            s.route(host, "GET", "/festival/rewards", r -> festivalRewards());
            s.route(host, "POST", "/festival/rewards", HomeRoutes::claimFestivalReward);
            s.route(host, "GET", "/festival/streak/rewards", r -> streakRewards());
            s.route(host, "POST", "/festival/streak/rewards/claim", HomeRoutes::claimStreakReward);
            s.route(host, "GET", "/user/wallet/gift", r -> walletGifts());
            s.route(host, "PUT", "/user/wallet/gift/redeem", HomeRoutes::redeemWalletGift);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(JsonElement response, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("message", message);
        o.add("response", response == null ? JsonNull.INSTANCE : response);
        return o;
    }

    private static JsonObject refused(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 400);
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static int intField(BackendStandIn.Req r, String name, int fallback) {
        try {
            String v = r.field(name);
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new BackendStandIn.Fail(400, name + " must be a number");
        }
    }

    private static JsonObject item(String pageType) {
        JsonObject o = new JsonObject();
        o.addProperty("page_type", pageType);
        o.addProperty("showDivider", true);
        return o;
    }

    private static JsonObject card(String title, String description, String type, String onTap) {
        JsonObject o = new JsonObject();
        o.addProperty("id", onTap);
        o.addProperty("title", title);
        o.addProperty("subtitle", description);
        o.addProperty("description", description);
        o.addProperty("type", type);
        o.addProperty("on_tap", onTap);
        return o;
    }

    /** A score in 40..97 that depends on the profile, the day and the topic. */
    private static int score(int profileId, LocalDate day, String topic) {
        int h = (profileId * 31 + day.getDayOfYear() * 17 + day.getYear() + topic.hashCode()) & 0x7fffffff;
        return 40 + h % 58;
    }

    /** Moon phase name for the day (mean synodic month from the new moon of 2000-01-06). */
    static String moonPhase(LocalDate day) {
        double age = ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 6), day) % 29.530588;
        if (age < 0) age += 29.530588;
        String[] names = {"New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous", "Full Moon",
                "Waning Gibbous", "Last Quarter", "Waning Crescent"};
        return names[(int) Math.floor((age / 29.530588) * 8 + 0.5) % 8];
    }

    /** Sign of the Moon's mean longitude at noon of the day (J2000 mean elements). */
    static String moonSign(LocalDate day) {
        double d = ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 1), day);
        double longitude = (218.316 + 13.176396 * d) % 360;
        if (longitude < 0) longitude += 360;
        return SIGNS[(int) (longitude / 30)];
    }

    /** Approximate sun sign of a day (tropical, by date boundaries). */
    static String sunSign(int day, int month) {
        int[] cut = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};
        int index = (month + (day >= cut[month - 1] ? 0 : -1) + 9) % 12;
        return SIGNS[index];
    }

    // ---------------------------------------------------------------- home feed

    private static JsonElement dashboard(BackendStandIn.Req r) {
        int profileId = intField(r, "profile_id", -1);
        String type = r.field("type") == null ? "personalized" : r.field("type");
        boolean personal = profileId > 0 && "personalized".equals(type);
        LocalDate today = LocalDate.now();
        JsonArray items = new JsonArray();

        items.add(festiveBanners(today));

        JsonObject calendar = item("calendar_component");
        JsonArray dates = new JsonArray();
        for (int d = -2; d <= 2; d++) dates.add(today.plusDays(d).format(DAY));
        calendar.add("astropulse_default_content", dates);
        calendar.addProperty("astropulse_default_date_index", 2);
        items.add(calendar);

        JsonObject moon = item("moon_calendar");
        JsonObject moonDetails = new JsonObject();
        moonDetails.addProperty("title", "Moon today");
        moonDetails.addProperty("description", moonPhase(today));
        moonDetails.addProperty("sign", moonSign(today));
        moonDetails.addProperty("type", "INTERNAL");
        moonDetails.addProperty("on_tap", "MONTHLY_MOON_CALENDAR");
        moonDetails.addProperty("button_text", "Open moon calendar");
        moon.add("details", moonDetails);
        items.add(moon);

        if (personal) {
            items.add(astroPulseItem(profileId, today));
        }

        if (personal) {
            // The love journey: its three steps are the love tab's love meter, synastry chart and
            // composite chart; once all are seen its gift (gift_key SYNASTRY) opens.
            JsonObject journey = item("fortune_teller");
            journey.addProperty("journey_type", "SYNASTRY");
            journey.addProperty("title", "Your love journey");
            journey.addProperty("description", "Explore your match step by step to unlock a gift.");
            journey.addProperty("gift_key", "SYNASTRY");
            journey.addProperty("button_text", "Continue");
            JsonArray steps = new JsonArray();
            steps.add(card("Love meter", "How strong the pull between you is", "INTERNAL", "SYNASTRY"));
            steps.add(card("Synastry chart", "Your two charts side by side", "INTERNAL", "SYNASTRY"));
            steps.add(card("Composite chart", "The chart of your relationship", "INTERNAL", "SYNASTRY"));
            String[] ids = {"LOVE_METER", "SYNASTRY_CHART", "COMPOSITE_CHART"};
            for (int i = 0; i < ids.length; i++) steps.get(i).getAsJsonObject().addProperty("id", ids[i]);
            journey.add("progress_config", steps);
            items.add(journey);
            items.add(birthChartJourney());
            items.add(solarReturnJourney(today.getYear()));
            items.add(acgJourney());
        }

        JsonObject tarot = item("daily_tarot");
        tarot.addProperty("title", "Daily tarot");
        tarot.addProperty("description", "Draw your card for " + today.format(DAY));
        tarot.addProperty("type", "INTERNAL");
        tarot.addProperty("on_tap", "tarot");
        items.add(tarot);
        JsonObject transit = item("daily_transit");
        transit.addProperty("title", "Today's sky");
        transit.addProperty("description", "The Sun is in " + sunSign(today.getDayOfMonth(), today.getMonthValue())
                + " and the Moon is " + moonPhase(today).toLowerCase(Locale.ENGLISH) + ".");
        transit.addProperty("type", "INTERNAL");
        transit.addProperty("on_tap", "daily-pre");
        items.add(transit);

        JsonObject calculators = item("all_calculators");
        calculators.addProperty("heading", "Calculators");
        JsonArray features = new JsonArray();
        features.add(card("Big 3", "Sun, Moon and Rising", "INTERNAL", "BIG_3"));
        features.add(card("Juno", "Your partnership asteroid", "INTERNAL", "JUNO"));
        features.add(card("Chiron", "Your wound and your gift", "INTERNAL", "CHIRON"));
        features.add(card("Lunar nodes", "Your path of growth", "INTERNAL", "LUNAR_NODES"));
        features.add(card("Black Moon Lilith", "Your hidden power", "INTERNAL", "BLACK_MOON_LILITH"));
        features.add(card("Chinese zodiac", "Your animal sign", "INTERNAL", "CHINESE_ZODIAC"));
        features.add(card("Lo Shu grid", "Numbers of your birth date", "INTERNAL", "LO_SHU_GRID"));
        calculators.add("features_list", features);
        items.add(calculators);

        JsonObject reports = item("premium_reports");
        reports.addProperty("heading", "Premium reports");
        reports.addProperty("see_all_text", "See all");
        JsonArray cards = new JsonArray();
        String[][] reportCards = {{"Natal chart report", "Natal-purchased", "24.99"},
                {"Solar return report", "Solar-Purchased", "19.99"},
                {"Love compatibility report", "Love-Purchased", "21.99"},
                {"Vedic astrology report", "Vedic-Astrology-Purchased", "22.99"}};
        for (String[] c : reportCards) {
            JsonObject report = card(c[0], "A full written report for your profile", "INTERNAL", c[1]);
            report.addProperty("discounted_price", "$" + c[2]);
            cards.add(report);
        }
        reports.add("cards", cards);
        items.add(reports);

        JsonObject talk = item("talk_to_astrologer");
        talk.addProperty("title", "Talk to an astrologer");
        talk.addProperty("description", "Ask your question by voice and get an answer from your chart.");
        talk.addProperty("button_text", "Talk now");
        talk.addProperty("is_show", true);
        items.add(talk);

        JsonObject popular = item("popular_features");
        popular.addProperty("heading", "Explore");
        JsonArray popularList = new JsonArray();
        popularList.add(card("App tips", "Get the most out of the app", "INTERNAL", "APP_TIPS"));
        popularList.add(card("What's new", "The latest releases", "INTERNAL", "WHATS_NEW"));
        popularList.add(card("Wallet", "Your chat balance", "INTERNAL", "WALLET"));
        popularList.add(card("Blog", "Articles on astrology", "INTERNAL", "Blog-page"));
        popular.add("features_list", popularList);
        items.add(popular);

        JsonObject blogs = item("astrology_blogs");
        blogs.addProperty("heading", "From the blog");
        blogs.addProperty("see_all_text", "Read more");
        items.add(blogs);

        JsonObject community = item("community_post_preview");
        community.addProperty("heading", "From the community");
        community.addProperty("see_all_text", "Visit the community");
        community.add("posts", new JsonArray());
        items.add(community);

        JsonObject ask = item("ask_your_chart_V2");
        ask.addProperty("title", "Ask your chart");
        ask.addProperty("description", "Type a question and an astrologer answers from your chart.");
        ask.addProperty("input_placeholder", "Your question");
        ask.addProperty("button_text", "Ask");
        ask.addProperty("astrologer_type", "MODERN_ASTROLOGER");
        ask.addProperty("astrologer_name", SocialRoutes.astrologerByType(ask.get("astrologer_type").getAsString())[2]);
        items.add(ask);

        JsonObject response = new JsonObject();
        response.add("dataItems", items);
        return ok(response, "Dashboard for " + (personal ? "profile " + profileId : "everyone"));
    }

    /**
     * The birth-chart journey: the birth tab's planets page, key insights and ask-your-chart, then
     * the chart library's sections with the pages the birth chart answer files under them
     * (ChartRoutes: planet_<body>, the first four under "Personality & Individuality").
     */
    private static JsonObject birthChartJourney() {
        JsonObject journey = item("fortune_teller");
        journey.addProperty("journey_type", "BIRTH_CHART");
        journey.addProperty("title", "Your birth chart journey");
        journey.addProperty("description", "Explore your chart page by page to unlock a gift.");
        journey.addProperty("gift_key", "BIRTH_CHART");
        JsonArray steps = new JsonArray();
        String[][] fixed = {{"BIRTH_CHART", "Planets", "Where each planet sits", "PLANETARY_POSITIONS"},
                {"KEY_INSIGHTS", "Key insights", "Your chart in cards", "KEY_INSIGHTS"},
                {"ASK_YOUR_CHART", "Ask your chart", "Questions about your placements", "ASK_YOUR_CHART_INPUT"}};
        for (String[] f : fixed) {
            JsonObject step = card(f[1], f[2], "INTERNAL", f[3]);
            step.addProperty("id", f[0]);
            steps.add(step);
        }
        JsonObject personality = card("Personality & Individuality", "Sun, Moon and Mercury", "LIBRARY", "LIBRARY_PERSONALITY");
        JsonObject chart = card("Birth Chart", "All placements", "LIBRARY", "LIBRARY_BIRTH_CHART");
        personality.add("items", new JsonArray());
        chart.add("items", new JsonArray());
        for (int i = 0; i < 10; i++) {
            String body = ChartRoutes.BODIES[i];
            JsonObject page = card(body, body + " in your chart", "LIBRARY", null);
            page.addProperty("id", "planet_" + body.toLowerCase(Locale.ENGLISH).replace(' ', '_'));
            page.addProperty("is_content_locked", i >= 3);
            (i <= 3 ? personality : chart).getAsJsonArray("items").add(page);
        }
        steps.add(personality);
        steps.add(chart);
        journey.add("progress_config", steps);
        return journey;
    }

    /**
     * The solar-return journey: the birth tab's solar header, then the pages of this year's solar
     * return as the solar tab lists them (ChartRoutes: solar_<year>_<n>, locked from the third).
     */
    private static JsonObject solarReturnJourney(int year) {
        JsonObject journey = item("fortune_teller");
        journey.addProperty("journey_type", "SOLAR_RETURN");
        journey.addProperty("title", "Your solar return journey");
        journey.addProperty("description", "Walk through your year ahead to unlock a gift.");
        journey.addProperty("gift_key", "SOLAR_RETURN");
        JsonArray steps = new JsonArray();
        JsonObject header = card("Your year ahead", "Your birthday chart for " + year, "INTERNAL", "SOLAR_RETURN");
        header.addProperty("id", "SOLAR_RETURN_01");
        steps.add(header);
        String[] topics = {"Solar return " + year, "The year's focus", "The year's emotional tone",
                "Relationships this year", "Drive this year", "Lessons this year"};
        for (int i = 0; i < topics.length; i++) {
            JsonObject page = card(topics[i], "From your solar return chart", "INTERNAL", "SOLAR_RETURN");
            page.addProperty("id", "solar_" + year + "_" + i);
            page.addProperty("is_content_locked", i >= 2);
            steps.add(page);
        }
        journey.add("progress_config", steps);
        return journey;
    }

    /**
     * The astrocartography journey: the steps the map records (AcgJourneyPolicy.stepIds): the
     * filter, a planetary line, the relocation chart, its interpretation, each location category,
     * each premium line reading and a chat with an expert.
     */
    private static JsonObject acgJourney() {
        JsonObject journey = item("fortune_teller");
        journey.addProperty("journey_type", "ACG");
        journey.addProperty("title", "Your astrocartography journey");
        journey.addProperty("description", "Find your places on the map to unlock a gift.");
        journey.addProperty("gift_key", "ACG");
        JsonArray steps = new JsonArray();
        String[][] fixed = {{"ACG_FILTER_APPLIED", "Filter the map"}, {"ACG_PLANETARY_LINE", "Open a planetary line"},
                {"ACG_RELOCATION_CHART", "Relocation chart"}, {"ACG_INTERPRETATION", "Read a line's meaning"}};
        for (String[] f : fixed) steps.add(acgStep(f[0], f[1]));
        for (String category : new String[]{"LOVE", "CAREER", "LUCK", "HEALING", "HOME", "CREATIVITY", "PARTNERSHIP",
                "ADVENTURE", "PERSONAL_GROWTH", "WEALTH", "LEARNING", "SPIRITUALITY"}) {
            steps.add(acgStep("ACG_LOCATION_" + category, "Places for " + category.toLowerCase(Locale.ENGLISH).replace('_', ' ')));
        }
        String[][] premium = {{"ACG_LINE_RELOCATION", "Relocate / Live Here"}, {"ACG_LINE_LONG_STAY", "Long Stay / Nomad"},
                {"ACG_LINE_SHORT_VISIT", "Short Visit / Vacation"},
                {"ACG_LINE_FASCINATION", "Long Distance Place / Work / Fascination of Place"},
                {"ACG_LINE_WORK_TRIP", "Work Trip / Business"}};
        for (String[] p : premium) steps.add(acgStep(p[0], p[1]));
        steps.add(acgStep("ACG_EXPERT_CHAT", "Ask an expert about your lines"));
        journey.add("progress_config", steps);
        return journey;
    }

    private static JsonObject acgStep(String id, String title) {
        JsonObject step = card(title, "On your astrocartography map", "INTERNAL", "ACG");
        step.addProperty("id", id);
        return step;
    }

    /** The festive season banner: scratch card, daily gift streak and its gift sheet, and its button to the payment page. */
    private static JsonObject festiveBanners(LocalDate today) {
        JsonObject festive = item("festive_banners");
        JsonObject banner = new JsonObject();
        banner.addProperty("id", "festive_season_" + today.getYear());
        banner.addProperty("type", "INTERNAL");
        banner.addProperty("title", "Festive season");
        banner.addProperty("description", "Scratch for a gift and collect one every day.");
        banner.addProperty("isActive", true);
        banner.addProperty("on_tap_route", "PAYMENT_PAGE");
        banner.addProperty("btn_text", "See the offer");
        JsonObject config = new JsonObject();
        config.addProperty("header_theme", "dark");
        config.addProperty("headline", "Festive season");
        config.addProperty("subtitle", "Day " + today.getDayOfMonth() + " of the celebration");
        JsonObject scratch = new JsonObject();
        scratch.addProperty("label", "Scratch to reveal");
        config.add("scratch", scratch);
        config.addProperty("streak_text", "Collect your daily gift");
        JsonObject sheet = new JsonObject();
        sheet.addProperty("title", "Daily gifts");
        sheet.addProperty("subtitle", "Come back every day for the next gift");
        sheet.addProperty("button_text", "Go premium");
        sheet.addProperty("button_on_tap", "Subscription");
        config.add("gift_sheet", sheet);
        banner.add("black_friday", config);
        JsonArray list = new JsonArray();
        list.add(banner);
        festive.add("banner_list", list);
        return festive;
    }

    private static JsonObject astroPulseItem(int profileId, LocalDate day) {
        JsonObject pulse = item("astro_pulse_today");
        int love = score(profileId, day, "love"), career = score(profileId, day, "career"),
                health = score(profileId, day, "health");
        pulse.addProperty("title", "Your energy on " + day.format(DAY));
        pulse.addProperty("energy_score_percent", (love + career + health) / 3);
        pulse.addProperty("description", "With the Moon " + moonPhase(day).toLowerCase(Locale.ENGLISH)
                + ", " + (love >= career ? "relationships" : "work") + " get the strongest support today.");
        JsonArray scores = new JsonArray();
        String[][] topics = {{"love", "Love"}, {"career", "Career"}, {"health", "Health"}};
        int[] values = {love, career, health};
        for (int i = 0; i < topics.length; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("id", topics[i][0]);
            s.addProperty("title", topics[i][1]);
            s.addProperty("score_percent", values[i]);
            scores.add(s);
        }
        pulse.add("category_scores", scores);
        JsonObject cta = new JsonObject();
        cta.addProperty("text", "Open Astro Pulse");
        cta.addProperty("type", "INTERNAL");
        cta.addProperty("on_tap", "ASTRO_PULSE");
        pulse.add("cta", cta);
        pulse.addProperty("type", "INTERNAL");
        pulse.addProperty("on_tap", "ASTRO_PULSE");
        return pulse;
    }

    private static JsonElement astroPulseDate(BackendStandIn.Req r) {
        int profileId = intField(r, "profile_id", -1);
        JsonObject current = r.body.has("current_details") && r.body.get("current_details").isJsonObject()
                ? r.body.getAsJsonObject("current_details") : null;
        if (profileId <= 0 || current == null) return refused("profile_id and current_details are required");
        LocalDate day;
        try {
            day = LocalDate.of(current.get("year").getAsInt(), current.get("month").getAsInt(), current.get("day").getAsInt());
        } catch (RuntimeException e) {
            return refused("current_details must hold day, month and year");
        }
        return ok(astroPulseItem(profileId, day), "Astro pulse for " + day.format(DAY));
    }

    // ---------------------------------------------------------------- festival rewards, gifts

    private static JsonElement festivalRewards() {
        JsonArray list = new JsonArray();
        list.add(reward(1, "wallet", "ALL", "Wallet credits", "49", "0.99", true));
        // The premium gift can be claimed only by a premium user; nobody is premium here unless a
        // test sets it, so it stays locked.
        list.add(reward(2, "coupon", "PREMIUM", "Off any report", null, null, false));
        return ok(list, "Festival rewards");
    }

    private static JsonObject reward(int id, String type, String eligible, String title, String inr, String usd, boolean canClaim) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("key", "festival_reward_" + id);
        o.addProperty("type", type);
        o.addProperty("eligible_user_type", eligible);
        JsonObject info = new JsonObject();
        info.addProperty("title", title);
        if ("coupon".equals(type)) info.addProperty("percentage", "30%");
        o.add("info", info);
        if (inr != null) o.addProperty("amount_inr", inr);
        if (usd != null) o.addProperty("amount_usd", usd);
        o.addProperty("festival_key", "festive_season");
        o.addProperty("festival_day", 1);
        boolean claimed = claimedRewards.containsKey(id);
        o.addProperty("is_claimed", claimed);
        o.addProperty("can_claimed", canClaim && !claimed);
        return o;
    }

    private static JsonElement claimFestivalReward(BackendStandIn.Req r) {
        int id = intField(r, "festival_reward_id", -1);
        if (id != 1) {
            return refused(id == 2 ? "This gift is for premium members" : "Unknown reward " + id);
        }
        if (claimedRewards.putIfAbsent(id, true) != null) return refused("Already claimed");
        synchronized (unannouncedClaims) { unannouncedClaims.add("in_app_congratulation:Wallet credits"); }
        return ok(null, "Reward claimed");
    }

    private static JsonElement streakRewards() {
        LocalDate today = LocalDate.now();
        if (streakStart == null) streakStart = today;
        int currentDay = (int) ChronoUnit.DAYS.between(streakStart, today) + 1;
        JsonArray list = new JsonArray();
        for (int day = 1; day <= 5; day++) {
            int id = 100 + day;
            JsonObject o = reward(id, day == 5 ? "coupon" : "wallet", day == 5 ? "PREMIUM" : "ALL",
                    day == 5 ? "Off any report" : "Day " + day + " credits", String.valueOf(10 * day), String.format(Locale.US, "%.2f", 0.2 * day), false);
            boolean claimed = claimedStreak.containsKey(id);
            o.addProperty("festival_day", day);
            o.addProperty("festival_streak_reward_id", id);
            o.addProperty("is_claimed", claimed);
            o.addProperty("can_claimed", !claimed && day <= currentDay && day < 5);
            list.add(o);
        }
        return ok(list, "Streak day " + currentDay);
    }

    private static JsonElement claimStreakReward(BackendStandIn.Req r) {
        int id = intField(r, "festival_streak_reward_id", -1);
        int day = id - 100;
        LocalDate today = LocalDate.now();
        if (streakStart == null) streakStart = today;
        int currentDay = (int) ChronoUnit.DAYS.between(streakStart, today) + 1;
        if (day < 1 || day > 5) return refused("Unknown reward " + id);
        if (day == 5) return refused("This gift is for premium members");
        if (day > currentDay) return refused("Come back on day " + day);
        if (claimedStreak.putIfAbsent(id, true) != null) return refused("Already claimed");
        synchronized (unannouncedClaims) { unannouncedClaims.add("in_app_banner:Day " + day + " credits"); }
        return ok(null, "Day " + day + " reward claimed");
    }

    private static JsonElement walletGifts() {
        JsonArray list = new JsonArray();
        for (String key : new String[]{"BIRTH_CHART", "SOLAR_RETURN", "SYNASTRY", "ACG"}) {
            JsonObject o = new JsonObject();
            o.addProperty("gift_key", key);
            o.addProperty("is_redeemed", redeemedGifts.containsKey(key));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("response", list);
        return o;
    }

    private static JsonElement redeemWalletGift(BackendStandIn.Req r) {
        String key = r.field("gift_key");
        if (key == null || key.isBlank()) return refused("gift_key is required");
        if (redeemedGifts.putIfAbsent(key.trim(), true) != null) return refused("Gift already redeemed");
        boolean india = Boolean.parseBoolean(String.valueOf(r.field("is_india")));
        return ok(null, (india ? "₹49" : "$0.99") + " added to your wallet");
    }

    // ---------------------------------------------------------------- nudges

    private static JsonObject nudge(String id, String template, String title, String body, String highlight, String cta) {
        JsonObject o = new JsonObject();
        o.addProperty("nudge_id", id);
        o.addProperty("template_name", template);
        o.addProperty("channel", "in_app");
        o.addProperty("title", title);
        o.addProperty("body", body);
        o.addProperty("highlight", highlight);
        o.addProperty("cta_text", cta);
        o.addProperty("image_url", "");
        o.addProperty("deep_link", "");
        o.addProperty("video_url", "");
        return o;
    }

    /**
     * The nudge the dashboard shows on this visit: an unannounced claim is congratulated (a festival
     * reward) or crowned (a streak gift); otherwise the first visit of the day gets the daily ritual
     * popup, the second its reminder, and later visits a toast while today's streak gift is open. A
     * nudge the user dismissed is not shown again that day.
     */
    private static JsonElement nudgeForUser(BackendStandIn.Req r) {
        String user = r.header("Authorization") == null ? "guest" : r.header("Authorization");
        LocalDate today = LocalDate.now();
        if (!today.equals(visitDay.put(user, today))) visitsToday.put(user, new AtomicInteger());
        int visit = visitsToday.computeIfAbsent(user, k -> new AtomicInteger()).incrementAndGet();
        String claim;
        synchronized (unannouncedClaims) { claim = unannouncedClaims.isEmpty() ? null : unannouncedClaims.remove(0); }
        JsonObject found = null;
        if (claim != null) {
            String template = claim.substring(0, claim.indexOf(':'));
            String gift = claim.substring(claim.indexOf(':') + 1);
            found = template.equals("in_app_banner")
                    ? nudge("winner_" + today, template, "You won " + gift, "Your streak gift is in your wallet.", gift, "Keep the streak")
                    : nudge("congrats_" + today, template, "Congratulations!", "Your festival gift is in your wallet.", gift, "Great");
        } else if (visit == 1) {
            found = nudge("ritual_" + today, "in_app_popup", "Your daily ritual",
                    "The Moon is " + moonPhase(today).toLowerCase(Locale.ENGLISH) + " in " + moonSign(today)
                            + ": take a minute to set today's intention.", moonSign(today) + " Moon", "Start ritual");
        } else if (visit == 2) {
            found = nudge("ritual_reminder_" + today, "in_app_notification", "Today's ritual is waiting",
                    "A short ritual for the " + moonPhase(today).toLowerCase(Locale.ENGLISH) + ".", "", "Open");
        } else {
            boolean giftOpen = false;
            for (JsonElement e : streakRewards().getAsJsonObject().getAsJsonArray("response")) {
                giftOpen |= e.getAsJsonObject().get("can_claimed").getAsBoolean();
            }
            if (giftOpen) found = nudge("gift_" + today, "in_app_toast", "Your daily gift is waiting", "", "", "Claim");
        }
        if (found != null && "dismissed".equals(nudgeStatus.get(found.get("nudge_id").getAsString()))) found = null;
        return ok(found, found == null ? "No nudge" : "Nudge " + found.get("nudge_id").getAsString());
    }

    private static JsonElement setNudgeStatus(BackendStandIn.Req r) {
        String id = r.field("nudge_id"), status = r.field("status");
        if (id == null || status == null) return refused("nudge_id and status are required");
        nudgeStatus.put(id, status);
        return ok(null, "Nudge " + status);
    }

    // ---------------------------------------------------------------- blogs

    private static JsonObject blogListItem(int id) {
        String sign = SIGNS[(id - 1) % 12];
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("key", sign.toLowerCase(Locale.ENGLISH) + "-season");
        o.addProperty("language", "en");
        o.addProperty("title", sign + " season: what it brings");
        JsonArray tags = new JsonArray();
        tags.add(sign);
        tags.add(ELEMENTS[(id - 1) % 4]);
        o.add("tags", tags);
        return o;
    }

    private static JsonElement blogList(BackendStandIn.Req r) {
        int page = Math.max(1, intField(r, "currentPageNumber", 1));
        int size = Math.max(1, intField(r, "pageSize", 25));
        int total = SIGNS.length;
        int lastPage = (total + size - 1) / size;
        JsonArray data = new JsonArray();
        for (int id = (page - 1) * size + 1; id <= Math.min(total, page * size); id++) data.add(blogListItem(id));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("perPage", size);
        pagination.addProperty("currentPage", page);
        pagination.addProperty("total", total);
        pagination.addProperty("lastPage", lastPage);
        if (page < lastPage) pagination.addProperty("nextPage", page + 1);
        if (page > 1) pagination.addProperty("prevPage", page - 1);
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.add("pagination", pagination);
        return ok(response, "Blogs page " + page);
    }

    private static JsonElement blogDetail(String idText) {
        int id;
        try {
            id = Integer.parseInt(idText);
        } catch (NumberFormatException e) {
            throw new BackendStandIn.Fail(400, "id must be a number");
        }
        if (id < 1 || id > SIGNS.length) throw new BackendStandIn.Fail(404, "No blog " + id);
        String sign = SIGNS[id - 1];
        String element = ELEMENTS[(id - 1) % 4];
        JsonObject detail = blogListItem(id);
        JsonObject post = new JsonObject();
        JsonArray intro = new JsonArray();
        intro.add("<p>When the Sun moves through <b>" + sign + "</b>, the " + element + " element colours the month.</p>");
        intro.add("<p>Element: " + element + "</p>");
        post.add("introduction", intro);
        JsonArray paragraphs = new JsonArray();
        for (String topic : new String[]{"Love", "Work", "Wellbeing"}) {
            JsonObject p = new JsonObject();
            p.addProperty("sub_heading", topic + " in " + sign + " season");
            JsonArray sub = new JsonArray();
            sub.add("<p>" + topic + " follows the " + element + " mood of " + sign + ": act where it feels natural.</p>");
            p.add("sub_para", sub);
            paragraphs.add(p);
        }
        post.add("paragraphs", paragraphs);
        JsonArray conclusion = new JsonArray();
        conclusion.add("<p>Use " + sign + " season to try one new thing.</p>");
        post.add("conclusion", conclusion);
        JsonObject body = new JsonObject();
        body.addProperty("summary", sign + " season in short");
        body.add("post", post);
        body.addProperty("post_title", detail.get("title").getAsString());
        detail.add("body", body);
        detail.addProperty("created_at", LocalDate.now().minusDays(id).format(DAY));
        return ok(detail, "Blog " + id);
    }

    // ---------------------------------------------------------------- what's new, tips, dynamic page

    private static JsonElement whatsNew() {
        JsonArray releases = new JsonArray();
        String[][] notes = {{"4.3.5", "NEW", "Ask the AI search anything about your chart", "APP_TIPS"},
                {"4.3.4", "IMPROVED", "Faster home screen", "WHATS_NEW"},
                {"4.3.3", "FIXED", "Moon calendar dates in every time zone", null}};
        int age = 0;
        for (String[] n : notes) {
            JsonObject release = new JsonObject();
            release.addProperty("version", n[0]);
            release.addProperty("date", LocalDate.now().minusDays(14L * age++).format(DAY));
            JsonArray changes = new JsonArray();
            JsonObject change = new JsonObject();
            change.addProperty("change_type", n[1]);
            change.addProperty("text", n[2]);
            if (n[3] != null) {
                JsonObject action = new JsonObject();
                action.addProperty("screen_key", n[3]);
                change.add("action", action);
            }
            changes.add(change);
            release.add("changes", changes);
            releases.add(release);
        }
        JsonArray shortText = new JsonArray();
        shortText.add(notes[0][2]);
        JsonObject body = new JsonObject();
        body.add("releases", releases);
        body.add("short_text", shortText);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("response", body);
        return o;
    }

    private static JsonElement tips() {
        String[][] tips = {{"Switch profiles", "Tap your name on the home screen to see the day for someone else."},
                {"Pick a date", "Tap a day on the home date strip to read its astro pulse."},
                {"Ask the AI", "Type a question about your chart in AI search."}};
        JsonArray list = new JsonArray();
        for (String[] t : tips) {
            JsonObject tip = new JsonObject();
            tip.addProperty("heading", t[0]);
            tip.addProperty("desc", t[1]);
            tip.addProperty("icon_image", "");
            JsonArray media = new JsonArray();
            // the last tip is text only: its media list is empty
            if (t != tips[tips.length - 1]) {
                JsonObject image = new JsonObject();
                image.addProperty("url", "https://cdn.example/tips/" + t[0].toLowerCase(Locale.ENGLISH).replace(' ', '_') + ".png");
                image.addProperty("type", "image");
                image.addProperty("cdn", "https://cdn.example");
                media.add(image);
            }
            tip.add("media", media);
            JsonArray details = new JsonArray();
            JsonObject d = new JsonObject();
            d.addProperty("heading", t[0]);
            d.addProperty("desc", t[1]);
            details.add(d);
            tip.add("tipsDetailList", details);
            list.add(tip);
        }
        return ok(list, "Tips");
    }

    private static JsonElement dynamicPage(BackendStandIn.Req r) {
        String pageId = r.field("page_id");
        if (pageId == null || pageId.isBlank()) return refused("page_id is required");
        String title = pageId.replace('_', ' ');
        JsonArray components = new JsonArray();
        components.add(component("content_block", "intro", "# " + title,
                "Your tasks for **" + title + "**, " + LocalDate.now().format(DAY) + "."));
        components.add(component("content_block", "moon", "Moon", "The Moon is " + moonPhase(LocalDate.now()).toLowerCase(Locale.ENGLISH) + " today."));
        JsonObject pageJson = new JsonObject();
        pageJson.addProperty("page_name", title);
        pageJson.add("components", components);
        JsonObject data = new JsonObject();
        data.addProperty("id", pageId);
        data.addProperty("title", title);
        data.add("page_json", pageJson);
        data.addProperty("is_active", true);
        return ok(data, "Page " + pageId);
    }

    private static JsonObject component(String type, String id, String heading, String description) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("type", type);
        c.addProperty("visible", true);
        JsonObject data = new JsonObject();
        data.addProperty("heading", heading);
        data.addProperty("description", description);
        c.add("data", data);
        return c;
    }

    // ---------------------------------------------------------------- AI search

    private static JsonElement askQuestion(BackendStandIn.Req r) {
        String query = r.field("query");
        if (query == null || query.isBlank()) return refused("query is required");
        JsonObject profile = null;
        if (r.body.has("profiles") && r.body.get("profiles").isJsonArray() && r.body.getAsJsonArray("profiles").size() > 0
                && r.body.getAsJsonArray("profiles").get(0).isJsonObject()) {
            profile = r.body.getAsJsonArray("profiles").get(0).getAsJsonObject();
        }
        String id = String.valueOf(nextQuestionId.incrementAndGet());
        JsonObject q = new JsonObject();
        q.addProperty("query", query.trim());
        if (profile != null) q.add("profile", profile);
        synchronized (questions) { questions.put(id, q); }
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    private static JsonElement aiAnswer(String id) {
        JsonObject q;
        synchronized (questions) { q = questions.get(id); }
        if (q == null) throw new BackendStandIn.Fail(404, "No question " + id);
        int poll = answerPolls.computeIfAbsent(id, k -> new AtomicInteger()).incrementAndGet();
        JsonObject response = new JsonObject();
        response.addProperty("id", Integer.parseInt(id));
        if (poll == 1) {
            // The first fetch reports progress; the client asks again with the same id.
            response.addProperty("type", "PROGRESS");
            JsonObject data = new JsonObject();
            data.addProperty("message", "Reading your chart...");
            response.add("data", data);
        } else {
            String query = q.get("query").getAsString();
            String lower = query.toLowerCase(Locale.ENGLISH);
            JsonObject profile = q.has("profile") ? q.getAsJsonObject("profile") : null;
            String sign = null;
            String name = null;
            if (profile != null && profile.has("day") && profile.has("month")) {
                int day = profile.get("day").getAsInt(), month = profile.get("month").getAsInt();
                if (month >= 1 && month <= 12 && day >= 1) sign = sunSign(day, month);
                if (profile.has("name") && !profile.get("name").isJsonNull()) name = profile.get("name").getAsString();
            }
            List<String[]> cards = new ArrayList<>();
            if (lower.contains("love") || lower.contains("partner") || lower.contains("relationship")) {
                cards.add(new String[]{"Compatibility", "Compare two charts", "synastry/compatibility-summary"});
            }
            if (lower.contains("tarot") || lower.contains("card")) {
                cards.add(new String[]{"Daily tarot", "Draw today's card", "tarot-daily"});
            }
            if (lower.contains("moon")) {
                cards.add(new String[]{"Moon phase", "Today's moon", "moon-phase"});
            }
            if (lower.contains("number") || lower.contains("numerology")) {
                cards.add(new String[]{"Numerology", "Your numbers", "numerology-calculator"});
            }
            cards.add(new String[]{"Birth chart insights", "Your chart in depth", "birth-chart-insights"});
            String answer = (name != null ? name + ", " : "")
                    + (sign != null ? ("AEIOU".indexOf(sign.charAt(0)) >= 0 ? "as an " : "as a ") + sign + " Sun, " : "")
                    + "for \"" + query + "\" today's sky with the Moon " + moonPhase(LocalDate.now()).toLowerCase(Locale.ENGLISH)
                    + " favours " + (lower.contains("work") || lower.contains("career") ? "steady work over quick wins." : "listening before acting.");
            response.addProperty("type", "RESULT");
            JsonObject result = new JsonObject();
            result.addProperty("search_result", answer);
            JsonArray navigation = new JsonArray();
            for (String[] c : cards) {
                JsonObject n = new JsonObject();
                n.addProperty("title", c[0]);
                n.addProperty("description", c[1]);
                n.addProperty("link", c[2]);
                navigation.add(n);
            }
            result.add("navigation", navigation);
            response.add("result", result);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.add("response", response);
        return o;
    }

    private static JsonElement trending() {
        JsonArray categories = new JsonArray();
        String[][] groups = {{"Love", "Will I meet someone this year?", "How compatible are we?"},
                {"Career", "Is this a good month to change jobs?"},
                {"Daily", "What does today's moon mean for me?"}};
        for (String[] g : groups) {
            JsonObject c = new JsonObject();
            c.addProperty("category", g[0]);
            JsonArray q = new JsonArray();
            for (int i = 1; i < g.length; i++) q.add(g[i]);
            c.add("queries", q);
            categories.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("queries", categories);
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    private static JsonElement recent() {
        JsonArray list = new JsonArray();
        synchronized (questions) {
            List<JsonObject> all = new ArrayList<>(questions.values());
            for (int i = all.size() - 1; i >= 0 && list.size() < 5; i--) list.add(all.get(i).get("query").getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("queries", list);
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }
}
