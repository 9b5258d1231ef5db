package com.sellara.valmevo.model.zodiacPrediction;

/**
 * Carries either a daily prediction or an error. Each constructor sets one of them and leaves the
 * other null.
 */
public class ZodiacPredictionTodayTomorrowApiResponse {
    private ZodiacPredictionTodayTomorrow post;
    private Throwable error;

    public ZodiacPredictionTodayTomorrowApiResponse(ZodiacPredictionTodayTomorrow post) {
        this.post = post;
        this.error = null;
    }

    public ZodiacPredictionTodayTomorrowApiResponse(Throwable error) {
        this.error = error;
        this.post = null;
    }

    public ZodiacPredictionTodayTomorrow getPost() {
        return post;
    }

    public Throwable getError() {
        return error;
    }
}
