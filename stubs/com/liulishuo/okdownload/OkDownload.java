// Stand-in for OkDownload's global instance: holds the dispatcher that runs tasks and knows the running ones.
package com.liulishuo.okdownload;

import android.content.Context;

public class OkDownload {
    private static OkDownload singleton;
    private final DownloadDispatcher downloadDispatcher = new DownloadDispatcher();

    private OkDownload() {
    }

    public static synchronized OkDownload with() {
        if (singleton == null) singleton = new OkDownload();
        return singleton;
    }

    /** Once per process, before the first with(); a second call throws. */
    public static synchronized void setSingletonInstance(OkDownload okDownload) {
        if (singleton != null) throw new IllegalArgumentException("OkDownload must be null.");
        singleton = okDownload;
    }

    public DownloadDispatcher downloadDispatcher() {
        return downloadDispatcher;
    }

    public static class Builder {
        /**
         * Context ignored; OkDownload's builder keeps it.
         */
        public Builder(Context context) {
        }

        public OkDownload build() {
            return new OkDownload();
        }
    }
}
