// Part of the backend stand-in (see BackendStandIn): AI astrologer chat, wallet, referral, voice
// talk, the community wall and coupled readings. Every answer is computed from the request and
// the small in-memory state below; the wallet starts empty and nothing here marks a purchase paid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class SocialRoutes {
    static final String LAMBDA_HOST = "lambda-api.example";
    static final String MAIN_HOST = "api.example";
    static final String CHAT_HOST = "chat-api.example";
    static final String TALK_HOST = "talk-api.example";
    static final String COMMUNITY_HOST = "community-service.example";
    static final String COUPLED_HOST = "coupled.app.example";

    /** Questions every user may ask before the wallet pays for them. */
    static final int FREE_QUESTIONS = 3;
    static final double PRICE_PER_QUESTION_INR = 49, PRICE_PER_QUESTION_USD = 0.6;
    static final double TALK_PRICE_PER_MINUTE_INR = 30, TALK_PRICE_PER_MINUTE_USD = 0.4;
    static final double REFERRAL_BONUS_INR = 49;
    /** The user's own referral number; its code is derived from it. */
    static final int OWN_REFERRAL_NUMBER = 10427;

    private SocialRoutes() {}

    // ---------------------------------------------------------------- state
    /** The personas: id, type, name, role, experience, insights, reviews, rating, focus. */
    private static final String[][] ASTROLOGERS = {
            {"16", "MODERN_ASTROLOGER", "Mira Solis", "Modern Astrologer", "30+ yrs", "3500+", "Western astrology: planets, houses, aspects and transits"},
            {"2", "PRINCIPAL_ASTROLOGER", "Pt. Anand Verma", "Principal Astrologer", "40 yrs", "2000+", "Vedic astrology: kundli, dasha and transit timing"},
            {"17", "ACG_EXPERT", "Elena Meridian", "Astrocartography Expert", "15+ yrs", "2000+", "Astrocartography: planetary lines and places"},
    };

    static final class ChatSession {
        final String id, name, astrologerType, astrologerName, createdAt;
        final JsonObject profile;
        final List<JsonObject> messages = new ArrayList<>();
        ChatSession(String id, String name, String type, String astrologer, JsonObject profile) {
            this.id = id; this.name = name; this.astrologerType = type; this.astrologerName = astrologer;
            this.profile = profile; this.createdAt = CommerceRoutes.ORDER_DATE.format(Instant.now());
        }
    }

    private static final Map<String, ChatSession> sessions = new LinkedHashMap<>();
    private static final Map<Integer, List<JsonObject>> reviews = new LinkedHashMap<>();
    private static final List<JsonObject> transactions = new ArrayList<>();
    private static final AtomicInteger ids = new AtomicInteger(1000);
    private static double balanceInr = 0, balanceUsd = 0;
    private static int questionsAsked = 0;
    private static boolean referralClaimed = false;
    private static String redeemedCode = null;

    static synchronized void reset() {
        sessions.clear(); reviews.clear(); transactions.clear();
        balanceInr = 0; balanceUsd = 0; questionsAsked = 0; referralClaimed = false; redeemedCode = null;
        CommunityState.reset();
        CoupledState.reset();
    }

    static void register(BackendStandIn s) {
        // each stand-in starts with an empty wallet and no sessions
        reset();
        for (String host : new String[]{LAMBDA_HOST, MAIN_HOST}) {
            s.route(host, "GET", "/user/astro-profile/v2", SocialRoutes::listing);
            s.route(host, "GET", "/user/astro-profile", SocialRoutes::profiles);
            s.route(host, "GET", "/user/astro-profile-review/{astroId}", SocialRoutes::reviewList);
            s.route(host, "POST", "/user/astro-profile-review", SocialRoutes::addReview);
            s.route(host, "GET", "/user/ai-chat/eligibility", SocialRoutes::chatEligibility);
            s.route(host, "POST", "/user/ai-chat/suggestions", SocialRoutes::suggestions);
            s.route(host, "GET", "/user/wallet", r -> walletBalance());
            s.route(host, "GET", "/user/wallet-offers", r -> walletOffers());
            s.route(host, "GET", "/user/wallet-transactions/page/{page}", SocialRoutes::walletTransactions);
            s.route(host, "GET", "/user/referral/referral-code", r -> referralCode());
            s.route(host, "GET", "/user/referral/referral-points", r -> referralPoints());
            s.route(host, "POST", "/user/referral/redeem", SocialRoutes::redeem);
            s.route(host, "POST", "/user/referral/bonus-points", r -> claimBonus(null));
        }
        s.route(CHAT_HOST, "POST", "/chat-session", SocialRoutes::createSession);
        s.route(CHAT_HOST, "GET", "/chat-session/history", SocialRoutes::sessionHistory);
        s.route(CHAT_HOST, "DELETE", "/chat-session/{id}", SocialRoutes::deleteSession);
        s.route(CHAT_HOST, "GET", "/chat-message/history/{id}", SocialRoutes::messageHistory);
        // the chat pages its older history through the lambda host
        s.route(LAMBDA_HOST, "GET", "/chat-message/history/{id}", SocialRoutes::messageHistory);
        s.route(CHAT_HOST, "POST", "/chat-message", SocialRoutes::sendMessage);
        s.route(CHAT_HOST, "POST", "/chat-feedback/{messageId}", SocialRoutes::feedback);
        s.route(TALK_HOST, "GET", "/talk/personas", r -> talkPersonas());
        s.route(TALK_HOST, "GET", "/talk/eligibility/{personaId}", SocialRoutes::talkEligibility);
        s.route(TALK_HOST, "POST", "/talk/start", SocialRoutes::talkStart);
        s.route(TALK_HOST, "POST", "/talk/dispatch", SocialRoutes::talkDispatch);
        s.route(TALK_HOST, "POST", "/talk/feedback", SocialRoutes::talkFeedback);
        CommunityState.register(s);
        CoupledState.register(s);
    }

    // ---------------------------------------------------------------- helpers
    static JsonObject envelope(JsonElement response, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("message", message);
        o.add("response", response == null ? JsonNull.INSTANCE : response);
        return o;
    }

    static JsonObject refusal(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 400);
        o.addProperty("success", false);
        o.addProperty("message", message);
        o.add("response", JsonNull.INSTANCE);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String money(double inr) { return String.format(Locale.US, "%.2f", inr); }

    // ---------------------------------------------------------------- astrologers
    private static JsonObject astrologer(String[] a) {
        int id = Integer.parseInt(a[0]);
        List<JsonObject> list = reviews.getOrDefault(id, List.of());
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", a[1]);
        o.addProperty("full_name", a[2]);
        o.addProperty("description", a[3] + " with " + a[4] + " guiding people through " + a[6] + ".");
        o.addProperty("profile_url", "https://cdn.example/images/ai-chat/" + a[1].toLowerCase(Locale.US) + ".png");
        o.addProperty("role", a[3]);
        o.addProperty("experience", a[4]);
        o.addProperty("total_insights", a[5]);
        o.addProperty("total_reviews", list.size());
        o.addProperty("review_rating", list.isEmpty() ? "0.0" : String.format(Locale.US, "%.1f",
                list.stream().mapToInt(r -> r.get("rating").getAsInt()).average().orElse(0)));
        o.addProperty("is_verified", true);
        o.addProperty("is_free_chat", questionsAsked < FREE_QUESTIONS);
        o.addProperty("discount_label", "50% off");
        o.addProperty("cta_text", "Chat Now");
        JsonObject about = new JsonObject();
        JsonObject service = new JsonObject();
        service.addProperty("title", "Ask me about");
        JsonArray areas = new JsonArray();
        for (String part : a[6].split(": ")[1].split(", | and ")) areas.add(part);
        service.add("list", areas);
        about.add("service", service);
        about.addProperty("identity", a[3]);
        about.addProperty("show_offer", true);
        about.addProperty("description", "Hello, I'm " + a[2] + ". " + a[6] + ".");
        about.addProperty("price_per_chat_inr", "₹" + (int) PRICE_PER_QUESTION_INR);
        about.addProperty("price_per_chat_usd", "$" + PRICE_PER_QUESTION_USD);
        about.addProperty("strike_price_per_chat_inr", "₹" + (int) (PRICE_PER_QUESTION_INR * 2));
        about.addProperty("strike_price_per_chat_usd", "$" + PRICE_PER_QUESTION_USD * 2);
        o.add("about", about);
        JsonArray trending = new JsonArray();
        for (String t : a[6].split(": ")[1].split(", | and ")) trending.add("What does my chart say about " + t + "?");
        o.add("trending_question", trending);
        o.addProperty("language", "");
        return o;
    }

    private static synchronized JsonElement listing(BackendStandIn.Req r) {
        JsonArray list = new JsonArray();
        for (String[] a : ASTROLOGERS) list.add(astrologer(a));
        JsonObject response = new JsonObject();
        response.add("free_chat_offer", JsonNull.INSTANCE);
        response.add("astrologers", list);
        return envelope(response, "Successfully fetched all astro profile");
    }

    private static synchronized JsonElement profiles(BackendStandIn.Req r) {
        JsonArray list = new JsonArray();
        for (String[] a : ASTROLOGERS) list.add(astrologer(a));
        return envelope(list, "Successfully fetched all astro profile");
    }

    private static String[] astrologerById(int id) {
        for (String[] a : ASTROLOGERS) if (Integer.parseInt(a[0]) == id) return a;
        throw new BackendStandIn.Fail(404, "no astrologer " + id);
    }

    /** The persona of a type (the first one when no persona has it). */
    static String[] astrologerByType(String type) {
        String[] a = ASTROLOGERS[0];
        for (String[] x : ASTROLOGERS) if (x[1].equalsIgnoreCase(type)) a = x;
        return a;
    }

    private static synchronized JsonElement reviewList(BackendStandIn.Req r) {
        int id = Integer.parseInt(r.param("astroId"));
        astrologerById(id);
        JsonArray list = new JsonArray();
        reviews.getOrDefault(id, List.of()).forEach(list::add);
        return envelope(list, "Reviews fetched");
    }

    private static synchronized JsonElement addReview(BackendStandIn.Req r) {
        int id = Integer.parseInt(String.valueOf(r.field("astro_profile_id")));
        astrologerById(id);
        int rating = Integer.parseInt(String.valueOf(r.field("rating")));
        String text = r.field("review_message");
        if (rating < 1 || rating > 5) return refusal("Rating must be between 1 and 5");
        if (text == null || text.isBlank()) return refusal("Please write a review");
        JsonObject review = new JsonObject();
        review.addProperty("id", ids.incrementAndGet());
        review.addProperty("astro_profile_id", id);
        review.addProperty("user_id", 1);
        review.addProperty("user_name", r.field("user_name"));
        review.addProperty("user_image", "");
        review.addProperty("user_location", r.field("user_location"));
        review.addProperty("rating", rating);
        review.addProperty("review_message", text.trim());
        review.addProperty("created_at", Instant.now().toString());
        review.addProperty("updated_at", Instant.now().toString());
        reviews.computeIfAbsent(id, k -> new ArrayList<>()).add(0, review);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "Thank you for your review of " + astrologerById(id)[2]);
        return o;
    }

    // ---------------------------------------------------------------- chat
    private static int questionsLeft() {
        int free = Math.max(0, FREE_QUESTIONS - questionsAsked);
        return free + (int) Math.floor(balanceInr / PRICE_PER_QUESTION_INR);
    }

    private static synchronized JsonElement chatEligibility(BackendStandIn.Req r) {
        JsonObject o = new JsonObject();
        int left = questionsLeft();
        o.addProperty("is_eligible", left > 0);
        o.addProperty("estimated_questions_count", left);
        o.addProperty("wallet_balance", money(balanceInr));
        o.addProperty("currency", "INR");
        o.addProperty("chat_type", questionsAsked < FREE_QUESTIONS ? "FREE" : "PAID");
        return envelope(o, left > 0 ? "Eligible" : "Your free questions are used up. Recharge your wallet to keep asking.");
    }

    private static JsonElement suggestions(BackendStandIn.Req r) {
        String[] a = astrologerByType(String.valueOf(r.field("astrologer_type")));
        JsonArray list = new JsonArray();
        int n = 1;
        for (String topic : a[6].split(": ")[1].split(", | and ")) {
            JsonObject s = new JsonObject();
            s.addProperty("id", n++);
            s.addProperty("title", "What does my chart say about " + topic + "?");
            list.add(s);
        }
        return envelope(list, "Suggestions");
    }

    private static synchronized JsonElement createSession(BackendStandIn.Req r) {
        JsonObject info = obj(r.body, "astrologer_info");
        JsonObject profile = obj(r.body, "profile");
        if (info == null || str(info, "type") == null) return refusal("astrologer_info is required");
        if (profile == null) return refusal("Please select a profile to start a chat");
        String name = str(profile, "name");
        if (name == null) {
            JsonObject first = obj(profile, "first"), second = obj(profile, "second");
            name = first == null ? null : str(first, "name") + (second == null ? "" : " & " + str(second, "name"));
        }
        String id = UUID.randomUUID().toString();
        String sessionName = str(r.body, "session_name");
        ChatSession s = new ChatSession(id, sessionName == null || sessionName.isBlank()
                ? "Chat about " + name : sessionName, str(info, "type"), str(info, "full_name"), profile);
        sessions.put(id, s);
        JsonObject o = new JsonObject();
        o.addProperty("session_id", id);
        o.addProperty("session_name", s.name);
        o.addProperty("created_at", s.createdAt);
        return envelope(o, "Chat session created");
    }

    private static JsonObject sessionJson(ChatSession s) {
        JsonObject o = new JsonObject();
        o.addProperty("session_profile", s.profile.has("name") ? str(s.profile, "name") : "Match making");
        o.addProperty("created_at", s.createdAt);
        o.addProperty("session_image", "");
        o.addProperty("session_name", s.name);
        o.addProperty("session_id", s.id);
        JsonObject info = new JsonObject();
        info.addProperty("type", s.astrologerType);
        info.addProperty("full_name", s.astrologerName);
        o.add("astrologer_info", info);
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "name", "gender", "birth_date", "birth_month", "birth_year", "birth_hour",
                "birth_min", "birth_lat", "birth_lon", "birth_place", "birth_timezone", "birth_country"}) {
            JsonElement e = s.profile.get(k);
            if (e != null) p.add(k, e);
        }
        o.add("profile_details", p);
        return o;
    }

    /** Lists sessions newest first, 10 a page; paginateKey is the index of the next page's first one. */
    private static synchronized JsonElement sessionHistory(BackendStandIn.Req r) {
        List<ChatSession> all = new ArrayList<>(sessions.values());
        java.util.Collections.reverse(all);
        int from = parseIntOr(r.field("paginateKey"), 0);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + 10); i++) list.add(sessionJson(all.get(i)));
        JsonObject o = new JsonObject();
        o.add("sessions", list);
        o.addProperty("paginateKey", from + 10 < all.size() ? String.valueOf(from + 10) : "");
        return envelope(o, "Chat sessions");
    }

    private static synchronized JsonElement deleteSession(BackendStandIn.Req r) {
        if (sessions.remove(r.param("id")) == null) throw new BackendStandIn.Fail(404, "no chat session " + r.param("id"));
        return envelope(null, "Chat session deleted");
    }

    private static synchronized JsonElement messageHistory(BackendStandIn.Req r) {
        ChatSession s = sessions.get(r.param("id"));
        if (s == null) throw new BackendStandIn.Fail(404, "no chat session " + r.param("id"));
        int from = parseIntOr(r.field("paginateKey"), 0);
        List<JsonObject> all = s.messages;
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, all.size() - from - 20); i < all.size() - from; i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("messages", list);
        o.addProperty("paginateKey", all.size() - from - 20 > 0 ? String.valueOf(from + 20) : "");
        return envelope(o, "Chat history");
    }

    private static synchronized JsonElement sendMessage(BackendStandIn.Req r) {
        ChatSession s = sessions.get(str(r.body, "session_id"));
        if (s == null) throw new BackendStandIn.Fail(404, "no chat session " + str(r.body, "session_id"));
        String query = str(r.body, "user_query");
        if (query == null || query.isBlank()) return refusal("Please type a question");
        if (questionsLeft() <= 0) {
            JsonObject o = refusal("Your free questions are used up. Recharge your wallet to keep asking.");
            o.addProperty("status", 402);
            return o;
        }
        boolean free = questionsAsked < FREE_QUESTIONS;
        questionsAsked++;
        if (!free) {
            balanceInr -= PRICE_PER_QUESTION_INR;
            balanceUsd -= PRICE_PER_QUESTION_USD;
            transaction("debit", PRICE_PER_QUESTION_INR, "Question to " + s.astrologerName);
        }
        String id = UUID.randomUUID().toString();
        String now = CommerceRoutes.ORDER_DATE.format(Instant.now()); // milliseconds, as the chat screens parse them
        String answer = reply(s, query.trim());
        JsonObject details = prashna(s, Instant.parse(now));
        // The history holds one record per exchange: the question and the reply under one id.
        JsonObject exchange = new JsonObject();
        exchange.addProperty("query", query.trim());
        exchange.addProperty("response", answer);
        exchange.addProperty("message_id", id);
        exchange.addProperty("created_at", now);
        exchange.addProperty("session_id", s.id);
        exchange.addProperty("token_count", answer.split("\\s+").length);
        exchange.addProperty("rating", "");
        exchange.add("extra_details", details);
        s.messages.add(exchange);
        JsonObject o = new JsonObject();
        o.addProperty("query", query.trim());
        o.addProperty("response", answer);
        o.addProperty("message_id", id);
        o.addProperty("created_at", now);
        o.addProperty("session_id", s.id);
        o.addProperty("token_count", answer.split("\\s+").length);
        o.addProperty("rating", "");
        o.add("extra_details", details);
        return envelope(o, "Message sent");
    }

    /**
     * The Prashna kundli of a question: the moment it was asked, in local time at the place of the
     * session's profile (the first one of a match), and the sidereal planets of that moment there.
     */
    private static JsonObject prashna(ChatSession s, Instant asked) {
        JsonObject p = s.profile.has("first") ? obj(s.profile, "first") : s.profile;
        double lat = Double.parseDouble(str(p, "birth_lat")), lon = Double.parseDouble(str(p, "birth_lon"));
        double tz = PlaceTable.offsetHours(PlaceTable.nearest(lat, lon).zone, asked);
        LocalDateTime local = LocalDateTime.ofInstant(asked, ZoneOffset.ofTotalSeconds((int) Math.round(tz * 3600)));
        JsonObject moment = new JsonObject();
        moment.addProperty("day", local.getDayOfMonth());
        moment.addProperty("month", local.getMonthValue());
        moment.addProperty("year", local.getYear());
        moment.addProperty("hour", local.getHour());
        moment.addProperty("min", local.getMinute());
        moment.addProperty("lat", lat);
        moment.addProperty("lon", lon);
        moment.addProperty("tzone", tz);
        moment.addProperty("place", str(p, "birth_place"));
        ChartRoutes.Chart chart = new ChartRoutes.Chart(ChartRoutes.daysSinceJ2000(LocalDateTime.ofInstant(asked, ZoneOffset.UTC)), lat, lon);
        JsonObject details = new JsonObject();
        details.add("profile", moment);
        details.add("planets", ChartRoutes.vedicPlanets(ChartRoutes.vedicLongitudes(chart)));
        return details;
    }

    /** A plain-text reading built from the question, the profile's birth data and today's date. */
    static String reply(ChatSession s, String question) {
        JsonObject p = s.profile.has("first") ? obj(s.profile, "first") : s.profile;
        String name = p == null ? "you" : String.valueOf(str(p, "name"));
        int month = p == null ? 1 : parseIntOr(str(p, "birth_month"), 1);
        int day = p == null ? 1 : parseIntOr(str(p, "birth_date"), 1);
        String sign = sunSign(month, day);
        String q = question.toLowerCase(Locale.US);
        String topic = q.contains("love") || q.contains("partner") || q.contains("marri") ? "love and relationships"
                : q.contains("career") || q.contains("job") || q.contains("work") ? "career and work"
                : q.contains("money") || q.contains("finance") ? "money"
                : q.contains("health") ? "health"
                : q.contains("move") || q.contains("place") || q.contains("city") || q.contains("travel") ? "places and travel"
                : "your path";
        String season = LocalDate.now(ZoneOffset.UTC).getMonth().toString().toLowerCase(Locale.US);
        return "**" + name + "**, you asked: *" + question + "*\n\n"
                + "As " + s.astrologerName + " I read this from your Sun in **" + sign + "**. "
                + "For " + topic + ", " + sign + " does best when it trusts its own rhythm; this " + season
                + " favours steady steps over sudden leaps.\n\n"
                + "- Focus: " + topic + "\n- Your sign: " + sign + "\n- Ask next: what timing suits " + topic + " for me?";
    }

    static String sunSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius", "Capricorn"};
        int[] cut = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};
        int m = Math.max(1, Math.min(12, month));
        return day < cut[m - 1] ? signs[m - 1] : signs[m];
    }

    private static synchronized JsonElement feedback(BackendStandIn.Req r) {
        String messageId = r.param("messageId");
        ChatSession s = sessions.get(str(r.body, "session_id"));
        if (s == null) throw new BackendStandIn.Fail(404, "no chat session " + str(r.body, "session_id"));
        for (JsonObject m : s.messages) {
            // A live reply is rated by "<message_id>-bot", the id the chat screen gives it.
            if (messageId.equals(str(m, "message_id")) || messageId.equals(str(m, "message_id") + "-bot")) {
                m.addProperty("rating", String.valueOf(r.field("rating")));
                return envelope(null, "Thanks for your feedback");
            }
        }
        throw new BackendStandIn.Fail(404, "no message " + messageId);
    }

    // ---------------------------------------------------------------- wallet
    /** A paid top-up's credit; only a test's own call (BackendStandIn.creditWallet) makes one. */
    static synchronized void credit(double inr) {
        balanceInr += inr;
        balanceUsd += inr / PRICE_PER_QUESTION_INR * PRICE_PER_QUESTION_USD;
        transaction("credit", inr, "Wallet top-up");
    }

    private static void transaction(String type, double amountInr, String description) {
        JsonObject t = new JsonObject();
        t.addProperty("id", ids.incrementAndGet());
        t.addProperty("user_id", 1);
        t.addProperty("transaction_type", type);
        t.addProperty("amount", money(amountInr));
        t.addProperty("currency", "INR");
        t.addProperty("transaction_date", Instant.now().toString());
        t.addProperty("description", description);
        transactions.add(0, t);
    }

    private static synchronized JsonElement walletBalance() {
        JsonObject o = new JsonObject();
        o.addProperty("id", 1);
        o.addProperty("user_id", 1);
        o.addProperty("balance_inr", money(balanceInr));
        o.addProperty("balance_usd", String.format(Locale.US, "%.2f", balanceUsd));
        o.addProperty("currency", "INR");
        o.addProperty("created_at", Instant.EPOCH.toString());
        o.addProperty("updated_at", Instant.now().toString());
        return envelope(o, "Wallet balance");
    }

    /** Top-up offers: the more one pays, the larger the extra credit (5% per 500 paid, at most 20%). */
    private static JsonElement walletOffers() {
        JsonArray list = new JsonArray();
        int id = 1;
        for (int pay : new int[]{100, 500, 1000, 2000}) {
            int bonusPercent = Math.min(20, pay / 500 * 5);
            JsonObject o = new JsonObject();
            o.addProperty("id", id++);
            o.addProperty("pay_amount", pay);
            o.addProperty("get_amount", pay + pay * bonusPercent / 100);
            o.addProperty("description", bonusPercent == 0 ? "No extra credit" : bonusPercent + "% extra credit");
            list.add(o);
        }
        return envelope(list, "Wallet offers");
    }

    private static synchronized JsonElement walletTransactions(BackendStandIn.Req r) {
        int page = Math.max(1, parseIntOr(r.param("page"), 1));
        String type = r.field("transaction_type");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : transactions) if (type == null || type.isBlank() || type.equals("all") || type.equals(str(t, "transaction_type"))) all.add(t);
        int per = 10, last = Math.max(1, (all.size() + per - 1) / per);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) data.add(all.get(i));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("perPage", per);
        pagination.addProperty("currentPage", page);
        pagination.addProperty("from", all.isEmpty() ? 0 : (page - 1) * per + 1);
        pagination.addProperty("to", Math.min(all.size(), page * per));
        pagination.addProperty("total", all.size());
        pagination.addProperty("lastPage", last);
        pagination.addProperty("prevPage", page > 1 ? page - 1 : 0);
        pagination.addProperty("nextPage", page < last ? page + 1 : null);
        JsonObject txs = new JsonObject();
        txs.add("data", data);
        txs.add("pagination", pagination);
        JsonObject o = new JsonObject();
        o.add("transactions", txs);
        o.addProperty("current_transactions_count", data.size());
        return envelope(o, "Transactions");
    }

    // ---------------------------------------------------------------- referral
    /** A referral code is "VM" + the number + a check letter, so mistyped codes are refused. */
    static String referralCodeFor(int number) {
        String digits = String.valueOf(number);
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) sum += (digits.charAt(i) - '0') * (i + 3);
        return "VM" + digits + (char) ('A' + sum % 26);
    }

    static boolean isValidReferralCode(String code) {
        if (code == null || !code.matches("VM\\d{3,7}[A-Z]")) return false;
        return referralCodeFor(Integer.parseInt(code.substring(2, code.length() - 1))).equals(code);
    }

    private static synchronized JsonElement referralCode() {
        JsonObject content = new JsonObject();
        content.addProperty("page_heading", "Chat Offer");
        content.addProperty("title", "Get " + (int) REFERRAL_BONUS_INR + " chat credits");
        content.addProperty("subtitle", "Share your code; when a friend joins with it, you both get chat credits.");
        content.addProperty("coupon_title", "Your referral code");
        content.addProperty("coupon_subtitle", "Worth ₹" + (int) REFERRAL_BONUS_INR + " of chat");
        content.addProperty("coupon_description", "One bonus per account.");
        content.addProperty("footer_text", referralClaimed ? "Bonus already claimed." : "Claim once, with or without a friend's code.");
        content.addProperty("button_text", referralClaimed ? "Bonus claimed" : "Claim bonus");
        JsonObject o = new JsonObject();
        o.addProperty("id", 1);
        o.addProperty("user_id", 1);
        o.addProperty("referral_code", referralCodeFor(OWN_REFERRAL_NUMBER));
        o.addProperty("created_at", Instant.EPOCH.toString());
        o.addProperty("claimed", referralClaimed);
        o.add("content", content);
        return envelope(o, "Referral code");
    }

    private static synchronized JsonElement referralPoints() {
        JsonArray list = new JsonArray();
        JsonObject self = new JsonObject();
        self.add("img", JsonNull.INSTANCE);
        self.addProperty("name", "You");
        self.addProperty("amount", referralClaimed ? money(REFERRAL_BONUS_INR) : "0.00");
        self.addProperty("currency", "INR");
        self.addProperty("self", true);
        list.add(self);
        if (redeemedCode != null) {
            JsonObject friend = new JsonObject();
            friend.add("img", JsonNull.INSTANCE);
            friend.addProperty("name", "Friend " + redeemedCode);
            friend.addProperty("amount", money(REFERRAL_BONUS_INR));
            friend.addProperty("currency", "INR");
            friend.addProperty("self", false);
            list.add(friend);
        }
        return envelope(list, "Referral points");
    }

    private static synchronized JsonElement redeem(BackendStandIn.Req r) {
        String code = String.valueOf(r.field("referral_code")).trim().toUpperCase(Locale.US);
        if (!isValidReferralCode(code)) return refusal("Invalid referral code");
        if (code.equals(referralCodeFor(OWN_REFERRAL_NUMBER))) return refusal("You can't use your own referral code");
        return claimBonus(code);
    }

    private static synchronized JsonElement claimBonus(String code) {
        if (referralClaimed) return refusal("You have already claimed this bonus");
        referralClaimed = true;
        redeemedCode = code;
        balanceInr += REFERRAL_BONUS_INR;
        balanceUsd += PRICE_PER_QUESTION_USD;
        transaction("credit", REFERRAL_BONUS_INR, code == null ? "Chat bonus" : "Referral bonus (" + code + ")");
        JsonObject content = new JsonObject();
        content.addProperty("heading", "Bonus claimed");
        content.addProperty("level_name", code == null ? "Welcome bonus" : "Referral bonus");
        content.addProperty("title", "₹" + (int) REFERRAL_BONUS_INR + " added to your wallet");
        content.addProperty("subtitle", "Use it to ask your astrologer anything.");
        content.addProperty("share_text", "Share your code " + referralCodeFor(OWN_REFERRAL_NUMBER) + " with friends.");
        content.addProperty("button_text", "Share");
        JsonObject o = new JsonObject();
        o.add("content", content);
        return envelope(o, "Bonus claimed");
    }

    // ---------------------------------------------------------------- talk
    private static JsonElement talkPersonas() {
        JsonArray list = new JsonArray();
        for (String[] a : ASTROLOGERS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a[1].toLowerCase(Locale.US));
            o.addProperty("title", a[2]);
            o.addProperty("desc", a[6]);
            JsonObject pricing = new JsonObject();
            pricing.addProperty("INR", TALK_PRICE_PER_MINUTE_INR);
            pricing.addProperty("USD", TALK_PRICE_PER_MINUTE_USD);
            o.add("pricing", pricing);
            JsonArray services = new JsonArray();
            JsonObject service = new JsonObject();
            service.addProperty("title", a[3]);
            service.addProperty("description", a[6]);
            services.add(service);
            o.add("services", services);
            o.addProperty("rating", 4.8);
            o.addProperty("experience_years", parseIntOr(a[4].replaceAll("\\D.*", ""), 10));
            o.addProperty("avatar_url", "https://cdn.example/images/ai-chat/" + a[1].toLowerCase(Locale.US) + ".png");
            o.addProperty("total_reviews", reviews.getOrDefault(Integer.parseInt(a[0]), List.of()).size());
            o.addProperty("total_consultations", sessions.size());
            o.addProperty("online_status", "online");
            o.addProperty("profile_type", a[1].equals("MODERN_ASTROLOGER") ? "dual" : "single");
            list.add(o);
        }
        return envelope(list, "Personas");
    }

    private static synchronized JsonElement talkEligibility(BackendStandIn.Req r) {
        String persona = r.param("personaId");
        boolean known = false;
        for (String[] a : ASTROLOGERS) known |= a[1].equalsIgnoreCase(persona);
        if (!known) throw new BackendStandIn.Fail(404, "no persona " + persona);
        double perSecond = TALK_PRICE_PER_MINUTE_INR / 60.0;
        double seconds = Math.floor(balanceInr / perSecond);
        JsonObject o = new JsonObject();
        o.addProperty("is_eligible", seconds >= 60);
        o.addProperty("currency", "INR");
        o.addProperty("wallet_balance", balanceInr);
        o.addProperty("price_per_minute", TALK_PRICE_PER_MINUTE_INR);
        o.addProperty("price_per_second", perSecond);
        o.addProperty("estimated_talk_seconds", seconds);
        o.addProperty("estimated_talk_minutes", Math.floor(seconds / 60));
        if (seconds < 60) o.addProperty("reason", "A talk needs at least one minute of wallet balance (₹"
                + (int) TALK_PRICE_PER_MINUTE_INR + ").");
        return envelope(o, "Talk eligibility");
    }

    private static synchronized JsonElement talkStart(BackendStandIn.Req r) {
        double perSecond = TALK_PRICE_PER_MINUTE_INR / 60.0;
        long seconds = (long) Math.floor(balanceInr / perSecond);
        if (seconds < 60) throw new BackendStandIn.Fail(402, "wallet balance too low for a talk");
        String id = "talk-" + UUID.randomUUID();
        String payload = "{\"sub\":\"user-1\",\"room\":\"" + id + "\",\"exp\":" + (Instant.now().getEpochSecond() + seconds) + "}";
        // The token is an unsigned JWT (header alg none, with fixed text appended where the
        // signature goes) that carries the room as a top-level claim; a LiveKit server accepts
        // only tokens signed with the API secret, with the API key in iss and the room under a
        // video grant, so it would refuse this one.
        String token = b64("{\"alg\":\"none\"}") + "." + b64(payload) + ".";
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", id);
        o.addProperty("livekitUrl", "ws://127.0.0.1/livekit");
        o.addProperty("token", token + "stand-in");
        o.addProperty("expiresAt", Instant.now().plusSeconds(seconds).toString());
        o.addProperty("remainingSeconds", seconds);
        return o;
    }

    private static String b64(String s) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static JsonElement talkDispatch(BackendStandIn.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", r.field("sessionId"));
        o.addProperty("dispatched", r.field("sessionId") != null);
        return o;
    }

    private static JsonElement talkFeedback(BackendStandIn.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", r.field("sessionId"));
        o.addProperty("received", true);
        return o;
    }

    static int parseIntOr(String s, int fallback) {
        try { return s == null ? fallback : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return fallback; }
    }
}

