/*
 * Loads the timed offer page for the subscription sheet from the network and publishes it as a
 * single observable state. fetchOfferData cancels any request still in flight and posts a JSON
 * body asking for the offer. It then parses the reply with Gson and moves the state to Loading,
 * Success or Error. Screens collect offerResponse and may call fetchOfferData again, using
 * silentRefresh to keep showing loaded data while a refresh runs. The one outstanding Retrofit
 * call is shared between fetchOfferData and onCleared, so that clearing the ViewModel stops
 * delivery.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.DynamicOfferApiResponse
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.DynamicOfferData
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.utils.NetworkResult

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Owns one offer request at a time. Each new fetch replaces the previous one, and the state flow
 * only ever holds the outcome of the latest request that was not canceled.
 */
class DynamicOfferViewModel : ViewModel() {

    /**
     * Most recent request handed to Retrofit, kept so that a later fetch or onCleared can cancel
     * it. It is null before the first fetch, and also when the service returns no call.
     */
    private var offerCall: Call<JsonObject>? = null

    /**
     * Starts as Loading, so a screen collecting before any fetch shows a loading state rather than
     * nothing. A StateFlow replays only its current value and skips equal values, so new
     * collectors see just the latest outcome.
     */
    private val _offerResponse = MutableStateFlow<NetworkResult<DynamicOfferData>>(NetworkResult.Loading())
    /**
     * Read-only view of the state. Only this ViewModel writes to the mutable flow.
     */
    val offerResponse: StateFlow<NetworkResult<DynamicOfferData>> = _offerResponse

