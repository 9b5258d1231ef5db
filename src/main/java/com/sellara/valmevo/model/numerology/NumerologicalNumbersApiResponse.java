package com.sellara.valmevo.model.numerology;

/**
 * Carries either the numerology numbers or an error. Each constructor sets one of them and leaves
 * the other null.
 */
public class NumerologicalNumbersApiResponse {
    private NumerologicalNumbers post;
    private Throwable error;

    public NumerologicalNumbersApiResponse(NumerologicalNumbers post) {
        this.post = post;
        this.error = null;
    }

    public NumerologicalNumbersApiResponse(Throwable error) {
        this.error = error;
        this.post = null;
    }

    public NumerologicalNumbers getPost() {
        return post;
    }

    public Throwable getError() {
        return error;
    }
}
