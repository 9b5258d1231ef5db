/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface whose implementation
 * Retrofit builds at runtime from these annotations. Three calling styles appear. Methods
 * returning Call send nothing until the caller runs execute or enqueue. Suspend methods returning
 * Response hand back the status code and error body without throwing on non-2xx codes. Suspend
 * methods returning a bare model throw HttpException on non-2xx codes and surface parse errors as
 * exceptions. Request bodies are either loose JsonObject trees, raw RequestBody or typed models
 * serialized by the converter set on the Retrofit instance. Several paths are declared more than
 * once with different body or response types, so the method a caller picks, not the path, decides
 * how a reply is read.
 */
package com.sellara.valmevo.retrofitAPI

import com.google.gson.JsonObject
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.MonthlyMoonRequest
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.MonthlyMoonResponse
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarRequest
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarResponse
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TaroDailyRequest
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TaroDailyResponse
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardRequest
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotRequest
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotResponse
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotThreeCardRequest
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotThreeCardResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AcgDataResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroDataRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroDataResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.DoubleLineRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LineDataResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LocationRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LocationResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.SettingAcgEditRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.SettingEditResponse
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.SingleLineRequest
import com.sellara.valmevo.astropulse.models.AstroPulseFeedbackRequest
import com.sellara.valmevo.astropulse.models.AstroPulseFeedbackResponse
import com.sellara.valmevo.astropulse.models.AstroPulseFeedbackStatusRequest
import com.sellara.valmevo.astropulse.models.AstroPulseFeedbackStatusResponse
import com.sellara.valmevo.astropulse.models.AstroPulseResponse
import com.sellara.valmevo.astropulse.models.AstroPulseStatusResponse
import com.sellara.valmevo.astropulse.models.CalculateContentRequest
import com.sellara.valmevo.astropulse.models.CalculateContentResponse
import com.sellara.valmevo.astropulse.models.CurateFeedbackGetResponse
import com.sellara.valmevo.astropulse.models.CurateFeedbackPostRequest
import com.sellara.valmevo.astropulse.models.CurateFeedbackPostResponse
import com.sellara.valmevo.astropulse.models.DeleteRequest
import com.sellara.valmevo.astropulse.models.DeleteResponse
import com.sellara.valmevo.astropulse.models.GeneratePulseRequest
import com.sellara.valmevo.astropulse.models.GeneratePulseResponse
import com.sellara.valmevo.astropulse.models.LikeRequest
import com.sellara.valmevo.astropulse.models.LikeResponse
import com.sellara.valmevo.astropulse.models.PrefRequest
import com.sellara.valmevo.astropulse.models.PrefResponse
import com.sellara.valmevo.astropulse.models.SaveRequest
import com.sellara.valmevo.astropulse.models.SaveResponse
import com.sellara.valmevo.astropulse.models.SavedAstroPulseResponse
import com.sellara.valmevo.astropulse.models.isPremiumResponse
import com.sellara.valmevo.calculators.model.Big3Response
import com.sellara.valmevo.calculators.model.ChineseZodiacResponse
import com.sellara.valmevo.calculators.model.ChironResponse
import com.sellara.valmevo.calculators.model.JunoResponse
import com.sellara.valmevo.calculators.model.KnowYourNodesResponse
import com.sellara.valmevo.calculators.model.LilithResponse
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartResponseV3
import com.sellara.valmevo.chartTab.model.uiModel.SolarReturnResponseV3
import com.sellara.valmevo.chinese.bazi.model.BaziChartRequest
import com.sellara.valmevo.chinese.bazi.model.BaziChartResponse
import com.sellara.valmevo.chinese.taisui.model.PersonalTaiSuiRequest
import com.sellara.valmevo.chinese.taisui.model.PersonalTaiSuiResponse
import com.sellara.valmevo.chinese.taisui.model.TaiSuiRequest
import com.sellara.valmevo.chinese.taisui.model.TaiSuiResponse
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiChartRequest
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiChartResponse
import com.sellara.valmevo.features.coupled.model.CoupledAsteroidsResponse
import com.sellara.valmevo.features.coupled.model.CoupledChartDataResponse
import com.sellara.valmevo.features.coupled.model.CoupledCompositeResponse
import com.sellara.valmevo.features.coupled.model.CoupledInvitePartnerRequest
import com.sellara.valmevo.features.coupled.model.CoupledInvitePartnerResponse
import com.sellara.valmevo.features.coupled.model.CoupledInviteStatusResponse
import com.sellara.valmevo.features.coupled.model.CoupledOverlaysResponse
import com.sellara.valmevo.features.coupled.model.CoupledReadingApiResponse
import com.sellara.valmevo.features.coupled.model.CoupledReadingCalculateResponse
import com.sellara.valmevo.features.coupled.model.CoupledReadingCreateRequest
import com.sellara.valmevo.features.coupled.model.CoupledReadingCreateResponse
import com.sellara.valmevo.features.coupled.model.CoupledReadingDetailResponse
import com.sellara.valmevo.features.coupled.model.CoupledSynastryResponse
import com.sellara.valmevo.features.coupled.model.PaginatedCoupledReadingsResponse
import com.sellara.valmevo.festival.halloween.viewmodel.WalletGiftRequest
import com.sellara.valmevo.festival.halloween.viewmodel.WalletGiftResponse
import com.sellara.valmevo.festival.halloween.viewmodel.WalletGiftsResponse
import com.sellara.valmevo.festiveTasks.model.FestiveSeasonResponse
import com.sellara.valmevo.festiveTasks.model.QuizTaskResponse
import com.sellara.valmevo.hora.HoraMuhurtaDinmanRequest
import com.sellara.valmevo.hora.HoraMuhurtaDinmanResponse
import com.sellara.valmevo.love.composite.model.CompositeRequest
import com.sellara.valmevo.love.composite.model.CompositeResponse
import com.sellara.valmevo.love.loveMeter.model.LoveMeterRequest
import com.sellara.valmevo.love.loveMeter.model.LoveMeterResponse
import com.sellara.valmevo.model.dashBoardModel.CDashBoardResponse
import com.sellara.valmevo.model.geoModels.GeoCodeResponses
import com.sellara.valmevo.model.paymentNewModel.CouponResponse
import com.sellara.valmevo.model.paymentNewModel.ValidateCouponRequest
import com.sellara.valmevo.model.paymentNewModel.ValidateCouponResponse
import com.sellara.valmevo.model.premiumReport.PremiumReportResponse
import com.sellara.valmevo.model.transit.CurrentSkyGeneralRequest
import com.sellara.valmevo.model.transit.CurrentSkyResponseGeneral
import com.sellara.valmevo.model.transit.CurrentSkyResponsePersonal
import com.sellara.valmevo.model.transit.DataItemResponse
import com.sellara.valmevo.model.transit.PlanetDataItemsCurrentSky
import com.sellara.valmevo.model.transit.PlanetDataItemsGeneral
import com.sellara.valmevo.newDashBoard.activity.loShuGrid.NumeroReportRequest
import com.sellara.valmevo.newDashBoard.activity.loShuGrid.NumeroReportResponse
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TransitEventsRequest
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TransitEventsResponse
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TropicalPlanetResponseItem
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TropicalPlanetsRequest
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitRequest
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroProfileResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroReviewResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatHistoryResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatMessageRequest
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatMessageResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatSessionListResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatSessionRequest
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatSessionResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatSuggestionResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatSuggestionsRequest
import com.sellara.valmevo.newDashBoard.fragment.astroChat.EligibilityResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.MatchMakingChatSessionRequest
import com.sellara.valmevo.newDashBoard.fragment.astroChat.RatingRequest
import com.sellara.valmevo.newDashBoard.fragment.astroChat.RatingResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.SubmitRatingRequest
import com.sellara.valmevo.newDashBoard.fragment.astroChat.SubmitRatingResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList.AstroListingResponseV2
import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralActionResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralCodeResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralPointsResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralRedeemRequest
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.TransactionHistoryResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletOfferResponse
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.FocusSummaryRequest
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.FocusSummaryResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.InteractiveChartApiResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.InteractiveChatEligibilityResponse
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model.BirthChartResponse
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse.DashboardAstroPulseDateRequest
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse.DashboardAstroPulseDateResponse
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.ClaimFestivalRewardRequest
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.ClaimFestivalRewardResponse
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.ClaimFestivalStreakRewardRequest
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalRewardsResponse
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.NewDashBoardRequestV5
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.NewDashBoardResponseV5
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage.DynamicPageRequest
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage.DynamicPageResponse
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.LifeJourneyRequest
import com.sellara.valmevo.newDashBoard.loginPage.otpLogin.SendOtpRequest
import com.sellara.valmevo.newDashBoard.loginPage.otpLogin.SendOtpResponse
import com.sellara.valmevo.newDashBoard.loginPage.otpLogin.ValidateOtpRequest
import com.sellara.valmevo.newDashBoard.loginPage.otpLogin.ValidateOtpResponse
import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceRequest
import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceResponse
import com.sellara.valmevo.newDashBoard.profiles.ApiResponse
import com.sellara.valmevo.newDashBoard.reports.landingPage.LandingRequest
import com.sellara.valmevo.newDashBoard.reports.landingPage.LandingResponse
import com.sellara.valmevo.newDashBoard.reports.listingPage.ReportsListingResponse
import com.sellara.valmevo.searchAi.model.ChatRequest
import com.sellara.valmevo.searchAi.model.FetchIdResponse
import com.sellara.valmevo.searchAi.model.RecentQueriesResponse
import com.sellara.valmevo.searchAi.model.SearchAiResponse
import com.sellara.valmevo.searchAi.model.TrendingQueriesResponse
import com.sellara.valmevo.talk.TalkEligibilityResponse
import com.sellara.valmevo.talk.TalkPersonaResponse
import com.sellara.valmevo.talk.TalkStartResponse
import com.sellara.valmevo.tips.models.TipsApiResponse
import com.sellara.valmevo.whatsnew.WhatsNewApiResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths without a leading slash are resolved under the base URL's own path, while a path starting
 * with "/" replaces that path and keeps only the scheme, host and port. For example, with a base
 * URL whose path is api/, "user/x" reaches api/user/x but "/user/x" reaches user/x at the host
 * root. The host each call reaches is therefore fixed by the Retrofit instance that creates this
 * interface, not here.
 */