    /**
     * Fetches offer page JSON from the API.
     * [silentRefresh] — when true and data is already present, do not clear to Loading.
     */
    fun fetchOfferData(silentRefresh: Boolean = false) {
        // True only when the current state is a Success whose data is non-null. The cast cannot
        // fail because it runs only after the type check on the left of the && has passed.
        val hasSuccessData = _offerResponse.value is NetworkResult.Success &&
            (_offerResponse.value as NetworkResult.Success<DynamicOfferData>).data != null
        // Decides whether the screen is reset to Loading. With silentRefresh false it always is.
        // With silentRefresh true it is reset only when nothing usable is loaded. For example,
        // silentRefresh true while the state is Success(data) keeps that data on screen until the
        // new result arrives. silentRefresh true while the state is Error still switches to
        // Loading.
        if (!silentRefresh || !hasSuccessData) {
            // A fresh Loading instance is assigned each time. Whether collectors are notified
            // again when the state is already Loading depends on how NetworkResult defines
            // equality, since StateFlow drops equal values.
            _offerResponse.value = NetworkResult.Loading()
        }

        // Cancels the previous request before starting a new one, so an older reply cannot arrive
        // later and overwrite a newer state. The cancel ends up in onFailure, which ignores
        // canceled calls.
        offerCall?.cancel()

        // Request payload is the single-property JSON object {"type":"timed_offer"}, sent as the
        // body of the offer endpoint call.
        val requestBody = JsonObject().apply {
            addProperty("type", "timed_offer")
        }

        // The service interface is obtained from the shared client factory on every fetch rather
        // than being cached in this ViewModel.
        val api = RetroApiClient.createService(RetrofitApiInterface::class.java)
        // The returned call is enqueued and then stored as offerCall by also. If the service
        // returns null, nothing is enqueued, offerCall becomes null, and the state stays as set
        // above.
        offerCall = api.getOfferPaymentApiAndroid(requestBody).also { call ->
            call?.enqueue(object : Callback<JsonObject> {
                // Called for any HTTP reply, including non-2xx codes. Success or failure is
                // therefore decided from both the HTTP status and the success flag in the parsed
                // body.
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // Produces null when there is no body, which Retrofit's body() returns for
                    // non-2xx replies. It also produces null when Gson cannot map the JSON,
                    // because runCatching turns the exception into null. Either null leads to the
                    // generic error message below.
                    val parsedResponse = response.body()?.let { json ->
                        runCatching {
                            // Converts the already-parsed JsonObject tree into the typed response
                            // model. A type mismatch in the payload throws here and is caught by
                            // runCatching.
                            Gson().fromJson(json, DynamicOfferApiResponse::class.java)
                        }.onFailure {
                            // Parse failures are only logged here. The user-facing outcome is
                            // decided by the success check that follows.
                            Log.e(TAG, "Failed to parse dynamic offer JSON", it)
                        }.getOrNull()
                    }

                    // Fails on a non-2xx status, a missing or unparseable body, or a success flag
                    // that is false or absent. The `?.` combined with `!= true` treats a null
                    // parsedResponse as a failure. For example, HTTP 200 with success false and
                    // message "Offer expired" gives Error("Offer expired").
                    if (!response.isSuccessful || parsedResponse?.success != true) {
                        // Uses the server's message only when it is non-blank. A null, empty or
                        // whitespace-only message falls back to the fixed text. A non-2xx reply
                        // always takes the fallback, since its body is null.
                        _offerResponse.value = NetworkResult.Error(
                            parsedResponse?.message?.takeIf { it.isNotBlank() }
                                ?: "Unable to fetch offer details"
                        )
                        // Returning early keeps the Success assignment below from running for a
                        // failed reply.
                        return
                    }

                    // parsedResponse is known to be non-null here because the check above returns
                    // when it is null. Kotlin smart-casts it, so no `?.` is needed.
                    val data = parsedResponse.response
                    // A reply can report success yet carry no response object. That case gets its
                    // own message, distinct from the fetch failure text, so the two can be told
                    // apart.
                    if (data == null) {
                        // Replaces any Success kept by a silent refresh. A silent refresh that
                        // gets an empty reply therefore ends with an error state, not the old
                        // data.
                        _offerResponse.value = NetworkResult.Error("Unable to read offer details")
                        // Stops before the Success assignment, which needs non-null data.
                        return
                    }

                    // Only path to Success. It is reached when the HTTP status is 2xx, the body
                    // parsed, success is true and response is non-null.
                    _offerResponse.value = NetworkResult.Success(data)
                }

                // Called for network errors, timeouts and cancellation, that is, any case where no
                // HTTP reply was received.
                override fun onFailure(call: Call<JsonObject>, throwable: Throwable) {
                    // Canceled calls come from a newer fetch at the cancel above or from
                    // onCleared. Ignoring them keeps a superseded request from posting an Error
                    // over the newer request's state, or over a cleared ViewModel.
                    if (call.isCanceled) return
                    // Genuine transport failures are logged under this class's tag with the full
                    // throwable.
                    Log.e(TAG, "Offer API failed", throwable)
                    // Shows the throwable's localized message when it has one, otherwise the
                    // generic fetch failure text. A failed silent refresh also replaces the kept
                    // Success data with this Error.
                    _offerResponse.value = NetworkResult.Error(
                        throwable.localizedMessage ?: "Unable to fetch offer details"
                    )
                }
            })
        }
    }

    /**
     * Called once when the owning scope is finished with this ViewModel. Canceling here stops a
     * pending reply from updating state that nothing observes anymore.
     */
    override fun onCleared() {
        // The resulting callback reaches onFailure with isCanceled true, so it changes no state.
        offerCall?.cancel()
        // The superclass cleanup runs after the call is canceled.
        super.onCleared()
    }

    /**
     * Holds the log tag and a sample payload in the same shape as the API reply, which
     * DynamicOfferApiResponse is expected to parse.
     */
    companion object {
        /**
         * Tag shared by both Log.e calls in the callback, so parse and network failures appear
         * under one name in logcat.
         */
        private const val TAG = "DynamicOfferViewModel"

        /** Sample offer page payload in the API's response format. */
        val DYNAMIC_OFFER_HARDCODED_JSON = """           {
    "status": 200,
    "success": true,
    "message": "Successfully fetched offer page data.",
    "response": {
        "isTimeBasedOffer": true,
        "time": 600,
        "offerEndsInText": "Offer ends in",
        "plansTitle": "Select your plan",
        "componentsTitle": "PREMIUM EXCLUSIVE",
        "imageView": {
            "imageUrl": "https://cdn.example/app-valmevo/offer-page/sub_bg_V4.png",
            "iconUrl": "https://cdn.example/app-valmevo/offer-page/crown-icon.png"
        },
        "textView": {
            "text": "Join 1 Million+ People discovering their spiritual"
        },
        "description": "Calm your mind, elevate your soul",
        "pricing": [
            {
                "type": "highlighted",
                "plan_type": "yearly",
                "text": "Yearly",
                "profiles": "13",
                "inr_price": "5599",
                "inr_strike_price": "9999",
                "usd_price": "69.99",
                "usd_strike_price": "119.99",
                "inr_timerofferprice": "3599",
                "usd_timerofferprice": "49.99",
                "effective_price_text_android": "$4.15/month",
                "effective_price_text_android_inr": "₹299/month",
                "tag": "year",
                "google_play": "app_valmevo_sub_yearly_13",
                "label_text": "MOST POPULAR",
                "save_text": "Save 58.34%",
                "save_text_inr": "Save 64%",
                "is_default": false,
                "cashback_text": "+ $15 Cashback in your wallet",
                "inr_cashback_text": "+ ₹1000 Cashback in your wallet"
            },
            {
                "type": "highlighted",
                "plan_type": "quarterly",
                "text": "Quarterly",
                "profiles": "11",
                "inr_price": "1799",
                "inr_strike_price": "2399",
                "usd_price": "29.99",
                "usd_strike_price": "38.99",
                "inr_timerofferprice": "",
                "usd_timerofferprice": "",
                "label_text": "",
                "effective_price_text_android": "$10.00/month",
                "effective_price_text_android_inr": "₹599/month",
                "tag": "quarter",
                "google_play": "app_valmevo_sub_quarterly_11",
                "save_text": "Save 23%",
                "save_text_inr": "Save 25%",
                "is_default": false,
                "cashback_text": "+ $9 Cashback in your wallet",
                "inr_cashback_text": "+ ₹500 Cashback in your wallet"
            },
            {
                "type": "regular",
                "plan_type": "monthly",
                "text": "Monthly",
                "profiles": "11",
                "inr_price": "799",
                "inr_strike_price": "",
                "usd_price": "12.99",
                "usd_strike_price": "",
                "inr_timerofferprice": "150",
                "usd_timerofferprice": "2",
                "label_text": "HURRY UP",
                "save_text": "Save 95%",
                "save_text_inr": "Save 90%",
                "cashback_text": "",
                "inr_cashback_text": "",
                "effective_price_text_android": "$12.99/month",
                "effective_price_text_android_inr": "₹799/month",
                "tag": "month",
                "google_play": "app_valmevo_sub_monthly_11",
                "is_default": true
            }
        ],
        "components": {
            "monthly": [
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "AstroPulse — Your daily feed",
                    "is_new": true,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/astro-pulse.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Premium Birth Chart Insights",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/bith-chart.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Daily Personalized Transits & Forecast",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/transit.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Daily Moon Phases with Personalized Rituals",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/moon-icon.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Premium AstroCartography with Relocation Insights",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/acg-icon.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Solar Return Monthly Themes & Guidance",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/solar.png"
                }
            ],
            "quarterly": [
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "AstroPulse — Your daily feed",
                    "is_new": true,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/astro-pulse.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Premium Birth Chart Insights",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/bith-chart.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Daily Personalized Transits & Forecast",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/transit.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Daily Moon Phases with Personalized Rituals",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/moon-icon.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Premium AstroCartography with Relocation Insights",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/acg-icon.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Solar Return Monthly Themes & Guidance",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/solar.png"
                }
            ],
            "yearly": [
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "AstroPulse — Your daily feed",
                    "is_new": true,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/astro-pulse.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Premium Birth Chart Insights",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/bith-chart.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Daily Personalized Transits & Forecast",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/transit.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Daily Moon Phases with Personalized Rituals",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/moon-icon.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Premium AstroCartography with Relocation Insights",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/acg-icon.png"
                },
                {
                    "checkImage": "https://cdn.example/app-valmevo/payment/tick-mark.png",
                    "description": "",
                    "heading": "Solar Return Monthly Themes & Guidance",
                    "is_new": false,
                    "smallImage": "https://cdn.example/app-valmevo/offer-page/solar.png"
                }
            ]
        },
        "reviews": {
            "title": "Loved by millions",
            "changeInterval": 3500,
            "items": [
                {
                    "imageUrl": "https://cdn.example/app-valmevo/offer-page/review_profile_1.png",
                    "review": "I didn't expect it to help me this much. It’s been real support through change, stress, and healing.",
                    "reviewer": "Lucia 🇲🇽",
                    "stars": 4
                },
                {
                    "imageUrl": "https://cdn.example/app-valmevo/offer-page/review_profile_2.png",
                    "review": "The daily guidance feels personal and easy to follow. It has helped me understand my patterns and trust myself..",
                    "reviewer": "Jenna 🇺🇸",
                    "stars": 5
                }
            ]
        },
        "faqs": {
            "title": "FAQs",
            "items": [
                {
                    "question": "How can I cancel my Valmevo subscription?",
                    "answer": "You can manage or cancel your subscription from the subscriptions section of your app-store account."
                },
                {
                    "question": "What happens after I cancel my Valmevo subscription?",
                    "answer": "Your access remains active until the end of the current billing period, and you will not be charged again."
                },
                {
                    "question": "Will I receive a refund if I cancel my subscription before the billing period ends?",
                    "answer": "Cancellation stops future renewals. Refund eligibility depends on the policy of the store used for payment."
                }
            ]
        },
        "button": {
            "text": "Unlock {{plan_type}} Access"
        },
        "footerText": "Auto-renews at {{price}} until cancelled",
        "last_offer_at": "2026-08-12T09:25:00.000Z",
        "showAnimation": true,
        "paymentOptions": {
            "stripe": true,
            "google_play": true
        }
    }
}"""
    }
}
