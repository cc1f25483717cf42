package mega.internal.hd.constant;

/**
 * Marker for the push handlers: type 2 is a movies push, 5 a smart target message, 6 an intent
 * target message (NotificationHelper switches on these literals).
 */
public interface PushType {
}