/**
 * The community wall (api/community/...): one signed-in community user, rooms, posts, comments,
 * reactions, saves, hides, reports and notifications, all in memory. Answers use the
 * CommunityApiResponse envelope: data, meta {cursor, has_more}, error.
 */
final class CommunityState {
    static final int POST_LIMIT = 180;
    private static JsonObject user;
    /** The X-USER-IDENTIFIER of the app user who made the community user; other identifiers are other members. */
    private static String appUserKey;
    private static final Map<String, JsonObject> members = new LinkedHashMap<>();
    private static final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private static final java.util.Set<String> joined = new java.util.LinkedHashSet<>();
    private static final List<JsonObject> posts = new ArrayList<>();
    private static final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    private static final Map<String, java.util.Set<String>> reactions = new LinkedHashMap<>();
    private static final Map<String, String> saved = new LinkedHashMap<>();
    private static final java.util.Set<String> hidden = new java.util.HashSet<>();
    private static final java.util.Set<String> reported = new java.util.HashSet<>();
    private static final List<JsonObject> notifications = new ArrayList<>();
    /** Per quiz level: the attempts made today; the level's outcome is kept in the user's quiz_progress. */
    private static final Map<Integer, Integer> quizAttempts = new LinkedHashMap<>();
    static final int QUIZ_ATTEMPTS_PER_DAY = 3;
    /** Natal charts by community user id, from the birth profile the main server holds for the app user. */
    private static final Map<String, ChartRoutes.Chart> natal = new LinkedHashMap<>();
    private static BackendStandIn server;
    private static final AtomicInteger ids = new AtomicInteger(1);

