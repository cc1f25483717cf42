package com.facebook.tv.eventbus;

import lombok.ToString;

/**
 * Signal that the episode progress changed and episode lists should redraw.
 */
@ToString
public class RefreshEpisodeEventBus {
}
