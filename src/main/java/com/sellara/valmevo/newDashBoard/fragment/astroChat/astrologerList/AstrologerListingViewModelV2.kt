/*
 * Loads the astrologer listing from a remote endpoint in a coroutine and publishes it through a
 * StateFlow as Loading, Success or Error. On success, the raw response is turned into a UI state.
 * Each astrologer JSON object is decoded twice, once into a profile and once into offer flags. The
 * free chat offer is kept only while it is live by server time. Its start and end timestamps
 * become deadlines on the device's elapsedRealtime clock. Control runs from fetchAstrologerListing
 * to toUiState, which calls parseUtcMillis for every timestamp.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroProfile
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.utils.NetworkResult
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the listing state for the UI. The fetch runs in viewModelScope, so an in-flight request is
 * cancelled when the ViewModel is cleared.
 */
class AstrologerListingViewModelV2 : ViewModel() {

    /**
     * Starts as Loading, so a collector sees Loading before the first fetch finishes. A later
     * fetch does not reset it to Loading: the previous Success or Error stays until the new result
     * replaces it.
     */
    private val _listingResponse = MutableStateFlow<NetworkResult<AstrologerListingUiState>>(NetworkResult.Loading())
    /**
     * Read-only view of the same flow. Only this class writes values to it.
     */
    val listingResponse: StateFlow<NetworkResult<AstrologerListingUiState>> = _listingResponse

    /**
     * Shared by toUiState to decode each astrologer entry, both as a profile and as offer flags.
     */
    private val gson = Gson()