    private CommunityState() {}

    static synchronized void reset() {
        user = null; appUserKey = null; members.clear(); rooms.clear(); joined.clear(); posts.clear(); comments.clear(); reactions.clear();
        saved.clear(); hidden.clear(); reported.clear(); notifications.clear(); quizAttempts.clear(); natal.clear();
        String[][] seed = {{"Mercury Retrograde", "#mercuryretrograde", "common", "Survive and thrive while Mercury is retrograde"},
                {"Full Moon Rituals", "#fullmoon", "common", "Share what the full moon brings up"},
                {"Saturn Return", "#saturnreturn", "recommended", "The late-twenties reckoning, together"},
                {"Venus & Love", "#venuslove", "recommended", "Love, dating and synastry talk"}};
        for (String[] r : seed) {
            JsonObject o = new JsonObject();
            String id = "r" + ids.getAndIncrement();
            o.addProperty("id", id);
            o.addProperty("name", r[0]);
            o.addProperty("description", r[3]);
            o.addProperty("img", "");
            o.addProperty("hashtag", r[1]);
            o.addProperty("type", r[2]);
            o.addProperty("category", r[2]);
            o.addProperty("pastel_color", "#FFF5EB");
            o.addProperty("is_popup", false);
            o.addProperty("member_count", 0);
            o.addProperty("active_astrologer_count", 0);
            o.addProperty("targeting_version", 1);
            o.addProperty("is_active", true);
            o.addProperty("created_at", Instant.EPOCH.toString());
            rooms.put(id, o);
        }
    }

