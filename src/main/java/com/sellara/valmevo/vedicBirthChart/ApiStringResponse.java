package com.sellara.valmevo.vedicBirthChart;

/**
 * The answer of a legacy string endpoint: either its body text or the error that ended the call.
 */
public class ApiStringResponse {
    private final String data;
    private final Throwable error;

    public ApiStringResponse(String data) {
        this.data = data;
        this.error = null;
    }

    public ApiStringResponse(Throwable error) {
        this.data = null;
        this.error = error;
    }

    public String getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
