package brameno.library.eventbus;

/**
 * An ad was clicked; screens waiting for the forced click close their ad dialog.
 */
public class ClickedAdEventBus {
}
