package com.sellara.valmevo.service.RazorPayService.RazorPayPojo;

import com.google.gson.annotations.SerializedName;

/** A payment as Razorpay's payments API describes it; only its status is read. */
public class RazorPayPaymentPojo {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
