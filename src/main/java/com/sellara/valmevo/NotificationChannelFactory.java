/*
 * Passes the id, name and importance straight to the NotificationChannel constructor; the private
 * constructor blocks creating instances.
 */
package com.sellara.valmevo;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    private NotificationChannelFactory() {
    }

    public static NotificationChannel createChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
