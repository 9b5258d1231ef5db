/*
 * Gson builds this from a prediction object: each field takes the value of the JSON key in its
 * @SerializedName, and nothing else sets it, so the getters only read back what the answer held.
 * Each of the six areas has a text field and a paired _rating field.
 */
package com.sellara.valmevo.model.zodiacPrediction;

import com.google.gson.annotations.SerializedName;

/** A sign's prediction for one day, one text per life area, and ratings for some of them. */
public class PredictionData {

    @SerializedName("personal_life")
    private String personal_life;

    @SerializedName("profession")
    private String profession;

    @SerializedName("health")
    private String health;

    @SerializedName("emotions")
    private String emotions;

    @SerializedName("travel")
    private String travel;

    @SerializedName("luck")
    private String luck;

    /**
     * Ratings are kept as strings, as the JSON supplies them; a caller that needs a number must
     * parse them and handle null or non-numeric text itself.
     */
    @SerializedName("personal_life_rating")
    private String personal_life_rating;

    @SerializedName("profession_rating")
    private String profession_rating;

    @SerializedName("health_rating")
    private String health_rating;

    @SerializedName("emotions_rating")
    private String emotions_rating;

    @SerializedName("travel_rating")
    private String travel_rating;

    @SerializedName("luck_rating")
    private String luck_rating;

    /**
     * A key the answer lacks leaves its field, and so this getter's result, null.
     */
    public String getPersonal_life() {
        return personal_life;
    }

    public String getProfession() {
        return profession;
    }

    public String getHealth() {
        return health;
    }

    public String getEmotions() {
        return emotions;
    }

    public String getTravel() {
        return travel;
    }

    public String getLuck() {
        return luck;
    }

    public String getPersonal_life_rating() {
        return personal_life_rating;
    }

    public String getProfession_rating() {
        return profession_rating;
    }

    public String getHealth_rating() {
        return health_rating;
    }

    public String getEmotions_rating() {
        return emotions_rating;
    }

    public String getTravel_rating() {
        return travel_rating;
    }

    public String getLuck_rating() {
        return luck_rating;
    }
}
