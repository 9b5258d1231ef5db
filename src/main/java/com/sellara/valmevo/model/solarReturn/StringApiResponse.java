package com.sellara.valmevo.model.solarReturn;

/**
 * Carries either an answer (raw JSON text) or an error. Each constructor sets one of them and
 * leaves the other null.
 */
public class StringApiResponse {
    private String post;
    private Throwable error;

    public StringApiResponse(String post) {
        this.post = post;
        this.error = null;
    }

    public StringApiResponse(Throwable error) {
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
