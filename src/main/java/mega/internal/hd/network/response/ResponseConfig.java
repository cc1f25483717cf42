package mega.internal.hd.network.response;

import mega.internal.hd.network.model.Config;

import brameno.library.network.response.BaseResponse;

/**
 * The app configuration.
 */
public class ResponseConfig extends BaseResponse<Config> {
}
