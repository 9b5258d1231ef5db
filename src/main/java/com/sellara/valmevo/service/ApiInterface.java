/*
 * Declares the Retrofit endpoints of the older astrology screens; each method returns a Call that
 * the caller executes or enqueues. Most are form-encoded POSTs that take a field map. Methods
 * returning Call<String> hand back the raw body for the caller to parse, while the others are
 * converted into the named model types. Path parameters fill in the sign, chart or report in the
 * URL.
 */
package com.sellara.valmevo.service;

import com.sellara.valmevo.model.newTransits.TropicalItem;
import com.sellara.valmevo.model.numerology.NumerologicalNumbers;
import com.sellara.valmevo.model.placeSelection.PlacesModel;
import com.sellara.valmevo.model.timezone.TimeZone;
import com.sellara.valmevo.model.zodiacPrediction.ZodiacPredictionTodayTomorrow;
import com.sellara.valmevo.service.RazorPayService.RazorPayPojo.RazorPayPaymentPojo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The astrology compute API of the legacy screens. Requests send the form fields that
 * RetrofitService.RequestBody builds; most answers are read as raw JSON text.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("western_horoscope")
    Call<String> getWesternHoroscope(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("natal_wheel_chart")
    Call<String> getWesternHoroscopeWheelChart(@FieldMap Map<String, String> body);

    /**
     * This and the next method send the same request to the same path; only their names differ.
     */
    @FormUrlEncoded
    @POST("personality_report/tropical")
    Call<String> getPersonalReport(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("personality_report/tropical")
    Call<String> getPersonalReportForMultiLang(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("synastry_horoscope")
    Call<String> getSynastryHoroscope(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("synastry_wheel_chart")
    Call<String> getSynastryWheelChart(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("love_compatibility_report/tropical")
    Call<String> getLoveCompatibilityReport(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("solar_return_details")
    Call<String> getSolarReturnDetails(@FieldMap Map<String, String> body);

    /**
     * One of the few calls whose answer is converted into a model rather than returned as text.
     */
    @FormUrlEncoded
    @POST("numerological_numbers")
    Call<NumerologicalNumbers> getNumerologicalNumbers(@FieldMap Map<String, String> body);

    /**
     * report: lifepath_number, personality_number, expression_number, soul_urge_number,
     * challenge_numbers or sub_conscious_self_number.
     */
    @FormUrlEncoded
    @POST("{report}")
    Call<String> getVariousReport(@Path("report") String report, @FieldMap Map<String, String> body);

    /**
     * This day's and the next day's prediction differ only by "next" in the path; the sign is a
     * path segment.
     */
    @FormUrlEncoded
    @POST("sun_sign_prediction/daily/{sign}")
    Call<ZodiacPredictionTodayTomorrow> getDailyPrediction(@Path("sign") String sign, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("sun_sign_prediction/daily/next/{sign}")
    Call<ZodiacPredictionTodayTomorrow> getTomorrowPrediction(@Path("sign") String sign, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("horoscope_prediction/monthly/{sign}")
    Call<String> getMonthlyPrediction(@Path("sign") String sign, @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("tropical_transits/daily")
    Call<String> getTransistsHoroscope(@FieldMap Map<String, String> body);

    /**
     * Parameter order does not matter to Retrofit; the annotations place the map in the form and
     * chartId in the URL.
     */
    @FormUrlEncoded
    @POST("horo_chart/{chartId}")
    Call<String> getHoroChartDetails(@FieldMap Map<String, String> body, @Path("chartId") String chartId);

    @FormUrlEncoded
    @POST("basic_panchang")
    Call<String> getBasicPanchangDetails(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("planets")
    Call<String> getPlanetDegreeDetails(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("current_vdasha_date")
    Call<String> getCurrentDashaDate(@FieldMap Map<String, String> body);

    /**
     * Converted into a list, one item per planet entry in the response array.
     */
    @FormUrlEncoded
    @POST("planets/tropical")
    Call<List<TropicalItem>> getPlanetsTropical(@FieldMap Map<String, String> body);

    /** Places whose name starts with the typed text, in the given country (RequestBody.getPlaceRequestBody). */
    @FormUrlEncoded
    @POST("geo_details")
    Call<List<PlacesModel>> getPlaceData(@FieldMap Map<String, String> body);

    /**
     * Same endpoint as getTimeZone below; this one returns a model, that one the raw text.
     */
    @FormUrlEncoded
    @POST("timezone_with_dst")
    Call<TimeZone> getTimeZoneData(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("timezone_with_dst")
    Call<String> getTimeZone(@FieldMap Map<String, String> body);

    /** A JSON request (its "api_name" names the operation), posted as it is. */
    @POST("/")
    Call<String> getCommonApi(@Body String json);

    /**
     * Unlike the rest, a GET with no body; its relative path resolves against the base URL of the
     * Retrofit instance that creates this interface.
     */
    @GET("v1/payments/{paymentId}")
    Call<RazorPayPaymentPojo> getPaymentDetails(@Path("paymentId") String paymentId);
}