    static { reset(); }

    static void register(BackendStandIn s) {
        reset();
        server = s;
        for (String host : new String[]{SocialRoutes.COMMUNITY_HOST, "community-wall-service.example"}) {
            String b = "/api/community";
            s.route(host, "POST", b + "/user/init", CommunityState::initUser);
            s.route(host, "GET", b + "/profile", r -> ok(author(r), null));
            s.route(host, "PUT", b + "/profile", CommunityState::updateProfile);
            s.route(host, "POST", b + "/profile/anonymous-handle/availability", CommunityState::handleAvailability);
            s.route(host, "GET", b + "/profile/anonymous-handle/{handle}", CommunityState::mentionProfile);
            s.route(host, "GET", b + "/profile/name", CommunityState::searchNames);
            s.route(host, "GET", b + "/feed", r -> page(visiblePosts(null, r.field("hashtag")), r));
            s.route(host, "GET", b + "/rooms", r -> ok(array(roomList(null)), null));
            s.route(host, "GET", b + "/rooms/strip", r -> ok(array(roomList(null)), null));
            s.route(host, "GET", b + "/rooms/common", r -> pageOf(roomList("common"), r));
            s.route(host, "GET", b + "/rooms/recommended", r -> pageOf(roomList("recommended"), r));
            s.route(host, "GET", b + "/rooms/joined", r -> pageOf(roomList("joined"), r));
            s.route(host, "GET", b + "/rooms/{roomId}/feed", r -> page(visiblePosts(room(r.param("roomId")), null), r));
            s.route(host, "POST", b + "/rooms/{roomId}/join", r -> join(r.param("roomId"), true));
            s.route(host, "DELETE", b + "/rooms/{roomId}/join", r -> join(r.param("roomId"), false));
            s.route(host, "POST", b + "/posts", CommunityState::createPost);
            s.route(host, "GET", b + "/posts/saved-posts", r -> page(savedPosts(), r));
            s.route(host, "GET", b + "/posts/my-posts", r -> page(myPosts(), r));
            s.route(host, "GET", b + "/posts/{postId}", CommunityState::postDetails);
            s.route(host, "DELETE", b + "/posts/{postId}", CommunityState::deletePost);
            s.route(host, "POST", b + "/posts/{postId}/reactions", r -> react(r, true));
            s.route(host, "DELETE", b + "/posts/{postId}/reactions", r -> react(r, false));
            s.route(host, "POST", b + "/posts/{postId}/comments", CommunityState::addComment);
            s.route(host, "POST", b + "/posts/{postId}/hide", r -> { post(r.param("postId")); hidden.add(r.param("postId")); return ok(null, null); });
            s.route(host, "POST", b + "/posts/{postId}/save", r -> { post(r.param("postId")); saved.putIfAbsent(r.param("postId"), Instant.now().toString()); return ok(null, null); });
            s.route(host, "DELETE", b + "/posts/{postId}/save", r -> { saved.remove(r.param("postId")); return ok(null, null); });
            s.route(host, "POST", b + "/posts/{postId}/report", r -> report(r, "post"));
            s.route(host, "POST", b + "/comments/{commentId}/report", r -> report(r, "comment"));
            s.route(host, "DELETE", b + "/comments/{commentId}", CommunityState::deleteComment);
            s.route(host, "GET", b + "/notifications", r -> page(new ArrayList<>(notifications), r));
            s.route(host, "POST", b + "/notifications/{notificationId}/read", CommunityState::markRead);
            s.route(host, "GET", b + "/quiz/{level}", CommunityState::quizLevel);
            s.route(host, "POST", b + "/quiz/{level}/submit", CommunityState::submitQuiz);
        }
    }

    static JsonObject ok(JsonElement data, JsonObject meta) {
        JsonObject o = new JsonObject();
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        if (meta != null) o.add("meta", meta);
        return o;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static synchronized JsonObject requireUser() {
        if (user == null) throw new BackendStandIn.Fail(404, "community profile not found");
        JsonObject counts = new JsonObject();
        counts.addProperty("my_post_count", myPosts().size());
        counts.addProperty("joined_room_count", joined.size());
        counts.addProperty("saved_post_count", saved.size());
        user.add("counts", counts);
        JsonArray jr = new JsonArray();
        joined.forEach(jr::add);
        user.add("joined_rooms", jr);
        return user;
    }

    private static synchronized JsonElement initUser(BackendStandIn.Req r) {
        String role = r.field("role");
        if (role == null || role.isBlank()) throw new BackendStandIn.Fail(400, "role is required");
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", "cu-" + ids.getAndIncrement());
            user.addProperty("anonymous_handle", "Seeker" + (1000 + ids.get()));
            user.addProperty("created_at", Instant.now().toString());
            user.addProperty("onboarding_completed", true);
            user.addProperty("is_blocked", false);
            appUserKey = r.header("X-USER-IDENTIFIER");
        }
        big3(user, r);
        user.addProperty("role", role);
        user.addProperty("astrologer_status", astrologerStatus(role));
        return ok(requireUser(), null);
    }

    /** The community user a request speaks for: the app's, or another member by X-USER-IDENTIFIER. */
    private static synchronized JsonObject author(BackendStandIn.Req r) {
        String key = r.header("X-USER-IDENTIFIER");
        if (key == null || key.equals(appUserKey)) return big3(requireUser(), r);
        return members.computeIfAbsent(key, k -> {
            JsonObject m = new JsonObject();
            m.addProperty("id", "cu-" + ids.getAndIncrement());
            m.addProperty("anonymous_handle", "Member" + (1000 + ids.get()));
            m.addProperty("role", "seeker");
            m.addProperty("astrologer_status", "none");
            return m;
        });
    }

    private static final String[] ELEMENTS = {"fire", "earth", "air", "water"};

