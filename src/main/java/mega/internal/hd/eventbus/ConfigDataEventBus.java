/*
 * Reports the outcome of a config fetch as an event: newInstance sets the status, and setException
 * adds the error.
 */
package mega.internal.hd.eventbus;

import brameno.library.eventbus.EnumEventBus;
import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** The config fetch finished, with its status and the error, if any. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ConfigDataEventBus extends BaseGson {
    private EnumEventBus status;
    private Throwable exception;

    /**
     * Exception stays null unless setException is called.
     */
    public static ConfigDataEventBus newInstance(EnumEventBus status) {
        ConfigDataEventBus event = new ConfigDataEventBus();
        event.status = status;
        return event;
    }

    /**
     * Returns this, so the call chains after the factory, e.g.
     * newInstance(status).setException(error).
     */
    public ConfigDataEventBus setException(Throwable exception) {
        this.exception = exception;
        return this;
    }
}
