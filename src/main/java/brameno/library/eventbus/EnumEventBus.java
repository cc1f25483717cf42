package brameno.library.eventbus;

/**
 * Outcome of a load that an event reports.
 */
public enum EnumEventBus {
    SUCCESS, ERROR, UNKNOWN
}