    /**
     * Sets the user's Big 3 (Sun, Moon, rising) from the primary birth profile that the main server
     * (api.example) holds for the app user of the request's token, asked as one service asks
     * another; a request without a token, or a user without a profile, leaves it unset.
     */
    private static JsonObject big3(JsonObject u, BackendStandIn.Req r) {
        String auth = r.header("X-APP-Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || server == null) return u;
        JsonObject profile = null;
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/" + CoreRoutes.API_HOST + "/user/profile/user-id/0").openConnection();
            c.setRequestProperty("Authorization", auth);
            if (c.getResponseCode() != 200) return u;
            JsonObject answer = com.google.gson.JsonParser.parseString(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : answer.getAsJsonArray("response")) {
                if (profile == null || e.getAsJsonObject().get("is_primary").getAsBoolean()) profile = e.getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            return u;
        }
        if (profile == null) return u;
        ChartRoutes.Chart chart = new ChartRoutes.Chart(ChartRoutes.daysFromLocal(profile.get("birth_year").getAsInt(), profile.get("birth_month").getAsInt(),
                profile.get("birth_date").getAsInt(), profile.get("birth_hour").getAsInt(), profile.get("birth_min").getAsInt(),
                Double.parseDouble(SocialRoutes.str(profile, "birth_timezone"))),
                Double.parseDouble(SocialRoutes.str(profile, "birth_lat")), Double.parseDouble(SocialRoutes.str(profile, "birth_lon")));
        natal.put(SocialRoutes.str(u, "id"), chart);
        int[] signs = {(int) (chart.lon[0] / 30), (int) (chart.lon[1] / 30), (int) (chart.asc / 30)};
        JsonObject big3 = new JsonObject();
        String[] names = {"sun", "moon", "rising"};
        for (int i = 0; i < 3; i++) {
            JsonObject placement = new JsonObject();
            placement.addProperty("sign", ChartRoutes.SIGNS[signs[i]].toLowerCase(Locale.US));
            placement.addProperty("element", ELEMENTS[signs[i] % 4]);
            big3.add(names[i], placement);
        }
        u.add("big_3", big3);
        JsonObject info = new JsonObject();
        info.addProperty("title", ChartRoutes.SIGNS[signs[0]] + " Sun, " + ChartRoutes.SIGNS[signs[1]] + " Moon, " + ChartRoutes.SIGNS[signs[2]] + " rising");
        info.addProperty("text", "A " + ELEMENTS[signs[0] % 4] + " core with " + ELEMENTS[signs[1] % 4] + " feelings, meeting the world through "
                + ELEMENTS[signs[2] % 4] + ".");
        u.add("big_3_info", info);
        return u;
    }

    private static final String[] THEMES = {"identity", "feelings", "drive", "thinking", "growth", "love", "structure", "change", "dreams", "transformation"};
    private static final String[] TONES = {"merges with", "opens a door for", "pushes against", "flows into", "pulls against"};

    /** The tightest aspect (orb up to 6 degrees) from a planet in the sky now to one of the author's natal Sun..Venus, or null. */
    private static void transit(JsonObject post, JsonObject author) {
        ChartRoutes.Chart birth = natal.get(SocialRoutes.str(author, "id"));
        if (birth == null) return;
        double now = ChartRoutes.daysSinceJ2000(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC));
        int bestSky = -1, bestNatal = -1, bestAspect = -1;
        double bestOrb = 6;
        for (int sky = 0; sky < THEMES.length; sky++) {
            double at = ChartRoutes.longitude(sky, now);
            for (int body = 0; body < 6; body++) {
                double gap = Math.abs(ChartRoutes.norm(at - birth.lon[body] + 180) - 180);
                for (int a = 0; a < ChartRoutes.ASPECT_ANGLES.length; a++) {
                    double orb = Math.abs(gap - ChartRoutes.ASPECT_ANGLES[a]);
                    if (orb < bestOrb) { bestOrb = orb; bestSky = sky; bestNatal = body; bestAspect = a; }
                }
            }
        }
        if (bestSky < 0) return;
        String p1 = ChartRoutes.BODIES[bestSky], p2 = ChartRoutes.BODIES[bestNatal], aspect = ChartRoutes.ASPECT_NAMES[bestAspect];
        JsonObject display = new JsonObject();
        display.addProperty("planet1", p1.toLowerCase(Locale.US));
        display.addProperty("aspect", aspect);
        display.addProperty("planet2", p2.toLowerCase(Locale.US));
        post.addProperty("transit_key", (p1 + "_" + aspect + "_" + p2).toLowerCase(Locale.US));
        post.add("transit_display", display);
        JsonObject info = new JsonObject();
        String theme1 = THEMES[bestSky], theme2 = THEMES[bestNatal];
        info.addProperty("archetype", Character.toUpperCase(theme1.charAt(0)) + theme1.substring(1) + " " + TONES[bestAspect] + " " + theme2);
        JsonArray keywords = new JsonArray();
        keywords.add(theme1);
        keywords.add(theme2);
        keywords.add(aspect);
        info.add("keywords", keywords);
        info.addProperty("interpretation", p1 + " in the sky " + TONES[bestAspect] + " your natal " + p2 + String.format(Locale.US, " (orb %.1f°)", bestOrb)
                + ": your " + theme2 + " meets today's " + theme1 + ".");
        info.addProperty("psychological_insight", "Notice where " + theme1 + " and " + theme2 + " ask for the same hour of your day.");
        post.add("transit_display_info", info);
    }

    private static synchronized JsonElement updateProfile(BackendStandIn.Req r) {
        JsonObject u = requireUser();
        String handle = r.field("anonymous_handle");
        if (handle != null && !handle.isBlank()) {
            if (!handle.matches("[A-Za-z0-9_]{3,20}")) throw new BackendStandIn.Fail(400, "invalid handle");
            u.addProperty("anonymous_handle", handle);
        }
        String role = r.field("role");
        if (role != null && !role.isBlank() && !role.equalsIgnoreCase(SocialRoutes.str(u, "role"))) {
            u.addProperty("role", role);
            u.addProperty("astrologer_status", astrologerStatus(role));
        }
        String photo = upload(r, "profile_img", "profile");
        if (photo != null) {
            u.addProperty("profile_url", photo);
            u.addProperty("photo_url", photo);
        }
        return ok(requireUser(), null);
    }

    /** An astrologer starts "pending" until the quiz identifies (level 1) and verifies (all levels) them. */
    private static String astrologerStatus(String role) {
        if (!role.equalsIgnoreCase("astrologer")) return "none";
        JsonObject progress = user == null ? null : SocialRoutes.obj(user, "quiz_progress");
        if (progress == null || !"passed".equals(SocialRoutes.str(progress, "level_1"))) return "pending";
        return "passed".equals(SocialRoutes.str(progress, "level_3")) ? "verified" : "identified";
    }

    /** The address the uploaded file part `part` is kept at, or null when the request carries none. */
    private static String upload(BackendStandIn.Req r, String part, String folder) {
        String name = r.field(part);
        if (name == null || name.isBlank()) return null;
        return "https://" + SocialRoutes.COMMUNITY_HOST + "/uploads/" + folder + "/" + ids.getAndIncrement() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** Tagged ids: a JSON array, or the multipart fields tagged_user_ids[0], [1], ... */
    private static JsonArray taggedIds(BackendStandIn.Req r) {
        if (r.body.has("tagged_user_ids") && r.body.get("tagged_user_ids").isJsonArray()) return r.body.getAsJsonArray("tagged_user_ids");
        JsonArray list = new JsonArray();
        for (int i = 0; r.field("tagged_user_ids[" + i + "]") != null; i++) list.add(Long.parseLong(r.field("tagged_user_ids[" + i + "]")));
        return list;
    }

    private static synchronized JsonElement handleAvailability(BackendStandIn.Req r) {
        String handle = String.valueOf(r.field("anonymous_handle")).trim();
        boolean valid = handle.matches("[A-Za-z0-9_]{3,20}");
        boolean taken = false;
        for (JsonObject p : posts) taken |= handle.equalsIgnoreCase(SocialRoutes.str(p, "anonymous_handle"))
                && (user == null || !SocialRoutes.str(p, "user_id").equals(SocialRoutes.str(user, "id")));
        JsonObject o = new JsonObject();
        o.addProperty("anonymous_handle", handle);
        o.addProperty("available", valid && !taken);
        return ok(o, null);
    }

    /** The app's user and the other members, each with the numeric user id mentions carry. */
    private static synchronized List<JsonObject> everyone() {
        List<JsonObject> all = new ArrayList<>();
        if (user != null) all.add(user);
        all.addAll(members.values());
        return all;
    }

    private static long numericId(JsonObject u) {
        return Long.parseLong(SocialRoutes.str(u, "id").replaceAll("\\D", ""));
    }

    private static synchronized JsonElement mentionProfile(BackendStandIn.Req r) {
        String handle = r.param("handle").replaceFirst("^@", "");
        requireUser();
        for (JsonObject u : everyone()) {
            if (!handle.equalsIgnoreCase(SocialRoutes.str(u, "anonymous_handle"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("user_id", numericId(u));
            o.addProperty("anonymous_handle", SocialRoutes.str(u, "anonymous_handle"));
            o.addProperty("profile_url", SocialRoutes.str(u, "profile_url"));
            o.addProperty("astrologer_status", SocialRoutes.str(u, "astrologer_status"));
            if (u.has("big_3")) o.add("placements", u.get("big_3"));
            if (u.has("big_3_info")) o.add("big_3_info", u.get("big_3_info"));
            return ok(o, null);
        }
        throw new BackendStandIn.Fail(404, "no user @" + handle);
    }

    private static synchronized JsonElement searchNames(BackendStandIn.Req r) {
        String q = String.valueOf(r.field("anonymous_handle")).toLowerCase(Locale.US);
        JsonArray list = new JsonArray();
        for (JsonObject u : everyone()) {
            if (!SocialRoutes.str(u, "anonymous_handle").toLowerCase(Locale.US).contains(q)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("user_id", numericId(u));
            o.addProperty("anonymous_handle", SocialRoutes.str(u, "anonymous_handle"));
            list.add(o);
        }
        return ok(list, null);
    }

    private static JsonObject room(String id) {
        JsonObject room = rooms.get(id);
        if (room == null) throw new BackendStandIn.Fail(404, "no room " + id);
        return room;
    }

    private static synchronized List<JsonObject> roomList(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            String id = SocialRoutes.str(room, "id");
            room.addProperty("is_joined", joined.contains(id));
            if (kind == null || (kind.equals("joined") ? joined.contains(id) : kind.equals(SocialRoutes.str(room, "type")))) list.add(room);
        }
        return list;
    }

    private static synchronized JsonElement join(String roomId, boolean join) {
        requireUser();
        JsonObject room = room(roomId);
        boolean changed = join ? joined.add(roomId) : joined.remove(roomId);
        if (changed) room.addProperty("member_count", room.get("member_count").getAsInt() + (join ? 1 : -1));
        room.addProperty("is_joined", joined.contains(roomId));
        return ok(room, null);
    }

    private static JsonObject post(String id) {
        for (JsonObject p : posts) if (id.equals(SocialRoutes.str(p, "id"))) return p;
        throw new BackendStandIn.Fail(404, "post_missing");
    }

    private static synchronized List<JsonObject> visiblePosts(JsonObject room, String hashtag) {
        List<JsonObject> list = new ArrayList<>();
        String tag = hashtag == null || hashtag.isBlank() ? null : "#" + hashtag.replaceFirst("^#", "").toLowerCase(Locale.US);
        for (JsonObject p : posts) {
            String id = SocialRoutes.str(p, "id");
            if (hidden.contains(id)) continue;
            if (room != null && !SocialRoutes.str(room, "id").equals(SocialRoutes.str(p, "room_id"))) continue;
            if (tag != null && !p.get("post_hashtags").toString().toLowerCase(Locale.US).contains(tag)) continue;
            list.add(decorate(p));
        }
        return list;
    }

    private static JsonObject decorate(JsonObject p) {
        String id = SocialRoutes.str(p, "id");
        java.util.Set<String> rs = reactions.getOrDefault(id, java.util.Set.of());
        p.addProperty("has_felt_this", rs.contains("felt_this"));
        p.addProperty("has_same_transit", rs.contains("same_transit"));
        p.addProperty("felt_this_count", rs.contains("felt_this") ? 1 : 0);
        p.addProperty("same_transit_count", rs.contains("same_transit") ? 1 : 0);
        p.addProperty("comment_count", comments.getOrDefault(id, List.of()).size());
        p.addProperty("is_saved", saved.containsKey(id));
        p.addProperty("reported", reported.contains("post:" + id));
        return p;
    }

    private static synchronized List<JsonObject> myPosts() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts) if (user != null && SocialRoutes.str(user, "id").equals(SocialRoutes.str(p, "user_id"))) list.add(decorate(p));
        return list;
    }

    private static synchronized List<JsonObject> savedPosts() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts) if (saved.containsKey(SocialRoutes.str(p, "id"))) list.add(decorate(p));
        return list;
    }

