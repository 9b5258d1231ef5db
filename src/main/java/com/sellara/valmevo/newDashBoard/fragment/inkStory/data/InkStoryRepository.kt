/*
 * Provides the ink story screen's data from a JSON string held in this object, not from disk or
 * network. load() passes that string to one shared Gson instance, which maps it onto
 * InkStoryResponse, and then unwraps the response's data node, failing when that node is absent.
 * Nothing is cached, so every call parses the whole payload again and returns new objects. Because
 * this is a Kotlin object, the Gson instance and the string are both set up once, on first access,
 * before load can run.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.data

import com.google.gson.Gson
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryData
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.InkStoryResponse

/**
 * Supplies the ink story data, parsed from a bundled JSON payload.
 */
object InkStoryRepository {

    /**
     * One Gson instance serves every load call. Gson instances hold no per-call state and can be
     * shared across threads, so no locking is needed here.
     */
    private val gson = Gson()

    /**
     * Each call does a full parse and returns a fresh InkStoryData, so callers that need the data
     * repeatedly should keep the result. The call does no I/O. It can fail only if the JSON is
     * malformed, which makes Gson throw, or if the data node is missing, which is handled below.
     */
    fun load(): InkStoryData {
        // Gson fills fields by reflection, matching JSON keys to property names, so a renamed
        // model property silently stops receiving its value. Kotlin default values such as
        // InkArea's emptyList() are not what fills a missing key. The payload has 12 months from
        // 2025-11 to 2026-10, and each area trend has 12 values lined up with them. The natal
        // entries for North Node and South Node carry a null strength, so the field that receives
        // strength must accept null.
        val root = gson.fromJson(HARDCODED_JSON, InkStoryResponse::class.java)
        // If the data key is absent or explicitly null, Gson leaves data null. The elvis operator
        // then turns that into an IllegalArgumentException with a clear message, so callers never
        // receive a null InkStoryData.
        return root.data
            ?: throw IllegalArgumentException("Ink story payload has no data node")
    }

