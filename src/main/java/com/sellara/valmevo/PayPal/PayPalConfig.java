/*
 * Holds the PayPal client identifier as a single public static constant.
 */
package com.sellara.valmevo.PayPal;

public class PayPalConfig {

    public static final String PAYPAL_CLIENT_ID  ="YOUR_PAYPAL_CLIENT_ID";
}
