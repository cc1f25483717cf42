package brameno.library.eventbus;

import brameno.library.network.model.TargetInformationBanner;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The user clicked a target message or information banner.
 */
@Getter
@AllArgsConstructor
public class TargetMessageClickEventBus {
    private final TargetInformationBanner banner;
}
