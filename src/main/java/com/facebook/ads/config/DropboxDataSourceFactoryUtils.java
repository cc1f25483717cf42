package com.facebook.ads.config;

import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Data source for remote "DropEncrypt" streams: each request carries the player's access value
 * as a bearer token and its repository, the same headers a download of it sends.
 */
public class DropboxDataSourceFactoryUtils {

    public static DataSource.Factory createHttpDataSourceFactory(String accessToken, String repo) {
        Map<String, String> headers = new HashMap<>();
        // Empty values add no header, so a stream without a token is requested plainly.
        if (!TextUtils.isEmpty(accessToken)) headers.put("Authorization", "Bearer " + accessToken);
        if (!TextUtils.isEmpty(repo)) headers.put("Repo", repo);
        // Redirects between http and https are followed, which this factory does not do by
        // default.
        return new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(headers);
    }
}