    // Sample listing payload with a free chat offer; not referenced at runtime.
    private companion object {
        private const val ASTROLOGER_LISTING_HARDCODED_JSON = """{
    "status": 200,
    "success": true,
    "message": "Successfully fetched all astro profile",
    "response": {
        "free_chat_offer": {
            //"offer_id": "FREE_CHAT_DAY_2026_10_28",
            //"offer_id": "FREE_CHAT_TEST_2026_10_28_1805",
            //"offer_id": "FREE_CHAT_TEST_2026_10_28_1808",
            "offer_id": "FREE_CHAT_TEST_2026_10_30_1800",
            "is_claimed": false,
            "is_active": true,
            //"starts_at": "2026-10-27T18:30:00Z",
            //"starts_at": "2026-10-28T12:35:00Z",
            //"starts_at": "2026-10-28T12:38:00Z",
            "starts_at": "2026-10-30T12:32:00Z",
            //"ends_at": "2026-10-28T18:30:00Z",
            //"ends_at": "2026-10-28T12:36:00Z",
            //"ends_at": "2026-10-28T12:39:00Z",
            "ends_at": "2026-10-30T12:34:00Z",
            //"badge_text": "TODAY ONLY",
            "badge_text": "LIMITED TIME",
            "title": "Chat is",
            "highlight_text": "FREE",
            //"subtitle": "with every astrologer, for 24 hours",
            "subtitle": "with every astrologer, for 1 minute",
            //"compact_title": "Free chat, all day",
            "compact_title": "Free chat, 1 min",
            "timer_label": "Ends in",
            "timer_units": { "hours": "HRS", "minutes": "MIN", "seconds": "SEC" },
            "upcoming": {
                //"badge_text": "TOMORROW · 29 OCT",
                //"badge_text": "TODAY · 6:05 PM",
                "badge_text": "TODAY · 6:00 PM",
                "title": "Chat is",
                "highlight_text": "FREE",
                //"subtitle": "with every astrologer, all day",
                "subtitle": "with every astrologer, for 1 minute",
                //"compact_title": "Free chat, all day",
                "compact_title": "Free chat, 1 min",
                //"compact_subtitle": "Starts tomorrow",
                //"compact_subtitle": "Today at 6:05 PM",
                "compact_subtitle": "Today at 6:00 PM",
                //"tile_label": "OCT",
                "tile_label": "MIN",
                //"tile_value": "29"
                "tile_value": "1"
            },
            //"premium_lock": {
                //"badge_text": "PREMIUM ONLY",
                //"live_subtitle": "for Premium members, for 24 hours",
                //"live_subtitle": "for Premium members, for 1 minute",
                //"compact_title": "Premium free chat",
                //"upgrade_text": "Upgrade",
                //"upcoming_pill": "Tomorrow · 29 Oct · all day",
                //"upcoming_pill": "Today · 6:05 PM · for 1 minute",
                //"upcoming_strip_label": "Starts",
                //"upcoming_strip_pill": "Tomorrow · 29 Oct",
                //"upcoming_strip_pill": "Today · 6:05 PM",
                //"upcoming_strip_trailing": null
            //},
            "cta_text": "Chat Free",
            "free_price_text": "₹0",
            "free_label": "100% off"
        },
        "astrologers": [
            {
                "id": 16,
                "type": "MODERN_ASTROLOGER",
                "full_name": "Mira Solis",
                "description": "Modern Western astrologer with 30+ years of guiding people through every part of their chart with warmth and clarity.",
                "profile_url": "https://cdn.example/images/ai-chat/modern-astrologer-mira-solis.png",
                "role": "Modern Astrologer",
                "experience": "30+ yrs",
                "total_insights": "3500+",
                "total_reviews": 982,
                "review_rating": "4.8",
                "is_verified": true,
                "is_free_chat": true,
                "discount_label": "50% off",
                "cta_text": "Chat Now",
                "about": {
                    "service": {
                        "list": [],
                        "title": ""
                    },
                    "identity": "Modern Astrologer",
                    "show_offer": true,
                    "description": "Hello, I'm Mira Solis, your Modern Western Astrology guide.\n\nFor over three decades, I have worked with thousands of people from all walks of life, using astrology to bring them insight, direction, and peace of mind. My approach is warm, down-to-earth, and easy to follow.\n\nI study every part of your chart — planets, signs, houses, and aspects — to help you understand how they work together in your life. This includes love, career, money, family, and personal growth. I also look at transits, progressions, and solar returns to give you timing that really works.\n\nYou can come to me with any life question — from choosing the right partner to planning a move — and I'll explain what your chart says in plain words you can act on. With me, astrology is not just about learning; it's about using it in your daily life with confidence and clarity.",
                    "price_per_chat_inr": "₹49",
                    "price_per_chat_usd": "$0.6",
                    "strike_price_per_chat_inr": "₹98",
                    "strike_price_per_chat_usd": "$1.2"
                },
                "trending_question": [
                    "What do my planets say about my love life?",
                    "How can I use astrology to improve my career?",
                    "What is the best time for me to make a big life change?"
                ],
                "language": "",
                "created_at": "2025-08-13T07:17:27.771Z",
                "updated_at": "2026-07-03T06:05:13.600Z"
            },
            {
                "id": 2,
                "type": "PRINCIPAL_ASTROLOGER",
                "full_name": "Pt. Anand Verma",
                "description": "Expert Vedic astrologer with 40+ years in Parāśara Jyotiṣa, guiding you through the balance of karma and divine grace.",
                "profile_url": "https://cdn.example/images/ai-chat/principal-astrologer-anand-verma.png",
                "role": "Principal Astrologer",
                "experience": "40 yrs",
                "total_insights": "2000+",
                "total_reviews": 769,
                "review_rating": "4.8",
                "is_verified": true,
                "is_free_chat": true,
                "discount_label": "50% off",
                "cta_text": "Chat Now",
                "about": {
                    "service": {
                        "list": [],
                        "title": ""
                    },
                    "identity": "Principal Astrologer",
                    "show_offer": false,
                    "description": "Hello, I'm Pt. Anand Verma, Your Vedic Astrology Guide.\n\nWith over 40 years of experience in Vedic astrology, I offer personalized guidance to help you understand your life's purpose, strengths, and opportunities for growth. By analyzing your Kundli (birth chart), I provide clarity on relationships, career, and life transitions.\n\nI specialize in helping you navigate important decisions through Kundli analysis, compatibility insights, and career guidance. My expertise in Dasha & Transit analysis ensures you make decisions at the right time, with confidence and precision.\n\nHaving worked with thousands of clients, I've helped many align with their true potential, bringing balance and wisdom into their lives. Together, we'll uncover the wisdom hidden in the stars and set you on the path to success.",
                    "price_per_chat_inr": "₹49",
                    "price_per_chat_usd": "$0.6",
                    "strike_price_per_chat_inr": "₹98",
                    "strike_price_per_chat_usd": "$1.2"
                },
                "trending_question": [
                    "What does my Rising sign say about my personality?",
                    "What is my Sun sign, and what does it say about me?",
                    "What is my Chiron sign?"
                ],
                "language": "",
                "created_at": "2025-08-13T07:16:44.023Z",
                "updated_at": "2026-07-03T06:05:30.127Z"
            },
            {
                "id": 17,
                "type": "ACG_EXPERT",
                "full_name": "Elena Meridian",
                "description": "Expert Astrocartographer guiding you to the right places for love, success, and personal growth using planetary lines.",
                "profile_url": "https://cdn.example/images/ai-chat/astrocartography-expert-elena-meridian.png",
                "role": "Astrocartography Expert",
                "experience": "15+ yrs",
                "total_insights": "2000+",
                "total_reviews": 540,
                "review_rating": "4.9",
                "is_verified": true,
                "is_free_chat": true,
                "discount_label": "50% off",
                "cta_text": "Chat Now",
                "about": {
                    "service": {
                        "list": [],
                        "title": ""
                    },
                    "identity": "Astrocartography Expert",
                    "show_offer": false,
                    "description": "Hello, I'm Elena Meridian, your guide to Astrocartography.\n\nWhile your birth chart reveals who you are, Astrocartography reveals where you thrive. For over 15 years, I have helped clients align their geography with their destiny.\n\nI analyze your planetary lines to identify specific locations that enhance your career, romantic life, and inner peace. Whether you are planning a permanent move, a digital nomad journey, or a meaningful vacation, I can pinpoint the energies waiting for you across the globe.\n\nAsk me about relocation, travel timing, or how your current city influences your life path. Let's find your place in the world.",
                    "price_per_chat_inr": "₹49",
                    "price_per_chat_usd": "$0.6",
                    "strike_price_per_chat_inr": "₹98",
                    "strike_price_per_chat_usd": "$1.2"
                },
                "trending_question": [
                    "Where is the best place for me to find love?",
                    "Which locations support my career growth?",
                    "Is my current city blocking my success?"
                ],
                "language": "",
                "created_at": "2025-12-26T09:34:48.183Z",
                "updated_at": "2026-07-03T06:05:02.429Z"
            }
        ]
    }
}"""
    }