    // ---- Hardcoded sample payload ----
    private val HARDCODED_JSON = """
    {
      "data": {
        "user": {
          "name": "Mira",
          "ascendant": { "sign": "Virgo", "signNo": 6, "lord": "Mercury" },
          "moonSign": "Aquarius"
        },
        "period": { "start": "2025-11-01", "end": "2026-10-31" },
        "nextPeriod": { "start": "2026-11-01", "end": "2027-10-31" },

        "overall": {
          "score": 61,
          "verdict": "A year of clearing out, then building.",
          "keywords": ["clear out", "hold steady", "move"]
        },

        "chapters": {
          "main": { "planet": "Mercury", "start": "2023-04-12", "end": "2040-04-12" },
          "sub": [
            { "planet": "South Node", "start": "2025-05-10", "end": "2025-12-22", "theme": "Clearing out" },
            { "planet": "Venus",      "start": "2025-12-22", "end": "2028-10-22", "theme": "Money and comfort" }
          ]
        },

        "months": [
          { "month": "2025-11", "score": 58, "note": "Jupiter lifts gains; Mercury retrograde slows paperwork." },
          { "month": "2025-12", "score": 52, "note": "South Node chapter ends; Jupiter steps back." },
          { "month": "2026-01", "score": 62, "note": "Venus chapter settles in; money steadies." },
          { "month": "2026-02", "score": 50, "note": "Solar eclipse in your 6th: health and routines." },
          { "month": "2026-03", "score": 45, "note": "Lunar eclipse in your 12th: sleep and spending." },
          { "month": "2026-04", "score": 58, "note": "Recovery month; fresh plans." },
          { "month": "2026-05", "score": 62, "note": "Momentum builds at work." },
          { "month": "2026-06", "score": 78, "note": "Jupiter exalted in your 11th: gains." },
          { "month": "2026-07", "score": 66, "note": "Mercury retrograde: revisit, don't launch." },
          { "month": "2026-08", "score": 64, "note": "Eclipse in your 11th: your circle shifts." },
          { "month": "2026-09", "score": 72, "note": "A steady climb at work." },
          { "month": "2026-10", "score": 68, "note": "Venus retrograde: review money and ties." }
        ],

        "areas": {
          "career": { "score": 64, "trend": [60,55,64,52,48,60,66,80,70,68,75,70] },
          "money":  { "score": 63, "trend": [62,50,58,55,44,56,60,82,72,70,76,71] },
          "love":   { "score": 62, "trend": [55,60,66,58,50,62,64,70,62,58,68,66] },
          "health": { "score": 60, "trend": [58,54,60,48,46,58,62,70,66,62,68,64] }
        },

        "periods": [
          { "kind": "good",  "start": "2025-11-01", "end": "2025-12-05", "title": "Jupiter touches your 11th", "area": "money",  "note": "Early gains and helpful friends." },
          { "kind": "tough", "start": "2025-12-05", "end": "2026-01-10", "title": "South Node chapter closes", "area": "love",   "note": "Endings, then relief." },
          { "kind": "tough", "start": "2026-02-17", "end": "2026-03-20", "title": "Eclipses and Mercury retrograde", "area": "health", "note": "Slow down; recheck paperwork." },
          { "kind": "good",  "start": "2026-06-02", "end": "2026-07-28", "title": "Jupiter exalted in your 11th", "area": "money", "note": "The year's best stretch for gains." },
          { "kind": "good",  "start": "2026-09-01", "end": "2026-10-23", "title": "Steady climb", "area": "career", "note": "Effort finally shows." }
        ],

        "transits": [
          { "planet": "North Node", "event": "Stays in Aquarius", "date": "2025-05-18", "sign": "Aquarius", "house": 6, "effect": "good",  "note": "You beat competition and debt." },
          { "planet": "Saturn",     "event": "Turns direct", "date": "2025-11-28", "sign": "Pisces", "house": 7, "effect": "mixed", "note": "Partnerships ask for patience." },
          { "planet": "Jupiter",    "event": "Returns to Gemini", "date": "2025-12-05", "sign": "Gemini", "house": 10, "effect": "good", "note": "Career gets a mentor's support." },
          { "planet": "Jupiter",    "event": "Exalted in Cancer", "date": "2026-06-02", "sign": "Cancer", "house": 11, "effect": "good", "note": "Gains, friends, wishes fulfilled." },
          { "planet": "Saturn",     "event": "Turns retrograde", "date": "2026-07-26", "sign": "Pisces", "house": 7, "effect": "tough", "note": "Old relationship issues return." },
          { "planet": "Jupiter",    "event": "Enters Leo", "date": "2026-10-31", "sign": "Leo", "house": 12, "effect": "mixed", "note": "Spending and retreat ahead." }
        ],

        "eclipses": [
          { "type": "solar", "date": "2026-02-17", "house": 6,  "note": "Health and routines reset." },
          { "type": "lunar", "date": "2026-03-03", "house": 12, "note": "Sleep and spending." },
          { "type": "solar", "date": "2026-08-12", "house": 11, "note": "Friends and gains shift." },
          { "type": "lunar", "date": "2026-08-28", "house": 6,  "note": "Work habits review." }
        ],

        "retrogrades": [
          { "planet": "Mercury", "start": "2025-11-09", "end": "2025-11-29" },
          { "planet": "Mercury", "start": "2026-02-26", "end": "2026-03-20" },
          { "planet": "Mercury", "start": "2026-06-29", "end": "2026-07-23" },
          { "planet": "Venus",   "start": "2026-10-03", "end": "2026-11-13" },
          { "planet": "Mercury", "start": "2026-10-24", "end": "2026-11-13" }
        ],

        "saturnMoon": {
          "active": true,
          "phase": "easing",
          "start": "2025-03-01",
          "end": "2026-12-31",
          "note": "In this last phase, Saturn's pressure on your Moon eased through 2026."
        },

        "natal": [
          { "planet": "Sun", "strength": 76 },
          { "planet": "Moon", "strength": 68 },
          { "planet": "Mars", "strength": 45 },
          { "planet": "Mercury", "strength": 55 },
          { "planet": "Jupiter", "strength": 82 },
          { "planet": "Venus", "strength": 74 },
          { "planet": "Saturn", "strength": 60 },
          { "planet": "North Node", "strength": null },
          { "planet": "South Node", "strength": null }
        ],

        "lucky": { "color": "Green", "colorHex": "#2F9A5D", "number": 5, "day": "Wednesday" },

        "offer": {
          "discountPercent": 40,
          "price": "${'$'}5.99",
          "originalPrice": "${'$'}9.99",
          "videoUrl": "https://[YOUR_WEBVIEW]/video/u_001"
        }
      }
    }
    """.trimIndent()
}
