package com.sellara.valmevo;

import android.content.Context;

/** The natal wheel (MyView) under the name the chart screens create it by. */
public class MyViewCustom extends MyView {

    public MyViewCustom(Context context, String data, boolean signClickable, boolean displayAllAspects, boolean aspectClickable) {
        super(context, data, signClickable, displayAllAspects, aspectClickable);
    }
}
