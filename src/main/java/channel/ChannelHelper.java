package channel;

import android.app.NotificationChannel;

/**
 * Makes the notification channels (API 26 and above).
 */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
