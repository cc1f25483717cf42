package mega.internal.hd.network.response;

import com.facebook.ads.model.FilePlayer;

import brameno.library.network.response.BaseResponse;

/**
 * The download link of one resolution.
 */
public class ResponseDownloadMovie extends BaseResponse<FilePlayer> {
}
