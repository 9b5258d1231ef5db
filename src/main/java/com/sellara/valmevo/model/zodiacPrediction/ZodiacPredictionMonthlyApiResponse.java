package com.sellara.valmevo.model.zodiacPrediction;

/**
 * Carries either a monthly prediction (raw JSON text) or an error. apiCall tells whether it is
 * the answer of a request (true) rather than a placeholder value (false).
 */
public class ZodiacPredictionMonthlyApiResponse {
    public boolean apiCall;
    private String post;
    private Throwable error;

    public ZodiacPredictionMonthlyApiResponse(String post, boolean apiCall) {
        this.post = post;
        this.apiCall = apiCall;
    }

    public ZodiacPredictionMonthlyApiResponse(Throwable error, boolean apiCall) {
        this.error = error;
        this.apiCall = apiCall;
    }

    public String getPost() {
        return post;
    }

    public Throwable getError() {
        return error;
    }
}
