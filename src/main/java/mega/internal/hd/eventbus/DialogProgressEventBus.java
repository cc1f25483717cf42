/*
 * Carries a Show or Dismiss request as an event; show and dismiss build one and post it on
 * EventBus's default bus.
 */
package mega.internal.hd.eventbus;

import org.greenrobot.eventbus.EventBus;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Lets the download service show or hide the Downloads screen's progress dialog. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class DialogProgressEventBus extends BaseGson {
    public enum State { Show, Dismiss }

    private State state;

    public DialogProgressEventBus(State state) {
        this.state = state;
    }

    /**
     * Reaches every object registered on the default bus with a DialogProgressEventBus subscriber
     * method.
     */
    public static void show() {
        EventBus.getDefault().post(new DialogProgressEventBus(State.Show));
    }

    public static void dismiss() {
        EventBus.getDefault().post(new DialogProgressEventBus(State.Dismiss));
    }
}
