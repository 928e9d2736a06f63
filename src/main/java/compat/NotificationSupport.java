package compat;

/**
 * Called before channels are made on API 26 and above; those releases need nothing more.
 */
public final class NotificationSupport {
    private NotificationSupport() {
    }

    public static void ensureSupported() {
    }
}
