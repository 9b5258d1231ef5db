// Part of the backend stand-in (see BackendStandIn): the tarot routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Tarot readings, computed from the card numbers the client sends. Cards are numbered as the app
 * numbers its images: 1-14 Wands, 15-28 Swords, 29-42 Cups, 43-56 Pentacles (each King, Queen,
 * Knight, Page, Ten down to Two, Ace), then 57-78 the major arcana from The Fool to The World.
 */
final class TarotRoutes {
    /** Host of the legacy tarot screens (ApiCallSendPost), POST "/" with an "operation" field. */
    static final String TAROT_HOST = "tarot-api.example";
    /** Host of the astrology-API style endpoints (yes_no_tarot, tarot_predictions). */
    static final String ASTROLOGY_HOST = "astrology-api.example";

    private static final String[] RANKS = {"King", "Queen", "Knight", "Page", "Ten", "Nine", "Eight",
            "Seven", "Six", "Five", "Four", "Three", "Two", "Ace"};
    private static final String[] RANK_WORDS = {"mastery, leadership, maturity",
            "nurture, confidence, warmth", "action, pursuit, movement", "curiosity, news, study",
            "completion, fullness, culmination", "persistence, resilience, near fulfilment",
            "effort, progress, speed", "challenge, assessment, perseverance",
            "harmony, recovery, sharing", "conflict, loss, struggle", "stability, rest, consolidation",
            "growth, collaboration, expansion", "choice, partnership, balance",
            "new beginnings, potential, opportunity"};
    private static final String[][] SUITS = {{"Wands", "passion, creativity", "ambition and creative drive"},
            {"Swords", "thought, truth", "ideas, words and decisions"},
            {"Cups", "emotion, relationships", "feelings and relationships"},
            {"Pentacles", "money, work", "work, money and the material world"}};
    /** Major arcana: name, five keywords, yes/no value, meaning. */
    private static final String[][] MAJORS = {
            {"The Fool", "new beginnings, spontaneity, faith, innocence, adventure", "Yes", "a leap into the unknown with an open heart"},
            {"The Magician", "willpower, skill, focus, resourcefulness, manifestation", "Yes", "the power to turn ideas into reality with the tools at hand"},
            {"The High Priestess", "intuition, mystery, inner voice, stillness, hidden knowledge", "Maybe", "answers that come from quiet listening rather than action"},
            {"The Empress", "abundance, nurturing, fertility, beauty, comfort", "Yes", "growth and care that let good things flourish"},
            {"The Emperor", "authority, structure, stability, leadership, discipline", "Yes", "firm foundations built through steady leadership"},
            {"The Hierophant", "tradition, guidance, learning, belief, convention", "Maybe", "wisdom found in tradition, teachers and shared values"},
            {"The Lovers", "love, harmony, choice, union, values", "Yes", "a meaningful bond and a choice made from the heart"},
            {"The Chariot", "determination, victory, control, drive, willpower", "Yes", "success won by holding a firm course"},
            {"Strength", "courage, patience, compassion, inner strength, calm", "Yes", "quiet courage that overcomes every challenge"},
            {"The Hermit", "solitude, reflection, wisdom, search, inner guidance", "Maybe", "a time to step back and seek the light within"},
            {"Wheel of Fortune", "change, cycles, luck, destiny, turning point", "Yes", "a turn of fortune that moves life forward"},
            {"Justice", "fairness, truth, balance, cause and effect, honesty", "Maybe", "outcomes that follow fairly from what has been done"},
            {"The Hanged Man", "pause, surrender, new perspective, patience, release", "Maybe", "a pause that reveals a new way of seeing"},
            {"Death", "endings, transformation, transition, release, renewal", "No", "an ending that clears the way for renewal"},
            {"Temperance", "balance, moderation, patience, healing, harmony", "Yes", "healing that comes from balance and patience"},
            {"The Devil", "attachment, temptation, restriction, shadow, habit", "No", "ties and habits that hold you back until you see them"},
            {"The Tower", "upheaval, sudden change, revelation, release, awakening", "No", "a sudden shake-up that brings hidden truths to light"},
            {"The Star", "hope, renewal, inspiration, serenity, faith", "Yes", "hope and calm renewal after difficult times"},
            {"The Moon", "illusion, dreams, uncertainty, intuition, the subconscious", "No", "uncertain paths where feelings are not yet clear"},
            {"The Sun", "joy, success, vitality, warmth, clarity", "Yes", "bright success and joy shining openly"},
            {"Judgement", "awakening, renewal, calling, reflection, absolution", "Yes", "a call to rise and embrace a renewed self"},
            {"The World", "completion, fulfilment, wholeness, achievement, travel", "Yes", "a cycle completed and goals fulfilled"}};

    private TarotRoutes() {}

    static void register(BackendStandIn s) {
        s.route(TAROT_HOST, "POST", "/", TarotRoutes::operation);
        s.route(ASTROLOGY_HOST, "POST", "/yes_no_tarot", r -> yesNo(number(r.body.get("tarot_id"), 22)));
        s.route(ASTROLOGY_HOST, "POST", "/tarot_predictions", TarotRoutes::predictions);
    }

