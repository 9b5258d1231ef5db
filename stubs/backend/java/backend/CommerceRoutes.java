// Part of the backend stand-in (see BackendStandIn): reports, checkout, orders and subscriptions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The paid side of the app, always unpaid: premium-details says not premium, a payment order is
 * created but never paid (its payment_status stays PENDING, a Play or PayPal confirmation is
 * refused), and the user has no plans. Only a test's own setPremium(PREMIUM_USER, true) makes the
 * premium answers and new orders paid; a paid subscription order (product PLAN) becomes a plan that
 * the user can cancel and renew. Coupons are checked against a small list; the report
 * landing and listing pages are built from the report names below.
 */
final class CommerceRoutes {
    static final String API_HOST = "api.example";
    static final String LAMBDA_HOST = "lambda-api.example";
    static final String PAYMENT_HOST = "payment-api.example";
    static final String REPORTS_CDN_HOST = "reports-cdn.example";
    /** The user id a test passes to setPremium to make the premium answers paid. */
    public static final String PREMIUM_USER = "current-user";

    /**
     * Reports: key (as the app names it), title, USD price, USD strike price, INR price, INR strike,
     * form type (the buy-now page the landing opens).
     */
    private static final Object[][] REPORTS = {
            {"NATAL", "Natal Chart Report", 29, 49, 999, 1999, "BIRTH_CHART"},
            {"TRANSIT", "Life Forecast Report", 35, 59, 1299, 2499, "TRANSIT"},
            {"SOLAR_RETURN", "Solar Return Report", 25, 45, 899, 1799, "SOLAR_RETURN"},
            {"VEDIC", "Vedic Report", 29, 49, 999, 1999, "VEDIC"},
            {"SYNASTRY", "Love Compatibility Report", 39, 69, 1499, 2999, "SYNASTRY"},
            {"STAR_SIGN", "Star Sign Compatibility Report", 15, 25, 499, 999, "STAR_SIGN"}};
    /** Coupons: code, description, percent off, max discount USD, max discount INR. */
    private static final Object[][] COUPONS = {
            {"WELCOME10", "10% off your first report", 10, 10, 300},
            {"STARS20", "20% off any report", 20, 15, 500}};

    private static final class State {
        final List<JsonObject> orders = new ArrayList<>();
        /** Each user's saved billing addresses, keyed by the request's token ("guest" without one). */
        final Map<String, List<JsonObject>> billing = new java.util.LinkedHashMap<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> plans = new ArrayList<>();
        int nextId = 1;
    }

