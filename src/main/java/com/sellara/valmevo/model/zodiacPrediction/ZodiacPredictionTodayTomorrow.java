package com.sellara.valmevo.model.zodiacPrediction;

import com.google.gson.annotations.SerializedName;

/** A sign's daily prediction answer (today or tomorrow). */
public class ZodiacPredictionTodayTomorrow {

    @SerializedName("prediction")
    private PredictionData prediction;

    public PredictionData getPrediction() {
        return prediction;
    }
}
