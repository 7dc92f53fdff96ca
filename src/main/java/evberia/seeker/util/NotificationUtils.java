package evberia.seeker.util;

/**
 * Notification helper held by the push messaging service; the service builds its notifications
 * itself.
 */
public class NotificationUtils {
}