    private static final Map<BackendStandIn, State> STATES = new WeakHashMap<>();
    /** Order dates as the order history reads them, e.g. 2026-01-05T10:20:30.123Z. */
    static final java.time.format.DateTimeFormatter ORDER_DATE = java.time.format.DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC);

    private CommerceRoutes() {}

    static void register(BackendStandIn s) {
        State st;
        synchronized (STATES) {
            st = STATES.computeIfAbsent(s, k -> new State());
        }
        for (String host : new String[]{LAMBDA_HOST, API_HOST}) {
            s.route(host, "GET", "/user/user-plan/premium-details", r -> premiumDetails(s));
            s.route(host, "GET", "/user/coupon/available", CommerceRoutes::coupons);
            s.route(host, "POST", "/user/coupon/validate", CommerceRoutes::validateCoupon);
        }
        for (String host : new String[]{API_HOST, PAYMENT_HOST}) {
            s.route(host, "POST", "/user/application/offer-page", CommerceRoutes::offerPage);
            s.route(host, "POST", "/user/application/offer-page/android", CommerceRoutes::offerPage);
        }
        s.route(LAMBDA_HOST, "POST", "/user/reports-landing-page", CommerceRoutes::landing);
        s.route(LAMBDA_HOST, "GET", "/user/application/premium-reports", r -> listing());
        s.route(PAYMENT_HOST, "POST", "/payment-order/initiate", r -> initiate(s, st, r));
        s.route(PAYMENT_HOST, "POST", "/payment-order/android-play/verify-purchase", r -> verify(s, st, r));
        s.route(PAYMENT_HOST, "POST", "/callback/payment/paypal/update", r -> verify(s, st, r));
        s.route(API_HOST, "POST", "/user/order/details", r -> orders(st));
        s.route(API_HOST, "GET", "/user/user-plan", r -> plans(s, st));
        s.route(API_HOST, "PUT", "/user/user-plan/cancel/{id}", r -> cancelPlan(st, r));
        s.route(API_HOST, "POST", "/user/user-billing", r -> addBilling(st, r));
        s.route(API_HOST, "GET", "/user/user-billing/all", r -> billingList(st, r));
        s.route(API_HOST, "PUT", "/user/user-billing/{id}", r -> updateBilling(st, r));
        s.route(API_HOST, "PUT", "/user/user-billing/default/{id}", r -> defaultBilling(st, r));
        s.route(API_HOST, "DELETE", "/user/user-billing/{id}", r -> deleteBilling(st, r));
        s.route(REPORTS_CDN_HOST, "GET", "/app/{file}", CommerceRoutes::reportPdf);
        s.route(API_HOST, "POST", "/user/contact-us", r -> message(st, r, "contact", r.field("msg") != null ? "msg" : "contact_reason")); // the older form sends msg
        s.route(API_HOST, "POST", "/user/feedback", r -> message(st, r, "feedback", "feedback_message"));
    }

    /** The contact / feedback messages received so far, for tests. */
    public static List<JsonObject> messagesReceived(BackendStandIn s) {
        synchronized (STATES) {
            State st = STATES.get(s);
            return st == null ? new ArrayList<>() : new ArrayList<>(st.messages);
        }
    }

    private static JsonObject ok(String message, JsonElement response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("message", message);
        o.add("response", response);
        return o;
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    private static boolean paid(BackendStandIn s) {
        return s.isPremium(PREMIUM_USER);
    }

    private static JsonElement premiumDetails(BackendStandIn s) {
        JsonObject plan = new JsonObject();
        boolean paid = paid(s);
        plan.addProperty("has_active_premium_plan", paid);
        plan.addProperty("total_profile_limit", paid ? 1 : 0);
        plan.addProperty("remaining_premium_profile_count", paid ? 1 : 0);
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_status", paid ? "SUCCESS" : "NONE");
        plan.add("payment", payment);
        return ok("Premium details", plan);
    }

    private static Object[] report(String key) {
        String k = key == null ? "" : key.toUpperCase(Locale.ROOT).replace('-', '_');
        for (Object[] rep : REPORTS) {
            if (k.contains((String) rep[0]) || k.contains((String) rep[6])) return rep;
        }
        throw new BackendStandIn.Fail(404, "unknown report " + key);
    }

    private static JsonElement landing(BackendStandIn.Req r) {
        String name = r.field("report_name");
        Object[] rep = report(name);
        boolean india = Boolean.parseBoolean(String.valueOf(r.field("is_india")));
        String title = (String) rep[1];
        JsonArray items = new JsonArray();
        items.add(item("loading_card", title, "Preparing your " + title.toLowerCase(Locale.ROOT)));
        JsonObject form = item("form_card", title, "Built from your exact birth date, time and place.");
        form.addProperty("button_text", "Get my report");
        items.add(form);
        items.add(item("analytics_card", "What you get", "A personal reading of every placement in your chart,"
                + " written for " + (india ? "you, in your language" : "you") + "."));
        items.add(item("divider_card", "", ""));
        JsonObject priceCard = item("price_card", title, "");
        priceCard.addProperty("text", "**" + title + "**");
        priceCard.addProperty("strike_price_usd", String.valueOf(rep[3]));
        priceCard.addProperty("discounted_price_usd", String.valueOf(rep[2]));
        priceCard.addProperty("discounted_percentage_usd", String.valueOf(100 - 100 * (int) rep[2] / (int) rep[3]));
        priceCard.addProperty("strike_price_inr", String.valueOf(rep[5]));
        priceCard.addProperty("discounted_price_inr", String.valueOf(rep[4]));
        priceCard.addProperty("discounted_percentage_inr", String.valueOf(100 - 100 * (int) rep[4] / (int) rep[5]));
        items.add(priceCard);
        JsonObject price = item("animated_button_card", title, "One-time purchase, yours to keep.");
        price.addProperty("button_text", "Buy now");
        price.addProperty("strike_price_usd", String.valueOf(rep[3]));
        price.addProperty("discounted_price_usd", String.valueOf(rep[2]));
        price.addProperty("strike_price_inr", String.valueOf(rep[5]));
        price.addProperty("discounted_price_inr", String.valueOf(rep[4]));
        items.add(price);
        JsonObject body = new JsonObject();
        body.addProperty("play_store_payment_id", ((String) rep[0]).toLowerCase(Locale.ROOT) + "_report");
        body.addProperty("form_type", (String) rep[6]);
        body.addProperty("report_name", (String) rep[0]);
        body.addProperty("formatted_report_name", title);
        body.addProperty("report_type", "DIGITAL_REPORT");
        body.add("dataItems", items);
        return ok("Landing page", body);
    }

    private static JsonObject item(String type, String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("component_type", type);
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("subtitle", content);
        o.addProperty("text", content);
        o.addProperty("loading_time", 2);
        return o;
    }

    private static JsonElement listing() {
        JsonArray cards = new JsonArray();
        for (Object[] rep : REPORTS) {
            JsonObject c = new JsonObject();
            c.addProperty("type", "report");
            c.addProperty("title", (String) rep[1]);
            c.addProperty("subtitle", "Personal PDF report");
            c.addProperty("rating", 4.7);
            c.addProperty("rating_count", 120);
            c.addProperty("on_tap", (String) rep[0]);
            c.addProperty("strike_price_usd", String.valueOf(rep[3]));
            c.addProperty("discounted_price_usd", String.valueOf(rep[2]));
            c.addProperty("strike_price_inr", String.valueOf(rep[5]));
            c.addProperty("discounted_price_inr", String.valueOf(rep[4]));
            c.addProperty("discount_percent_usd", String.valueOf(100 - 100 * (int) rep[2] / (int) rep[3]));
            c.addProperty("discount_percent_inr", String.valueOf(100 - 100 * (int) rep[4] / (int) rep[5]));
            cards.add(c);
        }
        JsonObject section = new JsonObject();
        section.addProperty("page_type", "premium_reports");
        section.addProperty("type", "list");
        section.addProperty("heading", "All reports");
        section.add("cards", cards);
        JsonArray items = new JsonArray();
        items.add(section);
        JsonObject data = new JsonObject();
        data.add("dataItems", items);
        return ok("Reports", data);
    }

    /** Plans: planType, title, profiles, USD price, USD strike, INR price, INR strike. */
    private static final Object[][] PLANS = {
            {"monthly", "Monthly", "1", "9.99", "14.99", "299", "499"},
            {"yearly", "Yearly", "3", "49.99", "119.88", "1499", "3588"}};

    /** The subscription offer page, in the shape the subscription sheet of the asked type reads. */
    private static JsonElement offerPage(BackendStandIn.Req r) {
        JsonObject page = new JsonObject();
        JsonObject image = new JsonObject();
        image.addProperty("imageUrl", "");
        image.addProperty("iconUrl", "");
        page.add("imageView", image);
        JsonObject title = new JsonObject();
        title.addProperty("text", "Unlock Premium");
        page.add("textView", title);
        page.addProperty("description", "Every report, chart and reading for your profiles.");
        boolean content = "content".equals(String.valueOf(r.field("type")));
        // The offer and sale sheets (type "content") read each plan under its name, in snake case,
        // and the benefits as a plain list; the others read a list of plans.
        JsonArray pricing = new JsonArray();
        JsonObject plans = new JsonObject();
        String[] fields = {"text", "profiles", "usdPrice", "usdStrikePrice", "inrPrice", "inrStrikePrice"};
        String[] snakeFields = {"text", "profiles", "usd_price", "usd_strike_price", "inr_price", "inr_strike_price"};
        for (Object[] p : PLANS) {
            JsonObject o = new JsonObject();
            JsonObject plan = new JsonObject();
            o.addProperty("type", "subscription");
            o.addProperty("planType", (String) p[0]);
            for (int i = 0; i < fields.length; i++) {
                o.addProperty(fields[i], (String) p[i + 1]);
                plan.addProperty(snakeFields[i], (String) p[i + 1]);
            }
            o.addProperty("tag", (String) p[0]);
            o.addProperty("googlePlay", "premium_" + p[0]);
            o.addProperty("isDefault", "yearly".equals(p[0]));
            pricing.add(o);
            plan.addProperty("google_play", "premium_" + p[0]);
            plans.add((String) p[0], plan);
        }
        page.add("pricing", content ? plans : pricing);
        JsonArray benefits = new JsonArray();
        for (String h : new String[]{"All premium reports", "Unlimited chart insights", "Daily personal guidance"}) {
            JsonObject c = new JsonObject();
            c.addProperty("heading", h);
            c.addProperty("description", h);
            c.addProperty("checkImage", "");
            c.addProperty("smallImage", "");
            c.addProperty("isNew", false);
            benefits.add(c);
        }
        JsonObject components = new JsonObject();
        components.add("benefits", benefits);
        page.add("components", content ? benefits : components);
        JsonObject button = new JsonObject();
        button.addProperty("text", "Subscribe");
        page.add("button", button);
        page.addProperty("footerText", "Only {{price}}/Month");
        page.addProperty("labelText", "Best value");
        page.addProperty("subscriptionType", "yearly");
        page.addProperty("profileNumber", "3");
        page.addProperty("inrPrice", "1499");
        page.addProperty("usdPrice", "49.99");
        page.addProperty("google_play", "premium_yearly");
        page.addProperty("type", String.valueOf(r.field("type")));
        return ok("Offer page", page);
    }

    private static JsonElement coupons(BackendStandIn.Req r) {
        JsonArray list = new JsonArray();
        int id = 1;
        for (Object[] c : COUPONS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id++);
            o.addProperty("campaign_id", 1);
            o.addProperty("code", (String) c[0]);
            o.addProperty("name", (String) c[0]);
            o.addProperty("description", (String) c[1]);
            o.addProperty("discount_type", "PERCENTAGE");
            o.addProperty("percent_value", (int) c[2]);
            o.addProperty("discount_inr", 0.0);
            o.addProperty("discount_usd", 0);
            o.addProperty("max_discount_usd", (int) c[3]);
            o.addProperty("max_discount_inr", (int) c[4]);
            o.addProperty("is_stackable", false);
            o.addProperty("status", true);
            o.addProperty("created_at", "2026-01-01T00:00:00Z");
            o.addProperty("updated_at", "2026-01-01T00:00:00Z");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.add("response", list);
        return o;
    }

    private static JsonElement validateCoupon(BackendStandIn.Req r) {
        String code = String.valueOf(r.field("code")).trim().toUpperCase(Locale.ROOT);
        Object[] coupon = null;
        for (Object[] c : COUPONS) {
            if (c[0].equals(code)) coupon = c;
        }
        if (coupon == null) throw new BackendStandIn.Fail(400, "Invalid coupon code");
        JsonArray breakdown = new JsonArray();
        double total = 0;
        JsonElement items = r.body.get("items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject it = e.getAsJsonObject();
                String currency = it.has("currency") ? it.get("currency").getAsString() : "USD";
                double price = it.has("price") ? it.get("price").getAsDouble() : 0;
                int max = "INR".equals(currency) ? (int) coupon[4] : (int) coupon[3];
                double off = Math.min(max, Math.round(price * (int) coupon[2]) / 100.0);
                total += off;
                JsonObject b = new JsonObject();
                b.addProperty("currency", currency);
                b.addProperty("discount", String.valueOf(off));
                breakdown.add(b);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("breakdown", breakdown);
        resp.addProperty("totalDiscount", String.valueOf(total));
        resp.add("err_stack", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.add("response", resp);
        return o;
    }

    private static synchronized JsonElement initiate(BackendStandIn s, State st, BackendStandIn.Req r) {
        JsonObject order = new JsonObject();
        int id = st.nextId++;
        order.addProperty("id", id);
        order.addProperty("order_id", "order_" + id);
        order.addProperty("merchant", String.valueOf(r.field("merchant")));
        String product = r.field("product_type");
        String name = r.field("report_name");
        order.addProperty("product_name", product == null ? "PLAN" : product);
        order.addProperty("display_name", name != null ? name : product == null ? "Premium plan" : product);
        order.addProperty("amount", r.field("amount") != null ? r.field("amount") : String.valueOf(r.field("price")));
        order.addProperty("currency", r.field("currency") != null ? r.field("currency") : "USD");
        order.addProperty("date", ORDER_DATE.format(java.time.Instant.now()));
        order.addProperty("payment_status", paid(s) ? "SUCCESS" : "PENDING");
        st.orders.add(order);
        if (paid(s) && (product == null || product.equalsIgnoreCase("PLAN"))) planFromOrder(st, order, r);
        return ok("Order created", copy(order));
    }

    /** A Play or PayPal confirmation: refused unless a test made the user paid. */
    private static synchronized JsonElement verify(BackendStandIn s, State st, BackendStandIn.Req r) {
        if (!paid(s)) throw new BackendStandIn.Fail(402, "Payment not completed");
        JsonObject answer = new JsonObject();
        answer.addProperty("order_id", String.valueOf(r.field("order_id")));
        answer.addProperty("payment_status", "SUCCESS");
        return ok("Payment verified", answer);
    }

    private static synchronized JsonElement orders(State st) {
        JsonArray list = new JsonArray();
        for (JsonObject o : st.orders) list.add(copy(o));
        return ok("Orders", list);
    }

    /**
     * A report file as the reports CDN serves it: a small PDF (plain text, so the JSON-writing server
     * sends it unchanged) with a cover page and one page per chapter, titled after the file name,
     * e.g. birth_chart_report.pdf gives "Birth Chart Report".
     */
    private static JsonElement reportPdf(BackendStandIn.Req r) {
        String file = r.param("file");
        if (!file.endsWith(".pdf")) throw new BackendStandIn.Fail(404, "no file " + file);
        StringBuilder title = new StringBuilder();
        for (String w : file.substring(0, file.length() - 4).split("[_-]+")) {
            if (!w.isEmpty()) title.append(title.length() == 0 ? "" : " ").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        String[] pages = {title.toString(), "Your Sun, Moon and Rising", "Your planets in houses", "Your year ahead"};
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        int font = 3 + 2 * pages.length;
        for (int i = 0; i < pages.length; i++) {
            kids.append(3 + 2 * i).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Contents " + (4 + 2 * i) + " 0 R /Resources << /Font << /F1 "
                    + font + " 0 R >> >> >>");
            String text = "BT /F1 22 Tf 40 520 Td (" + pages[i] + ") Tj ET BT /F1 12 Tf 40 60 Td (" + title + " - page " + (i + 1)
                    + " of " + pages.length + ") Tj ET";
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objects.add(0, "<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.length + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        String body = pdf.toString();
        return new JsonElement() {
            @Override public JsonElement deepCopy() { return this; }
            @Override public String toString() { return body; }
        };
    }

    /** A paid plan order: a renewal makes its plan active again, else it adds a plan for its period. */
    private static void planFromOrder(State st, JsonObject order, BackendStandIn.Req r) {
        if ("true".equals(r.field("renew"))) {
            for (JsonObject plan : st.plans) {
                if (String.valueOf(plan.get("id")).equals(r.field("plan_id"))) {
                    plan.addProperty("is_cancelled", false);
                    plan.addProperty("status", "ACTIVE");
                }
            }
            return;
        }
        String period = r.field("subscription_type") == null ? "yearly" : r.field("subscription_type").toLowerCase(Locale.ROOT);
        java.time.Instant start = java.time.Instant.now();
        java.time.ZonedDateTime end = start.atZone(java.time.ZoneOffset.UTC);
        end = period.contains("month") ? end.plusMonths(1) : period.contains("week") ? end.plusWeeks(1) : end.plusYears(1);
        JsonObject plan = new JsonObject();
        plan.addProperty("id", order.get("id").getAsInt());
        plan.addProperty("user_id", 1);
        plan.addProperty("name", period.toUpperCase(Locale.ROOT));
        plan.addProperty("duration", period);
        plan.addProperty("display_name", "Premium " + period);
        plan.addProperty("currency", order.get("currency").getAsString());
        plan.addProperty("amount", order.get("amount").getAsString());
        plan.addProperty("discounted_amount", order.get("amount").getAsString());
        plan.addProperty("profile_limit", 1);
        plan.addProperty("activation_date", ORDER_DATE.format(start));
        plan.addProperty("upto", ORDER_DATE.format(end));
        plan.addProperty("status", "ACTIVE");
        plan.addProperty("payment_type", "SUBSCRIPTION");
        plan.addProperty("created_at", ORDER_DATE.format(start));
        plan.addProperty("updated_at", ORDER_DATE.format(start));
        plan.addProperty("is_cancelled", false);
        plan.addProperty("premium_profile_count", "0");
        plan.addProperty("merchant_name", order.get("merchant").getAsString());
        st.plans.add(plan);
    }

    private static synchronized JsonElement plans(BackendStandIn s, State st) {
        JsonObject resp = new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonObject plan : st.plans) data.add(copy(plan));
        resp.addProperty("total_profile_limit", paid(s) ? 1 : 0);
        resp.addProperty("total_premium_profile_count", 0);
        resp.add("data", data);
        return ok("Plans", resp);
    }

    private static synchronized JsonElement cancelPlan(State st, BackendStandIn.Req r) {
        String reason = r.field("cancel_reason");
        if (reason == null || reason.isBlank()) throw new BackendStandIn.Fail(400, "cancel_reason is required");
        for (JsonObject plan : st.plans) {
            if (!String.valueOf(plan.get("id")).equals(r.param("id"))) continue;
            if (plan.get("is_cancelled").getAsBoolean()) throw new BackendStandIn.Fail(409, "plan " + r.param("id") + " is already cancelled");
            plan.addProperty("is_cancelled", true);
            plan.addProperty("status", "CANCELLED");
            plan.addProperty("cancel_reason", reason);
            return ok("Your " + plan.get("duration").getAsString() + " plan is cancelled", new JsonObject());
        }
        throw new BackendStandIn.Fail(404, "no plan " + r.param("id"));
    }

    private static final String[] BILLING_FIELDS = {"name", "address_line1", "address_line2", "city", "state", "country", "postal_code", "mobile_number"};

    private static String billingUser(BackendStandIn.Req r) {
        return r.header("Authorization") == null ? "guest" : r.header("Authorization");
    }

    /** The request user's addresses: the first one saved is their default. */
    private static List<JsonObject> billingOf(State st, BackendStandIn.Req r) {
        return st.billing.computeIfAbsent(billingUser(r), k -> new ArrayList<>());
    }

    private static synchronized JsonElement billingList(State st, BackendStandIn.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : billingOf(st, r)) list.add(copy(b));
        return ok("Billing details", list);
    }

    private static JsonObject billingEntry(State st, BackendStandIn.Req r) {
        for (JsonObject b : billingOf(st, r)) {
            if (b.get("id").getAsString().equals(r.param("id"))) return b;
        }
        throw new BackendStandIn.Fail(404, "no billing address " + r.param("id"));
    }

    /** Copies the address fields sent, checking that the required ones are filled in. */
    private static void putBillingFields(JsonObject b, BackendStandIn.Req r) {
        for (String f : new String[]{"name", "address_line1", "city", "postal_code", "country"}) {
            String v = r.field(f);
            if (v == null || v.isBlank()) throw new BackendStandIn.Fail(400, f + " is required");
        }
        for (String f : BILLING_FIELDS) b.addProperty(f, r.field(f) == null ? "" : r.field(f).trim());
        b.addProperty("updated_at", ORDER_DATE.format(java.time.Instant.now()));
    }

    private static synchronized JsonElement addBilling(State st, BackendStandIn.Req r) {
        List<JsonObject> mine = billingOf(st, r);
        JsonObject b = new JsonObject();
        b.addProperty("id", st.nextId++);
        b.addProperty("user_id", new ArrayList<>(st.billing.keySet()).indexOf(billingUser(r)) + 1);
        putBillingFields(b, r);
        b.addProperty("created_at", b.get("updated_at").getAsString());
        b.addProperty("is_default", mine.isEmpty());
        mine.add(b);
        return ok("Billing details saved", copy(b));
    }

    private static synchronized JsonElement updateBilling(State st, BackendStandIn.Req r) {
        JsonObject b = billingEntry(st, r);
        putBillingFields(b, r);
        return ok("Billing details updated", copy(b));
    }

    private static synchronized JsonElement defaultBilling(State st, BackendStandIn.Req r) {
        JsonObject chosen = billingEntry(st, r);
        for (JsonObject b : billingOf(st, r)) b.addProperty("is_default", b == chosen);
        return ok("Default billing address set", copy(chosen));
    }

    /** Removes the address; when it was the default, the oldest one left becomes the default. */
    private static synchronized JsonElement deleteBilling(State st, BackendStandIn.Req r) {
        List<JsonObject> mine = billingOf(st, r);
        JsonObject gone = billingEntry(st, r);
        mine.remove(gone);
        if (gone.get("is_default").getAsBoolean() && !mine.isEmpty()) mine.get(0).addProperty("is_default", true);
        return ok("Billing address deleted", new JsonObject());
    }

    private static synchronized JsonElement message(State st, BackendStandIn.Req r, String kind, String textField) {
        for (String f : new String[]{"name", "email", textField}) {
            String v = r.field(f);
            if (v == null || v.isBlank()) throw new BackendStandIn.Fail(400, f + " is required");
        }
        JsonObject m = copy(r.body);
        m.addProperty("kind", kind);
        st.messages.add(m);
        return ok("Thanks, we received your " + kind, new JsonObject());
    }
}
