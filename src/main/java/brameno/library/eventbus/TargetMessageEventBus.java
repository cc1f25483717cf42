package brameno.library.eventbus;

/**
 * The cached target messages were refreshed from the server config.
 */
public class TargetMessageEventBus {
}
