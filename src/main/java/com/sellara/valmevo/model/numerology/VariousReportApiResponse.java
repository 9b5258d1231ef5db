package com.sellara.valmevo.model.numerology;

/**
 * Carries either a numerology report (raw JSON text) or an error. Each constructor sets one of
 * them and leaves the other null.
 */
public class VariousReportApiResponse {
    private String post;
    private Throwable error;

    public VariousReportApiResponse(String post) {
        this.post = post;
        this.error = null;
    }

    public VariousReportApiResponse(Throwable error) {
        this.error = error;
        this.post = null;
    }

    public String getPost() {
        return post;
    }

    public Throwable getError() {
        return error;
    }
}
