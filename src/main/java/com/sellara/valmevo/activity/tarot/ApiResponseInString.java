/*
 * Holds either a response string or an error. Each constructor sets one field and nulls the other,
 * so a null getError means data is present.
 */
package com.sellara.valmevo.activity.tarot;

public class ApiResponseInString {
    private Throwable error;
    private String data;
    public ApiResponseInString(String data){
        this.data = data;
        this.error = null;
    }
    public ApiResponseInString(Throwable error){
        this.error = error;
        this.data = null;
    }
    public String getData() {
        return data;
    }
    public Throwable getError() {
        return error;
    }
}
