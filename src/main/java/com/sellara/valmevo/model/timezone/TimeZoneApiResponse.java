package com.sellara.valmevo.model.timezone;

/**
 * Carries either a time zone or an error. Each constructor sets one of them and leaves the other
 * null.
 */
public class TimeZoneApiResponse {
    private TimeZone timeZonePost;
    private Throwable error;

    public TimeZoneApiResponse(TimeZone timeZonePost) {
        this.timeZonePost = timeZonePost;
        this.error = null;
    }

    public TimeZoneApiResponse(Throwable error) {
        this.error = error;
        this.timeZonePost = null;
    }

    public TimeZone getTimeZonePost() {
        return timeZonePost;
    }

    public Throwable getError() {
        return error;
    }
}