    /**
     * Each call launches a new coroutine and nothing cancels an earlier one. Overlapping calls
     * therefore each write a result, and whichever finishes last sets the final state.
     */
    fun fetchAstrologerListing() {

        viewModelScope.launch {
            try {

                // This is a suspending call that returns the full HTTP response. A network failure
                // or other exception thrown here skips the status checks and goes to the outer
                // catch.
                val response = RetroApiClient.baseUrlLambda.getAstroListingV2()

                Log.d("ASTRO_LISTING_V2", "fetchAstrologerListing: ${response.code()}")
                // A non-2xx status becomes an Error built from the status message and code, for
                // example "Error : Not Found (Code: 404)". Returning here means the body and
                // headers are never read.
                if (response.isSuccessful.not()) {
                    _listingResponse.value = NetworkResult.Error("Error : ${response.message()} (Code: ${response.code()})")
                    return@launch
                }

                // Failures while mapping the body are caught here, not by the outer handler. They
                // produce the generic message instead of the exception text, and the details only
                // go to the log.
                try {
                    val listingResponse = response.body()

                    // Server Date header, used as the clock anchor when the offer carries no server time.
                    val serverDateMillis = response.headers().getDate("Date")?.time

                    // A successful status can still carry no body, for example a 204 response;
                    // that case is reported as an Error.
                    if (listingResponse != null) {
                        _listingResponse.value = NetworkResult.Success(listingResponse.toUiState(serverDateMillis))
                    } else {
                        _listingResponse.value = NetworkResult.Error("Something went wrong")
                    }
                } catch (e: Exception) {
                    Log.e("ASTRO_LISTING_V2", "Failed to parse listing response: ${e.message}")
                    _listingResponse.value = NetworkResult.Error("Something went wrong")
                }

            } catch (e: Exception) {
                Log.d("ASTRO_LISTING_V2", "fetchAstrologerListing: ${e.message}")
                // Errors thrown by the request itself use the exception message as the error text,
                // falling back to the generic message when that message is null.
                _listingResponse.value = NetworkResult.Error(e.message ?: "Something went wrong")
            }
        }
    }

