package com.sellara.valmevo.utils;

/**
 * Posts one JSON object (its "api_name" names the operation) to the account-sync service; the
 * same request as ApiCallSendPost, under the name the profile screens use.
 */
public class SendPostRequest extends ApiCallSendPost {

    public SendPostRequest(String url, PostResponse postResponse) {
        super(url, postResponse);
    }
}