interface RetrofitApiInterface {


    /**
     * Same endpoint as birthChartDataNew and birthChartDataNewV3. This variant keeps the reply as
     * an untyped JsonObject inside Response, so the caller checks isSuccessful and reads members
     * by name. A non-2xx reply does not throw here.
     */
    @POST("user/application/birth-chart-response/{profileId}")
    suspend fun birthChartData(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): Response<JsonObject>

    /**
     * Shares its endpoint with solarReturnDataNew and solarReturnDataNewV3 and differs only in
     * leaving the reply as raw JSON wrapped in Response.
     */
    @POST("user/application/solar-return-response/{profileId}")
    suspend fun solarReturnData(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): Response<JsonObject>

    /**
     * Returns an unstarted Call. A Call instance can run only once, so sending the same request
     * again needs clone() or a fresh call to this method.
     */
    @POST("user/application/synastry-response")
    fun synastryData(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("user/profile")
    fun addProfileData(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @PUT("user/profile/{profileId}")
    fun updateProfileData(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    /**
     * Same DELETE route as deleteProfile below. This form returns a Call for callback-style use,
     * while deleteProfile suspends inside a coroutine; both send only the path id and no body.
     */
    @DELETE("user/profile/{profileId}")
    fun deleteProfiles(
        @Path("profileId") profileId: String
    ): Call<JsonObject>

    @DELETE("user/profile/{profileId}")
    suspend fun deleteProfile(
        @Path("profileId") profileId: String
    ): Response<JsonObject>

    /**
     * The leading slash resolves this route from the host root and ignores any path part of the
     * base URL.
     */
    @DELETE("/user/account")
    suspend fun deleteAccount(): Response<JsonObject>

    /**
     * The userId value is inserted URL-encoded, so a "/" inside it becomes %2F rather than a new
     * path segment.
     */
    @GET("user/profile/user-id/{userId}")
    fun getUserProfile(
        @Path("userId") userId: String
    ): Call<JsonObject>

    /**
     * Shares its path with getUserProfile but adds paging. Retrofit omits a query whose value is
     * null. For example, getUserProfiles("7", 0, 20) requests
     * user/profile/user-id/7?page=0&size=20, and passing query = "abc" appends &query=abc.
     */
    @GET("user/profile/user-id/{userId}")
    suspend fun getUserProfiles(
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("query") query: String? = null
    ): Response<ApiResponse>

    @POST("user/feedback")
    fun feedBackData(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("user/contact-us")
    fun contactUsData(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("user/feedback/app-feedback")
    fun getFeedback(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("user/feedback/app-feedback-status")
    fun getFeedbackStatus(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @GET("user/application/pricing")
    fun getAllPricing(): Call<JsonObject>

    /**
     * Returns the model directly, so a non-2xx reply surfaces as an HttpException that the calling
     * coroutine must catch.
     */
    @GET("user/user-plan/premium-details")
    suspend fun isPremium(): isPremiumResponse

    @POST("user/application/offer-page")
    fun getOfferPaymentApi(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    /**
     * Same request shape as getOfferPaymentApi, but posted to the android sub-route, so each route
     * can answer with its own offers.
     */
    @POST("user/application/offer-page/android")
    fun getOfferPaymentApiAndroid(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("user/order/details")
    fun orderHistory(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("payment-order/initiate")
    fun initiatePaymentOrder(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("callback/payment/paypal/update")
    fun updatePaymentOrder(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("payment-order/android-play/verify-purchase")
    fun googlePlayPaymentOrder(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    /**
     * Retrofit binds {id} by the annotation's name, not the Kotlin parameter name, so the value
     * passed as profileId fills the id segment.
     */
    @PUT("user/user-plan/cancel/{id}")
    fun userSubscriptionCancel(
        @Path("id") profileId: String,
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    /**
     * The Int id is written into the path with toString, so 42 yields
     * user/profile/mark-premium-used/42.
     */
    @PUT("user/profile/mark-premium-used/{id}")
    fun userIsPremiumUsed(
        @Path("id") profileId: Int
    ): Call<JsonObject>

    /**
     * Unlike the id-based premium calls above, this one carries its target in the JSON body and
     * has no path segment.
     */
    @PUT("user/profile/toggle-premium")
    fun userSubscriptionPremiumMarked(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @GET("user/user-plan")
    fun getUserSubscriptionPlans(): Call<JsonObject>

    @POST("user/user-billing")
    fun addUserBillingCardDetails(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @GET("user/user-billing/all")
    fun getUserBillingCardDetails(): Call<JsonObject>

    /**
     * The {profileId} placeholder here names a billing record path segment; the passed string is
     * URL-encoded into it.
     */
    @DELETE("user/user-billing/{profileId}")
    fun userBillingDetailDelete(
        @Path("profileId") profileId: String
    ): Call<JsonObject>

    /**
     * The Int id becomes the path segment and the PUT carries no body.
     */
    @PUT("user/user-billing/default/{id}")
    fun userBillingDefaultAddress(
        @Path("id") profileId: Int
    ): Call<JsonObject>

    @PUT("user/user-billing/{id}")
    fun userBillingDetailsUpdate(
        @Path("id") profileId: String,
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("user/google-login")
    fun googleLoginData(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("user/profile/guest")
    fun postGuestUser(): Call<JsonObject>

    @POST("user/application/init")
    fun postInItApi(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("user/application/user-initial-flow")
    fun getIntroPageBirthData(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("user/application/update-user-initial-flow-status")
    fun showInitialFlowStatus(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    /**
     * GET and POST on the same user/settings path: this one only reads, and postUserSetting below
     * writes the JsonObject it is given.
     */
    @GET("user/settings")
    fun getUserSetting(): Call<JsonObject>

    @POST("user/settings")
    fun postUserSetting(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    /**
     * Issued as a GET, so it sends no body and only reads what the server returns for the current
     * user.
     */
    @GET("user/nudge/for-user")
    fun setNudgeForUser(): Call<JsonObject>

    @PUT("user/nudge/status")
    fun setNudgeStatus(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    /**
     * PUT with a JSON body. Repeating the same payload targets the same resource instead of
     * creating a new one, as the PUT method's semantics define.
     */
    @PUT("user/onboarding-tracking")
    fun trackOnboarding(
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    @POST("user/application/birth-chart-categories/{profileId}")
    fun newAllScreenData(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): Call<JsonObject>

    /**
     * Typed request and response models replace JsonObject here, so field names come from the
     * models' serialization mapping.
     */
    @POST("user/application/moon-calendar")
    suspend fun moonCalendarData(
        @Body requestBody: MoonCalendarRequest
    ): Response<MoonCalendarResponse>

    /**
     * The V2 route takes a different request model and returns a monthly response type, separate
     * from moonCalendarData.
     */
    @POST("user/application/moon-calendar/V2")
    suspend fun moonCalendarData2(
        @Body requestBody: MonthlyMoonRequest
    ): Response<MonthlyMoonResponse>

    /**
     * Posts to the same endpoint as birthChartData, but the converter parses the reply straight
     * into BirthChartResponse and throws on non-2xx codes instead of returning a Response.
     */
    @POST("user/application/birth-chart-response/{profileId}")
    suspend fun birthChartDataNew(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): BirthChartResponse

    /**
     * Reads the solar return reply into the same BirthChartResponse model the birth-chart call
     * uses, so both replies share one parsed shape.
     */
    @POST("user/application/solar-return-response/{profileId}")
    suspend fun solarReturnDataNew(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): BirthChartResponse

    /**
     * The V3 model reading of the birth-chart endpoint; the request is the same JsonObject form as
     * the older variants.
     */
    @POST("user/application/birth-chart-response/{profileId}")
    suspend fun birthChartDataNewV3(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): BirthChartResponseV3

    @POST("user/application/solar-return-response/{profileId}")
    suspend fun solarReturnDataNewV3(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): SolarReturnResponseV3

    /**
     * Overloaded with the JsonObject fetchDashBoardData below. Kotlin picks by argument type: a
     * NewDashBoardRequestV5 goes to dashboard/v3, and a JsonObject goes to dashboard and is parsed
     * as CDashBoardResponse.
     */
    @POST("user/application/dashboard/v3")
    suspend fun fetchDashBoardData(
        @Body requestBody: NewDashBoardRequestV5
    ): NewDashBoardResponseV5

    /**
     * Same path as the JsonObject overload of fetchDashBoardData. This one keeps the reply as raw
     * JSON inside Response and does not throw on HTTP errors.
     */
    @POST("user/application/dashboard")
    suspend fun getDashBoardData(
        @Body requestBody: JsonObject
    ): Response<JsonObject>

    /**
     * Targets user/astro-pulse with a hyphen, a different route from the user/astropulse family
     * used by the pulse methods further down.
     */
    @POST("user/astro-pulse")
    suspend fun fetchDashboardAstroPulseDate(
        @Body requestBody: DashboardAstroPulseDateRequest
    ): DashboardAstroPulseDateResponse

    @POST("user/application/dashboard")
    suspend fun fetchDashBoardData(
        @Body requestBody: JsonObject
    ): CDashBoardResponse

    /**
     * getGiftData and getQuiz request the identical GET path with the same id and differ only in
     * the model the reply is parsed into. The leading slash resolves both from the host root.
     */
    @GET("/user/application/festive-season-2025/{id}")
    suspend fun getGiftData(
        @Path("id") id: String
    ): FestiveSeasonResponse

    @GET("/user/application/festive-season-2025/{id}")
    suspend fun getQuiz(
        @Path("id") id: String
    ): QuizTaskResponse

    @GET("user/application/report/birth-chart")
    suspend fun landingPage(): Response<JsonObject>

    @POST("western_horoscope")
    suspend fun callApi(
        @Body requestBody: JsonObject?
    ): JsonObject

    @GET("user/application/tips")
    suspend fun getTipsApi() : TipsApiResponse


    @GET("user/application/premium-reports")
    suspend fun getPremiumReportsListing() : ReportsListingResponse


    /**
     * The leading slash resolves from the host root, unlike the relative user/dynamic-page call
     * that follows.
     */
    @POST("/user/reports-landing-page")
    suspend fun landingApi(
        @Body request: LandingRequest
    ): LandingResponse

    @POST("user/dynamic-page")
    suspend fun getDynamicPage(
        @Body request: DynamicPageRequest
    ): DynamicPageResponse

    /**
     * Takes a plain string map as the body, so each entry becomes one member of the serialized
     * request. The wheel chart reply is kept as raw JSON in a Response.
     */
    @POST("natal_wheel_chart")
    suspend fun getWesternHoroscopeWheelChart(
        @Body reqData: Map<String, String>
    ): Response<JsonObject>

    @POST("yes_no_tarot")
    suspend fun getTarotReading(
        @Body request: TarotRequest): TarotResponse

    @POST("tarot_predictions")
    suspend fun getThreeCardTarotReading(
        @Body request: TarotThreeCardRequest
    ): TarotThreeCardResponse

    /**
     * getNineCardTarotReading and fetchDailyTarotReading both post to the root of the host their
     * Retrofit instance targets, so the request model is all that tells them apart here.
     */
    @POST("/")
    suspend fun getNineCardTarotReading(
        @Body request: TarotNineCardRequest
    ): TarotNineCardResponse

    @POST("/")
    suspend fun fetchDailyTarotReading(
        @Body request: TaroDailyRequest): TaroDailyResponse


    /**
     * Kotlin fills the first two queries from their defaults when the caller names only
     * reportName. For example, getAllCoupon(reportName = "abc") requests
     * user/coupon/available?device=ANDROID&product_type=DIGITAL_REPORT&report_name=abc.
     */
    @GET("user/coupon/available")
    suspend fun getAllCoupon(
        @Query("device") device: String = "ANDROID",
        @Query("product_type") productType: String = "DIGITAL_REPORT",
        @Query("report_name") reportName: String
    ): Response<CouponResponse>

    @GET("user/whats-new")
    suspend fun getWhatsNew(): Response<WhatsNewApiResponse>

    /**
     * The message id fills the path and the rating travels in the typed body. The reply keeps its
     * HTTP status so failures can be checked without an exception.
     */
    @POST("chat-feedback/{message_id}")
    suspend fun submitRating(
        @Path("message_id") messageId: String,
        @Body request: SubmitRatingRequest
    ): Response<SubmitRatingResponse>

    @POST("user/ai-chat/suggestions")
    suspend fun getAiChatSuggestions(
        @Body request: ChatSuggestionsRequest
    ): Response<ChatSuggestionResponse>

    /**
     * Generation and content calculation are separate POSTs with their own request models, and
     * both throw on non-2xx replies.
     */
    @POST("user/astropulse/generate-pulse")
    suspend fun generatePulse(
        @Body request: GeneratePulseRequest
    ): GeneratePulseResponse

    @POST("user/astropulse/calculate-content")
    suspend fun calculatePulseContent(
        @Body request: CalculateContentRequest
    ): CalculateContentResponse

    /**
     * The date string goes into the path URL-encoded, so a value containing "/" is sent as %2F
     * inside one segment.
     */
    @GET("user/astropulse/status/{date}")
    suspend fun getAstroPulseStatus(
        @Path("date") date: String
    ): AstroPulseStatusResponse

    /**
     * Unlike getAstroPulseStatus, this route starts with "/" and so ignores any path part of the
     * base URL.
     */
    @GET("/user/astropulse/pulse/{date}")
    suspend fun getAstroPulse(
        @Path("date") date: String
    ): AstroPulseResponse

    /**
     * The pulse id selects the card in the path, and the like state travels in the PUT body.
     */
    @PUT("user/astropulse/like/{pulse_id}")
    suspend fun likeAstroPulseCard(
        @Path("pulse_id") pulseId: String,
        @Body request: LikeRequest)
    : LikeResponse

    @POST("user/astropulse/feedback/status")
    suspend fun getAstroPulseFeedbackStatus(
        @Body request: AstroPulseFeedbackStatusRequest)
            : AstroPulseFeedbackStatusResponse

    @POST("user/astropulse/feedback")
    suspend fun submitAstroPulseFeedback(
        @Body request: AstroPulseFeedbackRequest): AstroPulseFeedbackResponse


    @POST("user/pulse-curated-feedback")
    suspend fun submitCurateFeedback(
        @Body request: CurateFeedbackPostRequest): CurateFeedbackPostResponse

    /**
     * Reads curated feedback for one content date, the counterpart of the POST in
     * submitCurateFeedback.
     */
    @GET("user/pulse-curated-feedback/{content_date}")
    suspend fun getCurateFeedback(
        @Path("content_date") contentDate: String
    ): CurateFeedbackGetResponse

    @POST("user/astropulse-feedback")
    suspend fun submitPref(
        @Body request: PrefRequest): PrefResponse


    @POST("user/astropulse/save-content")
    suspend fun saveAstroPulseCard(
        @Body request: SaveRequest
    ): SaveResponse

    /**
     * The page number is a path segment rather than a query, so page 3 requests
     * user/astropulse/save-content/history/3.
     */
    @GET("user/astropulse/save-content/history/{page}")
    suspend fun getSavedAstroPulse(
        @Path("page") page: Int
    ): SavedAstroPulseResponse

    @HTTP(method = "DELETE", path = "user/astropulse/save-content/", hasBody = true)
    suspend fun deleteSavedAstroPulseCard(
        @Body request: DeleteRequest
    ): DeleteResponse

    @GET("user/astro-profile")
    suspend fun getAstroProfile(): Response<AstroProfileResponse>

    @POST ("user/astro-profile-review")
    suspend fun astrologerReviewApi(
        @Body request: RatingRequest
    ) : Response<RatingResponse>

    @GET ("user/astro-profile-review/{astroId}")
    /**
     * Posting a review and reading reviews use the same base route, and the Int astroId selects
     * the profile whose reviews are returned.
     */
    suspend fun getAstroReviews(
        @Path("astroId") astroId: Int
    ) : Response<AstroReviewResponse>

    /**
     * The id is placed in the path URL-encoded, and the parsed SearchAiResponse is returned
     * directly, throwing on HTTP errors.
     */
    @GET("user/ai-search/{q_id}")
    suspend fun getAiSearchResponse(
        @Path("q_id") id : String
    ): SearchAiResponse

    @POST("search")
    suspend fun getAiID(
        @Body request: ChatRequest
    ) : FetchIdResponse

    @GET("queries/trending")
    suspend fun getTrendingQueriesApi(): TrendingQueriesResponse

    @GET("queries/user/recent")
    suspend fun getRecentQueriesApi(): RecentQueriesResponse


    @POST("acg-travel")
    suspend fun getAcgCoordinates(
        @Body requestBody: AstroDataRequest
    ): AstroDataResponse

    /**
     * getSingleLineData and getDoubleLineData post to the same endpoint with different request
     * models and read the same LineDataResponse, so only the body shape differs between them.
     */
    @POST("user/acg-report")
    suspend fun getSingleLineData(
        @Body requestBody: SingleLineRequest
    ): LineDataResponse


    @POST("user/acg-report")
    suspend fun getDoubleLineData(
        @Body requestBody: DoubleLineRequest
    ): LineDataResponse


    /**
     * editUcgSettings and editUcgSettingsFirstTime send the same SettingAcgEditRequest to the same
     * path and differ only in using PUT or POST; the caller chooses which.
     */
    @PUT("user/acg-settings")
    suspend fun editUcgSettings(
        @Body requestBody: SettingAcgEditRequest
    ): SettingEditResponse

    @POST("user/acg-settings")
    suspend fun editUcgSettingsFirstTime(
        @Body requestBody: SettingAcgEditRequest
    ): SettingEditResponse

    /**
     * The reset is triggered by a GET with no body.
     */
    @GET("user/acg-settings/reset")
    suspend fun resetAcgSettings(): SettingEditResponse

    @GET("user/acg-settings")
    suspend fun getAcgSettingResponse(): AcgDataResponse

    @POST("user/acg-report/location")
    suspend fun getLocation(
        @Body requestBody: LocationRequest
    ): LocationResponse

    /**
     * The text query is URL-encoded, so "new york" is sent as text=new%20york.
     */
    @GET("v1/autocomplete")
    suspend fun autocompleteLocation(
        @Query("text") query: String
    ): Response<GeoCodeResponses>


    @POST("transits/events")
    suspend fun getTransitEvents(@Body request: TransitEventsRequest
    ): Response<TransitEventsResponse>

    @POST("transits/personalized")
    suspend fun getPersonalizedTransits(@Body request: PersonalizedTransitRequest
    ): Response<PersonalizedTransitResponse>

    /**
     * The reply is a top-level JSON array, parsed into a List of planet items inside the Response.
     */
    @POST("planets/tropical")
    suspend fun getTropicalPlanets(@Body request: TropicalPlanetsRequest
    ): Response<List<TropicalPlanetResponseItem>>

    /**
     * Raw-JSON reading of the transit report. The typed overloads of currentSkyPlanetPersonal,
     * currentAspect and currentSkyPlanetGeneral post to this same path when given a JsonObject.
     */
    @POST("user/application/transit-report-response/{profileId}")
    suspend fun transitData(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): Response<JsonObject>

    /**
     * Overloaded. A CurrentSkyGeneralRequest argument goes to transit-current-sky-details, while a
     * JsonObject argument picks the next declaration, which posts to transit-report-response and
     * reads PlanetDataItemsCurrentSky.
     */
    @POST("user/application/transit-current-sky-details/{profileId}")
    suspend fun currentSkyPlanetPersonal(
        @Path("profileId") profileId: String,
        @Body requestBody: CurrentSkyGeneralRequest
    ): Response<CurrentSkyResponsePersonal>

    @POST("user/application/transit-report-response/{profileId}")
    suspend fun currentSkyPlanetPersonal(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): Response<PlanetDataItemsCurrentSky>

    @POST("user/application/transit-report-response/{profileId}")
    suspend fun currentAspect(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): Response<DataItemResponse>

    /**
     * Same overload rule as currentSkyPlanetPersonal: the body type chooses between the
     * current-sky-details route and the transit-report route with its PlanetDataItemsGeneral
     * reading.
     */
    @POST("user/application/transit-current-sky-details/{profileId}")
    suspend fun currentSkyPlanetGeneral(
        @Path("profileId") profileId: String,
        @Body requestBody: CurrentSkyGeneralRequest
    ): Response<CurrentSkyResponseGeneral>

    @POST("user/application/transit-report-response/{profileId}")
    suspend fun currentSkyPlanetGeneral(
        @Path("profileId") profileId: String,
        @Body requestBody: JsonObject
    ): Response<PlanetDataItemsGeneral>

    @POST("hora_muhurta_dinman")
    suspend fun getHoraMuhurtaDinman(
        @Body request: HoraMuhurtaDinmanRequest
    ): Response<HoraMuhurtaDinmanResponse>

    @POST("western/compatibility/composite/interpretation")
    suspend fun compositeInterpretation(
        @Body requestBody: CompositeRequest
    ): Response<CompositeResponse>

    @POST("western/love-meter")
    suspend fun loveMeter(
        @Body requestBody: LoveMeterRequest
    ): Response<LoveMeterResponse>

    @GET("user/wallet")
    suspend fun getWalletBalance(): Response<WalletResponse>

    @GET("user/wallet-offers")
    suspend fun getWalletOffers(): Response<WalletOfferResponse>

    /**
     * The page goes in the path, and transaction_type is added only when non-null.
     * getTransactionHistory(2) requests user/wallet-transactions/page/2, and passing "CREDIT"
     * appends ?transaction_type=CREDIT.
     */
    @GET("user/wallet-transactions/page/{page}")
    suspend fun getTransactionHistory(
        @Path("page") page: Int,
        @Query("transaction_type") transactionType: String? = null,
    ): Response<TransactionHistoryResponse>

    @POST("user/coupon/validate")
    suspend fun validateCoupon(
        @Body reqData: ValidateCouponRequest
    ): Response<ValidateCouponResponse>

    @GET("user/interactive-chat/eligibility")
    suspend fun getInteractiveChatEligibility(): Response<InteractiveChatEligibilityResponse>

    /**
     * A raw RequestBody is written as-is with its own content type and never passes through the
     * converter, so the caller builds the payload bytes itself.
     */
    @POST("user/interactive-chat")
    suspend fun postInteractiveChartQuery(
        @Body requestBody: RequestBody
    ): Response<InteractiveChartApiResponse>

    /** The AI answer about a tapped chart element: the JSON payload is sent as text, the answer read as text. */
    @POST("user/interactive-chat")
    suspend fun getChartAiResponse(
        @Body payload: String
    ): String

    /**
     * A separate local-insight route with typed models, apart from the two user/interactive-chat
     * posts above.
     */
    @POST("user/interactive-chat/local-insight")
    suspend fun getInteractiveFocusDescription(
        @Body requestBody: FocusSummaryRequest
    ): Response<FocusSummaryResponse>

    /**
     * Journey feedback is posted as a caller-built RequestBody, and getJourneyFeedback reads back
     * from the same path with a GET.
     */
    @POST("user/feedback/journey")
    suspend fun postJourneyFeedback(
        @Body body: RequestBody
    ): Response<JsonObject>


    @GET("user/feedback/journey")
    suspend fun getJourneyFeedback(): Response<JsonObject>

    @POST("chinese/bazi/chart")
    suspend fun baziChart(@Body requestBody: BaziChartRequest): BaziChartResponse


    /**
     * taiSui and personalTaiSui share the chinese/tai-sui route and are told apart only by their
     * request and response models.
     */
    @POST("chinese/tai-sui")
    suspend fun taiSui(@Body requestBody: TaiSuiRequest): TaiSuiResponse

    @POST("chinese/tai-sui")
    suspend fun personalTaiSui(@Body requestBody: PersonalTaiSuiRequest): PersonalTaiSuiResponse


    @POST("chinese/ziwei/chart")
    suspend fun ziWeiChart(@Body requestBody: ZiWeiChartRequest): ZiWeiChartResponse

    /**
     * Typed request but untyped reply: the response stays a JsonObject inside Response.
     */
    @POST("western/life-journey")
    suspend fun lifeJourney(@Body request: LifeJourneyRequest): Response<JsonObject>

    @POST("v2_numero_report")
    suspend fun getNumeroReport(@Body request: NumeroReportRequest): NumeroReportResponse


    /**
     * Each calculator call puts the id in the path and returns its model directly, so any non-2xx
     * reply throws HttpException.
     */
    @GET("calculator/big3/{id}")
    suspend fun big3(@Path("id") id: String): Big3Response

    @GET("calculator/juno/{id}")
    suspend fun juno(@Path("id") id: String): JunoResponse

    @GET("calculator/black-moon-lilith/{id}")
    suspend fun blackMoonLilith(@Path("id") id: String): LilithResponse

    @GET("calculator/chiron/{id}")
    suspend fun chiron(@Path("id") id: String): ChironResponse

    @GET("calculator/know-you-node/{id}")
    suspend fun knowYourNodes(@Path("id") id: String): KnowYourNodesResponse

    @GET("calculator/chinese/{id}")
    suspend fun chinese(@Path("id") id: String): ChineseZodiacResponse

    @GET("user/wallet/gift")
    suspend fun getWalletGifts() : Response<WalletGiftsResponse>

    /**
     * Redeeming is a PUT with a typed body, and the Response wrapper exposes the server's status
     * for rejected redemptions.
     */
    @PUT("user/wallet/gift/redeem")
    suspend fun redeemWalletGift(@Body request: WalletGiftRequest)
    : Response<WalletGiftResponse>

    @GET("user/referral/referral-code")
    suspend fun getReferralCode() : Response<ReferralCodeResponse>

    @POST("user/referral/redeem")
    suspend fun redeemReferralCode(@Body request: ReferralRedeemRequest)
    : Response<ReferralActionResponse>

    @GET("user/referral/referral-points")
    suspend fun getReferralPoints() : Response<ReferralPointsResponse>

    /**
     * POST with no body; only the authenticated request itself identifies what is claimed.
     */
    @POST("user/referral/bonus-points")
    suspend fun claimReferralBonusPoints()
    : Response<ReferralActionResponse>

    @GET("festival/rewards")
    suspend fun getFestivalRewards() : Response<FestivalRewardsResponse>

    /**
     * GET and POST share festival/rewards: the GET lists rewards and this POST claims the one
     * named in the body.
     */
    @POST("festival/rewards")
    suspend fun claimFestivalReward(@Body request: ClaimFestivalRewardRequest)
    : Response<ClaimFestivalRewardResponse>

    @GET("festival/streak/rewards")
    suspend fun getFestivalStreakRewards()
    : Response<FestivalRewardsResponse>

    /**
     * Streak claims post to a separate claim sub-route but read the same
     * ClaimFestivalRewardResponse model as ordinary claims.
     */
    @POST("festival/streak/rewards/claim")
    suspend fun claimFestivalStreakReward(@Body request: ClaimFestivalStreakRewardRequest)
    : Response<ClaimFestivalRewardResponse>

    /**
     * With the default argument this requests
     * user/ai-chat/eligibility?persona=PRINCIPAL_ASTROLOGER; passing another persona replaces that
     * value.
     */
    @GET("user/ai-chat/eligibility")
    suspend fun checkChatEligibility(@Query("persona") persona: String = "PRINCIPAL_ASTROLOGER")
            : Response<EligibilityResponse>

    /**
     * PATCH sends only the fields placed in the JsonObject, targeting the reading whose id fills
     * the path.
     */
    @PATCH("coupled/reading/{id}")
    suspend fun markCoupledReadingAsPurchased(
        @Path("id") id: String,
        @Body request: JsonObject
    ): Response<JsonObject>

    // Absolute URL, bypasses the configured base URL
    @GET("https://run.mocky.io/v3/1d9b4b8b-ac5e-40ce-a326-f9f66d8bb889")
    suspend fun getPremiumReport(): PremiumReportResponse

    // Coupled Charts APIs
    @POST("api/readings/{id}/calculate")
    suspend fun calculateCoupledReading(
        @Path("id") id: String,
        @Query("access") access: String
    ): Response<CoupledReadingCalculateResponse>

    /**
     * The access value is always sent as a query, next to the id in the path.
     */
    @GET("api/readings/{id}")
    suspend fun getCoupledReading(
        @Path("id") id: String,
        @Query("access") access: String
    ): Response<CoupledReadingDetailResponse>

    @GET("api/readings/{id}/card/{format}")
    suspend fun getCoupledCardPreviewImage(
        @Path("id") id: String,
        @Path("format") format: String,
    ): Response<ResponseBody>

    /**
     * mode defaults to "url" and access is dropped when null. generateCoupledCardAssetUrl("abc",
     * "png") requests api/generate/card/abc?format=png&mode=url.
     */
    @GET("api/generate/card/{id}")
    suspend fun generateCoupledCardAssetUrl(
        @Path("id") id: String,
        @Query("format") format: String,
        @Query("mode") mode: String = "url",
        @Query("access") access: String? = null,
    ): Response<ResponseBody>

    @POST("coupled/reading")
    suspend fun createCoupledReadingAppExpress(
        @Body request: CoupledReadingCreateRequest
    ): Response<CoupledReadingCreateResponse>

    /**
     * Reads one reading by id from the same coupled/reading base that
     * createCoupledReadingAppExpress posts to.
     */
    @GET("coupled/reading/{id}")
    suspend fun getCoupledReadingAppExpress(
        @Path("id") id: String
    ): Response<CoupledReadingApiResponse>


    /**
     * getCoupledReadings and getCoupledReadingsPaginated share this path. This one sends no query
     * and parses a top-level array, while the paginated one adds limit and cursor and parses a
     * wrapper object.
     */
    @GET("coupled/reading")
    suspend fun getCoupledReadings(): Response<List<CoupledReadingApiResponse>>


    /**
     * With both defaults, the request is coupled/reading?limit=10&cursor=0.
     */
    @GET("coupled/reading")
    suspend fun getCoupledReadingsPaginated(
        @Query("limit") limit: Int = 10,
        @Query("cursor") cursor: Int = 0
    ): Response<PaginatedCoupledReadingsResponse>

    @DELETE("coupled/reading/{id}")
    suspend fun deleteCoupledReading(
        @Path("id") id: String
    ): Response<JsonObject>

    /**
     * The invite token selects the invite in both the status GET and the partner-submission POST
     * below.
     */
    @GET("coupled/invite/{token}")
    suspend fun getCoupledInviteStatus(
        @Path("token") token: String
    ): Response<CoupledInviteStatusResponse>

    @POST("coupled/invite/{token}")
    suspend fun submitCoupledInvitePartner(
        @Path("token") token: String,
        @Body request: CoupledInvitePartnerRequest
    ): Response<CoupledInvitePartnerResponse>

    /**
     * POST with no body, unlike calculateCoupledReading, which posts to api/readings and also
     * carries an access query.
     */
    @POST("coupled/reading/{id}/calculate")
    suspend fun calculateCoupledReadingAppExpress(
        @Path("id") id: String
    ): Response<CoupledReadingCalculateResponse>

    /**
     * The chart data endpoints split one reading's chart into sub-resources, and each sub-path
     * after the id returns its own model.
     */
    @GET("coupled/chart-data/{id}")
    suspend fun getCoupledChartData(
        @Path("id") id: String
    ): Response<CoupledChartDataResponse>

    @GET("coupled/chart-data/{id}/synastry")
    suspend fun getCoupledSynastryData(
        @Path("id") id: String
    ): Response<CoupledSynastryResponse>

    @GET("coupled/chart-data/{id}/asteroids")
    suspend fun getCoupledAsteroidsData(
        @Path("id") id: String
    ): Response<CoupledAsteroidsResponse>

    @GET("coupled/chart-data/{id}/overlays")
    suspend fun getCoupledOverlaysData(
        @Path("id") id: String
    ): Response<CoupledOverlaysResponse>

    @GET("coupled/chart-data/{id}/composite")
    suspend fun getCoupledCompositeData(
        @Path("id") id: String
    ): Response<CoupledCompositeResponse>

    /**
     * A null paginateKey omits the query, so the first call lists from the start and later calls
     * pass the key the server returned.
     */
    @GET("chat-session/history")
    suspend fun getChatSessions(
        @Query("paginateKey") paginateKey: String? = null,
    ): Response<ChatSessionListResponse>

    /**
     * createChatSession and createMatchMakingChatSession post to the same chat-session route and
     * differ only in the request model.
     */
    @POST("chat-session")
    suspend fun createChatSession(@Body request: ChatSessionRequest): Response<ChatSessionResponse>

    @POST("chat-session")
    suspend fun createMatchMakingChatSession(@Body request: MatchMakingChatSessionRequest): Response<ChatSessionResponse>

    /**
     * Response<Unit> discards any body, so success is judged from the status code alone.
     */
    @DELETE("chat-session/{chatSessionId}")
    suspend fun deleteChatSession(@Path("chatSessionId") chatSessionId: String): Response<Unit>

    /**
     * The session id fills the path, and paging follows the same null-omitted paginateKey rule as
     * getChatSessions.
     */
    @GET("chat-message/history/{chatSessionId}")
    suspend fun getChatMessages(
        @Path("chatSessionId") chatSessionId: String,
        @Query("paginateKey") paginateKey: String? = null,
    ): Response<ChatHistoryResponse>

    @POST("chat-message")
    suspend fun sendChatMessage(@Body request: ChatMessageRequest): Response<ChatMessageResponse>

    /**
     * Sending the OTP goes through user/login, and the code is checked by validateOtp against
     * user/validate-otp; both return their models directly and throw on HTTP errors.
     */
    @POST("user/login")
    suspend fun sendOtp(@Body request: SendOtpRequest): SendOtpResponse

    @POST("user/validate-otp")
    suspend fun validateOtp(@Body request: ValidateOtpRequest): ValidateOtpResponse

    @GET("user/astro-profile/v2")
    suspend fun getAstroListingV2(): Response<AstroListingResponseV2>

    @GET("talk/personas")
    suspend fun getTalkPersonas(): Response<TalkPersonaResponse>

    @GET("talk/eligibility/{personaId}")
    suspend fun getTalkEligibility(
        @Path("personaId") personaId: String
    ): Response<TalkEligibilityResponse>

    /**
     * Starting a talk parses into TalkStartResponse. dispatchTalk and submitTalkFeedback below
     * return raw JsonObject, and all three throw on non-2xx replies.
     */
    @POST("talk/start")
    suspend fun startTalk(@Body requestBody: JsonObject): TalkStartResponse

    @POST("talk/dispatch")
    suspend fun dispatchTalk(@Body requestBody: JsonObject): JsonObject

    @POST("talk/feedback")
    suspend fun submitTalkFeedback(@Body requestBody: JsonObject): JsonObject

    /**
     * Typed request and a Response-wrapped typed reply, so an HTTP error shows up as a
     * non-successful Response rather than an exception.
     */
    @POST("western/intelligence-profile")
    suspend fun profileIntelligence(
        @Body requestBody: ProfileIntelligenceRequest
    ): Response<ProfileIntelligenceResponse>

}
