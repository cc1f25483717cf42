package mega.internal.hd.eventbus;

import brameno.library.network.model.BaseGson;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** A problem report was sent. */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ReportMovixSubmitEventBus extends BaseGson {
}