    // Maps the listing response into the UI model; astrologers that fail to parse are skipped.
    private fun AstroListingResponseV2.toUiState(
        responseDateMillis: Long?
    ): AstrologerListingUiState {

        // A missing response object or offer makes offer null, which forces isLive to false. A
        // missing astrologer list becomes empty, so the UI state then has no astrologers.
        val offer = response?.freeChatOffer
        val rawAstrologers = response?.astrologers.orEmpty()

        // Each entry is decoded into two types from the same JSON object, and each type reads its
        // own fields. If either decode throws, that one entry is dropped and the rest keep their
        // original order.
        val astrologers = rawAstrologers.mapNotNull { jsonObject ->
            try {
                AstrologerListingItem(
                    profile = gson.fromJson(jsonObject, AstroProfile::class.java),
                    offer = gson.fromJson(jsonObject, AstrologerOfferFlags::class.java)
                )
            } catch (e: Exception) {
                Log.e("ASTRO_LISTING_V2", "Skipping astrologer: ${e.message}")
                null
            }
        }

        // Offer's server time if present, otherwise the response Date header.
        val clockAnchorMillis = parseUtcMillis(offer?.serverTime) ?: responseDateMillis
        // A null, blank or unparseable start time leaves remainingUntilStart null, so the UI state
        // carries no start deadline even when the offer is live.
        val startsAtMillis = parseUtcMillis(offer?.startsAt)
        // Can be negative once the offer has started. With the anchor at 12:33:00Z and the start
        // at 12:32:00Z, the result is -60000, which puts the start deadline 60 seconds in the past
        // on the elapsed clock.
        val remainingUntilStart =
            if (clockAnchorMillis != null && startsAtMillis != null)
                startsAtMillis - clockAnchorMillis else null
        val endsAtMillis = parseUtcMillis(offer?.endsAt)
        // <= 0 means the window has already passed by server clock → treat as inactive.
        val remainingUntilEnd =
            if (clockAnchorMillis != null && endsAtMillis != null)
                // With the anchor at 12:33:00Z and the end at 12:34:00Z, the result is 60000 ms.
                // This value decides liveness below and becomes the end deadline.
                endsAtMillis - clockAnchorMillis else null

        // All four conditions must hold. isActive must be exactly true, so null counts as
        // inactive. isClaimed only needs to be not true, so null counts as unclaimed. The end must
        // be known and after the anchor. When neither the offer's server time nor the Date header
        // can be parsed, there is no anchor and the offer is never live. The start time is not
        // checked, so an offer that has not started yet but ends in the future still counts as
        // live.
        val isLive = offer != null &&
                offer.isActive == true &&
                offer.isClaimed != true &&
                remainingUntilEnd != null && remainingUntilEnd > 0

        // Deadlines are expressed on the elapsedRealtime clock so they don't depend on the device wall clock.
        val nowElapsed = SystemClock.elapsedRealtime()

        // When the offer is not live, the offer and both deadlines are null together. When it is
        // live, each deadline is the current elapsed time plus the server-side remaining duration.
        // For example, nowElapsed 500000 plus 60000 remaining gives an end deadline of 560000.
        return AstrologerListingUiState(
            freeChatOffer = offer.takeIf { isLive },
            offerStartsAtElapsedRealtime =
                if (isLive && remainingUntilStart != null) nowElapsed + remainingUntilStart else null,
            offerEndsAtElapsedRealtime =
                if (isLive && remainingUntilEnd != null) nowElapsed + remainingUntilEnd else null,
            astrologers = astrologers
        )
    }

    /**
     * Converts a UTC timestamp ending in a literal Z into epoch milliseconds. It tries the form
     * with milliseconds first and then the form without them, so a value without the fractional
     * part fails the first pattern and is parsed by the second. Null, blank, or any other shape
     * returns null, including values written with a numeric offset instead of Z.
     */
    private fun parseUtcMillis(value: String?): Long? {
        if (value.isNullOrBlank()) return null
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'")) {
            try {
                // A new formatter is built for every attempt, so no formatter state is shared
                // between calls or patterns.
                val format = SimpleDateFormat(pattern, Locale.US)
                // The Z is quoted in both patterns, so it is matched as text and not read as a
                // zone. Without this line the time would be read in the device's default time
                // zone.
                format.timeZone = TimeZone.getTimeZone("UTC")
                // A Date is returned as its epoch milliseconds. A null result moves on to the next
                // pattern, and a parse exception is caught below, which also moves on.
                return format.parse(value)?.time ?: continue
            } catch (e: Exception) {
                // Try the next ISO-8601 shape.
            }
        }
        // Reached only when neither pattern could parse the value. Callers treat this the same as
        // a missing timestamp.
        return null
    }
}
