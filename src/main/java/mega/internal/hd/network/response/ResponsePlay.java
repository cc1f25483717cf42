package mega.internal.hd.network.response;

import com.facebook.ads.model.ContentPlayer;

import brameno.library.network.response.BaseResponse;

/**
 * The playable sources of a movie.
 */
public class ResponsePlay extends BaseResponse<ContentPlayer> {
}