    /** Cursor paging: the cursor is the index of the next item; limit defaults to 25. */
    private static JsonElement page(List<JsonObject> items, BackendStandIn.Req r) {
        int from = SocialRoutes.parseIntOr(r.field("cursor"), 0);
        int limit = SocialRoutes.parseIntOr(r.field("limit"), SocialRoutes.parseIntOr(r.field("pageSize"), 25));
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + limit); i++) data.add(items.get(i));
        JsonObject meta = new JsonObject();
        boolean more = from + limit < items.size();
        meta.addProperty("cursor", more ? String.valueOf(from + limit) : null);
        meta.addProperty("has_more", more);
        return ok(data, meta);
    }

    private static JsonElement pageOf(List<JsonObject> items, BackendStandIn.Req r) { return page(items, r); }

    private static synchronized JsonElement createPost(BackendStandIn.Req r) {
        JsonObject u = author(r);
        String text = r.field("text") == null ? "" : r.field("text").trim();
        String image = upload(r, "post_image", "posts");
        JsonArray tagged = taggedIds(r);
        if (text.isEmpty() && image == null && tagged.isEmpty()) throw new BackendStandIn.Fail(400, "EMPTY_TEXT");
        if (text.length() > POST_LIMIT) throw new BackendStandIn.Fail(400, "TEXT_TOO_LONG");
        for (JsonObject p : myPosts()) if (!text.isEmpty() && text.equals(SocialRoutes.str(p, "text"))) throw new BackendStandIn.Fail(409, "DUPLICATE_TEXT");
        String roomId = r.field("room_id");
        if (roomId != null && !roomId.isBlank()) room(roomId);
        JsonObject p = new JsonObject();
        String id = "p" + ids.getAndIncrement();
        p.addProperty("id", id);
        p.addProperty("user_id", SocialRoutes.str(u, "id"));
        p.addProperty("anonymous_handle", SocialRoutes.str(u, "anonymous_handle"));
        p.addProperty("text", text);
        JsonArray tags = new JsonArray();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#\\w+").matcher(text);
        while (m.find()) tags.add(m.group().toLowerCase(Locale.US));
        String hashtag = r.field("hashtag");
        if (hashtag != null && !hashtag.isBlank() && !tags.toString().contains(hashtag.toLowerCase(Locale.US))) tags.add(hashtag.toLowerCase(Locale.US));
        p.add("post_hashtags", tags);
        p.addProperty("hashtag", tags.isEmpty() ? null : tags.get(0).getAsString());
        p.add("tagged_user_ids", tagged);
        p.addProperty("post_image_url", image);
        if (u.has("big_3")) p.add("big_3", u.get("big_3"));
        if (u.has("big_3_info")) p.add("big_3_info", u.get("big_3_info"));
        transit(p, u);
        p.addProperty("profile_url", SocialRoutes.str(u, "profile_url"));
        p.addProperty("room_id", roomId == null || roomId.isBlank() ? null : roomId);
        p.addProperty("app_deeplink", r.field("app_deeplink"));
        p.addProperty("deeplink_name", r.field("deeplink_name"));
        p.addProperty("astrologer_status", SocialRoutes.str(u, "astrologer_status"));
        p.addProperty("created_at", Instant.now().toString());
        p.addProperty("same_transit_visible", true);
        p.addProperty("is_agent", false);
        p.addProperty("moderation_status", "approved");
        posts.add(0, p);
        return ok(decorate(p), null);
    }

    private static synchronized JsonElement postDetails(BackendStandIn.Req r) {
        JsonObject p = decorate(post(r.param("postId")));
        List<JsonObject> all = comments.getOrDefault(r.param("postId"), List.of());
        int from = SocialRoutes.parseIntOr(r.field("cursor"), 0);
        int limit = SocialRoutes.parseIntOr(r.field("limit"), 10);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + limit); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("post", p);
        data.add("comments", list);
        JsonObject meta = new JsonObject();
        boolean more = from + limit < all.size();
        meta.addProperty("cursor", more ? String.valueOf(from + limit) : null);
        meta.addProperty("has_more", more);
        return ok(data, meta);
    }

    private static synchronized JsonElement deletePost(BackendStandIn.Req r) {
        JsonObject p = post(r.param("postId"));
        if (user == null || !SocialRoutes.str(user, "id").equals(SocialRoutes.str(p, "user_id"))) throw new BackendStandIn.Fail(403, "not your post");
        posts.remove(p);
        comments.remove(r.param("postId"));
        saved.remove(r.param("postId"));
        return ok(null, null);
    }

    private static synchronized JsonElement react(BackendStandIn.Req r, boolean add) {
        requireUser();
        String id = r.param("postId");
        JsonObject p = post(id);
        String type = r.field("type");
        if (type == null) type = "felt_this";
        java.util.Set<String> rs = reactions.computeIfAbsent(id, k -> new java.util.HashSet<>());
        if (add ? rs.add(type) : rs.remove(type)) {
            if (add) notify("felt_this".equals(type) ? "felt_this" : "same_transit", "New reaction",
                    "Someone reacted to your post", id, null);
        }
        return ok(decorate(p), null);
    }

    private static synchronized JsonElement addComment(BackendStandIn.Req r) {
        JsonObject u = author(r);
        String postId = r.param("postId");
        post(postId);
        String text = r.field("text") == null ? "" : r.field("text").trim();
        String image = upload(r, "comment_image", "comments");
        JsonArray tagged = taggedIds(r);
        if (text.isEmpty() && image == null && tagged.isEmpty()) throw new BackendStandIn.Fail(400, "EMPTY_TEXT");
        JsonObject c = new JsonObject();
        String id = "c" + ids.getAndIncrement();
        c.addProperty("id", id);
        c.addProperty("post_id", postId);
        String parent = r.field("parent_id");
        c.addProperty("parent_id", parent == null || parent.isBlank() ? null : parent);
        c.addProperty("path", parent == null || parent.isBlank() ? id : parent + "/" + id);
        c.addProperty("user_id", SocialRoutes.str(u, "id"));
        c.addProperty("anonymous_handle", SocialRoutes.str(u, "anonymous_handle"));
        c.addProperty("text", text);
        c.add("tagged_user_ids", tagged);
        c.addProperty("comment_image_url", image);
        c.addProperty("astrologer_status", SocialRoutes.str(u, "astrologer_status"));
        c.addProperty("created_at", Instant.now().toString());
        c.addProperty("is_agent", false);
        c.addProperty("moderation_status", "approved");
        comments.computeIfAbsent(postId, k -> new ArrayList<>()).add(c);
        notify("comment_reply", "New comment", text, postId, id);
        return ok(c, null);
    }

    private static synchronized JsonElement deleteComment(BackendStandIn.Req r) {
        String id = r.param("commentId");
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject c : list) {
                if (id.equals(SocialRoutes.str(c, "id"))) {
                    list.removeIf(x -> id.equals(SocialRoutes.str(x, "id")) || id.equals(SocialRoutes.str(x, "parent_id")));
                    return ok(null, null);
                }
            }
        }
        throw new BackendStandIn.Fail(404, "comment_missing");
    }

    private static synchronized JsonElement report(BackendStandIn.Req r, String kind) {
        String reason = r.field("reason");
        if (reason == null || reason.isBlank()) throw new BackendStandIn.Fail(400, "reason is required");
        String id = kind.equals("post") ? r.param("postId") : r.param("commentId");
        if (kind.equals("post")) post(id);
        reported.add(kind + ":" + id);
        return ok(null, null);
    }

    private static void notify(String type, String title, String body, String postId, String commentId) {
        JsonObject n = new JsonObject();
        n.addProperty("id", "n" + ids.getAndIncrement());
        n.addProperty("type", type);
        n.addProperty("title", title);
        n.addProperty("body", body);
        n.addProperty("deep_link", "valmevo://community/post/" + postId);
        n.addProperty("is_read", false);
        n.addProperty("related_post_id", postId);
        n.addProperty("related_comment_id", commentId);
        n.addProperty("created_at", Instant.now().toString());
        notifications.add(0, n);
    }

    /** The astrologer quiz: per level, questions of {text, option..., index of the right option}. */
    private static final String[][][] QUIZ = {
            {{"Which planet rules Taurus?", "Mars", "Venus", "Mercury", "1"},
             {"Which element is Cancer?", "Fire", "Air", "Water", "2"},
             {"How many signs are in the zodiac?", "10", "12", "13", "1"}},
            {{"Which house is the house of partnership?", "4th", "7th", "10th", "1"},
             {"How many degrees apart are two planets in a trine?", "90", "120", "180", "1"},
             {"What is the sign on the eastern horizon at birth called?", "Midheaven", "Ascendant", "Descendant", "1"}},
            {{"Which planet traditionally rules Scorpio?", "Mars", "Saturn", "Jupiter", "0"},
             {"About how often does Saturn return to its natal place?", "12 years", "19 years", "29.5 years", "2"},
             {"Which aspect is 150 degrees?", "Quincunx", "Sextile", "Semi-square", "0"}}};

    private static int quizLevelOf(BackendStandIn.Req r) {
        int level = SocialRoutes.parseIntOr(r.param("level"), 0);
        if (level < 1 || level > QUIZ.length) throw new BackendStandIn.Fail(404, "no quiz level " + r.param("level"));
        JsonObject u = requireUser();
        if (!"astrologer".equalsIgnoreCase(SocialRoutes.str(u, "role"))) throw new BackendStandIn.Fail(403, "the quiz is for astrologers");
        JsonObject progress = SocialRoutes.obj(u, "quiz_progress");
        if (level > 1 && (progress == null || !"passed".equals(SocialRoutes.str(progress, "level_" + (level - 1)))))
            throw new BackendStandIn.Fail(403, "LEVEL_LOCKED");
        return level;
    }

    private static synchronized JsonElement quizLevel(BackendStandIn.Req r) {
        int level = quizLevelOf(r);
        JsonArray questions = new JsonArray();
        for (int q = 0; q < QUIZ[level - 1].length; q++) {
            String[] row = QUIZ[level - 1][q];
            JsonObject question = new JsonObject();
            question.addProperty("id", "q" + level + "-" + q);
            question.addProperty("question_text", row[0]);
            JsonArray options = new JsonArray();
            for (int o = 1; o < row.length - 1; o++) {
                JsonObject option = new JsonObject();
                option.addProperty("id", "q" + level + "-" + q + "-o" + (o - 1));
                option.addProperty("text", row[o]);
                options.add(option);
            }
            question.add("options", options);
            questions.add(question);
        }
        JsonObject o = new JsonObject();
        o.addProperty("level", level);
        o.add("questions", questions);
        return ok(o, null);
    }

    /** Passed with at least two thirds right; a level takes QUIZ_ATTEMPTS_PER_DAY attempts a day. */
    private static synchronized JsonElement submitQuiz(BackendStandIn.Req r) {
        int level = quizLevelOf(r);
        if (quizAttempts.merge(level, 1, Integer::sum) > QUIZ_ATTEMPTS_PER_DAY) throw new BackendStandIn.Fail(429, "DAILY_LIMIT");
        Map<String, String> picked = new java.util.HashMap<>();
        JsonArray answers = r.body.has("answers") ? r.body.getAsJsonArray("answers") : new JsonArray();
        for (JsonElement a : answers) picked.put(SocialRoutes.str(a.getAsJsonObject(), "question_id"), SocialRoutes.str(a.getAsJsonObject(), "selected_option_id"));
        String[][] rows = QUIZ[level - 1];
        int right = 0;
        for (int q = 0; q < rows.length; q++) {
            if (("q" + level + "-" + q + "-o" + rows[q][rows[q].length - 1]).equals(picked.get("q" + level + "-" + q))) right++;
        }
        int score = right * 100 / rows.length;
        boolean passed = right * 3 >= rows.length * 2;
        JsonObject u = requireUser();
        JsonObject progress = SocialRoutes.obj(u, "quiz_progress");
        if (progress == null) { progress = new JsonObject(); u.add("quiz_progress", progress); }
        if (!"passed".equals(SocialRoutes.str(progress, "level_" + level))) progress.addProperty("level_" + level, passed ? "passed" : "failed");
        u.addProperty("astrologer_status", astrologerStatus(SocialRoutes.str(u, "role")));
        JsonObject o = new JsonObject();
        o.addProperty("level", level);
        o.addProperty("passed", passed);
        o.addProperty("score", score);
        o.addProperty("badge_earned", passed && level == QUIZ.length);
        return ok(o, null);
    }

    private static synchronized JsonElement markRead(BackendStandIn.Req r) {
        for (JsonObject n : notifications) {
            if (r.param("notificationId").equals(SocialRoutes.str(n, "id"))) {
                n.addProperty("is_read", true);
                return ok(n, null);
            }
        }
        throw new BackendStandIn.Fail(404, "no notification");
    }
}