    private static JsonElement operation(BackendStandIn.Req r) {
        String op = String.valueOf(r.field("operation"));
        JsonObject tarot = r.body.has("tarot") && r.body.get("tarot").isJsonObject()
                ? r.body.getAsJsonObject("tarot") : new JsonObject();
        switch (op) {
            case "DAY_TAROT": return daily(number(tarot.get("tarot_id"), 78));
            case "9_SPREAD_TAROT": return nineSpread(tarot);
            default: throw new BackendStandIn.Fail(400, "unknown operation " + op);
        }
    }

    /** Card number from a JSON number or numeric text, in 1..max; otherwise a 400 answer. */
    private static int number(JsonElement e, int max) {
        try {
            int n = Integer.parseInt(e.getAsString().trim());
            if (n >= 1 && n <= max) return n;
        } catch (RuntimeException ignored) { }
        throw new BackendStandIn.Fail(400, "card number must be 1.." + max + ", got " + e);
    }

    static String name(int card) {
        return card > 56 ? MAJORS[card - 57][0] : RANKS[(card - 1) % 14] + " of " + SUITS[(card - 1) / 14][0];
    }

    static String keywords(int card) {
        return card > 56 ? MAJORS[card - 57][1] : RANK_WORDS[(card - 1) % 14] + ", " + SUITS[(card - 1) / 14][1];
    }

    static String meaning(int card) {
        if (card > 56) return MAJORS[card - 57][3];
        String[] k = RANK_WORDS[(card - 1) % 14].split(", ");
        return k[0] + " and " + k[1] + " in " + SUITS[(card - 1) / 14][2];
    }

    private static JsonObject daily(int card) {
        String[] k = keywords(card).split(", ");
        JsonObject o = new JsonObject();
        o.addProperty("id", card);
        o.addProperty("name", name(card));
        o.addProperty("keywords", keywords(card));
        o.addProperty("affirmations", "I am open to " + k[0] + " and " + k[1] + " today.");
        o.addProperty("desc", name(card) + " is your card for today. It speaks of " + meaning(card)
                + ". Let " + k[0] + " guide your choices.");
        return o;
    }

    private static JsonObject nineSpread(JsonObject tarot) {
        JsonObject o = new JsonObject();
        for (String time : new String[]{"past", "present", "future"}) {
            JsonElement g = tarot.get(time);
            if (g == null || !g.isJsonObject()) throw new BackendStandIn.Fail(400, "tarot." + time + " is missing");
            JsonArray cards = new JsonArray();
            for (String t : new String[]{"t1", "t2", "t3"}) {
                int card = number(g.getAsJsonObject().get(t), 78);
                JsonObject c = new JsonObject();
                c.addProperty("id", card);
                c.addProperty("name", name(card));
                c.addProperty("desc", "In your " + time + ", " + name(card) + " points to " + meaning(card) + ".");
                cards.add(c);
            }
            o.add(time, cards);
        }
        return o;
    }

    private static JsonObject yesNo(int major) {
        String[] m = MAJORS[major - 1];
        JsonObject o = new JsonObject();
        o.addProperty("name", m[0]);
        o.addProperty("value", m[2]);
        o.addProperty("description", m[0] + " answers " + m[2].toLowerCase() + ": it shows " + m[3]
                + ". Keep in mind " + m[1].split(", ")[0] + " and " + m[1].split(", ")[1] + ".");
        // The fuller reading of the newer yes/no screen: the card drawn, the reading and its parts.
        JsonObject card = new JsonObject();
        card.addProperty("id", major);
        card.addProperty("name", m[0]);
        card.addProperty("value", m[2]);
        card.addProperty("keywords", m[1]);
        JsonArray cards = new JsonArray();
        cards.add(card);
        o.add("cards", cards);
        String[] k = m[1].split(", ");
        o.addProperty("ai_content", "You drew " + m[0] + ", and the answer is " + m[2].toLowerCase()
                + ". The card shows " + m[3] + ".");
        JsonArray sections = new JsonArray();
        sections.add(section("What it means", m[0] + " stands for " + k[0] + ", " + k[1] + " and " + k[2] + "."));
        sections.add(section("Advice", "Let " + k[3] + " and " + k[4] + " guide your next step."));
        o.add("sections", sections);
        return o;
    }

    private static JsonObject section(String title, String content) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("content", content);
        return s;
    }

    private static JsonObject predictions(BackendStandIn.Req r) {
        String[][] areas = {{"love", "your heart and relationships"}, {"career", "your work and ambitions"},
                {"finance", "your money and resources"}};
        JsonObject o = new JsonObject();
        for (String[] a : areas) {
            int card = number(r.body.get(a[0]), 78);
            String[] k = keywords(card).split(", ");
            o.addProperty(a[0], name(card) + " for " + a[1] + ": expect " + meaning(card) + ". Focus on "
                    + k[0] + " and " + k[1] + ".");
        }
        return o;
    }
}
