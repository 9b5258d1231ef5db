/*
 * Gathers screen labels as string constants, one per activity, fragment or dialog fragment. The
 * activity values are readable labels, such as "Main Page" or "Credit Card Details", not Java
 * class names or file paths.
 */
package com.sellara.valmevo.utils;

/**
 * Create class file name based constant
 * Note Make sure to declare class file name
 * not file path
 */

public class ClassFileName {

    /**
     * Every constant whose name ends in ACTIVITY holds a distinct non-empty value, so each of
     * these labels maps back to exactly one constant.
     */
    public static final String SPLASH_SCREEN_ACTIVITY = "Splash";
    public static final String SUCCESS_FAILURE_ACTIVITY = "Success Failure";
    public static final String ALL_WESTERN_ZODIAC_SIGN_ACTIVITY = "Daily Horoscope Sign";
    public static final String NATAL_CHART_ACTIVITY = "Natal";
    public static final String DAILY_HOROSCOPE_ACTIVITY = "Daily Horoscope";
    public static final String ADD_PROFILE_ACTIVITY = "Add Profile";
    public static final String PLACE_ACTIVITY = "Place";
    public static final String MAIN_ACTIVITY = "Main Page";
    /**
     * Every constant whose name ends in FRAGMENT holds the same empty string, so these values are
     * equal to one another and cannot tell those screens apart.
     */
    public static final String SYNASTRY_REPORT_INFO_DIALOG_FRAGMENT = "";
    public static final String SYNASTRY_REPORT_FRAGMENT = "";
    public static final String SOLAR_RETURN_REPORT_FRAGMENT = "";
    public static final String SOLAR_RETURN_PLANET_FRAGMENT = "";
    public static final String SOLAR_RETURN_HOUSE_CUSPS_FRAGMENT = "";
    public static final String SOLAR_RETURN_CHART_FRAGMENT = "";
    public static final String SOLAR_RETURN_INFO_DIALOG_FRAGMENT = "";
    /**
     * The profile creation and sync screens get their own labels, separate from Add Profile above.
     */
    public static final String CREATE_PROFILE_SLIDER_ACTIVITY = "Create Profile Slider";
    public static final String PROFILE_SYNC_ACTIVITY = "Profile Sync";
    public static final String NATAL_CHART_PERSONALITY_FRAGMENT = "";
    public static final String NATAL_CHART_NATAL_REPORT_FRAGMENT = "";
    public static final String NATAL_CHART_KEY_POINTS_FRAGMENT = "";
    public static final String NATAL_CHART_INFO_DIALOG_FRAGMENT = "";
    public static final String NATAL_CHART_HOUSES_FRAGMENT = "";
    public static final String NATAL_CHART_CHART_FRAGMENT = "";
    /**
     * Natal report screens use the full word "Natal" in their labels, while the solar return
     * report screens further down use the shorter "SR".
     */
    public static final String NATAL_CHART_REPORT_DETAILS_PAGE_ACTIVITY = "Natal Report Details";
    public static final String NATAL_CHART_REPORT_FORM_PAGE_ACTIVITY = "Natal Report Form";
    public static final String HOME_PAGE_INFO_DIALOG_FRAGMENT = "";
    public static final String SYNASTRY_ACTIVITY = "Synastry";
    public static final String SOLAR_RETURN_ACTIVITY = "Solar Return";
    public static final String HOME_FRAGMENT = "";
    public static final String NUMEROLOGY_ACTIVITY = "Numerology";
    public static final String SYNASTRY_REPORT_FORM_PAGE_ACTIVITY = "Synastry Report Form";
    public static final String SYNASTRY_REPORT_DETAILS_PAGE_ACTIVITY = "Synastry Report Details";
    /**
     * Each sample PDF label names its feature followed by "Sample Pdf"; the solar return one
     * spells the feature out in full, unlike its report form and details labels.
     */
    public static final String SOLAR_RETURN_REPORT_SAMPLE_PDF_ACTIVITY = "Solar Return Sample Pdf";
    public static final String NUMEROLOGY_NUMEROLOGY_FRAGMENT = "";
    public static final String NUMEROLOGY_PERSONALITY_FRAGMENT = "";
    public static final String NUMEROLOGY_LIFE_PATH_NUMBER_FRAGMENT = "";
    public static final String NUMEROLOGY_EXPRESSION_FRAGMENT = "";
    public static final String NUMEROLOGY_INFO_DIALOG_FRAGMENT = "";
    public static final String TRANSITS_ACTIVITY = "Transits";
    /**
     * This and SOLAR_RETURN_REPORT_FORM_PAGE_ACTIVITY are the only labels that use the "SR"
     * abbreviation.
     */
    public static final String SOLAR_RETURN_REPORT_DETAILS_PAGE_ACTIVITY = "SR Report Details";
    public static final String SETTING_ACTIVITY = "Setting";
    public static final String PROFILE_FRAGMENT = "";
    public static final String PREMIUM_FRAGMENT = "";
    public static final String SOLAR_RETURN_ASPECTS_FRAGMENT = "";
    public static final String SOLAR_RETURN_REPORT_FORM_PAGE_ACTIVITY = "SR Report Form";
    public static final String SYNASTRY_REPORT_SAMPLE_PDF_ACTIVITY = "Synastry Sample Pdf";
    public static final String NATAL_CHART_ASPECTS_CHART_VIEW_FRAGMENT = "";
    public static final String NATAL_CHART_ASPECTS_TABLE_VIEW_FRAGMENT = "";
    public static final String NATAL_CHART_ASPECTS_FRAGMENT = "";
    public static final String NATAL_REPORT_SAMPLE_PDF_ACTIVITY = "Natal Sample Pdf";
    public static final String SYNASTRY_CHART_FRAGMENT = "";
    public static final String SYNASTRY_PLANETS_FRAGMENT = "";
    public static final String SYNASTRY_ASPECTS_FRAGMENT = "";
    public static final String SYNASTRY_INTERPRETATION_FRAGMENT = "";
    public static final String TRANSITS_REPORT_SAMPLE_PDF_ACTIVITY = "Transits Sample Pdf";
    public static final String SYNASTRY_PROFILE_SELECTION_ACTIVITY = "Synastry Profile Selection";
    public static final String NATAL_CHART_RISING_FRAGMENT = "";
    /**
     * Unlike the other activity labels, this one is written as a single word without spaces.
     */
    public static final String TYPES_OF_PAYMENT_ACTIVITY = "TypesOfPayment";
    public static final String TRANSITS_FRAGMENT = "";
    public static final String CREDIT_CARD_DETAILS_ACTIVITY = "Credit Card Details";
    public static final String NATAL_CHART_PLANETS_FRAGMENT = "";
    public static final String NATAL_CHART_PLANETS_FRAGMENT_PLANET_DIALOG_FRAGMENT = "";
    public static final String CONTACT_ACTIVITY = "Contact";
    public static final String FEEDBACK_ACTIVITY = "Feedback";
    public static final String COUNTRY_SELECTION_ACTIVITY = "Country Selection";
    /**
     * These remaining activity labels follow the same readable style; "About us" keeps a
     * lower-case second word.
     */
    public static  final String PAYMENT_ACTIVITY="Payment";
    public static  final String SELECT_LANGUAGE_ACTIVITY="Language";
    public static  final String TRANSITS_REPORT_FORM_PAGE_ACTIVITY="Transits Report Form";
    public static  final String PRIVACY_POLICY_ACTIVITY="Privacy Policy";
    public static  final String ABOUT_US_ACTIVITY="About us";
    public static  final String TRANSITS_REPORT_DETAILS_PAGE_ACTIVITY="Transits Report Details";


}