/**
 * Coupled compatibility readings (coupled/...): a reading holds person A and, once given or
 * completed through the invite link, person B. Calculation scores the pair from their Sun signs
 * and elements; the full report stays unpurchased.
 */
final class CoupledState {
    private static final Map<String, JsonObject> readings = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new LinkedHashMap<>();

    private CoupledState() {}

    static synchronized void reset() { readings.clear(); tokens.clear(); }

    static void register(BackendStandIn s) {
        String h = SocialRoutes.COUPLED_HOST;
        s.route(h, "POST", "/coupled/reading", CoupledState::create);
        s.route(h, "GET", "/coupled/reading", CoupledState::list);
        s.route(h, "GET", "/coupled/reading/{id}", r -> reading(r.param("id")));
        s.route(h, "DELETE", "/coupled/reading/{id}", CoupledState::delete);
        s.route(h, "POST", "/coupled/reading/{id}/calculate", CoupledState::calculate);
        s.route(h, "GET", "/coupled/invite/{token}", CoupledState::inviteStatus);
        s.route(h, "POST", "/coupled/invite/{token}", CoupledState::completeInvite);
        s.route(h, "GET", "/coupled/chart-data/{id}", CoupledState::chartOverview);
        s.route(h, "GET", "/coupled/chart-data/{id}/synastry", CoupledState::chartSynastry);
        s.route(h, "GET", "/coupled/chart-data/{id}/asteroids", CoupledState::chartAsteroids);
        s.route(h, "GET", "/coupled/chart-data/{id}/overlays", CoupledState::chartOverlays);
        s.route(h, "GET", "/coupled/chart-data/{id}/composite", CoupledState::chartComposite);
    }

    /** A calculated reading's two people; chart data exists only once both have joined. */
    private static JsonObject[] pairOf(String id) {
        JsonObject stored = stored(id);
        JsonObject a = SocialRoutes.obj(stored, "personA"), b = SocialRoutes.obj(stored, "personB");
        if (b == null) throw new BackendStandIn.Fail(409, "partner has not joined yet");
        return new JsonObject[]{a, b};
    }

    private static JsonObject chartBase(JsonObject a, JsonObject b) {
        JsonObject o = new JsonObject();
        JsonObject names = new JsonObject();
        names.addProperty("personA", SocialRoutes.str(a, "name"));
        names.addProperty("personB", SocialRoutes.str(b, "name"));
        o.add("names", names);
        return o;
    }

    private static int signDistance(JsonObject a, JsonObject b) {
        int d = Math.abs(signIndex(sign(a)) - signIndex(sign(b)));
        return Math.min(d, 12 - d);
    }

    private static synchronized JsonElement chartOverview(BackendStandIn.Req r) {
        JsonObject[] p = pairOf(r.param("id"));
        String ea = element(sign(p[0])), eb = element(sign(p[1]));
        int elementScore = ea.equals(eb) ? 90 : (compatible(ea, eb) ? 80 : 55);
        int aspectScore = new int[]{85, 60, 75, 65, 90, 55, 80}[signDistance(p[0], p[1])];
        JsonObject o = chartBase(p[0], p[1]);
        o.addProperty("score", (elementScore + aspectScore) / 2);
        JsonArray layers = new JsonArray();
        String[][] rows = {{"elements", "Elements", String.valueOf(elementScore), ea + " and " + eb},
                {"synastry", "Sun aspect", String.valueOf(aspectScore), sign(p[0]) + " and " + sign(p[1])}};
        for (String[] row : rows) {
            JsonObject layer = new JsonObject();
            layer.addProperty("key", row[0]);
            layer.addProperty("label", row[1]);
            layer.addProperty("weight", 50);
            layer.addProperty("weightLabel", "50%");
            layer.addProperty("score", Integer.parseInt(row[2]));
            layer.addProperty("weightedScore", Integer.parseInt(row[2]) / 2);
            layer.addProperty("subtitle", row[3]);
            layers.add(layer);
        }
        o.add("layers", layers);
        return o;
    }

    private static synchronized JsonElement chartSynastry(BackendStandIn.Req r) {
        JsonObject[] p = pairOf(r.param("id"));
        int d = signDistance(p[0], p[1]);
        String[] aspects = {"conjunction", "semi-sextile", "sextile", "square", "trine", "quincunx", "opposition"};
        String[] polarity = {"harmonic", "neutral", "harmonic", "disharmonic", "harmonic", "disharmonic", "karmic"};
        JsonObject o = chartBase(p[0], p[1]);
        o.addProperty("isPremium", false);
        o.addProperty("hiddenCount", 0);
        JsonArray rows = new JsonArray();
        JsonObject row = new JsonObject();
        row.addProperty("id", "sun-sun");
        row.addProperty("sourceBody", "Sun");
        row.addProperty("sourcePerson", SocialRoutes.str(p[0], "name"));
        row.addProperty("sourcePosition", sign(p[0]));
        row.addProperty("targetBody", "Sun");
        row.addProperty("targetPerson", SocialRoutes.str(p[1], "name"));
        row.addProperty("targetPosition", sign(p[1]));
        row.addProperty("aspect", aspects[d]);
        row.addProperty("polarity", polarity[d]);
        rows.add(row);
        o.add("synastryRows", rows);
        return o;
    }

    private static synchronized JsonElement chartAsteroids(BackendStandIn.Req r) {
        JsonObject[] p = pairOf(r.param("id"));
        JsonObject o = chartBase(p[0], p[1]);
        String[] names = {"Juno", "Vesta", "Ceres", "Pallas", "Eros", "Psyche", "Venus Star", "Sappho"};
        o.addProperty("isPremium", false);
        o.addProperty("hiddenCount", names.length);
        JsonArray list = new JsonArray();
        for (String n : names) {
            JsonObject e = new JsonObject();
            e.addProperty("id", n.toLowerCase(Locale.US));
            e.addProperty("asteroid", n);
            e.addProperty("locked", true);
            list.add(e);
        }
        o.add("asteroids", list);
        return o;
    }

    private static JsonObject overlay(JsonObject from, JsonObject in) {
        JsonObject e = new JsonObject();
        int house = (signIndex(sign(from)) - signIndex(sign(in)) + 12) % 12 + 1;
        e.addProperty("id", SocialRoutes.str(from, "name") + "-sun");
        e.addProperty("sourcePerson", SocialRoutes.str(from, "name"));
        e.addProperty("targetPerson", SocialRoutes.str(in, "name"));
        e.addProperty("bodyName", "Sun");
        e.addProperty("house", house);
        e.addProperty("impactLabel", house == 1 || house == 5 || house == 7 ? "Strong" : "Moderate");
        return e;
    }

    private static synchronized JsonElement chartOverlays(BackendStandIn.Req r) {
        JsonObject[] p = pairOf(r.param("id"));
        JsonObject o = chartBase(p[0], p[1]);
        JsonObject groups = new JsonObject();
        JsonArray aInB = new JsonArray(), bInA = new JsonArray();
        aInB.add(overlay(p[0], p[1]));
        bInA.add(overlay(p[1], p[0]));
        groups.add("a_in_b", aInB);
        groups.add("b_in_a", bInA);
        o.add("overlays", groups);
        return o;
    }

    private static synchronized JsonElement chartComposite(BackendStandIn.Req r) {
        JsonObject[] p = pairOf(r.param("id"));
        String[] order = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
        int ia = signIndex(sign(p[0])), ib = signIndex(sign(p[1]));
        // The midpoint on the shorter arc between the two Sun signs.
        int mid = Math.abs(ia - ib) <= 6 ? (ia + ib) / 2 : ((ia + ib + 12) / 2) % 12;
        JsonObject o = chartBase(p[0], p[1]);
        JsonArray points = new JsonArray();
        JsonObject sun = new JsonObject();
        sun.addProperty("name", "Sun");
        sun.addProperty("sign", order[mid]);
        sun.addProperty("available", true);
        points.add(sun);
        o.add("compositePoints", points);
        return o;
    }

    private static JsonObject person(JsonObject p, String label) {
        if (p == null) throw new BackendStandIn.Fail(400, label + " is required");
        for (String k : new String[]{"name", "dob", "tob", "place"}) {
            String v = SocialRoutes.str(p, k);
            if (v == null || v.isBlank()) throw new BackendStandIn.Fail(400, label + "." + k + " is required");
        }
        if (!SocialRoutes.str(p, "dob").matches("\\d{4}-\\d{2}-\\d{2}")) throw new BackendStandIn.Fail(400, label + ".dob must be YYYY-MM-DD");
        return p.deepCopy();
    }

    private static synchronized JsonElement create(BackendStandIn.Req r) {
        JsonObject a = person(SocialRoutes.obj(r.body, "personA"), "personA");
        boolean invite = "invite".equals(r.field("mode"));
        JsonObject b = invite ? null : person(SocialRoutes.obj(r.body, "personB"), "personB");
        String id = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject reading = new JsonObject();
        reading.addProperty("readingId", id);
        reading.addProperty("inviteToken", token);
        reading.addProperty("status", invite ? "awaiting_partner" : "created");
        reading.addProperty("tier", "free");
        reading.addProperty("is_report_purchased", false);
        reading.addProperty("createdAt", Instant.now().toString());
        reading.add("personA", a);
        if (b != null) reading.add("personB", b);
        readings.put(id, reading);
        tokens.put(token, id);
        JsonObject o = new JsonObject();
        o.addProperty("readingId", id);
        o.addProperty("inviteToken", token);
        o.addProperty("accessToken", token);
        o.addProperty("readingUrl", "valmevo://coupled/reading/" + id);
        o.addProperty("inviteUrl", "valmevo://coupled/reading?id=" + token + "&from=" + SocialRoutes.str(a, "name"));
        return o;
    }

    private static JsonObject stored(String id) {
        JsonObject reading = readings.get(id);
        if (reading == null) throw new BackendStandIn.Fail(404, "no reading " + id);
        return reading;
    }

    private static synchronized JsonElement calculate(BackendStandIn.Req r) {
        JsonObject reading = stored(r.param("id"));
        if (!reading.has("personB")) throw new BackendStandIn.Fail(409, "partner has not joined yet");
        reading.addProperty("status", "complete");
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        o.addProperty("success", true);
        o.addProperty("status", "complete");
        o.addProperty("readingId", r.param("id"));
        return o;
    }

    private static String element(String sign) {
        switch (sign) {
            case "Aries": case "Leo": case "Sagittarius": return "Fire";
            case "Taurus": case "Virgo": case "Capricorn": return "Earth";
            case "Gemini": case "Libra": case "Aquarius": return "Air";
            default: return "Water";
        }
    }

    private static String sign(JsonObject p) {
        String[] d = SocialRoutes.str(p, "dob").split("-");
        return SocialRoutes.sunSign(Integer.parseInt(d[1]), Integer.parseInt(d[2]));
    }

    private static JsonObject apiPerson(JsonObject p) {
        JsonObject o = p.deepCopy();
        if (!o.has("element") || SocialRoutes.str(o, "element") == null) o.addProperty("element", element(sign(p)));
        return o;
    }

    private static synchronized JsonElement reading(String id) {
        JsonObject stored = stored(id);
        JsonObject out = new JsonObject();
        JsonObject pair = new JsonObject();
        JsonObject a = SocialRoutes.obj(stored, "personA"), b = SocialRoutes.obj(stored, "personB");
        pair.addProperty("person1", SocialRoutes.str(a, "name"));
        pair.add("person_a", apiPerson(a));
        if (b != null) {
            pair.addProperty("person2", SocialRoutes.str(b, "name"));
            pair.add("person_b", apiPerson(b));
        }
        out.add("pair", pair);
        JsonObject colors = new JsonObject();
        colors.addProperty("person_a", "#E75274");
        colors.addProperty("person_b", "#5D6BD8");
        colors.addProperty("relationship", "#D6AD5B");
        JsonObject design = new JsonObject();
        design.add("colors", colors);
        out.add("design", design);
        JsonArray sections = new JsonArray();
        JsonArray ai = new JsonArray();
        if (b != null && "complete".equals(SocialRoutes.str(stored, "status"))) {
            String sa = sign(a), sb = sign(b), ea = element(sa), eb = element(sb);
            String na = SocialRoutes.str(a, "name"), nb = SocialRoutes.str(b, "name");
            int elementScore = ea.equals(eb) ? 90 : (compatible(ea, eb) ? 80 : 55);
            int distance = Math.abs(signIndex(sa) - signIndex(sb));
            int aspectScore = new int[]{85, 60, 75, 65, 90, 55, 80}[Math.min(distance, 12 - distance)];
            int score = (elementScore + aspectScore) / 2;
            // The section types and labels the app reads (score, dimensions, chemistry, soulmate_signal).
            JsonObject overall = new JsonObject();
            overall.addProperty("type", "score");
            overall.addProperty("title", ea.equals(eb) ? "Kindred " + ea : ea + " meets " + eb);
            overall.addProperty("eyebrow", sa + " × " + sb);
            overall.addProperty("score", score);
            overall.addProperty("tagline", sa + " and " + sb + (elementScore >= 80 ? " lift each other." : " learn from each other."));
            overall.addProperty("content", na + "'s " + sa + " Sun (" + ea + ") and " + nb + "'s " + sb + " Sun (" + eb
                    + ") score " + score + " together: " + (elementScore >= 80 ? "your elements support each other." : "your elements ask for patience."));
            sections.add(overall);
            JsonObject dimensions = new JsonObject();
            dimensions.addProperty("type", "dimensions");
            JsonArray items = new JsonArray();
            String[][] dims = {{"Emotional Bond", String.valueOf(elementScore)}, {"Magnetic Pull", String.valueOf((elementScore + 2 * aspectScore) / 3)},
                    {"Staying Power", String.valueOf((2 * elementScore + aspectScore) / 3)}};
            for (String[] d : dims) {
                JsonObject item = new JsonObject();
                item.addProperty("label", d[0]);
                item.addProperty("value", Integer.parseInt(d[1]));
                item.addProperty("line", d[0] + " between " + sa + " and " + sb + " scores " + d[1] + ".");
                items.add(item);
            }
            dimensions.add("items", items);
            sections.add(dimensions);
            JsonObject chemistry = new JsonObject();
            chemistry.addProperty("type", "chemistry");
            chemistry.addProperty("title", "Chemistry");
            chemistry.addProperty("description", "Sun " + new String[]{"conjunct", "semi-sextile", "sextile", "square", "trine", "quincunx", "opposite"}[Math.min(distance, 12 - distance)] + " Sun across your charts.");
            JsonArray chart = new JsonArray();
            int harmonic = aspectScore, disharmonic = (100 - aspectScore) / 2;
            String[][] parts = {{"harmonic", "Harmonic", String.valueOf(harmonic)}, {"karmic", "Karmic", String.valueOf(100 - harmonic - disharmonic)},
                    {"disharmonic", "Disharmonic", String.valueOf(disharmonic)}};
            for (String[] d : parts) {
                JsonObject datum = new JsonObject();
                datum.addProperty("key", d[0]);
                datum.addProperty("label", d[1]);
                datum.addProperty("percent", Integer.parseInt(d[2]));
                chart.add(datum);
            }
            chemistry.add("chart_data", chart);
            sections.add(chemistry);
            JsonObject soulmate = new JsonObject();
            soulmate.addProperty("type", "soulmate_signal");
            soulmate.addProperty("title", "Soulmate signal");
            soulmate.addProperty("present", score >= 80);
            soulmate.addProperty("description_body", score >= 80 ? "Your Suns share a strong, easy current." : "No soulmate signal between your Suns.");
            sections.add(soulmate);
            JsonObject detail = new JsonObject();
            detail.addProperty("type", "communication");
            detail.addProperty("title", "How you connect");
            detail.addProperty("body", ea + " and " + eb + (compatible(ea, eb) || ea.equals(eb) ? " speak an easy language." : " need words chosen with care."));
            ai.add(detail);
        }
        out.add("sections", sections);
        out.add("ai_details_content", ai);
        JsonObject details = new JsonObject();
        details.addProperty("readingId", id);
        details.addProperty("inviteToken", SocialRoutes.str(stored, "inviteToken"));
        details.addProperty("status", SocialRoutes.str(stored, "status"));
        details.addProperty("tier", "free");
        details.addProperty("is_report_purchased", false);
        details.addProperty("createdAt", SocialRoutes.str(stored, "createdAt"));
        out.add("reading_details", details);
        return out;
    }

    private static int signIndex(String sign) {
        String[] order = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
        for (int i = 0; i < order.length; i++) if (order[i].equals(sign)) return i;
        return 0;
    }

    private static boolean compatible(String a, String b) {
        return (a.equals("Fire") && b.equals("Air")) || (a.equals("Air") && b.equals("Fire"))
                || (a.equals("Earth") && b.equals("Water")) || (a.equals("Water") && b.equals("Earth"));
    }

    private static synchronized JsonElement list(BackendStandIn.Req r) {
        List<String> ids = new ArrayList<>(readings.keySet());
        java.util.Collections.reverse(ids);
        int limit = SocialRoutes.parseIntOr(r.field("limit"), 10), from = SocialRoutes.parseIntOr(r.field("cursor"), 0);
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(ids.size(), from + limit); i++) data.add(reading(ids.get(i)));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("limit", limit);
        boolean more = from + limit < ids.size();
        if (more) pagination.addProperty("nextCursor", from + limit);
        pagination.addProperty("hasNextPage", more);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("pagination", pagination);
        return o;
    }

    private static synchronized JsonElement delete(BackendStandIn.Req r) {
        JsonObject reading = readings.remove(r.param("id"));
        if (reading == null) throw new BackendStandIn.Fail(404, "no reading " + r.param("id"));
        tokens.remove(SocialRoutes.str(reading, "inviteToken"));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("deleted", r.param("id"));
        return o;
    }

    private static JsonObject byToken(String token) {
        String id = tokens.get(token);
        if (id == null) id = readings.containsKey(token) ? token : null;
        if (id == null) throw new BackendStandIn.Fail(404, "invite not found");
        return stored(id);
    }

    private static synchronized JsonElement inviteStatus(BackendStandIn.Req r) {
        JsonObject stored = byToken(r.param("token"));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("token", r.param("token"));
        o.addProperty("status", stored.has("personB") ? "accepted" : "pending");
        JsonObject reading = new JsonObject();
        reading.addProperty("id", SocialRoutes.str(stored, "readingId"));
        reading.add("personA", apiPerson(SocialRoutes.obj(stored, "personA")));
        if (stored.has("personB")) reading.add("personB", apiPerson(SocialRoutes.obj(stored, "personB")));
        o.add("reading", reading);
        return o;
    }

    private static synchronized JsonElement completeInvite(BackendStandIn.Req r) {
        JsonObject stored = byToken(r.param("token"));
        if (stored.has("personB")) throw new BackendStandIn.Fail(409, "invite already completed");
        stored.add("personB", person(SocialRoutes.obj(r.body, "personB"), "personB"));
        // The partner's details complete the pair: the reading is calculated at once.
        stored.addProperty("status", "complete");
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "Invite completed");
        o.addProperty("senderReadingId", SocialRoutes.str(stored, "readingId"));
        o.addProperty("acceptedReadingId", SocialRoutes.str(stored, "readingId"));
        o.addProperty("readingId", SocialRoutes.str(stored, "readingId"));
        return o;
    }
}
